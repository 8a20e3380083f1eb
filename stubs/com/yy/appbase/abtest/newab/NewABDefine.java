// Stand-in for the app's base library (com.yy.appbase, not part of this module): NewABDefine.
package com.yy.appbase.abtest.newab;

/** The app's A/B tests; each answers its group (A unless a run sets another with setTest). */
public final class NewABDefine {
    public static final NewABDefine BBS_FOLLOWER_SOURCE = new NewABDefine("bbs_follower_source");
    public static final NewABDefine BBS_WATCHME_IMPROVE = new NewABDefine("bbs_watchme_improve");
    public static final NewABDefine CHANNEL_TAB_NOTIFY = new NewABDefine("channel_tab_notify");
    public static final NewABDefine DISCOVER_PEOPLE_CREAT_GROUP = new NewABDefine("discover_people_creat_group");
    public static final NewABDefine GAME_AI_MSG = new NewABDefine("game_ai_msg");
    public static final NewABDefine GAME_OFFICIAL_IM_ROUTER = new NewABDefine("game_official_im_router");
    public static final NewABDefine GAME_OFFICIAL_MESSAGE_TOAST = new NewABDefine("game_official_message_toast");
    public static final NewABDefine HAGO_ANDROID_IM_WHATSAPP_ENTRANCE = new NewABDefine("hago_android_im_whatsapp_entrance");

    public final String key;
    private NAB test = NAB.A;

    private NewABDefine(String key) {
        this.key = key;
    }

    public NAB getTest() {
        return test;
    }

    public void setTest(NAB test) {
        this.test = test;
    }
}
