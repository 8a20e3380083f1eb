/*
 * Friend-status callback that passes the first returned status and the stored choice function to
 * the controller's onToastChoice on the main thread. The call runs directly when the callback is
 * already on the main thread and is posted to it otherwise. A null or empty status list produces
 * no call, and a failed check is ignored.
 */
package com.yy.im.pushnotify;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.im.interfaces.FriendStatusCallback;

import java.util.List;

import kotlin.jvm.functions.Function1;

class ToastChoiceCallback implements FriendStatusCallback {
    final NotifyPushToastController controller;
    final Function1 choice;

    ToastChoiceCallback(NotifyPushToastController controller, Function1 choice) {
        this.controller = controller;
        this.choice = choice;
    }

    @Override
    public void onFriendFlags(List<Long> list, List<Integer> statusList) {
        //不在主线程时切换到主线程处理
        if(statusList == null || statusList.size() == 0){
            return;
        }
        if(YYTaskExecutor.isMainThread()){
            controller.onToastChoice(statusList.get(0),choice);
        }else{
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // statusList is read when the posted runnable runs, not when the callback
                    // fires.
                    controller.onToastChoice(statusList.get(0),choice);
                }
            });
        }
    }

    @Override
    public void onCheckFailed(List<Long> list, int notFriendStatus) {

    }
}
