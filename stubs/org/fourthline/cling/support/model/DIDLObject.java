// Stand-in for Cling (org.fourthline.cling): an entry of a content directory.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.List;

public abstract class DIDLObject {

    private final String id;
    /**
     * Stored but never returned; Cling's DIDLObject offers getParentID.
     */
    private final String parentID;
    private final String title;
    private final List<Res> resources = new ArrayList<>();

    protected DIDLObject(String id, String parentID, String title) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Res> getResources() {
        return resources;
    }
}
