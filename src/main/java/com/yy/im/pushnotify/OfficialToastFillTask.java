/*
 * Fills a toast's extras from an official-account session carried in a Message, then hands the
 * toast to the controller on the main thread. When run, it reads the first stored message of the
 * session's account record and parses that message's payload as JSON to get the title. It copies
 * the uid, avatar, text, jump URL and the session bean itself into the extras map. A Message whose
 * obj is not an ImOasSessionBean is dropped, and nothing is enqueued for it.
 */
package com.yy.im.pushnotify;

import android.os.Message;

import com.yy.appbase.data.oas.OfficialAccountsDb;
import com.yy.appbase.data.oas.OfficialAccountsMsgDb;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.json.JsonParser;
import com.yy.im.session.bean.ImOasSessionBean;

import org.json.JSONObject;

/**
 * The message, toast data and controller are all fixed at construction, so each run works on one
 * toast.
 */
class OfficialToastFillTask implements Runnable{
    final Message message;
    final NotifyPushToastController.ToastData toastData;
    final NotifyPushToastController controller;

    OfficialToastFillTask(NotifyPushToastController controller, Message message, NotifyPushToastController.ToastData toastData) {
        this.controller = controller;
        this.message = message;
        this.toastData = toastData;
    }

    @Override
    public void run() {
        if(message.obj instanceof ImOasSessionBean){
            ImOasSessionBean data = (ImOasSessionBean) message.obj;
            OfficialAccountsDb officialAccountsDb = data.getOasDb();
            // Only the first entry of getMsgs() is used, and this read sits outside the try, so an
            // exception thrown here ends run before any toast is posted.
            OfficialAccountsMsgDb accountsMsgDb = officialAccountsDb.getMsgs().get(0);
            try{
                JSONObject payObj = JsonParser.obtainJSONObject(accountsMsgDb.getPayload());
                toastData.extras.put("uid", data.getUid());
                // optString returns an empty string when the payload has no title key, so that
                // case does not throw.
                toastData.extras.put("title", payObj.optString("title"));
                toastData.extras.put("avatar",officialAccountsDb.getAvatar());
                toastData.extras.put("content", accountsMsgDb.getText());
                toastData.extras.put("url",accountsMsgDb.getJumpUrl());
                toastData.extras.put("data", data);
            } catch (Exception e){
                e.printStackTrace();
            }
            // The toast is queued on the main thread, even when the extras were left partly
            // filled.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    controller.enqueueToast(toastData);
                }
            });
        }
    }
}
