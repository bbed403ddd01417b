package com.solbetro.develop.app.cast.ui.event;

import org.fourthline.cling.support.model.DIDLContent;

/**
 * A browse result of the local media server's video container.
 */
public class DIDLEvent_VIDEO {

    public DIDLContent content;

    public DIDLEvent_VIDEO(DIDLContent content) {
        this.content = content;
    }
}
