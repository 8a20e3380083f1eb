// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnGetLatestHonorCallback.
package com.yy.appbase.service.callback;

import com.yy.appbase.honor.HonorInfo;

public interface OnGetLatestHonorCallback {
    void onLatestHonorSuccess(HonorInfo honorInfo);

    default void onFail(int code, String msg) {
    }
}
