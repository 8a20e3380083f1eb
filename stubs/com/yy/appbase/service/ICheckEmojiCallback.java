// Stand-in for the app's base library (com.yy.appbase, not part of this module): ICheckEmojiCallback.
package com.yy.appbase.service;

/** Answers whether an image is already in the user's emoji collection (callers implement either method). */
public interface ICheckEmojiCallback {
    default void onCheckEmojiResult(boolean result, int code) {
        onResultBack(result);
    }

    default void onResultBack(boolean exist) {
    }
}
