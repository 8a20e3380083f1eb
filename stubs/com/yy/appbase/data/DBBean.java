// Stand-in for the app's base library (com.yy.appbase, not part of this module): DBBean.
package com.yy.appbase.data;

/** A row stored in a MyBox; getIndex() is its key (0 / null while unsaved, set when stored). */
public abstract class DBBean {
    public abstract Object getIndex();

    /** Called by MyBox when a row without key is stored; sequence is the next free number. */
    public void setIndexOnStore(long sequence) {
    }
}
