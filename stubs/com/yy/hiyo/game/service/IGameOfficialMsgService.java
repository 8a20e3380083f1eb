// Stand-in for the app's game module (not part of this module): the user's game official accounts (sub accounts).
package com.yy.hiyo.game.service;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.SubAccountDBBean;
import com.yy.hiyo.game.service.callback.IGameOfficialUnsubscribeListener;

import net.ihago.base.api.subaccount.GetMySubAccountsResp;

import java.util.List;

public interface IGameOfficialMsgService {
    void getMySubAccounts(ICommonCallback<GetMySubAccountsResp> callback);
    void batchGetSubAccountInfo(List<String> subAccountIds, ICommonCallback<List<SubAccountDBBean>> callback);
    void unSubscribe(String subAccountId, String gameId, ICommonCallback<Boolean> callback);
    void doNotDisturb(String subAccountId, boolean noDisturb);
    void addUnSubscribeListener(IGameOfficialUnsubscribeListener listener);
}
