/*
 * Builds a picture-and-text message (content type 7) from the body's "pictxt" object, including
 * app launch data: the package name goes in extra and the launch URI in reserve5. Messages from
 * uid 10 become type 46 and raise a push notification with source "10". Every other sender gives
 * type 29 with no notification. A missing body or "pictxt" yields an empty builder and no
 * notification.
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

public class PicTxtLaunchParser extends BaseMsgParser {
    private ParseCallback pushNotifier;

    public PicTxtLaunchParser(ParseCallback pushNotifier) {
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
            JSONObject pictxt = msgJson.optJSONObject("pictxt");
            if (pictxt != null) {
                String txt = pictxt.optString("txt");
                String url = pictxt.optString("url");
                String jumpUrl = pictxt.optString("jump_url");
                String launchPkg = pictxt.optString("launch_pkg");
                String launchUri = pictxt.optString("launch_uri");
                String avatarUrl = pictxt.optString("avatar_url");
                String userName = pictxt.optString("user_name");
                String appIconUrl = pictxt.optString("app_icon_url");
                // Stored in reserve4 as the string "true" or "false", so readers must parse it
                // back; an absent key gives "false".
                boolean isUseImageSize = pictxt.optBoolean("use_image_size", false);
                // reverse1 and reverse2 hold the avatar and user name, and reserve3 the app icon
                // URL. Each missing key becomes "" through optString.
                messageBuilder
                        .content(txt)
                        .clientSendTime(data.getSendTime())
                        .sendTime(data.getSendTime())
                        .sendByMe(false)
                        .msgId(StringUtils.parseLong(data.getSeq()))
                        .sessionId(data.getSessionId())
                        .contentType(7)
                        .uid(data.getFromUid())
                        .imageUrl(url)
                        .jumpUrl(jumpUrl)
                        .reverse1(avatarUrl)
                        .reverse2(userName)
                        .reserve3(appIconUrl)
                        .reserve4(isUseImageSize + "")
                        .reserve5(launchUri)
                        .extra(launchPkg);

                // Exact match on uid 10 only, unlike the UidUtils.isSpecialUid check in
                // PicTxtParser. Example: fromUid 10 gives type 46 plus a notification, while
                // fromUid 11 gives 29.
                if (data.getFromUid() == 10L) {
                    messageBuilder.msgType(46);
                    pushNotifier.showPushNotification(data, data.getPushContent(), "", "10");
                } else {
                    messageBuilder.msgType(29);
                }
            }
        }
        return messageBuilder;
    }
}
