/*
 * Builds a plain text message (content type 1) from the body's "txt"."txt" field and applies
 * optional "post" data through MsgPostHelper. It tags growth strategies based on the push JSON
 * "source" and "group". An ai-test source also dispatches NEW_USER_RECEIVE_AI_MSG and reports a
 * statistics event. Every call ends by showing a push notification whose source defaults to the
 * user-chat push source type unless the payload overrides it.
 */
package com.yy.im.parse.item;

import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.yy.appbase.growth.GrowthMsgDef;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.MsgPostHelper;
import com.yy.im.parse.ParseCallback;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import ikxd.msg.PushSourceType;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMsgParser2 extends BaseMsgParser {
    private ParseCallback pushNotifier;

    public TextMsgParser2(ParseCallback pushNotifier) {
        this.pushNotifier = pushNotifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        Pair<JSONObject, JSONObject> jsonPairs = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = jsonPairs.first;
        JSONObject push = jsonPairs.second;
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        String msg = "";
        // A missing body or "txt" object leaves the content empty instead of failing; the message
        // is still built and notified. Only debuggable builds show a toast about it.
        if (msgJson == null || msgJson.optJSONObject("txt") == null) {
            if (RuntimeContext.sIsDebuggable) {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, "服务器错误,json字符串格式错误", Toast.LENGTH_SHORT);
            }
        } else {
            msg = msgJson.optJSONObject("txt").optString("txt");
        }

        // im post 播报值
        if (msgJson != null && !FP.empty(msgJson.optString("post"))) {
            MsgPostHelper.applyPost(messageBuilder, msgJson.optString("post"));
        }

        messageBuilder
                .content(msg)
                .clientSendTime(data.getSendTime())
                .sendTime(data.getSendTime())
                .sendByMe(false)
                .msgId(StringUtils.parseLong(data.getSeq()))
                .sessionId(data.getSessionId())
                .contentType(1)
                .uid(data.getFromUid());
        if (push != null) {
            String source = push.optString("source");
            // The two sources are checked separately: "social" sets strategy type 2, the ai-test
            // source triggers the dispatch and the stats report, and any other source changes
            // neither.
            if (StringUtils.equals("hago_act_api_lowactive_d:social", source)) {
                messageBuilder.strategyType(2);
            }
            if (StringUtils.equal("hago_act_api_lowactive_d:ai_test", source)) {
                Bundle bundle = new Bundle();
                bundle.putLong("ai_uid", data.getFromUid());
                bundle.putBoolean("wait_response", true);
                // The bundle goes into the message data rather than obj, unlike the invite
                // parsers. It carries the sender uid as "ai_uid" and wait_response true.
                Message message = new Message();
                message.setData(bundle);
                message.what = GrowthMsgDef.NEW_USER_RECEIVE_AI_MSG;
                MsgDispatcher.getInstance().sendMessage(message);

                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20023799")
                        .put("function_id", "ai_msg_show")
                        .put("strategy_source", "4"));
            }
            // Set for every push JSON whatever its source; a missing "group" gives 0.
            messageBuilder.newUserStrategyType(push.optInt("group"));
        }
        // Default taken from the user-chat push source enum value. It is replaced only by a
        // non-empty "push_source" in a payload that parses.
        String pushSource = String.valueOf(PushSourceType.kPushSourceUserChat.getValue());

        if (StringUtils.isNotEmpty(data.getPushPayload())) {
            // 解析PUSH透传数据
            try {
                JSONObject vchatPush = JsonParser.obtainJSONObject(data.getPushPayload());
                if (StringUtils.isNotEmpty(vchatPush.optString("push_source"))) {
                    pushSource = vchatPush.optString("push_source");
                }
            } catch (JSONException e) {
                MLog.error(TAG, "parse push payload error");
            }
        }
        pushNotifier.showPushNotification(data, data.getPushContent(), "", pushSource);
        return messageBuilder;
    }
}
