// Stand-in for the Hummer IM SDK (not part of this module): the SDK's entry point (init, open for a user, close, state, services), backed by the in-memory server.
package com.hummer.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hummer.im._internals.LocalHummer;
import com.hummer.im._internals.shared.ServiceProvider;
import com.hummer.im.model.id.User;
import com.hummer.im.service.ChatService;
import com.hummer.im.service.MQService;
import com.hummer.im.service.RoamingService;
import com.yy.hiyo.proto.server.LocalServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HMR {
    public enum State {
        Unavailable, Closed, Opening, Opened
    }

    public interface Completion {
        void onSuccess();

        void onFailed(Error error);
    }

    public interface CompletionArg<T> {
        void onSuccess(T result);

        void onFailed(Error error);
    }

    public interface StateListener {
        void onUpdateHummerState(State fromState, State toState);
    }

    private static State state = State.Unavailable;
    private static User me;
    private static long appId;
    private static String region = "";
    private static Set<String> tags = Collections.emptySet();
    private static final List<StateListener> STATE_LISTENERS = new ArrayList<>();
    private static Handler mainHandler;

    private HMR() {
    }

    public static String getVersion() {
        return "local-1.0";
    }

    public static synchronized void init(Context context, long appId, Object options) {
        HMR.appId = appId;
        if (state == State.Unavailable) {
            setState(State.Closed);
        }
    }

    /** Signs uid in; fails when init was not called or the server holds no data. */
    public static void open(long uid, String region, Set<String> tags, Completion completion) {
        Error error = null;
        synchronized (HMR.class) {
            if (state == State.Unavailable) {
                error = new Error(1001, "HMR not initialized");
            } else if (!LocalServer.get().isLoaded()) {
                error = new Error(1002, "server has no data");
            } else if (uid <= 0) {
                error = new Error(1003, "no uid");
            } else {
                if (me == null || me.getId() != uid) {
                    me = new User(uid);
                }
                HMR.region = region != null ? region : "";
                HMR.tags = tags != null ? new HashSet<>(tags) : Collections.<String>emptySet();
                setState(State.Opening);
                LocalServer.get().addCimPeer(LocalHummer.get());
                setState(State.Opened);
            }
        }
        LocalServer.get().record("hummer open uid=" + uid + " region=" + region + " tags=" + tags
                + (error != null ? " -> " + error : " -> ok"));
        complete(completion, error);
        if (error == null) {
            LocalHummer.get().deliverPending(uid);
        }
    }

    public static void close(Completion completion) {
        synchronized (HMR.class) {
            LocalServer.get().removeCimPeer(LocalHummer.get());
            if (state != State.Unavailable) {
                setState(State.Closed);
            }
        }
        complete(completion, null);
    }

    public static synchronized State getState() {
        return state;
    }

    public static synchronized User getMe() {
        return me;
    }

    public static synchronized long getAppId() {
        return appId;
    }

    public static synchronized String getRegion() {
        return region;
    }

    public static synchronized Set<String> getTags() {
        return new HashSet<>(tags);
    }

    /** ChatService, MQService, RoamingService, or a service the app registered (its Channel). */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == ChatService.class || type == MQService.class || type == RoamingService.class) {
            return (T) LocalHummer.get();
        }
        return ServiceProvider.get(type);
    }

    public static synchronized void addStateListener(StateListener listener) {
        if (listener != null && !STATE_LISTENERS.contains(listener)) {
            STATE_LISTENERS.add(listener);
        }
    }

    public static synchronized void removeStateListener(StateListener listener) {
        STATE_LISTENERS.remove(listener);
    }

    private static void setState(State next) {
        State last = state;
        state = next;
        if (last == next) {
            return;
        }
        for (StateListener l : new ArrayList<>(STATE_LISTENERS)) {
            post(() -> l.onUpdateHummerState(last, next));
        }
    }

    /** Runs a completion on the main thread: success when error is null. */
    public static void complete(Completion completion, Error error) {
        if (completion == null) {
            return;
        }
        post(() -> {
            if (error == null) {
                completion.onSuccess();
            } else {
                completion.onFailed(error);
            }
        });
    }

    public static synchronized void post(Runnable r) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
