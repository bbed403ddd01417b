// Stand-in for AgentWeb (com.just.agentweb): a builder that puts an android.webkit.WebView with middleware clients into a parent view.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

public class AgentWeb {

    private final WebView webView;
    private final AgentWebSettingsImpl settings;

    private AgentWeb(Builder b) {
        webView = new WebView(b.activity);
        settings = b.settings;
        settings.bind(webView);
        WebChromeClient indicatorClient = null;
        if (b.indicator) {
            // A thin bar above the page that follows the load progress.
            LinearLayout box = new LinearLayout(b.activity);
            box.setOrientation(LinearLayout.VERTICAL);
            ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            box.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 6));
            box.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            b.parent.addView(box, b.lp);
            indicatorClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
                }
            };
        } else {
            b.parent.addView(webView, b.lp);
        }
        webView.setWebViewClient(b.client);
        if (b.chrome != null) b.chrome.last().next = indicatorClient;
        webView.setWebChromeClient(b.chrome != null ? b.chrome : indicatorClient);
        for (Map.Entry<String, Object> e : b.js.entrySet()) webView.addJavascriptInterface(e.getValue(), e.getKey());
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * ready() does nothing in this stub, which builds and wires the whole WebView in its
     * constructor; in AgentWeb, createAgentWeb gives a PreAgentWeb, its ready() sets the web up,
     * and only its go(url) returns the AgentWeb.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWebSettingsImpl getAgentWebSettings() {
        return settings;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /**
     * Back goes one step back in the page history; true when the key was used.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class WebCreator {
        public WebCreator create() {
            return this;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams lp;
        private boolean indicator;
        private AgentWebSettingsImpl settings;
        private MiddlewareWebClientBase client;
        private MiddlewareWebChromeBase chrome;
        private final Map<String, Object> js = new LinkedHashMap<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.lp = lp;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setAgentWebWebSettings(AgentWebSettingsImpl settings) {
            this.settings = settings;
            return this;
        }

        /** A later middleware runs after the ones already set. */
        public Builder useMiddlewareWebClient(MiddlewareWebClientBase c) {
            if (client == null) client = c;
            else client.last().next = c;
            return this;
        }

        public Builder useMiddlewareWebChrome(MiddlewareWebChromeBase c) {
            if (chrome == null) chrome = c;
            else chrome.last().next = c;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object obj) {
            js.put(name, obj);
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
