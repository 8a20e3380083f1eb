/*
 * Posted to the main thread when KVO is not ready yet. When run, it registers a callback that
 * resumes the given load task after init.
 */
package com.yy.im.findfriend;

import com.yy.appbase.kvomodule.KvoModuleManager;

class KvoInitWaitTask implements Runnable {
    final LoadNextFindFriendsTask loadTask;

    KvoInitWaitTask(LoadNextFindFriendsTask loadTask){
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        KvoModuleManager.addInitEnvCallback(new InitEnvCallbackTask(KvoInitWaitTask.this));
    }
}
