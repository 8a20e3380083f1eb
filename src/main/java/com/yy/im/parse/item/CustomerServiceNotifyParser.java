/*
 * Handles customer service notices: it saves the service url per account, sends a red-point
 * message through MsgDispatcher, and builds an incoming tip message that shows the last feedback
 * date. A push with source "-1" follows. A body without the "customer_service_notify" key gives an
 * empty builder, and a body whose first JSON object is missing gives null.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.account.AccountUtil;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.R;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

/**
 * <p>
 * <p>
 * FEATURE: 客服
 * <p>
 * </p>
 */
public class CustomerServiceNotifyParser extends BaseMsgParser {

    private ParseCallback msgPusher;

    public CustomerServiceNotifyParser(ParseCallback msgPusher) {
        this.msgPusher = msgPusher;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> jsonObjects = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = jsonObjects.first;
        if (jsonObject == null) {
            return null;
        }
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        if (jsonObject.has("customer_service_notify")) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug("MsgInnerCustomerServiceNotify", "接收到客服消息 success %s", jsonObject);
            }

            JSONObject jsonRegisterNotify = jsonObject.optJSONObject("customer_service_notify");
            if (jsonRegisterNotify == null) {
                return messageBuilder;
            }
            String url = jsonRegisterNotify.optString("url");
            MLog.info("MsgInnerCustomerServiceNotify", "url: %s", url);
            // The key joins a fixed prefix with the current account uid, so each account keeps its
            // own url; uid 123 gives "key_customer_service_url123". The setting is written before
            // the red-point message is sent.
            SettingFlags.setStringValue("key_customer_service_url" + AccountUtil.getUid(), url);
            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.SHOW_DRAWER_CUSTOMER_SERVICE_REA_POINT);

            // A missing feedback_ts gives 0, so the date is then formatted from timestamp 0.
            long lastTimestamp = jsonRegisterNotify.optLong("feedback_ts");
            String lastFeedback = TimeUtils.getFormatTimeString(lastTimestamp, "year-mon-day");
            // The formatted date fills the placeholder in the tips_feedback_help_center string
            // resource.
            String msg = ResourceUtils.getString(R.string.tips_feedback_help_center, lastFeedback);

            // The url is also kept in reserve1, and msgType is 44; no contentType is set here, so
            // the builder default applies.
            messageBuilder.content(msg)
                    .clientSendTime(msgData.getSendTime())
                    .sendTime(msgData.getSendTime())
                    .sendByMe(false) //客服消息不是由自己发送
                    .reserve1(url) //保存客服url
                    .msgId(StringUtils.parseLong(msgData.getSeq()))
                    .sessionId(msgData.getSessionId())
                    .uid(msgData.getFromUid())
                    .msgType(44);
            msgPusher.showPushNotification(msgData,msgData.getPushContent(),"","-1");
        }
        // This is an empty builder when the key is absent and a filled one otherwise.
        return messageBuilder;
    }
}
