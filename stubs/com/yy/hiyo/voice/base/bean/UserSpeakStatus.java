// Stand-in for the app's voice module (not part of this module): whether a user in a voice room is speaking (status 0 silent, 1 speaking); KVO field "status".
package com.yy.hiyo.voice.base.bean;

import com.yy.base.event.kvo.KvoSource;

public class UserSpeakStatus extends KvoSource {
    private final long uid;
    private int status;

    public UserSpeakStatus(long uid, int status) { this.uid = uid; this.status = status; }
    public long getUid() { return uid; }
    public int getStatus() { return status; }
    public void setStatus(int status) { setValue("status", status); }
}
