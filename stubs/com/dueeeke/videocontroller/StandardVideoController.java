// Stand-in for the dueeeke video controller (com.dueeeke.videocontroller): holds the control views over the video.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class StandardVideoController extends FrameLayout {
    /**
     * Only stored here; the library's controller acts on both flags.
     */
    private boolean enableOrientation, canChangePosition;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setEnableOrientation(boolean enableOrientation) {
        this.enableOrientation = enableOrientation;
    }

    public void setCanChangePosition(boolean canChangePosition) {
        this.canChangePosition = canChangePosition;
    }

    public void addControlComponent(View component) {
        addView(component);
    }
}
