package com.yy.im.module.room.data;

import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A game card in a chat (invite, PK relaunch, result), kept as JSON in the message extra.
 */
public class ImGameCardInfo {
    public GameInfo mGameInfo;
    public String mPkId;
    public String mGameModeName;
    public long mStartTime;
    public int mGameState;
    public String mPortraitUrl;
    /**
     * Starts as an empty list, so a card built in code never has null avatars.
     */
    public List<String> friendAvatars = new ArrayList<>();
    public boolean isInviteByMe;
    public String mFriendPortraitUrl;
    public int mFriendScore;
    public int mMyScore;
}
