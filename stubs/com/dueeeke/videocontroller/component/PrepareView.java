// Stand-in for the dueeeke video controller (com.dueeeke.videocontroller): the prepare view with the cover image (app id "thumb").
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PrepareView extends FrameLayout {
    public PrepareView(Context context) {
        super(context);
        ImageView thumb = new ImageView(context);
        thumb.setId(getResources().getIdentifier("thumb", "id", context.getPackageName()));
        addView(thumb);
    }
}
