// Stand-in for the app's base library (com.yy.appbase, not part of this module): PlatformPermissionModuleData.
package com.yy.appbase.kvo.moduledata;

import com.yy.appbase.kvomodule.BaseModuleData;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.DataStatus;
import com.yy.appbase.kvo.FindFriend;
import java.util.ArrayList;
import java.util.List;

/** Data of PlatformPermissionModule: the platforms' permission states and the found friends. */
public class PlatformPermissionModuleData extends BaseModuleData {
    public final CheckStatus facebookState = new CheckStatus();
    public final CheckStatus contactState = new CheckStatus();
    public final CheckStatus zaloState = new CheckStatus();
    public final CheckStatus locationState = new CheckStatus();
    public List<FindFriend> findFriendList = new ArrayList<>();
    public final DataStatus friendsListStatus = new DataStatus();
}
