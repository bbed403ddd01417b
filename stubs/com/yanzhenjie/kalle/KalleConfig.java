// Stand-in for Kalle (com.yanzhenjie.kalle): timeouts and parts the OkHttp client is built from.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.cache.DiskCacheStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Request settings. The OkHttp client is built from them once, on the first request.
 */
public class KalleConfig {

    long connectTimeout = 10000;
    long readTimeout = 10000;
    /**
     * The default factory here makes OkHttp clients, whereas Kalle defaults to URLConnection; the
     * cookie store and interceptors are also OkHttp types here rather than Kalle's own.
     */
    OkHttpConnectFactory connectFactory = OkHttpConnectFactory.newBuilder().build();
    CookieJar cookieStore = CookieJar.NO_COOKIES;
    DiskCacheStore cacheStore;
    BroadcastNetwork network;
    final List<Interceptor> interceptors = new ArrayList<>();
    Converter converter;
    private OkHttpClient client;

    public static Builder newBuilder() {
        return new Builder();
    }

    synchronized OkHttpClient client() {
        if (client == null) client = connectFactory.create(this);
        return client;
    }

    public static class Builder {
        private final KalleConfig config = new KalleConfig();

        public Builder connectionTimeout(long timeout, TimeUnit unit) {
            config.connectTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            config.readTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder connectFactory(OkHttpConnectFactory factory) {
            config.connectFactory = factory;
            return this;
        }

        public Builder cookieStore(CookieJar store) {
            config.cookieStore = store;
            return this;
        }

        public Builder cacheStore(DiskCacheStore store) {
            config.cacheStore = store;
            return this;
        }

        public Builder network(BroadcastNetwork network) {
            config.network = network;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            config.interceptors.add(interceptor);
            return this;
        }

        public Builder converter(Converter converter) {
            config.converter = converter;
            return this;
        }

        public KalleConfig build() {
            return config;
        }
    }
}
