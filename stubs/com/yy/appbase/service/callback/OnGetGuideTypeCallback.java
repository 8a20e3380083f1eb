// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnGetGuideTypeCallback.
package com.yy.appbase.service.callback;

import okhttp3.Call;

public interface OnGetGuideTypeCallback {
    void onGetGuideTypeSuccess(int type);

    default void onError(Call call, Exception e, int id) {
    }

    default void onResponseError(int code, String msg, String msgKey) {
    }
}
