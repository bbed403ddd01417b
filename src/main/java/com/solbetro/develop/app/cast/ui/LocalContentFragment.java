/*
 * Lists one media category of the local content tree (pictures, video or music) and lets the user
 * browse into folders or open an item for casting. The media type, passed as an argument, is also
 * the object id sent to ClingManager.searchLocalContent. Results do not come back here directly;
 * they arrive later through reloadData, which the hosting MainDlanActivity calls from its event
 * handlers. Tapping a container queries that container's id, and tapping an item hands it to
 * ClingManager and opens MediaPlayActivity.
 */
package com.solbetro.develop.app.cast.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.listener.ItemClickListener;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.manager.DeviceManager;
import com.solbetro.develop.app.cast.ui.adapter.LocalContentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

/**
 * 媒体数据内容框架子项 Fragment
 */
public class LocalContentFragment extends Fragment {

    RecyclerView recyclerView;
    private LocalContentAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;
    private EditText editText;
    private MultipleStatusView statusView;
    private OnDeviceListener deviceListener;

    private final int MEDIA_VIDEO = 1000;
    private final int MEDIA_PIC = 1001;
    private final int MEDIA_MP3 = 1003;

    private String itemId = VConstants.ROOT_OBJECT_ID;
    private int mediaType;
    /**
     * String.contains returns true for an empty argument, so while nothing is typed every item
     * passes reloadData's filter.
     */
    private String editWord = "";

    /**
     * Shown rows; reloadData refills this list in place and then calls adapter.refresh().
     */
    private List<DIDLObject> objectList = new ArrayList<>();

    public LocalContentFragment() {
    }

    /**
     * Keeps the type in the arguments Bundle, which the framework restores when it re-creates the
     * fragment; MainDlanActivity passes 10, 20 and 30.
     */
    public static LocalContentFragment newInstance(int mediaType) {
        LocalContentFragment itemFragment = new LocalContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media_type", mediaType);
        itemFragment.setArguments(bundle);
        return itemFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_local_content, container, false);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        // Without arguments no view is set up and no query is sent.
        if (getArguments() == null) {
            return;
        }
        mediaType = getArguments().getInt("media_type");
        editText = view.findViewById(R.id.search);
        statusView = view.findViewById(R.id.statuview);
        // The loading state stays until the first reloadData switches to content.
        statusView.showLoading();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // getInt returns 0 when the key is absent, and this guard then skips the query.
                if (mediaType != 0) {
                    editWord = s.toString();
                    // Queries the category root, not the folder currently open, so typing brings
                    // the list back to the top level.
                    searchLocalContent(String.valueOf(mediaType));
                }
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        adapter = new LocalContentAdapter(getActivity(), objectList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setItemClickListener();
        // Initial query; its result comes back through reloadData.
        searchLocalContent(String.valueOf(mediaType));

    }

    private void setItemClickListener() {
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos, Object obj) {
                // Containers are folders: the query is reissued with the folder id, and its
                // children replace the list when they arrive.
                if (obj instanceof Container) {
                    Container container = (Container) obj;
                    searchLocalContent(container.getId());
                    itemId = container.getId();

                } else if (obj instanceof Item) {
                    Item item = (Item) obj;
                    // The chosen item is stored in ClingManager before MediaPlayActivity starts;
                    // the Intent carries no extras.
                    ClingManager.getInstance().setLocalItem(item);
                    startActivity(new Intent(getActivity(), MediaPlayActivity.class));
                }
            }

            @Override
            public boolean onItemLongClick(int pos, Object obj) {
                return false;
            }
        });

    }


    private boolean checkIsConnected() {

        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        List<ClingDevice> deviceList = DeviceManager.getInstance().getClingDeviceList();
        if (device != null && deviceList != null && deviceList.size() > 0 && deviceList.contains(device)) {
            return true;
        }
        if (deviceListener != null) {
            deviceListener.show();
        }
        return false;
    }

    private void searchLocalContent(String id) {
        ClingManager.getInstance().searchLocalContent(id);
    }

    /**
     * Replaces the shown objects with a copy of list, which must be non-null, keeping only the items
     * whose title contains the word typed in this fragment's search field. Adapter and status view
     * are null-checked because results can arrive before the view exists.
     */
    public void reloadData(List<DIDLObject> list) {
        objectList.clear();
        for (DIDLObject object : list) {
            // Containers always pass and only items are filtered. Example: editWord "cat" keeps
            // folder "Music" and item "cat.jpg" but drops "dog.jpg".
            if (!(object instanceof Item) || object.getTitle().contains(editWord)) objectList.add(object);
        }
        if (adapter != null) {
            adapter.refresh();
        }
        if (statusView != null) {
            statusView.showContent();
        }
    }


    /**
     * MainDlanActivity passes a listener that opens its device popup.
     */
    public void setDeviceListener(OnDeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }


    public void onClick() {
    }


    public interface OnDeviceListener {
        void show();
    }


}
