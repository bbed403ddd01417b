// Stand-in for Kalle (com.yanzhenjie.kalle): a GET sent by OkHttp, answered on the main thread.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One GET request. perform sends it on OkHttp's own threads and hands the converted response, or
 * the failure, to the callback on the main thread.
 */
public class SimpleUrlRequest {

    private final KalleConfig config;
    private final String url;
    private Converter converter;

    SimpleUrlRequest(KalleConfig config, String url) {
        this.config = config;
        this.url = url;
        this.converter = config.converter;
    }

    public SimpleUrlRequest converter(Converter converter) {
        this.converter = converter;
        return this;
    }

    /**
     * Only onResponse or onException is called here; Kalle's callback is also given onStart and
     * onEnd around them.
     */
    public <S> void perform(final SimpleCallback<S> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (config.network != null && !config.network.isAvailable()) {
            // A missing network fails with a ConnectException here, where Kalle reports a
            // NetworkError.
            main.post(() -> callback.onException(new ConnectException("网络不可用")));
            return;
        }
        config.client().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    SimpleResponse<S, String> result = converter.convert(callback.getSucceed(), String.class,
                            response.code(), response.body().string());
                    main.post(() -> callback.onResponse(result));
                } catch (Exception e) {
                    main.post(() -> callback.onException(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
