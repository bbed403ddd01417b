// Stand-in for XPopup (com.lxj.xpopup): a title and one tappable line per entry; the checked one is selected.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    private final CharSequence title;
    private final String[] data;
    private final int[] iconIds;
    private final int checkedPosition;
    private final OnSelectListener listener;

    public CenterListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               int checkedPosition, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout body = addBody();
        addText(body, title, null).setTextSize(18);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = addText(body, data[i], v -> {
                // Dismisses and then reports; the library reports the choice first and dismisses
                // after, when auto-dismiss is on.
                dismiss();
                if (listener != null) listener.onSelect(position, data[position]);
            });
            if (iconIds != null) item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            if (i == checkedPosition) {
                item.setSelected(true);
                item.setTextColor(Color.parseColor("#518BF4"));
            }
        }
    }
}
