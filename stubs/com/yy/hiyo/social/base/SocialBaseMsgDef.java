// Stand-in for the app's social module (not part of this module): its command ids (C1 range 30100-30199).
package com.yy.hiyo.social.base;

public final class SocialBaseMsgDef {
    public static final int WEMEET_MATCH_NOTIFICATION_CLICKED = 30100;

    private SocialBaseMsgDef() {
    }
}
