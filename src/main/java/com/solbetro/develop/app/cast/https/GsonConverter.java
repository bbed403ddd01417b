package com.solbetro.develop.app.cast.https;

import com.google.gson.Gson;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * Kalle converter: a 2xx body becomes the succeed value, any other the failed one. String types
 * get the body as it is, other types are parsed from JSON with Gson.
 */
public class GsonConverter implements Converter {

    private static final Gson GSON = new Gson();

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, int code, String body) throws Exception {
        if (code >= 200 && code < 300) {
            return new SimpleResponse<>(code, this.<S>parse(succeed, body), null);
        }
        return new SimpleResponse<>(code, null, this.<F>parse(failed, body));
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(Type type, String body) {
        return type == String.class ? (T) body : GSON.fromJson(body, type);
    }
}
