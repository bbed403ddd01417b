// Stand-in for the dueeeke video controller (com.dueeeke.videocontroller): the completed-playback view, a plain view.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

public class CompleteView extends FrameLayout {
    public CompleteView(Context context) {
        super(context);
    }
}
