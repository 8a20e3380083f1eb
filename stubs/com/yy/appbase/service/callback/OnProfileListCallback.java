// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnProfileListCallback.
package com.yy.appbase.service.callback;

import com.yy.appbase.data.UserInfoBean;
import java.util.List;
import okhttp3.Call;

public interface OnProfileListCallback {
    void onUISuccess(List<UserInfoBean> userInfos);

    default void onResponseError(int reason, String retMsg, String tipMsg) {
    }

    default void onError(Call call, Exception e, int id) {
    }
}
