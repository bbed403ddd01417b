// Stand-in for Cling (org.fourthline.cling): the LAN, i.e. the devices that answer a search.
package org.fourthline.cling.transport;

import org.fourthline.cling.model.meta.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Devices present on the network, in the order they joined.
 */
public class Network {

    private static final List<Device> devices = new CopyOnWriteArrayList<>();

    public static void join(Device device) {
        if (!devices.contains(device)) devices.add(device);
    }

    public static List<Device> devices() {
        return devices;
    }
}
