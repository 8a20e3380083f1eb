// Stand-in for the app's proto transport (not part of this module): hands each request to the in-memory server (LocalServer) and its answer back.
package com.yy.hiyo.proto;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.squareup.wire.AndroidMessage;
import com.yy.hiyo.proto.callback.ICIMProtoCallback;
import com.yy.hiyo.proto.callback.ICIMProtoNotify;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.proto.callback.IProtoNotify;
import com.yy.hiyo.proto.server.LocalServer;

import java.util.ArrayList;
import java.util.List;

import common.Header;

/**
 * Requests go to {@link LocalServer} at once; answers, failures and pushes reach the callbacks on the
 * main thread, as the app's websocket client delivers them. A failed request asks its callback whether
 * to retry (retryWhenError) and is tried again at most {@link #MAX_ATTEMPTS} times.
 */
public final class ProtoManager {
    public static final int MAX_ATTEMPTS = 3;

    private static final ProtoManager INSTANCE = new ProtoManager();

    private final List<IProtoNotify<?>> notifies = new ArrayList<>();
    private final List<ICIMProtoNotify<byte[]>> cimNotifies = new ArrayList<>();
    private long seqId;
    private boolean wsConnected = true;
    private Handler mainHandler;

    private ProtoManager() {
    }

    public static ProtoManager getInstance() {
        return INSTANCE;
    }

    /** A fresh app (new Environment): no listeners left from an earlier one. */
    public static synchronized void reset() {
        synchronized (INSTANCE) {
            INSTANCE.notifies.clear();
            INSTANCE.cimNotifies.clear();
        }
    }

    public static boolean isSuccessCode(long code) {
        return code == 0;
    }

    /** A request header for the given service, with a new sequence id. */
    public synchronized Header getHeader(String sname) {
        return new Header.Builder().sname(sname).seqid(++seqId).lang("en").build();
    }

    public boolean isWSConnected() {
        return wsConnected && LocalServer.get().isLoaded();
    }

    /** Lets a test take the connection down (requests then fail). */
    public void setWSConnected(boolean connected) {
        wsConnected = connected;
    }

    public String getResponseError(int code) {
        switch (code) {
            case 0:
                return "success";
            case LocalServer.CODE_NO_DATA:
                return "no data";
            case LocalServer.CODE_NO_HANDLER:
                return "no handler";
            case LocalServer.CODE_MSG_TOO_LONG:
                return "message too long";
            default:
                return "error " + code;
        }
    }

    /** The elapsedRealtime at which getServiceTime was read. */
    public long getClientRealTime() {
        return SystemClock.elapsedRealtime();
    }

    public long getServiceTime() {
        return LocalServer.get().serverTime();
    }

    /** A request whose answer carries its own header (IM, ApiGateway, ...): answered via onResponse(AndroidMessage). */
    public <T> void send(AndroidMessage req, IProtoCallback<T> callback) {
        request(req, callback, false, 1);
    }

    /** An RPC: answered via onResponse(message, code, reason). */
    public <T> void sendRpc(AndroidMessage req, IProtoCallback<T> callback) {
        request(req, callback, true, 1);
    }

    /** The same as sendRpc; the app sends these over HTTP. */
    public <T> void sendHttp(AndroidMessage req, IProtoCallback<T> callback) {
        request(req, callback, true, 1);
    }

    private <T> void request(AndroidMessage req, IProtoCallback<T> callback, boolean rpc, int attempt) {
        final LocalServer.Reply reply = wsConnected ? LocalServer.get().handle(req)
                : LocalServer.Reply.error(LocalServer.CODE_NO_HANDLER, "not connected");
        post(() -> {
            if (callback == null) {
                return;
            }
            if (reply.isError()) {
                boolean retry = callback.retryWhenError(attempt < MAX_ATTEMPTS, reply.reason, reply.code);
                if (retry && attempt < MAX_ATTEMPTS) {
                    request(req, callback, rpc, attempt + 1);
                }
                return;
            }
            if (rpc) {
                @SuppressWarnings("unchecked")
                T message = (T) reply.message;
                callback.onResponse(message, reply.code, reply.reason);
            } else {
                callback.onResponse(reply.message);
            }
        });
    }

    /** A raw CIM RPC (the Hummer SDK's traffic and the CIM switch check). */
    public void sendCIMRpc(String service, String uri, byte[] body, ICIMProtoCallback<byte[]> callback) {
        sendCIMRpc(service, uri, body, callback, 1);
    }

    private void sendCIMRpc(String service, String uri, byte[] body, ICIMProtoCallback<byte[]> callback, int attempt) {
        final byte[] answer = wsConnected ? LocalServer.get().handleCim(service, uri, body) : null;
        post(() -> {
            if (callback == null) {
                return;
            }
            if (answer == null) {
                boolean retry = callback.retryWhenError(attempt < MAX_ATTEMPTS, "no handler for " + service + " " + uri,
                        LocalServer.CODE_NO_HANDLER);
                if (retry && attempt < MAX_ATTEMPTS) {
                    sendCIMRpc(service, uri, body, callback, attempt + 1);
                }
                return;
            }
            callback.onResponse(answer);
        });
    }

    public synchronized <T> void registerNotify(IProtoNotify<T> notify) {
        if (notify != null && !notifies.contains(notify)) {
            notifies.add(notify);
        }
    }

    public synchronized <T> void unregisterNotify(IProtoNotify<T> notify) {
        notifies.remove(notify);
    }

    public synchronized void registerCIMNotify(ICIMProtoNotify<byte[]> notify) {
        if (notify != null && !cimNotifies.contains(notify)) {
            cimNotifies.add(notify);
        }
    }

    public synchronized void unregisterCIMNotify(ICIMProtoNotify<byte[]> notify) {
        cimNotifies.remove(notify);
    }

    /** A server push to every listener of the service (called by LocalServer). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void dispatchNotify(String serviceName, AndroidMessage message) {
        final List<IProtoNotify<?>> targets = new ArrayList<>();
        synchronized (this) {
            for (IProtoNotify<?> n : notifies) {
                if (serviceName != null && serviceName.equals(n.serviceName())) {
                    targets.add(n);
                }
            }
        }
        post(() -> {
            for (IProtoNotify n : targets) {
                n.onNotify(message);
            }
        });
    }

    /** A raw CIM push (uri 1 message, 2 group system message) to its listeners. */
    public void dispatchCIMNotify(int uri, byte[] body) {
        final List<ICIMProtoNotify<byte[]>> targets = new ArrayList<>();
        synchronized (this) {
            for (ICIMProtoNotify<byte[]> n : cimNotifies) {
                if (n.uri() == uri) {
                    targets.add(n);
                }
            }
        }
        post(() -> {
            for (ICIMProtoNotify<byte[]> n : targets) {
                n.onNotify(body);
            }
        });
    }

    private void post(Runnable r) {
        synchronized (this) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }
}
