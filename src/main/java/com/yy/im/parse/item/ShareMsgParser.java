/*
 * Builds a content type 1 share card from the body's "share" object, then copies "set_id" from the
 * push JSON. It always forwards the message to the notifier's handleMessage with "1017" and false.
 * The "is_multi_video" flag decides the type: 63 for multi-video shares, otherwise 54. A missing
 * body or "share" still reaches handleMessage, with a builder that is empty apart from any set id.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class ShareMsgParser extends BaseMsgParser {
    private ParseCallback pushNotifier;

    public ShareMsgParser(ParseCallback pushNotifier) {
        this.pushNotifier = pushNotifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        Pair<JSONObject, JSONObject> jsonPairs = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = jsonPairs.first;
        JSONObject push = jsonPairs.second;
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        if (msgJson != null) {
            JSONObject share = msgJson.optJSONObject("share");
            if (share != null) {
                String url = share.optString("url");
                String id = share.optString("id");
                String type = share.optString("type");
                String jumpUrl = share.optString("jump_url");
                String title = share.optString("title");
                String subtitle = share.optString("subtitle");
                String content = share.optString("content");
                String smallUrl = share.optString("smallUrl");
                // Defaults to 0 when absent and is stored as fromType.
                int fromType = share.optInt("source", 0);
                boolean isSameCity = share.optBoolean("is_circle");
                String pluginId = share.optString("plugin_id", "");
                boolean isMultiVideo = share.optBoolean("is_multi_video");
                // Example: is_multi_video true gives type 63 and forces isSameCity to false even
                // when "is_circle" is true; false gives 54 and keeps "is_circle".
                int msgType = isMultiVideo ? 63 : 54;
                isSameCity = isMultiVideo ? false : isSameCity;
                MLog.info(TAG, "IImMsgParse isMultiVideo:" + isMultiVideo);
                // The share "id" is stored as gameId. Title, subtitle, type, plugin id and small
                // image URL go to reserve1 through reserve4 and reverse5, in that order.
                messageBuilder
                        .content(content)
                        .gameId(id)
                        .imageUrl(url)
                        .jumpUrl(jumpUrl)
                        .reserve1(title)
                        .reserve2(subtitle)
                        .reserve3(type)
                        .reserve4(pluginId)
                        .reverse5(smallUrl)
                        .isSameCity(isSameCity)
                        .fromType(fromType)
                        .clientSendTime(data.getSendTime())
                        .sendTime(data.getSendTime())
                        .sendByMe(false)
                        .msgId(StringUtils.parseLong(data.getSeq()))
                        .sessionId(data.getSessionId())
                        .contentType(1)
                        .uid(data.getFromUid())
                        .msgType(msgType);
            }
        }
        // Applied whether or not a share card was built, so an otherwise empty builder can still
        // carry a set id.
        if (push != null && push.has("set_id")) {
            String setId = push.optString("set_id");
            messageBuilder.setId(setId);
        }
        pushNotifier.handleMessage(data, "1017", false);
        return messageBuilder;
    }
}
