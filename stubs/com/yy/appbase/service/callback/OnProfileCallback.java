// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnProfileCallback.
package com.yy.appbase.service.callback;

import com.yy.appbase.kvo.UserInfoKS;
import java.util.List;

public interface OnProfileCallback {
    default int id() {
        return 0;
    }

    void onSuccess(int id, List<UserInfoKS> list);

    default void onFail(int id, String msg, String response) {
    }
}
