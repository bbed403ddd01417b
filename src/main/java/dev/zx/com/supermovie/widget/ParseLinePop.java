/*
 * A centered popup whose rows are built once in onCreate from the line list in assets and the
 * stored choice. A tap writes the choice through JConfig, then closes the popup and calls the
 * listener, so the choice is saved before anything reacts to it.
 */
package dev.zx.com.supermovie.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import dev.zx.com.supermovie.R;
import dev.zx.com.supermovie.db.JConfig;
import dev.zx.com.supermovie.db.ParseInfo;

/**
 * Lists the parse lines with the current one checked. Tapping a line makes it current, closes the
 * popup and tells the listener.
 */
public class ParseLinePop extends CenterPopupView {

    private final OnSelectedListener listener;

    public ParseLinePop(Context context, OnSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.parse_line_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = findViewById(R.id.line_list);
        // Read once before the loop; when nothing is stored this is the first line, so that row
        // gets the check mark on a first open.
        ParseInfo current = JConfig.getParseCurrent();
        for (ParseInfo info : JConfig.getParseList()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_device_common_layout, list, false);
            ((TextView) row.findViewById(R.id.text_name)).setText(info.getName());
            // Lines are matched by name, not identity, because the stored choice is a new object
            // parsed from JSON; two lines sharing a name would both be checked.
            if (current != null && info.getName().equals(current.getName())) {
                row.findViewById(R.id.img_icon).setVisibility(VISIBLE);
            }
            row.setOnClickListener(v -> {
                // Saved before dismiss and the callback, so the listener already reads the new
                // line through JConfig.getParseCurrent.
                JConfig.setParseCurrent(info);
                dismiss();
                listener.onChosed();
            });
            list.addView(row);
        }
    }

    public interface OnSelectedListener {
        void onChosed();
    }
}
