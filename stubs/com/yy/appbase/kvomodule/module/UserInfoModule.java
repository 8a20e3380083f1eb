// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserInfoModule.
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.kvomodule.IKvoModule;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.callback.OnProfileCallback;
import java.util.List;

/** Users' profiles as KVO objects. */
public interface UserInfoModule extends IKvoModule {
    /** The profile held for uid (an empty one, filled later, when none is held yet). */
    UserInfoKS getUserInfo(long uid, OnProfileCallback callback);

    void getUserInfos(List<Long> uids, OnProfileCallback callback);

    void updateUserInfoIfNotExist(UserInfoBean info);
}
