/*
 * Builds a report-result message (content type 9) from flat fields of the body JSON. It always
 * shows a push notification with the server push content and source "10". The "isreporter" flag
 * picks type 8 when true and 10 otherwise, and "explain" goes to extra. With no body, no field is
 * applied and the builder stays empty, yet the notification is still sent.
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

public class ReportMsgParser extends BaseMsgParser {
    private ParseCallback pushNotifier;

    public ReportMsgParser(ParseCallback pushNotifier) {
        this.pushNotifier = pushNotifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        Pair<JSONObject, JSONObject> jsonPairs = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = jsonPairs.first;
        JSONObject push = jsonPairs.second;
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        String info = "";
        String explain = "";//付说明
        boolean isReporter = false;//false为作为被举报人
        String title = "";
        String content = "";
        String reportedNick = "";
        String reason = "";
        long time = 0L;
        String punishment = "";
        String note = "";
        String serial = "";
        String againstSource = "";
        String againstDesc = "";
        if (msgJson != null) {
            MLog.debug("SafelyReviewDialogController", "msgJson:" + msgJson.toString());
            info = msgJson.optString("info");
            explain = msgJson.optString("explain");
            isReporter = msgJson.optBoolean("isreporter");

            title = msgJson.optString("title");
            content = msgJson.optString("content");
            reportedNick = msgJson.optString("reported_nick");
            reason = msgJson.optString("resason");
            // Read as a long, with 0 when absent, and passed unconverted to reportTime.
            time = msgJson.optLong("time");
            punishment = msgJson.optString("punishment");
            note = msgJson.optString("note");
            serial = msgJson.optString("serial");
            againstSource = msgJson.optString("against_source");
            againstDesc = msgJson.optString("against_desc");
            // msgType is 8 when "isreporter" is true and 10 when it is false or missing. Each
            // string field missing from the body becomes "" through optString.
            messageBuilder
                    .content(info)
                    .clientSendTime(data.getSendTime())
                    .sendTime(data.getSendTime())
                    .sendByMe(false)
                    .msgId(StringUtils.parseLong(data.getSeq()))
                    .sessionId(data.getSessionId())
                    .contentType(9)
                    .uid(data.getFromUid())
                    .reportTitle(title)
                    .reportContent(content)
                    .reportNick(reportedNick)
                    .reportReason(reason)
                    .reportTime(time)
                    .reportPunishment(punishment)
                    .reportNote(note)
                    .reportAgainstSource(againstSource)
                    .reportAgainstDesc(againstDesc)
                    .msgType(isReporter ? 8 : 10)
                    .extra(explain)
                    .serial(serial);


        }
        // Sits outside the null check, so a body that cannot be read still notifies even though
        // the returned builder is empty.
        pushNotifier.showPushNotification(data, data.getPushContent(), "", "10");
        return messageBuilder;
    }
}
