// Stand-in for the app's base library (com.yy.appbase, not part of this module): ILoadFindFriendsData.
package com.yy.appbase.kvomodule.callback;

import com.yy.appbase.kvo.FindFriend;
import java.util.List;

public interface ILoadFindFriendsData {
    void onLoadSuccess(Object kvoObject, List<FindFriend> findFriends, int offset);

    void onLoadError(Object kvoObject, int code, String msg, int offset);

    boolean onRetry(Object kvoObject, int retryTimes);
}
