// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnGetHeadFrameCallback.
package com.yy.appbase.service;

import java.util.List;
import okhttp3.Call;

public interface OnGetHeadFrameCallback {
    void onGetHeadFrameSuccess(List<Integer> headFrameTypes);

    default void onError(Call call, Exception e, int id) {
    }

    default void onResponseError(int id, String message, String response) {
    }
}
