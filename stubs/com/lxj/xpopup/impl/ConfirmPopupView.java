// Stand-in for XPopup (com.lxj.xpopup): title, content and the buttons "取消" / "确定".
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Takes its text and listeners in the constructor and builds plain views in code, whereas XPopup's
 * own popup inflates them from a layout file.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    protected LinearLayout body;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate() {
        body = addBody();
        addText(body, title, null).setTextSize(18);
        addText(body, content, null);
        LinearLayout buttons = new LinearLayout(getContext());
        body.addView(buttons);
        addText(buttons, "取消", v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onCancel();
        }).setGravity(Gravity.CENTER);
        addText(buttons, "确定", v -> {
            dismiss();
            onConfirm();
        }).setGravity(Gravity.CENTER);
    }

    /** What the confirm button does after the popup closes. */
    protected void onConfirm() {
        if (confirmListener != null) confirmListener.onConfirm();
    }
}
