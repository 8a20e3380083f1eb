package com.yy.im.parse.item;

import android.util.Pair;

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

/**
 * Builds a notify message whose content is the raw notify JSON text.
 */
public class NotifyMsgParser extends BaseMsgParser {

    private ParseCallback pushNotifier;

    public NotifyMsgParser(ParseCallback pushNotifier) {
        this.pushNotifier = pushNotifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        Pair<JSONObject, JSONObject> jsonPairs = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = jsonPairs.first;
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        // msgJson is used without a null check, so a body that fails to parse throws here.
        JSONObject jsonObject = msgJson.optJSONObject("notify");
        // The notify object is logged even when it is null.
        MLog.info("MsgInnerTagAdmin", "parseMsg %s", jsonObject);
        if (jsonObject != null) {
            messageBuilder
                    .content(jsonObject.toString())
                    .clientSendTime(data.getSendTime())
                    .sendTime(data.getSendTime())
                    .sendByMe(false)
                    .msgId(StringUtils.parseLong(data.getSeq()))
                    .sessionId(data.getSessionId())
                    .msgType(42)
                    .contentType(17)
                    .uid(data.getFromUid());
        }
        ((IPostService) ServiceManagerProxy.getInstance().getService(IPostService.class)).getPermissionStatus(null);
        // The post permission status is refreshed for every notify message, even when notify is
        // absent and the builder is empty.
        return messageBuilder;
    }
}
