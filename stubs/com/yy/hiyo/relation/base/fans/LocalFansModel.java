// Stand-in for the app's relation module (not part of this module): pages (20 a page) through the fans or the followed users of
// the LocalRelationService.
package com.yy.hiyo.relation.base.fans;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.PageData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.hiyo.relation.base.LocalRelationService;
import com.yy.hiyo.relation.base.data.RelationInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalFansModel implements IFansModel {
    private static final int PAGE = 20;
    private final LocalRelationService relations;
    private final boolean fans;
    private int offset;

    public LocalFansModel(LocalRelationService relations, boolean fans) {
        this.relations = relations;
        this.fans = fans;
    }

    @Override
    public void listRefresh(ICommonCallback<PageData<FansUserDetails>> callback, boolean saveTimestamp) {
        offset = 0;
        listNextPage(callback);
    }

    @Override
    public void listNextPage(ICommonCallback<PageData<FansUserDetails>> callback) {
        List<Long> uids = fans ? relations.fansUids() : relations.followingUids();
        UserInfoModule users = KvoModuleManager.getModule(UserInfoModule.class);
        List<FansUserDetails> list = new ArrayList<>();
        int end = Math.min(uids.size(), offset + PAGE);
        for (int i = offset; i < end; i++) {
            FansUserDetails d = new FansUserDetails();
            d.userInfoKS = users.getUserInfo(uids.get(i), null);
            list.add(d);
        }
        offset = end;
        PageData<FansUserDetails> page = new PageData<>();
        page.list = list;
        page.hasMore = end < uids.size();
        page.offset = end;
        page.total = uids.size();
        if (callback != null) {
            callback.onSuccess(page);
        }
    }

    @Override
    public void onFansStatusClicked(DialogLinkManager dialogLinkManager, FansUserDetails details,
                                    ICommonCallback<RelationInfo> callback) {
        if (details == null || details.userInfoKS == null) {
            return;
        }
        RelationInfo info = relations.getRelationLocal(details.userInfoKS.getUid());
        relations.requestFollow(info, 0);
        if (callback != null) {
            callback.onSuccess(info);
        }
    }
}
