// Stand-in for the app's IM base module (not part of this module): Facebook friends service (implemented by FbFriendController).
package com.yy.hiyo.im.base;

public interface IFBService {
    void getFBFriendListWithoutContacts(OnGetFbFriendWithoutContactCallback callback);

    void getFBFriendList(OnGetFbFriendListCallBack callBack);
}
