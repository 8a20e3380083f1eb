/*
 * Wraps the IM SDK (HMR) in an enum singleton that carries the SDK's RPCs and push notifications
 * over the app's own ProtoManager connection. init installs a log bridge, registers
 * CIMModuleCallback as the SDK's Channel, initialises HMR and schedules a periodic server switch
 * check. open then decides, for each user, whether to open HMR based on the MsgProtocolSwitch
 * state, and asks the server first when the switch has never been fetched. Push bytes arriving
 * through the two NotifyListener instances are fanned out to the handlers that the Channel added
 * through addHandler. reset undoes open and stops the periodic check, and the static sInitSuccess
 * and sChannel gate these calls.
 */
package com.yy.im.cim;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hummer.im.HMR;
import com.hummer.im._internals.log.Log;
import com.hummer.im._internals.shared.ServiceProvider;
import com.hummer.im.model.id.User;
import com.hummer.im.service.Channel;
import com.hummer.im.service.MQService;
import com.yy.appbase.account.AccountUtil;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SystemUtils;
import com.yy.base.utils.VersionUtil;
import com.yy.hiyo.im.base.PushTagManager;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.ICIMProtoCallback;
import com.yy.hiyo.proto.callback.ICIMProtoNotify;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.im.protocol.MsgProtocolSwitch;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.ihago.base.srv.pubsubgroup.ClearGroupReq;
import net.ihago.base.srv.pubsubgroup.ClearGroupRes;
import net.ihago.im.api.imcheck.CheckUseCimRequest;
import net.ihago.im.api.imcheck.CheckUseCimResponse;

public enum CIMModule {

    INSTANCE;

    private static final String TAG = "[Hago-CIM]";

    /**
     * Set only by init; open, reset and the periodic inspector return early while it is false.
     */
    private static boolean sInitSuccess = false;

    /**
     * Non-null once init has registered a channel, and init skips all setup while it is non-null;
     * reset sets it back to null so a later init registers a fresh channel.
     */
    private static Channel sChannel = null;

    /**
     * Gets the outcome of open; the code is -1 for local failures and the server result code for
     * switch request errors.
     */
    public interface OpenCallback {
        void onSuccess();

        void onFailed(int code, String desc);
    }

    public boolean init(Context context, long appId, String region) {
        // Setup runs once per registered channel, so a second call only logs the channel and
        // returns the earlier result.
        if (sChannel == null) {
            // 6 = error, 4 = info, anything else is debug output
            Log.setLogger((level, msg) -> {
                if (6 == level) {
                    MLog.error(TAG, msg, new Object[0]);
                } else if (4 == level) {
                    MLog.info(TAG, msg, new Object[0]);
                } else {
                    if (RuntimeContext.sIsDebuggable) {
                        MLog.debug(TAG, msg, new Object[0]);
                    }
                }
            });
            try {
                sChannel = new CIMModuleCallback(this);
                ServiceProvider.register(Channel.class, sChannel);

                // After reset, sChannel is null but sInitSuccess is still true, so a repeated init
                // registers a new channel without initialising HMR again.
                if (!sInitSuccess) {
                    HMR.init(context, appId, null);
                }

                HagoMsgItem.registerMsgCodec();
                this.region = region;
                // The first switch check runs 20 seconds after init; the inspector then
                // reschedules itself every period.
                YYTaskExecutor.execute(inspector, 20000);
                sInitSuccess = true;
            } catch (Throwable e) {
                sInitSuccess = false;
                sChannel = null;
                MLog.error(TAG, "Init CIM error:" + e, new Object[0]);
            }
        }

        MLog.info(TAG, "channel: %s", HMR.getService(Channel.class));
        return sInitSuccess;
    }

    /**
     * Wall-clock time of the latest channel connection; 0 until the first one, which makes
     * reportTemporary skip every report.
     */
    private long mConnectedTS = 0;
    /**
     * Records the connection time and forwards the event to the listener set by
     * CIMModuleCallback.addStateListener, if there is one.
     */
    public void notifyChannelConncected() {
        mConnectedTS = System.currentTimeMillis();
        if (mChanneStateListener != null) {
            MLog.info(TAG, "notify ws connected", new Object[0]);
            mChanneStateListener.onChannelConnected();
        }
    }
    Channel.StateChangedListener mChanneStateListener;

    /**
     * Adapts one ProtoManager notify uri to the SDK's NotificationHandler interface; the type
     * doubles as the uri the listener registers for.
     */
    private class NotifyListener implements ICIMProtoNotify<byte[]> {
        private int type;// 1 = push message, 2 = group system message

        public NotifyListener(int type) {
            this.type = type;
        }

        @Override
        public int uri() {
            return type;
        }

        public void dispatch(@NonNull byte[] bytes) {
            MLog.info(TAG, "on new cim msg notify", new Object[0]);
            // Holding the set's lock keeps addHandler and removeHandler on other threads from
            // changing it mid-iteration; a type other than 1 or 2 reaches no handler.
            synchronized (handlers) {
                for (Channel.NotificationHandler handler : handlers) {
                    if (type == 1) {
                        handler.onNotify("service_api_gateway", "cim.proto.PushService.IMPushMsg", bytes);
                    } else if (type == 2) {
                        handler.onNotify("service_api_gateway", "cim.proto.PushService.IMPushGroupSysMsg", bytes);
                    }
                }
            }
        }

        @Override
        public void onNotify(@NonNull byte[] bytes) {
            dispatch(bytes);
        }
    }
    protected final NotifyListener mNotifyListener = new NotifyListener(1);
    protected final NotifyListener mGroupNotifyListener = new NotifyListener(2);

    /**
     * Handlers added by the SDK through CIMModuleCallback, guarded by synchronizing on the set
     * itself.
     */
    private final Set<Channel.NotificationHandler> handlers = new HashSet<>();

    void addHandler(Channel.NotificationHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    void removeHandler(Channel.NotificationHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    private long mAppId = 0;
    /**
     * uid passed to the last open; 0 after reset, and used to skip reopening for the same user.
     */
    private long mMySelfUid = 0;
    /**
     * The callback gets one outcome, except when the fetched switch turns CIM off, which closes
     * the SDK without a call. Failures before the switch check return without
     * registering the notify listeners.
     */
    public void open(long uid, OpenCallback callback) {
        if (!sInitSuccess) {
            MLog.info(TAG, "not init for cim", new Object[0]);
            if (null != callback ) {
                callback.onFailed(-1, "cim not init!");
            }
            return;
        }
        if (uid <= 0 ) {
            if (null != callback ) {
                callback.onFailed(-1, "no uid for cim!");
            }
            MLog.info(TAG, "no uid for cim", new Object[0]);
            return;
        }
        // Same user with HMR already opened: reports success without reopening or clearing
        // subscriptions.
        if ((mMySelfUid == uid) && (HMR.getState() == HMR.State.Opened)) {
            if (null != callback ) {
                callback.onSuccess();
            }
            return;
        }
        // Clears the uid's group subscriptions on the server before opening; the request is sent
        // without waiting and never retried.
        clearSubscribe(uid);
        mMySelfUid = uid;
        MLog.info(TAG, "open for cim, uid:" + uid, new Object[0]);
        // Cached switch on opens now with Continuously fetching; a switch never fetched asks the
        // server first and lets requestSwitch open or fail; a fetched switch that is off fails at
        // once.
        if (MsgProtocolSwitch.INSTANCE.loadSwitch(uid)) {
            // CIM is switch on
            MQService.FetchStrategy strategy;
            strategy = MQService.FetchStrategy.Continuously;
            open(uid, strategy, callback);
        } else if (!MsgProtocolSwitch.INSTANCE.hasFetch()) {
            // first to fetch the switch
            requestSwitch(callback);

        } else {
            // switch is off
            MLog.info(TAG, "The switch is not open for cim.", new Object[0]);
            if (null != callback ) {
                callback.onFailed(-1, "switch is not open for cim");
            }
        }

        // Reached by all three branches, so the listeners are registered even when the switch is
        // off.
        ProtoManager.getInstance().registerCIMNotify(mNotifyListener);
        ProtoManager.getInstance().registerCIMNotify(mGroupNotifyListener);
    }

    private void clearSubscribe(long uid) {
        // seqid comes from uniqueSeq so each pubsub request carries a distinct, increasing id.
        ClearGroupReq req = new ClearGroupReq.Builder()
                .seqid(uniqueSeq())
                .uid(uid).build();
        ProtoManager.getInstance().sendRpc(req, new IProtoCallback<ClearGroupRes>() {

            @Override
            public void onResponse(@NonNull ClearGroupRes clearGroupRes, long sid, String cid) {
                MLog.info(TAG, "clear group success, uid: " + uid, new Object[0]);
            }

            @Override
            public boolean retryWhenTimeout(boolean b) {
                MLog.error(TAG, "clear group req, retryWhenTimeout:%b, uid:%d", b, uid);
                // Returning false from both hooks ends the request without a retry.
                return false;
            }

            @Override
            public boolean retryWhenError(boolean b, String s, int i) {
                MLog.error(TAG, "clear group req, retryWhenTimeout:%b, reason:%s, code:%d, uid:%d",
                        b, s, i, uid);
                return false;
            }
        });
    }

    /**
     * Unregisters the notify listeners, forgets the user, closes HMR, drops the channel and
     * cancels the periodic check; the handler set is left as it is.
     */
    public void reset() {
        if (!sInitSuccess) {
            MLog.info(TAG, "not init for cim", new Object[0]);
            return;
        }
        MLog.info(TAG, "reset cim", new Object[0]);
        ProtoManager.getInstance().unregisterCIMNotify(mNotifyListener);
        ProtoManager.getInstance().unregisterCIMNotify(mGroupNotifyListener);

        mMySelfUid = 0;
        HMR.close(null);
        sChannel = null;

        YYTaskExecutor.removeTask(inspector);
    }

    /**
     * Opens HMR for uid with the device language and push tags as tags and the region stored by
     * init; the HMR completion forwards the result to callback.
     */
    private void open(long uid, MQService.FetchStrategy strategy, OpenCallback callback) {
        if (!sInitSuccess) {
            MLog.info(TAG, "not init for cim", new Object[0]);
            if (null != callback ) {
                callback.onFailed(-1, "cim init fail!");
            }
            return;
        }
        MLog.info(TAG, "start open cim:" + uid + ",msg sync strategy:" + strategy, new Object[0]);
        // The tag set starts with the device language, and the HashSet drops any duplicate tags.
        Set<String> tags = new HashSet<>();
        tags.add(SystemUtils.getLang());
        if (!PushTagManager.isInited()) {
            PushTagManager.initTag();
        }
        List<String> pushTags = PushTagManager.getTagList();
        if (pushTags != null && !pushTags.isEmpty()) {
            int size = pushTags.size();
            // Takes only entries at odd indices: a list of size 5 yields indices 1 and 3.
            for (int index = 1; index < size; index += 2) {
                String tag = pushTags.get(index);
                // Values containing country_ are lower-cased, so country_US becomes country_us;
                // other values pass unchanged.
                if (tag != null && tag.contains("country_")) tag = tag.toLowerCase();
                tags.add(tag);
            }
        } else {
            MLog.error(TAG, "no push tags for uid:" + uid, new Object[0]);
        }
        HMR.Completion completion = new HMR.Completion() {
            @Override
            public void onSuccess() {
                MLog.info(TAG, "open success!", new Object[0]);
                if ( null != callback ) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(com.hummer.im.Error error) {
                // A null error still fails the callback, with code -1 and an empty description.
                if ( null != error) {
                    MLog.error(TAG, "open error code:%d, tips:%s!", error.code, error.desc);
                    if (null != callback ) {
                        callback.onFailed(error.code, error.desc);
                    }
                } else {
                    if ( null != callback ) {
                        callback.onFailed(-1, "");
                    }
                    MLog.error(TAG, "open error code:%d, tips:%s!", -1, "");
                }
            }
        };
        HMR.open(uid, region, tags, completion);
    }

    private void reportTemporary(long startTS, String uri, long cost, int retCode, String errMsg, long reqID) {
        // Skips reporting while the socket is down or has never connected.
        if (!ProtoManager.getInstance().isWSConnected() || mConnectedTS == 0) {
            return;
        }
        // A request sent more than 5 seconds before the latest connection is not reported: startTS
        // 1000 with mConnectedTS 7000 gives a 6000 ms gap and returns here.
        if ( startTS < mConnectedTS && ((mConnectedTS - startTS) > 5 * 1000)) {
            MLog.info(TAG, "may be no net work for cim", new Object[0]);
            return;
        }
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "report one uri:" + uri + ",code:" + retCode, new Object[0]);
        }
        // Reported under id 50216 with the return code as a decimal string; Locale.US keeps the
        // digits ASCII.
        HiidoStatis.reportReturnCode(50216, uri, cost, String.format(Locale.US, "%d", retCode));
    }

    /**
     * Five minutes in milliseconds, 300000.
     */
    private final int period = 5 * 60 * 1000;
    /**
     * Asks the server for the switch with no callback, then removes any queued copy of itself
     * before rescheduling, so one copy stays queued.
     */
    private final Runnable inspector = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "run timer for CIM Check Switch", new Object[0]);
            if (!sInitSuccess) {
                return;
            }
            requestSwitch(null);
            YYTaskExecutor.removeTask(this);
            YYTaskExecutor.execute(this, period);
        }
    };
    private String region;

    /**
     * Asks the server whether CIM should be used, stores the answer in MsgProtocolSwitch and opens
     * or closes HMR when the value flips.
     */
    private void requestSwitch(OpenCallback callback) {
        final long startTS = System.currentTimeMillis();
        CheckUseCimRequest request = new CheckUseCimRequest.Builder()
                .self_uid(AccountUtil.getUid())
                .log_id(startTS)
                .os_type("Android")
                .os_version(Build.VERSION.RELEASE)
                .model_name(Build.MODEL)
                .cim_sdk_version(HMR.getVersion())
                .hago_app_version(VersionUtil.getVersionWithoutSnpashot(RuntimeContext.sApplicationContext))
                .build();
        // The HMR user and the cached switch are captured at send time, and the response is
        // compared against both.
        final User me = HMR.getMe();
        final boolean defSwitch = MsgProtocolSwitch.INSTANCE.isSwitch();
        // An array so the anonymous callback can change the count; only slot 0 is used, and it
        // counts timeouts and errors together.
        final Integer[] retryCount = {0,0};
        MLog.info(TAG, "CIM Check Switch logId=" + startTS + ",cimver="
                + request.cim_sdk_version + ",appver=" + request.hago_app_version ,new Object[0]);

        final long sendTS = System.currentTimeMillis();
        final String uri = "CheckUseCim";
        ProtoManager.getInstance().sendCIMRpc("net.ihago.im.srv.imcheck",
                "ImCheck."+uri, request.encode(), new ICIMProtoCallback<byte[]>() {
                    @Override
                    public void onResponse(@Nullable byte[] bytes) {
                        // A response that arrives after the HMR user changed is dropped; the users
                        // are compared by identity.
                        if (me != HMR.getMe()) {
                            MLog.error(TAG, "Overdue success response", new Object[0]);
                            if (null != callback) {
                                callback.onFailed(-1, "overdue switch response");
                            }
                            return;
                        }
                        if (null != bytes) {
                            try {
                                CheckUseCimResponse response
                                        = CheckUseCimResponse.ADAPTER.decode(bytes);
                                MLog.info(TAG, "Success CIM Check Switch logId="
                                        + response.log_id, new Object[0]);
                                MsgProtocolSwitch.INSTANCE.setIsSwitch(response.is_use_cim);

                                long timestamp = System.currentTimeMillis();
                                long cost = timestamp - sendTS;
                                reportTemporary(sendTS, uri + "/" + mAppId, cost, 0, uri, startTS);

                                // Off to on: close, then reopen with SkipFetched for the current
                                // account. On to off: close without calling back. Unchanged: the
                                // callback fails, since nothing new was opened.
                                if (!defSwitch && MsgProtocolSwitch.INSTANCE.isSwitch()) {
                                    HMR.close(null);
                                    CIMModule.this.open(AccountUtil.getUid(), MQService.FetchStrategy.SkipFetched, callback);
                                } else if (defSwitch && !MsgProtocolSwitch.INSTANCE.isSwitch()) {
                                    HMR.close(null);
                                } else if (null != callback) {
                                    callback.onFailed(-1, "already open or"
                                            + " switch is off");
                                }
                            } catch (Exception e) {
                                MLog.error(TAG, "Invalid CIM Check Switch Response:" + e.getMessage(), new Object[0]);
                                reportTemporary(sendTS, uri + "/" + mAppId, 0, 2000, uri, startTS);
                                if (null != callback) {
                                    callback.onFailed(-1, "invalid switch response");
                                }
                            }
                        } else {
                            MLog.error(TAG, "Invalid CIM Check Switch Response:" + bytes, new Object[0]);
                            reportTemporary(sendTS, uri + "/" + mAppId, 0, 2001, uri, startTS);
                            if (null != callback) {
                                callback.onFailed(-1, "invalid switch response");
                            }
                        }
                    }

                    @Override
                    public boolean retryWhenTimeout(boolean isRetry) {
                        MLog.error(TAG, "Timeout CIM Check Switch,retryCount:"
                                + retryCount[0], new Object[0]);
                        retryCount[0]++;
                        // Stops after the third failed attempt or when isRetry is false: counts 1
                        // and 2 retry, while count 3 reports code 1005 and fails the callback.
                        if (!isRetry || retryCount[0] >=3) {
                            reportTemporary(sendTS, uri + "/" + mAppId, 0, 1005, uri, startTS);
                            if (null != callback) {
                                callback.onFailed(-1, "switch request timeout");
                            }
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public boolean retryWhenError(boolean isRetry, String reason, int resCode) {
                        MLog.error(TAG, "Fail CIM Check Switch:" + reason + ",retryCount:"
                                + retryCount[0], new Object[0]);
                        retryCount[0]++;
                        // Codes 4000, 4002, 4004 and 100 stop at once; other errors retry until
                        // the shared counter reaches 3.
                        if (!isRetry || resCode == 4000 || resCode == 4004 || resCode == 4002
                        || resCode == 100 || retryCount[0] >= 3) {
                            reportTemporary(sendTS, "cproxy_error", 0, resCode, "cproxy_error", startTS);
                            if (null != callback) {
                                callback.onFailed(resCode, reason);
                            }
                            return false;
                        }
                        return true;
                    }
                });
    }

    /**
     * Seeded with the current time so ids start near the clock.
     */
    private long mSeq = System.currentTimeMillis();
    /**
     * Returns the current time in ms, or the last value plus one when the clock has not moved
     * forward: two calls within the same ms at 1000 give 1000, then 1001. Synchronized, so
     * concurrent callers get distinct values.
     */
    public synchronized long uniqueSeq() {
        long now = System.currentTimeMillis();
        if (now > mSeq) {
            mSeq = now;
        } else {
            ++mSeq;
        }
        return mSeq;
    }
}
