/*
 * Builds the settings and about screen: each row opens a page, a dialog or a toast, and one row
 * chooses the video decoder. onCreate also installs a process-wide Kalle HTTP config, so requests
 * made after this page has opened use it. The decoder choice is kept in shared preferences under
 * VConstants.CODEC_KEY. That id drives three things that must agree: the label shown on entry, the
 * row preselected in the picker, and the player factory passed to VideoViewManager.
 */
package com.solbetro.develop.app.cast.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.https.GsonConverter;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;
import com.solbetro.develop.app.cast.utils.ToastUtil;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.OkHttpConnectFactory;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.connect.http.LoggerInterceptor;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.simple.cache.DiskCacheStore;

import java.util.concurrent.TimeUnit;

/**
 * 描述：我的设置页面
 */
public class SettingAboutActivity extends AppCompatActivity {

    /**
     * Adds no extras, because the page reads everything it shows from preferences and layout
     * resources.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingAboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        // 改变状态栏颜色，布局延伸到状态栏下
        getWindow().setStatusBarColor(Color.parseColor("#518BF4"));
        // With the layout-fullscreen flag, content is drawn under the status bar, so the layout
        // itself has to leave room at its top.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Connections time out after 25 seconds and reads after 10 seconds. Cookies are stored in
        // a database, and cached responses go under the app cache directory. Kalle.setConfig
        // replaces the global config every time this activity is created, not just once.
        KalleConfig config = KalleConfig.newBuilder()
                .connectionTimeout(25, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                // 使用OkHttp连接
                .connectFactory(OkHttpConnectFactory.newBuilder().build())
                // Cookie保持器
                .cookieStore(DBCookieStore.newBuilder(this).build())
                //  磁盘缓存的目录
                .cacheStore(DiskCacheStore.newBuilder(getCacheDir().getAbsolutePath()).build())
                // 包装网络监听
                .network(new BroadcastNetwork(this))
                // 日志拦截器
                .addInterceptor(new LoggerInterceptor("KalleSample", false))
                // 设置数据转换器
                .converter(new GsonConverter())
                .build();
        // 保存Kalle配置对象
        Kalle.setConfig(config);
        // 返回按钮
        findViewById(R.id.backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 检查更新
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two toasts are shown back to back and no version lookup is made.
                ToastUtil.showMessage("检查更新");
                ToastUtil.showMessage("当前已是最新版本");
            }
        });
        // 联系我们
        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactUsActivity.start(v.getContext());
            }
        });
        // 关于我们
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has an empty title and a confirm callback that does nothing, so
                // either button only closes it.
                new XPopup.Builder(v.getContext())
                        .asConfirm("", "ZX投屏\n版本号：0228.1.0.4"
                                , new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        })
                        .show();
            }
        });
        // 隐私政策
        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy policy is a remote page, while the agreement below is loaded from
                // the app's bundled assets.
                WebViewActivity.start(v.getContext(), "http://policy.cast.example/dlan_policy.html");
            }
        });
        // 服务协议
        findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(v.getContext(), "file:android_asset/agreement.html");
            }
        });
        // 播放解码设置
        final String[] codecNames = new String[]{"IJK解码", "EXO解码", "系统MediaPlay解码"};
        // The positions in codecNames must match the ids stored under "play_codec": 0 is IJK, 1 is
        // EXO, 2 is the system MediaPlayer. The stored id is also used as the preselected position in
        // the picker.
        final TextView codecTx = findViewById(R.id.codec_name);
        // When no decoder id has been saved, this defaults to 0 (IJK). An id outside 0 to 2
        // matches no case, and the label keeps its layout text.
        int codec = SharePreferencesUtil.getIntSharePreferences(this, VConstants.CODEC_KEY, 0);
        switch (codec) {
            case 0: {
                codecTx.setText("IJK解码");
                break;
            }
            case 1: {
                codecTx.setText("EXO解码");
                break;
            }
            case 2: {
                codecTx.setText("MediaPlay解码");
                break;
            }
        }
        findViewById(R.id.setcodec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read again on each click, so the picker preselects the latest choice:
                // after picking EXO, it reopens with position 1 checked.
                int codec = SharePreferencesUtil.getIntSharePreferences(SettingAboutActivity.this, VConstants.CODEC_KEY, 0);
                // Because the popup is destroyed on dismiss, each click builds a fresh one.
                // Passing null for icons gives text-only rows.
                new XPopup.Builder(SettingAboutActivity.this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .asCenterList("播放解码设置", codecNames, null, codec, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {

                                // Each case replaces the global player factory, updates the label
                                // and saves the id. The saved id is what the next visit and the
                                // next picker read, so a case that skipped the save would show the
                                // old decoder after reopening.
                                switch (position) {
                                    case 0: {
                                        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                                                .setPlayerFactory(IjkPlayerFactory.create())
                                                .build());
                                        codecTx.setText("IJK解码");
                                        SharePreferencesUtil.setIntSharePreferences(SettingAboutActivity.this, VConstants.CODEC_KEY, 0);
                                        break;
                                    }
                                    case 1: {
                                        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                                                .setPlayerFactory(ExoMediaPlayerFactory.create())
                                                .build());
                                        codecTx.setText("EXO解码");
                                        SharePreferencesUtil.setIntSharePreferences(SettingAboutActivity.this, VConstants.CODEC_KEY, 1);
                                        break;
                                    }
                                    case 2: {
                                        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                                                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                                                .build());
                                        codecTx.setText("MediaPlay解码");
                                        SharePreferencesUtil.setIntSharePreferences(SettingAboutActivity.this, VConstants.CODEC_KEY, 2);
                                        break;
                                    }

                                }
                            }
                        })
                        .show();
            }
        });
    }
}
