// Stand-in for the dueeeke video controller (com.dueeeke.videocontroller): the on-demand control bar, a plain view.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

public class VodControlView extends FrameLayout {
    public VodControlView(Context context) {
        super(context);
    }
}
