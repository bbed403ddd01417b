package com.solbetro.develop.app.cast.manager;

import com.solbetro.develop.app.cast.entity.ClingDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

/**
 * The renderers found (devices with an AVTransport service) and the one chosen.
 * The list changes on the UPnP threads and is read on the UI thread.
 */
public class DeviceManager {

    private static DeviceManager instance;

    private volatile ClingDevice currClingDevice;
    private final CopyOnWriteArrayList<ClingDevice> clingDeviceList = new CopyOnWriteArrayList<>();

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public ClingDevice getCurrClingDevice() {
        return currClingDevice;
    }

    public void setCurrClingDevice(ClingDevice currClingDevice) {
        this.currClingDevice = currClingDevice;
    }

    public List<ClingDevice> getClingDeviceList() {
        return clingDeviceList;
    }

    /**
     * Rebuilds the list from the renderers the registry knows; empty before the service starts.
     */
    public void resetClingDeviceList() {
        clingDeviceList.clear();
        Registry registry = ClingManager.getInstance().getRegistry();
        if (registry != null) {
            for (Device device : registry.getDevices()) {
                addRenderer(device);
            }
        }
    }

    /**
     * Lists the device if it is a renderer not listed yet; true when it was added.
     */
    public boolean addRenderer(Device device) {
        return device.findService(ClingManager.AV_TRANSPORT) != null
                && clingDeviceList.addIfAbsent(new ClingDevice(device));
    }

    /**
     * Drops the device, and clears the current device when it was this one; true when it was listed.
     */
    public boolean removeRenderer(Device device) {
        ClingDevice clingDevice = new ClingDevice(device);
        if (clingDevice.equals(currClingDevice)) {
            currClingDevice = null;
        }
        return clingDeviceList.remove(clingDevice);
    }
}
