/*
 * Builds a MessageBuilder from a message body's "post" object, reports any push payload to the
 * ParseCallback, and may raise an in-app notice. After the builder is filled, the push payload
 * supplies push_source and display_front to the callback, and push_source also becomes the
 * builder's source. A one-shot LaunchActionState flag then decides whether to skip the notice.
 * Otherwise, when the app is in the foreground and the message has a push title and content, a
 * Bundle built from the post is sent through MsgDispatcher on the main thread.
 */
package com.yy.im.parse.item;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;
import com.yy.im.utils.LaunchActionState;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsNoticeParser extends BaseMsgParser {
    private static final String TAG = "MsgInnerBbsNotice";
    private ParseCallback notifier;

    public BbsNoticeParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Override
    @Nullable
    public MessageBuilder parse(MsgData msgData) {
        // A null body returns null before the payload is read, so the callback never sees such a
        // message.
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = pair.first;
        if (jsonObject == null) {
            return null;
        }

        MessageBuilder builder = MessageBuilder.newInstance();

        // A message without a "post" object is not parsed.
        JSONObject post = jsonObject.optJSONObject("post");
        if (post == null) {
            MLog.error(TAG, "parseMsg post is null");
            return null;
        }
        MLog.info(TAG,"parseMsg %s", post.toString());
        builder
                .content(post.toString())
                .clientSendTime(msgData.getSendTime())
                .sendTime(msgData.getSendTime())
                .sendByMe(false)
                .msgId(StringUtils.parseLong(msgData.getSeq()))
                .sessionId(msgData.getSessionId())
                .msgType(42)
                .uid(msgData.getFromUid());

        String pushPayload = msgData.getPushPayload();

        // A payload that cannot be parsed, or whose push_source is not a number, is logged.
        // Parsing still goes on to the notice step below.
        try {
            if (!TextUtils.isEmpty(pushPayload)) {
                JSONObject payloadObj = JsonParser.obtainJSONObject(pushPayload);

                String pushSource = payloadObj.optString("push_source");
                // The callback runs before push_source is converted, so it is told even when that
                // conversion later fails.
                if (payloadObj.has("display_front")) {
                    boolean displayFront = payloadObj.optBoolean("display_front");
                    notifier.handleMessage(msgData, pushSource, displayFront);
                } else {
                    notifier.handleMessage(msgData, pushSource, false);
                }
                // This assumes "push_source" is numeric. A non-number throws
                // NumberFormatException, which is logged like a JSON error.
                builder.source(Integer.valueOf(pushSource));
            }

        } catch (JSONException | NumberFormatException e) {
            MLog.error(TAG,"MsgInnerBbsNotice error:%s",pushPayload);
            MLog.error(TAG, e);
        }

        // The flag is cleared on first read, so only one message after it was set skips the in-app
        // notice. That message is still returned.
        if (LaunchActionState.getNotMainLaunch()){
            LaunchActionState.setNotMainLaunch(false);
            return builder;
        }
        // RuntimeContext.sIsForeground is checked at parse time. The lambda below runs later on
        // the main thread and reads post and msgData only then.
        if (RuntimeContext.sIsForeground
                && StringUtils.isNotEmpty(msgData.getPushContent())
                && StringUtils.isNotEmpty(msgData.getPushTitle())) {
            YYTaskExecutor.postToMainThread(() -> {
                try {
                    Message message = Message.obtain();
                    message.what = BaseMsgDef.MSG_BBS_TYPE;
                    Bundle bundle = new Bundle();
                    bundle.putString("content", msgData.getPushContent());
                    bundle.putString("avatar", msgData.getAvatar());
                    bundle.putString("title", msgData.getPushTitle());
                    // getInt, getLong and getString throw JSONException when their key is missing,
                    // which drops the whole notice. The opt calls below fall back to 0 or an empty
                    // string instead.
                    bundle.putInt("sex", post.getInt("sex"));
                    bundle.putLong("uid", post.getLong("uid"));
                    bundle.putString("ppostid", post.getString("ppostid"));
                    bundle.putString("postid", post.getString("postid"));
                    bundle.putInt("posttype", post.getInt("posttype"));
                    bundle.putInt("ppostsource", post.optInt("ppostsource"));
                    bundle.putString("channelid", post.optString("channelid"));
                    bundle.putInt("jumpType", 0);
                    // !usersarray -> 点的到底是赞还是谁@了我 || type = 0官方号发广播
                    boolean bbsMsgType = (post.has("users") && post.getJSONArray("users").length() > 0) || post.getInt("type") == 0;
                    bundle.putInt("bbsType", bbsMsgType ? 1 : 0);
                    bundle.putInt("ptype", post.optInt("ptype", 0));
                    bundle.putInt("notice_type", post.optInt("notice_type", 0));
                    message.obj = bundle;
                    MsgDispatcher.getInstance().sendMessage(message);
                } catch (JSONException e) {
                    MLog.error("", e);
                }
            });
        }
        return builder;
    }


}
