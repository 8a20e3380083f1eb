/*
 * Builds new chat message records for local use. Each factory fills a fresh ImMessageDBBean with
 * sender, receiver, type code, status and timestamps, and most wrap the bean in a ChatMessageItem.
 * For most factories the session id comes from Utils.getSessionId with the current account and the
 * peer, which ties the message to the same session string that ChatHistoryHelper filters on. Game
 * cards serialize an ImGameCardInfo to JSON in the extra field. Post messages delegate to
 * fillPostData, which can return null.
 */
package com.yy.im.module.room.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.bbs.base.bean.postinfo.BasePostInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.im.IMPostData;
import com.yy.hiyo.im.IMPostUtils;
import com.yy.hiyo.im.Utils;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.data.ImGameCardInfo;
import com.yy.im.module.room.post.PostItemVersion;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 *
 * 用来撰写IM信息的构建器
 */
public class ImMessageBuilder {
    private static volatile AtomicLong idCounter = new AtomicLong(-1000);
    /**
     * 用来构建会面时间的消息
     * @param uid
     * @param matchUid
     * @param reservation
     * @param startTime
     * @return
     */
    public static ImMessageDBBean buildMatchTimeTip(long uid, long matchUid, String reservation, long startTime) {
        // The matched user is stored as sender. The tip text is the formatted reservation plus a
        // relative time, and startTime is read in seconds because formatTimeAgo compares it with
        // the current time divided by 1000.
        ImMessageDBBean bean = new ImMessageDBBean();
        bean.setUid(matchUid);
        bean.setSessionId(Utils.getSessionId(uid, matchUid));
        bean.setSendTime(System.currentTimeMillis());
        bean.setFromType(0);
        bean.setMsgType(16);
        bean.setStatus(0);
        bean.setClientSendTime(System.currentTimeMillis());

        // A null reservation becomes an empty string, so the format call never receives null.
        if (null == reservation) {
            reservation = "";
        }
        String timeAgo = formatTimeAgo(startTime);
        bean.setExtObj(StringUtils.format(ResourceUtils.getString(R.string.tip_wemeet_match_time), reservation, timeAgo));

        return bean;
    }

    /**
     * 匹配成功的消息提示
     * @param uid
     * @param matchUid
     * @param nickname
     * @return
     */
    public static ImMessageDBBean buildMatchTip(long uid, long matchUid, String nickname) {
        // Fills the same fields as buildMatchTimeTip, with the nickname as the only format
        // argument. A null nickname becomes an empty string.
        ImMessageDBBean bean = new ImMessageDBBean();
        bean.setUid(matchUid);
        bean.setSessionId(Utils.getSessionId(uid, matchUid));
        bean.setSendTime(System.currentTimeMillis());
        bean.setFromType(0);
        bean.setMsgType(16);
        bean.setStatus(0);
        bean.setClientSendTime(System.currentTimeMillis());

        if (null == nickname) {
            nickname = "";
        }

        bean.setExtObj(StringUtils.format(ResourceUtils.getString(R.string.short_summary_wemeet_im_match_tip), nickname));
        return bean;
    }


    /**
     * Turns a timestamp in seconds into a count and unit string. Each branch divides the gap by
     * its unit and truncates: 7300 seconds gives 7300/3600 = 2 with the plural hours text, and 90
     * seconds gives 1 with the singular minute text. A month is fixed at 30 days and a year at 12
     * such months, or 360 days.
     */
    private static String formatTimeAgo(long timeStamp) {
        final long ONE_MINUTE = 60;
        final long ONE_HOUR = 3600;
        final long ONE_DAY = 86400;
        final long ONE_MONTH = 2592000;
        final long ONE_YEAR = 31104000;

        String timeAgo = "";
        long now = System.currentTimeMillis() / 1000;
        long diff = now - timeStamp;
        // A gap under a minute, including a negative gap from a future timestamp, yields the
        // moment text.
        if (diff < ONE_MINUTE) {
            timeAgo = ResourceUtils.getString(R.string.tip_wemeet_moment);
        } else if (diff < ONE_HOUR) {
            diff /= ONE_MINUTE;
            int resId = diff > 1 ? R.string.tip_wemeet_minutes : R.string.tip_wemeet_minute;
            timeAgo = diff + " " + ResourceUtils.getString(resId);
        } else if (diff < ONE_DAY) {
            diff /= ONE_HOUR;
            int resId = diff > 1 ? R.string.tip_wemeet_hours : R.string.tip_wemeet_hour;
            timeAgo = diff + " " + ResourceUtils.getString(resId);
        } else if (diff < ONE_MONTH) {
            diff /= ONE_DAY;
            int resId = diff > 1 ? R.string.tip_wemeet_days : R.string.tip_wemeet_day;
            timeAgo = diff + " " + ResourceUtils.getString(resId);
        } else if (diff < ONE_YEAR) {
            diff /= ONE_MONTH;
            int resId = diff > 1 ? R.string.tip_wemeet_months : R.string.tip_wemeet_month;
            timeAgo = diff + " " + ResourceUtils.getString(resId);
        } else {
            diff /= ONE_YEAR;
            int resId = diff > 1 ? R.string.tip_wemeet_years : R.string.tip_wemeet_year;
            timeAgo = diff + " " + ResourceUtils.getString(resId);
        }

        return timeAgo;
    }

    /**
     * Built as an incoming message: the given uid is the sender, the current account is the
     * receiver, and both times are set to now.
     */
    public static ChatMessageItem buildTextMessage(String text, long uid) {
        long curTime = System.currentTimeMillis();
        ImMessageDBBean baseImMsg = new ImMessageDBBean();
        baseImMsg.setContent(text);
        baseImMsg.setSendTime(curTime);
        baseImMsg.setClientSendTime(curTime);
        baseImMsg.setUid(uid);
        baseImMsg.setToUserId(AccountUtil.getUid());
        baseImMsg.setFromType(0);
        baseImMsg.setMsgType(4);
        baseImMsg.setStatus(0);
        baseImMsg.setSessionId(Utils.getSessionId(AccountUtil.getUid(), uid));

        ChatMessageItem messageItem = new ChatMessageItem(baseImMsg);
        return messageItem;
    }

    /**
     * 构造逾期邀约消息
     *
     * @param portraitName
     * @param opponentUid
     * @param gamePlayName
     * @param gameIdID
     * @param invitationsTime
     * @param inviteType
     * @return
     */
    public static ChatMessageItem buildOverdueGameInvite(String portraitName, long opponentUid, String gamePlayName,
                                                         String gameIdID, long invitationsTime, int inviteType) {
        ImMessageDBBean imMessageDBBean = new ImMessageDBBean();
        // Names longer than five characters are cut to their first five characters followed by two
        // dots, so a nine-letter name keeps five letters plus "..".
        if (FP.size(portraitName) > 5) {
            portraitName = portraitName.substring(0, 5) + "..";
        }
        // The text is formatted with a US locale. Both times use the invitation time rather than
        // now, so the record carries the moment the invite was made.
        imMessageDBBean.setContent(StringUtils.formatWitUSLocal(ResourceUtils.getString(R.string.tips_overdue_game_invite),
                portraitName, gamePlayName));
        imMessageDBBean.setSendTime(invitationsTime);
        imMessageDBBean.setClientSendTime(invitationsTime);
        imMessageDBBean.setUid(opponentUid);
        imMessageDBBean.setFromType(0);
        imMessageDBBean.setMsgType(52);
        imMessageDBBean.setStatus(0);
        imMessageDBBean.setGameId(gameIdID);
        imMessageDBBean.setReserveInt1(inviteType);
        // Invite type 1 also sets strategy type 1; other invite types leave strategy type unset.
        if (inviteType == 1) {
            imMessageDBBean.setStrategyType(1);
        }
        imMessageDBBean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), opponentUid));
        ChatMessageItem messageItem = new ChatMessageItem(imMessageDBBean);

        return messageItem;
    }

    /**
     * 构建新手指南消息模型
     *
     * @param gameId        游戏ID
     * @param opponentUid   对方Uid
     * @param strategyTitle 攻略标题
     * @return
     */
    @NonNull
    public static ChatMessageItem buildGuideStrategy(String gameId, long opponentUid, String strategyTitle) {
        // Stored as coming from the opponent, with the strategy title as the text and the game id
        // attached.
        ImMessageDBBean imMessageDBBean = new ImMessageDBBean();
        long curTime = System.currentTimeMillis();
        imMessageDBBean.setContent(strategyTitle);
        imMessageDBBean.setSendTime(curTime);
        imMessageDBBean.setClientSendTime(curTime);
        imMessageDBBean.setUid(opponentUid);
        imMessageDBBean.setFromType(0);
        imMessageDBBean.setMsgType(59);
        imMessageDBBean.setStatus(0);
        imMessageDBBean.setGameId(gameId);
        imMessageDBBean.setNewGuideStrategyType(4);
        imMessageDBBean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), opponentUid));
        ChatMessageItem messageItem = new ChatMessageItem(imMessageDBBean);
        return messageItem;
    }

    /**
     * 构建发送给对方的消息模型
     *
     * @param opponentUid 对方Uid
     * @param reserve     内容
     * @return
     */
    @NonNull
    public static ChatMessageItem buildToUserMessage(long opponentUid, String reserve) {
        // The current account is the sender and the opponent the receiver, the reverse of
        // buildTextMessage.
        ImMessageDBBean imMessageDBBean = new ImMessageDBBean();
        long curTime = System.currentTimeMillis();
        imMessageDBBean.setContent(reserve);
        imMessageDBBean.setSendTime(curTime);
        imMessageDBBean.setClientSendTime(curTime);
        imMessageDBBean.setUid(AccountUtil.getUid());
        imMessageDBBean.setToUserId(opponentUid);
        imMessageDBBean.setFromType(0);
        imMessageDBBean.setMsgType(60);
        imMessageDBBean.setStatus(0);
        imMessageDBBean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), opponentUid));
        ChatMessageItem messageItem = new ChatMessageItem(imMessageDBBean);

        return messageItem;
    }

    /**
     * This bean carries no session id, receiver or client send time, and starts with status 2,
     * unlike the other factories, which start at 0.
     */
    public static ChatMessageItem buildTagMessage(String text, String tag, int offsetX, int offsetY) {
        ImMessageDBBean baseImMessage = new ImMessageDBBean();
        baseImMessage.setUid(AccountUtil.getUid());
        baseImMessage.setContent(text);
        baseImMessage.setReserve2(text);
        baseImMessage.setTag(tag);
        baseImMessage.setContentType(2);
        baseImMessage.setSendByMe(true);
        baseImMessage.setMsgType(0);
        baseImMessage.setChatType(1);
        baseImMessage.setFromType(0);
        baseImMessage.setStatus(2);
        baseImMessage.setSendTime(System.currentTimeMillis());
        // The offsets are packed as "x:y"; for example, 12 and -4 become "12:-4".
        baseImMessage.setReserve1(offsetX + ":" + offsetY);
        ChatMessageItem newMessage = new ChatMessageItem(baseImMessage);
        return newMessage;
    }

    /**
     * 构造基本消息模型
     *
     * @param opponentUid 对方Uid
     * @param content     内容
     * @param curTime     时间
     * @param msgType     消息类型
     * @return
     */
    public static ChatMessageItem buildTypedMessage(long opponentUid, String content, long curTime, int msgType) {
        // The caller supplies the type code and the time. The opponent is stored as sender, and no
        // receiver is set.
        ImMessageDBBean imMsg = new ImMessageDBBean();
        imMsg.setContent(content);
        imMsg.setUid(opponentUid);
        imMsg.setSendTime(curTime);
        imMsg.setClientSendTime(curTime);
        imMsg.setContentType(1);
        imMsg.setMsgType(msgType);
        imMsg.setChatType(1);
        imMsg.setFromType(0);
        imMsg.setStatus(0);
        imMsg.setSessionId(Utils.getSessionId(AccountUtil.getUid(), opponentUid));
        ChatMessageItem imMessageItem = new ChatMessageItem(imMsg);
        return imMessageItem;
    }

    /**
     * 构造基本消息模型
     *
     * @param opponentUid 对方Uid
     * @param content     内容
     * @param curTime     时间
     * @param toMyself    是否由自己发送
     * @return
     */
    public static ChatMessageItem buildDirectionalMessage(long opponentUid, String content, long curTime, boolean toMyself) {
        ImMessageDBBean imMsg = new ImMessageDBBean();
        imMsg.setContent(content);
        // When toMyself is true, the current account is the sender and the message is marked as
        // sent by me. When false, the opponent is the sender and the current account the receiver.
        if (toMyself){
            imMsg.setUid(AccountUtil.getUid());
            imMsg.setToUserId(opponentUid);
        }else {
            imMsg.setUid(opponentUid);
            imMsg.setToUserId(AccountUtil.getUid());
        }
        imMsg.setSendTime(curTime);
        imMsg.setClientSendTime(curTime);
        imMsg.setContentType(1);
        imMsg.setMsgType(58);
        imMsg.setChatType(1);
        imMsg.setFromType(0);
        imMsg.setStatus(0);
        imMsg.setSendByMe(toMyself);
        imMsg.setSessionId(Utils.getSessionId(AccountUtil.getUid(), opponentUid));
        ChatMessageItem imMessageItem = new ChatMessageItem(imMsg);
        return imMessageItem;
    }

    /**
     * 构建消息模型
     * @param gameInfo   游戏信息
     * @param pkID       对局ＩＤ
     * @param startTime  卡片出现时间
     * @param modeName   展示给用户的游戏模式名称
     * @param singleUid  对手
     * @param gameState  卡片代表的游戏状态
     * @param portraitUrl 对手头像
     * @param sessionId    会话ID
     * @return
     */
    public static ChatMessageItem buildGameCard(GameInfo gameInfo, String pkID, long startTime,
                                                String modeName,Map<String,Object> map,
                                                long singleUid, int gameState, String portraitUrl,long sessionId) {
        // Delegates with an empty friend avatar list, so the serialized card never holds a null
        // list from this path.
        return buildGameCard(gameInfo,pkID,startTime,modeName,map,singleUid,
                gameState,portraitUrl, sessionId, Collections.emptyList());
    }


    public static ChatMessageItem buildGameCard(GameInfo gameInfo, String pkID, long startTime,
                                                String modeName,Map<String,Object> map,
                                                long singleUid, int gameState, String portraitUrl, long sessionId, List<String> friendPortraitUrls) {
        ImMessageDBBean imMessage = new ImMessageDBBean();
        ImGameCardInfo gameCardInfo = new ImGameCardInfo();
        gameCardInfo.mGameInfo = gameInfo;
        gameCardInfo.mPkId = pkID;
        gameCardInfo.mStartTime = startTime;
        gameCardInfo.mGameModeName = modeName;
        gameCardInfo.mGameState = gameState;
        gameCardInfo.mPortraitUrl = portraitUrl;
        gameCardInfo.friendAvatars = friendPortraitUrls;

        imMessage.setFromType(0);
        imMessage.setMsgType(55);
        imMessage.setStatus(0);

		if(map!=null)
		{
			// Map values are copied only when they are Strings. Missing keys or other value types
			// are ignored, and a null map skips both.
			if(map.get("roomId") != null && map.get("roomId") instanceof String){
				imMessage.setRoomeId((String)map.get("roomId"));
			}
			if (map.get("infoPayload") != null && map.get("infoPayload") instanceof String) {
				imMessage.setReserve1((String)map.get("infoPayload"));
			}
		}
		
        // Game state 2 is treated as a card the opponent sent. Every other state records the
        // current account as sender and inviter.
        if (gameState == 2) {

            imMessage.setUid(singleUid);
            imMessage.setToUserId(AccountUtil.getUid());
            imMessage.setSendByMe(false);           // 这一种游戏卡片，是对方发的
            gameCardInfo.isInviteByMe = false;
        } else {
            imMessage.setUid(AccountUtil.getUid());
            imMessage.setToUserId(singleUid);
            imMessage.setSendByMe(true);
            gameCardInfo.isInviteByMe = true;
        }
        // Serialization happens after isInviteByMe is set, so the JSON includes the direction. Any
        // field set on gameCardInfo after this line would not be stored.
        imMessage.setExtra(new Gson().toJson(gameCardInfo));     //游戏信息序列化成JSON
        imMessage.setSendTime(System.currentTimeMillis());
        imMessage.setClientSendTime(System.currentTimeMillis());
        // The session id is built from the sessionId argument, not from singleUid.
        imMessage.setSessionId(Utils.getSessionId(AccountUtil.getUid(), sessionId));
        return new ChatMessageItem(imMessage);
    }

    /**
     * 构建游戏结果卡片消息
     *
     * @param gameInfo         游戏信息
     * @param pkID             对局ID
     * @param startTime        开始时间
     * @param singleUid        对手ID
     * @param portraitUrl      我方的头像
     * @param friendPortraitUrl 对手的头像
     * @param myScore          游戏得分
     * @param friendScore      对手的得分
     * @return 消息体
     */
    public static ChatMessageItem buildGameResultCard(GameInfo gameInfo, String pkID, long
            startTime,
                                                      long singleUid, String
                                                              portraitUrl, String
                                                      friendPortraitUrl, int myScore, int friendScore) {
        ImMessageDBBean data = new ImMessageDBBean();
        ImGameCardInfo gameResultCardInfo = new ImGameCardInfo();
        gameResultCardInfo.mGameInfo = gameInfo;
        gameResultCardInfo.mPkId = pkID;
        gameResultCardInfo.mStartTime = startTime;
        gameResultCardInfo.mPortraitUrl = portraitUrl;
        gameResultCardInfo.mFriendPortraitUrl = friendPortraitUrl;
        gameResultCardInfo.mMyScore = myScore;
        gameResultCardInfo.mFriendScore = friendScore;
        // Scores and both avatars are stored only inside this JSON; the opponent is stored as
        // sender.
        data.setExtra(new Gson().toJson(gameResultCardInfo));
        data.setFromType(0);
        data.setMsgType(56);
        data.setStatus(0);
        data.setSendTime(startTime);
        data.setUid(singleUid);
        data.setSendTime(System.currentTimeMillis());
        data.setClientSendTime(System.currentTimeMillis());
        data.setSessionId(Utils.getSessionId(AccountUtil.getUid(), singleUid));
        ChatMessageItem item = new ChatMessageItem(data);
        return item;
    }

    @Nullable
    private static ChatMessageItem fillPostData(ImMessageDBBean data, BasePostInfo postData, PostItemVersion poseItemVersion) {
        // Returns null when the post cannot be converted; buildPostMessage passes that null on to
        // its caller.
        IMPostData imPostData = IMPostUtils.INSTANCE.parseToIMPostData(postData);
        if (null == imPostData) {
            return null;
        }
        data.setSendByMe(true);
        data.setPostId(imPostData.getPostId());
        data.setPostType(imPostData.getPostType());
        // A missing post time is stored as 0.
        data.setPostTime(imPostData.getTime() == null ? 0 : imPostData.getTime());
        data.setPostContent(imPostData.getContent());
        data.setPostImage(imPostData.getImage());
        data.setpostCreatorAvatar(imPostData.getCreatorAvatar());

        // V2 adds the image count, the liked flag and the original post object in extObj; other
        // versions keep only the common fields.
        if (poseItemVersion == PostItemVersion.V2) {
            data.setPostImgCount(imPostData.getImageCount());
            data.setPostLiked(imPostData.getLiked());
            data.setExtObj(postData);
        }

        return new ChatMessageItem(data);
    }

    @Nullable
    public static ChatMessageItem buildPostMessage(BasePostInfo post, long opponentUid, PostItemVersion poseItemVersion) {
        ImMessageDBBean data = new ImMessageDBBean();
        long curTime = System.currentTimeMillis();
        data.setSendByMe(true);
        data.setSessionId(Utils.getSessionId(opponentUid, AccountUtil.getUid()));
        data.setToUserId(opponentUid);
        data.setUid(opponentUid);
        // V1 posts use type 57 and every other version uses 68.
        data.setMsgType(poseItemVersion == PostItemVersion.V1 ? 57 : 68);
        data.setStatus(0);
        data.setClientSendTime(curTime);
        data.setSendTime(curTime);

        // Can return null when the post cannot be converted, which is why this method is marked
        // Nullable.
        return fillPostData(data, post, poseItemVersion);
    }

    /**
     * 构建携带游戏ID的消息
     *
     * @param gameIds
     * @param opponentUid
     * @return
     */
    public static ChatMessageItem buildGameIdMessage(String gameIds, long opponentUid) {
        // The content is left empty and the game ids go in the gameId field. The opponent is
        // stored as sender and the current account as receiver.
        ImMessageDBBean imMsg = new ImMessageDBBean();
        imMsg.setContent("");
        imMsg.setSendTime(System.currentTimeMillis());
        imMsg.setClientSendTime(System.currentTimeMillis());
        imMsg.setUid(opponentUid);
        imMsg.setToUserId(AccountUtil.getUid());
        imMsg.setFromType(0);
        imMsg.setMsgType(61);
        imMsg.setStatus(0);
        imMsg.setGameId(gameIds);       // 存放游戏ID
        imMsg.setSessionId(Utils.getSessionId(AccountUtil.getUid(), opponentUid));
        ChatMessageItem messageItem = new ChatMessageItem(imMsg);

        return messageItem;
    }


}
