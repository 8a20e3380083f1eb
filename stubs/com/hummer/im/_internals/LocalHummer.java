// Stand-in for the Hummer IM SDK (not part of this module): the chat, message-queue and roaming services, working over the in-memory server (LocalServer).
package com.hummer.im._internals;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hummer.im.Error;
import com.hummer.im.HMR;
import com.hummer.im._internals.mq.Source;
import com.hummer.im.model.chat.Content;
import com.hummer.im.model.chat.Message;
import com.hummer.im.model.chat.PushContent;
import com.hummer.im.model.chat.contents.Notification;
import com.hummer.im.model.chat.roaming.RoamingFetchingParams;
import com.hummer.im.model.chat.roaming.RoamingFetchingResult;
import com.hummer.im.model.chat.states.Revoked;
import com.hummer.im.model.id.AppSession;
import com.hummer.im.model.id.Identifiable;
import com.hummer.im.model.id.User;
import com.hummer.im.service.ChatService;
import com.hummer.im.service.MQService;
import com.hummer.im.service.RoamingService;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import biz.IMMsgItem;
import biz.IMMsgSection;
import ikxd.msg.MsgItem;

/**
 * One-to-one messages are stored as the server's messages (the receiver pulls or is told of them);
 * group messages go into the channel's history. Contents pass through the codecs registered on Content.
 */
public final class LocalHummer implements ChatService, MQService, RoamingService, LocalServer.CimPeer {
    private static final LocalHummer INSTANCE = new LocalHummer();

    private final List<Pair<Identifiable, MessageListener>> listeners = new ArrayList<>();
    private final Set<Source> sources = new LinkedHashSet<>();
    private final List<RoamingChatListener> roamingListeners = new ArrayList<>();

    private LocalHummer() {
    }

    public static LocalHummer get() {
        return INSTANCE;
    }

    // ---- ChatService ----

    @Override
    public void send(@NonNull Message message, @Nullable HMR.Completion completion) {
        LocalServer server = LocalServer.get();
        User me = HMR.getMe();
        if (HMR.getState() != HMR.State.Opened || me == null) {
            HMR.complete(completion, new Error(1001, "HMR not opened"));
            return;
        }
        message.setSender(me);
        message.setTimestamp(server.serverTime());
        if (message.getUuid() == null || message.getUuid().isEmpty()) {
            message.setUuid(UUID.randomUUID().toString());
        }
        for (MessageListener l : listenersFor(message.getReceiver())) {
            l.beforeSendingMessage(message);
        }
        Error error;
        if (message.getReceiver() instanceof AppSession) {
            error = sendToChannel(message, (AppSession) message.getReceiver());
        } else if (message.getReceiver() instanceof User) {
            error = sendToUser(message, me.getId(), message.getReceiver().getId());
        } else {
            error = new Error(1004, "no receiver");
        }
        server.record("hummer send " + message + (error != null ? " -> " + error : " -> ok"));
        if (error == null) {
            for (MessageListener l : listenersFor(message.getReceiver())) {
                l.afterSendingMessage(message);
            }
        }
        HMR.complete(completion, error);
    }

    private Error sendToUser(Message message, long from, long to) {
        Content content = message.getContent();
        MsgItem item;
        try {
            item = toMsgItem(content);
        } catch (Exception e) {
            return new Error(1005, "content can't be encoded: " + e);
        }
        if (item == null) {
            return new Error(1005, "content has no codec");
        }
        String body = item.msg != null ? item.msg : "";
        int code = LocalServer.get().checkSend(from, body);
        if (code != 0) {
            return new Error(code, "refused");
        }
        ServerData.Msg m = new ServerData.Msg();
        m.uuid = message.getUuid();
        m.from = from;
        m.to = to;
        m.type = 1;
        m.innerType = item.msg_innertype != null ? item.msg_innertype : 0;
        m.msg = body;
        m.pushId = item.pushid != null ? item.pushid : 0;
        m.sendTime = message.getTimestamp();
        PushContent push = message.getPushContent();
        if (push != null) {
            m.pushTitle = push.getTitle() != null ? push.getTitle() : "";
            m.pushContent = push.getContent() != null ? push.getContent() : "";
            m.pushPayload = new String(push.getPayload(), StandardCharsets.UTF_8);
        }
        LocalServer.get().storeCimMessage(m);
        return null;
    }

    /** A content as the message fields it carries: through its codec, or a Notification's JSON. */
    private static MsgItem toMsgItem(Content content) throws Exception {
        if (content == null) {
            return null;
        }
        Content.Codec codec = Content.codecFor(content.getClass());
        if (codec != null) {
            return MsgItem.ADAPTER.decode(codec.encode(content));
        }
        if (content instanceof Notification) {
            JSONObject json = new JSONObject(new String(((Notification) content).getNotification(), StandardCharsets.UTF_8));
            return new MsgItem.Builder().msg_innertype(json.optLong("msg_innertype")).msg(json.optString("msg"))
                    .pushid(json.optLong("pushid")).build();
        }
        return null;
    }

    private Error sendToChannel(Message message, AppSession session) {
        ServerData.Channel channel = LocalServer.get().getChannel(session.getName());
        if (channel == null) {
            return new Error(LocalServer.CODE_NO_DATA, "no channel " + session.getName());
        }
        Content content = message.getContent();
        Content.Codec codec = content != null ? Content.codecFor(content.getClass()) : null;
        if (codec == null) {
            return new Error(1005, "content has no codec");
        }
        IMMsgItem item;
        try {
            item = IMMsgItem.ADAPTER.decode(codec.encode(content));
        } catch (Exception e) {
            return new Error(1005, "content can't be encoded: " + e);
        }
        ServerData.ChannelMsg cm = new ServerData.ChannelMsg();
        cm.from = message.getSender().getId();
        cm.ts = message.getTimestamp();
        cm.uuid = message.getUuid();
        cm.text = item.sections.isEmpty() ? "" : item.sections.get(0).content;
        cm.type = item.sections.isEmpty() || item.sections.get(0).type == null ? 0 : item.sections.get(0).type;
        synchronized (LocalServer.get()) {
            channel.messages.add(cm);
        }
        List<RoamingChatListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(roamingListeners);
        }
        List<Message> one = Collections.singletonList(message);
        for (RoamingChatListener l : targets) {
            HMR.post(() -> l.onRoamingMessages(session, one));
        }
        return null;
    }

    @Override
    public void revoke(@NonNull Message message, @Nullable HMR.Completion completion) {
        if (HMR.getState() != HMR.State.Opened) {
            HMR.complete(completion, new Error(1001, "HMR not opened"));
            return;
        }
        ServerData.Msg m = LocalServer.get().revoke(message.getUuid());
        LocalServer.get().record("hummer revoke " + message.getUuid() + (m == null ? " -> no such message" : " -> ok"));
        if (m == null) {
            HMR.complete(completion, new Error(LocalServer.CODE_NO_DATA, "no such message"));
            return;
        }
        message.setState(new Revoked());
        HMR.complete(completion, null);
    }

    @Override
    public synchronized void addMessageListener(@Nullable Identifiable target, @NonNull MessageListener listener) {
        listeners.add(new Pair<>(target, listener));
    }

    @Override
    public synchronized void removeMessageListener(@Nullable Identifiable target, @NonNull MessageListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).second == listener) {
                listeners.remove(i);
            }
        }
    }

    private synchronized List<MessageListener> listenersFor(Identifiable peer) {
        List<MessageListener> result = new ArrayList<>();
        for (Pair<Identifiable, MessageListener> p : listeners) {
            if (p.first == null || p.first.equals(peer)) {
                result.add(p.second);
            }
        }
        return result;
    }

    // ---- what the server tells the signed-in user ----

    @Override
    public void onMessage(ServerData.Msg m) {
        if (HMR.getState() != HMR.State.Opened) {
            return;
        }
        Message message = toMessage(m);
        List<MessageListener> targets = listenersFor(message.getSender());
        HMR.post(() -> {
            for (MessageListener l : targets) {
                l.beforeReceivingMessage(message);
                l.afterReceivingMessage(message);
            }
        });
    }

    @Override
    public void onChannelMessage(ServerData.Channel channel, ServerData.ChannelMsg cm) {
        if (HMR.getState() != HMR.State.Opened) {
            return;
        }
        AppSession session = new AppSession(channel.id, 0, "");
        Message message = toChannelMessage(session, channel, cm);
        List<MessageListener> targets = listenersFor(session);
        HMR.post(() -> {
            for (MessageListener l : targets) {
                l.beforeReceivingMessage(message);
                l.afterReceivingMessage(message);
            }
        });
    }

    /** On open: the stored messages to uid not yet received (or acked) are delivered, then marked received. */
    public void deliverPending(long uid) {
        for (ServerData.Msg m : LocalServer.get().getMessagesTo(uid)) {
            if (m.acked || m.revoked || m.from == uid) {
                continue;
            }
            m.acked = true;
            onMessage(m);
        }
    }

    @Override
    public void onRevoke(ServerData.Msg m) {
        User me = HMR.getMe();
        if (HMR.getState() != HMR.State.Opened || me == null || (m.to != me.getId() && m.from != me.getId())) {
            return;
        }
        Message message = toMessage(m);
        message.setState(new Revoked());
        // both sides are told: the receiver's and the sender's listeners, each by its peer
        List<MessageListener> targets = listenersFor(m.from == me.getId() ? message.getReceiver() : message.getSender());
        HMR.post(() -> {
            for (MessageListener l : targets) {
                l.onRevokeMessage(message);
            }
        });
    }

    private static Message toMessage(ServerData.Msg m) {
        Message message = new Message();
        message.setUuid(m.uuid);
        message.setSender(new User(m.from));
        message.setReceiver(new User(m.to));
        message.setTimestamp(m.sendTime);
        ServerData.User sender = LocalServer.get().getUser(m.from);
        MsgItem item = LocalServer.get().toMsgItem(m);
        // the payload as the server sends it in a message item ("{}" when there is none)
        message.setPushContent(new PushContent(m.pushTitle, m.pushContent,
                item.push_payload.getBytes(StandardCharsets.UTF_8), sender != null ? sender.avatar : ""));
        Content.Codec codec = Content.codecFor(Content.TYPE_P2P);
        Content content = null;
        if (codec != null) {
            try {
                content = codec.decode(item.encode());
            } catch (Exception ignored) {
                // falls back to a notification below
            }
        }
        if (content == null) {
            try {
                JSONObject json = new JSONObject();
                json.put("msg_innertype", m.innerType);
                json.put("msg", m.msg);
                json.put("pushid", m.pushId);
                json.put("seq", m.seq);
                content = new Notification(json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                content = new Notification(new byte[0]);
            }
        }
        message.setContent(content);
        if (m.revoked) {
            message.setState(new Revoked());
        }
        return message;
    }

    // ---- MQService ----

    @Override
    public synchronized void addSource(Source source) {
        sources.add(source);
        LocalServer.get().record("hummer addSource " + source);
    }

    @Override
    public synchronized void removeSource(Source source) {
        sources.remove(source);
        LocalServer.get().record("hummer removeSource " + source);
    }

    @Override
    public synchronized Set<Source> getSources() {
        return new LinkedHashSet<>(sources);
    }

    // ---- RoamingService ----

    @Override
    public void fetchHistoryMessages(AppSession session, RoamingFetchingParams params, boolean continueColdData,
                                     HMR.CompletionArg<RoamingFetchingResult> completion) {
        ServerData.Channel channel = session != null ? LocalServer.get().getChannel(session.getName()) : null;
        LocalServer.get().record("hummer fetchHistory " + session + (channel == null ? " -> no such channel" : ""));
        if (channel == null) {
            HMR.post(() -> completion.onFailed(new Error(LocalServer.CODE_NO_DATA, "no channel")));
            return;
        }
        List<ServerData.ChannelMsg> all;
        synchronized (LocalServer.get()) {
            all = new ArrayList<>(channel.messages);
        }
        Collections.sort(all, (x, y) -> Long.compare(x.ts, y.ts));
        long before = params != null && params.getAnchor() != null ? params.getAnchor().getTimestamp() : Long.MAX_VALUE;
        int limit = params != null && params.getLimit() > 0 ? params.getLimit() : 20;
        List<ServerData.ChannelMsg> older = new ArrayList<>();
        for (ServerData.ChannelMsg cm : all) {
            if (cm.ts < before) {
                older.add(cm);
            }
        }
        int from = Math.max(0, older.size() - limit);
        List<Message> page = new ArrayList<>();
        for (ServerData.ChannelMsg cm : older.subList(from, older.size())) {
            page.add(toChannelMessage(session, channel, cm));
        }
        RoamingFetchingResult result = new RoamingFetchingResult(page, from > 0, false);
        HMR.post(() -> completion.onSuccess(result));
    }

    private static Message toChannelMessage(AppSession session, ServerData.Channel channel, ServerData.ChannelMsg cm) {
        if (cm.uuid == null || cm.uuid.isEmpty()) {
            cm.uuid = UUID.randomUUID().toString();
        }
        Message message = new Message();
        message.setUuid(cm.uuid);
        message.setSender(new User(cm.from));
        message.setReceiver(session);
        message.setTimestamp(cm.ts);
        IMMsgItem item = new IMMsgItem.Builder().msgid(cm.uuid).cid(channel.id).from_uid(cm.from).ts(cm.ts)
                .sections(Collections.singletonList(new IMMsgSection.Builder().type(cm.type).content(cm.text).build()))
                .build();
        Content.Codec codec = Content.codecFor(Content.TYPE_GROUP);
        Content content = null;
        if (codec != null) {
            try {
                content = codec.decode(item.encode());
            } catch (Exception ignored) {
                // left as raw bytes below
            }
        }
        message.setContent(content != null ? content : new Notification(item.encode()));
        if (cm.revoked) {
            message.setState(new Revoked());
        }
        return message;
    }

    @Override
    public void deleteMessage(Message message, HMR.Completion completion) {
        boolean removed = false;
        if (message != null && message.getReceiver() instanceof AppSession) {
            ServerData.Channel channel = LocalServer.get().getChannel(((AppSession) message.getReceiver()).getName());
            if (channel != null) {
                synchronized (LocalServer.get()) {
                    for (int i = channel.messages.size() - 1; i >= 0; i--) {
                        if (String.valueOf(message.getUuid()).equals(channel.messages.get(i).uuid)) {
                            channel.messages.remove(i);
                            removed = true;
                        }
                    }
                }
            }
        }
        LocalServer.get().record("hummer deleteMessage " + (message != null ? message.getUuid() : null)
                + (removed ? " -> ok" : " -> no such message"));
        HMR.complete(completion, removed ? null : new Error(LocalServer.CODE_NO_DATA, "no such message"));
    }

    @Override
    public synchronized void addListener(RoamingChatListener listener) {
        if (listener != null && !roamingListeners.contains(listener)) {
            roamingListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(RoamingChatListener listener) {
        roamingListeners.remove(listener);
    }
}
