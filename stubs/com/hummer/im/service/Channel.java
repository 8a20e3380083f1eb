// Stand-in for the Hummer IM SDK (not part of this module): the transport the app gives the SDK (the app's own websocket), registered through ServiceProvider.
package com.hummer.im.service;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hummer.im.HMR;
import com.hummer.im._internals.shared.ServiceProvider;
import com.hummer.im.model.completion.RichCompletion;

import java.util.List;
import java.util.Set;

public interface Channel extends ServiceProvider.Service {
    /** A request the SDK asks the channel to carry. */
    interface RPC {
    }

    interface NotificationHandler {
        void onNotify(String serviceName, String functionName, byte[] data);
    }

    interface StateChangedListener {
        void onChannelConnected();
    }

    interface ChannelBindResultHandler {
        void onBindResult(int code);
    }

    interface TokenInvalidHandler {
        void onTokenInvalid(int code, String desc);
    }

    void run(RPC rpc);

    void addNotificationHandler(NotificationHandler handler);

    void removeNotificationHandler(NotificationHandler handler);

    void subscribeDigitGroups(List<Pair<Long, Long>> groups, RichCompletion completion);

    void unSubscribeDigitGroups(List<Pair<Long, Long>> groups, RichCompletion completion);

    void addStateListener(StateChangedListener listener);

    void removeStateListener(StateChangedListener listener);

    void subscribeGroupcasts(@NonNull Set<String> groups, @Nullable HMR.Completion completion);

    void unsubscribeGroupcasts(@NonNull Set<String> groups, @Nullable HMR.Completion completion);

    void setChannelBindResultHandler(ChannelBindResultHandler handler);

    void addTokenInvalidHandler(TokenInvalidHandler handler);

    void removeTokenInvalidHandler(TokenInvalidHandler handler);

    void refreshToken(String token);

    void refreshToken(String token, RichCompletion completion);

    long getLastSyncServerTs();

    long getAlignmentServerTs();

    long getInstanceId();
}
