// Stand-in for Kalle (com.yanzhenjie.kalle): logs each request line and answer code when enabled.
package com.yanzhenjie.kalle.connect.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor writing "GET url" and the answer code to the log under the given tag.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;
    private final boolean enable;

    public LoggerInterceptor(String tag, boolean enable) {
        this.tag = tag;
        this.enable = enable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (enable) Log.i(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (enable) Log.i(tag, response.code() + " " + request.url());
        return response;
    }
}
