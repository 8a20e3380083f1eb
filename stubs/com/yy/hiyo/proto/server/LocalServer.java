// Stand-in for the app's server (not part of this module): an in-memory server on this machine that answers the module's requests from loaded data.
package com.yy.hiyo.proto.server;

import com.google.gson.Gson;
import com.squareup.wire.AndroidMessage;
import com.yy.hiyo.proto.ProtoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import common.Header;
import common.Page;
import ikxd.apigateway.ApiGateway;
import ikxd.apigateway.GetSuggestFriendsReq;
import ikxd.apigateway.GetSuggestFriendsRes;
import ikxd.apigateway.UserInfo;
import ikxd.msg.AckMsgReq;
import ikxd.msg.ERet;
import ikxd.msg.IM;
import ikxd.msg.MsgItem;
import ikxd.msg.PullMsgRes;
import ikxd.msg.SendMsgReq;
import ikxd.msg.SendMsgRes;
import ikxd.officalmsg.IKXDOfficalmsgProto;
import net.ihago.act.api.lowactive.GetSocialPlayGamesReq;
import net.ihago.act.api.lowactive.GetSocialPlayGamesRsp;
import net.ihago.act.api.lowactive.SocialPlayGame;
import net.ihago.base.api.accessrecords.AccessInfo;
import net.ihago.base.api.accessrecords.AccessUser;
import net.ihago.base.api.accessrecords.EPage;
import net.ihago.base.api.accessrecords.GetPkGameInfoReq;
import net.ihago.base.api.accessrecords.GetPkGameInfoRsp;
import net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsReq;
import net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsRsp;
import net.ihago.base.api.subaccount.GetMySubAccountsReq;
import net.ihago.base.api.subaccount.GetMySubAccountsResp;
import net.ihago.base.api.subaccount.SubAccountInfo;
import net.ihago.base.srv.addrlist.AddrNotify;
import net.ihago.base.srv.addrlist.EAddrNotifyUri;
import net.ihago.base.srv.addrlist.GetConcatRedPointReq;
import net.ihago.base.srv.addrlist.GetConcatRedPointRsp;
import net.ihago.base.srv.addrlist.GetReccFriendsReq;
import net.ihago.base.srv.addrlist.GetReccFriendsRsp;
import net.ihago.base.srv.addrlist.ReccUsers;
import net.ihago.base.srv.addrlist.RedPoint;
import net.ihago.base.srv.pubsubgroup.ClearGroupReq;
import net.ihago.base.srv.pubsubgroup.ClearGroupRes;
import net.ihago.base.srv.pubsubgroup.SubGroupReq;
import net.ihago.base.srv.pubsubgroup.SubGroupRes;
import net.ihago.base.srv.pubsubgroup.UnsubGroupReq;
import net.ihago.base.srv.pubsubgroup.UnsubGroupRes;
import net.ihago.bbs.srv.entity.Post;
import net.ihago.bbs.srv.mgr.GetNewPostsNoticeReq;
import net.ihago.bbs.srv.mgr.GetNewPostsNoticeRes;
import net.ihago.bbs.srv.mgr.GetUserPostInfoReq;
import net.ihago.bbs.srv.mgr.GetUserPostInfoRes;
import net.ihago.bbs.srv.mgr.PostInfo;
import net.ihago.bbs.srv.mgr.PostsNotice;
import net.ihago.im.api.imcheck.CheckUseCimRequest;
import net.ihago.im.api.imcheck.CheckUseCimResponse;
import net.ihago.money.api.paylevel.GetCommonDescForPayLevelReq;
import net.ihago.money.api.paylevel.GetCommonDescForPayLevelRes;
import net.ihago.money.api.paylevel.ListRechargeTabInfoReq;
import net.ihago.money.api.paylevel.ListRechargeTabInfoRes;
import net.ihago.money.api.paylevel.MenuInfo;
import net.ihago.money.api.paylevel.RechargeBottomTabInfo;
import net.ihago.money.api.paylevel.TabInfo;
import net.ihago.money.api.paylevel.TxtInfo;
import net.ihago.room.api.rrec.ImRecomReq;
import net.ihago.room.api.rrec.ImRecomRes;
import net.ihago.room.api.rrec.RecomChannel;

/**
 * One process-wide server. A run or a test fills it with {@link #load(File)} or {@link #loadJson(String)}
 * (format: {@link ServerData}); ProtoManager and the Hummer SDK stand-in hand it every request. Each answer
 * is computed from the data it holds, and what a request changes (a sent message, an ack, a subscription)
 * stays changed. A request it has no handler or no data for gets {@link Reply#error}. Everything received
 * is recorded ({@link #getReceived()}, {@link #getLog()}).
 */
public final class LocalServer {

    /** The answer to one request: a response message, or an error (message null). */
    public static final class Reply {
        public final AndroidMessage message;
        public final int code;
        public final String reason;

        private Reply(AndroidMessage message, int code, String reason) {
            this.message = message;
            this.code = code;
            this.reason = reason;
        }

        public static Reply ok(AndroidMessage message) {
            return new Reply(message, 0, "");
        }

        /** A response that still carries a message but a failing code. */
        public static Reply fail(AndroidMessage message, int code, String reason) {
            return new Reply(message, code, reason);
        }

        public static Reply error(int code, String reason) {
            return new Reply(null, code, reason);
        }

        public boolean isError() {
            return message == null;
        }
    }

    /** The Hummer SDK stand-in listens here for what reaches the signed-in user over CIM. */
    public interface CimPeer {
        void onMessage(ServerData.Msg msg);

        void onRevoke(ServerData.Msg msg);

        void onChannelMessage(ServerData.Channel channel, ServerData.ChannelMsg msg);
    }

    public static final int CODE_NO_HANDLER = 404;
    public static final int CODE_NO_DATA = 1;
    public static final int CODE_MSG_TOO_LONG = 2007;

    private static final LocalServer INSTANCE = new LocalServer();

    private ServerData data = new ServerData();
    private boolean loaded;
    private long loadedAtMs = System.currentTimeMillis();
    private long nextSeq = 1000000L;
    private final List<AndroidMessage> received = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Map<Long, Set<String>> groups = new HashMap<>();
    private final Map<Long, Set<String>> gamePushOff = new HashMap<>();
    private final List<CimPeer> cimPeers = new ArrayList<>();

    private LocalServer() {
    }

    public static LocalServer get() {
        return INSTANCE;
    }

    // ---- loading ----

    public static LocalServer load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return load(reader);
        }
    }

    public static LocalServer load(String path) throws IOException {
        return load(new File(path));
    }

    public static LocalServer loadJson(String json) {
        return INSTANCE.setData(new Gson().fromJson(json, ServerData.class));
    }

    public static LocalServer load(Reader reader) {
        return INSTANCE.setData(new Gson().fromJson(reader, ServerData.class));
    }

    private synchronized LocalServer setData(ServerData d) {
        data = d != null ? d : new ServerData();
        loaded = d != null;
        loadedAtMs = System.currentTimeMillis();
        received.clear();
        log.clear();
        groups.clear();
        gamePushOff.clear();
        long maxSeq = 1000000L;
        for (ServerData.Msg m : data.messages) {
            if (m.uuid == null || m.uuid.isEmpty()) {
                m.uuid = UUID.randomUUID().toString();
            }
            try {
                maxSeq = Math.max(maxSeq, Long.parseLong(m.seq));
            } catch (Exception ignored) {
                // a non-numeric seq keeps its text
            }
        }
        nextSeq = maxSeq + 1;
        for (ServerData.Msg m : data.messages) {
            if (m.seq == null || m.seq.isEmpty()) {
                m.seq = String.valueOf(nextSeq++);
            }
        }
        return this;
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized ServerData getData() {
        return data;
    }

    // ---- accessors for the other stand-ins and the example host ----

    public synchronized long getMe() {
        return data.me;
    }

    /** Signs in as another user (e.g. to read a sent message as its receiver). */
    public synchronized void setMe(long uid) {
        data.me = uid;
    }

    public synchronized boolean isUseCim() {
        return data.useCim;
    }

    /** The server clock now, in ms. */
    public synchronized long serverTime() {
        long passed = System.currentTimeMillis() - loadedAtMs;
        return data.serverTime > 0 ? data.serverTime + passed : System.currentTimeMillis();
    }

    public synchronized boolean isBanned(long uid) {
        ServerData.User u = getUser(uid);
        return u != null && u.banned;
    }

    public synchronized ServerData.User getUser(long uid) {
        for (ServerData.User u : data.users) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<ServerData.User> getUsers() {
        return new ArrayList<>(data.users);
    }

    /** Users (not uid "me") whose nick contains the keyword, ignoring case, or whose uid is the keyword. */
    public synchronized List<ServerData.User> searchUsers(String keyword) {
        List<ServerData.User> result = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return result;
        }
        for (ServerData.User u : data.users) {
            if (u.uid == data.me) {
                continue;
            }
            if ((u.nick != null && u.nick.toLowerCase(Locale.ROOT).contains(k)) || String.valueOf(u.uid).equals(k)) {
                result.add(u);
            }
        }
        return result;
    }

    /** The JSON text of the config the data holds under name, or null. */
    public synchronized String getConfig(String name) {
        Object config = data.configs.get(name);
        return config == null ? null : config.toString();
    }

    /** The server's value of a flag, or null when the data has none. */
    public synchronized Boolean getFlag(String key) {
        return data.flags.get(key);
    }

    /** The address-book entries of owner. */
    public synchronized List<ServerData.Contact> getContacts(long owner) {
        List<ServerData.Contact> result = new ArrayList<>();
        for (ServerData.Contact c : data.contacts) {
            if (c.owner == owner) {
                result.add(c);
            }
        }
        return result;
    }

    /** The signed-in user's friends on a social platform. */
    public synchronized List<ServerData.PlatformFriend> getPlatformFriends(int platform) {
        List<ServerData.PlatformFriend> result = new ArrayList<>();
        for (ServerData.PlatformFriend f : data.platformFriends) {
            if (f.platform == platform) {
                result.add(f);
            }
        }
        return result;
    }

    /** Who liked uid, newest first. */
    public synchronized List<ServerData.Like> getLikesOf(long uid) {
        List<ServerData.Like> result = new ArrayList<>();
        for (ServerData.Like l : data.likes) {
            if (l.to == uid) {
                result.add(l);
            }
        }
        Collections.sort(result, (x, y) -> Long.compare(y.time, x.time));
        return result;
    }

    public synchronized boolean isFriend(long a, long b) {
        for (long[] pair : data.friends) {
            if ((pair[0] == a && pair[1] == b) || (pair[0] == b && pair[1] == a)) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<Long> getFriendUids(long uid) {
        List<Long> result = new ArrayList<>();
        for (long[] pair : data.friends) {
            if (pair[0] == uid) {
                result.add(pair[1]);
            } else if (pair[1] == uid) {
                result.add(pair[0]);
            }
        }
        return result;
    }

    public synchronized void addFriend(long a, long b) {
        if (!isFriend(a, b)) {
            data.friends.add(new long[]{a, b});
        }
    }

    public synchronized void removeFriend(long a, long b) {
        for (int i = data.friends.size() - 1; i >= 0; i--) {
            long[] pair = data.friends.get(i);
            if ((pair[0] == a && pair[1] == b) || (pair[0] == b && pair[1] == a)) {
                data.friends.remove(i);
            }
        }
    }

    public synchronized boolean isFollowing(long from, long to) {
        for (long[] pair : data.follows) {
            if (pair[0] == from && pair[1] == to) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setFollowing(long from, long to, boolean follow) {
        boolean has = isFollowing(from, to);
        if (follow && !has) {
            data.follows.add(new long[]{from, to});
        } else if (!follow && has) {
            for (int i = data.follows.size() - 1; i >= 0; i--) {
                long[] pair = data.follows.get(i);
                if (pair[0] == from && pair[1] == to) {
                    data.follows.remove(i);
                }
            }
        }
    }

    /** A follow request: from follows to, and they become friends if to follows from; true when they did. */
    public synchronized boolean follow(long from, long to) {
        setFollowing(from, to, true);
        boolean friends = !isFriend(from, to) && isFollowing(to, from);
        if (friends) {
            addFriend(from, to);
        }
        log.add("follow " + from + " -> " + to + (friends ? " -> friends" : " -> ok"));
        return friends;
    }

    /** Uids that uid follows. */
    public synchronized List<Long> getFollowing(long uid) {
        List<Long> result = new ArrayList<>();
        for (long[] pair : data.follows) {
            if (pair[0] == uid) {
                result.add(pair[1]);
            }
        }
        return result;
    }

    /** Uids that follow uid. */
    public synchronized List<Long> getFans(long uid) {
        List<Long> result = new ArrayList<>();
        for (long[] pair : data.follows) {
            if (pair[1] == uid) {
                result.add(pair[0]);
            }
        }
        return result;
    }

    /** Every stored message whose receiver is uid, oldest first. */
    public synchronized List<ServerData.Msg> getMessagesTo(long uid) {
        List<ServerData.Msg> result = new ArrayList<>();
        for (ServerData.Msg m : data.messages) {
            if (m.to == uid) {
                result.add(m);
            }
        }
        sortByTime(result);
        return result;
    }

    public synchronized List<ServerData.Channel> getChannels() {
        return new ArrayList<>(data.channels);
    }

    public synchronized ServerData.Channel getChannel(String id) {
        for (ServerData.Channel c : data.channels) {
            if (c.id != null && c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<ServerData.Game> getGames() {
        return new ArrayList<>(data.games);
    }

    public synchronized ServerData.Game getGame(String gid) {
        for (ServerData.Game g : data.games) {
            if (g.gid != null && g.gid.equals(gid)) {
                return g;
            }
        }
        return null;
    }

    public synchronized boolean isGamePushOn(long uid, String gid) {
        Set<String> off = gamePushOff.get(uid);
        return off == null || !off.contains(gid);
    }

    public synchronized Set<String> getSubscribedGroups(long uid) {
        Set<String> g = groups.get(uid);
        return g == null ? Collections.<String>emptySet() : new LinkedHashSet<>(g);
    }

    // ---- what was sent here ----

    public synchronized List<AndroidMessage> getReceived() {
        return new ArrayList<>(received);
    }

    /** One line per request, e.g. "rpc GetReccFriendsReq{type=FT_PHONE} -> 0". */
    public synchronized List<String> getLog() {
        return new ArrayList<>(log);
    }

    public synchronized void clearLog() {
        received.clear();
        log.clear();
    }

    public synchronized void record(String line) {
        log.add(line);
    }

    // ---- traffic the server starts ----

    public synchronized void addCimPeer(CimPeer peer) {
        if (!cimPeers.contains(peer)) {
            cimPeers.add(peer);
        }
    }

    public synchronized void removeCimPeer(CimPeer peer) {
        cimPeers.remove(peer);
    }

    /** Another member posts in a channel: it joins the channel's history and reaches the Hummer SDK. */
    public ServerData.ChannelMsg deliverToChannel(long from, String channelId, String text) {
        ServerData.Channel channel = getChannel(channelId);
        if (channel == null) {
            return null;
        }
        ServerData.ChannelMsg m = new ServerData.ChannelMsg();
        List<CimPeer> peers;
        synchronized (this) {
            m.from = from;
            m.ts = serverTime();
            m.uuid = UUID.randomUUID().toString();
            m.text = text == null ? "" : text;
            channel.messages.add(m);
            peers = new ArrayList<>(cimPeers);
        }
        for (CimPeer p : peers) {
            p.onChannelMessage(channel, m);
        }
        return m;
    }

    /**
     * Another user sends a message: it is stored for its receiver and, when the receiver is the signed-in
     * user, announced (CIM: to the Hummer SDK; else a kUriNotifyPullMsg push, after which the module pulls it).
     */
    public ServerData.Msg deliver(long from, long to, long innerType, String body) {
        ServerData.Msg m;
        synchronized (this) {
            m = new ServerData.Msg();
            m.seq = String.valueOf(nextSeq++);
            m.uuid = UUID.randomUUID().toString();
            m.from = from;
            m.to = to;
            m.type = 1;
            m.innerType = innerType;
            m.msg = body == null ? "" : body;
            m.sendTime = serverTime();
            ServerData.User sender = getUser(from);
            m.pushTitle = sender != null ? sender.nick : "";
            data.messages.add(m);
        }
        announce(m);
        return m;
    }

    /** Stores a message built by the Hummer SDK stand-in (sender, receiver, uuid, body already set). */
    public ServerData.Msg storeCimMessage(ServerData.Msg m) {
        synchronized (this) {
            if (m.seq == null || m.seq.isEmpty()) {
                m.seq = String.valueOf(nextSeq++);
            }
            if (m.uuid == null || m.uuid.isEmpty()) {
                m.uuid = UUID.randomUUID().toString();
            }
            if (m.sendTime == 0) {
                m.sendTime = serverTime();
            }
            data.messages.add(m);
        }
        if (m.to == getMe() && m.from != getMe()) {
            announce(m);
        }
        return m;
    }

    /** Checks a message about to be stored; 0 when it may be sent, else the refusal code. */
    public synchronized int checkSend(long from, String body) {
        if (isBanned(from)) {
            return ERet.kRetLimitSendMsg.getValue();
        }
        int max = data.maxMsgLength > 0 ? data.maxMsgLength : 1000;
        String text = body == null ? "" : body;
        if (text.length() > max) {
            return CODE_MSG_TOO_LONG;
        }
        for (String word : data.sensitiveWords) {
            if (word != null && !word.isEmpty() && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                return ERet.kRetSensitiveWord.getValue();
            }
        }
        return 0;
    }

    /** Marks the message with this uuid (or seq) revoked; null when there is none. */
    public ServerData.Msg revoke(String uuidOrSeq) {
        ServerData.Msg found = null;
        synchronized (this) {
            if (uuidOrSeq == null || uuidOrSeq.isEmpty()) {
                return null;
            }
            for (ServerData.Msg m : data.messages) {
                if (uuidOrSeq.equals(m.uuid) || uuidOrSeq.equals(m.seq)) {
                    found = m;
                    break;
                }
            }
            if (found == null) {
                return null;
            }
            found.revoked = true;
        }
        List<CimPeer> peers;
        synchronized (this) {
            peers = new ArrayList<>(cimPeers);
        }
        for (CimPeer p : peers) {
            p.onRevoke(found);
        }
        return found;
    }

    /** Adds an address-book entry of the signed-in user and pushes the new red-point counts. */
    public void addContact(long uid, int type, String name) {
        synchronized (this) {
            ServerData.Contact c = new ServerData.Contact();
            c.owner = data.me;
            c.uid = uid;
            c.type = type;
            c.name = name == null ? "" : name;
            data.contacts.add(c);
        }
        pushRedPoint();
    }

    public void pushRedPoint() {
        long[] counts = redPointCounts();
        AddrNotify notify = new AddrNotify.Builder().uri(EAddrNotifyUri.kAddrUriRedPoint)
                .red(new RedPoint.Builder().all_count(counts[0]).phone_count(counts[1]).fb_count(counts[2])
                        .zalo_count(counts[3]).build()).build();
        record("push net.ihago.base.srv.addrlist " + notify);
        ProtoManager.getInstance().dispatchNotify("net.ihago.base.srv.addrlist", notify);
    }

    private void announce(ServerData.Msg m) {
        if (m.to != getMe()) {
            return;
        }
        if (isUseCim()) {
            List<CimPeer> peers;
            synchronized (this) {
                peers = new ArrayList<>(cimPeers);
            }
            for (CimPeer p : peers) {
                p.onMessage(m);
            }
        } else {
            IM notify = new IM.Builder().header(header("ikxd_msg_d", 0, ""))
                    .uri(ikxd.msg.Uri.kUriNotifyPullMsg).build();
            record("push ikxd_msg_d " + notify);
            ProtoManager.getInstance().dispatchNotify("ikxd_msg_d", notify);
        }
    }

    // ---- request handling ----

    /** Answers one request (ProtoManager.send / sendRpc / sendHttp). */
    public Reply handle(AndroidMessage req) {
        Reply reply;
        synchronized (this) {
            received.add(req);
            if (!loaded) {
                reply = Reply.error(CODE_NO_DATA, "server has no data loaded");
            } else {
                try {
                    reply = dispatch(req);
                } catch (RuntimeException e) {
                    reply = Reply.error(500, "server error: " + e);
                }
            }
            log.add(describe(req) + " -> " + (reply.isError() ? "error " + reply.code + " " + reply.reason
                    : reply.code + " " + reply.message));
        }
        return reply;
    }

    /** Answers a raw CIM RPC; null bytes when it has no handler (the reason is logged). */
    public synchronized byte[] handleCim(String service, String uri, byte[] body) {
        log.add("cim " + service + " " + uri + " (" + (body == null ? 0 : body.length) + " bytes)");
        if (!loaded) {
            return null;
        }
        if ("ImCheck.CheckUseCim".equals(uri)) {
            try {
                CheckUseCimRequest r = CheckUseCimRequest.ADAPTER.decode(body);
                received.add(r);
                return new CheckUseCimResponse.Builder().log_id(r.log_id).is_use_cim(data.useCim).build().encode();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    private static String describe(AndroidMessage req) {
        return req == null ? "null" : req.toString();
    }

    private Reply dispatch(AndroidMessage req) {
        if (req instanceof IM) {
            return handleIm((IM) req);
        } else if (req instanceof ApiGateway) {
            return handleApiGateway((ApiGateway) req);
        } else if (req instanceof IKXDOfficalmsgProto) {
            return handleOfficalMsg((IKXDOfficalmsgProto) req);
        } else if (req instanceof GetSocialPlayGamesReq) {
            return socialPlayGames((GetSocialPlayGamesReq) req);
        } else if (req instanceof GetPkGameInfoReq) {
            return pkGameInfo((GetPkGameInfoReq) req);
        } else if (req instanceof GetUserHomePageAccessRecordsReq) {
            return accessRecords((GetUserHomePageAccessRecordsReq) req);
        } else if (req instanceof GetMySubAccountsReq) {
            return mySubAccounts();
        } else if (req instanceof GetConcatRedPointReq) {
            long[] c = redPointCounts();
            return Reply.ok(new GetConcatRedPointRsp.Builder().all_count(c[0]).phone_count(c[1]).fb_count(c[2])
                    .zalo_count(c[3]).build());
        } else if (req instanceof GetReccFriendsReq) {
            return reccFriends((GetReccFriendsReq) req);
        } else if (req instanceof ClearGroupReq) {
            ClearGroupReq r = (ClearGroupReq) req;
            groups.remove(r.uid);
            return Reply.ok(new ClearGroupRes.Builder().seqid(r.seqid).build());
        } else if (req instanceof SubGroupReq) {
            SubGroupReq r = (SubGroupReq) req;
            Set<String> set = groups.get(r.uid);
            if (set == null) {
                set = new LinkedHashSet<>();
                groups.put(r.uid, set);
            }
            set.addAll(r.groups);
            return Reply.ok(new SubGroupRes.Builder().seqid(r.seqid).build());
        } else if (req instanceof UnsubGroupReq) {
            UnsubGroupReq r = (UnsubGroupReq) req;
            Set<String> set = groups.get(r.uid);
            if (set != null) {
                set.removeAll(r.groups);
            }
            return Reply.ok(new UnsubGroupRes.Builder().seqid(r.seqid).build());
        } else if (req instanceof GetNewPostsNoticeReq) {
            return newPostsNotice();
        } else if (req instanceof GetUserPostInfoReq) {
            return userPosts((GetUserPostInfoReq) req);
        } else if (req instanceof GetCommonDescForPayLevelReq) {
            return payLevel();
        } else if (req instanceof ListRechargeTabInfoReq) {
            return rechargeTabs();
        } else if (req instanceof ImRecomReq) {
            return recommendChannels((ImRecomReq) req);
        }
        return Reply.error(CODE_NO_HANDLER, "no handler for " + req.getClass().getName());
    }

    private static Header header(String sname, int code, String msg) {
        return new Header.Builder().sname(sname).code(code).msg(msg).build();
    }

    private static String snameOf(Header h, String def) {
        return h != null && h.sname != null ? h.sname : def;
    }

    private Reply handleIm(IM req) {
        String sname = snameOf(req.header, "ikxd_msg_d");
        if (req.send_msg_req != null) {
            SendMsgReq s = req.send_msg_req;
            long me = data.me;
            int code = checkSend(me, s.msg);
            if (code != 0) {
                return Reply.ok(new IM.Builder().header(header(sname, code, "refused"))
                        .uri(ikxd.msg.Uri.kUriSendMsgRes).build());
            }
            ServerData.Msg m = new ServerData.Msg();
            m.seq = String.valueOf(nextSeq++);
            m.uuid = UUID.randomUUID().toString();
            m.from = me;
            m.to = peerOf(s.session_id, me);
            m.type = s.msg_type != null ? s.msg_type : 1;
            m.innerType = s.msg_innertype != null ? s.msg_innertype : 0;
            m.msg = s.msg != null ? s.msg : "";
            m.sendTime = serverTime();
            m.pushTitle = s.push_title != null ? s.push_title : "";
            m.pushContent = s.push_content != null ? s.push_content : "";
            m.pushPayload = s.push_payload != null ? s.push_payload : "";
            data.messages.add(m);
            SendMsgRes res = new SendMsgRes.Builder().send_time(m.sendTime).seq(s.seq).server_seq(m.seq).build();
            return Reply.ok(new IM.Builder().header(header(sname, 0, "")).uri(ikxd.msg.Uri.kUriSendMsgRes)
                    .send_msg_res(res).build());
        } else if (req.pull_msg_req != null) {
            List<MsgItem> items = new ArrayList<>();
            for (ServerData.Msg m : getMessagesTo(data.me)) {
                // with CIM on, the Hummer SDK hands messages out (LocalHummer.deliverPending), not the pull
                if (m.acked || m.revoked || data.useCim) {
                    continue;
                }
                items.add(toMsgItem(m));
            }
            return Reply.ok(new IM.Builder().header(header(sname, 0, "")).uri(ikxd.msg.Uri.kUriPullMsgRes)
                    .pull_msg_res(new PullMsgRes.Builder().msgs(items).build()).build());
        } else if (req.ack_msg_req != null) {
            AckMsgReq a = req.ack_msg_req;
            Set<String> seqs = new HashSet<>(a.seqs);
            for (ServerData.Msg m : data.messages) {
                if (m.to == data.me && seqs.contains(m.seq)) {
                    m.acked = true;
                }
            }
            return Reply.ok(new IM.Builder().header(header(sname, 0, "")).uri(ikxd.msg.Uri.kUriAckMsgRes).build());
        }
        return Reply.error(CODE_NO_HANDLER, "no handler for IM uri " + req.uri);
    }

    /** The uid in a "small_big" session id that is not me (me for a session with oneself). */
    private static long peerOf(String sessionId, long me) {
        if (sessionId != null) {
            for (String part : sessionId.split("_")) {
                try {
                    long uid = Long.parseLong(part);
                    if (uid != me) {
                        return uid;
                    }
                } catch (NumberFormatException ignored) {
                    // not a uid part
                }
            }
        }
        return me;
    }

    public synchronized MsgItem toMsgItem(ServerData.Msg m) {
        ServerData.User sender = getUser(m.from);
        return new MsgItem.Builder()
                .seq(m.seq)
                .session_id(Math.min(m.from, m.to) + "_" + Math.max(m.from, m.to))
                .from_uid(m.from)
                .avatar(sender != null ? sender.avatar : "")
                .msg_type(m.type)
                .msg_innertype(m.innerType)
                .msg(m.msg)
                .send_time(m.sendTime)
                .pushid(m.pushId)
                .push_title(m.pushTitle)
                .push_content(m.pushContent)
                .push_payload(m.pushPayload.isEmpty() ? "{}" : m.pushPayload)
                .build();
    }

    private Reply handleApiGateway(ApiGateway req) {
        GetSuggestFriendsReq r = req.get_suggest_friends_req;
        if (r == null) {
            return Reply.error(CODE_NO_HANDLER, "no handler for ApiGateway uri " + req.uri);
        }
        long me = data.me;
        long limit = r.limit != null && r.limit > 0 ? r.limit : 30;
        long sex = r.sex != null ? r.sex : 2;
        List<UserInfo> users = new ArrayList<>();
        for (ServerData.User u : data.users) {
            if (u.uid == me || isFriend(me, u.uid) || (sex != 2 && u.sex != sex)) {
                continue;
            }
            if (users.size() >= limit) {
                break;
            }
            float dist = 0f;
            // 0/0 is what the module sends without a device location: no position, no distance
            if (r.latitude != null && r.longitude != null && (r.latitude != 0 || r.longitude != 0)
                    && (u.lat != 0 || u.lon != 0)) {
                dist = (float) distanceKm(r.latitude, r.longitude, u.lat, u.lon);
            }
            // The data's contact types (1 phone, 2 Facebook, 3 Zalo) as the module reads them (1 contacts,
            // 0 Facebook, 9 Zalo); who is in no address book is suggested as nearby (2).
            ServerData.Contact c = contact(me, u.uid);
            int type = c == null ? 2 : c.type == 1 ? 1 : c.type == 2 ? 0 : c.type == 3 ? 9 : 2;
            users.add(new UserInfo.Builder().uid(u.uid).nick(u.nick).avatar(u.avatar).sex(u.sex)
                    .type(type).dist(dist).online_status(u.online ? 1 : 0)
                    .bHagoFriend(false).alias(c != null ? c.name : u.alias).build());
        }
        return Reply.ok(new ApiGateway.Builder().header(header(snameOf(req.header, "ikxd_apigateway_d"), 0, ""))
                .uri(ikxd.apigateway.Uri.kUriGetSuggestFriendsRes)
                .get_suggest_friends_res(new GetSuggestFriendsRes.Builder().users(users).build()).build());
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private ServerData.Contact contact(long owner, long uid) {
        for (ServerData.Contact c : data.contacts) {
            if (c.owner == owner && c.uid == uid) {
                return c;
            }
        }
        return null;
    }

    private Reply handleOfficalMsg(IKXDOfficalmsgProto req) {
        String sname = snameOf(req.header, "ikxd_offical_msg_d");
        if (req.slip_game_msg_req == null) {
            return Reply.error(CODE_NO_HANDLER, "no handler for offical msg uri " + req.uri);
        }
        String gid = req.slip_game_msg_req.gid;
        if (getGame(gid) == null) {
            return Reply.ok(new IKXDOfficalmsgProto.Builder().header(header(sname, CODE_NO_DATA, "no game " + gid))
                    .uri(ikxd.officalmsg.Uri.kUriSlipGameMsgRes).build());
        }
        Set<String> off = gamePushOff.get(data.me);
        if (off == null) {
            off = new HashSet<>();
            gamePushOff.put(data.me, off);
        }
        if (req.slip_game_msg_req.status != null && req.slip_game_msg_req.status == 1L) {
            off.remove(gid);
        } else {
            off.add(gid);
        }
        return Reply.ok(new IKXDOfficalmsgProto.Builder().header(header(sname, 0, ""))
                .uri(ikxd.officalmsg.Uri.kUriSlipGameMsgRes).build());
    }

    private List<String> commonGames(long a, long b) {
        List<String> result = new ArrayList<>();
        ServerData.User ua = getUser(a);
        ServerData.User ub = getUser(b);
        if (ua == null || ub == null) {
            return result;
        }
        for (String g : ua.games) {
            if (ub.games.contains(g)) {
                result.add(g);
            }
        }
        return result;
    }

    private Reply socialPlayGames(GetSocialPlayGamesReq r) {
        long a = r.uid_a != null ? r.uid_a : data.me;
        long b = r.uid_b != null ? r.uid_b : 0;
        List<String> gids = commonGames(a, b);
        if (gids.isEmpty() && getUser(b) != null) {
            gids.addAll(getUser(b).games);
        }
        gids.remove(r.game_id);
        if (gids.isEmpty()) {
            return Reply.error(CODE_NO_DATA, "no games in common");
        }
        List<SocialPlayGame> games = new ArrayList<>();
        for (String gid : gids) {
            ServerData.Game g = getGame(gid);
            games.add(new SocialPlayGame.Builder().id(gid).name(g == null ? "" : g.name).build());
        }
        return Reply.ok(new GetSocialPlayGamesRsp.Builder().games(games).build());
    }

    private Reply pkGameInfo(GetPkGameInfoReq r) {
        List<String> gids = commonGames(data.me, r.pk_uid != null ? r.pk_uid : 0);
        if (gids.isEmpty()) {
            return Reply.fail(new GetPkGameInfoRsp.Builder().game_id("").build(), CODE_NO_DATA, "no pk game");
        }
        return Reply.ok(new GetPkGameInfoRsp.Builder().game_id(gids.get(0)).build());
    }

    private Reply accessRecords(GetUserHomePageAccessRecordsReq r) {
        List<ServerData.Visit> visits = new ArrayList<>();
        for (ServerData.Visit v : data.visits) {
            if (v.target == data.me) {
                visits.add(v);
            }
        }
        Collections.sort(visits, (x, y) -> Long.compare(y.time, x.time));
        long offset = r.page != null && r.page.offset != null ? r.page.offset : 0;
        long limit = r.page != null && r.page.limit != null && r.page.limit > 0 ? r.page.limit : 20;
        List<AccessInfo> records = new ArrayList<>();
        for (int i = (int) offset; i < visits.size() && records.size() < limit; i++) {
            ServerData.Visit v = visits.get(i);
            ServerData.User u = getUser(v.visitor);
            AccessUser user = new AccessUser.Builder().uid(v.visitor).nick(u != null ? u.nick : "")
                    .avatar(u != null ? u.avatar : "").sex(u != null ? (long) u.sex : 0L)
                    .birthday(u != null ? u.birthday : "").hometown(u != null ? u.hometown : "").build();
            EPage page = EPage.fromValue(v.page);
            records.add(new AccessInfo.Builder().user(user).access_time(v.time)
                    .page(page != null ? page : EPage.kEPageOther).build());
        }
        Page page = new Page.Builder().offset(offset + records.size()).snap(r.page != null && r.page.snap != null ? r.page.snap : 0L)
                .limit(limit).total((long) visits.size()).build();
        return Reply.ok(new GetUserHomePageAccessRecordsRsp.Builder().records(records).page(page).build());
    }

    private Reply mySubAccounts() {
        return Reply.ok(new GetMySubAccountsResp.Builder().infos(getSubAccounts(data.me)).build());
    }

    /** The sub accounts (game official accounts) uid subscribes to. */
    public synchronized List<SubAccountInfo> getSubAccounts(long uid) {
        List<SubAccountInfo> infos = new ArrayList<>();
        for (ServerData.SubAccount s : data.subAccounts) {
            if (s.subscribers.contains(uid)) {
                infos.add(new SubAccountInfo.Builder().sub_account_id(s.id).sub_account_type(s.type).status(s.status)
                        .owner_id(s.ownerId).name(s.name).avatar(s.avatar).build());
            }
        }
        return infos;
    }

    public synchronized void unsubscribe(String subAccountId, long uid) {
        for (ServerData.SubAccount s : data.subAccounts) {
            if (s.id.equals(subAccountId)) {
                s.subscribers.remove(Long.valueOf(uid));
            }
        }
    }

    /** all, phone, facebook, zalo: unread address-book entries of me who aren't friends yet. */
    private synchronized long[] redPointCounts() {
        long[] c = new long[4];
        for (ServerData.Contact k : data.contacts) {
            if (k.owner != data.me || k.read || isFriend(data.me, k.uid) || k.type < 1 || k.type > 3) {
                continue;
            }
            c[0]++;
            c[k.type]++;
        }
        return c;
    }

    private Reply reccFriends(GetReccFriendsReq r) {
        int type = r.type != null ? r.type.getValue() : 0;
        List<ReccUsers> users = new ArrayList<>();
        for (ServerData.Contact k : data.contacts) {
            if (k.owner != data.me || k.type != type || isFriend(data.me, k.uid) || k.uid == data.me) {
                continue;
            }
            ServerData.User u = getUser(k.uid);
            users.add(new ReccUsers.Builder().uid(k.uid).nick(u != null ? u.nick : "").avatar(u != null ? u.avatar : "")
                    .concat_nick(k.name).is_read(k.read).build());
            k.read = true;
        }
        return Reply.ok(new GetReccFriendsRsp.Builder().users(users).build());
    }

    private Reply newPostsNotice() {
        ServerData.Post latest = null;
        List<Long> friends = getFriendUids(data.me);
        for (ServerData.Post p : data.posts) {
            if (p.visibility == 0 && friends.contains(p.uid) && (latest == null || p.createdTime > latest.createdTime)) {
                latest = p;
            }
        }
        GetNewPostsNoticeRes.Builder b = new GetNewPostsNoticeRes.Builder();
        if (latest != null) {
            b.notice(new PostsNotice.Builder().topic_id(latest.id).content(latest.content).type(1).build());
        }
        return Reply.ok(b.build());
    }

    private Reply userPosts(GetUserPostInfoReq r) {
        long uid = r.uid != null ? r.uid : data.me;
        List<ServerData.Post> posts = new ArrayList<>();
        for (ServerData.Post p : data.posts) {
            if (p.uid == uid) {
                posts.add(p);
            }
        }
        Collections.sort(posts, (x, y) -> Long.compare(y.createdTime, x.createdTime));
        long offset = r.page != null && r.page.offset != null ? r.page.offset : 0;
        long limit = r.page != null && r.page.limit != null && r.page.limit > 0 ? r.page.limit : 20;
        List<PostInfo> infos = new ArrayList<>();
        for (int i = (int) offset; i < posts.size() && infos.size() < limit; i++) {
            ServerData.Post p = posts.get(i);
            infos.add(new PostInfo.Builder().post(new Post.Builder().post_id(p.id).creator(p.uid).content(p.content)
                    .created_time(p.createdTime).visibility(p.visibility).build()).build());
        }
        Page page = new Page.Builder().offset(offset + infos.size()).limit(limit).total((long) posts.size()).build();
        return Reply.ok(new GetUserPostInfoRes.Builder().posts(infos).page(page).build());
    }

    private Reply payLevel() {
        if (data.recharge == null || data.recharge.payLevel == null) {
            return Reply.error(CODE_NO_DATA, "no pay level data");
        }
        ServerData.PayLevel p = data.recharge.payLevel;
        List<TxtInfo> texts = new ArrayList<>();
        for (ServerData.PayLevelText t : p.texts) {
            texts.add(new TxtInfo.Builder().key(t.key).color(t.color).font_size(t.size).value(t.value).build());
        }
        return Reply.ok(new GetCommonDescForPayLevelRes.Builder().msg_content(p.content).jump_url(p.jumpUrl)
                .txt_info(texts).icon_info(new HashMap<>(p.icons)).build());
    }

    private Reply rechargeTabs() {
        if (data.recharge == null || data.recharge.tabs.isEmpty()) {
            return Reply.error(CODE_NO_DATA, "no recharge tabs");
        }
        List<RechargeBottomTabInfo> tabs = new ArrayList<>();
        for (ServerData.RechargeTab t : data.recharge.tabs) {
            List<MenuInfo> items = new ArrayList<>();
            for (ServerData.RechargeItem i : t.items) {
                items.add(new MenuInfo.Builder().item_name(i.name).item_url(i.url).build());
            }
            tabs.add(new RechargeBottomTabInfo.Builder().tab_info(new TabInfo.Builder().tab_name(t.name).tab_url(t.url)
                    .build()).menu_infos(items).build());
        }
        return Reply.ok(new ListRechargeTabInfoRes.Builder().tab_list(tabs).build());
    }

    private Reply recommendChannels(ImRecomReq r) {
        int limit = r.limit != null && r.limit > 0 ? r.limit : 1;
        List<RecomChannel> channels = new ArrayList<>();
        String token = "";
        for (ServerData.Channel c : data.channels) {
            if (!c.recommend || c.members.contains(data.me)) {
                continue;
            }
            if (channels.size() >= limit) {
                break;
            }
            if (channels.isEmpty()) {
                token = c.token;
            }
            channels.add(new RecomChannel.Builder().id(c.id).name(c.name).text(c.text).url(c.url)
                    .plugin_type(c.pluginType).gameid(c.gameId).build());
        }
        return Reply.ok(new ImRecomRes.Builder().result(0).channels(channels).is_group_discover(data.groupDiscover)
                .token(token).build());
    }

    private static void sortByTime(List<ServerData.Msg> list) {
        Collections.sort(list, (x, y) -> Long.compare(x.sendTime, y.sendTime));
    }
}
