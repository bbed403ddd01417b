/*
 * Integer error codes, with 0 meaning no error. The fields are not final, so they can be
 * reassigned.
 */
package com.solbetro.develop.app.cast;

public class VError {

    /** 错误码 */
    // 未知错误
    public static int UNKNOWN = 1;
    // 系统错误
    public static int SYSTEM = 2;
    // 没有错误
    public static int NO_ERROR = 0;
    // 设备错误
    public static int DEVICE_IS_NULL = 100;
    // 服务错误
    public static int SERVICE_IS_NULL = 101;
}
