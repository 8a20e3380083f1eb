/*
 * Builds a message from the "notify" object of a message's JSON body and, for every parsed body,
 * asks IPostService for permission status. The notify object is stored whole, as serialized JSON,
 * in the message content. Sender, session, sequence and send time are taken from the MsgData.
 */
package com.yy.im.parse.item;

import androidx.annotation.Nullable;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.bbs.base.service.IPostService;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class NotifyMsgParser extends BaseMsgParser {
    private ParseCallback notifier;

    public NotifyMsgParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @SuppressWarnings("ALL")
    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        JSONObject msgJson = ImMsgUtils.parseMsgJson(msgData.getMsg()).first;
        if (msgJson == null) {
            return null;
        }
        MessageBuilder builder = MessageBuilder.newInstance();
        // A body that is not JSON gives no message. When "notify" is missing, an empty builder is
        // still returned.
        JSONObject notify = msgJson.optJSONObject("notify");
        // This is logged before the null check, so a missing notify object is logged as null.
        MLog.info("MsgInnerTagAdmin", "parseMsg %s", notify);
        if (notify != null) {
            builder.content(notify.toString())
                    .clientSendTime(msgData.getSendTime()).sendTime(msgData.getSendTime())
                    .sendByMe(false).msgId(StringUtils.parseLong(msgData.getSeq()))
                    .sessionId(msgData.getSessionId()).msgType(42)
                    .contentType(17).uid(msgData.getFromUid());
        }
        ((IPostService) ServiceManagerProxy.getInstance().getService(IPostService.class)).getPermissionStatus(null);
        return builder;
    }
}
