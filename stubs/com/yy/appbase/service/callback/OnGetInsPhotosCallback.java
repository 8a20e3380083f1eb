// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnGetInsPhotosCallback.
package com.yy.appbase.service.callback;

import java.util.List;
import okhttp3.Call;

public interface OnGetInsPhotosCallback {
    void onGetInsStatusSuccess(List<String> insUrlList, List<String> verifiedLink);

    default void onError(Call call, Exception e, int id) {
    }

    default void onResponseError(int code, String msg, String tip) {
    }
}
