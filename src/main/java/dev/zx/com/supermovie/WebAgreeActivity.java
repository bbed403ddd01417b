package dev.zx.com.supermovie;

import android.content.Context;
import android.content.Intent;

/**
 * The user agreement bundled in assets, opened from the consent screen.
 */
public class WebAgreeActivity extends WebActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WebAgreeActivity.class));
    }

    @Override
    protected String pageUrl() {
        return "file:///android_asset/agreement.html";
    }
}
