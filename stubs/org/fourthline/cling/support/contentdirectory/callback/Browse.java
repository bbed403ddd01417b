// Stand-in for Cling (org.fourthline.cling): the ContentDirectory Browse action and its result.
package org.fourthline.cling.support.contentdirectory.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.SortCriterion;

/**
 * The service answers with a DIDLContent in the output "Result". maxResults null means all.
 */
public abstract class Browse extends ActionCallback {

    public enum Status {
        NO_CONTENT, LOADING, OK
    }

    public Browse(Service service, String objectID, BrowseFlag flag, String filter, long firstResult,
                  Long maxResults, SortCriterion... orderBy) {
        super(new ActionInvocation(service, "Browse"));
        actionInvocation.setInput("ObjectID", objectID);
        actionInvocation.setInput("BrowseFlag", flag);
        actionInvocation.setInput("Filter", filter);
        actionInvocation.setInput("StartingIndex", firstResult);
        actionInvocation.setInput("RequestedCount", maxResults);
        actionInvocation.setInput("SortCriteria", orderBy);
    }

    @Override
    public void run() {
        updateStatus(Status.LOADING);
        super.run();
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Here the service puts a DIDLContent object in "Result"; Cling's Browse gets DIDL-Lite
        // XML there and parses it, calling failure when parsing fails.
        DIDLContent didl = (DIDLContent) invocation.getOutput("Result");
        received(invocation, didl);
        updateStatus(didl.getCount() == 0 ? Status.NO_CONTENT : Status.OK);
    }

    public abstract void received(ActionInvocation invocation, DIDLContent didl);

    public abstract void updateStatus(Status status);
}
