/*
 * Checks three flows. The decoder picked in SettingAboutActivity is stored under play_codec, shown
 * again on the next visit and installed as VideoViewManager's global player factory. The policy
 * and agreement entries open WebViewActivity pages. VideoPlayerActivity plays its play_url extra
 * and releases the player on destroy. VideoViewManager's config is global, so tests that check the
 * factory reset it to the Android player first, and a later Exo factory then proves that the code
 * changed it.
 */
package com.solbetro.develop.app.cast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.AndroidMediaPlayer;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.solbetro.develop.app.cast.DlanApplication;
import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.VideoPlayerActivity;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;

import dev.zx.com.supermovie.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Settings (decoder choice, policy pages) and local playback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void useAndroidPlayer() {
        // The Android MediaPlayer factory is also the one backed by Robolectric's
        // ShadowMediaPlayer, which the playback test relies on.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(AndroidMediaPlayerFactory.create()).build());
    }

    @Test
    public void decoderChoiceIsSavedShownAndApplied() {
        useAndroidPlayer();
        SettingAboutActivity settings = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        settings.findViewById(R.id.setcodec).performClick();
        // Clicking setcodec opens the chooser, and the tap picks the Exo option from it.
        Views.tap(settings, "EXO解码");
        assertEquals("EXO解码", ((TextView) settings.findViewById(R.id.codec_name)).getText().toString());
        // The Exo choice is stored as 1; the 0 passed here is only the default for a missing key.
        assertEquals(1, SharePreferencesUtil.getIntSharePreferences(settings, "play_codec", 0));
        assertTrue(VideoViewManager.getConfig().mPlayerFactory instanceof ExoMediaPlayerFactory);

        // A fresh activity showing the same label proves that the label is read back from
        // preferences, not kept in the first activity.
        SettingAboutActivity again = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        assertEquals("EXO解码", ((TextView) again.findViewById(R.id.codec_name)).getText().toString());
        useAndroidPlayer();
        // After the reset, init must read play_codec from preferences and install the Exo factory
        // again.
        DlanApplication.init(RuntimeEnvironment.getApplication());
        assertTrue(VideoViewManager.getConfig().mPlayerFactory instanceof ExoMediaPlayerFactory);
    }

    @Test
    public void settingsOpenPolicyAndAgreementPages() {
        SettingAboutActivity settings = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        settings.findViewById(R.id.policy).performClick();
        // getNextStartedActivity removes intents in the order they were started, so the policy
        // intent must be taken before the agreement click queues a second one.
        Intent policy = shadowOf(settings).getNextStartedActivity();
        settings.findViewById(R.id.agreement).performClick();
        // The agreement is a page packaged in the app's assets, while the policy intent carries a
        // remote page.
        assertEquals("file:android_asset/agreement.html", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.web);
        assertEquals("http://policy.cast.example/dlan_policy.html", web.getUrl());
        page.findViewById(R.id.backup).performClick();
        // The backup button only finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void localPlaybackPlaysTheGivenUrl() {
        useAndroidPlayer();
        String url = "http://127.0.0.1:57419/video/1.mp4";
        // ShadowMediaPlayer can prepare only data sources registered with media info; this one has
        // a duration of 60000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("play_url", url);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        // Idling runs the posted prepare and start, so the player is already playing when
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        VideoView video = controller.get().findViewById(R.id.player);
        AbstractPlayer player = video.getPlayer();
        assertTrue(player instanceof AndroidMediaPlayer);
        assertEquals(url, player.getDataSource());
        assertTrue(player.isPlaying());
        controller.pause();
        assertFalse(player.isPlaying());
        controller.destroy();
        // Destroying the activity releases the player and clears it from the VideoView.
        assertNull(video.getPlayer());

        VideoPlayerActivity bare = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        // Without play_url, no player is ever created.
        assertNull(((VideoView) bare.findViewById(R.id.player)).getPlayer());
    }
}
