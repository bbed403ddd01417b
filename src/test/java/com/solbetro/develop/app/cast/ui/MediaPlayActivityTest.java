/*
 * Checks that an address reaches the MediaRenderer and plays there, and that the play screen's
 * controls and route list drive it. chooseRenderer starts the Cling service, waits for discovery
 * to list the renderer and makes it the current device in DeviceManager. open then builds a
 * MediaPlayActivity from url and title extras. awaitRenderer and awaitStatus wait on the renderer
 * side and the UI side. ClingManager, DeviceManager and VConstants are process-wide singletons or
 * statics, so chooseRenderer must run before open, or the activity takes the no-device path.
 */
package com.solbetro.develop.app.cast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static dev.zx.com.supermovie.Views.await;
import static dev.zx.com.supermovie.Views.find;
import static dev.zx.com.supermovie.Views.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.manager.DeviceManager;
import com.solbetro.develop.app.cast.ui.event.ParseResultEvent;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import dev.zx.com.supermovie.App;
import dev.zx.com.supermovie.MainActivity;
import standin.MediaRenderer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    /** Waits for the stand-in renderer to hold uri in state, then checks both. */
    private static void awaitRenderer(String uri, String state) throws InterruptedException {
        // The URI and the state must match together: in the controls test the URI stays the same
        // while the state moves from PLAYING through PAUSED_PLAYBACK to STOPPED.
        MediaRenderer tv = MediaRenderer.get();
        await(() -> uri.equals(tv.getTransportURI()) && state.equals(tv.getTransportState()));
        // Repeating the check after the wait makes a failure name the value that differs, not just
        // the condition.
        assertEquals(uri, tv.getTransportURI());
        assertEquals(state, tv.getTransportState());
    }

    /** Waits for the status text that the action's callback sets on the UI thread. */
    private static void awaitStatus(MediaPlayActivity play, String text) throws InterruptedException {
        TextView state = play.findViewById(R.id.media_state);
        // getText returns a CharSequence that may not be a String, so it is compared through
        // toString.
        await(() -> text.equals(state.getText().toString()));
        assertEquals(text, state.getText().toString());
    }

    /** Makes the stand-in renderer current once a search has found it. */
    private static void chooseRenderer() throws InterruptedException {
        MediaRenderer tv = MediaRenderer.get();
        ClingManager.getInstance().startClingService();
        // Discovery finishes asynchronously, so the wait below blocks until the registry lists the
        // renderer's own device object.
        ClingManager.getInstance().searchDevices();
        await(() -> ClingManager.getInstance().getRegistry().getDevices().contains(tv.getDevice()));
        // The raw device is wrapped in the ClingDevice type that DeviceManager keeps as current;
        // MediaPlayActivity casts to whatever is current when it opens.
        DeviceManager.getInstance().setCurrClingDevice(new ClingDevice(tv.getDevice()));
    }

    private static MediaPlayActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class)
                .putExtra("url", url).putExtra("title", "t");
        // setup() runs create, start and resume, so the cast begins as soon as the activity is
        // built.
        return Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
    }

    @Test
    public void typedAddressIsCastAndPlays() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The stored agreement and the granted storage permission put the app in its post-consent
        // state before the home screen is built.
        SharePreferencesUtil.setBooleanSharePreferences(app, VConstants.AGREE_KEY, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseRenderer();
        // Each input is typed into the remote-address dialog in turn. The empty one and the ftp
        // one are each checked against the toast at the same index. The third, having no toast
        // entry, is the one expected to start MediaPlayActivity.
        String[] typed = {"", "ftp://x", "http://127.0.0.1/a.mp4"};
        String[] toasts = {"地址不能为空", "地址不合法"};
        for (int i = 0; i < typed.length; i++) {
            home.findViewById(R.id.remote_layout).performClick();
            // Idling runs the work that the click posted, so the dialog and its EditText exist
            // before they are searched.
            shadowOf(Looper.getMainLooper()).idle();
            find(home.getWindow().getDecorView(), EditText.class, null).setText(typed[i]);
            tap(home, "确定");
            if (i < toasts.length) assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), next.getComponent().getClassName());
        MediaPlayActivity play = Robolectric.buildActivity(MediaPlayActivity.class, next).setup().get();
        // The title comes from the home screen's intent, not from open's "t" extra.
        assertEquals("输入播放投屏", ((TextView) play.findViewById(R.id.media_title)).getText().toString());
        // The device label showing the renderer's friendly name proves that the device picked in
        // chooseRenderer reached the activity.
        assertEquals(MediaRenderer.get().getFriendlyName(),
                ((TextView) play.findViewById(R.id.media_device)).getText().toString());
        awaitRenderer("http://127.0.0.1/a.mp4", "PLAYING");
    }

    @Test
    public void controlsReportNoDeviceAndDriveTheRenderer() throws Exception {
        // With no current device, the first open must fail without casting.
        DeviceManager.getInstance().setCurrClingDevice(null);
        open("http://127.0.0.1/none.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the text before the first space is compared, so the rest of the failure message is
        // free to vary.
        assertEquals("投屏失败：100", ShadowToast.getTextOfLatestToast().split(" ")[0]);
        assertNotEquals("http://127.0.0.1/none.mp4", MediaRenderer.get().getTransportURI());

        // The renderer is chosen here, after the failure, so that the same test covers both paths.
        chooseRenderer();
        MediaPlayActivity play = open("http://127.0.0.1/b.mp4");
        awaitStatus(play, "正在播放");
        awaitRenderer("http://127.0.0.1/b.mp4", "PLAYING");
        tap(play, "暂停");
        awaitStatus(play, "已暂停");
        awaitRenderer("http://127.0.0.1/b.mp4", "PAUSED_PLAYBACK");
        tap(play, "停止");
        awaitStatus(play, "已停止");
        awaitRenderer("http://127.0.0.1/b.mp4", "STOPPED");
    }

    @Test
    public void routeSwitchCastsThatRoute() throws Exception {
        // Two parse results are queued before the activity opens; the assertions show it lists
        // them as routes labelled by position, 线路1 and 线路2.
        VConstants.resultEvents.add(new ParseResultEvent("http://127.0.0.1/r1.mp4", "A"));
        VConstants.resultEvents.add(new ParseResultEvent("http://127.0.0.1/r2.mp4", "B"));
        chooseRenderer();
        MediaPlayActivity play = open("http://127.0.0.1/r1.mp4");
        awaitRenderer("http://127.0.0.1/r1.mp4", "PLAYING");
        assertNotNull(find(play.getWindow().getDecorView(), TextView.class, "线路1"));
        tap(play, "线路2");
        awaitRenderer("http://127.0.0.1/r2.mp4", "PLAYING");
        // Switching route also updates the static CurrentUrl, which other screens read.
        assertEquals("http://127.0.0.1/r2.mp4", VConstants.CurrentUrl);
    }
}
