// Stand-in for the dueeeke video controller (com.dueeeke.videocontroller): the gesture view, a plain view.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

public class GestureView extends FrameLayout {
    public GestureView(Context context) {
        super(context);
    }
}
