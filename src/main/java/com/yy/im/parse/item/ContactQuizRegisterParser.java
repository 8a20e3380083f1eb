/*
 * Handles "RegisterNotify" messages by broadcasting the registered contact's uid and text through
 * the global NotificationCenter, after showing a push through the injected callback. No chat
 * message is produced, because every path returns null. The broadcast only happens when the notify
 * object contains a "message_record" object.
 */
package com.yy.im.parse.item;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

/**
 * <p>
 * <p>
 * ContactQuizRegisterParser
 * <p>
 * </p>
 */
public class ContactQuizRegisterParser extends BaseMsgParser {

    /**
     * Used only to show the push, and it is dereferenced without a check.
     */
    private ParseCallback msgPusher;

    public ContactQuizRegisterParser(ParseCallback msgPusher) {
        this.msgPusher = msgPusher;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> jsonObjects = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = jsonObjects.first;
        JSONObject imgJson = jsonObjects.second;
        if (jsonObject == null) {
            return null;
        }
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "contact quiz to IM");
        }

        if (jsonObject.has("RegisterNotify")) {
            if (!MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "contact quiz to IM success");
            }

            JSONObject jsonRegisterNotify = jsonObject.optJSONObject("RegisterNotify");
            if (jsonRegisterNotify == null) {
                // Unlike the welcome parser, a malformed nested object ends with null rather than
                // an empty builder.
                return null;
            }
            // This is read before message_record is checked and is an empty string when absent, so
            // the bundle may carry empty text.
            String text = jsonRegisterNotify.optString("text");
            if (jsonRegisterNotify.has("message_record")) {
                JSONObject jsonMessageRecord = jsonRegisterNotify.optJSONObject("message_record");
                if (jsonMessageRecord == null) {
                    return null;
                }
                // optLong gives 0 when the field is absent, so listeners can receive uid 0.
                long contactId = jsonMessageRecord.optLong("contact_hago_uid");
                Bundle bundle = new Bundle();
                bundle.putLong("uid", contactId);
                bundle.putString("text", text);

                // The push is raised before the broadcast, with source "3".
                msgPusher.showPushNotification(msgData,msgData.getPushContent(),"", "3");
                // Listeners of CONTACT_QUIZ_REGISTER read the bundle keys "uid" (long) and "text"
                // (String). Renaming either key breaks them.
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.CONTACT_QUIZ_REGISTER, bundle));
            }
        }
        // Returning null keeps the message out of the chat list on every path.
        return null;
    }
}
