// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserInfoExtHelper.
package com.yy.appbase.user;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.data.UserInfoExt;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.UserInfoService;
import com.yy.socialplatformbase.data.UserBaseInfo;
import java.util.ArrayList;
import java.util.List;

/** Finds the app users linked to third-party (Facebook) users. */
public final class UserInfoExtHelper {
    public static void getUserExtListByFacebookUsers(IUserInfoService service, List<UserBaseInfo> platformUsers,
                                                     IGetUserInfoExtCallBack callBack) {
        ArrayList<UserInfoExt> list = new ArrayList<>();
        if (platformUsers != null) {
            for (UserBaseInfo u : platformUsers) {
                UserInfoExt ext = new UserInfoExt();
                ext.platformUser = u;
                if (service instanceof UserInfoService && u != null) {
                    ext.mOurUserInfo = ((UserInfoService) service).getByThirdPartyId(u.id);
                }
                list.add(ext);
            }
        }
        if (callBack != null) {
            callBack.onSuccess(list);
        }
    }
}
