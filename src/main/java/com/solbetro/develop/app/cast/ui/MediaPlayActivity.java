/*
 * Casts one address to the chosen renderer and offers play, pause and stop. onCreate takes the
 * address from the intent extras, or else from a local item picked in the browse lists; with
 * neither, it shows ClingManager's remote item without casting again. Every cast, including picks
 * from the episode and route lists that arrive over RxBus, goes through cast. That method updates
 * the shared remote item and VConstants.CurrentUrl, sets the transport URI and then plays. Results
 * come back on UPnP threads, and report moves successful state text to the UI thread.
 */
package com.solbetro.develop.app.cast.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.callback.ControlCallback;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.entity.RemoteItem;
import com.solbetro.develop.app.cast.entity.VideoVo;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.manager.DeviceManager;
import com.solbetro.develop.app.cast.ui.adapter.VodPlayAdapter;
import com.solbetro.develop.app.cast.ui.adapter.VodSwitchAdapter;
import com.solbetro.develop.app.cast.utils.ToastUtil;

import org.fourthline.cling.support.model.item.Item;

import java.util.ArrayList;

/**
 * 投屏控制页面：把传入的地址（或本地列表选中的条目）投到当前设备，并提供播放、暂停、停止。
 * 打开时没有地址，则只显示并控制正在投屏的内容。选集与线路列表通过 RxBus 切换投屏地址。
 */
public class MediaPlayActivity extends AppCompatActivity {

    /**
     * These keys are shared by the two start methods and onCreate.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private TextView titleTx;
    private TextView stateTx;
    private VodSwitchAdapter switchAdapter;

    /** Opens the control screen for what is being cast. */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MediaPlayActivity.class));
    }

    /** Opens the control screen and casts url under title. */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, MediaPlayActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_play);
        titleTx = findViewById(R.id.media_title);
        stateTx = findViewById(R.id.media_state);
        // Read once, so a device chosen or lost later does not change the label until the screen
        // is recreated.
        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        ((TextView) findViewById(R.id.media_device)).setText(device == null
                ? "未连接设备" : device.getDevice().getDetails().getFriendlyName());

        ClingManager manager = ClingManager.getInstance();
        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        Item local = manager.getLocalItem();
        // Extras take priority over a local item; the first resource's value is the FileServer
        // address built while browsing.
        if (url == null && local != null) {
            // 本地列表选中的条目只投一次，之后再打开本页只控制它
            url = local.getResources().get(0).getValue();
            title = local.getTitle();
            manager.setLocalItem(null);
        }
        // Only a new address is cast; otherwise the screen just controls what the renderer already
        // has.
        boolean send = url != null;
        if (send) {
            // A fresh RemoteItem replaces any earlier one, with fixed values for creator, size,
            // duration and resolution.
            manager.setRemoteItem(new RemoteItem(title, url, "", 0L, "00:00:00", "", url));
        } else if (manager.getRemoteItem() != null) {
            url = manager.getRemoteItem().getUrl();
            title = manager.getRemoteItem().getTitle();
        } else {
            title = VConstants.CurrentUrl;
        }
        titleTx.setText(title);

        // The episode list holds one entry for the known address, or none.
        ArrayList<VideoVo> episodes = new ArrayList<>();
        if (url != null) {
            VideoVo vo = new VideoVo();
            vo.setTitle(title);
            vo.setPlayUrl(url);
            episodes.add(vo);
        }
        RecyclerView episodeList = findViewById(R.id.media_episodes);
        episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        episodeList.setAdapter(new VodPlayAdapter(episodes));
        RecyclerView routeList = findViewById(R.id.media_routes);
        routeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        switchAdapter = new VodSwitchAdapter(VConstants.resultEvents);
        routeList.setAdapter(switchAdapter);

        findViewById(R.id.media_play).setOnClickListener(v -> manager.play(report("正在播放", "播放失败：")));
        findViewById(R.id.media_pause).setOnClickListener(v -> manager.pause(report("已暂停", "暂停失败：")));
        findViewById(R.id.media_stop).setOnClickListener(v -> manager.stop(report("已停止", "停止失败：")));
        // Registered before the first cast so that list picks are received from then on; onDestroy
        // unregisters.
        RxBus.get().register(this);
        if (send) cast(url);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /** 选集列表选中的剧集：VodPlayAdapter 已用 setId 换好待播放地址。 */
    @Subscribe(tags = {@Tag("vod_list_data")})
    public void onEpisode(VideoVo vo) {
        titleTx.setText(vo.getTitle());
        cast(vo.getPlayUrl());
    }

    /** 线路列表选中的线路地址。 */
    @Subscribe(tags = {@Tag("vod_parse_result_tag")})
    public void onRoute(String url) {
        cast(url);
    }

    /** 设置远端的播放地址（带 DIDL 元数据），成功后播放。 */
    private void cast(String url) {
        ClingManager manager = ClingManager.getInstance();
        // An existing item keeps its title and other fields, and setId swaps both its id and its
        // url, which is the address setAVTransportURI sends.
        if (manager.getRemoteItem() == null) {
            manager.setRemoteItem(new RemoteItem(titleTx.getText().toString(), url, "", 0L, "00:00:00", "", url));
        } else {
            manager.getRemoteItem().setId(url);
        }
        // CurrentUrl changes before the route list is redrawn, so the adapter sees the new
        // address.
        VConstants.CurrentUrl = url;
        switchAdapter.notifyDataSetChanged();
        // Play is sent only after the renderer accepts the new URI; with no device chosen, the
        // error arrives at once through onError.
        manager.setAVTransportURI(manager.getRemoteItem(), new ControlCallback() {
            @Override
            public void onSuccess() {
                manager.play(report("正在播放", "播放失败："));
            }

            @Override
            public void onError(int code, String errMsg) {
                ToastUtil.showMessage("投屏失败：" + code + " " + errMsg);
            }
        });
    }

    /** 结果回到主线程显示：成功显示状态，失败以 toast 显示 VError 错误码。 */
    private ControlCallback report(String done, String failed) {
        return new ControlCallback() {
            @Override
            public void onSuccess() {
                // Success arrives on a UPnP thread, so the view update is posted to the UI thread;
                // onError may run on that thread or, for a missing device or service, on the
                // caller's thread.
                runOnUiThread(() -> stateTx.setText(done));
            }

            @Override
            public void onError(int code, String errMsg) {
                ToastUtil.showMessage(failed + code + " " + errMsg);
            }
        };
    }
}
