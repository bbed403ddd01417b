// Stand-in for Kalle (com.yanzhenjie.kalle): the main-thread callback of a request.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclass it with the succeed type as type argument, e.g. {@code new SimpleCallback<String>()
 * {...}}; the converter reads that type.
 */
public abstract class SimpleCallback<S> {

    public abstract void onResponse(SimpleResponse<S, String> response);

    public void onException(Exception e) {
    }

    public Type getSucceed() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }
}
