/*
 * Runs on a background executor and rewrites a session's last message with the updated gift
 * message serialized as JSON. It then switches to the main thread to refresh the in-memory session
 * with the gift icon and count.
 */
package com.yy.im.parse.item;

import com.yy.appbase.data.ChatSessionDBBean;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;

class SessionUpdateTask implements Runnable {
    final GiftSessionCallback callback;
    final ChatSessionDBBean session;

    SessionUpdateTask(GiftSessionCallback callback, ChatSessionDBBean session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public void run() {
        String content = "";
        try {
            // If serializing fails, the error is logged and the last message becomes an empty
            // string.
            content = JsonParser.toJson(callback.msg);
        } catch (Exception e) {
            MLog.error(callback.outer.TAG, "updateNormalSession", e);
        }
        session.setLastMsg(content);
        callback.box.updateItem(session, false);
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                callback.outer.updateChatSession(
                        callback.msg.getSessionId(),
                        callback.msg.getReserve1(),
                        StringUtils.safeParseInt(callback.msg.getReserve2())
                );
            }
        });
    }
}
