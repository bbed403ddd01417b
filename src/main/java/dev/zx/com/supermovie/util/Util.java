/*
 * Reads the night-mode bits of the current resource configuration.
 */
package dev.zx.com.supermovie.util;

import android.content.Context;
import android.content.res.Configuration;

public class Util {

    /**
     * Whether the system night mode is on.
     */
    public static boolean isDarkMode(Context context) {
        // Masking keeps only the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED counts as not dark.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
