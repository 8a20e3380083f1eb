// Stand-in for the app's voice module (not part of this module): IVoiceChatService: voice is offered in the scenes the host enables (no recorder here).
package com.yy.hiyo.voice.base.offlinevoice;

import java.util.EnumSet;
import java.util.Set;

public class VoiceChatService implements IVoiceChatService {
    private final Set<VoiceScene> enabled = EnumSet.noneOf(VoiceScene.class);

    public synchronized void setEnabled(VoiceScene scene, boolean on) { if (on) enabled.add(scene); else enabled.remove(scene); }
    @Override public synchronized boolean isVoiceValid(VoiceScene scene) { return enabled.contains(scene); }
}
