// Stand-in for the app's relation module (not part of this module): pages through one user's fans (or followed users).
package com.yy.hiyo.relation.base.fans;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.PageData;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.hiyo.relation.base.data.RelationInfo;

public interface IFansModel {
    /** First page; saveTimestamp marks the list as seen now. */
    void listRefresh(ICommonCallback<PageData<FansUserDetails>> callback, boolean saveTimestamp);

    void listNextPage(ICommonCallback<PageData<FansUserDetails>> callback);

    /** The follow button of a fan was clicked: follows them back. */
    void onFansStatusClicked(DialogLinkManager dialogLinkManager, FansUserDetails details,
                             ICommonCallback<RelationInfo> callback);
}
