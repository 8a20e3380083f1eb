/*
 * Implements the SDK's Channel on top of ProtoManager: each SDK RPC goes as raw bytes to a proxy
 * service, with the reply handled by CimRpcCallback, and groupcast subscribe and unsubscribe calls
 * are sent as pubsub requests numbered by the owning CIMModule. Notification handlers and the
 * state listener are stored on CIMModule, which passes pushes and connection events to them.
 * Digit-group, token and bind-result methods do nothing, and openService reports success at once.
 */
package com.yy.im.cim;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hummer.im.HMR;
import com.hummer.im._internals.IMRPC;
import com.hummer.im._internals.services.user.UserService;
import com.hummer.im.model.completion.CompletionUtils;
import com.hummer.im.model.completion.RichCompletion;
import com.hummer.im.model.id.User;
import com.hummer.im.service.Channel;
import com.yy.appbase.account.AccountUtil;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.proto.ProtoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.ihago.base.srv.pubsubgroup.SubGroupReq;
import net.ihago.base.srv.pubsubgroup.UnsubGroupReq;

class CIMModuleCallback implements Channel {

    /**
     * Owner whose handler set, state listener field and uniqueSeq this channel uses.
     */
    final CIMModule cimModule;

    CIMModuleCallback(CIMModule module) {
        this.cimModule = module;
    }

    @Override
    public void run(RPC rpc) {
        // Objects that are not IMRPC are ignored, and no error is reported for them.
        if (!(rpc instanceof IMRPC)) {
            return;
        }
        IMRPC imrpc = (IMRPC)rpc;
        byte[] reqBytes = null;
        // If getting the request bytes throws, the RPC fails with error 1000; a null body fails it
        // with 1002. Either way nothing is sent.
        try {
            reqBytes = imrpc.getRequestBytes();
            if (null == reqBytes) {
                imrpc.handleError(new com.hummer.im.Error(1002, "Can't acquire data from RPC object", imrpc));
                return;
            }
        } catch (Throwable e) {
            MLog.debug("[Hago-CIM]", "ClientExceptions, Exception happened:%s", e);
            imrpc.handleError(new com.hummer.im.Error(1000, "Exception happened:", e));
            return;
        }
        final User user = HMR.getMe();
        // The SDK function name gets a ProxyService/ prefix, so a function Foo is sent as
        // ProxyService/Foo.
        String uri = "ProxyService/" + imrpc.getHummerFunction();
        final Integer[] retryCount = {0,0};
        // The current HMR user and a counter array go to CimRpcCallback along with the RPC.
        ProtoManager.getInstance().sendCIMRpc("cim.private.hago.proxy", uri, reqBytes, new CimRpcCallback(this, user, imrpc, retryCount));
    }

    @Override
    public void addNotificationHandler(NotificationHandler handler) {
        MLog.info("[Hago-CIM]", "addNotificationHandler", new Object[0]);
        cimModule.addHandler(handler);
    }

    @Override
    public void removeNotificationHandler(NotificationHandler handler) {
        cimModule.removeHandler(handler);
    }

    @Override
    public void subscribeDigitGroups(List<Pair<Long, Long>> list, RichCompletion richCompletion) {

    }

    @Override
    public void unSubscribeDigitGroups(List<Pair<Long, Long>> list, RichCompletion richCompletion) {

    }

    @Override
    public void addStateListener(StateChangedListener listener) {
        MLog.info("[Hago-CIM]", "addStateListener:" + listener, new Object[0]);
        // Only one listener is kept, and a new one replaces the previous one.
        cimModule.mChanneStateListener = listener;
    }

    @Override
    public void removeStateListener(final StateChangedListener listener) {
        MLog.info("[Hago-CIM]", "removeStateListener:" + listener, new Object[0]);
        // The clear is posted to the main thread and sets the field to null, whichever listener
        // was passed.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                cimModule.mChanneStateListener = null;
            }
        });
    }

    @Override
    public void subscribeGroupcasts(@NonNull Set<String> set, @Nullable HMR.Completion completion) {
        // A null or empty set returns at once, and the completion is never called.
        if ((set == null) || (set.size() <= 0)) {
            MLog.error("[Hago-CIM]", "subscribeGroupcast empty!", new Object[0]);
            return;
        }
        MLog.info("[Hago-CIM]", "subscribeGroupcast", new Object[0]);
        // Uses the account uid from AccountUtil and a list copy of the set.
        SubGroupReq req = new SubGroupReq.Builder()
                .seqid(cimModule.uniqueSeq())
                .uid(AccountUtil.getUid())
                .groups(new ArrayList<>(set))
                .build();
        final User user = HMR.getMe();
        final Integer[] retryCount = {0,0};

        ProtoManager.getInstance().sendRpc(req, new SubscribeGroupCallback(this, user, completion, retryCount));
    }

    @Override
    public void unsubscribeGroupcasts(@NonNull Set<String> set, @Nullable HMR.Completion completion) {
        // A null or empty set returns at once, and the completion is never called.
        if ((set == null) || (set.size() <= 0)) {
            MLog.error("[Hago-CIM]", "unsubscribeGroupcast empty!", new Object[0]);
            return;
        }
        MLog.info("[Hago-CIM]", "unsubscribeGroupcast", new Object[0]);
        UnsubGroupReq request = new UnsubGroupReq.Builder()
                .seqid(cimModule.uniqueSeq())
                .uid(AccountUtil.getUid())
                .groups(new ArrayList<>(set))
                .build();
        final User user = HMR.getMe();
        final Integer[] retryCount = {0,0};
        ProtoManager.getInstance().sendRpc(request, new UnsubscribeGroupCallback(this, user, completion, retryCount));
    }

    @Override
    public void setChannelBindResultHandler(ChannelBindResultHandler channelBindResultHandler) {

    }

    @Override
    public void addTokenInvalidHandler(TokenInvalidHandler tokenInvalidHandler) {

    }

    @Override
    public void removeTokenInvalidHandler(TokenInvalidHandler tokenInvalidHandler) {

    }

    @Override
    public void refreshToken(String s) {

    }

    @Override
    public void refreshToken(String s, RichCompletion richCompletion) {

    }

    @Override
    public long getLastSyncServerTs() {
        return 0;
    }

    @Override
    public long getAlignmentServerTs() {
        return 0;
    }

    @Override
    public long getInstanceId() {
        return 0;
    }

    @Override
    public void initService() {

    }

    @Override
    public void openService(@NonNull RichCompletion completion) {
        // There is nothing to start, so success is reported right away.
        CompletionUtils.dispatchSuccess(completion);
    }

    @Override
    public void closeService() {

    }

    @Override
    public Class[] staticDependencies() {
        return null;
    }

    @Override
    public Class[] inherentDynamicDependencies() {
        // UserService is the only dependency declared; the other two dependency methods return
        // null.
        return new Class[] { UserService.class };
    }

    @Override
    public Class[] plantingDynamicDependencies() {
        return null;
    }
}
