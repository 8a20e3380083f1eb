/*
 * Callback with no arguments, fired when a find-friend load fails.
 */
package com.yy.im.findfriend;

public interface LoadErrorListener {
    void onLoadError();
}
