/*
 * Builds a message from a "recharge_warn" object in the JSON body and raises a home prompt. The
 * message text, content, notification title, notification content and unseal time come from that
 * object, and the uid is a fixed value instead of the MsgData sender. After building, it sets the
 * key_recharge_warning flag, dispatches MSG_HOME_PROMPT_SHOWN and hands the message to the
 * notifier with its push_source. An unparsable body returns an empty builder with none of these
 * side effects.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeWarnParser extends BaseMsgParser {
    private ParseCallback notifier;

    public RechargeWarnParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @SuppressWarnings("ALL")
    @NonNull
    @Override
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject msgJson = pair.first;
        JSONObject rechargeJson = pair.second;

        MessageBuilder builder = MessageBuilder.newInstance();
        if (msgJson != null) {
            // A missing "recharge_warn" object is read as an empty one.
            JSONObject recharge = msgJson.optJSONObject("recharge_warn");
            if (recharge == null) {
                recharge = new JSONObject();
            }
            String pushPayloadJson = msgData.getPushPayload();
            String pushSource = null;
            // A payload that fails to parse is printed and leaves pushSource null, and that null
            // is then passed to handleMessage.
            try {
                JSONObject payload = JsonParser.obtainJSONObject(pushPayloadJson);
                pushSource = payload.optString("push_source");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String im_msg = recharge.optString("im_msg");
            String im_content = recharge.optString("im_content");
            String notify_title = recharge.optString("notify_title");
            String notify_content = recharge.optString("notify_content");
            // Missing string fields read as empty, and a missing unseal_time reads as 0.
            long unseal_time = recharge.optLong("unseal_time", 0L);

            builder.content(im_msg)
                    .reportTime(unseal_time)
                    .sendTime(msgData.getSendTime())
                    .clientSendTime(msgData.getSendTime())
                    .sendByMe(false)
                    .msgId(StringUtils.parseLong(msgData.getSeq()))
                    .sessionId(msgData.getSessionId())
                    .contentType(12)
                    .uid(10L)
                    .reportTitle(notify_title)
                    .reportContent(notify_content)
                    .msgType(28)
                    .reserve1(im_content);

            // The flag is written before the prompt is dispatched, so a handler of
            // MSG_HOME_PROMPT_SHOWN that checks it sees it set.
            SettingFlags.setBoolean("key_recharge_warning", true);
            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_HOME_PROMPT_SHOWN);

            // The foreground flag is always false here.
            if(notifier != null) {
                notifier.handleMessage(msgData, pushSource, false);
            }
        }

        return builder;
    }
}
