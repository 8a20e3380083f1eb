// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserInfoModuleImpl.
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.UserInfoService;
import com.yy.appbase.service.callback.OnProfileCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** UserInfoModule over the profiles a UserInfoService holds; one UserInfoKS per user, kept up to date. */
public class UserInfoModuleImpl implements UserInfoModule {
    private final UserInfoService service;
    private final Map<Long, UserInfoKS> cache = new HashMap<>();

    public UserInfoModuleImpl(UserInfoService service) {
        this.service = service;
    }

    private UserInfoKS ks(long uid) {
        UserInfoKS ks;
        synchronized (cache) {
            ks = cache.get(uid);
            if (ks == null) {
                ks = new UserInfoKS();
                ks.uid = uid;
                cache.put(uid, ks);
            }
        }
        UserInfoBean held = service.getHeld(uid);
        if (held != null) {
            ks.update(held);
        }
        return ks;
    }

    @Override
    public UserInfoKS getUserInfo(long uid, OnProfileCallback callback) {
        UserInfoKS ks = ks(uid);
        if (callback != null) {
            if (service.getHeld(uid) != null) {
                List<UserInfoKS> list = new ArrayList<>();
                list.add(ks);
                callback.onSuccess(callback.id(), list);
            } else {
                callback.onFail(callback.id(), "no user " + uid, "");
            }
        }
        return ks;
    }

    @Override
    public void getUserInfos(List<Long> uids, OnProfileCallback callback) {
        List<UserInfoKS> list = new ArrayList<>();
        if (uids != null) {
            for (Long uid : uids) {
                if (uid != null && service.getHeld(uid) != null) {
                    list.add(ks(uid));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(callback.id(), list);
        }
    }

    @Override
    public void updateUserInfoIfNotExist(UserInfoBean info) {
        if (info == null || service.getHeld(info.uid) != null) {
            return;
        }
        service.putUserInfo(info);
        ks(info.uid);
    }
}
