// Stand-in for XPopup (com.lxj.xpopup): builds the popups the app shows; each is centered over the activity.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Anchors are not followed: every popup is centered. */
        public Builder atView(View view) {
            return this;
        }

        /**
         * The position is ignored too, whereas the library places an attached popup on that side
         * of its anchor.
         */
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        /** A dismissed popup is only removed from the screen, so it can always be shown again. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        /**
         * The view is returned as given; the library first hands the builder's options to it.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, confirmListener, null);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener) {
            return new ConfirmPopupView(context, title, content, confirmListener, cancelListener);
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence hint, OnInputConfirmListener listener) {
            return new InputConfirmPopupView(context, title, hint, listener);
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return asCenterList(title, data, null, -1, listener);
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                                OnSelectListener listener) {
            return new CenterListPopupView(context, title, data, iconIds, checkedPosition, listener);
        }
    }
}
