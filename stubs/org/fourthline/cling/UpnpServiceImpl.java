// Stand-in for Cling (org.fourthline.cling): the UPnP service, a registry plus a control point, in process.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

import standin.MediaRenderer;

/**
 * Starting the service also brings up the stand-in TV on the network, as if it were switched on
 * in the same LAN.
 */
public class UpnpServiceImpl {

    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public UpnpServiceImpl() {
        MediaRenderer.get();
    }

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }
}
