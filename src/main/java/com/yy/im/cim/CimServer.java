/*
 * Drives the CIM messaging module for the logged-in user: it is initialised once per account and
 * then opened, with retries handled by CimOpenCallback. Init is triggered after startup, on
 * websocket connect and on account change. An account change while the module is open resets it
 * and clears the inited and opened flags. The opened and opening flags are shared with
 * CimOpenCallback, which replays the buffered notify sources and roaming listener once an open
 * succeeds.
 */
package com.yy.im.cim;

import com.hummer.im.HMR;
import com.hummer.im._internals.mq.Source;
import com.hummer.im.service.MQService;
import com.hummer.im.service.RoamingService;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.NotifySourceBean;
import com.yy.appbase.envsetting.EnvSettingType;
import com.yy.appbase.envsetting.EnvSettings;
import com.yy.appbase.service.ICIMService;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.mvp.base.ExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

public class CimServer extends DefaultController implements ICIMService {
    // App ids of the IM service; set the real values before use
    private static final long TEST_APP_ID = 0L;
    private static final long APP_ID = 0L;

    /**
     * Set on the first real init attempt even if it failed; initSuccess keeps that result for
     * later callers.
     */
    private boolean inited = false;
    boolean opened = false;
    /**
     * True from doOpen until CimOpenCallback reports the outcome; addNotifySources checks it so it
     * does not start a second open.
     */
    boolean opening = false;
    private boolean initSuccess = false;

    /**
     * Sources waiting to be subscribed: filled by addNotifySources, pruned by cid in
     * deleteNotifySources, cleared after each subscription pass.
     */
    List<NotifySourceBean> notifySources;
    RoamingService.RoamingChatListener roamingListener;


    public CimServer(Environment env) {
        super(env);

        // Runs on the UI thread; if startup already passed its three-second mark init happens now,
        // otherwise it waits for that notification.
        ExtensionsKt.onUi(() -> {
            NotificationCenter.getGlobalInstance().register(NotificationDef.WSCLIENT_CONNECT_SUCCESS, this);
            NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);
            if(RuntimeContext.sIsAppStartFinishAfterThreeSecond) {
                MLog.info("CIMServer", "try init cim");
                initCIM();
            } else {
                NotificationCenter.getGlobalInstance().register(NotificationDef.N_STARTUP_FINISHED_AFTER_3_SECONDS, this);
            }
            return null;
        });

    }

    @Override
    public synchronized boolean initCIM() {
        // Skipped without a logged-in uid (uid <= 0) or after an earlier attempt; the stored
        // result is returned, false if none was made yet.
        if (inited || AccountUtil.getUid() <= 0) {
            MLog.info("CIMServer", "Ignore initCIM, inited: " + inited + ", uid: " + AccountUtil.getUid());
            return initSuccess;
        }

        inited = true;
        initSuccess = CIMModule.INSTANCE.init(RuntimeContext.sApplicationContext, getAppId(), "indonesia/test/hago");
        MLog.info("CIMServer", "initCIM result:%d", initSuccess ? 1 : 0);
        // The channel and IM message handlers are ensured on the main thread after init, whatever
        // its result.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                IChannelCenterService channelService = getServiceManager().getService(IChannelCenterService.class);
                channelService.ensureMsgHandler();

                ImService iimService = getServiceManager().getService(ImService.class);
                iimService.getReceiveMsg().ensureCimMsgHander();
            }
        });
        return initSuccess;
    }

    private long getAppId() {
        EnvSettingType envSettingType = EnvSettings.instance().getUriSettingValue();
        // The test app id is used only when the environment switcher is shown and set to Test.
        if (SystemUtils.isShowEnvSetting() && envSettingType == EnvSettingType.Test) {
            return TEST_APP_ID;
        } else {
            return APP_ID;
        }
    }

    @Override
    public synchronized void open() {
        if (AccountUtil.getUid() <= 0 || opened) {
            MLog.info("CIMServer", "Ignore open, opened: " + opened + ", uid: " + AccountUtil.getUid());
            return;
        }
        MLog.info("CIMServer", "open");
        openCim(null);
    }


    private void openCim(IOpenCallBack callBack) {
        doOpen(callBack, 0);
    }

    /**
     * Package-visible so CimOpenCallback can retry with retryTimes + 1; each attempt gets a new
     * callback carrying the count and the caller's callback.
     */
    final void doOpen(IOpenCallBack callBack, int retryTimes) {
        if (opened) {
            return;
        }
        opening = true;
        CIMModule.INSTANCE.open(AccountUtil.getUid(), new CimOpenCallback(this, callBack, retryTimes));
    }

    @Override
    public boolean isOpened() {
        return inited && opened;
    }

    @Override
    public void open(IOpenCallBack callBack) {
        // When not yet open, callBack later receives onsuccess or, after the retries, onError from
        // CimOpenCallback.
        if (opened) {
            callBack.onsuccess();
        } else {
            openCim(callBack);
        }
    }

    /**
     * Buffers the sources and subscribes the whole buffer now if open, or after an open started
     * here; if an open is already under way, CimOpenCallback calls this again on success with the
     * buffer itself.
     */
    public synchronized void addNotifySources(List<NotifySourceBean> sources) {

        if (notifySources == null) {
            notifySources = new ArrayList<>();
        }

        synchronized (this) {
            // That replay passes notifySources itself; adding a list to itself would duplicate
            // every entry.
            if (sources != notifySources) {
                notifySources.addAll(sources);
            }
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<NotifySourceBean> sources = null;
                synchronized (CimServer.this) {
                    if (notifySources != null && notifySources.size() > 0) {
                        // A snapshot is taken under the lock so the MQ calls below run without
                        // holding it.
                        sources = new ArrayList<>(notifySources);
                    } else {
                        return;
                    }
                }

                for (NotifySourceBean source : sources) {
                    String cid = source.getCid();
                    // Tag is the CRC32 of the cid bytes and the key is "aggregate_" plus the cid
                    // (cid "123" gives "aggregate_123"); deleteNotifySources builds the same pair
                    // to remove it.
                    CRC32 crc32 = new CRC32();
                    crc32.update(cid.getBytes());
                    long tag = crc32.getValue();

                    MQService mqService = HMR.getService(MQService.class);
                    String key = "aggregate_" + cid;
                    Source mqSource = new Source(new Source.Shared(tag, key, source.getRegion(), MQService.FetchStrategy.IgnoreBefore));
                    mqService.addSource(mqSource);
                }
                if (RuntimeContext.sIsDebuggable) {
                    // Debug，对数据敏感，打印方式改变，可获取更多数据信息
                    MLog.debug("CIMServer", "addNotifySources:%s", notifySources.toString());
                } else {
                    MLog.info("CIMServer", "addNotifySources!");
                }

                synchronized (CimServer.this) {
                    // Clearing after the pass means later calls send only newly added sources.
                    notifySources.clear();
                }
            }
        };

        if (isOpened()) {
            runnable.run();
        } else if (!opening) {
            // Init is tried first, a no-op if done, and the buffer is flushed from the success
            // callback; on error the sources stay buffered.
            initCIM();
            openCim(new IOpenCallBack() {
                @Override
                public void onsuccess() {
                    runnable.run();
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    public synchronized void deleteNotifySources(List<NotifySourceBean> sources) {
        synchronized (this) {
            if (notifySources != null) {
                // Every buffered entry with a matching cid is dropped so a later pass will not
                // subscribe it.
                for (NotifySourceBean source : sources) {
                    Iterator<NotifySourceBean> iterator = notifySources.iterator();
                    while (iterator.hasNext()) {
                        if (StringUtils.equals(iterator.next().getCid(), source.getCid())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        if (RuntimeContext.sIsDebuggable) {
            // Debug，对数据敏感，打印方式改变，可获取更多数据信息
            MLog.debug("CIMServer", "deleteNotifySources:%s", sources);
        } else {
            MLog.info("CIMServer", "deleteNotifySources!");
        }

        for (NotifySourceBean source : sources) {
            CRC32 crc32 = new CRC32();
            crc32.update(source.getCid().getBytes());
            long tag = crc32.getValue();

            MQService mqService = HMR.getService(MQService.class);
            // Removal is skipped when the MQ service is not available.
            if(mqService != null) {
                mqService.removeSource(
                        new Source(new Source.Shared(tag, "aggregate_" + source.getCid(), source.getRegion()))
                );
            }
        }
    }


    @Override
    public void addRoamingCahtListener(Object listener) {

        // When not open the listener is only stored, replacing any earlier one, and
        // CimOpenCallback adds it on success.
        if (isOpened()) {
            MLog.info("CIMServer", "addRoamingCahtListener!");
            HMR.getService(RoamingService.class).addListener((RoamingService.RoamingChatListener) listener);
        } else {
            this.roamingListener = (RoamingService.RoamingChatListener) listener;
        }
    }

    @Override
    public void removeRoamingCahtListener(Object listener) {
        MLog.info("CIMServer", "removeRoamingCahtListener!");
        // Clears the pending listener if it is this one, then also removes it from the roaming
        // service in case it was already added.
        if (this.roamingListener == listener) {
            this.roamingListener = null;
        }

        RoamingService roamingService = HMR.getService(RoamingService.class);
        if(roamingService != null) {
            roamingService.removeListener((RoamingService.RoamingChatListener) listener);
        }
    }

    public Object getCimMsgSource() {
        return new CimMsgSource(mEnvironment);
    }

    public boolean isFakeService() {
        return false;
    }

    @Override
    public synchronized void notify(Notification notification) {
        super.notify(notification);

        // On websocket connect an inited module is told the channel connected; otherwise init runs
        // for a logged-in user.
        if (notification.id == NotificationDef.WSCLIENT_CONNECT_SUCCESS) {
            MLog.info("CIMServer", "notify ws connected inited:%b, uid:%d", inited, AccountUtil.getUid());
            if (inited) {
                CIMModule.INSTANCE.notifyChannelConncected();
            } else if (AccountUtil.getUid() > 0) {
                initCIM();
            }
        } else if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            // extObj carries the previous uid as a long; -1 when absent counts as no previous
            // user.
            long oldUid = -1;
            if (notification.extObj != null) {
                oldUid = (long) notification.extObj;
            }
            MLog.info("CIMServer", "on login account change, oldUid:%d newUid:%d, opened:%b, inited:%b", oldUid, AccountUtil.getUid(), opened, inited);
            // An open module is reset when there was no previous user or the uid changed: old 100,
            // new 200 resets; old 100, new 100 keeps it.
            if ((oldUid <= 0 || AccountUtil.getUid() != oldUid) && opened) {
                MLog.info("CIMServer", "close");
                CIMModule.INSTANCE.reset();
                opened = false;
                inited = false;
            }
            // After a reset, or if never inited, init and open run again for the current uid.
            if (AccountUtil.getUid() > 0) {
                if (!inited) {
                    initCIM();
                }
                open();
            }
        } else if (notification.id == NotificationDef.N_STARTUP_FINISHED_AFTER_3_SECONDS) {
            MLog.info("CIMServer", "start after 3s try init cim inited:%b, uid:%d", inited, AccountUtil.getUid());
            // Registered only when the constructor found startup unfinished; initCIM still ignores
            // repeat calls.
            initCIM();
        }
    }
}
