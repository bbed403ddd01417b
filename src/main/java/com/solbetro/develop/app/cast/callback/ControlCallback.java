/*
 * Reports a control action's outcome: success, or an error code with a message.
 */
package com.solbetro.develop.app.cast.callback;

public interface ControlCallback {

    void onSuccess();

    void onError(int code, String errMsg);
}
