/*
 * Resolves a video page to a stream link through a parse line in one of two ways. startParseJson
 * requests the line's API with OkHttp and reads one JSON field; startParse loads the parse page in
 * an off-screen WebView and catches the first request whose path ends in .m3u8, .mp4 or .flv. Both
 * post their outcome to the main-thread handler. report records each hit in
 * VConstants.resultEvents before calling the listener, and the found flag lets only the first
 * media hit or main-frame error end a WebView parse.
 */
package dev.zx.com.supermovie.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.ui.event.ParseResultEvent;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds the stream of a video page through a parse line, either from a JSON API or by watching
 * the requests of the parse page in a WebView. Results arrive on the main thread.
 */
public class ParseProxyView {

    /**
     * One client for all instances, so its connection pool and threads are reused across parses.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final OnFindUrlListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Changed only on the main thread: set by the first media hit or main-frame error of
     * startParse, after which later hits and errors are ignored.
     */
    private boolean found;

    public ParseProxyView(OnFindUrlListener listener) {
        this.listener = listener;
    }

    /**
     * Requests parse + url with the Referer and reads the stream link from the JSON field kwd.
     */
    public void startParseJson(String url, String apiname, String parse, String refer, String kwd) {
        // Kept for the listener, so the player can send the same Referer the API request used.
        Map<String, String> headers = Collections.singletonMap("Referer", refer);
        // The page URL is appended to the API address as is, for example an API ending in url=
        // followed by the page address.
        Request request = new Request.Builder().url(parse + url).header("Referer", refer).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own thread, so each outcome is posted to the main
                // handler.
                main.post(listener::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String link = null;
                try {
                    // A body that is not a JSON object throws and is caught below; a missing field
                    // gives null, and a nested object or array is not a primitive, so both leave
                    // link null.
                    JsonElement e = JsonParser.parseString(response.body().string()).getAsJsonObject().get(kwd);
                    if (e != null && e.isJsonPrimitive()) link = e.getAsString();
                } catch (RuntimeException ignored) {
                    // not JSON: no link
                }
                // Copied into an effectively final local so the lambda can capture it.
                String result = link;
                main.post(() -> {
                    // An empty string fails just like a missing field.
                    if (result == null || result.isEmpty()) listener.onFail();
                    else report(result, apiname, headers);
                });
            }
        });
    }

    /**
     * Loads parse + url in a WebView of the activity and reports the first media request it makes.
     */
    public void startParse(Activity activity, String apiname, String url, String parse, String refer) {
        // Never attached to a window; it exists only to run the parse page and expose the requests
        // it makes.
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // shouldInterceptRequest runs on a WebView background thread, so only the test is
                // done here and the reaction is posted to the main handler.
                String link = request.getUrl().toString();
                if (isMedia(link)) {
                    main.post(() -> {
                        // Several media requests can be queued before the first post runs; the
                        // flag lets only the first one report and destroy the view.
                        if (found) return;
                        found = true;
                        // Destroyed before reporting, so the page stops loading once a link is
                        // known.
                        webView.destroy();
                        // The intercepted request's own headers go to the listener, so playback
                        // can repeat what the page sent.
                        report(link, apiname, request.getRequestHeaders());
                    });
                }
                // Returning the default response lets every request, media included, load
                // normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself ends the parse; failed sub-resources such as
                // scripts or images are ignored.
                if (request.isForMainFrame() && !found) {
                    found = true;
                    webView.destroy();
                    listener.onFail();
                }
            }
        });
        // The extra headers apply to this first page load only, not to the requests the page makes
        // afterwards.
        webView.loadUrl(parse + url, Collections.singletonMap("Referer", refer));
    }

    static boolean isMedia(String link) {
        // The query is dropped before the suffix test and case is ignored: a link ending in
        // /v/index.M3U8?t=1 is tested as /v/index.m3u8 and counts, while one with .m3u8 only in
        // its query does not.
        String path = link.split("\\?")[0].toLowerCase();
        return path.endsWith(".m3u8") || path.endsWith(".mp4") || path.endsWith(".flv");
    }

    private void report(String link, String apiname, Map<String, String> headers) {
        // Recorded before the listener runs, so a listener that reads resultEvents already sees
        // this link.
        VConstants.resultEvents.add(new ParseResultEvent(link, apiname));
        listener.onFindUrl(link, apiname, headers);
    }

    public interface OnFindUrlListener {
        void onFindUrl(String url, String tag, Map<String, String> heardermaps);

        void onFail();
    }
}
