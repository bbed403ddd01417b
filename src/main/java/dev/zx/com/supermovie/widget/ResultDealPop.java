/*
 * A centered popup that shows a title and one row per link. Each row has two buttons: one closes
 * the popup and opens VideoPlayerActivity with the link, the other closes it and opens
 * MediaPlayActivity with the link and the title. Rows are built once in onCreate from the list
 * given to the constructor.
 */
package dev.zx.com.supermovie.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbetro.develop.app.cast.VideoPlayerActivity;
import com.solbetro.develop.app.cast.ui.MediaPlayActivity;

import java.util.List;

import dev.zx.com.supermovie.R;

/**
 * Lists the links found on a page, each with local play and cast.
 */
public class ResultDealPop extends CenterPopupView {

    /**
     * The list is not copied here; rows are made from it only when the popup is first created, so
     * later changes to it are not shown.
     */
    private final List<String> links;
    private final String title;

    public ResultDealPop(Context context, List<String> links, String title) {
        super(context);
        this.links = links;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.result_deal_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.result_title)).setText(title);
        LinearLayout list = findViewById(R.id.result_list);
        for (String link : links) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.result_deal_item, list, false);
            ((TextView) row.findViewById(R.id.result_link)).setText(link);
            row.findViewById(R.id.result_play).setOnClickListener(v -> {
                // Both buttons dismiss the popup before the new screen starts.
                dismiss();
                VideoPlayerActivity.start(getContext(), link);
            });
            row.findViewById(R.id.result_cast).setOnClickListener(v -> {
                dismiss();
                MediaPlayActivity.start(getContext(), link, title);
            });
            list.addView(row);
        }
    }
}
