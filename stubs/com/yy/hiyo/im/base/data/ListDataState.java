// Stand-in for the app's IM base module (not part of this module): how a chat screen list changes.
package com.yy.hiyo.im.base.data;

public enum ListDataState {
    ADD, INSERT, UPDATE, DEL, CLEAR
}
