/*
 * Shows a DLNA content listing in a RecyclerView, with folders and items drawn from DIDL objects.
 * Item rows pick an icon from the suffix of their first resource's value: video thumbnails and
 * images are loaded with Glide, and audio and other files get fixed icons. A tap on any row is
 * passed to the listener set by setItemClickListener. A long press on an .mp4 row offers casting,
 * through that same listener, or local playback in VideoPlayerActivity.
 */
package com.solbetro.develop.app.cast.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.VideoPlayerActivity;
import com.solbetro.develop.app.cast.listener.ItemClickListener;

import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

/**
 * 本地内容列表 Adapter
 */
public class LocalContentAdapter extends RecyclerView.Adapter<LocalContentAdapter.ContentHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<DIDLObject> objectList;

    private ItemClickListener clickListener;
    /**
     * The order matters: index 0 casts and index 1 plays locally, as checked in onSelect.
     */
    String[] select = new String[]{"投屏播放","本地播放"};

    /**
     * The caller's list is stored as is, so changes the caller makes to it appear after refresh().
     */
    public LocalContentAdapter(Context context, List<DIDLObject> contents) {
        this.context = context;
        this.objectList = contents;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_common_layout, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        DIDLObject object = objectList.get(position);
        // Only .mp4 rows set a long-press chooser, so a recycled holder drops the earlier row's.
        holder.itemView.setOnLongClickListener(null);
        // Folders get a fixed icon and never a long-press chooser.
        if (object instanceof Container) {
            Container container = (Container) object;
            holder.nameView.setText(container.getTitle());
            holder.iconView.setImageResource(R.drawable.ic_floder);

        } else if (object instanceof Item) {
            Item item = (Item) object;
            holder.nameView.setText(item.getTitle());
            // The type is chosen by a case-sensitive suffix test on the first resource, so
            // "clip.MP4" is not treated as a video.
            if (item.getResources().get(0).getValue().endsWith(".mp4")) {
                final String videoUrl = item.getResources().get(0).getValue();
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_holder_video);
                // Glide loads the video URL into the icon, shows the placeholder until the load
                // resolves, then cross-fades over 300 ms.
                Glide.with(holder.iconView.getContext())
                        .load(videoUrl)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .apply(options)
                        .into(holder.iconView);

                // 长按选择投屏播放或本地播放
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new XPopup.Builder(context)
                                .asCenterList("选择播放方式", select,
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int which, String text) {
                                                // Choice 0 reports the row exactly as a plain tap
                                                // does. Any other choice starts the local player
                                                // with the same URL.
                                                if(which==0){
                                                    if (clickListener != null) {
                                                        clickListener.onItemClick(position, object);
                                                    }
                                                }else{
                                                    VideoPlayerActivity.start(holder.itemView.getContext(),videoUrl);
                                                }
                                            }
                                        })
                                .show();
                        // The long press is consumed, so releasing the touch does not also cast.
                        return true;
                    }
                });
            } else if (item.getResources().get(0).getValue().endsWith(".jpg") ||
                    item.getResources().get(0).getValue().endsWith(".png") ||
                    item.getResources().get(0).getValue().endsWith(".PNG") ||
                    item.getResources().get(0).getValue().endsWith(".jpeg") ||
                    item.getResources().get(0).getValue().endsWith(".JPG") ||
                    item.getResources().get(0).getValue().endsWith(".JPEG") ||
                    item.getResources().get(0).getValue().endsWith(".gif") ||
                    item.getResources().get(0).getValue().endsWith(".GIF")) {
                // Only the listed spellings match: .jpg, .JPG, .jpeg, .JPEG, .gif, .GIF, .png and
                // .PNG. A mixed case such as ".Jpg" falls through to the generic file icon.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_picture);
                Log.e("getPrintUrls", item.getResources().get(0).getValue());
                Glide.with(holder.iconView.getContext())
                        .load(item.getResources().get(0).getValue())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .apply(options)
                        .into(holder.iconView);

            } else if (item.getResources().get(0).getValue().endsWith(".mp3") ||
                    item.getResources().get(0).getValue().endsWith(".wav")) {
                // The audio suffixes are matched in lower case only, so ".MP3" gets the generic
                // file icon.
                holder.iconView.setImageResource(R.drawable.ic_yinpin);
            } else {
                holder.iconView.setImageResource(R.drawable.ic_file_holder);
            }
        }
        // Every row forces the icon visible, so a holder reused from anywhere shows it again.
        holder.iconView.setVisibility(View.VISIBLE);
        // Every row, folder or item, reports its position and object on a tap. The listener
        // decides whether to open or cast.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position, object);
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 设置列表点击监听
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    static class ContentHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;

        public ContentHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_name);
            iconView = itemView.findViewById(R.id.img_icon);
        }
    }
}
