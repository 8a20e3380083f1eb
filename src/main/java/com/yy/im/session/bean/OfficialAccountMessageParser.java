package com.yy.im.session.bean;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.oas.OfficialAccountsDb;
import com.yy.appbase.data.oas.OfficialAccountsMsgDb;

/**
 * Turns an official-account message into the message row the session presenters read (msgType
 * 45): the account id in reserve1, its type in reserveInt1, its avatar in reserve3, the jump type;
 * of the newest message, the text in reserve4 (and content), the owner (a game account's game id)
 * in reserve5, the id in extra and the jump url. GamePublicSessionPresenter.convertGameMessage and
 * AosConfig.fromMessage read these fields.
 */
public class OfficialAccountMessageParser {

    public static ImMessageDBBean parse(ImOasSessionBean bean) {
        OfficialAccountsDb account = bean.getOasDb();
        ImMessageDBBean msg = new ImMessageDBBean();
        msg.setSessionId(bean.getSessionId());
        msg.setSendTime(bean.getSendTime());
        // The row is not sent by the user, so the server send time also serves as the client send
        // time.
        msg.setClientSendTime(bean.getSendTime());
        msg.setUid(bean.getUid());
        // Stored as a message from the sender to the signed-in user.
        msg.setToUserId(AccountUtil.getUid());
        msg.setSendByMe(false);
        msg.setMsgType(45);
        // Without an account only the session fields are set, so readers find no said, avatar or
        // text.
        if (account == null) {
            return msg;
        }
        msg.setReserveInt1(account.getSaType());
        msg.setReserve1(account.getSaid());
        msg.setReserve3(account.getAvatar());
        msg.setJumpType(account.getJumpType());
        // The newest message is the last element of the list. An empty list leaves content,
        // reserve4, reserve5, extra and the jump url unset.
        OfficialAccountsMsgDb last = account.getMsgs().isEmpty() ? null : account.getMsgs().get(account.getMsgs().size() - 1);
        if (last != null) {
            msg.setContent(last.getText());
            msg.setReserve4(last.getText());
            msg.setReserve5(last.getOwnerId());
            msg.setExtra(last.getMsgId());
            msg.setJumpUrl(last.getJumpUrl());
        }
        return msg;
    }
}
