package dev.zx.com.supermovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesHomeWhenConsentIsStored() {
        SharePreferencesUtil.setBooleanSharePreferences(RuntimeEnvironment.getApplication(), VConstants.AGREE_KEY, true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int id : new int[]{R.id.state_text, R.id.remote_layout, R.id.native_video, R.id.native_mp3, R.id.native_pic, R.id.ic_set, R.id.exit}) {
            assertNotNull(home.findViewById(id));
        }
    }

    @Test
    public void homeExitsOnConfirmOrOnASecondBackPress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertNotNull(Views.find(home.getWindow().getDecorView(), "再按一次退出噢~"));
        home.onBackPressed();
        assertTrue(home.isFinishing());

        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.exit).performClick();
        assertFalse(home.isFinishing());
        Views.find(home.getWindow().getDecorView(), "确定").performClick();
        assertTrue(home.isFinishing());
    }

}
