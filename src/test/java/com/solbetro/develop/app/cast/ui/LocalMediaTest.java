/*
 * Robolectric tests of the local media lists. They create empty files in external storage, then
 * poll the window for the name rows, so the lists may fill asynchronously, and drive the screens
 * through clicks, touches and the search box. The first goes from the home video button into
 * ItemListActivity and covers a recreate, search, a click that casts, a held long press that shows
 * the chooser, and the local play URL from the file server. The second checks that the
 * MainDlanActivity search box filters whichever tab is shown. The file server is stopped after
 * each test.
 */
package com.solbetro.develop.app.cast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static dev.zx.com.supermovie.Views.find;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.antiless.support.widget.TabLayout;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.VideoPlayerActivity;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.server.FileServer;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;

import dev.zx.com.supermovie.ItemListActivity;
import dev.zx.com.supermovie.MainActivity;
import dev.zx.com.supermovie.R;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** Local media lists on the home's 视频 and on MainDlanActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {

    @After
    public void stopFileServer() throws Exception {
        FileServer.stop();
    }

    /**
     * Files are created empty, since only their names matter to these lists; an existing file is
     * left as it is.
     */
    static void files(String... names) throws Exception {
        for (String name : names) new File(Environment.getExternalStorageDirectory(), name).createNewFile();
    }

    /** The listed names ending in ending, once they are as expected or after 5 s. */
    static Set<String> names(View root, String ending, Set<String> expected) throws Exception {
        // A TreeSet compares by content, so the loop ends as soon as the rows match expected, in
        // whatever order they appear.
        Set<String> names = new TreeSet<>();
        // At most 250 rounds of 20 ms, about 5 s in all; on timeout the last names seen are
        // returned, so the caller's assert shows what was listed.
        for (int i = 0; i < 250 && !names.equals(expected); i++) {
            // The real sleep lets background work progress, while idleFor runs the main-thread
            // posts and delayed tasks due within the next 20 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            names.clear();
            collect(root, ending, names);
        }
        return names;
    }

    static void collect(View v, String ending, Set<String> out) {
        // Only views with the text_name id count, so other texts in the window are never
        // collected; an empty ending matches every name.
        if (v.getId() == R.id.text_name && ((TextView) v).getText().toString().endsWith(ending)) out.add(((TextView) v).getText().toString());
        // Recurses depth first through every ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), ending, out);
    }

    @Test
    public void videosListSearchCastAndPlayLocally() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One file of each kind, with two videos; only the two .mp4 files should show on the video
        // list.
        files("a.mp4", "b.mp4", "c.mp3", "d.jpg");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SharePreferencesUtil.setBooleanSharePreferences(app, VConstants.AGREE_KEY, true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home video button only starts an activity; the intent it started is used to build
        // ItemListActivity.
        home.findViewById(R.id.native_video).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // a rotation recreates the list: one list stays in the content frame, and it is the one filled
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, open).setup().recreate().get();
        View decor = list.getWindow().getDecorView();
        assertEquals(Set.of("a.mp4", "b.mp4"), names(decor, "", Set.of("a.mp4", "b.mp4")));
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.content)).getChildCount());
        ((EditText) list.findViewById(R.id.edit_tx)).setText("b");
        // Typing b narrows the list to b.mp4.
        assertEquals(Set.of("b.mp4"), names(decor, "", Set.of("b.mp4")));

        // The row is the parent of the name text, and it takes the clicks.
        View row = (View) find(decor, "b.mp4").getParent();
        row.performClick();
        // A plain click opens MediaPlayActivity and makes the clicked file ClingManager's local
        // item.
        assertEquals(MediaPlayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("b.mp4", ClingManager.getInstance().getLocalItem().getTitle());

        // a long press held and released shows the chooser and casts nothing by itself
        long t = SystemClock.uptimeMillis();
        // A down event followed by 1 s of main-looper time lets the long-press timeout fire before
        // the up event arrives.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the press nor the release starts an activity; only the chooser appears, with its
        // cast entry.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNotNull(find(decor, "投屏播放"));
        find(decor, "本地播放").performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Worked URL: b.mp4 at the storage root is served as /b.mp4 on the file server's port at
        // the Wi-Fi address.
        assertEquals("http://127.0.0.1:" + VConstants.JETTY_SERVER_PORT + "/b.mp4", play.getStringExtra("play_url"));

        // a row that showed an .mp4 and now shows another video offers no chooser for the old file
        files("e.mkv");
        ((EditText) list.findViewById(R.id.edit_tx)).setText("e");
        // e.mkv was created after the list first filled, yet the search lists it.
        assertEquals(Set.of("e.mkv"), names(decor, "", Set.of("e.mkv")));
        ((View) find(decor, "e.mkv").getParent()).performLongClick();
        // Runs the main-thread work of the long click before checking that no chooser appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(decor, "投屏播放"));
    }

    /** Typing re-queries the shown tab's container: tab 0 pictures (30), tab 2 music (10). */
    @Test
    public void searchFollowsTheShownTab() throws Exception {
        // Two files of each kind, so each search can be seen dropping one of them.
        files("d.jpg", "e.jpg", "c.mp3", "f.mp3");
        ClingManager.getInstance().startClingService();
        MainDlanActivity activity = Robolectric.buildActivity(MainDlanActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        EditText search = activity.findViewById(R.id.search);
        // Filtering rows by ending keeps only this tab's kind in the check, even if rows of other
        // kinds are in the window.
        assertEquals(Set.of("d.jpg", "e.jpg"), names(decor, ".jpg", Set.of("d.jpg", "e.jpg")));
        // On tab 0 typing re-queries pictures: e keeps only e.jpg.
        search.setText("e");
        assertEquals(Set.of("e.jpg"), names(decor, ".jpg", Set.of("e.jpg")));

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab 2 is now shown, so f filters music: f.mp3 stays and c.mp3 goes.
        search.setText("f");
        assertEquals(Set.of("f.mp3"), names(decor, ".mp3", Set.of("f.mp3")));
    }
}
