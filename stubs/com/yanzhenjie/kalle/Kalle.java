// Stand-in for Kalle (com.yanzhenjie.kalle): the global config and GET requests handed to OkHttp.
package com.yanzhenjie.kalle;

/**
 * Entry point: holds the global {@link KalleConfig} and starts requests with it.
 */
public class Kalle {

    private static KalleConfig config;

    public static void setConfig(KalleConfig config) {
        Kalle.config = config;
    }

    /**
     * The config set last, or a default one when none was set.
     */
    private static synchronized KalleConfig getConfig() {
        if (config == null) config = KalleConfig.newBuilder().build();
        return config;
    }

    public static SimpleUrlRequest get(String url) {
        return new SimpleUrlRequest(getConfig(), url);
    }
}
