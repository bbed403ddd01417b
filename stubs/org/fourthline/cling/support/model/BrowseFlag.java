// Stand-in for Cling (org.fourthline.cling): what a Browse returns; only the children are ever asked for.
package org.fourthline.cling.support.model;

public enum BrowseFlag {
    DIRECT_CHILDREN
}
