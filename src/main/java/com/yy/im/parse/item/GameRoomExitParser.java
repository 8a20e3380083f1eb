/*
 * Reacts to a message saying whether the sender has left the room. parse reads an isExit flag from
 * the second element of the parsed pair. On the main thread it then dispatches MSG_GAME_ROOM_EXIT
 * with the sender uid and the flag, and calls sendExitNotice. sendExitNotice builds a database
 * bean for that event and writes it on a background task. parse always returns null.
 */
package com.yy.im.parse.item;

import android.os.Message;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.service.IDBService;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

/**
 * Im房间用户退出
 *
 */
public class GameRoomExitParser extends BaseMsgParser {
    private ParseCallback notifier;

    public GameRoomExitParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(final MsgData data) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = pair.first;
        JSONObject roomResponse = pair.second;
        if (roomResponse == null) {
            return null;
        }
        // A missing isExit key reads as false.
        final boolean isExit = roomResponse.optBoolean("isExit");
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = ImMsgTypes.MSG_GAME_ROOM_EXIT;
                msg.obj = data.getFromUid();
                // arg1 carries the flag as an int: true gives 1 and false gives 0.
                msg.arg1 = isExit ? 1 : 0;
                MsgDispatcher.getInstance().sendMessageSync(msg);
                sendExitNotice(data.getFromUid(), isExit);
            }
        });
        return null;
    }

    /**
     * 对方退出房间后，将退出消息存入数据库
     *
     * @param isExit 是否退出房间
     */
    private void sendExitNotice(long uid, boolean isExit) {
        long currentTimeMillis = System.currentTimeMillis();
        final ImMessageDBBean message = MessageBuilder.newInstance()
                .content(isExit + "")
                .clientSendTime(currentTimeMillis)
                .sendTime(currentTimeMillis)
                .sendByMe(false)
                .sessionId(Utils.getSessionId(AccountUtil.getUid(), uid))
                .contentType(10)
                .uid(uid)
                .msgType(6)
                .builder();
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The write runs off the main thread. When boxForCurUser gives null, the bean is
                // dropped without an error.
                MyBox<ImMessageDBBean> box = notifier.getServiceManager().getService(IDBService.class).boxForCurUser(ImMessageDBBean.class);
                if (null != box) {
                    box.addItem(message);
                }
            }
        });
    }

}
