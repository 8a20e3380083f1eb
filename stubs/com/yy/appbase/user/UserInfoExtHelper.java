// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserInfoExtHelper.
package com.yy.appbase.user;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.data.UserInfoExt;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.UserInfoService;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;
import com.yy.socialplatformbase.data.UserBaseInfo;
import java.util.ArrayList;
import java.util.List;

/** Finds the app users bound to Facebook users (the server stand-in's "platformFriends" of platform 5). */
public final class UserInfoExtHelper {
    public static void getUserExtListByFacebookUsers(IUserInfoService service, List<UserBaseInfo> platformUsers,
                                                     IGetUserInfoExtCallBack callBack) {
        ArrayList<UserInfoExt> list = new ArrayList<>();
        if (platformUsers != null) {
            for (UserBaseInfo u : platformUsers) {
                UserInfoExt ext = new UserInfoExt();
                ext.platformUser = u;
                long uid = boundUid(u);
                if (service instanceof UserInfoService && uid > 0) {
                    ext.mOurUserInfo = ((UserInfoService) service).getHeld(uid);
                }
                list.add(ext);
            }
        }
        if (callBack != null) {
            callBack.onSuccess(list);
        }
    }

    private static long boundUid(UserBaseInfo user) {
        for (ServerData.PlatformFriend f : LocalServer.get().getPlatformFriends(5)) {
            if (user != null && f.id.equals(user.id)) {
                return f.uid;
            }
        }
        return 0;
    }
}
