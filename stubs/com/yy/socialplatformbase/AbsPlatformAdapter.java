// Stand-in for the app's social platform library (not part of this module): one social platform.
// No platform is reachable here; the signed-in user's friends on it are those the server stand-in's data
// gives ("platformFriends" of this platform).
package com.yy.socialplatformbase;

import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;
import com.yy.socialplatformbase.callback.IGetFirendListCallBack;
import com.yy.socialplatformbase.data.UserBaseInfo;

import java.util.ArrayList;

public class AbsPlatformAdapter {
    private final int platform;

    public AbsPlatformAdapter(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public void getFriendList(IGetFirendListCallBack callBack) {
        ArrayList<UserBaseInfo> friends = new ArrayList<>();
        for (ServerData.PlatformFriend f : LocalServer.get().getPlatformFriends(platform)) {
            friends.add(new UserBaseInfo(f.id, f.name, f.avatar));
        }
        callBack.onSuccess(friends);
    }
}
