/*
 * Four distinct int codes, 0 to 3, for add, remove, insert and clear-all messages.
 */
package com.solbetro.develop.app.cast;

public class HandlerWhat {

    /** Handler 消息状态码 */
    public static final int ADD = 0;
    public static final int REMOVE = 1;
    public static final int INSERT = 2;
    public static final int CLEAR_ALL = 3;
}
