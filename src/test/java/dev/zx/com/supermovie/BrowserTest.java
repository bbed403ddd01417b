/*
 * Drives BrowserWebview without real page loads by calling its WebViewClient directly with
 * requests built by request. open starts the browser from a plain host activity and builds the
 * activity from the captured intent. The tests cover a sniffed video link, parsing a video page
 * through a chosen line against a local HttpServer reached via the JVM proxy properties, and
 * clipboard and link handling for magnet, ed2k and other schemes. They also cover the back key
 * walking history. Parse results pile up in the static VConstants.resultEvents, and copied or
 * tapped links end in a VideoPlayerActivity intent carrying play_url.
 */
package dev.zx.com.supermovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static dev.zx.com.supermovie.Views.await;
import static dev.zx.com.supermovie.Views.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.VideoPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private BrowserWebview open(String rec) {
        // The host activity only captures the intent that start fires; the rec argument is passed
        // through to start unchanged.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserWebview.start(host, "http://127.0.0.1:9/page.html", false, rec);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserWebview.class, intent).setup().get();
    }

    private static WebResourceRequest request(String url) {
        // The dynamic proxy implements WebResourceRequest. getUrl returns the given address, and
        // getRequestHeaders returns an empty mutable map. Boolean methods return false, because a
        // null return would fail when unboxed to a primitive. Every other method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(BrowserTest.class.getClassLoader(), new Class[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url)
                        : m.getName().equals("getRequestHeaders") ? new HashMap<>() : m.getReturnType() == boolean.class ? false : null);
    }

    @Test
    public void sniffedRequestMarksFindButtonAndPopupOffersLink() {
        BrowserWebview a = open("m3u8");
        WebView web = find(a.findViewById(R.id.webroot), WebView.class, null);
        String link = "http://127.0.0.1:9/v/index.m3u8";
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(link));
        // Idling applies the UI updates that the interception posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.findVideo).isSelected());
        View row = find(a.getWindow().getDecorView(), TextView.class, link);
        assertNotNull(row);
        ((View) row.getParent()).findViewById(R.id.result_play).performClick();
        assertEquals(link, shadowOf(a).getNextStartedActivity().getStringExtra("play_url"));
    }

    @Test
    public void videoPageIsParsedThroughFirstLineThenChosenLine() throws Exception {
        // The handler runs on the server's thread and stores into an array, because a lambda can
        // only capture effectively final locals.
        String[] got = new String[2];
        // Port 0 lets the system pick a free port, which is then read back for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            got[0] = ex.getRequestURI().toString();
            got[1] = ex.getRequestHeaders().getFirst("Referer");
            // The reply carries both fields: the first line is expected to play url and the second
            // to play playurl.
            byte[] body = "{\"url\":\"http://127.0.0.1:9/s/1.m3u8\",\"playurl\":\"http://127.0.0.1:9/s/2.m3u8\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // With an HTTP proxy set, plain-HTTP requests made through java.net go to this server with
        // an absolute request URI, so got[0] holds the full parse address. These are JVM-wide
        // properties and must be cleared in finally.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            BrowserWebview a = open("none");
            WebView web = find(a.findViewById(R.id.webroot), WebView.class, null);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://m.v.qq.com/x/play.html?vid=a1"));
            // a fresh install parses through the first line without a choice
            assertTrue(await(() -> VConstants.resultEvents.size() == 1));
            // The parse request is the line's endpoint with the page address appended, and its
            // Referer is the line's host root.
            assertEquals("http://jx1.example/api/?url=https://m.v.qq.com/x/play.html?vid=a1", got[0]);
            assertEquals("http://jx1.example/", got[1]);
            assertEquals("线路一", VConstants.resultEvents.get(0).getTag());
            assertNotNull(find(a.getWindow().getDecorView(), TextView.class, "http://127.0.0.1:9/s/1.m3u8"));

            a.findViewById(R.id.parse_line).performClick();
            View first = (View) find(a.getWindow().getDecorView(), TextView.class, "线路一").getParent();
            // The visible icon marks the line in use, the first one by default.
            assertEquals(View.VISIBLE, first.findViewById(R.id.img_icon).getVisibility());
            ((View) find(a.getWindow().getDecorView(), TextView.class, "线路二").getParent()).performClick();
            // Choosing a line appends a second result to resultEvents rather than replacing the
            // first.
            assertTrue(await(() -> VConstants.resultEvents.size() == 2));
            assertEquals("http://jx2.example/json/?v=https://m.v.qq.com/x/play.html?vid=a1", got[0]);
            assertEquals("http://jx2.example/", got[1]);
            assertEquals("http://127.0.0.1:9/s/2.m3u8", VConstants.resultEvents.get(1).getPlayUrl());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    private static void copyTwice(Activity a, String text) {
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("link", text));
        // Setting the same clip twice in a row notifies clipboard listeners twice; the test name
        // treats the repeated copy as the trigger.
        cm.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    private static String awaitPlayer(Activity a) throws InterruptedException {
        // peek leaves the intent queued, so the wait does not consume it before it is checked
        // below.
        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("play_url");
    }

    @Test
    public void magnetCopiedTwiceOrTappedPlaysLocalPath() throws Exception {
        // the phone's Wi-Fi address: an address of this machine's own network, loopback only where it has none
        InetAddress own = InetAddress.getByName("127.0.0.1");
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress x : Collections.list(n.getInetAddresses())) {
                // Keeps the last up, non-loopback, non-link-local IPv4 address it finds, because
                // the app builds its local URL from the Wi-Fi address and this JVM must be able to
                // open that URL.
                if (x instanceof Inet4Address && !x.isLoopbackAddress() && !x.isLinkLocalAddress() && n.isUp()) own = x;
            }
        }
        String base = "http://" + own.getHostAddress() + ":";
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(own);
        // The chosen address becomes the Wi-Fi connection info that the app reads.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        BrowserWebview a = open("m3u8");
        copyTwice(a, "magnet:?xt=urn:btih:0123456789abcdef");
        String path = awaitPlayer(a);
        // The played path points at a server on the Wi-Fi address, with a port chosen by the app.
        assertTrue(path.startsWith(base));
        try (InputStream in = new URL(path).openStream()) {
            // Reading one byte proves that the local server answers with content.
            assertTrue(in.read() != -1);
        }
        WebView web = find(a.findViewById(R.id.webroot), WebView.class, null);
        // Returning true means the WebView does not load the link itself; the app handles it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("magnet:?xt=urn:btih:fedcba")));
        assertTrue(awaitPlayer(a).startsWith(base));
        // a jianpian link with no ftp address in it is handed on whole
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("jianpian://pid=7")));
        assertTrue(awaitPlayer(a).startsWith(base));
    }

    @Test
    public void incompleteEd2kCopyIsRefused() {
        BrowserWebview a = open("m3u8");
        // This ed2k link is judged incomplete, so the app shows a toast instead of playing.
        copyTwice(a, "ed2k://|file|a.mkv|1|0123|");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电驴地址请完整复制，否则无法播放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backStepsThroughHistoryThenCloses() {
        BrowserWebview a = open("m3u8");
        WebView web = find(a.findViewById(R.id.webroot), WebView.class, null);
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/page.html");
        // With two history entries, the first back press goes back a page and the second has
        // nowhere to go.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/second.html");
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(down);
        // Both halves of the key press are sent, so the activity sees a full press whichever half
        // it handles.
        a.dispatchKeyEvent(up);
        assertEquals("http://127.0.0.1:9/page.html", web.getUrl());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(down);
        a.dispatchKeyEvent(up);
        assertTrue(a.isFinishing());
    }
}
