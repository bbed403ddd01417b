// Stand-in for Kalle (com.yanzhenjie.kalle): builds the OkHttp client that does the connecting.
package com.yanzhenjie.kalle;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Makes the OkHttp client with the config's timeouts, cookie store and interceptors.
 */
public class OkHttpConnectFactory {

    public static Builder newBuilder() {
        return new Builder();
    }

    OkHttpClient create(KalleConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .cookieJar(config.cookieStore);
        for (Interceptor interceptor : config.interceptors) builder.addInterceptor(interceptor);
        return builder.build();
    }

    public static class Builder {
        public OkHttpConnectFactory build() {
            return new OkHttpConnectFactory();
        }
    }
}
