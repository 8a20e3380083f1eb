/*
 * Handles a message that marks a game invite as no longer valid by producing side effects instead
 * of a message. It reads game name, game id and pk id from the second element of the parsed pair.
 * It tells the game invite service when one is registered, then posts a GameMessageModel to the
 * main thread for synchronous dispatch. Every path returns null, so the caller never gets a
 * MessageBuilder.
 */
package com.yy.im.parse.item;

import android.os.Message;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.im.GameMessageModel;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.game.service.IGameInviteService;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

/**
 * 处理游戏邀请失效消息
 */

public class GameInviteInvalidParser extends BaseMsgParser {
    /**
     * Gives access to the service manager used to look up IGameInviteService.
     */
    private ParseCallback notifier;

    public GameInviteInvalidParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject msgJson = pair.first;
        JSONObject pkContent = pair.second;
        if (pkContent == null) {
            return null;
        }
        final String gameName = pkContent.optString("gameName");
        final String gameId = pkContent.optString("gameId");
        final String pkId = pkContent.optString("pkId");

        // The null check skips the call when no invite service is registered. The call runs on the
        // parsing thread, before the main-thread dispatch below.
        if(notifier.getServiceManager().getService(IGameInviteService.class) != null) {
            notifier.getServiceManager().getService(IGameInviteService.class).receiveGameInvalidMsg(msgData.getFromUid(), gameId, pkId);
        }
        YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    GameMessageModel gameMessage = new GameMessageModel();
                    gameMessage.setGameName(gameName);
                    gameMessage.setGameId(gameId);
                    gameMessage.setPkId(pkId);
                    Message msg = Message.obtain();
                    msg.what = ImMsgTypes.MSG_GAME_INVITE_INVALID;
                    msg.obj = gameMessage;
                    MsgDispatcher.getInstance().sendMessageSync(msg);
                }
            });
        return null;
    }
}
