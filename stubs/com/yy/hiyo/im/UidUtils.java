// Stand-in for the app's IM base module (not part of this module): uids of the app's official senders (system 10, recharge 13 and
// the other reserved small uids).
package com.yy.hiyo.im;

public class UidUtils {
    public static boolean isSpecialUid(long uid) {
        return uid > 0 && uid < 100;
    }
}
