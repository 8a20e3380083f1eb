// Stand-in for the app's base library (com.yy.appbase, not part of this module): ImMessageDBBean.
package com.yy.appbase.data;

/** A stored IM message row (key: id, given when first stored). */
public class ImMessageDBBean extends DBBean implements com.yy.hiyo.im.base.data.IIMdata {

    @Override
    public Object getIndex() {
        return id;
    }

    @Override
    public void setIndexOnStore(long sequence) {
        id = sequence;
    }

    /** A field-by-field copy. */
    public static ImMessageDBBean copy(ImMessageDBBean src) {
        ImMessageDBBean b = new ImMessageDBBean();
        if (src != null) {
            for (java.lang.reflect.Field f : ImMessageDBBean.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(b, f.get(src));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return b;
    }

    public void setpostCreatorAvatar(String v) {
        this.postCreatorAvatar = v;
    }

    public String getpostCreatorAvatar() {
        return postCreatorAvatar;
    }

    @Override
    public ImMessageDBBean getMessageDBBean() {
        return this;
    }
    public String againstDesc = "";

    public String getAgainstDesc() {
        return againstDesc;
    }

    public void setAgainstDesc(String v) {
        this.againstDesc = v;
    }

    public String againstSource = "";

    public String getAgainstSource() {
        return againstSource;
    }

    public void setAgainstSource(String v) {
        this.againstSource = v;
    }

    public int bindType;

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int v) {
        this.bindType = v;
    }

    public String channelId = "";

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String v) {
        this.channelId = v;
    }

    public int chatType;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int v) {
        this.chatType = v;
    }

    public long clientSendTime;

    public long getClientSendTime() {
        return clientSendTime;
    }

    public void setClientSendTime(long v) {
        this.clientSendTime = v;
    }

    public String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String v) {
        this.content = v;
    }

    public int contentType;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int v) {
        this.contentType = v;
    }

    public long diamondNum;

    public long getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(long v) {
        this.diamondNum = v;
    }

    public Object extObj;

    public Object getExtObj() {
        return extObj;
    }

    public void setExtObj(Object v) {
        this.extObj = v;
    }

    public String extra = "";

    public String getExtra() {
        return extra;
    }

    public void setExtra(String v) {
        this.extra = v;
    }

    public int familyLevel;

    public int getFamilyLevel() {
        return familyLevel;
    }

    public void setFamilyLevel(int v) {
        this.familyLevel = v;
    }

    public String familyName = "";

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String v) {
        this.familyName = v;
    }

    public int fromType;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int v) {
        this.fromType = v;
    }

    public String gameId = "";

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String v) {
        this.gameId = v;
    }

    public String gpOrderId = "";

    public String getGpOrderId() {
        return gpOrderId;
    }

    public void setGpOrderId(String v) {
        this.gpOrderId = v;
    }

    public long id;

    public long getId() {
        return id;
    }

    public void setId(long v) {
        this.id = v;
    }

    public int[] imageSize;

    public int[] getImageSize() {
        return imageSize;
    }

    public void setImageSize(int[] v) {
        this.imageSize = v;
    }

    public String imageUrl = "";

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String v) {
        this.imageUrl = v;
    }

    public boolean isPostLiked;

    public boolean isPostLiked() {
        return isPostLiked;
    }

    public void setPostLiked(boolean v) {
        this.isPostLiked = v;
    }

    public boolean isRead;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean v) {
        this.isRead = v;
    }

    public boolean isSameCity;

    public boolean isSameCity() {
        return isSameCity;
    }

    public void setSameCity(boolean v) {
        this.isSameCity = v;
    }

    public boolean isSendByMe;

    public boolean isSendByMe() {
        return isSendByMe;
    }

    public void setSendByMe(boolean v) {
        this.isSendByMe = v;
    }

    public int jumpType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int v) {
        this.jumpType = v;
    }

    public String jumpUrl = "";

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String v) {
        this.jumpUrl = v;
    }

    public long memberCount;

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long v) {
        this.memberCount = v;
    }

    public long memberLimit;

    public long getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(long v) {
        this.memberLimit = v;
    }

    public int meojiType;

    public int getMeojiType() {
        return meojiType;
    }

    public void setMeojiType(int v) {
        this.meojiType = v;
    }

    public long msgId;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long v) {
        this.msgId = v;
    }

    public int msgType;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int v) {
        this.msgType = v;
    }

    public int newGuideStrategyType;

    public int getNewGuideStrategyType() {
        return newGuideStrategyType;
    }

    public void setNewGuideStrategyType(int v) {
        this.newGuideStrategyType = v;
    }

    public int newUserStrategyType;

    public int getNewUserStrategyType() {
        return newUserStrategyType;
    }

    public void setNewUserStrategyType(int v) {
        this.newUserStrategyType = v;
    }

    public String orderId = "";

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String v) {
        this.orderId = v;
    }

    public int orderState;

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int v) {
        this.orderState = v;
    }

    public long orderTime;

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long v) {
        this.orderTime = v;
    }

    public String postContent = "";

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String v) {
        this.postContent = v;
    }

    public String postCreatorAvatar = "";

    public String getPostCreatorAvatar() {
        return postCreatorAvatar;
    }

    public void setPostCreatorAvatar(String v) {
        this.postCreatorAvatar = v;
    }

    public String postId = "";

    public String getPostId() {
        return postId;
    }

    public void setPostId(String v) {
        this.postId = v;
    }

    public String postImage = "";

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String v) {
        this.postImage = v;
    }

    public int postImgCount;

    public int getPostImgCount() {
        return postImgCount;
    }

    public void setPostImgCount(int v) {
        this.postImgCount = v;
    }

    public long postTime;

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long v) {
        this.postTime = v;
    }

    public int postType;

    public int getPostType() {
        return postType;
    }

    public void setPostType(int v) {
        this.postType = v;
    }

    public double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double v) {
        this.price = v;
    }

    public String reportAgainstDesc = "";

    public String getReportAgainstDesc() {
        return reportAgainstDesc;
    }

    public void setReportAgainstDesc(String v) {
        this.reportAgainstDesc = v;
    }

    public String reportAgainstSource = "";

    public String getReportAgainstSource() {
        return reportAgainstSource;
    }

    public void setReportAgainstSource(String v) {
        this.reportAgainstSource = v;
    }

    public String reportContent = "";

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String v) {
        this.reportContent = v;
    }

    public String reportNick = "";

    public String getReportNick() {
        return reportNick;
    }

    public void setReportNick(String v) {
        this.reportNick = v;
    }

    public String reportNote = "";

    public String getReportNote() {
        return reportNote;
    }

    public void setReportNote(String v) {
        this.reportNote = v;
    }

    public String reportPunishment = "";

    public String getReportPunishment() {
        return reportPunishment;
    }

    public void setReportPunishment(String v) {
        this.reportPunishment = v;
    }

    public String reportReason = "";

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String v) {
        this.reportReason = v;
    }

    public long reportTime;

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long v) {
        this.reportTime = v;
    }

    public String reportTitle = "";

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String v) {
        this.reportTitle = v;
    }

    public String reserve1 = "";

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String v) {
        this.reserve1 = v;
    }

    public String reserve2 = "";

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String v) {
        this.reserve2 = v;
    }

    public String reserve3 = "";

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String v) {
        this.reserve3 = v;
    }

    public String reserve4 = "";

    public String getReserve4() {
        return reserve4;
    }

    public void setReserve4(String v) {
        this.reserve4 = v;
    }

    public String reserve5 = "";

    public String getReserve5() {
        return reserve5;
    }

    public void setReserve5(String v) {
        this.reserve5 = v;
    }

    public int reserveInt1;

    public int getReserveInt1() {
        return reserveInt1;
    }

    public void setReserveInt1(int v) {
        this.reserveInt1 = v;
    }

    /** An image picked from Tenor: sendImageMsg's flags (reserveInt1) are 1. */
    public boolean isTenorGif() {
        return reserveInt1 == 1;
    }

    public String roomHostAvatar = "";

    public String getRoomHostAvatar() {
        return roomHostAvatar;
    }

    public void setRoomHostAvatar(String v) {
        this.roomHostAvatar = v;
    }

    public String roomId = "";

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String v) {
        this.roomId = v;
    }

    public String roomName = "";

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String v) {
        this.roomName = v;
    }

    public String roomPwdToken = "";

    public String getRoomPwdToken() {
        return roomPwdToken;
    }

    public void setRoomPwdToken(String v) {
        this.roomPwdToken = v;
    }

    public String roomSource = "";

    public String getRoomSource() {
        return roomSource;
    }

    public void setRoomSource(String v) {
        this.roomSource = v;
    }

    public String roomeId = "";

    public String getRoomeId() {
        return roomeId;
    }

    public void setRoomeId(String v) {
        this.roomeId = v;
    }

    public String sameCityLatLng = "";

    public String getSameCityLatLng() {
        return sameCityLatLng;
    }

    public void setSameCityLatLng(String v) {
        this.sameCityLatLng = v;
    }

    public long sendTime;

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long v) {
        this.sendTime = v;
    }

    public String serial = "";

    public String getSerial() {
        return serial;
    }

    public void setSerial(String v) {
        this.serial = v;
    }

    public String sessionId = "";

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String v) {
        this.sessionId = v;
    }

    public String setId = "";

    public String getSetId() {
        return setId;
    }

    public void setSetId(String v) {
        this.setId = v;
    }

    public int source;

    public int getSource() {
        return source;
    }

    public void setSource(int v) {
        this.source = v;
    }

    public CharSequence spannableString;

    public CharSequence getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(CharSequence v) {
        this.spannableString = v;
    }

    public String srcCurrencySymbol = "";

    public String getSrcCurrencySymbol() {
        return srcCurrencySymbol;
    }

    public void setSrcCurrencySymbol(String v) {
        this.srcCurrencySymbol = v;
    }

    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int v) {
        this.status = v;
    }

    public int strategyType;

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int v) {
        this.strategyType = v;
    }

    public String tag = "";

    public String getTag() {
        return tag;
    }

    public void setTag(String v) {
        this.tag = v;
    }

    public String toUserHeader = "";

    public String getToUserHeader() {
        return toUserHeader;
    }

    public void setToUserHeader(String v) {
        this.toUserHeader = v;
    }

    public long toUserId;

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long v) {
        this.toUserId = v;
    }

    public String toUserName = "";

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String v) {
        this.toUserName = v;
    }

    public long ttl;

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long v) {
        this.ttl = v;
    }

    public long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long v) {
        this.uid = v;
    }

    public String uuid = "";

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String v) {
        this.uuid = v;
    }

    public String violatingMsg = "";

    public String getViolatingMsg() {
        return violatingMsg;
    }

    public void setViolatingMsg(String v) {
        this.violatingMsg = v;
    }
}
