// Stand-in for Cling (org.fourthline.cling): a resource of a DIDL object, i.e. the address of its media.
package org.fourthline.cling.support.model;

public class Res {

    private final String value;

    public Res(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
