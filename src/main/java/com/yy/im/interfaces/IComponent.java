package com.yy.im.interfaces;

import android.view.View;

import androidx.lifecycle.LiveData;

/**
 * A piece of a window (tips block, header, session list ...): gives its root view and follows the
 * window's attach / detach.
 */
public interface IComponent {
    /**
     * Implementers must provide these three methods; only setPageCallback has a default body.
     */
    View getRoot();

    void onWindowAttach();

    void onWindowDetach();

    /** Page visibility (true while shown); components that don't care ignore it. */
    default void setPageCallback(LiveData<Boolean> pageVisible) {
    }
}
