/*
 * Called once the KVO module environment is ready. It resumes the waiting find-friend load by
 * running loadNextFindFriends through YYTaskExecutor.execute, not directly in the init callback.
 */
package com.yy.im.findfriend;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.base.taskexecutor.YYTaskExecutor;

class InitEnvCallbackTask implements KvoModuleManager.InitEnvCallback {
    final KvoInitWaitTask initWaitTask;
    InitEnvCallbackTask(KvoInitWaitTask initWaitTask){
        this.initWaitTask = initWaitTask;
    }

    @Override
    public void onInitEnv() {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                initWaitTask.loadTask.loadNextFindFriends();
            }
        });
    }
}
