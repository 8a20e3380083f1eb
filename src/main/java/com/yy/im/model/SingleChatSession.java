package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.IUserInfoService;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.im.R;
import com.yy.im.interfaces.ImRelationListener;
import com.yy.im.viewmodel.ChatSessionViewModel;

/**
 * A one-to-one chat: title and avatar are the peer's, the subtitle is the last message.
 */
public class SingleChatSession extends ChatSession<ImMessageDBBean> {

    private ImRelationListener relationListener;
    private int strategyType;
    private int newGuideStrategyType;

    public SingleChatSession(ImMessageDBBean lastMessage) {
        super(0, lastMessage);
    }

    /** The other side of the chat: the receiver of my message, else the sender. */
    public long getPeerUid() {
        ImMessageDBBean message = getLastMessage();
        if (message == null) {
            // With no last message there is no peer, so this returns 0.
            return 0L;
        }
        return message.isSendByMe() ? message.getToUserId() : message.getUid();
    }

    @Override
    public void refresh() {
        ImMessageDBBean message = getLastMessage();
        if (message == null) {
            // Without a last message nothing is set, so every field keeps its previous value.
            return;
        }
        long peerUid = getPeerUid();
        setSessionId(message.getSessionId());
        setUid(peerUid);
        setChatType(0);
        setTimestamp(message.getSendTime());
        // Content type 2 shows the image tag in place of the message content.
        setSubTitle(message.getContentType() == 2 ? ResourceUtils.getString(R.string.img_tag) : message.getContent());
        setDefaultAvatar(R.drawable.icon_default_photo);

        UserInfoBean peer = null;
        IUserInfoService userService = ServiceManagerProxy.getService(IUserInfoService.class);
        if (userService != null) {
            peer = userService.getUserInfo(peerUid, null);
        }
        if (peer != null) {
            setTitle(peer.getNick());
            // Cleared first so the list holds exactly one avatar after each refresh.
            getAvatarUrls().clear();
            getAvatarUrls().add(peer.getAvatar());
        } else if (message.isSendByMe()) {
            setTitle(message.getToUserName());
            getAvatarUrls().clear();
            getAvatarUrls().add(message.getToUserHeader());
        }

        // A message from the peer that is not read yet counts one more unread, unless the peer's chat is
        // open (ChatSessionViewModel.lastRequestTime, as the other sessions read it): then none is unread.
        if (ChatSessionViewModel.lastRequestTime == peerUid) {
            setUnReadCount(0);
        } else if (!message.isSendByMe() && !message.isRead()) {
            // Adds to the count the session already holds; only the open-chat case sets it back to
            // 0.
            setUnReadCount(getUnReadCounts() + 1);
        }
    }

    /** A chat with someone I don't follow. */
    @Override
    public boolean isStrangerChat() {
        long peerUid = getUid();
        // A uid of 0 or below is never a stranger chat.
        if (peerUid <= 0) {
            return false;
        }
        IRelationService relationService = ServiceManagerProxy.getService(IRelationService.class);
        if (relationService == null) {
            // Without the relation service, no chat counts as a stranger chat.
            return false;
        }
        RelationInfo relation = relationService.getRelationLocal(peerUid);
        // No local relation record counts as not followed, so the chat is a stranger chat.
        return relation == null || !relation.isFollow();
    }

    /** The session list side this session belongs to (kept for it; nothing is called on it). */
    public void bindListener(ImRelationListener listener) {
        this.relationListener = listener;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public int getNewGuideStrategyType() {
        return newGuideStrategyType;
    }

    public void setNewGuideStrategyType(int newGuideStrategyType) {
        this.newGuideStrategyType = newGuideStrategyType;
    }

    /** The last message was a gift: the preview says so. */
    public void showGiftMessage(String gift, int count) {
        // Example: gift "rose" with count 3 gives "rose x3"; a count of 1 or less gives just
        // "rose".
        String name = count > 1 ? gift + " x" + count : gift;
        updateContent(ResourceUtils.getString(R.string.summary_im_send_gift, name));
    }
}
