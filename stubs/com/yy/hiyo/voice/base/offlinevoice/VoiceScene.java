// Stand-in for the app's voice module (not part of this module): where a voice message is recorded.
package com.yy.hiyo.voice.base.offlinevoice;

public enum VoiceScene { IM }
