package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;
import com.yy.im.viewmodel.ChatSessionViewModel;

/**
 * The chat with the system account (uid 10): always shown, pinned, with the public-chat name and
 * icon.
 */
public class SystemChatSession extends ChatSession<ImMessageDBBean> {

    public SystemChatSession(ImMessageDBBean lastMessage) {
        super(3, lastMessage);
    }

    @Override
    public void refresh() {
        ImMessageDBBean message = getLastMessage();
        if (message == null) {
            // Without a last message nothing is set, so every field keeps its previous value.
            return;
        }
        // Same peer rule as SingleChatSession.getPeerUid; the open-page check below compares this
        // uid.
        long peerUid = message.isSendByMe() ? message.getToUserId() : message.getUid();
        setSessionId(message.getSessionId());
        setUid(peerUid);
        setChatType(1);
        // Pinned again on every refresh, whatever was set before.
        setStickTop(true);
        setTitle(ResourceUtils.getString(R.string.public_chat_name));
        setDefaultAvatar(R.drawable.icon_public_msg_avatar);
        setTimestamp(message.getSendTime());
        // Content type 2 shows the image tag in place of the message content.
        setSubTitle(message.getContentType() == 2 ? ResourceUtils.getString(R.string.img_tag) : message.getContent());
        // A message from the peer that is not read yet counts one more unread, unless the page is open
        // (ChatSessionViewModel.lastRequestTime): then none is unread.
        if (ChatSessionViewModel.lastRequestTime == peerUid) {
            setUnReadCount(0);
        } else if (!message.isSendByMe() && !message.isRead()) {
            // Adds to the count the session already holds; only the open-page case sets it back to
            // 0.
            setUnReadCount(getUnReadCounts() + 1);
        }
    }
}
