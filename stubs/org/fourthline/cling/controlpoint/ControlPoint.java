// Stand-in for Cling (org.fourthline.cling): searches the network and runs actions on background threads.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.Network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ControlPoint {

    private final Registry registry;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cling-control");
        t.setDaemon(true);
        return t;
    });

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /**
     * Asynchronous, like a multicast search: devices that answer are added to the registry, known
     * devices that no longer answer are dropped from it.
     */
    public void search() {
        executor.execute(() -> {
            for (Device d : registry.getDevices()) {
                if (!Network.devices().contains(d)) registry.removeDevice(d);
            }
            for (Device d : Network.devices()) registry.addDevice(d);
        });
    }

    public void execute(ActionCallback callback) {
        executor.execute(callback);
    }
}
