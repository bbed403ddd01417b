// Stand-in for Cling (org.fourthline.cling): a media entry of a content directory with its resources.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;

import java.util.Collections;

public class Item extends DIDLObject {

    public Item(String id, String parentID, String title, Res... resources) {
        super(id, parentID, title);
        Collections.addAll(getResources(), resources);
    }
}
