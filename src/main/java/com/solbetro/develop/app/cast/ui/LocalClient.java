/*
 * WebView client that logs the URL of every resource request at error level, then returns whatever
 * the base class returns, so pages load as they would without it.
 */
package com.solbetro.develop.app.cast.ui;

import android.os.Bundle;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LocalClient extends WebViewClient {
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        Log.e("getPrintIntercept1", url);
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * Each overload logs under its own tag, so the log shows which callback variant the WebView
     * invoked.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Log.e("getPrintIntercept2", webResourceRequest.getUrl().toString());
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
        Log.e("getPrintIntercept", webResourceRequest.getUrl().toString());
        return super.shouldInterceptRequest(webView, webResourceRequest, bundle);
    }
}
