/*
 * Handles a notice that a game is version-incompatible. It reads game name, game id and pk id from
 * the second element of the parsed pair. On the main thread it logs, wraps them with the sender
 * uid in a GameMessageModel, and dispatches MSG_GAME_VERSION_INCOMPATIBLE synchronously. It always
 * returns null, so no message is built.
 */
package com.yy.im.parse.item;

import android.os.Message;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.im.GameMessageModel;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.parse.BaseMsgParser;

import org.json.JSONObject;

/**
 * 游戏版本不兼容处理类
 *
 */
public class GameVersionIncompatibleParser extends BaseMsgParser {
    @Nullable
    @Override
    public MessageBuilder parse(final MsgData data) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = pair.first;
        JSONObject pkContent = pair.second;
        if (pkContent == null) {
            return null;
        }
        // The values are copied into final locals so the posted Runnable can capture them.
        final String gameName = pkContent.optString("gameName");
        final String gameId = pkContent.optString("gameId");
        final String pkId = pkContent.optString("pkId");

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG, "接收到游戏版本不兼容消息", new Object[0]);
                GameMessageModel gameMessage = new GameMessageModel();
                gameMessage.setGameName(gameName);
                gameMessage.setGameId(gameId);
                gameMessage.setPkId(pkId);
                gameMessage.setFromUserId(data.getFromUid());
                Message msg = Message.obtain();
                msg.what = ImMsgTypes.MSG_GAME_VERSION_INCOMPATIBLE;
                msg.obj = gameMessage;
                MsgDispatcher.getInstance().sendMessageSync(msg);
            }
        });
        return null;
    }
}
