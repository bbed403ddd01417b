package com.solbetro.develop.app.cast.ui.event;

import org.fourthline.cling.support.model.DIDLContent;

/**
 * A browse result of the local media server's picture container.
 */
public class DIDLEvent_PICTURE {

    public DIDLContent content;

    public DIDLEvent_PICTURE(DIDLContent content) {
        this.content = content;
    }
}
