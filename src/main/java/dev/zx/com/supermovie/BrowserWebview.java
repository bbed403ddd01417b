/*
 * Runs an in-app browser that looks for playable video links in pages and offers them for
 * playback. onCreate reads the start URL, a match list and a mode flag from the Intent, then
 * builds an AgentWeb view with a middleware web client and chrome client and wires the toolbar
 * buttons. In sniffing mode the web client checks every intercepted request against the match
 * list. In page mode it hands certain video-page URLs to startParse, which runs the currently
 * configured parse interface. Every link found ends in returnUrl: magnet, thunder, ed2k and
 * similar scheme links go through Px.doWebParse to the player, and the rest fill playList and show
 * a ResultDealPop above the find icon. A clipboard listener, added in onCreate and removed in
 * onDestroy, sends copied links of those kinds down the same playback path.
 */
package dev.zx.com.supermovie;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.VideoPlayerActivity;
import com.solbetro.develop.app.cast.entity.VideoVo;
import com.solbetro.develop.app.cast.utils.NetUtil;
import com.solbetro.develop.app.cast.utils.ToastUtil;

import dev.zx.com.supermovie.db.JConfig;
import dev.zx.com.supermovie.db.ParseInfo;
import dev.zx.com.supermovie.util.Px;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;
import dev.zx.com.supermovie.util.Util;
import dev.zx.com.supermovie.widget.ParseLinePop;
import dev.zx.com.supermovie.widget.ParseProxyView;
import dev.zx.com.supermovie.widget.ResultDealPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrowserWebview extends AppCompatActivity {
    private String url;
    /**
     * Page URL last sent to startParse. It is empty until the first parse, and the line button
     * only opens the line picker once it is set; startParse also uses it to skip an automatic
     * repeat of the same URL.
     */
    String inworkingUrl = "";
    private String haveDealUrl;
    private AgentWeb web;
    private ImageView findStatu;
    private ImageView parseLine;
    /**
     * Popup listing the current result. returnUrl rebuilds it for each non-scheme link, and the
     * find icon toggles it.
     */
    private BasePopupView playPop;
    private XPopup.Builder popBuilder;
    private int progress;
    private FrameLayout webRoot;
    private View moreBtn;
    /**
     * Holds at most one link, because returnUrl clears it before adding. It is also cleared at
     * every page start.
     */
    private ArrayList<String> playList;
    private boolean isOrigin;//是否是原网页播放，true,非嗅探播放
    String title = "";
    /**
     * Value of PLAY_REC_URL: one URL fragment, or several separated by commas, that newLink looks
     * for in each intercepted request URL.
     */
    private String recUrl;
    private boolean haveRun;
    /**
     * Last play-page URL turned into a cover URL, so the same page is not parsed again on every
     * request. returnUrl resets it to empty when it shows a result.
     */
    String tmpUrl = "";
    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    /**
     * isorigin true selects page mode, where video pages are sent to the parse interface; false
     * selects sniffing mode, where request URLs are matched against rurl.
     */
    public static void start(Context context, String url, boolean isorigin, String rurl) {
        Intent intent = new Intent(context, BrowserWebview.class);
        intent.putExtra("PLAYURL", url);
        intent.putExtra("PLAY_FROM", isorigin);
        intent.putExtra("PLAY_REC_URL", rurl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.x_default_stausbar));
        }
        // In dark mode the flags are cleared so status-bar icons stay light; otherwise the
        // light-status-bar flag makes the icons dark.
        if (Util.isDarkMode(BrowserWebview.this)) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.web_browser_html);
        // The listener is added here and removed in onDestroy, which ties it to this activity's
        // lifetime.
        registerClipEvents();

        playList = new ArrayList<>();
        url = getIntent().getStringExtra("PLAYURL");
        recUrl = getIntent().getStringExtra("PLAY_REC_URL");
        isOrigin = getIntent().getBooleanExtra("PLAY_FROM", false);
        webRoot = findViewById(R.id.webroot);
        moreBtn = findViewById(R.id.more);
        findStatu = findViewById(R.id.findVideo);
        parseLine = findViewById(R.id.parse_line);
        // The selected state of the find icon means a playable link is known. It starts false, is
        // cleared at every page start and is set by returnUrl.
        findStatu.setSelected(false);

        // The middleware clients put the overrides below in the path of every navigation and
        // request. InJavaScriptLocalObj is exposed to pages as java_obj, and go(url) starts
        // loading the start URL at once.
        web = AgentWeb.with(this).setAgentWebParent(webRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .useMiddlewareWebClient(getMiddleWareWebClient())
                .useMiddlewareWebChrome(getMiddleWareWebChromeClient())
                .addJavascriptInterface("java_obj", new InJavaScriptLocalObj())
                .createAgentWeb()
                .ready()
                .go(url);
        // File access is turned off on the settings of the WebView created above.
        web.getAgentWebSettings().getWebSettings().setAllowFileAccess(false);
        // Preference KEY_WEB_UA defaults to 0; only the value 1 swaps in a desktop browser user
        // agent, so sites serve their desktop pages.
        if (SharePreferencesUtil.getIntSharePreferences(BrowserWebview.this, VConstants.KEY_WEB_UA, 0) == 1) {
            web.getWebCreator().getWebView().getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
        }
        // Back walks the page history first and closes the activity only when there is nothing
        // left to go back to.
        findViewById(R.id.goback).setOnClickListener(view -> {
            if (web.getWebCreator().getWebView().canGoBack()) {
                web.getWebCreator().getWebView().goBack();
            } else finish();
        });
        // Shared builder that anchors result popups above the find icon; returnUrl reuses it for
        // each new popup.
        popBuilder = new XPopup.Builder(BrowserWebview.this)
                .atView(findStatu).popupPosition(PopupPosition.Top);
        findViewById(R.id.goforward).setOnClickListener(view -> {
            if (web.getWebCreator().create().getWebView().canGoForward()) {
                web.getWebCreator().create().getWebView().goForward();
            }
        });
        // Downloads are only logged, so a page can never start a file download here.
        web.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e("getDownloadUrlis", downloadUrl + "   " + mimetype + "  " + contentDisposition);
            }
        });
        // Always loads the Intent's start URL, not the current page, after clearing back/forward
        // history.
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web.getWebCreator().getWebView().clearHistory();
                web.getWebCreator().getWebView().loadUrl(url);
            }
        });
        // With no known link this shows a toast. Otherwise it toggles the result popup; if the
        // icon is selected but playPop is still null, a tap does nothing.
        findStatu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!findStatu.isSelected()) {
                    ToastUtil.showMessage("当前无可播放链接，请刷新页面重试");
                    return;
                }
                if (playList != null && playList.size() > 0 && playPop != null) {
                    if (playPop.isShow()) playPop.dismiss();
                    else {
                        playPop.show();
                    }
                }
            }
        });
        // Acts only after some page has been sent to parsing; it then lets the user pick a parse
        // line and parse that same URL again.
        parseLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(inworkingUrl)) showLinePop();
            }
        });
    }

    /**
     * Records load progress and logs JavaScript alerts; both still go through the default
     * handling.
     */
    private MiddlewareWebChromeBase getMiddleWareWebChromeClient() {
        return new MiddlewareWebChromeBase() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                progress = newProgress;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e("getJsAlertUrl", url + " ms " + message);
                return super.onJsAlert(view, url, message, result);
            }
        };
    }

    /**
     * The picker callback calls startParse with setSelect true. That skips the repeat check, so
     * inworkingUrl is parsed again and JConfig.getParseCurrent is read anew.
     */
    private void showLinePop() {
        new XPopup.Builder(this)
                .atView(findStatu).popupPosition(PopupPosition.Top)
                .asCustom(new ParseLinePop(this, new ParseLinePop.OnSelectedListener() {
                    @Override
                    public void onChosed() {
                        startParse(inworkingUrl, true);
                    }
                }))
                .show();
    }

    /**
     * Web client that filters navigations and inspects every resource request for playable links.
     */
    private MiddlewareWebClientBase getMiddleWareWebClient() {
        return new MiddlewareWebClientBase() {

            // Resets the found state and the list at each new page, so links from the previous
            // page are not offered.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                findStatu.setSelected(false);
                haveRun = false;
                progress = 0;
                if (playList != null) playList.clear();
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            // Checks run in this order: apk targets and one blocked host are swallowed, scheme
            // links go straight to returnUrl, page patterns are checked on the UI thread, and
            // finally only http(s) targets are allowed to load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Log.e("printOPageUrl", webView.getUrl() + "     " + webResourceRequest.getUrl());
                String targetUrl = webResourceRequest.getUrl().toString();
                // Returning true stops the WebView from navigating, so apk links never open.
                if (!TextUtils.isEmpty(targetUrl) && targetUrl.endsWith(".apk")) {
                    return true;
                }
                if (webView.getUrl().endsWith(".apk") || targetUrl.contains("dsmall.uipowne.top")) {
                    return true;
                }
                // The WebView cannot load these schemes, so they go to returnUrl, which sends them
                // to Px.doWebParse; the tag is used only in the log. For example, "magnet:?xt=…"
                // is handed off and the call returns true.
                if (targetUrl.startsWith("ed2k") || targetUrl.startsWith("thunder://") || targetUrl.startsWith("magnet:")
                        || targetUrl.startsWith("openbyurl://jp.app?id") || targetUrl.startsWith("jianpian://")) {
                    returnUrl(targetUrl, "荐片", null);
                    return true;
                }

                // Each pattern that matches marks the line button and calls startParse. Most pass
                // the current page URL and one passes the target. Several patterns can match, but
                // startParse skips a URL equal to inworkingUrl, so one page is not parsed twice in
                // a row.
                runOnUiThread(() -> {
                    Log.e("nowPageOverride", webView.getUrl() + "     " + webResourceRequest.getUrl());
                    // Reset first so the line button stays unselected on pages that match no
                    // pattern.
                    parseLine.setSelected(false);
                    if (webView.getUrl().contains("iqiyi.com/v_")) {
                        parseLine.setSelected(true);
                        startParse(webView.getUrl(), false);
                    }
                    if (webView.getUrl().contains("m.youku.com/alipay_video") || targetUrl.contains("m.youku.com/alipay_video")) {
                        parseLine.setSelected(true);
                        startParse(webView.getUrl(), false);
                    }
                    if (webView.getUrl().contains("m.pptv.com/show") || targetUrl.contains("m.pptv.com/show")) {
                        parseLine.setSelected(true);
                        startParse(webView.getUrl(), false);
                    }
                    if (targetUrl.contains("m.v.qq.com/x/play")) {
                        parseLine.setSelected(true);
                        startParse(targetUrl, false);
                    }
                    if (webView.getUrl().contains("m.mgtv.com/b") || targetUrl.contains("m.mgtv.com/b")) {
                        parseLine.setSelected(true);
                        startParse(webView.getUrl(), false);
                    }
                    if (webView.getUrl().contains("m.le.com/vplay") || targetUrl.contains("m.le.com/vplay")) {
                        parseLine.setSelected(true);
                        startParse(webView.getUrl(), false);
                    }
                    if (webView.getUrl().contains("miguvideo.com/mgs/msite/prd/detail") || targetUrl.contains("miguvideo.com/mgs/msite/prd/detail")) {
                        parseLine.setSelected(true);
                        startParse(webView.getUrl(), false);
                    }
                });
                if (targetUrl.startsWith("http"))
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                else return true;
            }

            // The older overload follows the same rule: only URLs starting with http load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (s.startsWith("http")) return super.shouldOverrideUrlLoading(webView, s);
                return true;
            }

            // Cancelling makes any page with a certificate error fail to load instead of going on.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            // WebView calls this off the UI thread for every subresource, which is why the view
            // changes below go through runOnUiThread.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                Log.e("getPrintIntercep", "" + webResourceRequest.getUrl().toString());
                // Requests to these two hosts are passed on with the URL replaced by the relative
                // "/index.html" and every other request field copied; the sniffing checks below
                // are skipped for them.
                if (webResourceRequest.getUrl().toString().contains("feigedaojia.com")
                        || webResourceRequest.getUrl().toString().contains("cloudpsvn.com")) {
                    return super.shouldInterceptRequest(webView, new WebResourceRequest() {
                        @Override
                        public Uri getUrl() {
                            return Uri.parse("/index.html");
                        }

                        @Override
                        public boolean isForMainFrame() {
                            return webResourceRequest.isForMainFrame();
                        }

                        @Override
                        public boolean isRedirect() {
                            // WebResourceRequest.isRedirect needs API 24, so older devices report
                            // false.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                return webResourceRequest.isRedirect();
                            }
                            return false;
                        }

                        @Override
                        public boolean hasGesture() {
                            return webResourceRequest.hasGesture();
                        }

                        @Override
                        public String getMethod() {
                            return webResourceRequest.getMethod();
                        }

                        @Override
                        public Map<String, String> getRequestHeaders() {
                            return webResourceRequest.getRequestHeaders();
                        }
                    });
                }
                Log.e("getLastResult-u", webResourceRequest.getUrl().toString() + "---" + webResourceRequest.isForMainFrame());
                // URLs containing ".com/live" get default handling with no matching.
                if (webResourceRequest.getUrl().toString().contains(".com/live")) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                // In sniffing mode every request URL goes to newLink. In page mode the check below
                // runs only when the start URL is on that one video host.
                if (!isOrigin) newLink(webResourceRequest.getUrl().toString(), webResourceRequest.getRequestHeaders());
                else {
                    if (url.contains("v.qq.com")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs on each request, but the tmpUrl comparison means only
                                // the first request on a new play page does the conversion.
                                if (webView.getUrl().contains("v.qq.com/x/m/play")) {
                                    parseLine.setSelected(true);
                                    if (!webView.getUrl().equals(tmpUrl)) {
                                        tmpUrl = webView.getUrl();
                                        // 由 cid 与 vid 拼出 cover 页地址
                                        try {
                                            // For a page URL ending "?cid=abc&vid=xyz",
                                            // split("cid=")[1] is "abc&vid=xyz", split("&vid=")
                                            // gives ["abc","xyz"], and the result is the cover
                                            // prefix plus "abc/xyz.html". With no cid the index
                                            // throws, the exception is caught, and nothing is
                                            // parsed.
                                            String[] ss = tmpUrl.split("cid=")[1].split("&vid=");
                                            String nowUrl = "https://v.qq.com/x/cover/" + ss[0] + "/" + ss[1] + ".html";
                                            Log.e("getFileUrlNow", nowUrl);
                                            startParse(nowUrl, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        };
    }


    /**
     * Automatic calls (setSelect false) return early when url equals inworkingUrl; calls from the
     * line picker always go on. Results arrive in onFindUrl, which marks the line button and
     * forwards to returnUrl, and failures are ignored.
     */
    private void startParse(String url, boolean setSelect) {
        if (!setSelect) {
            if (TextUtils.isEmpty(inworkingUrl) || !inworkingUrl.equals(url)) {

            } else return;
        }

        // Set before the config check, so the URL counts as in progress even when no parse
        // interface is configured.
        inworkingUrl = url;
        Log.e("getStartParse", url);
        ParseProxyView parseView = new ParseProxyView(new ParseProxyView.OnFindUrlListener() {
            @Override
            public void onFindUrl(String url, String tag, Map<String, String> heardermaps) {
                parseLine.setSelected(true);
                returnUrl(url, tag, heardermaps);
                Log.e("getFindUrlsiss", url);
            }

            @Override
            public void onFail() {

            }
        });
        // With no parse interface configured, the user gets a toast and no parse starts.
        ParseInfo parseInfo = JConfig.getParseCurrent();
        if (parseInfo == null) {
            ToastUtil.showMessage("当前无可用解析");
            return;
        }
        String apiname = parseInfo.getName();
        // Method 2 runs the page-based startParse, which needs this activity as context; every
        // other value uses startParseJson, which also takes the keyword from the config.
        if (parseInfo.getMethod() == 2) {
            parseView.startParse(BrowserWebview.this, apiname, url, parseInfo.getParse(), parseInfo.getRefer());
        } else {
            parseView.startParseJson(url, apiname, parseInfo.getParse(), parseInfo.getRefer(),parseInfo.getKwd());
        }
    }


    private boolean inWhiteList(String url) {
        if (url.contains("data.video.iqiyi.com")) return true;
        return false;
    }

    /**
     * Called from the request thread for every request in sniffing mode. For example, recUrl
     * "m3u8,mp4" and a request for ".../a.mp4?x" match "mp4", so returnUrl gets tag SPEED; a URL
     * matching two fragments calls returnUrl twice.
     */
    public void newLink(String rurl, Map<String, String> heardermaps) {
        Log.e("getUUPrintCept", rurl + "   " + "rec" + recUrl);
        if (!TextUtils.isEmpty(recUrl)) {
            if (recUrl.contains(",")) {
                String[] ss = recUrl.split(",");
                for (String s : ss) {
                    if (rurl.contains(s)) returnUrl(rurl, "SPEED", null);
                }
            } else if (rurl.contains(recUrl)) returnUrl(rurl, "SPEED", null);
        }
        if (rurl.length() < 5) {
        } else if (rurl.equals(haveDealUrl)) {
            return;
        }
    }

    /**
     * Links containing "h5e/hls" are dropped. An ed2k link is accepted only when it ends with
     * "|/". The jianpian and openbyurl forms are trimmed to start at their first "ftp", if any.
     */
    private void returnUrl(String playUrl, String tag, Map<String, String> heardermaps) {
        Log.e("getPrintTagUrl", tag + "===" + playUrl);
        if (playUrl.contains("h5e/hls")) return;
        // Note that this check uses "magnet" without the colon. These links never reach the popup
        // and are handed to Px.doWebParse as parse type 5.
        if ((playUrl.startsWith("ed2k") && playUrl.endsWith("|/")) ||
                playUrl.startsWith("jianpian://") ||
                playUrl.startsWith("thunder://") ||
                playUrl.startsWith("magnet") || playUrl.startsWith("openbyurl://jp.app?id=")) {
            VideoVo vo = new VideoVo();
            vo.setPlayUrl(playUrl);
            if (playUrl.startsWith("openbyurl://jp.app?id=") || playUrl.startsWith("jianpian://")) {
                vo.setTagurl("api2.rinhome.com");
                vo.setPlayUrl(playUrl.substring(Math.max(playUrl.indexOf("ftp"), 0)));
            }
            vo.setParseType(5);
            vo.setTag("磁力资源");
            Px.doWebParse(BrowserWebview.this, vo, new Px.OnFinishListener() {
                @Override
                public void onFinish(String path, HashMap<String, String> headers) {
                    // An empty path means no file was chosen from the resource, so the user is
                    // told and nothing plays.
                    if (TextUtils.isEmpty(path)) {
                        ToastUtil.showMessage("没有选中播放文件");
                        return;
                    }
                    // The loopback host in the path is replaced by the device IP from NetUtil
                    // before the player starts; if the IP is empty, nothing plays.
                    String ip = NetUtil.getIP();
                    if (!TextUtils.isEmpty(ip)) {
                        path = path.replace("127.0.0.1", ip);
                        VideoPlayerActivity.start(BrowserWebview.this, path);
                    }
                }

                @Override
                public void onFail() {
                }
            });
            return;
        }
        // This can be reached from the request thread through newLink, so the views, the list and
        // the popup are changed on the UI thread.
        runOnUiThread(() -> {
            // Cleared so the same play page can be converted and parsed again after a result is
            // shown.
            tmpUrl = "";
            findStatu.setSelected(true);
            if (playList != null) {
                playList.clear();
                playList.add(playUrl);
            }
            title = web.getWebCreator().getWebView().getTitle();
            // Each call builds and shows a new popup with the current page title. The field then
            // points to the newest one, which the find icon toggles.
            playPop = popBuilder.asCustom(new ResultDealPop(BrowserWebview.this, playList, title)).show();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first and consumes Back when there is page history to go back
        // through.
        if (web.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwarding the lifecycle lets the web view pause and resume together with the activity.
        web.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        web.getWebLifeCycle().onResume();
        super.onResume();
    }


    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void getSource(String html) {

        }
    }

    String js="javascript: (function () {\n" +
            "    var aList = document.getElementsByTagName(\"img\");\n" +
            "    var parentList = [];\n" +
            "    for (var i = 0; i < aList.length; i++) {\n" +
            "        parentList = parentList.concat([aList[i].parentElement]);\n" +
            "    }\n" +
            "    for (var i = 0; i < aList.length; i++) {\n" +
            "        if (aList[i].getAttribute(\"src\").indexOf(\""+url+"\") != -1) {\n" +
            "            parentList[i].style.display = \"none\";\n" +
            "        }\n" +
            "    }\n" + "})();";
    String javascript3 = "javascript:function hideAd() {" +
            "var divs = document.getElementsByClassName('fd_foot');" +
            "var lastDiv = divs[divs.length-1];" +
            "lastDiv.remove();" +
            "}";
    String javascript4 = "javascript:function hideAd2(){\n" +
            "\t\t\t\tvar divs = document.getElementsByClassName('YIw_GKY');\n" +
            "\t\t\t\tfor (var i = 0; i < divs.length; i++) {\n" +
            "\t\t\t\t\tdivs[i].remove();\n" +
            "\t\t\t\t}\n" +
            "\t\t\t}";
    String javascript5 = "javascript:function getFrame(){\n" +
            "\t\t\t\tvar fs = document.getElementsByTagName('iframe');\n" +
            "\t\t\t\tfor (var i = 0; i < fs.length; i++) {\n" +
            "\t\t\t\t\tfs[i].remove();\n" +
            "\t\t\t\t}\n" +
            "\t\t\t}";
    /**
     * Start time of the current 2000 ms clipboard window; a copied link is handled only when it
     * comes inside that window.
     */
    private long fTime = 0;

    /**
     * 注册剪贴板事件监听
     */
    private void registerClipEvents() {
        mClipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs on every primary clip change and looks only at the text of the first item.
        mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                if (!mClipboardManager.hasPrimaryClip()) return;
                if (mClipboardManager.getPrimaryClip().getItemCount() > 0) {
                    CharSequence addedText = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
                    String addedTextString = String.valueOf(addedText).trim();
                    // The first change, or any change more than 2000 ms after fTime, only starts a
                    // new window and is otherwise ignored. fTime is not updated when a change is
                    // handled. For example, with a change at t=0, changes at 1500 and 1800 are
                    // both handled, while one at 2500 starts a new window.
                    if (System.currentTimeMillis() - fTime > 2000) {
                        fTime = System.currentTimeMillis();//新的时间
                    } else {
                        // Accepted forms are thunder, ed2k, openbyurl, a ".torrent" ending and
                        // magnet; other text returns here. Unlike returnUrl, a jianpian link is
                        // not accepted.
                        if (addedTextString.startsWith("thunder://") || addedTextString.startsWith("ed2k")) {
                        } else if (addedTextString.startsWith("openbyurl://jp.app?id=") || addedTextString.endsWith(".torrent")
                                || addedTextString.startsWith("magnet")) {
                        } else {
                            return;
                        }
                        // An ed2k link not ending in "|/" gets a toast asking for the full link
                        // and is not played.
                        if (addedTextString.startsWith("ed2k") && !addedTextString.endsWith("|/")) {
                            ToastUtil.showMessage("电驴地址请完整复制，否则无法播放");
                            return;
                        }
                        VideoVo vo = new VideoVo();
                        vo.setPlayUrl(addedTextString);
                        // Trimmed to start at its first "ftp", as in returnUrl; with no "ftp", the
                        // whole text is kept.
                        if (addedTextString.startsWith("openbyurl://jp.app?id=")) {
                            vo.setTagurl("api2.rinhome.com");
                            vo.setPlayUrl(addedTextString.substring(Math.max(addedTextString.indexOf("ftp"), 0)));
                        }
                        vo.setParseType(5);
                        vo.setTag("磁力资源");
                        Px.doWebParse(BrowserWebview.this, vo, new Px.OnFinishListener() {
                            @Override
                            public void onFinish(String path, HashMap<String, String> headers) {
                                if (TextUtils.isEmpty(path)) {
                                    ToastUtil.showMessage("没有选中播放文件");
                                    return;
                                }
                                String ip = NetUtil.getIP();
                                if (!TextUtils.isEmpty(ip)) {
                                    path = path.replace("127.0.0.1", ip);
                                    VideoPlayerActivity.start(BrowserWebview.this, path);
                                }
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }


                }
            }
        };
        //绑定监听器到 Clipboard中
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }

    @Override
    protected void onDestroy() {
        //移除剪贴板事件的监听
        if (null != mClipboardManager && null != mOnPrimaryClipChangedListener) {
            // Removing the listener stops clipboard changes from reaching this activity after it
            // is destroyed.
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        }
        super.onDestroy();
    }

}
