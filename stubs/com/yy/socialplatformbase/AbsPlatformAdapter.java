// Stand-in for the app's social platform library (not part of this module): one social platform.
// No platform is reachable here; its friend list is the one it was given (empty at first).
package com.yy.socialplatformbase;

import com.yy.socialplatformbase.callback.IGetFirendListCallBack;
import com.yy.socialplatformbase.data.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class AbsPlatformAdapter {
    private final int platform;
    private final List<UserBaseInfo> friends = new ArrayList<>();

    public AbsPlatformAdapter(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public synchronized void setFriends(List<UserBaseInfo> list) {
        friends.clear();
        friends.addAll(list);
    }

    public void getFriendList(IGetFirendListCallBack callBack) {
        ArrayList<UserBaseInfo> copy;
        synchronized (this) {
            copy = new ArrayList<>(friends);
        }
        callBack.onSuccess(copy);
    }
}
