// Stand-in for the app's voice module (not part of this module): IKtvLiveServiceExtend holding whether the user is in a multi-person room (set by the host).
package com.yy.hiyo.voice.base.channelvoice;

public class KtvLiveServiceExtend implements IKtvLiveServiceExtend {
    private volatile boolean inMultiRoom;

    public void setInMultiRoom(boolean in) { inMultiRoom = in; }
    @Override public boolean isInMultiRoom() { return inMultiRoom; }
}
