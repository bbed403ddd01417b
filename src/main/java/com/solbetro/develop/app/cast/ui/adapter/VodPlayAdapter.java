/*
 * Lists episodes as selectable buttons. A tap prepares the Cling remote item with the episode's
 * play URL and announces the episode on RxBus. The tap also marks that row as current. The current
 * row is identified by the MD5 of the episode's Gson JSON, held in itemId. setCurrentPlayItem
 * stores that key and rebinds every row so that only matching rows are highlighted.
 */
package com.solbetro.develop.app.cast.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.entity.RemoteItem;
import com.solbetro.develop.app.cast.entity.VideoVo;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.utils.MD5Utils;
import com.solbetro.develop.app.cast.utils.ToastUtil;

import java.util.ArrayList;

public class VodPlayAdapter extends RecyclerView.Adapter<VodPlayAdapter.VodHolder> {

    private ArrayList<VideoVo> infos;
    private final Gson gson;
    /**
     * The MD5 of the selected VideoVo's JSON. Any two episodes with identical fields produce the
     * same key and are both highlighted.
     */
    private String itemId;

    public VodPlayAdapter(ArrayList<VideoVo> infos) {
        this.infos = infos;
        gson = new Gson();
    }

    @Override
    public VodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_play_item, parent, false);
        return new VodHolder(view);
    }

    @Override
    public void onBindViewHolder(VodHolder holder, final int position) {
        // The selection is cleared first, so a recycled holder does not keep the previous row's
        // highlight.
        holder.item.setSelected(false);
        holder.item.setText(infos.get(position).getTitle());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared result list is emptied before switching, so results from the previous
                // episode are not reused.
                if (VConstants.resultEvents != null) {
                    VConstants.resultEvents.clear();
                }
                ToastUtil.showMessage("正在切换，请稍后");
                try {
                    // Only the first tap builds a remote item with fixed metadata. Later taps
                    // reuse that item and change only its id to the new play URL.
                    if (ClingManager.getInstance().getRemoteItem() == null) {
                        ClingManager.getInstance().setRemoteItem(new RemoteItem(
                                infos.get(position).getTitle(), "p1302", "朴树", 25203597L, "00:00:00", "1280x720", infos.get(position).getPlayUrl()));
                    }
                    //给远端dlna协议替换待播放uri
                    ClingManager.getInstance().getRemoteItem().setId(infos.get(position).getPlayUrl());
                    // Subscribers of "vod_list_data" receive the full VideoVo of the tapped row.
                    RxBus.get().post("vod_list_data", infos.get(position));
                    setCurrentPlayItem(MD5Utils.stringToMD5(gson.toJson(infos.get(position))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This row is highlighted when its JSON hash equals the stored key.
        if (MD5Utils.stringToMD5(gson.toJson(infos.get(position))).equals(itemId)) {
            holder.item.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    public void setCurrentPlayItem(String itemId) {
        this.itemId = itemId;
        notifyDataSetChanged();
    }

    class VodHolder extends RecyclerView.ViewHolder {

        TextView item;

        public VodHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.btPlayText);
        }
    }
}
