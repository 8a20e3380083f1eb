/*
 * Receives the session row looked up for a gift message whose gift details arrived late. It hands
 * the row to a background SessionUpdateTask only when the row's timestamp equals the message send
 * time.
 */
package com.yy.im.parse.item;

import com.yy.appbase.data.ChatSessionDBBean;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;

class GiftSessionCallback implements MyBox.IGetItemsCallBack<ChatSessionDBBean> {
    final ImGiftMsgParser outer;
    final ImMessageDBBean msg;
    final MyBox<ChatSessionDBBean> box ;

    GiftSessionCallback (ImGiftMsgParser outer, ImMessageDBBean msg, MyBox<ChatSessionDBBean > box) {
        this.outer = outer;
        this.msg = msg;
        this.box = box;
    }
    @Override
    public void onLoaded(ArrayList<ChatSessionDBBean> dbBeans) {
        if (dbBeans != null && dbBeans.size() > 0) {
            ChatSessionDBBean bean = dbBeans.get(0);
            // A different timestamp means another message now leads the session, so its
            // last-message text is left alone.
            if (bean.getTimestamp() != msg.getSendTime()) return ;
            YYTaskExecutor.execute(
                    new SessionUpdateTask(GiftSessionCallback.this, bean)
            );
        }
    }


}
