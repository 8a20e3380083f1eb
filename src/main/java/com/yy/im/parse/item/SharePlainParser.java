/*
 * Turns a message body's "share" object into a MessageBuilder of type 64, copying its text, ids,
 * links, source and flags into the builder's named and reserve fields. Unlike ShareExtParser, it
 * does not copy "extra" or "reverse". A "set_id" from the local extension object is added whether
 * or not a share object exists. Each call ends by telling the ParseCallback with source "1017" and
 * display flag false.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class SharePlainParser extends BaseMsgParser {
    private ParseCallback notifier;

    public SharePlainParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Override
    @Nullable
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = pair.first;
        // The second object of the pair is read only for "set_id".
        JSONObject localExt = pair.second;

        MessageBuilder builder = MessageBuilder.newInstance();
        // 朋友圈分享消息
        if (jsonObject != null) {
            JSONObject shareObj = jsonObject.optJSONObject("share");
            if (shareObj != null) {
                String url = shareObj.optString("url");
                String id = shareObj.optString("id");
                String type = shareObj.optString("type");
                String jumpUrl = shareObj.optString("jump_url");
                String title = shareObj.optString("title");
                String subtitle = shareObj.optString("subtitle");
                String content = shareObj.optString("content");
                String smallUrl = shareObj.optString("smallUrl");
                // source defaults to 0 when missing, absent strings become empty, and absent flags
                // become false.
                int source = shareObj.optInt("source",0);
                boolean circle = shareObj.optBoolean("is_circle");
                String pluginId = shareObj.optString("plugin_id", "");
                boolean isMultiVideo = shareObj.optBoolean("is_multi_video");
                // For example, is_circle true with is_multi_video true gives isSameCity false.
                if (isMultiVideo) {
                    circle = false;
                }

                int msgType = 64;

                // reserve1 to reserve4 take title, subtitle, type and plugin_id in order, and
                // reverse5 takes smallUrl. Reordering these calls changes which slot holds each
                // value.
                builder
                        .content(content)
                        .gameId(id)
                        .imageUrl(url)
                        .jumpUrl(jumpUrl)
                        .reserve1(title)
                        .reserve2(subtitle)
                        .reserve3(type)
                        .reserve4(pluginId)
                        .reverse5(smallUrl)
                        .isSameCity(circle)
                        .fromType(source)
                        .clientSendTime(msgData.getSendTime())
                        .sendTime(msgData.getSendTime())
                        .sendByMe(false)
                        .msgId(StringUtils.parseLong(msgData.getSeq()))
                        .sessionId(msgData.getSessionId())
                        .contentType(1)
                        .uid(msgData.getFromUid())
                        .msgType(msgType);
            }
        }

        if (localExt != null) {
            if (localExt.has("set_id")) {
                builder.setId(localExt.optString("set_id"));
            }
        }

        // This runs even when the body or share object is missing, so every call reports to the
        // callback.
        notifier.handleMessage(msgData, "1017", false);
        return builder;
    }
}
