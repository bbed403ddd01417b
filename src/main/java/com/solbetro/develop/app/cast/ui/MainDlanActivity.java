/*
 * Main screen for casting: three tabs of local media, a label for the current renderer, a device
 * picker popup and a button to cast a typed URL. Queries go to ClingManager.searchLocalContent
 * with a category or folder id. Results come back as EventBus events, one event type per category,
 * and each handler builds a list and hands it to that category's fragment through reloadData. The
 * activity gets those events only between onStart and onStop. Picking a device in DlanListPop
 * calls back into init(), which redraws the label and closes the popup.
 */
package com.solbetro.develop.app.cast.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.antiless.support.widget.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.manager.DeviceManager;
import com.solbetro.develop.app.cast.ui.adapter.ContentPageAdapter;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_MUSIC;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_PICTURE;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_VIDEO;
import com.solbetro.develop.app.cast.ui.event.DeviceEvent;
import com.solbetro.develop.app.cast.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * dlan 主界面
 */
public class MainDlanActivity extends AppCompatActivity {

    /**
     * Parallel arrays: tab position i has title tabTitles[i] and id tabIds[i]. Their order must match
     * the fragment order in initFragment (picture, video, music).
     */
    String[] tabTitles = new String[]{"图片", "视频", "音频"};
    int[] tabIds = new int[]{30, 20, 10};

    /**
     * Starts at 30 to match the first tab, since no selection event fires before the user switches
     * tabs.
     */
    private int currId = 30;
    /**
     * Text of the activity's search box; it stays null until the user types, and TextUtils.isEmpty
     * treats null as no filter.
     */
    private String editWord;
    private EditText editText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LocalContentFragment musicFragment;
    private LocalContentFragment videoFragment;
    private LocalContentFragment pictureFragment;
    /**
     * XPopup wrapper around dlanListPop; showing and dismissing go through this, while list
     * refreshes go to dlanListPop directly.
     */
    private BasePopupView devicePop;
    private DlanListPop dlanListPop;
    /**
     * Label that shows the current device and, as init() decides, opens either the picker or the
     * control page.
     */
    private TextView currDevice;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainDlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_main);

        tabLayout = findViewById(R.id.tablayout);
        ImageView backUp = findViewById(R.id.backup);
        backUp.setVisibility(View.INVISIBLE);
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingAboutActivity.start(view.getContext());
            }
        });
        viewPager = findViewById(R.id.tab_vp);
        currDevice = findViewById(R.id.curr_device);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.getWindow().setStatusBarColor(Color.WHITE);
        // The light-status-bar flag makes the status icons dark so they stay visible on white;
        // layout fullscreen draws content beneath the bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The lisener field is already set here, because field initialisers run when the activity
        // is constructed, before onCreate.
        dlanListPop = new DlanListPop(this, lisener);
        devicePop = new XPopup.Builder(this).asCustom(dlanListPop);
        // Called here and again in onResume, so the label is redrawn each time the activity
        // returns to the foreground.
        init();

        findViewById(R.id.fab_screen_cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(MainDlanActivity.this)
                        .asInputConfirm("输入地址", "输入播放地址", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                if (TextUtils.isEmpty(text)) {
                                    ToastUtil.showMessage("地址不能为空");
                                    return;
                                }

                                if (!text.startsWith("http")) {
                                    ToastUtil.showMessage("地址不合法");
                                    return;
                                }
                                MediaPlayActivity.start(MainDlanActivity.this, text, "输入播放投屏");
                            }
                        }).show();
            }
        });

        editText = findViewById(R.id.search);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // currId is always one of the tab ids, so this queries the selected tab's category
                // root; the event handlers then filter the results by editWord.
                if (currId != 0) {
                    editWord = s.toString();
                    searchLocalContent(String.valueOf(currId));
                }
            }
        });
        backUp.setOnClickListener(view -> {
            finish();
        });

        initFragment();
    }


    private void searchLocalContent(String id) {
        ClingManager.getInstance().searchLocalContent(id);
    }


    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    private void init() {
        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        // A device without services counts as unconnected, so the label offers the picker instead
        // of the control page.
        if (device == null || !device.getDevice().hasServices()) {
            currDevice.setText("未连接设备，点击连接");
            currDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The isShow guard keeps a second tap from showing the popup again while it is
                    // open.
                    if (devicePop != null && !devicePop.isShow()) {
                        devicePop.show();
                    }
                }
            });
            currDevice.setTextColor(getResources().getColor(R.color.colorUnSelected));
        } else {
            // Friendly name on the first line and a prompt to open the controls on the second.
            currDevice.setText(device.getDevice().getDetails().getFriendlyName() + "\n点击进入控制页面");
            currDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaPlayActivity.start(MainDlanActivity.this);
                }
            });
            currDevice.setTextColor(getResources().getColor(R.color.colorSelected));
        }
    }


    private void initFragment() {

        // These arguments are the category ids sent to searchLocalContent and match the values in
        // tabIds.
        musicFragment = LocalContentFragment.newInstance(10);
        videoFragment = LocalContentFragment.newInstance(20);
        pictureFragment = LocalContentFragment.newInstance(30);

        // All three fragments share one listener that opens the device popup.
        musicFragment.setDeviceListener(deviceListener);
        videoFragment.setDeviceListener(deviceListener);
        pictureFragment.setDeviceListener(deviceListener);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // This order fixes the tab positions (0 picture, 1 video, 2 music), which
        // tabTitles and tabIds must follow.
        fragmentList.add(pictureFragment);
        fragmentList.add(videoFragment);
        fragmentList.add(musicFragment);
        ContentPageAdapter adapter = new ContentPageAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab position to its category id; for example, position 1 gives 20
                // (video).
                currId = tabIds[tab.getPosition()];
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

    }

    /**
     * Containers take precedence: if the result has any, its items are dropped and only folders
     * are shown. Otherwise items are kept, filtered by editWord when it is not empty; for example,
     * editWord "trip" keeps "trip.mp4" and drops "home.mp4". The finished list is posted to the
     * tab layout, so reloadData runs in a later main-thread pass and then applies the fragment's
     * own filter as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_VIDEO event) {
        List<DIDLObject> objectList = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            objectList.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord)) {
                objectList.addAll(event.content.getItems());
            } else {
                for (int i = 0; i < event.content.getItems().size(); i++) {
                    if (event.content.getItems().get(i).getTitle().contains(editWord))
                        objectList.add(event.content.getItems().get(i));
                }
            }
        }
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                videoFragment.reloadData(objectList);
            }
        });
    }


    /**
     * Same filtering as the video handler, delivered to the picture tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_PICTURE event) {
        List<DIDLObject> objectList = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            objectList.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord)) {
                objectList.addAll(event.content.getItems());
            } else {
                for (int i = 0; i < event.content.getItems().size(); i++) {
                    if (event.content.getItems().get(i).getTitle().contains(editWord))
                        objectList.add(event.content.getItems().get(i));
                }
            }
        }
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                pictureFragment.reloadData(objectList);
            }
        });
    }

    /**
     * Same filtering again, for the music tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_MUSIC event) {
        List<DIDLObject> objectList = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            objectList.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord)) {
                objectList.addAll(event.content.getItems());
            } else {
                for (int i = 0; i < event.content.getItems().size(); i++) {
                    if (event.content.getItems().get(i).getTitle().contains(editWord))
                        objectList.add(event.content.getItems().get(i));
                }
            }
        }
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                musicFragment.reloadData(objectList);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so results that arrive while the activity is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Clears and re-queries the popup's list on each device event; before the popup has been
     * built, this does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent deviceEvent) {
        dlanListPop.clearAndrefresh();
    }

    /**
     * Called by DlanListPop after a device is picked; redraws the label with the new device and
     * closes the popup if it is open.
     */
    DlanListPop.OnDeviceSelectedLisener lisener = new DlanListPop.OnDeviceSelectedLisener() {
        @Override
        public void onRefresh() {
            init();
            if (devicePop != null && devicePop.isShow()) {
                devicePop.dismiss();
            }
        }
    };


    /**
     * Given to each LocalContentFragment; opens the device popup unless it is already showing.
     */
    LocalContentFragment.OnDeviceListener deviceListener = new LocalContentFragment.OnDeviceListener() {
        @Override
        public void show() {
            if (devicePop != null && !devicePop.isShow()) {
                devicePop.show();
            }
        }
    };


}
