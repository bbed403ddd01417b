/*
 * Runs one shared UPnP stack for casting. startClingService creates the Cling service once,
 * registers the phone's MediaServer device in it and starts FileServer, and every other method
 * assumes that call has already happened. Local browsing goes through the control point to that
 * media server and comes back as a DIDLEvent on EventBus. Renderer control builds an AVTransport
 * action on DeviceManager's current device and reports through a ControlCallback. The last local
 * and remote items picked are kept here so screens can hand them to each other.
 */
package com.solbetro.develop.app.cast.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solbetro.develop.app.cast.VError;
import com.solbetro.develop.app.cast.callback.ContentBrowseCallback;
import com.solbetro.develop.app.cast.callback.ControlCallback;
import com.solbetro.develop.app.cast.entity.ClingDevice;
import com.solbetro.develop.app.cast.entity.RemoteItem;
import com.solbetro.develop.app.cast.server.FileServer;
import com.solbetro.develop.app.cast.server.MediaServer;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_MUSIC;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_PICTURE;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_VIDEO;
import com.solbetro.develop.app.cast.utils.VMLog;

import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.transport.Network;
import org.greenrobot.eventbus.EventBus;

/**
 * The casting core: the UPnP service with the phone's media server, and the control of the current
 * renderer. Control results come back on a UPnP thread.
 */
public class ClingManager {

    /**
     * These service type names are looked up with findService; DeviceManager also uses
     * AV_TRANSPORT to decide which devices count as renderers.
     */
    public static final String AV_TRANSPORT = "AVTransport";
    public static final String CONTENT_DIRECTORY = "ContentDirectory";

    private static ClingManager instance;

    /**
     * Null until startClingService runs; searchDevices, searchLocalContent and the control actions
     * dereference it, so they need the service started first.
     */
    private UpnpServiceImpl upnpService;
    private MediaServer mediaServer;
    /**
     * The item picked in the local browse lists; MediaPlayActivity reads it and clears it after
     * casting it once.
     */
    private Item localItem;
    /**
     * What the renderer was last told to play, kept so the control screen can show and reuse it
     * when reopened without an address.
     */
    private RemoteItem remoteItem;

    public static synchronized ClingManager getInstance() {
        if (instance == null) {
            instance = new ClingManager();
        }
        return instance;
    }

    /**
     * Starts the UPnP service and the local media server once; the file server is started again
     * if it was stopped.
     */
    public synchronized void startClingService() {
        // Because of this check, repeat calls do not rebuild anything: the service and media
        // server are created and registered once, while FileServer.start below runs on every call
        // and starts Jetty only if it is stopped.
        if (upnpService == null) {
            upnpService = new UpnpServiceImpl();
            mediaServer = new MediaServer();
            Network.join(mediaServer.getDevice());
            // Adding the local device to the registry lets the same control point browse it like
            // any remote device.
            upnpService.getRegistry().addDevice(mediaServer.getDevice());
        }
        FileServer.start();
    }

    /** Null until the service is started. */
    public Registry getRegistry() {
        return upnpService == null ? null : upnpService.getRegistry();
    }

    public void searchDevices() {
        upnpService.getControlPoint().search();
    }

    /**
     * Browses the local media server; the result is posted on EventBus from the main thread as
     * the event of the container's kind (music 10, video 20, pictures 30, or anything under them).
     */
    public void searchLocalContent(String containerId) {
        Service service = mediaServer.getDevice().findService(CONTENT_DIRECTORY);
        upnpService.getControlPoint().execute(new ContentBrowseCallback(service, containerId) {
            @Override
            public void received(ActionInvocation invocation, DIDLContent didl) {
                Object event;
                // Only the first path segment picks the event, so a container id such as "20/3"
                // still posts DIDLEvent_VIDEO; any other id, the root included, posts nothing.
                switch (containerId.split("/")[0]) {
                    case MediaServer.MUSIC: event = new DIDLEvent_MUSIC(didl); break;
                    case MediaServer.VIDEO: event = new DIDLEvent_VIDEO(didl); break;
                    case MediaServer.PICTURE: event = new DIDLEvent_PICTURE(didl); break;
                    default: return;
                }
                // received runs on a UPnP thread, so the post is moved to the main looper, and
                // subscribers that run on the posting thread see the event on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
            }

            @Override
            public void failure(ActionInvocation invocation, String defaultMsg) {
                VMLog.d("browse " + containerId + " failed: " + defaultMsg);
            }
        });
    }

    public Item getLocalItem() {
        return localItem;
    }

    public void setLocalItem(Item localItem) {
        this.localItem = localItem;
    }

    public RemoteItem getRemoteItem() {
        return remoteItem;
    }

    public void setRemoteItem(RemoteItem remoteItem) {
        this.remoteItem = remoteItem;
    }

    /** 设置投屏地址，带 DIDL-Lite 元数据 */
    public void setAVTransportURI(RemoteItem item, ControlCallback callback) {
        ActionInvocation invocation = avTransport("SetAVTransportURI", callback);
        if (invocation != null) {
            // getUrl is whatever setId last put there, so switching episodes reuses the same item
            // but casts the new address.
            invocation.setInput("CurrentURI", item.getUrl());
            invocation.setInput("CurrentURIMetaData", metadata(item));
            execute(invocation, callback);
        }
    }

    public void play(ControlCallback callback) {
        ActionInvocation invocation = avTransport("Play", callback);
        if (invocation != null) {
            // Speed "1" asks the renderer for normal playback rate.
            invocation.setInput("Speed", "1");
            execute(invocation, callback);
        }
    }

    public void pause(ControlCallback callback) {
        ActionInvocation invocation = avTransport("Pause", callback);
        if (invocation != null) execute(invocation, callback);
    }

    public void stop(ControlCallback callback) {
        ActionInvocation invocation = avTransport("Stop", callback);
        if (invocation != null) execute(invocation, callback);
    }

    /** The action on the current device's AVTransport; null after reporting the error at once. */
    private ActionInvocation avTransport(String action, ControlCallback callback) {
        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        // Both checks call onError on the caller's thread before anything is sent, unlike the
        // results of execute, which arrive later on a UPnP thread.
        if (device == null) {
            callback.onError(VError.DEVICE_IS_NULL, "未选择投屏设备");
            return null;
        }
        Service service = device.getDevice().findService(AV_TRANSPORT);
        if (service == null) {
            callback.onError(VError.SERVICE_IS_NULL, "设备不支持投屏");
            return null;
        }
        ActionInvocation invocation = new ActionInvocation(service, action);
        // InstanceID 0 addresses the renderer's default transport instance; every action built
        // here sets it.
        invocation.setInput("InstanceID", 0);
        return invocation;
    }

    private void execute(ActionInvocation invocation, ControlCallback callback) {
        // Success and failure arrive on a UPnP thread, and every failure is reported as
        // VError.UNKNOWN with Cling's message.
        upnpService.getControlPoint().execute(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                callback.onSuccess();
            }

            @Override
            public void failure(ActionInvocation invocation, String defaultMsg) {
                callback.onError(VError.UNKNOWN, defaultMsg);
            }
        });
    }

    private static String metadata(RemoteItem item) {
        // Every string field goes through esc, so a title such as "Tom & Jerry" becomes "Tom &amp;
        // Jerry". Size is a long and is written as is, and the class is always videoItem, whatever
        // the address holds.
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"" + esc(item.getId()) + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + esc(item.getTitle()) + "</dc:title><dc:creator>" + esc(item.getCreator()) + "</dc:creator>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:*:*\" size=\"" + item.getSize() + "\" duration=\"" + esc(item.getDuration())
                + "\" resolution=\"" + esc(item.getResolution()) + "\">" + esc(item.getUrl()) + "</res></item></DIDL-Lite>";
    }

    private static String esc(String s) {
        // Null fields become empty text instead of the word "null".
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
