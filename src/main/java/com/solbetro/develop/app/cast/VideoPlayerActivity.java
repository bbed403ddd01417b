/*
 * Player screen. start launches it with a URL in the play_url extra. onCreate reads that extra,
 * builds a standard controller with prepare, complete, error, gesture and on-demand control parts,
 * attaches it to the video view and starts playback. An empty or missing URL leaves the screen
 * with no controller and nothing playing.
 */
package com.solbetro.develop.app.cast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.solbetro.develop.app.cast.ui.BaseActivity;

public class VideoPlayerActivity extends BaseActivity<VideoView> {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("play_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // This is assigned before the URL check, so the field holds the view even when onCreate
        // returns early.
        mVideoView = findViewById(R.id.player);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        View decorView = getWindow().getDecorView();
        // Lays content out under the status bar and asks for dark status bar icons, which suit the
        // white status bar colour set above.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        String url = getIntent().getStringExtra("play_url");
        if (TextUtils.isEmpty(url))
            return;

        // 视频的控制器
        StandardVideoController controller = new StandardVideoController(this);
        // 是否开启重力旋转
        controller.setEnableOrientation(true);
        // 是否开启拖动播放进度
        controller.setCanChangePosition(true);

        PrepareView prepareView = new PrepareView(this);//准备播放界面
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(this));//自动完成播放界面
        controller.addControlComponent(new ErrorView(this));//错误界面
        controller.addControlComponent(new GestureView(this));//手势控制
        controller.addControlComponent(new VodControlView(this));//点播控制条

        // 设置控制器
        mVideoView.setVideoController(controller);

        // The URL is set before start so that playback begins on this source.
        mVideoView.setUrl(url);
        mVideoView.start();
    }

}
