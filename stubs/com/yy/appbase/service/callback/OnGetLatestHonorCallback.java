// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnGetLatestHonorCallback.
package com.yy.appbase.service.callback;

import com.yy.appbase.honor.HonorInfo;

public interface OnGetLatestHonorCallback {
    void onLatestHonorSuccess(HonorInfo honorInfo);

    default void onFail(int code, String msg) {
    }

    default void onLatestHonorError() {
    }

    default void onError(okhttp3.Call call, Exception e, int id) {
    }

    default void onResponseError(int code, String msg, String tip) {
    }
}
