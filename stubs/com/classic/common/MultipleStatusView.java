// Stand-in for MultipleStatusView (com.classic.common): a loading spinner or the content children.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows either a centred ProgressBar or the children given in the layout.
 */
public class MultipleStatusView extends FrameLayout {

    private ProgressBar loadingView;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(true);
    }

    public void showContent() {
        show(false);
    }

    private void show(boolean loading) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((child == loadingView) == loading ? VISIBLE : GONE);
        }
    }
}
