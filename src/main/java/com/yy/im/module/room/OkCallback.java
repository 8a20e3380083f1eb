package com.yy.im.module.room;

/**
 * Told when the user confirms an action; nothing is done by default.
 */
public interface OkCallback {
    /**
     * Empty by default, so an implementation may ignore the confirmation.
     */
    default void onActionPerformed() {
    }
}
