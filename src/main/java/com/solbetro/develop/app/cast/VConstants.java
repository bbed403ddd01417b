/*
 * Static app-wide settings: preference keys, the current video link, a Jetty server port, and a
 * context that init stores and getContext returns.
 */
package com.solbetro.develop.app.cast;

import android.content.Context;

import com.solbetro.develop.app.cast.ui.event.ParseResultEvent;

import java.util.ArrayList;

/**
 * APP 配置信息
 */
public class VConstants {


    public static String CurrentUrl = "";//当前的视频链接
    /**
     * This field is not final, so any code may change the port at runtime.
     */
    public static  int JETTY_SERVER_PORT=57419;

    // 缓存当前使用的解析 key
    public static final String KEY_CURRENT_PARSE = "key_current_parse";
    public static final String AGREE_KEY = "agreement";
    public static final String CODEC_KEY = "play_codec";
    public static final String KEY_WEB_UA = "key_web_usa";
    public static final String ROOT_OBJECT_ID = "0";


    /** 解析的记录 */
    public static ArrayList<ParseResultEvent> resultEvents;


    /**
     * Stays null until init is called.
     */
    private static Context context;

    /**
     * 初始化全局变量
     */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
