// Stand-in for the app's IM base module (not part of this module): result of loading the Facebook friend list.
package com.yy.hiyo.im.base;

import com.yy.appbase.data.UserInfoBean;

import java.util.List;

public interface OnGetFbFriendListCallBack {
    void onGetFbFriendSuccess(List<UserInfoBean> userInfos, List<Long> uidList);

    void onError(int errCode, String msg);
}
