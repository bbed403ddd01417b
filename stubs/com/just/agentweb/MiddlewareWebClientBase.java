// Stand-in for AgentWeb's MiddlewareWebClientBase (com.just.agentweb): a WebViewClient that hands each call to the next middleware, or to the default handling.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Only the callbacks overridden here reach the next middleware, and others such as onReceivedError
 * never reach it, whereas the library's middleware base forwards every WebViewClient callback down
 * the chain.
 */
public class MiddlewareWebClientBase extends WebViewClient {

    WebViewClient next;

    MiddlewareWebClientBase last() {
        MiddlewareWebClientBase m = this;
        while (m.next instanceof MiddlewareWebClientBase) m = (MiddlewareWebClientBase) m.next;
        return m;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (next != null) next.onPageStarted(view, url, favicon);
        else super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (next != null) next.onPageFinished(view, url);
        else super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (next != null) next.onLoadResource(view, url);
        else super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return next != null ? next.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return next != null ? next.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (next != null) next.onReceivedSslError(view, handler, error);
        else super.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return next != null ? next.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }
}
