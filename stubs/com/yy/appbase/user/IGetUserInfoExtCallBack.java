// Stand-in for the app's base library (com.yy.appbase, not part of this module): IGetUserInfoExtCallBack.
package com.yy.appbase.user;

import com.yy.appbase.data.UserInfoExt;
import java.util.ArrayList;

public interface IGetUserInfoExtCallBack {
    void onSuccess(ArrayList<UserInfoExt> userExtList);

    void onError(String errCode, Exception exception);
}
