// Stand-in for the app's voice module (not part of this module): voice messages.
package com.yy.hiyo.voice.base.offlinevoice;

public interface IVoiceChatService {
    boolean isVoiceValid(VoiceScene scene);
}
