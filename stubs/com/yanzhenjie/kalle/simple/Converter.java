// Stand-in for Kalle (com.yanzhenjie.kalle): turns a response body into a SimpleResponse.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

/**
 * Converts the body of an answer with the given code into the succeed or failed value.
 */
public interface Converter {

    <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, int code, String body) throws Exception;
}
