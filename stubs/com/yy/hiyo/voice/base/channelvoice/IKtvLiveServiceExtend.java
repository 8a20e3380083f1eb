// Stand-in for the app's voice module (not part of this module): the multi-person voice (KTV / channel) room state.
package com.yy.hiyo.voice.base.channelvoice;

public interface IKtvLiveServiceExtend {
    boolean isInMultiRoom();
}
