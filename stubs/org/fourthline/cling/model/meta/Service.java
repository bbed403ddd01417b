// Stand-in for Cling (org.fourthline.cling): a device's service, backed by an in-process implementation.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;

public class Service {

    /** Carries out an action: reads the inputs, sets the outputs, throws to fail it. */
    public interface Implementation {
        void invoke(ActionInvocation invocation) throws Exception;
    }

    private final String serviceType;
    private final Implementation implementation;

    /** serviceType is the short UPnP name, e.g. "AVTransport". */
    public Service(String serviceType, Implementation implementation) {
        this.serviceType = serviceType;
        this.implementation = implementation;
    }

    public String getServiceType() {
        return serviceType;
    }

    public Implementation getImplementation() {
        return implementation;
    }
}
