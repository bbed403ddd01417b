// Stand-in for Cling (org.fourthline.cling): runs one action against its service and reports the outcome.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;

public abstract class ActionCallback implements Runnable {

    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    /** A service that throws fails the action with the exception's message. */
    @Override
    public void run() {
        try {
            actionInvocation.getService().getImplementation().invoke(actionInvocation);
        } catch (Exception e) {
            failure(actionInvocation, e.getMessage());
            return;
        }
        success(actionInvocation);
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, String defaultMsg);
}
