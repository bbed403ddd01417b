/*
 * Lists cast devices from DeviceManager in a RecyclerView. The adapter keeps its own snapshot
 * list, copied from the manager when constructed and again in clearAndRefresh. Each row shows the
 * device's friendly name and marks the manager's current device with an icon. Taps go to the
 * listener set by setItemClickListener, along with the bound position and device.
 */
package com.solbetro.develop.app.cast.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.listener.ItemClickListener;
import com.solbetro.develop.app.cast.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备列表 Adapter
 */
public class ClingDeviceAdapter extends RecyclerView.Adapter<ClingDeviceAdapter.ClingHolder> {

    private LayoutInflater layoutInflater;
    /**
     * A private copy of the manager's list, so manager changes show only after clearAndRefresh
     * copies them again.
     */
    private List<ClingDevice> clingDevices;

    private ItemClickListener clickListener;

    public ClingDeviceAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);

        // 加入设备列表
        this.clingDevices = new ArrayList<>();
        // The manager list is reset before the copy, so a new adapter starts from whatever the
        // manager holds after its reset.
        DeviceManager.getInstance().resetClingDeviceList();
        clingDevices.addAll(DeviceManager.getInstance().getClingDeviceList());
    }

    @Override
    public ClingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_device_common_layout, parent, false);
        return new ClingHolder(view);
    }

    @Override
    public void onBindViewHolder(ClingHolder holder, int position) {
        ClingDevice clingDevice = clingDevices.get(position);
        // The current device is read on every bind, so a plain refresh() is enough to move the
        // check icon after the selection changes.
        final ClingDevice curr = DeviceManager.getInstance().getCurrClingDevice();
        // The check icon appears only when both this device and the current one have a non-empty
        // friendly name and the names are equal. Devices are matched by name, so two devices with
        // the same name are both marked. If either name is missing, the icon is hidden.
        if (clingDevice.getDevice() != null && clingDevice.getDevice().getDetails() != null &&
                !TextUtils.isEmpty(clingDevice.getDevice().getDetails().getFriendlyName()) &&
                curr != null && curr.getDevice() != null && curr.getDevice().getDetails() != null &&
                !TextUtils.isEmpty(curr.getDevice().getDetails().getFriendlyName())) {
            if (clingDevice.getDevice().getDetails().getFriendlyName().equals(curr.getDevice().getDetails().getFriendlyName())) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        } else holder.iconView.setVisibility(View.INVISIBLE);
        // Rows without a friendly name get no text and no click listener, so a recycled holder
        // drops the earlier device's.
        if (clingDevice.getDevice() != null && clingDevice.getDevice().getDetails() != null &&
                !TextUtils.isEmpty(clingDevice.getDevice().getDetails().getFriendlyName())) {
            holder.nameView.setText(clingDevice.getDevice().getDetails().getFriendlyName());
            // The lambda captures this bind's position and device, and the listener receives
            // exactly those.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(position, clingDevice);
                }
            });
        } else {
            holder.nameView.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return clingDevices.size();
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // This only rebinds the existing snapshot and does not copy the manager's list again.
        notifyDataSetChanged();
    }

    /**
     * 设置列表点击监听
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 清除并刷新
     */
    public void clearAndRefresh() {
        // Clearing and refilling the same list instance keeps the size in step with what is about
        // to be rebound.
        clingDevices.clear();
        clingDevices.addAll(DeviceManager.getInstance().getClingDeviceList());
        notifyDataSetChanged();
    }

    static class ClingHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;

        public ClingHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_name);
            iconView = itemView.findViewById(R.id.img_icon);
        }
    }
}
