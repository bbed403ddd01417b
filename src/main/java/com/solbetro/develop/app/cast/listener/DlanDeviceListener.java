package com.solbetro.develop.app.cast.listener;

import com.solbetro.develop.app.cast.manager.DeviceManager;
import com.solbetro.develop.app.cast.ui.event.DeviceEvent;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;
import org.greenrobot.eventbus.EventBus;

/**
 * Device discovery listener: keeps DeviceManager's renderer list and posts DeviceEvent when it changes.
 * Devices without AVTransport (e.g. media servers) are ignored.
 */
public class DlanDeviceListener implements RegistryListener {

    @Override
    public void deviceAdded(Registry registry, Device device) {
        if (DeviceManager.getInstance().addRenderer(device)) {
            EventBus.getDefault().post(new DeviceEvent());
        }
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        if (DeviceManager.getInstance().removeRenderer(device)) {
            EventBus.getDefault().post(new DeviceEvent());
        }
    }
}
