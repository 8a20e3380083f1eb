/*
 * Turns a message type the app can't render into a placeholder text message, or drops it,
 * depending on the inner JSON's "isShow" flag.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.R;
import com.yy.im.parse.BaseMsgParser;

import org.json.JSONObject;

public class ImUnsupportedMsgParser extends BaseMsgParser {

    @Nullable
    @Override
    public MessageBuilder parse(MsgData item) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(item.getMsg());
        JSONObject outer = pair.first;
        JSONObject inner = pair.second;
        // With no inner JSON, an empty builder is returned rather than null, and none of its
        // fields are set.
        MessageBuilder builder = MessageBuilder.newInstance();
        if (null != inner) {
            boolean isShow = inner.optBoolean("isShow", false);
            MLog.info(TAG, "未支持的消息类型 isShow=%s", isShow);
            // isShow defaults to false, so only an explicit true keeps the message.
            if (!isShow) return null;
            String tip = inner.optString("tip");
            // An empty or missing tip falls back to the default not-supported text.
            if (StringUtils.isEmpty(tip))
                tip = ResourceUtils.getString(R.string.tip_not_support_message_type);
            builder.content(tip)
                    .clientSendTime(item.getSendTime())
                    .sendTime(item.getSendTime())
                    .sendByMe(false)
                    .msgId(StringUtils.parseLong(item.getSeq()))
                    .sessionId(item.getSessionId())
                    .contentType(1)
                    .uid(item.getFromUid());
        }
        return builder;
    }

}
