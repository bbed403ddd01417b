// Stand-in for Cling (org.fourthline.cling): the devices known, telling listeners of additions and removals.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Thread-safe: searches and actions report from background threads.
 */
public class Registry {

    private final Set<Device> devices = new CopyOnWriteArraySet<>();
    private final Set<RegistryListener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    /** A device already known is not announced again. */
    public void addDevice(Device device) {
        if (devices.add(device)) {
            for (RegistryListener l : listeners) l.deviceAdded(this, device);
        }
    }

    public void removeDevice(Device device) {
        if (devices.remove(device)) {
            for (RegistryListener l : listeners) l.deviceRemoved(this, device);
        }
    }

    public Collection<Device> getDevices() {
        return devices;
    }
}
