// Stand-in for Cling (org.fourthline.cling): a UPnP device and its services.
package org.fourthline.cling.model.meta;

public class Device {

    private final DeviceDetails details;
    private final Service[] services;

    public Device(DeviceDetails details, Service... services) {
        this.details = details;
        this.services = services;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public boolean hasServices() {
        return services.length > 0;
    }

    /** Null when the device has no service of that type. */
    public Service findService(String serviceType) {
        for (Service s : services) {
            if (s.getServiceType().equals(serviceType)) return s;
        }
        return null;
    }
}
