// Stand-in for the app's voice module (not part of this module): a view playing one voice message.
package com.yy.hiyo.voice.base.offlinevoice;

public interface IVoiceChatView {
    void bindVoiceInfo(VoiceChatInfo info);
}
