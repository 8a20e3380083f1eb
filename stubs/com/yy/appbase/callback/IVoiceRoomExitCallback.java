// Stand-in for the app's base library (com.yy.appbase, not part of this module): IVoiceRoomExitCallback.
package com.yy.appbase.callback;

public interface IVoiceRoomExitCallback {
    void onExit(boolean result);
}
