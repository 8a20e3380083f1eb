/*
 * Builds a game-invite text message of msgType 9 from the second object returned by parseMsgJson,
 * not the first. When IGameInfoService is available and knows the game id, the game name and IM
 * banner go into reserve2 and reserve3. A push with source "10" follows every built message.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.utils.StringUtils;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GameInfoSource;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class GameInviteMsgParser extends BaseMsgParser {
    private ParseCallback msgPusher;

    public GameInviteMsgParser(ParseCallback msgPusher) {
        this.msgPusher = msgPusher;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> jsonObjects = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = jsonObjects.first;
        JSONObject imgJson = jsonObjects.second;
        // Only the second parsed object is checked here; when it is missing there is no message
        // and no push.
        if (imgJson == null) {
            return null;
        }
        MessageBuilder messageBuilder = MessageBuilder.newInstance();

        String text = imgJson.optString("txt");
        String gameId = imgJson.optString("gameId");

        String gameName = "";
        String gameBanner = "";

        // If the service is missing or returns no GameInfo, reserve2 and reserve3 stay unset, and
        // the message is still built and pushed.
        if (msgPusher.getServiceManager().getService(IGameInfoService.class) != null) {
            IGameInfoService gameInfoService = msgPusher.getServiceManager().getService(IGameInfoService.class);
            GameInfo gameInfo = gameInfoService.getGameInfoByIdWithType(gameId, GameInfoSource.SINGLE);
            if (gameInfo != null) {
                gameName = gameInfo.getGname();
                gameBanner = gameInfo.getSingleGameIMBanner();
                messageBuilder.reserve2(gameName);
                messageBuilder.reserve3(gameBanner);
            }
        }

        // reserve1 holds the game id and reserve4 holds "pkId", which is an empty string when
        // absent.
        messageBuilder.content(text)
                .clientSendTime(msgData.getSendTime())
                .sendTime(msgData.getSendTime()).sendByMe(false)
                .msgId(StringUtils.parseLong(msgData.getSeq())).sessionId(msgData.getSessionId())
                .contentType(1).uid(msgData.getFromUid()).msgType(9)
                .reserve1(gameId).reserve4(imgJson.optString("pkId"));
        msgPusher.showPushNotification(msgData,msgData.getPushContent(),"","10");
        return messageBuilder;
    }
}
