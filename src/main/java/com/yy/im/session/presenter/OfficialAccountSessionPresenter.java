/*
 * Gathers official-account messages into game sessions and handles taps and long-press menus on
 * them. bindPresenter registers for global IM notifications and fills subAccountCache from the
 * database in the background. notify sends incoming messages through handleSingleMessage. That
 * method drops invisible ones and fills in the sub-account name and icon from the cache, then the
 * database, then the network. It ends in updateSession2, which creates or updates the session
 * through callback. A tap opens an official-account window or a jump URI. A long press builds a
 * menu whose actions delete, mute, unfollow, pin or give feedback, and most of them broadcast
 * IM_UNREAD_COUNTS_CHANGE.
 */
package com.yy.im.session.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.yy.appbase.abtest.newab.NAB;
import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.data.SubAccountDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.hiyo.game.service.IGameOfficialMsgService;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.mixmodule.base.MixBaseMsgDef;
import com.yy.im.ImModuleData;
import com.yy.im.ImStatReporter;
import com.yy.im.R;
import com.yy.im.hiido.OfficialMsgReporter;
import com.yy.im.model.ActivitySession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.GameChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.oas.AosConfig;
import com.yy.im.report.HiidoReporter;
import com.yy.im.session.SessionPresenter;
import com.yy.im.session.bean.ImOasSessionBean;
import com.yy.im.session.bean.OfficialAccountMessageParser;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.ihago.base.api.subaccount.SAType;

public class OfficialAccountSessionPresenter extends BaseSessionPresenter {

    /**
     * Receives a sub-account from the database or network lookup. loadSubAccountFromLocal passes
     * null when no row matches; fetchSubAccountInfo only calls it with the first element of a
     * non-empty result.
     */
    interface SubAccountInfoCallback {
        void onGetSubAccountInfo(SubAccountDBBean subAccount);
    }

    private SessionStyle sessionStyle = new SessionStyle(0, 0);
    /**
     * getTypeInfo returns this config unchanged, pairing the type number with ImMessageDBBean and
     * GameChatSession as the session class.
     */
    private SessionConfig sessionConfig = new SessionConfig(13, ImMessageDBBean.class, GameChatSession.class);
    //子账号缓存,Key为subAccountId
    private Map<String, SubAccountDBBean> subAccountCache = new ConcurrentHashMap<>();

    /**
     * Registers this presenter for five notification ids, then starts the background cache load. A
     * message that arrives before the load finishes misses the cache and falls through to the
     * database lookup in handleSingleMessage.
     */
    @Override
    public void bindPresenter(Environment environment, SessionPresenter.SessionCallbacks sessionCallbacks) {
        super.bindPresenter(environment, sessionCallbacks);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE,this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ENTER_OFFICIAL_ACCOUNT_SESSION,this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_EXIT_OFFICIAL_ACCOUNT_SESSION,this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG,this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD,this);
        //记载子账号缓存
        loadSubAccountCache();
    }

    @Override
    public void notify(Notification notification) {
        // This notification can carry either one bean or a list. Each element is filtered on its
        // own, so invisible messages in a list are skipped one by one. An empty list does nothing.
        if(notification.id == ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE){
            if(notification.extObj instanceof ImMessageDBBean) {
                ImMessageDBBean message = (ImMessageDBBean) notification.extObj;
                handleSingleMessage(message);
            }else if(notification.extObj instanceof List){
                List<ImMessageDBBean> messageList = (List<ImMessageDBBean>) notification.extObj;
                if(!messageList.isEmpty()){
                    for (ImMessageDBBean message : messageList) {
                        handleSingleMessage(message);
                    }
                }
            }
        }else if(notification.id == ImNotificationDef.IM_ENTER_OFFICIAL_ACCOUNT_SESSION){
            // Entering the aggregate official-account session clears the super-unread flag, but
            // only when the module data really is an ImModuleData.
            Object moduleData = KvoModuleManager.getModuleData(ImModule.class);
            if (moduleData instanceof ImModuleData) {
                ((ImModuleData) moduleData).mOfficialAccountSessionUnread.setSuperUnread(false);
            }
        }else if(notification.id == ImNotificationDef.IM_EXIT_OFFICIAL_ACCOUNT_SESSION){
            //离开游戏公众号聚合会话，重新处理聚合会话未读数显示
            ChatSession session = findSession("-8");
            // On exit, the session found by the fixed id gets its unread count reset from the
            // module's official-account unread count. It is then passed to callback.addSession
            // again. Nothing happens unless that session is an ActivitySession.
            if(session instanceof ActivitySession){
                Object moduleData = KvoModuleManager.getModuleData(ImModule.class);
                if (moduleData instanceof ImModuleData) {
                    int unreadCount = ((ImModuleData) moduleData).mOfficialAccountSessionUnread.getCount();
                    session.setUnReadCount(unreadCount);
                }
                callback.addSession(session);
            }
        }else if(notification.id == ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG){
            // extObj is cast without a check. The parsed bean then goes through the same
            // visibility filter and enrichment as a received single message.
            ImOasSessionBean sessionBean = (ImOasSessionBean) notification.extObj;
            handleSingleMessage(OfficialAccountMessageParser.parse(sessionBean));
        }else if(notification.id == ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD){
            // Only the in-memory count of the fixed-id session is zeroed here; nothing is
            // persisted.
            ChatSession chatSession = findSession("-8");
            if(chatSession != null){
                chatSession.setUnReadCount(0);
            }
        }
    }

    /**
     * Filters, enriches and stores one message. A message is dropped when it is not visible or has
     * an empty session id. The arrival report is sent before any lookup, so it is sent even when
     * the later lookups never reach updateSession2.
     */
    private void handleSingleMessage(ImMessageDBBean message){
        if(!isMessageVisible(message)){
            return;
        }
        if(TextUtils.isEmpty(message.getSessionId())){
            return;
        }
        // The setters below act on the result of ImMessageDBBean.copy, not on the incoming bean.
        // The lambdas capture this local.
        ImMessageDBBean imMsgDB = ImMessageDBBean.copy(message);
        String subAccountId = imMsgDB.getReserve1();
        int type = imMsgDB.getReserveInt1();
        // For type 3, the reported name is reserve1, the sub-account id itself; for any other type
        // it is reserve5. For example, type 3 with reserve1 "abc" reports "abc".
        String subAccountName = type == 3 ? subAccountId : imMsgDB.getReserve5();
        OfficialMsgReporter.INSTANCE.reportOfficialMsgUp(subAccountName, imMsgDB.getExtra(), String.valueOf(imMsgDB.getReserveInt1()), callback.hasMore(), 0);

        //查内存
        if (subAccountCache.containsKey(subAccountId)) {
            SubAccountDBBean subAccountDBBean = subAccountCache.get(subAccountId);
            if (subAccountDBBean != null) {
                MLog.info("OfficialAccountSessionPresenter", "from cache %s", subAccountDBBean.name);
                // The cache path overrides name and icon only for non-type-3 messages. The
                // database and network paths below set them for every type.
                if(type != 3) {
                    imMsgDB.setReserve3(subAccountDBBean.iconUrl);
                    imMsgDB.setReserve2(subAccountDBBean.name);
                }

                updateSession2(imMsgDB);
            }
        } else {
            //查数据库
            loadSubAccountFromLocal(subAccountId, subAccountDBBean -> {
                // Runs on the main thread, posted by loadSubAccountFromLocal. A database hit is
                // not put into subAccountCache, so the next message for the same id also reads the
                // database.
                if (subAccountDBBean != null) {
                    MLog.info("OfficialAccountSessionPresenter", "from db %s", subAccountDBBean.name);
                    imMsgDB.setReserve2(subAccountDBBean.name);
                    imMsgDB.setReserve3(subAccountDBBean.iconUrl);
                    updateSession2(imMsgDB);

                } else {
                    //查网络
                    fetchSubAccountInfo(subAccountId, new SubAccountInfoCallback() {
                        @Override
                        public void onGetSubAccountInfo(final SubAccountDBBean subAccount) {
                            // Reached only with the first entry of a non-empty network result. An
                            // empty result or a failed fetch never calls back, so the message gets
                            // no session update.
                            if(subAccount != null){
                                MLog.info("OfficialAccountSessionPresenter", "from network %s", subAccount.name);
                                imMsgDB.setReserve2(subAccount.name);
                                imMsgDB.setReserve3(subAccount.iconUrl);
                                updateSession2(imMsgDB);

                                //缓存内存
                                subAccountCache.put(subAccountId,SubAccountDBBean.copy(subAccount));
                            }

                            //保存数据库
                            YYTaskExecutor.execute(() -> {
                                // The fetched account is written to the database on a background
                                // task after the in-memory update. A null box skips the write.
                                IDBService db = ServiceManagerProxy.getServiceManager().getService(IDBService.class);
                                MyBox<SubAccountDBBean> box = db.boxForGlobal(SubAccountDBBean.class);
                                if (null == box) {
                                    return;
                                }
                                box.addItem(subAccount);
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * 该消息是否可见
     * @param message 消息
     * @return True if visible otherwise false
     */
    private boolean isMessageVisible(Object message) {
        // Passes only msgType 45 whose reserveInt1 equals the SAType Activity or GAME_ALL value.
        // Anything else returns false, including msgType 45 with another SAType, a null argument
        // or a non-bean argument.
        if (message instanceof ImMessageDBBean) {
            ImMessageDBBean oas = (ImMessageDBBean) message;
            if(oas.getMsgType() == 45){
                if(oas.getReserveInt1() == SAType.Activity.getValue() ||
                   oas.getReserveInt1() == SAType.GAME_ALL.getValue()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps the single id in a one-element list for the batch call. Only data.get(0) of a
     * non-empty result is delivered. On failure, only a log line is written and the callback is
     * never invoked.
     */
    private void fetchSubAccountInfo(String subAccountId, SubAccountInfoCallback callback) {
        List<String> subAccountIds = new ArrayList<>();
        subAccountIds.add(subAccountId);
        IGameOfficialMsgService gameOfficialMsgService =
                ServiceManagerProxy.getServiceManager().getService(IGameOfficialMsgService.class);
        gameOfficialMsgService.batchGetSubAccountInfo(subAccountIds, new ICommonCallback<List<SubAccountDBBean>>() {
            @Override
            public void onSuccess(List<SubAccountDBBean> data, Object... resultExt) {
                if (!FP.empty(data)) {
                    SubAccountDBBean subAccountDBBean = data.get(0);
                    if(callback!=null){
                        callback.onGetSubAccountInfo(subAccountDBBean);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg, Object... resultExt) {
                MLog.info("OfficialAccountSessionPresenter", "onFail errCode=%s,msg=%s", errCode, msg);
            }
        });
    }

    /**
     * Loads every stored row on a background task and scans them in order for the first matching
     * subAccountId, skipping rows with empty ids. The result, a copy or null, is posted to the
     * main thread. If the box is null the callback is never called, so the triggering message is
     * dropped.
     */
    private void loadSubAccountFromLocal(String subAccountId, SubAccountInfoCallback callback) {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IDBService db = ServiceManagerProxy.getServiceManager().getService(IDBService.class);
                MyBox<SubAccountDBBean> box = db.boxForGlobal(SubAccountDBBean.class);
                if (null == box) {
                    return;
                }
                box.getAll(list -> {
                    SubAccountDBBean subAccountDBBean = null;
                    for (SubAccountDBBean item : list) {
                        if (StringUtils.isEmpty(item.subAccountId)) {
                            continue;
                        }
                        if (item.subAccountId.equals(subAccountId)) {
                            subAccountDBBean = SubAccountDBBean.copy(item);
                            break;
                        }
                    }

                    final SubAccountDBBean finalDbAccount = subAccountDBBean;
                    YYTaskExecutor.postToMainThread(() -> {
                        if(callback!=null){
                            callback.onGetSubAccountInfo(finalDbAccount);
                        }
                    });
                });
            }
        });
    }

    /**
     * 记载子账号缓存
     */
    private void loadSubAccountCache() {
        // Fills the cache from all stored rows that have a non-empty id, keyed by subAccountId.
        // Rows sharing an id overwrite each other, so the last one wins. The map is a
        // ConcurrentHashMap because these writes happen off the main thread while
        // handleSingleMessage reads it.
        YYTaskExecutor.execute(() -> {
            IDBService db = ServiceManagerProxy.getServiceManager().getService(IDBService.class);
            MyBox<SubAccountDBBean> box = db.boxForGlobal(SubAccountDBBean.class);
            if (null == box) {
                return;
            }
            box.getAll(list -> {
                for (SubAccountDBBean item : list) {
                    if (StringUtils.isEmpty(item.subAccountId)) {
                        continue;
                    }

                    subAccountCache.put(item.subAccountId, SubAccountDBBean.copy(item));
                }

            });
        });
    }


    /**
     * The lookup key is built by Utils.appendGameSessionId from both the message's session id and
     * reserve1. A new GameChatSession is created only for messages not sent by me. An existing
     * session is updated and passed to callback.addSession again whatever the sender.
     */
    private void updateSession2(ImMessageDBBean imMsgDB) {
        String baseSessionId = Utils.appendGameSessionId(imMsgDB.getSessionId(),imMsgDB.getReserve1());
        ChatSession session = findSession(baseSessionId);
        boolean fromMe = imMsgDB.isSendByMe();
        // 过滤自己发的游戏公众号消息，自己不能给游戏公众号发消息
        if (session == null) {
            if (!fromMe) {
                session = new GameChatSession(imMsgDB);
                callback.addSession(session);
            }
        } else {
            session.updateMessage(imMsgDB);
            callback.addSession(session);
        }

        HiidoReporter.INSTANCE.recordArrive(session);
    }

    @Override
    public void onItemClick(ChatSession session, View itemView, int itemType, int itemPosition) {
        super.onItemClick(session, itemView, itemType, itemPosition);
        // The session is cast to GameChatSession before any check. Nothing more happens when it
        // has no message or its jump URL is empty.
        GameChatSession gameSession = (GameChatSession) session;
        if (gameSession == null || gameSession.getMessage() == null) {
            return;
        }

        ImMessageDBBean imMsgDB = gameSession.getMessage();

        //如果有扁平化跳转链接直接跳转
        if (imMsgDB == null || TextUtils.isEmpty(imMsgDB.getJumpUrl())) {
            return;
        }

        // hasMore sets the first report values: true gives unRead true and source 2; false gives
        // unRead false and source 1.
        boolean unRead = callback.hasMore();
        int type = gameSession.getMessage().getReserveInt1();
        int source = unRead ? 2 : 1;

        if (imMsgDB.getJumpType() == 2) {
            //跳转H5窗口
            boolean is株连 = NAB.B.equals(NewABDefine.GAME_OFFICIAL_IM_ROUTER.getTest());//查看abtest
            if (is株连 && type == 3 && session.getUnReadCounts() > 0) {
                // B组实验下，游戏集合会话有未读时直接跳转uri
                IYYUriService service = ServiceManagerProxy.getServiceManager().getService(IYYUriService.class);
                service.handleUriString(imMsgDB.getJumpUrl());
            } else {
                // A type-3 message has its icon cleared and its name replaced with the aggregate
                // game name before AosConfig.fromMessage reads it. This changes the message stored
                // in the session itself.
                if(type == 3){
                    imMsgDB.setReserve3("");
                    imMsgDB.setReserve2(ResourceUtils.getString(R.string.chat_session_game_all_name));

                }

                Message msg = Message.obtain();
                msg.what = ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW;
                AosConfig config = AosConfig.fromMessage(imMsgDB);
                // When AosConfig.fromMessage returns null, no window opens; only an error is
                // logged.
                if(config!=null) {
                    msg.obj = config;
                    MsgDispatcher.getInstance().sendMessage(msg);
                }else{
                    MLog.error("OfficialAccountSessionPresenter","config is null");
                }
            }
        } else {
            //跳转uri
            IYYUriService service = ServiceManagerProxy.getServiceManager().getService(IYYUriService.class);
            service.handleUriString(imMsgDB.getJumpUrl());
        }
        type = imMsgDB.getReserveInt1();
        String activityNameOrSubAccountId = imMsgDB.getReserve1();
        //游戏集合消息有未读时按点击来源上报
        if (type == 3 && session.getUnReadCounts() > 0) {
            // Overrides the hasMore-based values. For example, a type-3 session with 3 unread
            // reports source 5 and unRead false, even when hasMore is true.
            source = 5;
            unRead = false;
        }

        // The click report key follows the same rule as the arrival report: reserve1 for type 3,
        // reserve5 otherwise.
        String key = type == 3 ? activityNameOrSubAccountId : imMsgDB.getReserve5();
        OfficialMsgReporter.INSTANCE.reportOfficialMsgClick(key, imMsgDB.getExtra(), String.valueOf(type), unRead, source, imMsgDB.getJumpType());
    }

    @Override
    public void onItemLongClick(ChatSession session, View itemView, int itemType, int itemPosition) {
        // Unlike onItemClick, the base handler is not called here; every long press goes straight
        // to the menu.
        showSessionMenu(session);
    }

    // 长按显示活动会话菜单
    private void showSessionMenu(ChatSession session) {
        // The menu depends on the session class. A SingleChatSession gets delete, plus ignore when
        // it has unread messages. A GameChatSession gets the full set. Any other session gets only
        // ignore, and with no unread messages no dialog is shown.
        List<ButtonItem> menuList = new ArrayList<>();
        // The steps run in this order: report, delete through ImModule, broadcast the unread
        // change, report the deletion, then ask for the sub-account's official messages to be
        // removed.
        ButtonItem deleteButtonItem = createDeleteButton((OkClickListener) () -> {
            HiidoReporter.INSTANCE.reportPressClick(session, "1");
            ImModule imModule = KvoModuleManager.getModule(ImModule.class);
            imModule.deleteSession(session.getSessionId());
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
            reportSessionDelete(session);

            //移除该公众号消息
            removeOfficialMessage(session);
        });
        // Broadcasts with the session id as extObj. This presenter's own notify handler is
        // registered for it and zeroes the unread count of the fixed-id session.
        ButtonItem ignoreButtonItem = new ButtonItem(ResourceUtils.getString(R.string.button_ignore_unread), () -> {
            HiidoReporter.INSTANCE.reportPressClick(session, "2");
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD,session.getSessionId()));
        });
        if(session instanceof SingleChatSession){
            menuList.add(deleteButtonItem);
            if(session.getUnReadCounts() > 0){
                menuList.add(ignoreButtonItem);
            }
        }else if(session instanceof GameChatSession){
            GameChatSession oasSession = (GameChatSession) session;

            // These values are read when the menu is built, so the buttons use them as they were
            // then. The enter button still reads the jump URL at click time.
            String subAccountId = oasSession.getMessage().getReserve1();
            int type = oasSession.getMessage().getReserveInt1();
            String officialName = oasSession.getMessage().getReserve5();

            ButtonItem enterGameItem = new ButtonItem(ResourceUtils.getString(R.string.btn_enter_activity), () -> {
                HiidoReporter.INSTANCE.reportPressClick(session, "8");

                // The unread count is cleared and persisted through updateSession before the URI
                // jump and the unread-change broadcast.
                session.setUnReadCount(0);
                ImModule imModule = KvoModuleManager.getModule(ImModule.class);
                imModule.updateSession(session.getSessionId());
                IYYUriService handler = ServiceManagerProxy.getServiceManager().getService(IYYUriService.class);
                handler.handleUriString(oasSession.getMessage().getJumpUrl());
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
                ImStatReporter.INSTANCE.reportEnterGameClick(officialName);
            });

            ButtonItem unRegisterItem = new ButtonItem(ResourceUtils.getString(R.string.tips_short_unfollow), () -> {
                HiidoReporter.INSTANCE.reportPressClick(session, "7");

                IGameOfficialMsgService gameOfficialMsgService =
                        ServiceManagerProxy.getServiceManager().getService(IGameOfficialMsgService.class);
                // The unfollow request passes an empty string and a null callback. The local
                // session is deleted right away without waiting for any result.
                gameOfficialMsgService.unSubscribe(subAccountId, "", null);
                ImModule imModule = KvoModuleManager.getModule(ImModule.class);
                imModule.deleteSession(session.getSessionId());
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
                OfficialMsgReporter.INSTANCE.reportOfficialMsgBackClick(subAccountId, oasSession.getMessage().getExtra(), String.valueOf(type));
                ImStatReporter.INSTANCE.reportUnfollowClick(officialName);

                //移除该公众号消息
                removeOfficialMessage(session);
            });

            ButtonItem feedbackItem = new ButtonItem(ResourceUtils.getString(R.string.tips_short_qus_fb), () -> {
                HiidoReporter.INSTANCE.reportPressClick(session, "6");

                // selectName stays empty when the sub-account id is not in the cache.
                String selectName = "";
                if (subAccountCache.containsKey(subAccountId)) {
                    SubAccountDBBean subAccountDBBean = subAccountCache.get(subAccountId);
                    if (subAccountDBBean != null) {
                        selectName = subAccountCache.get(subAccountId).name;
                    }
                }

                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("feedback_content", selectName);
                msg.what = MixBaseMsgDef.SHOW_WINDOW_FEEDBACK;
                msg.arg1 = 5;
                msg.arg2 = 11;
                msg.setData(data);
                MsgDispatcher.getInstance().sendMessage(msg);
                ImStatReporter.INSTANCE.reportFeedbackClick(officialName);
            });

            // Switch value 0 means notifications are currently on: tapping sets 1 and sends
            // doNotDisturb(true); the label from getMsgNotifyText reflects the same 0/1 mapping.
            ButtonItem messageNotify = new ButtonItem(getMsgNotifyText(session), () -> {
                // The new switch value is persisted through both updateSession and
                // updateGamePublicSession and broadcast before the doNotDisturb request is sent.
                boolean noDisTurb;
                if (session.getNotifySwitch() == 0) {
                    HiidoReporter.INSTANCE.reportPressClick(session, "4");
                    noDisTurb = true;
                    session.setNotifySwitch(1);
                } else {
                    HiidoReporter.INSTANCE.reportPressClick(session, "5");
                    noDisTurb = false;
                    session.setNotifySwitch(0);
                }
                ImModule imModule = KvoModuleManager.getModule(ImModule.class);
                imModule.updateSession(session.getSessionId());
                imModule.updateGamePublicSession(session);
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
                IGameOfficialMsgService gameOfficialMsgService =
                        ServiceManagerProxy.getServiceManager().getService(IGameOfficialMsgService.class);
                gameOfficialMsgService.doNotDisturb(subAccountId, noDisTurb);
                ImStatReporter.INSTANCE.reportTurnOffNotificationClick(officialName);
            });

            //活动没有进入活动的选项
            if(type != SAType.GAME_ALL.getValue()){
                // Item order is: enter (not for GAME_ALL), delete, notify toggle, feedback (not
                // for GAME_ALL), unfollow, pin.
                menuList.add(enterGameItem);
            }
            menuList.add(deleteButtonItem);
            menuList.add(messageNotify);
            if(type != SAType.GAME_ALL.getValue()) {

                menuList.add(feedbackItem);
            }
            menuList.add(unRegisterItem);

            // The label follows the pin state when the menu is built. A click flips the state and
            // persists the session, then reports 10 if it is now pinned or 9 if it is now
            // unpinned.
            menuList.add(new ButtonItem(ResourceUtils.getString(session.isStickTop()?R.string.btn_msg_cancel_stick_top:R.string.btn_msg_stick_top), () -> {
                session.setStickTop(!session.isStickTop());
                ImModule imModule = KvoModuleManager.getModule(ImModule.class);
                imModule.updateSession(session);
                HiidoReporter.INSTANCE.reportPressClick(session, session.isStickTop()?"10":"9");
            }));
        }else{
            if(session.getUnReadCounts() > 0){
                menuList.add(ignoreButtonItem);
            }else {
                return;
            }
        }

        // Single and game sessions always reach this point; other sessions reach it only when they
        // have unread messages.
        dialogLinkManager.showCommonPopupDialog(DialogId.GamePublicSessonButtonDialog, menuList, true, true);

    }

    /**
     * 会话删除时候上报
     * @param session 会话
     */
    private void reportSessionDelete(ChatSession session) {
        // Only game sessions are reported, using reserve5 of their message as the name.
        if (session instanceof GameChatSession) {
            String officialName = ((GameChatSession) session).getMessage().getReserve5();
            ImStatReporter.INSTANCE.reportDeleteClick(officialName);
        }
    }

    /**
     * Sends reserve1 of the session's message as the id to remove. Nothing is sent when the
     * message is not an ImMessageDBBean.
     */
    private void removeOfficialMessage(ChatSession session){
        if(session.getMessage() instanceof ImMessageDBBean){
            ImMessageDBBean item = (ImMessageDBBean) session.getMessage();
            Message msg = Message.obtain();
            msg.what = ImBaseMsgDef.MSG_REMOVE_OFFICIAL_ACCOUNT_MSG;
            msg.obj = item.getReserve1();
            MsgDispatcher.getInstance().sendMessage(msg);
        }
    }

    private String getMsgNotifyText(ChatSession session) {
        // Switch 0 shows the close-notify label; any other value shows the open-notify label.
        return session.getNotifySwitch() == 0 ? ResourceUtils.getString(R.string.tips_short_close_msg_notify) : ResourceUtils.getString(R.string.tips_short_open_msg_notify);
    }


    @Override
    public SessionStyle getStyle() {
        return sessionStyle;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Every session gets the same 0, so this value never ranks one session ahead of another.
        return 0L;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return sessionConfig;
    }
}
