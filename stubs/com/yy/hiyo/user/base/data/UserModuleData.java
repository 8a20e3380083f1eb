// Stand-in for the app's user module (not part of this module): the user module's KVO data: who liked me, who visited me, and
// the unread visits count ("unreadCount").
package com.yy.hiyo.user.base.data;

import com.yy.base.event.kvo.KvoSource;
import com.yy.base.event.kvo.list.KvoPageList;

import net.ihago.base.api.accessrecords.AccessInfo;

public class UserModuleData extends KvoSource {
    public final KvoPageList<MyLikeUserInfo> myLikeUserList = new KvoPageList<>();
    public final KvoPageList<AccessInfo> myVisitUserList = new KvoPageList<>();
    public int unreadCount;

    public void setUnreadCount(int count) {
        setValue("unreadCount", count);
    }
}
