// Stand-in for the app's game module (not part of this module): in-memory IGameOfficialMsgService over the sub accounts handed in by the host.
package com.yy.hiyo.game.service;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.SubAccountDBBean;
import com.yy.hiyo.game.service.callback.IGameOfficialUnsubscribeListener;

import net.ihago.base.api.subaccount.GetMySubAccountsResp;
import net.ihago.base.api.subaccount.SubAccountInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameOfficialMsgService implements IGameOfficialMsgService {
    private final List<SubAccountInfo> accounts = new ArrayList<>();
    private final List<IGameOfficialUnsubscribeListener> listeners = new ArrayList<>();
    public final Set<String> noDisturb = new HashSet<>();

    public synchronized void addSubAccount(SubAccountInfo info) { accounts.add(info); }

    @Override
    public void getMySubAccounts(ICommonCallback<GetMySubAccountsResp> callback) {
        List<SubAccountInfo> copy;
        synchronized (this) { copy = new ArrayList<>(accounts); }
        callback.onSuccess(new GetMySubAccountsResp.Builder().infos(copy).build());
    }

    @Override
    public void batchGetSubAccountInfo(List<String> ids, ICommonCallback<List<SubAccountDBBean>> callback) {
        List<SubAccountInfo> found = new ArrayList<>();
        synchronized (this) {
            for (SubAccountInfo info : accounts) if (ids.contains(info.sub_account_id)) found.add(info);
        }
        callback.onSuccess(SubAccountDBBean.from(found));
    }

    @Override
    public void unSubscribe(String subAccountId, String gameId, ICommonCallback<Boolean> callback) {
        String ownerId = subAccountId;
        synchronized (this) {
            for (int i = accounts.size() - 1; i >= 0; i--) {
                if (accounts.get(i).sub_account_id.equals(subAccountId)) accounts.remove(i);
            }
        }
        for (IGameOfficialUnsubscribeListener l : new ArrayList<>(listeners)) l.onUnsubscribe(ownerId, gameId);
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public synchronized void doNotDisturb(String subAccountId, boolean on) {
        if (on) noDisturb.add(subAccountId); else noDisturb.remove(subAccountId);
    }

    @Override
    public synchronized void addUnSubscribeListener(IGameOfficialUnsubscribeListener l) { if (!listeners.contains(l)) listeners.add(l); }
}
