// Stand-in for the app's game module (not part of this module): IGameOfficialMsgService over the sub
// accounts the server stand-in (LocalServer) holds for the signed-in user.
package com.yy.hiyo.game.service;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.SubAccountDBBean;
import com.yy.hiyo.game.service.callback.IGameOfficialUnsubscribeListener;
import com.yy.hiyo.proto.server.LocalServer;

import net.ihago.base.api.subaccount.GetMySubAccountsResp;
import net.ihago.base.api.subaccount.SubAccountInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameOfficialMsgService implements IGameOfficialMsgService {
    private final List<IGameOfficialUnsubscribeListener> listeners = new ArrayList<>();
    public final Set<String> noDisturb = new HashSet<>();

    private static List<SubAccountInfo> mine() {
        return LocalServer.get().getSubAccounts(LocalServer.get().getMe());
    }

    @Override
    public void getMySubAccounts(ICommonCallback<GetMySubAccountsResp> callback) {
        callback.onSuccess(new GetMySubAccountsResp.Builder().infos(mine()).build());
    }

    @Override
    public void batchGetSubAccountInfo(List<String> ids, ICommonCallback<List<SubAccountDBBean>> callback) {
        List<SubAccountInfo> found = new ArrayList<>();
        for (SubAccountInfo info : mine()) if (ids.contains(info.sub_account_id)) found.add(info);
        callback.onSuccess(SubAccountDBBean.from(found));
    }

    @Override
    public void unSubscribe(String subAccountId, String gameId, ICommonCallback<Boolean> callback) {
        LocalServer.get().unsubscribe(subAccountId, LocalServer.get().getMe());
        List<IGameOfficialUnsubscribeListener> copy;
        synchronized (this) { copy = new ArrayList<>(listeners); }
        for (IGameOfficialUnsubscribeListener l : copy) l.onUnsubscribe(subAccountId, gameId);
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public synchronized void doNotDisturb(String subAccountId, boolean on) {
        if (on) noDisturb.add(subAccountId); else noDisturb.remove(subAccountId);
    }

    @Override
    public synchronized void addUnSubscribeListener(IGameOfficialUnsubscribeListener l) { if (!listeners.contains(l)) listeners.add(l); }
}
