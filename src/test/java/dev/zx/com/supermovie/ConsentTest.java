/*
 * Checks the start and consent flow. Before agreement, SplashActivity opens PolicyActivity.
 * Agreeing stores AGREE_KEY, restarts the splash and finishes, after which the splash goes to
 * MainActivity. PolicyActivity also opens the privacy and agreement pages. Without the storage
 * permission, agree first shows a dialog: cancel leaves the screen open and a refusal closes it.
 * next removes the started intent it reads, so each call consumes exactly one.
 */
package dev.zx.com.supermovie;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static dev.zx.com.supermovie.Views.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start and consent: the launcher, the consent screen, its pages and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    static String next(Activity a) {
        // Throws if nothing was started, which the calling test reports as a failure.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartConsentsAndReachesHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PolicyActivity.class.getName(), next(splash));
        // Granting the permission beforehand lets agree finish without the explanation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        policy.findViewById(R.id.agree).performClick();
        assertTrue(SharePreferencesUtil.getBooleanSharePreferences(policy, VConstants.AGREE_KEY, false));
        assertEquals(SplashActivity.class.getName(), next(policy));
        assertTrue(policy.isFinishing());
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void pagesAndPermissionRefusal() {
        // Robolectric gives each test a fresh application, so no permission is held here and agree
        // goes through the dialog.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        policy.findViewById(R.id.agree_private).performClick();
        assertEquals(WebActivity.class.getName(), next(policy));
        policy.findViewById(R.id.agree_enable).performClick();
        assertEquals(WebAgreeActivity.class.getName(), next(policy));
        WebAgreeActivity agreement = Robolectric.buildActivity(WebAgreeActivity.class).setup().get();
        // The agreement page loads a local asset, checked through the last URL the shadow WebView
        // was given.
        assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        agreement.findViewById(R.id.backup).performClick();
        assertTrue(agreement.isFinishing());

        // Without the permission, agree explains first: cancel keeps the screen, a refusal closes it.
        policy.findViewById(R.id.agree).performClick();
        tap(policy, "取消");
        assertEquals("你没有授权读写文件权限，将无法读取本地影片", ShadowToast.getTextOfLatestToast());
        assertFalse(policy.isFinishing());
        // Clearing the toasts stops the later check from passing on the toast left by the cancel.
        ShadowToast.reset();
        policy.findViewById(R.id.agree).performClick();
        tap(policy, "确定");
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(policy).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(policy).getNextStartedActivity().getAction());
        // Robolectric shows no system permission dialog, so the denied result is delivered by hand
        // to the fragment that made the request.
        Fragment asker = policy.getSupportFragmentManager().getFragments().get(0);
        asker.onRequestPermissionsResult(42, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你没有授权读写文件权限，将无法读取本地影片", ShadowToast.getTextOfLatestToast());
        assertTrue(policy.isFinishing());
        // The permission-request intent was already taken above, so nothing else was started after
        // the refusal.
        assertNull(shadowOf(policy).getNextStartedActivity());

        PolicyActivity other = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        other.findViewById(R.id.cancel).performClick();
        // The cancel button closes the consent screen outright.
        assertTrue(other.isFinishing());
    }
}
