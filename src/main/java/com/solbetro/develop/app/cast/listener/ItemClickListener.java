package com.solbetro.develop.app.cast.listener;

/**
 * Row clicks of the device and media lists.
 */
public interface ItemClickListener {

    void onItemClick(int pos, Object obj);

    boolean onItemLongClick(int pos, Object obj);
}
