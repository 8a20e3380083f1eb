// Stand-in for the app's IM base module (not part of this module): which user a profile page opens, and from where.
package com.yy.hiyo.im;

public class OpenUserData {
    public long uid;
    public int from;
    public int source;
    public boolean isFromIm;
}
