// Stand-in for the app's voice module (not part of this module): a voice message: its file url and length (ms).
package com.yy.hiyo.voice.base.offlinevoice;

public class VoiceChatInfo {
    private final String url;
    private final long duration;
    private boolean myself;

    public VoiceChatInfo(String url, long duration) { this.url = url; this.duration = duration; }
    public String getUrl() { return url; }
    public long getDuration() { return duration; }
    public boolean isMyself() { return myself; }
    public void setMyself(boolean myself) { this.myself = myself; }
}
