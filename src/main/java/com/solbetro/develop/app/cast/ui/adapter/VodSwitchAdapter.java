/*
 * Lists alternative playback lines for one video, labelled by number. A tap posts that line's play
 * URL on RxBus under "vod_parse_result_tag". The highlighted row is the one whose URL equals
 * VConstants.CurrentUrl, so the highlight follows that shared value rather than anything the
 * adapter stores.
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
import com.solbetro.develop.app.cast.ui.event.ParseResultEvent;
import com.solbetro.develop.app.cast.utils.ToastUtil;

import java.util.ArrayList;

public class VodSwitchAdapter extends RecyclerView.Adapter<VodSwitchAdapter.VodHolder> {

    private ArrayList<ParseResultEvent> infos;
    private final Gson gson;
    private String itemId;

    public VodSwitchAdapter(ArrayList<ParseResultEvent> infos) {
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
        holder.item.setSelected(false);
        // Lines are numbered from 1: position 0 shows as "线路1".
        holder.item.setText("线路" + (position + 1));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage("正在切换，请稍后");
                // The size check means a tap whose list has since shrunk posts nothing.
                if (infos != null && infos.size() > position) {
                    RxBus.get().post("vod_parse_result_tag", infos.get(position).getPlayUrl());
                }
            }
        });
        // The highlight comes from comparing this row's URL with the shared VConstants.CurrentUrl.
        if (VConstants.CurrentUrl.equals(infos.get(position).getPlayUrl())) {
            holder.item.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    /**
     * The rebind re-runs the CurrentUrl comparison on every row, so the highlight moves to the
     * line now playing.
     */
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
