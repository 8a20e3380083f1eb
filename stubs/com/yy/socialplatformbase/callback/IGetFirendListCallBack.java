// Stand-in for the app's social platform library (not part of this module): a friend list result.
package com.yy.socialplatformbase.callback;

import com.yy.socialplatformbase.data.UserBaseInfo;

import java.util.ArrayList;

public interface IGetFirendListCallBack {
    void onSuccess(ArrayList<UserBaseInfo> friends);

    void onError(int errCode, Exception error);
}
