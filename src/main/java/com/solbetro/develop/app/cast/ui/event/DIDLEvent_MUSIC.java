package com.solbetro.develop.app.cast.ui.event;

import org.fourthline.cling.support.model.DIDLContent;

/**
 * A browse result of the local media server's music container.
 */
public class DIDLEvent_MUSIC {

    public DIDLContent content;

    public DIDLEvent_MUSIC(DIDLContent content) {
        this.content = content;
    }
}
