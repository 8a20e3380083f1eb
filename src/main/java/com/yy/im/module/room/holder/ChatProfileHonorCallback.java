/*
 * Receives the latest-honor reply for one profile card request and applies it on the main thread
 * to the holder it was created for, but only if that holder still shows the same uid.
 */
package com.yy.im.module.room.holder;

import com.yy.appbase.honor.HonorInfo;
import com.yy.appbase.service.callback.OnGetLatestHonorCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;

import okhttp3.Call;

class ChatProfileHonorCallback implements OnGetLatestHonorCallback {
    final ChatProfileHolder holder;
    final long uid;

    /**
     * Remembers the uid at request time for the staleness check.
     */
    ChatProfileHonorCallback(ChatProfileHolder holder, long uid) {
        this.holder = holder;
        this.uid = uid;
    }

    @Override
    public void onLatestHonorSuccess(final HonorInfo honorInfo) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // A reply for a user other than the one bound now is dropped, as for the album.
                if (holder.mUid != uid) {
                    return;
                }
                holder.initHonor(honorInfo);
                holder.isGetHonrInfo = true;
                holder.mHonorInfo = honorInfo;
                holder.reportProfileCardShow();
            }
        });
    }

    /**
     * Errors leave isGetHonrInfo false, so profile_card_show is not reported for that bind.
     */
    @Override
    public void onLatestHonorError() {
        //nothing
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        //nothing
    }

    @Override
    public void onResponseError(int code, String msg, String tip) {
        //nothing
    }
}
