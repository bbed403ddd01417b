/*
 * Keeps a process-wide context and sets up casting. init stores the context, starts the Cling
 * service and picks the video player backend from a saved preference, and refreshLocalVideoContent
 * asks the same manager to rescan local videos. All state is static, so init must run first: until
 * then getContext returns null and a failed refresh stays silent.
 */
package com.solbetro.develop.app.cast;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.server.MediaServer;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;
import com.solbetro.develop.app.cast.utils.VMLog;

import java.util.HashSet;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;

public class DlanApplication {

    private static Context appContext;
    public static HashSet<DIDLObject> videoList;
    public static DIDLContent videoContentList, musicContentList, picContentList;

    public static void init(Context context) {
        appContext = context;
        //log开关
        VMLog.setDebug(0);
        //初始化 Dlan 服务
        try {
            // A failure here is only printed, so init still goes on to configure the player.
            ClingManager.getInstance().startClingService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 播放器
        int playType = SharePreferencesUtil.getIntSharePreferences(context, VConstants.CODEC_KEY, 0);
        switch (playType) {
            case 0:
                VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                                                   .setPlayerFactory(IjkPlayerFactory.create())
                                                   .build());
                break;
            case 1:
                VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                                                   .setPlayerFactory(ExoMediaPlayerFactory.create())
                                                   .build());
                break;
            case 2:
                VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                                                   .setPlayerFactory(AndroidMediaPlayerFactory.create())
                                                   .build());
                break;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 刷新本地视频目录
     */
    public static void refreshLocalVideoContent() {
        try {
            // If the search throws, the catch falls back to a toast and a refresh.action
            // broadcast.
            ClingManager.getInstance().searchLocalContent(MediaServer.VIDEO);
        } catch (Exception e) {
            // Without a context from init there is nothing to show a toast or send a broadcast
            // with, so the failure is dropped.
            if (appContext == null) {
                return;
            }
            Toast.makeText(appContext, "页面重建中，请稍等", Toast.LENGTH_SHORT).show();
            //发送广播刷新界面
            Intent intent = new Intent();
            intent.setAction("refresh.action");
            if (appContext != null) {
                appContext.sendBroadcast(intent);
            }
        }
    }
}
