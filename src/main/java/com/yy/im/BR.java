/*
 * Supplies the integer slot ids that layout bindings and adapters use to name their variables. The
 * values are fixed constants: 0 to 59 follow the names in ASCII order, a few aliases reuse those
 * numbers, and the ids from 60 up are listed in no particular order. A binding compares an
 * incoming variable id against these numbers, so two names sharing a value set the same slot.
 */
package com.yy.im;

/**
 * Binding ids of the module's layouts (what the data-binding compiler would generate). 0 to 59 are the
 * ids DataBinderMapperImpl.BrIdLookup names, the ones the generated bindings accept as ImLocalMsgDef.msgCodeN.
 * Names the adapters and bindings use for the same slot share its id: item = data (13), searchFriend = data
 * (the one row variable of im_friend_item, which SuggestFriendAdapter sets as item), viewModel = vm (59).
 * Variables no lookup entry names follow from 60.
 */
public class BR {
    /**
     * In data binding, 0 conventionally stands for all properties, so a change reported with it
     * refreshes every bound variable.
     */
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int addState = 2;
    public static final int address = 3;
    public static final int avatarType = 4;
    public static final int avatarUrl = 5;
    public static final int avatarUrls = 6;
    public static final int backListener = 7;
    public static final int bbsLogo = 8;
    public static final int bgColor = 9;
    public static final int birthday = 10;
    public static final int canShowDuring = 11;
    public static final int contactNick = 12;
    public static final int data = 13;
    public static final int dataNew = 14;
    public static final int defaultAvatar = 15;
    public static final int distance = 16;
    public static final int expiredTime = 17;
    public static final int facebookTag = 18;
    public static final int from = 19;
    public static final int fromTag = 20;
    public static final int func = 21;
    public static final int gameLabel = 22;
    public static final int isNew = 23;
    public static final int lastMessage = 24;
    public static final int name = 25;
    /**
     * The order is by character code, and uppercase W sorts before lowercase w. That is why this
     * name gets 26, ahead of needShowDefault at 27.
     */
    public static final int needShoWUpdate = 26;
    public static final int needShowDefault = 27;
    public static final int needShowFamily = 28;
    public static final int nick = 29;
    public static final int onlineState = 30;
    public static final int removable = 31;
    public static final int removeSelected = 32;
    public static final int sessionId = 33;
    public static final int sessionType = 34;
    public static final int sex = 35;
    public static final int showDiv = 36;
    public static final int showDivider = 37;
    public static final int showIgnore = 38;
    public static final int showIv = 39;
    public static final int smallIcon = 40;
    public static final int state = 41;
    public static final int subTitle = 42;
    public static final int timeStamp = 43;
    public static final int timeStr = 44;
    public static final int tips = 45;
    public static final int tips1Text = 46;
    public static final int tips2Text = 47;
    public static final int title = 48;
    public static final int titleBold = 49;
    public static final int txt = 50;
    public static final int uid = 51;
    public static final int unReadCounts = 52;
    public static final int unReadType = 53;
    public static final int unreadText = 54;
    public static final int userOnlineDBBean = 55;
    public static final int vid = 56;
    public static final int viewState = 57;
    public static final int viewType = 58;
    public static final int vm = 59;

    /**
     * These are aliases, not new slots. A binding that checks for data at 13 also accepts item and
     * searchFriend, and one checking vm at 59 also accepts viewModel.
     */
    public static final int item = data;
    public static final int searchFriend = data;
    public static final int viewModel = vm;

    /**
     * Ids from here on come after the lookup range and are not alphabetical. The next distinct id
     * would be 72; reusing a number below it would merge two slots.
     */
    public static final int paused = 60;
    public static final int showEntrance = 61;
    public static final int status = 62;
    public static final int hasMore = 63;
    public static final int subtitle = 64;
    public static final int showBadge = 65;
    public static final int showIcon = 66;
    public static final int avatarResId = 67;
    public static final int showImage = 68;
    public static final int subtitleText = 69;
    public static final int showMainView = 70;
    public static final int titleText = 71;
}
