// Stand-in for the app's IM base module (not part of this module): builds the stored row
// (ImMessageDBBean) of a received message; the parsers chain its setters, builder() gives the row.
package com.yy.hiyo.im.base.data;

import com.yy.appbase.data.ImMessageDBBean;

public class MessageBuilder {
    private final ImMessageDBBean bean = new ImMessageDBBean();

    public static MessageBuilder newInstance() {
        return new MessageBuilder();
    }

    public ImMessageDBBean builder() {
        return bean;
    }

    public MessageBuilder bindType(int v) { bean.setBindType(v); return this; }
    public MessageBuilder channelId(String v) { bean.setChannelId(v); return this; }
    public MessageBuilder chatType(int v) { bean.setChatType(v); return this; }
    public MessageBuilder clientSendTime(long v) { bean.setClientSendTime(v); return this; }
    public MessageBuilder content(String v) { bean.setContent(v); return this; }
    public MessageBuilder contentType(int v) { bean.setContentType(v); return this; }
    public MessageBuilder extObj(Object v) { bean.setExtObj(v); return this; }
    public MessageBuilder extra(String v) { bean.setExtra(v); return this; }
    public MessageBuilder familyLevel(int v) { bean.setFamilyLevel(v); return this; }
    public MessageBuilder familyName(String v) { bean.setFamilyName(v); return this; }
    public MessageBuilder fromType(int v) { bean.setFromType(v); return this; }
    public MessageBuilder gameId(String v) { bean.setGameId(v); return this; }
    public MessageBuilder imageUrl(String v) { bean.setImageUrl(v); return this; }
    public MessageBuilder isSameCity(boolean v) { bean.setSameCity(v); return this; }
    public MessageBuilder jumpUrl(String v) { bean.setJumpUrl(v); return this; }
    public MessageBuilder memberCount(long v) { bean.setMemberCount(v); return this; }
    public MessageBuilder memberLimit(long v) { bean.setMemberLimit(v); return this; }
    public MessageBuilder meojiType(int v) { bean.setMeojiType(v); return this; }
    public MessageBuilder msgId(long v) { bean.setMsgId(v); return this; }
    public MessageBuilder msgType(int v) { bean.setMsgType(v); return this; }
    public MessageBuilder newUserStrategyType(int v) { bean.setNewUserStrategyType(v); return this; }
    public MessageBuilder orderCurrencySymbol(String v) { bean.setSrcCurrencySymbol(v); return this; }
    public MessageBuilder orderDiamondNum(int v) { bean.setDiamondNum(v); return this; }
    public MessageBuilder orderState(int v) { bean.setOrderState(v); return this; }
    public MessageBuilder orderTime(long v) { bean.setOrderTime(v); return this; }
    public MessageBuilder postId(String v) { bean.setPostId(v); return this; }
    public MessageBuilder postType(int v) { bean.setPostType(v); return this; }
    public MessageBuilder postTime(long v) { bean.setPostTime(v); return this; }
    public MessageBuilder postContent(String v) { bean.setPostContent(v); return this; }
    public MessageBuilder postImage(String v) { bean.setPostImage(v); return this; }
    public MessageBuilder read(boolean v) { bean.setRead(v); return this; }
    public MessageBuilder rechargeOrderId(String v) { bean.setOrderId(v); return this; }
    public MessageBuilder rechargePrice(double v) { bean.setPrice(v); return this; }
    public MessageBuilder reportAgainstDesc(String v) { bean.setReportAgainstDesc(v); return this; }
    public MessageBuilder reportAgainstSource(String v) { bean.setReportAgainstSource(v); return this; }
    public MessageBuilder reportContent(String v) { bean.setReportContent(v); return this; }
    public MessageBuilder reportNick(String v) { bean.setReportNick(v); return this; }
    public MessageBuilder reportNote(String v) { bean.setReportNote(v); return this; }
    public MessageBuilder reportPunishment(String v) { bean.setReportPunishment(v); return this; }
    public MessageBuilder reportReason(String v) { bean.setReportReason(v); return this; }
    public MessageBuilder reportTime(long v) { bean.setReportTime(v); return this; }
    public MessageBuilder reportTitle(String v) { bean.setReportTitle(v); return this; }
    public MessageBuilder reserve1(String v) { bean.setReserve1(v); return this; }
    public MessageBuilder reserve2(String v) { bean.setReserve2(v); return this; }
    public MessageBuilder reserve3(String v) { bean.setReserve3(v); return this; }
    public MessageBuilder reserve4(String v) { bean.setReserve4(v); return this; }
    public MessageBuilder reserve5(String v) { bean.setReserve5(v); return this; }
    public MessageBuilder reverse1(String v) { bean.setReserve1(v); return this; }
    public MessageBuilder reverse2(String v) { bean.setReserve2(v); return this; }
    public MessageBuilder reverse3(String v) { bean.setReserve3(v); return this; }
    public MessageBuilder reverse5(String v) { bean.setReserve5(v); return this; }
    public MessageBuilder reverseInt1(int v) { bean.setReserveInt1(v); return this; }
    public MessageBuilder roomHostAvatar(String v) { bean.setRoomHostAvatar(v); return this; }
    public MessageBuilder roomId(String v) { bean.setRoomId(v); return this; }
    public MessageBuilder roomName(String v) { bean.setRoomName(v); return this; }
    public MessageBuilder roomPwdToken(String v) { bean.setRoomPwdToken(v); return this; }
    public MessageBuilder roomSource(String v) { bean.setRoomSource(v); return this; }
    public MessageBuilder sameCityLatLng(String v) { bean.setSameCityLatLng(v); return this; }
    public MessageBuilder sendByMe(boolean v) { bean.setSendByMe(v); return this; }
    public MessageBuilder sendTime(long v) { bean.setSendTime(v); return this; }
    public MessageBuilder serial(String v) { bean.setSerial(v); return this; }
    public MessageBuilder sessionId(String v) { bean.setSessionId(v); return this; }
    public MessageBuilder setId(String v) { bean.setSetId(v); return this; }
    public MessageBuilder source(int v) { bean.setSource(v); return this; }
    public MessageBuilder status(int v) { bean.setStatus(v); return this; }
    public MessageBuilder strategyType(int v) { bean.setStrategyType(v); return this; }
    public MessageBuilder toUserHeader(String v) { bean.setToUserHeader(v); return this; }
    public MessageBuilder toUserId(long v) { bean.setToUserId(v); return this; }
    public MessageBuilder toUserName(String v) { bean.setToUserName(v); return this; }
    public MessageBuilder uid(long v) { bean.setUid(v); return this; }
}
