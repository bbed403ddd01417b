/*
 * Answers ContentDirectory Browse requests for the phone's own media device. On each request,
 * browse builds the children of the requested object: either the three fixed containers under the
 * root, or a fresh recursive scan of external storage for the requested kind. Each file found
 * becomes an item whose address points at FileServer. The children are then sorted and cut to the
 * requested page before being returned as DIDL.
 */
package com.solbetro.develop.app.cast.server;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.utils.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

/**
 * The phone's media server: a UPnP device whose ContentDirectory lists the media on the phone's storage.
 * Root "0" holds music "10", video "20" and pictures "30"; each lists the files of its kind,
 * found anywhere on the storage, with an http address served by FileServer.
 */
public class MediaServer {

    public static final String MUSIC = "10";
    public static final String VIDEO = "20";
    public static final String PICTURE = "30";

    /**
     * IDS, TITLES and ENDINGS are parallel arrays: index i of each describes one container, so
     * adding a kind means adding to all three at the same position.
     */
    private static final String[] IDS = {MUSIC, VIDEO, PICTURE};
    private static final String[] TITLES = {"音乐", "视频", "图片"};
    private static final List<List<String>> ENDINGS = Arrays.asList(
            Arrays.asList("mp3", "wav", "aac", "flac", "m4a", "ogg"),
            Arrays.asList("mp4", "mkv", "avi", "3gp", "mov", "flv"),
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));

    /**
     * browse is this service's action handler, so each Browse invocation sent to this device runs
     * it.
     */
    private final Device device = new Device(new DeviceDetails("本机媒体"),
            new Service(ClingManager.CONTENT_DIRECTORY, this::browse));

    public Device getDevice() {
        return device;
    }

    /** Browse: the children of ObjectID, sorted by dc:title as asked, then paged. */
    private void browse(ActionInvocation invocation) {
        String id = (String) invocation.getInput("ObjectID");
        List<DIDLObject> children = new ArrayList<>();
        if (VConstants.ROOT_OBJECT_ID.equals(id)) {
            for (int i = 0; i < IDS.length; i++) {
                children.add(new Container(IDS[i], id, TITLES[i]));
            }
        } else {
            int kind = Arrays.asList(IDS).indexOf(id);
            // Any id that is not one of the three containers, an item id such as "20/3" included,
            // fails the action by throwing.
            if (kind < 0) throw new IllegalArgumentException("No such object " + id);
            String ip = NetUtil.getIP();
            String base = "http://" + (TextUtils.isEmpty(ip) ? "127.0.0.1" : ip) + ":" + VConstants.JETTY_SERVER_PORT + "/";
            File root = Environment.getExternalStorageDirectory();
            List<File> files = new ArrayList<>();
            collect(root, ENDINGS.get(kind), files);
            for (File f : files) {
                // Strips the storage root and its slash: "/storage/emulated/0/Music/a b.mp3" under
                // root "/storage/emulated/0" becomes "Music/a b.mp3", and Uri.encode then keeps
                // the slashes, giving "Music/a%20b.mp3".
                String path = f.getAbsolutePath().substring(root.getAbsolutePath().length() + 1);
                // In this branch the list holds only items, so children.size() numbers them 0, 1,
                // 2 in scan order, giving ids such as "20/0"; the later sort does not renumber
                // them.
                children.add(new Item(id + "/" + children.size(), id, f.getName(), new Res(base + Uri.encode(path, "/"))));
            }
        }
        // Only a dc:title criterion changes the order; if several name dc:title, the last one
        // decides.
        for (SortCriterion s : (SortCriterion[]) invocation.getInput("SortCriteria")) {
            if ("dc:title".equals(s.getPropertyName())) {
                Comparator<DIDLObject> byTitle = Comparator.comparing(DIDLObject::getTitle);
                children.sort(s.isAscending() ? byTitle : byTitle.reversed());
            }
        }
        // Both ends are clamped to the list size. With 12 children, StartingIndex 5 and
        // RequestedCount 10 give from 5 and to min(15, 12) = 12, so seven entries; StartingIndex
        // 20 gives an empty page, and a null count means everything from the start.
        int from = (int) Math.min((long) invocation.getInput("StartingIndex"), children.size());
        Long count = (Long) invocation.getInput("RequestedCount");
        int to = count == null ? children.size() : (int) Math.min(from + count, children.size());
        DIDLContent didl = new DIDLContent();
        for (DIDLObject o : children.subList(from, to)) {
            if (o instanceof Container) didl.getContainers().add((Container) o);
            else didl.getItems().add((Item) o);
        }
        invocation.setOutput("Result", didl);
    }

    private static void collect(File dir, List<String> endings, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles returns null for unreadable or non-directory paths, and those are skipped.
        if (files == null) return;
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                collect(f, endings, out);
            } else if (endings.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                out.add(f);
            }
        }
    }
}
