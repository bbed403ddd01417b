/*
 * Checks the two ways to leave the home screen. The first back press only shows a hint and the
 * second finishes the activity, while the exit button finishes it only after the dialog is
 * confirmed.
 */
package dev.zx.com.supermovie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeExitsOnConfirmOrOnASecondBackPress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // Idling lets the hint, which is posted to the main thread, appear before it is searched
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertNotNull(Views.find(home.getWindow().getDecorView(), "再按一次退出噢~"));
        home.onBackPressed();
        assertTrue(home.isFinishing());

        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.exit).performClick();
        // The exit button only opens a dialog; the activity finishes once its confirm button is
        // pressed.
        assertFalse(home.isFinishing());
        Views.find(home.getWindow().getDecorView(), "确定").performClick();
        assertTrue(home.isFinishing());
    }

}
