// Stand-in for the app's game module (not part of this module): in-memory IGameInviteService: keeps the invites sent from here and answers accepts from them, or from the PK invites the server stand-in delivered to this user.
package com.yy.hiyo.game.service;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.game.base.GameResource;
import com.yy.hiyo.game.base.IMGameReqBean;
import com.yy.hiyo.game.base.IMGameResBean;
import com.yy.hiyo.game.base.IMPKAcceptReqBean;
import com.yy.hiyo.game.base.IMPKAcceptResBean;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.callback.IIMPKGameListener;
import com.yy.hiyo.game.service.callback.IIMTeamGameListener;
import com.yy.hiyo.game.service.callback.IIndepGameAcceptCallback;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameInviteService implements IGameInviteService, IPkGameInviteService, ITeamGameInviteService, IMsgInviteService {
    /** One invite in flight. */
    public static class Invite {
        public final String gameId, pkId;
        public final long fromUid, toUid, time;
        public final int inviteType, gameTemplate;
        public final boolean goldGame;

        Invite(String gameId, String pkId, long fromUid, long toUid, int inviteType, long time, int gameTemplate, boolean goldGame) {
            this.gameId = gameId; this.pkId = pkId; this.fromUid = fromUid; this.toUid = toUid;
            this.inviteType = inviteType; this.time = time; this.gameTemplate = gameTemplate; this.goldGame = goldGame;
        }
    }

    private final Map<String, Invite> invites = new LinkedHashMap<>();
    private final List<IIMPKGameListener> pkListeners = new ArrayList<>();
    private final List<IIMTeamGameListener> teamListeners = new ArrayList<>();
    /** Requests sent (accept beans, team accepts as Object[], room ids of single-game accepts). */
    public final List<Object> sent = new ArrayList<>();
    private String pushPkId = "";

    public void setPushPkId(String pkId) { pushPkId = pkId; }

    @Override
    public synchronized void addGameInvite(GameInfo info, long fromUid, long toUid, String pkId, int inviteType, long time, int gameTemplate, boolean gold) {
        invites.put(pkId, new Invite(info == null ? "" : info.gid, pkId, fromUid, toUid, inviteType, time, gameTemplate, gold));
    }

    public synchronized Invite getInvite(String pkId) {
        if (pkId == null) return null;
        Invite known = invites.get(pkId);
        return known != null ? known : receivedInvite(pkId);
    }

    /** A PK invite (inner type 9) the server delivered to this user, found by its pk id. */
    private static Invite receivedInvite(String pkId) {
        LocalServer server = LocalServer.get();
        for (ServerData.Msg m : server.getMessagesTo(server.getMe())) {
            try {
                JSONObject pk = m.innerType == 9 ? new JSONObject(m.msg).optJSONObject("content") : null;
                if (pk != null && pkId.equals(pk.optString("pkId"))) {
                    return new Invite(pk.optString("gameId"), pkId, m.from, m.to, 1, m.sendTime, 0, pk.optBoolean("isGoldGame"));
                }
            } catch (JSONException e) {
                // not a PK body
            }
        }
        return null;
    }

    @Override public synchronized boolean isGameInviteExist(String pkId) { return pkId != null && invites.containsKey(pkId); }
    @Override public synchronized void removeGameInvite(String pkId) { if (pkId != null) invites.remove(pkId); }
    @Override public String getPushPkId() { return pushPkId; }

    @Override
    public void receiveGameInvalidMsg(long fromUid, String gameId, String pkId) { removeGameInvite(pkId); }

    @Override public IPkGameInviteService getPkGameInviteService() { return this; }
    @Override public ITeamGameInviteService getGameTeamInviteService() { return this; }
    @Override public IMsgInviteService getMsgInviteService() { return this; }

    /** A PK request: a known game gets a new pk id (the invite itself is recorded by the caller); an unknown one fails. */
    @Override
    public void pkGameImPkReq(IMGameReqBean bean, IIMPKGameListener listener) {
        sent.add(bean);
        IGameInfoService games = ServiceManagerProxy.getService(IGameInfoService.class);
        if (listener == null) {
            return;
        }
        if (games == null || games.getGameInfoByGid(bean.getGameId()) == null) {
            listener.onPkFail(bean);
            return;
        }
        listener.onPkGameImPkRes(new IMGameResBean(0, "pk_" + UUID.randomUUID(), bean.getGameId(), bean.targetUid, bean.isGoldGame));
    }

    @Override
    public void pkGameImPkAcceptReq(IMPKAcceptReqBean bean, IIMPKGameListener listener) {
        sent.add(bean);
        Invite invite = getInvite(bean.pkId);
        if (invite == null) {
            bean.setGameId("");
            listener.onPkFail(bean);
            return;
        }
        bean.setGameId(invite.gameId);
        listener.onPkAcceptRes(new IMPKAcceptResBean(0, invite.pkId, invite.gameId, bean.accept, invite.goldGame,
                new GameResource("", invite.pkId, "")));
    }

    @Override public synchronized void registerPKGameNotify(IIMPKGameListener l) { if (!pkListeners.contains(l)) pkListeners.add(l); }
    @Override public synchronized void unregisterPKGameNotify(IIMPKGameListener l) { pkListeners.remove(l); }
    public synchronized List<IIMPKGameListener> pkListeners() { return new ArrayList<>(pkListeners); }

    @Override
    public void teamImInviteAccept(String gameId, int gameTemplate, String teamId, boolean accept, long inviterUid, IIMTeamGameListener listener) {
        sent.add(new Object[]{gameId, gameTemplate, teamId, accept, inviterUid});
        if (isGameInviteExist(teamId)) {
            listener.onTeamGameImInviteAcceptRes(gameId, teamId, accept, gameTemplate);
        } else {
            listener.onTeamGameImInviteAcceptFailRes(gameId, teamId, accept, 1);
        }
    }

    @Override public synchronized void registerImTeamGameListener(IIMTeamGameListener l) { if (!teamListeners.contains(l)) teamListeners.add(l); }
    @Override public synchronized void unRegisterImTeamGameListener(IIMTeamGameListener l) { teamListeners.remove(l); }
    public synchronized List<IIMTeamGameListener> teamListeners() { return new ArrayList<>(teamListeners); }

    @Override
    public void indepGameAccept(String roomId, IIndepGameAcceptCallback callback) {
        sent.add(roomId);
        if (roomId == null || roomId.isEmpty()) {
            callback.onIndepGameAcceptFail(1, roomId);
        } else {
            callback.onIndepGameAcceptSuccess(roomId);
        }
    }
}
