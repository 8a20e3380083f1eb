/*
 * Runs one step of the find-friend loading schedule. If the KVO environment is ready, it loads a
 * batch for the scheduler's current policy; otherwise it waits for init and then does the same.
 * After a load it consumes the policy once and either reposts itself after that policy's interval
 * or pops the next policy from the stack. The current policy is cleared when nothing usable
 * remains. Schedule state lives in the shared RequestScheduler, and the policy changes are made
 * under its lock.
 */
package com.yy.im.findfriend;

import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.callback.ILoadFindFriendsData;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.List;

class LoadNextFindFriendsTask implements Runnable {

    final FindFriendController.RequestScheduler scheduler;

    LoadNextFindFriendsTask(FindFriendController.RequestScheduler scheduler){
        this.scheduler = scheduler;
    }

    /**
     * 加载好友策略，一次运行一个策略
     */
    @Override
    public void run() {
        if (KvoModuleManager.isKvoInitEnved()) {
            loadNextFindFriends();
        } else {
            YYTaskExecutor.postToMainThread(new KvoInitWaitTask(this));
        }
    }

    final void loadNextFindFriends(){
        FindFriendController.RequestPolicy policy = scheduler.currentPolicy;
        if(policy != null && policy.isUsable()) {
            // Recorded before the request is made, so it marks when the batch was asked for.
            scheduler.lastRequestTime = System.currentTimeMillis();
            PlatformPermissionModule module = (PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class);
            // Only load errors are acted on: they are forwarded to the scheduler's listener if one
            // is set. Retries are declined by returning false.
            module.loadFriendsData(this, policy.limit, new ILoadFindFriendsData() {
                @Override
                public void onLoadSuccess(Object kvoObject, List<FindFriend> findFriends, int offset) {
                }

                @Override
                public void onLoadError(Object kvoObject, int code, String msg, int offset) {
                    if (scheduler.listener != null) {
                        scheduler.listener.onLoadError();
                    }
                }

                @Override
                public boolean onRetry(Object kvoObject, int retryTimes) {
                    return false;
                }
            });
            MLog.info("FindFriendController", "excute load data task" + scheduler.lastRequestTime);
            /*
             * 可能有多个task并发执行, 每次执行task都可能pop出一个policy来, 所以这里要加锁.
             */
            synchronized (scheduler.lock) {
                // If consuming leaves the policy usable, the task reposts after its intervalMs.
                // Otherwise the next policy is popped and scheduled after its own interval. If the
                // popped policy is null or unusable, currentPolicy becomes null and no repost
                // happens.
                if (scheduler.currentPolicy != null) {
                    scheduler.currentPolicy.consume();
                }

                if (scheduler.currentPolicy != null && scheduler.currentPolicy.isUsable()) {
                    scheduler.postTask(scheduler.currentPolicy.intervalMs);
                } else if (!scheduler.policyStack.isEmpty()) {
                    scheduler.currentPolicy = scheduler.policyStack.pop();
                    if(scheduler.currentPolicy != null && scheduler.currentPolicy.isUsable()) {
                        scheduler.postTask(scheduler.currentPolicy.intervalMs);
                    }else{
                        scheduler.currentPolicy = null;
                    }
                }
            }
        }else{
            synchronized (scheduler.lock) {
                // Clears the policy only if it is still the one read at the start, so a policy set
                // by another task in the meantime is kept.
                if (scheduler.currentPolicy == policy) {
                    scheduler.currentPolicy = null;
                }
            }
        }
    }
}
