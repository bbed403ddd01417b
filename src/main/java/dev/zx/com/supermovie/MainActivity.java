/*
 * Home screen that starts the app's setup, checks the storage permission, and sends the user to
 * local media lists, to URL entry, or to MediaPlayActivity. onCreate wires each button: music goes
 * through the permission check in preCheck, while video and pictures open ItemListActivity
 * directly. The status line and the device popup both follow DeviceManager's current ClingDevice.
 * With none, or with one that has no services, they offer the device list; otherwise they open
 * MediaPlayActivity. EventBus device events, received between onStart and onStop, refresh the
 * popup's list, and the popup's onRefresh callback re-runs init to update the status line.
 */
package dev.zx.com.supermovie;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.solbetro.develop.app.cast.DlanApplication;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.manager.DeviceManager;
import com.solbetro.develop.app.cast.ui.DlanListPop;
import com.solbetro.develop.app.cast.ui.MediaPlayActivity;
import com.solbetro.develop.app.cast.ui.SettingAboutActivity;
import com.solbetro.develop.app.cast.ui.event.DeviceEvent;
import com.solbetro.develop.app.cast.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity  {



    @BindView(R.id.remote_layout)
    CardView remoteCast;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.func_layout)
    CardView funcLayout;
    @BindView(R.id.control_btn)
    CardView controlBtn;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.go_control)
    TextView goControl;
    @BindView(R.id.state_text)
    TextView stateTx;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.native_video)
    TextView nativeVideo;
    @BindView(R.id.native_mp3)
    TextView nativeMp3;
    @BindView(R.id.native_pic)
    TextView nativePic;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.ad_btn)
    FrameLayout adContent;
    @BindView(R.id.ic_set)
    ImageView set;
    /**
     * Both popups are built once in onCreate; devicePop wraps dlanListPop, so showing devicePop
     * shows the same list that the device event handler refreshes.
     */
    private BasePopupView devicePop;
    private DlanListPop dlanListPop;

        /**
         * Called back by the device list popup; it re-reads the current device into the status
         * line and closes the popup if it is open.
         */
        DlanListPop.OnDeviceSelectedLisener lisener = new DlanListPop.OnDeviceSelectedLisener() {
        @Override
        public void onRefresh() {
            init();
            if (devicePop != null && devicePop.isShow()) devicePop.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#518BF4"));
        }
        // This setup runs on every onCreate; the QbSdk callbacks only log, so nothing here waits
        // for them.
        DlanApplication.init(getApplicationContext());
        QbSdk.canOpenWebPlus(getApplicationContext());
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.e("getPreInitRe", "yes" + QbSdk.getMiniQBVersion(getApplicationContext()));
            }

            @Override
            public void onViewInitFinished(boolean arg0) {

                Log.e("getPreInitRe", "yes" + arg0);
            }
        });
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        DlanApplication.refreshLocalVideoContent();
        // The popup is created before any listener can show it and before onStart registers the
        // event handler that uses dlanListPop.
        dlanListPop = new DlanListPop(this, lisener);
        devicePop = new XPopup.Builder(this).asCustom(dlanListPop);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingAboutActivity.start(v.getContext());
            }
        });

        // Exit asks for confirmation and then finishes this activity.
        exit.setOnClickListener(v -> {
            new XPopup.Builder(v.getContext()).asConfirm("确定退出应用？", "", new OnConfirmListener() {
                @Override public void onConfirm() {
                    finish();
                }
            })
                    .show();

        });


        remoteCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(MainActivity.this)
                        .asInputConfirm("输入地址", "输入播放地址", new OnInputConfirmListener() {
                            @Override public void onConfirm(String text) {
                                if (TextUtils.isEmpty(text)) {
                                    ToastUtil.showMessage("地址不能为空");
                                    return;
                                }
                                if (!text.startsWith("http")) {
                                    ToastUtil.showMessage("地址不合法");
                                    return;
                                }
                                MediaPlayActivity.start(MainActivity.this, text, "输入播放投屏");
                            }
                        })
                        .show();

            }
        });



        // Music is the one local list gated by preCheck; the video and picture buttons start
        // ItemListActivity without a permission check.
        nativeMp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preCheck(10);
            }
        });

        nativeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemListActivity.start(MainActivity.this,20);
            }
        });
        nativePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemListActivity.start(MainActivity.this,30);
            }
        });
        goControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToCenter();
            }
        });
        controlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToCenter();
            }
        });
        // At startup the permission result decides only whether init fills the status line. If
        // permission is refused, init is not run from here, and the status text stays as the
        // layout sets it until onRefresh runs.
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean granted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        grantPermission(rxPermissions, granted);
    }

    private void next(){};

    /**
     * Opens the list at once when READ_EXTERNAL_STORAGE is already held. Otherwise it hands off to
     * the three-argument grantPermission, which opens the list only after the user confirms the
     * dialog and the system grants the request.
     */
    private void preCheck(int source){
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean granted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (granted) {
            ItemListActivity.start(MainActivity.this,source);
        } else {
            grantPermission(rxPermissions, granted,source);
        }
    }


    /**
     * Cancelling the dialog and denying the system request both end with the same toast and no
     * navigation. The only caller here is preCheck on its not-granted path, so granted arrives
     * false.
     */
    private void grantPermission(RxPermissions rxPermissions, boolean granted,int source){
        if (!granted){
            new XPopup.Builder(MainActivity.this).asConfirm("提示", "ZX投屏需要读取你的本地文件目录才能播放本地视频，点击确定授予读取权限",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(result-> {
                                if (!result) {
                                    Toast.makeText(MainActivity.this, "你没有授权读写文件权限，将无法读取本地媒体文件，部分功能将无法正常使用", Toast.LENGTH_SHORT).show();
                                } else {

                                    ItemListActivity.start(MainActivity.this,source);

                                }
                            });
                        }
                    }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    Toast.makeText(MainActivity.this, "你没有授权读写文件权限，将无法读取本地媒体文件，部分功能将无法正常使用", Toast.LENGTH_SHORT).show();
                }
            }).show();
        } else {
            ItemListActivity.start(MainActivity.this,source);
        }

    }

    /**
     * Same dialog flow as the overload above, but a grant leads to init instead of a list screen;
     * onCreate calls it with a freshly read granted flag.
     */
    private void grantPermission(RxPermissions rxPermissions, boolean granted){
        if (!granted){
            new XPopup.Builder(MainActivity.this).asConfirm("提示", "ZX投屏需要读取你的本地文件目录才能播放本地视频，点击确定授予读取权限",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(result-> {
                                if (!result) {
                                    Toast.makeText(MainActivity.this, "你没有授权读写文件权限，将无法读取本地媒体文件，部分功能将无法正常使用", Toast.LENGTH_SHORT).show();
                                } else {

                                    init();

                                }
                            });
                        }
                    }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    Toast.makeText(MainActivity.this, "你没有授权读写文件权限，将无法读取本地媒体文件，部分功能将无法正常使用", Toast.LENGTH_SHORT).show();
                }
            }).show();
        } else {
            init();
        }

    }

    private void showAd(View v) {
        adContent.removeAllViews();
        adContent.addView(v);
    }



    /**
     * Joins the external storage directory and a fixed folder name into a string; no directory is
     * created here.
     */
    public static String getPath() {
        return Environment.getExternalStorageDirectory() + "/MovieDownload";
    }

    /**
     * Uses the same device test as init: a null device, or one whose getDevice() has no services,
     * counts as not connected. The popup is then shown unless it is already visible, so repeated
     * taps do not stack it.
     */
    private void clickToCenter() {
        ClingDevice clingDevice = DeviceManager.getInstance().getCurrClingDevice();
        if (clingDevice == null || !clingDevice.getDevice().hasServices()) {
            if (devicePop != null&& !devicePop.isShow()) {
                devicePop.show();
            }
        } else {
            MediaPlayActivity.start(this);

        }
    }



    /**
     * Each call also replaces the status text's click listener, so the tap action matches the
     * device state at the last init, not necessarily the current one.
     */
    private void init(){
        ClingDevice clingDevice = DeviceManager.getInstance().getCurrClingDevice();
        if (clingDevice == null || !clingDevice.getDevice().hasServices()){
            stateTx.setText("未连接设备，点击连接");
            stateTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (devicePop != null&& !devicePop.isShow()) {
                        devicePop.show();
                    }
                }
            });
        }else{
            stateTx.setText(clingDevice.getDevice().getDetails().getFriendlyName());
            stateTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayActivity.start(MainActivity.this);
                }
            });
        }
    }

    /**
     * Handlers are registered only while the activity is started, so device changes made while it
     * is stopped do not refresh the popup until an event arrives after onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** Renderers found or lost while the device popup is open show up in it at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent deviceEvent) {
        dlanListPop.clearAndrefresh();
    }

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
     * the Snackbar.
     */
    private long mExitTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at t=10000 ms shows the hint and stores 10000.
        // A next press at 11500 ms gives a gap of 1500, not above 2000, and goes on to the default
        // back handling; had it come at 12600 ms, the gap of 2600 would show the hint again and
        // reset the timer.
        if((System.currentTimeMillis()-mExitTime) > 2000){
            Snackbar.make(root,"再按一次退出噢~",Snackbar.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();

        }else {
            super.onBackPressed();
        }
    }




}
