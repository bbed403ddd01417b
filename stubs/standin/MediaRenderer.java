// Stand-in for a TV on the LAN: a UPnP media renderer (AVTransport) that keeps its state.
package standin;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.transport.Network;

/**
 * Plays nothing: it keeps the URI, metadata and transport state a real renderer would
 * report. Its name comes from the system property "standin.renderer.name".
 */
public class MediaRenderer {

    private static MediaRenderer instance;

    private final Device device;
    private volatile String uri = "";
    private volatile String metaData = "";
    private volatile String state = "NO_MEDIA_PRESENT";

    /** The renderer on the network; the first call switches it on. */
    public static synchronized MediaRenderer get() {
        if (instance == null) {
            instance = new MediaRenderer();
            Network.join(instance.device);
        }
        return instance;
    }

    private MediaRenderer() {
        device = new Device(new DeviceDetails(System.getProperty("standin.renderer.name", "Living Room TV")),
                new Service("AVTransport", this::transport));
    }

    private synchronized void transport(ActionInvocation invocation) {
        switch (invocation.getAction()) {
            case "SetAVTransportURI":
                uri = (String) invocation.getInput("CurrentURI");
                metaData = (String) invocation.getInput("CurrentURIMetaData");
                state = "STOPPED";
                break;
            case "Play":
                require(!"NO_MEDIA_PRESENT".equals(state));
                state = "PLAYING";
                break;
            case "Pause":
                require("PLAYING".equals(state));
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                require(!"NO_MEDIA_PRESENT".equals(state));
                state = "STOPPED";
                break;
            default:
                throw new UnsupportedOperationException("Invalid Action");
        }
    }

    /** UPnP error 701 when the state does not allow the action. */
    private static void require(boolean allowed) {
        if (!allowed) throw new IllegalStateException("Transition not available");
    }

    public Device getDevice() {
        return device;
    }

    public String getFriendlyName() {
        return device.getDetails().getFriendlyName();
    }

    public String getTransportURI() {
        return uri;
    }

    public String getTransportURIMetaData() {
        return metaData;
    }

    public String getTransportState() {
        return state;
    }
}
