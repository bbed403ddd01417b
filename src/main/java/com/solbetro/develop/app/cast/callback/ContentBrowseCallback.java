/*
 * Base for content directory browse requests that list the direct children of one object with all
 * properties, starting at index 0 and sorted ascending by dc:title.
 */
package com.solbetro.develop.app.cast.callback;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.SortCriterion;

public abstract class ContentBrowseCallback extends Browse {

    public ContentBrowseCallback(Service service, String objectID) {
        super(service, objectID, BrowseFlag.DIRECT_CHILDREN, "*", 0, null, new SortCriterion(true, "dc:title"));
    }

    /**
     * Status updates are ignored.
     */
    @Override
    public void updateStatus(Status status) {
    }
}
