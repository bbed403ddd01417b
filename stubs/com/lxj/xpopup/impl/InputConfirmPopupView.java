// Stand-in for XPopup (com.lxj.xpopup): a confirm popup with an EditText whose text confirm passes on.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final CharSequence hint;
    private final OnInputConfirmListener inputListener;
    private EditText editText;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence hint, OnInputConfirmListener listener) {
        super(context, title, "", null, null);
        this.hint = hint;
        this.inputListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        editText = new EditText(getContext());
        editText.setHint(hint);
        // Index 2 sets the field above the button row; XPopup inflates it from a layout.
        body.addView(editText, 2);
    }

    @Override
    protected void onConfirm() {
        if (inputListener != null) inputListener.onConfirm(editText.getText().toString());
    }
}
