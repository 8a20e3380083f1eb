/*
 * Turns a message body's "winner" object into a MessageBuilder of type 31. Its content is a fixed
 * string resource, and its reserve fields carry the price, a time scaled by 1000, and the gifts as
 * comma-joined id and count lists. A missing body or winner object yields null.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.R;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class WealthMsgParser extends BaseMsgParser {
    private ParseCallback notifier;

    public WealthMsgParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Override
    @Nullable
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = pair.first;
        JSONObject localExt = pair.second;
        if (jsonObject == null) {
            return null;
        }

        MessageBuilder builder = MessageBuilder.newInstance();

        // A body without "winner" gives no message.
        JSONObject winner = jsonObject.optJSONObject("winner");
        if (winner == null) {
            return null;
        }

        int price = winner.optInt("price");
        long time = winner.optLong("time");
        JSONArray giftArr = winner.optJSONArray("gift");

        StringBuilder giftids = new StringBuilder();
        StringBuilder giftCounts = new StringBuilder();
        // Non-object entries are skipped, and each kept entry adds a trailing comma. For example,
        // [{"giftid":"a","cnt":2},{"giftid":"b","cnt":5}] gives "a,b," and "2,5,". A missing or
        // empty array leaves both strings empty.
        if (giftArr != null) {
            int length = giftArr.length();

            for (int i = 0; i < length; i++) {
                JSONObject obj = giftArr.optJSONObject(i);
                if (obj != null) {
                    String giftId = obj.optString("giftid");
                    giftids.append(giftId + ",");
                    int cnt = obj.optInt("cnt");
                    giftCounts.append(cnt + ",");
                }
            }
        }

        // reserve2 is time times 1000 as text, so time 5 gives "5000". A missing price or time
        // reads as 0, giving "0" in reserve1 or reserve2.
        builder.content(ResourceUtils.getString(R.string.tips_wealth_im_content))
        .clientSendTime(msgData.getSendTime())
        .sendTime(msgData.getSendTime())
        .sendByMe(false)
        .msgId(StringUtils.parseLong(msgData.getSeq()))
        .sessionId(msgData.getSessionId())
        .contentType(1)
        .uid(msgData.getFromUid())
        .reserve1(price + "")
        .reserve2((time * 1000) + "")
        .reserve3(giftids.toString())
        .reserve4(giftCounts.toString())
        ;
        builder.msgType(31);
        return builder;
    }


}
