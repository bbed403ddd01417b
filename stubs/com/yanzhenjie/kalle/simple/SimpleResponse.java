// Stand-in for Kalle (com.yanzhenjie.kalle): a converted answer, succeed or failed.
package com.yanzhenjie.kalle.simple;

/**
 * The HTTP code with either the succeed value or the failed one.
 */
public class SimpleResponse<S, F> {

    private final int code;
    private final S succeed;
    private final F failed;

    public SimpleResponse(int code, S succeed, F failed) {
        this.code = code;
        this.succeed = succeed;
        this.failed = failed;
    }
}
