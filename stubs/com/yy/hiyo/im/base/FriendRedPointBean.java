// Stand-in for the app's IM base module (not part of this module): add-friend red point counts (all, phone, facebook, zalo).
package com.yy.hiyo.im.base;

public class FriendRedPointBean {
    private long allCount;
    private long phoneCount;
    private long facebookCount;
    private long zaloCount;

    public FriendRedPointBean() {
    }

    public FriendRedPointBean(long allCount, long phoneCount, long facebookCount, long zaloCount) {
        this.allCount = allCount;
        this.phoneCount = phoneCount;
        this.facebookCount = facebookCount;
        this.zaloCount = zaloCount;
    }

    public long getAllCount() { return allCount; }

    public void setAllCount(long v) { allCount = v; }

    public long getPhoneCount() { return phoneCount; }

    public void setPhoneCount(long v) { phoneCount = v; }

    public long getFacebookCount() { return facebookCount; }

    public void setFacebookCount(long v) { facebookCount = v; }

    public long getZaloCount() { return zaloCount; }

    public void setZaloCount(long v) { zaloCount = v; }
}
