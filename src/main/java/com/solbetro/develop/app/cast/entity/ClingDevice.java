package com.solbetro.develop.app.cast.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * A renderer found on the network. Two wrappers of the same device are equal, so a rebuilt list
 * still contains the current device.
 */
public class ClingDevice {

    private final Device device;

    public ClingDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClingDevice && ((ClingDevice) o).device == device;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(device);
    }
}
