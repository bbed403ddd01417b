/*
 * Centered popup that lists DLNA renderers found through ClingManager's registry and lets the user
 * pick one. On creation it attaches a device adapter to the list, registers a registry listener
 * and starts a search. Picking a row stores the device in DeviceManager, then refresh() calls the
 * owner's onRefresh and redraws the rows. The refresh and loading views clear the list and query
 * again, and help opens the Wi-Fi settings screen.
 */
package com.solbetro.develop.app.cast.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.listener.DlanDeviceListener;
import com.solbetro.develop.app.cast.listener.ItemClickListener;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.manager.DeviceManager;
import com.solbetro.develop.app.cast.ui.adapter.ClingDeviceAdapter;

public class DlanListPop extends CenterPopupView {

	private RecyclerView list;
	private View cancle, help;
	private TextView refresh;
	private ClingDeviceAdapter adapter;
	/**
	 * Owner callback told after a device is picked; may be null, which refresh() allows.
	 */
	private OnDeviceSelectedLisener lisener;

	public DlanListPop(Context context, OnDeviceSelectedLisener lisener) {
		super(context);
		this.lisener = lisener;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		list = findViewById(R.id.device_list);
		cancle = findViewById(R.id.dlan_to_cancel);
		help = findViewById(R.id.dlan_to_help);
		refresh = findViewById(R.id.refresh);
		ProgressBar loading = findViewById(R.id.loading);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

		adapter = new ClingDeviceAdapter(getContext());
		list.setLayoutManager(layoutManager);
		list.setAdapter(adapter);
		DlanDeviceListener registryListener = new DlanDeviceListener();
		// Without a registry no listener is added and no search starts, so the list shows only
		// what the adapter already has.
		if (ClingManager.getInstance().getRegistry() != null) {
			ClingManager.getInstance().getRegistry().addListener(registryListener);
			// 搜索设备
			ClingManager.getInstance().searchDevices();
		}

		adapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onItemClick(int pos, Object obj) {
				ClingDevice item = (ClingDevice) obj;
				// Becomes the current device that MainDlanActivity reads when it redraws its
				// device label.
				DeviceManager.getInstance().setCurrClingDevice(item);
				Toast.makeText(getContext(), "选择了设备 " + item.getDevice().getDetails().getFriendlyName(), Toast.LENGTH_LONG).show();
				refresh();
			}

			@Override
			public boolean onItemLongClick(int pos, Object obj) {
				return false;
			}
		});

		loading.setOnClickListener(view -> {
			adapter.clearAndRefresh();
		});

		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.clearAndRefresh();
			}
		});

		cancle.setOnClickListener(view -> {
			dismiss();
		});

		help.setOnClickListener(view -> {
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			getContext().startActivity(intent);
		});

	}

	/**
	 * Tells the owner first, then redraws the rows, so in MainDlanActivity the label updates and
	 * the popup closes before the list refreshes.
	 */
	public void refresh() {
		if (adapter == null) {
			adapter = new ClingDeviceAdapter(getContext());
			list.setAdapter(adapter);
		}
		if (lisener != null) {
			lisener.onRefresh();
		}
		adapter.refresh();
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.dlan_ui_device_pop_layout;
	}

	/**
	 * Does nothing until onCreate has made the adapter, so device events that arrive before the
	 * popup is first built change nothing.
	 */
	public void clearAndrefresh() {
		if (adapter != null) {
			adapter.clearAndRefresh();
		}
	}

	public interface OnDeviceSelectedLisener {
		void onRefresh();
	}

}
