/*
 * Reads only the push payload of a message, not its body, and forwards push_source and the
 * display_front flag to the notifier. It never builds a message and always returns null.
 */
package com.yy.im.parse.item;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只用来解析拿到push_source和display_front
 *
 */
public class PushSourceMsgParser extends BaseMsgParser {
    private ParseCallback notifier;

    public PushSourceMsgParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        String pushSource = null;
        String pushPayloadJson = msgData.getPushPayload();
        try {
            JSONObject payload = JsonParser.obtainJSONObject(pushPayloadJson);
            pushSource = payload.optString("push_source");
            // When display_front is absent, the message counts as not foreground. If
            // obtainJSONObject throws, handleMessage is not called at all and the error is only
            // logged.
            if(payload.has("display_front")) {
                boolean isForegroundMsg = payload.optBoolean("display_front");
                notifier.handleMessage(msgData, pushSource, isForegroundMsg);
            } else {
                notifier.handleMessage(msgData, pushSource, false);
            }
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }

        return null;
    }
}
