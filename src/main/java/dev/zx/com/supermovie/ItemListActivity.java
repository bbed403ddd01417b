/*
 * Shows a list of local media for one media kind, chosen by an int code in the launching Intent;
 * 10, 20 and 30 each set a title, and any other value leaves the layout's title as it is. onCreate
 * places a LocalContentFragment for that code in the content container. Each text change in the
 * search box stores the typed word and asks ClingManager for a local content search by the code.
 * Results come back as EventBus events of three kinds, received only between onStart and onStop.
 * Each handler builds a list from the result, filtering items by the stored word, and hands it to
 * the fragment through reloadData.
 */
package dev.zx.com.supermovie;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.ui.LocalContentFragment;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_MUSIC;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_PICTURE;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_VIDEO;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemListActivity extends AppCompatActivity {

    @BindView(R.id.content)
    FrameLayout content;

    @BindView(R.id.edit_tx)
    EditText editText;
    @BindView(R.id.backup)
    ImageView backUp;
    @BindView(R.id.title)
    TextView title;

    private LocalContentFragment contentFragment;
    private String editWord;


    /**
     * Callers pass the media code that onCreate reads back; MainActivity uses 10, 20 and 30.
     */
    public static void start(Context context, int playCodec) {
        Intent intent = new Intent(context, ItemListActivity.class);
        intent.putExtra("play_codec", playCodec);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
            // Setting the status bar colour needs API 21, hence the guard; the fullscreen layout
            // flag below lays the content out under that bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#518BF4"));
        }
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; title and editText are used just below.
        ButterKnife.bind(this);
        // 0 is the default when no extra was given; it keeps the layout's own title and, in the
        // watcher below, turns searching off.
        int code = getIntent().getIntExtra("play_codec",0);
        switch (code) {
            case 10:
                title.setText("音乐");
                break;
            case 20:
                title.setText("视频");
                break;
            case 30:
                title.setText("图片");
                break;
            default:
                break;
        }
        contentFragment = LocalContentFragment.newInstance(code);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops a list restored after a rotation, so only the new one, which the results
        // reload, is in the container. commitAllowingStateLoss does not throw if state has already
        // been saved, but the change can then be lost when the activity is restored.
        fragmentTransaction.replace(R.id.content,contentFragment);
        fragmentTransaction.commitAllowingStateLoss();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            // editWord is only updated when a media code is set, so with code 0 it stays null and
            // nothing is searched. The query sent is the code, not the typed text; the word is
            // applied later, by the event handlers, when results arrive. Each keystroke starts a
            // new search.
            if (code !=0){
                editWord = s.toString();
                searchLocalContent(String.valueOf(code));
            }
            }
        });
        backUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });
    }

    /**
     * Results do not come back as a return value; they arrive later as the DIDLEvent events
     * handled below.
     */
    private void searchLocalContent(String query) {
        ClingManager.getInstance().searchLocalContent(query);
    }



    /**
     * Registration lasts only while the activity is started, so search results that arrive while
     * it is stopped are not delivered here and the list keeps its last contents.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Containers win over items: if the result has any container, all of them are listed
     * unfiltered and its items are ignored. Otherwise items are listed: all of them when editWord
     * is null or empty, else only those whose title contains it as a case-sensitive substring. For
     * example, with the word "ab", of the titles "abc" and "xAb" only "abc" is kept. An empty
     * result gives an empty list, which still replaces the fragment's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_VIDEO event) {
        List<DIDLObject> dlist = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            dlist.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord))
                dlist.addAll(event.content.getItems());
            else
                for (int i = 0; i < event.content.getItems().size(); i++){
                    String mytitle =  event.content.getItems().get(i).getTitle();
                    if (mytitle.contains(editWord)){
                        dlist.add(event.content.getItems().get(i));
                    };
            }
        }

        // The reload is posted to the container's queue, so it runs after this event delivery
        // returns rather than inside it.
        content.post(new Runnable() {
            @Override
            public void run() {
                contentFragment.reloadData(dlist);
            }
        });
    }

    /**
     * Uses the same selection rules as the video handler, applied to picture results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_PICTURE event) {
        List<DIDLObject> dlist = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            dlist.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord))
                dlist.addAll(event.content.getItems());
            else
                for (int i = 0; i < event.content.getItems().size(); i++){
                    String mytitle =  event.content.getItems().get(i).getTitle();
                    if (mytitle.contains(editWord)){
                        dlist.add(event.content.getItems().get(i));
                    };
                }
        }
        content.post(new Runnable() {
            @Override
            public void run() {
                contentFragment.reloadData(dlist);
            }
        });
    }

    /**
     * Uses the same selection rules as the video handler, applied to music results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_MUSIC event) {

        List<DIDLObject> dlist = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            dlist.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord))
                dlist.addAll(event.content.getItems());
            else
                for (int i = 0; i < event.content.getItems().size(); i++){
                    String mytitle =  event.content.getItems().get(i).getTitle();
                    if (mytitle.contains(editWord)){
                        dlist.add(event.content.getItems().get(i));
                    };
                }
        }
        content.post(new Runnable() {
            @Override
            public void run() {
                contentFragment.reloadData(dlist);
            }
        });

    }

}
