/*
 * Registers the IM module's services, its KVO module and its page controllers with the app
 * framework, in stages across the loader's lifecycle hooks. Each register helper builds an array
 * of command ids and an array of notification ids, then hands both to IControllerRegistryService
 * together with a controller class and a constructor reference. The array named for commands
 * always goes first and the one named for notifications second, so mNeedCare holds commands in
 * some helpers and notifications in others. afterEnvInit sets up the first controllers, the CIM
 * service, the KVO IM module and a main-thread listener for N_BEFORE_WEB_LOAD; the later hooks add
 * the remaining services and controllers. notify handles the web-load notification by asking
 * ImService to add its JS events.
 */
package com.yy.im;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.abtest.StartABTestUtil;
import com.yy.appbase.core.AbsFirstOrderModuleLoader;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.ICIMService;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.DontProguardClass;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.INotify;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.im.FindFriendNotificationDef;
import com.yy.hiyo.im.IAddFriendService;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.base.IFBService;
import com.yy.hiyo.im.base.INTSessionService;
import com.yy.im.chatim.ui.IMPageController;
import com.yy.im.cim.CimServer;
import com.yy.im.controller.AddFriendsController;
import com.yy.im.controller.ChatSessionController;
import com.yy.im.controller.FriendListController;
import com.yy.im.controller.ImController;
import com.yy.im.controller.OfficialAccountAggregateController;
import com.yy.im.controller.SearchFriendWindowController;
import com.yy.im.controller.WhoHasSeenMeListController;
import com.yy.im.module.room.OfficialMessageController;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.oas.OfficialAccountController;
import com.yy.im.pushnotify.NotifyPushToastController;
import com.yy.im.session.ImModuleImpl;
import com.yy.im.nt.SimpleSessionService;
import com.yy.im.fb.FbFriendController;
import com.yy.im.addfriend.AddFriendService;
import com.yy.im.addfriend.AddFriendController;
import com.yy.im.findfriend.FindFriendController;
import com.yy.im.follow.FollowController;
import com.yy.im.hiido.ReceiveMessageReporter;
import com.yy.im.module.whohasseenme.WhoHasSeenMeController;
import com.yy.im.recharge.RechargeWindowController;
import com.yy.im.report.ChatSessionReportController;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * im loader
 *
 */
@DontProguardClass
public class ImModuleLoader extends AbsFirstOrderModuleLoader implements INotify {
    /**
     * Guards registerKvoIm so that the ImModule factory is registered with KvoModuleManager at
     * most once per loader instance, however many times that method runs.
     */
    private boolean hadRegisterKvo = false;

    public ImModuleLoader() {
        hadRegisterKvo = false;
    }

    /**
     * When this runs off the main thread, the KVO module and the web-load listener are posted, so
     * they can be registered after the two report controllers at the end of this method have
     * already been registered.
     */
    @Override
    public void afterEnvInit() {
        registerChatSessionController();
        registerOfficialAccountController();
        registerMessagePageControllers();
        registerNotifyPushControllers();
        registerFindFriendsController();
        //register service
        ServiceManagerProxy.getServiceManager().setService(ICIMService.class, (environment, manager) -> new CimServer(environment));
        // On the main thread the KVO module and the listener are registered at once; otherwise the
        // same two calls are posted, so in both cases they run on the main thread.
        if (YYTaskExecutor.isMainThread()) {
            registerKvoIm();
            NotificationCenter.getGlobalInstance().register(NotificationIdDef.N_BEFORE_WEB_LOAD, this);
        } else {
            // kvo module and notification registration happen on the main thread
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    registerKvoIm();
                    // ImModuleLoader.this is required because a plain this here would be the
                    // anonymous Runnable, which is not an INotify.
                    NotificationCenter.getGlobalInstance().register(NotificationIdDef.N_BEFORE_WEB_LOAD, ImModuleLoader.this);
                }
            });
        }

        registerChatSessionReportController();
        registerWhoHasSeenMeController();
    }

    /**
     * The first call sets the flag and registers a factory that builds an ImModuleImpl over a
     * fresh ImModuleData; any later call returns at once. The flag is a plain field, and
     * afterEnvInit invokes this only on the main thread.
     */
    protected void registerKvoIm() {
        if (hadRegisterKvo) {
            return;
        }
        hadRegisterKvo = true;
        KvoModuleManager.registerModule(ImModule.class, () -> new ImModuleImpl(new ImModuleData()));
    }

    /**
     * Registers the ImService and INTSessionService factories. notify looks up ImService, and this
     * class registers it here as an ImController factory.
     */
    @Override
    public void afterStartup() {
        //register service
        ServiceManagerProxy.getServiceManager().setService(
                ImService.class, (environment, manager) -> new ImController(environment));
        ServiceManagerProxy.getServiceManager().setService(INTSessionService.class, (environment, manager) -> new SimpleSessionService());
    }

    /**
     * Adds the IFBService factory, built as FbFriendController, and the IAddFriendService factory.
     * It then registers the friend list, official message, recharge and official-account aggregate
     * controllers.
     */
    @Override
    public void afterStartupOneSecond() {
        //register service
        ServiceManagerProxy.getServiceManager().setService(
                IFBService.class, (environment, manager) -> new FbFriendController(environment));
        ServiceManagerProxy.getServiceManager().setService(
                IAddFriendService.class, (environment, manager) -> new AddFriendService(environment));
        registerFriendListController();
        registerOfficialMessageController();
        registerRechargeAccountController();
        registerOfficialAccountAggregateController();
    }

    /**
     * Registers the add-friends and search pages, plus the two AddFriendController classes from
     * the addfriend and addfriend.detail packages.
     */
    @Override
    public void afterStartupThreeSecond() {
        registerAddFriendsPageControllers();
        registerSearchFriendsPageControllers();

        registerNewAddFriendsPageControllers();
        registerNewAddFriendsDetailControllers();
    }

    /**
     * Adds the follow list, the ReceiveMessageReporter and the WhoHasSeenMeController visitor
     * page. That last one is a different class from the WhoHasSeenMeListController that
     * afterEnvInit sets up.
     */
    @Override
    public void afterStartupFiveSecond() {
        registerFollowListController();
        registerImHiidoReportController();

        registerNewMyVisitorsController();
    }

    /**
     * No work is scheduled here. The controllers registered for
     * N_STARTUP_FINISHED_AFTER_10_SECONDS are set up in afterEnvInit instead.
     */
    @Override
    public void afterStartupTenSecond() {

    }

    /**
     * A null notification or any other id is ignored. ImService is looked up on each matching
     * notification, and the result is cast and used as returned.
     */
    @Override
    public void notify(Notification notification) {
        if (notification != null && notification.id == NotificationIdDef.N_BEFORE_WEB_LOAD) {
            final ImService controller = (ImService) ServiceManagerProxy.getServiceManager().getService(ImService.class);
            controller.addImJsEvent();
        }
    }

    /**
     * IMPageController always takes the same four commands; the A/B start test decides only
     * whether N_STARTUP_FINISHED is among its notifications. For example, when isStartTest() is
     * true it gets two notification ids, otherwise three.
     */
    private void registerMessagePageControllers() {
        int[] commandNeedCare = new int[]{
                BaseMsgDef.IM_ROOM_SHOW,
                ImMsgTypes.MESSAGE_PAGE_MSG,
                BaseMsgDef.SHOW_BANNED_DIALOG,
                ImBaseMsgDef.ADD_PUSH_TXT_ADVANCE

        };
        if (StartABTestUtil.INSTANCE.isStartTest()){
            int[] notificationNeedCare = new int[]{
                    ImNotificationDef.IM_VM_GO_TO_CHAT,
                    ImNotificationDef.IM_ENTER_FROM_PUSH
            };
            ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                    .registerController(commandNeedCare, notificationNeedCare, IMPageController.class, IMPageController::new);
        } else{
            int[] notificationNeedCare = new int[]{
                    ImNotificationDef.IM_VM_GO_TO_CHAT,
                    ImNotificationDef.IM_ENTER_FROM_PUSH,
                    NotificationDef.N_STARTUP_FINISHED
            };
            ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                    .registerController(commandNeedCare, notificationNeedCare, IMPageController.class, IMPageController::new);
        }

    }


    /**
     * ChatSessionController takes the session-page request and stranger-chat commands, and it is
     * also registered for N_STARTUP_FINISHED.
     */
    private void registerChatSessionController() {
        int[] commandNeedCare = new int[]{
                ImMsgTypes.GET_CHAT_SESSION_PAGE_CONTROLLER,
                ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, new int[]{NotificationDef.N_STARTUP_FINISHED}, ChatSessionController.class, ChatSessionController::new);
    }

    private void registerOfficialAccountAggregateController() {
        int[] mNeedCare = new int[]{
                ImBaseMsgDef.OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE
        };
        // The notification array is empty rather than null, so the single aggregate-page command
        // is all this controller is registered for.
        int[] notNeedCare = new int[]{
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(mNeedCare, notNeedCare, OfficialAccountAggregateController.class, OfficialAccountAggregateController::new);
    }

    /**
     * FindFriendController is registered for the home friend list request and
     * WSCLIENT_CONNECT_SUCCESS notifications, and for the play-with-friends and search-with-text
     * commands.
     */
    private void registerFindFriendsController() {
        int[] notificationNeedCare = new int[]{
                FindFriendNotificationDef.GET_HOME_FRIEND_LIST,
                NotificationDef.WSCLIENT_CONNECT_SUCCESS
        };
        int[] commandNeedCare = new int[]{
                ImBaseMsgDef.OPEN_PLAY_WITH_FRIENDS,
                ImBaseMsgDef.SEARCH_FRIEND_WITH_SEARCH_TEXT
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, notificationNeedCare, FindFriendController.class, FindFriendController::new);
    }

    /**
     * One NotifyPushToastController covers every toast and float-notice command in this list, so a
     * new toast command id has to be added to this array for the controller to be registered for
     * it. Its only notification is N_STARTUP_FINISHED_AFTER_1_SECONDS.
     */
    private void registerNotifyPushControllers() {
        int[] mNeedCare = new int[]{NotificationDef.N_STARTUP_FINISHED_AFTER_1_SECONDS};

        int[] commandNeedCare = new int[]{
                BaseMsgDef.NOTIFY_RECEIVE_FRIEND,
                BaseMsgDef.NOTIFY_RECEIVE_PK,
                BaseMsgDef.MSG_RECHARGE_RESULT_NOTIFY_TOAST,
                ImMsgTypes.OPEN_MATCH_SUCCESS_TOAST,
                ImMsgTypes.QUIZ_REGISTER_SUCCESS_TOAST,
                BaseMsgDef.VOICE_ROOM_INVITE_TOAST,
                BaseMsgDef.MSG_SHOW_NOTIFY_TOAST,
                BaseMsgDef.SHOW_GROUP_TOAST_MSG,
                BaseMsgDef.CHANNEL_INVITE_TOAST,
                BaseMsgDef.SHOW_CHANNEL_TOAST_MSG,
                BaseMsgDef.SHOW_DEEPLINK_GAME_TOAST,
                // official game to channel
                BaseMsgDef.OFFICIAL_GAME_TO_CHANNEL,
                BaseMsgDef.MSG_BBS_TYPE,
                BaseMsgDef.MSG_DISABLE_SHOW_NOTIFY_TOAST,
                ImBaseMsgDef.MSG_SHOW_FLOAT_NOTICE,
                ImBaseMsgDef.MSG_HIDE_FLOAT_NOTICE,
                ImBaseMsgDef.MSG_UPDATE_FLOAT_NOTICE,
                ImBaseMsgDef.MSG_HAGO_CERTIFICATION,
                ImBaseMsgDef.MSG_PLAT_FRIEND,
                ImBaseMsgDef.MSG_SHOW_GAME_OFFICIAL_TOAST_NOTIFY,
                BaseMsgDef.MSG_SHOW_FOLLOW_MOST_ACTIVE_ROOM,
                BaseMsgDef.SHOW_INTEREST_LABEL_NOTIFY_TOAST
        };

        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, mNeedCare, NotifyPushToastController.class, NotifyPushToastController::new);
    }

    private void registerAddFriendsPageControllers() {
        int[] mNeedCare = new int[]{ImMsgTypes.OPEN_ADD_FRIENDS_PAGE};
        // Three of these ids are ORed with 0x40000000, so the registry receives, for example,
        // N_FOREGROUND_CHANGE | 0x40000000 rather than N_FOREGROUND_CHANGE. The two page-opening
        // ids go in unchanged, and dropping the OR would change the value that gets registered.
        int[] notificationNeedCare = new int[]{
                ImNotificationDef.IM_OPEN_ADD_FRIENDS_PAGE,
                ImNotificationDef.IM_OPEN_SEARCH_FRIENDS_PAGE,
                ImNotificationDef.IM_CHAT_SESSION_PAGE_SHOW_LOADING | 0x40000000,
                ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING | 0x40000000,
                NotificationDef.N_FOREGROUND_CHANGE | 0x40000000,
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(mNeedCare, notificationNeedCare, AddFriendsController.class, AddFriendsController::new);
    }

    private void registerSearchFriendsPageControllers() {
        int[] mNeedCare = new int[]{ImMsgTypes.OPEN_SEARCH_FRIEND_PAGE, ImMsgTypes.SEARCH_FRIEND_PAGE_MSG};
        // IM_OPEN_SEARCH_FRIENDS_PAGE is also in AddFriendsController's list, so both controllers
        // are registered for that notification.
        int[] notificationNeedCare = new int[]{
                ImNotificationDef.IM_OPEN_SEARCH_FRIENDS_PAGE,
                ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(mNeedCare, notificationNeedCare, SearchFriendWindowController.class, SearchFriendWindowController::new);

    }

    private void registerFriendListController() {
        int[] commandNeedCare = new int[]{
                ImMsgTypes.OPEN_FRIEND_LIST_PAGE,
                ImMsgTypes.FRIEND_LIST_TAB_MSG,
                ImMsgTypes.FRIEND_LIST_APPBASE_MSG,
                ImMsgTypes.FRIEND_LIST_EXTRA_MSG,
        };
        // The notifications are collected in a list first because
        // N_STARTUP_FINISHED_AFTER_3_SECONDS is added only when RuntimeContext.isHagoPartySdk()
        // returns false.
        List<Integer> list = new ArrayList<>();
        list.add(ImNotificationDef.IM_OPEN_FRIEND_LIST_PAGE);
        list.add(ImNotificationDef.IM_REGISTER_FRIEND_LIST_CALLBACK);
        list.add(ImNotificationDef.IM_UNREGISTER_FRIEND_LIST_CALLBACK);

        if (!RuntimeContext.isHagoPartySdk()) {
            list.add(NotificationDef.N_STARTUP_FINISHED_AFTER_3_SECONDS);
        }

        // Copies the boxed list into an int array of the same size, unboxing each entry. For
        // example, four entries become a four-element array, or three when the SDK check left out
        // the startup notification.
        int mNeedCare[] = new int[list.size()];
        for (int i = 0; i < mNeedCare.length; i++) {
            mNeedCare[i] = list.get(i);
        }
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, mNeedCare, FriendListController.class, FriendListController::new);
    }

    /**
     * Passes null instead of a notification array. The recharge, follow, reporter and new-visitors
     * registrations do the same.
     */
    private void registerOfficialMessageController() {
        int[] commandNeedCare = new int[]{
                AppbaseMsgDef.GOTO_OFFICIAL_MESSAGE_PAGE
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, null, OfficialMessageController.class, OfficialMessageController::new);
    }

    private void registerRechargeAccountController() {
        int[] commandNeedCare = new int[]{
                AppbaseMsgDef.GOTO_RECHARGE_OFFICIAL_PAGE
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, null, RechargeWindowController.class, RechargeWindowController::new);
    }

    private void registerFollowListController() {
        int[] commandNeedCare = new int[]{
                ImBaseMsgDef.OPEN_FOLLOW_LIST_WINDOW
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, null, FollowController.class, FollowController::new);
    }

    /**
     * Uses null for both commands and notifications, which makes this the only registration here
     * with no command ids.
     */
    private void registerImHiidoReportController() {
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(null, null, ReceiveMessageReporter.class, ReceiveMessageReporter::new);
    }

    /**
     * OfficialAccountController takes the remove command, the open-window command and its
     * WITH_SAID variant, along with IM_RECEIVE_OFFICIAL_ACCOUNT_MSG.
     */
    private void registerOfficialAccountController() {
        int[] needCare = new int[]{
                ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG,
        };
        int[] commandNeedCare = new int[]{
                ImBaseMsgDef.MSG_REMOVE_OFFICIAL_ACCOUNT_MSG,
                ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW,
                ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW_WITH_SAID,
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, needCare, OfficialAccountController.class, OfficialAccountController::new);
    }

    /**
     * Called from afterEnvInit, yet registered for N_STARTUP_FINISHED_AFTER_10_SECONDS together
     * with the session-list and message-list report commands.
     */
    private void registerChatSessionReportController() {
        int[] commandNeedCare = new int[]{
                ImMsgTypes.REPORT_SESSION_LIST_MSG,
                ImMsgTypes.REPORT_MESSAGE_LIST_MSG
        };
        int[] notificationNeedCare = new int[]{
                NotificationDef.N_STARTUP_FINISHED_AFTER_10_SECONDS
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, notificationNeedCare, ChatSessionReportController.class, ChatSessionReportController::new);
    }

    /**
     * WhoHasSeenMeListController is distinct from the WhoHasSeenMeController in
     * registerNewMyVisitorsController. It takes the BaseMsgDef open command and the ImMsgTypes
     * who-has-seen-me message.
     */
    private void registerWhoHasSeenMeController() {
        int[] needCare = new int[]{
                NotificationDef.N_STARTUP_FINISHED_AFTER_10_SECONDS
        };
        int[] commandNeedCare = new int[]{
                BaseMsgDef.OPEN_WHO_HAS_SEEN_ME_LIST,
                ImMsgTypes.WHO_HAS_SEEN_ME_MSG
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, needCare, WhoHasSeenMeListController.class, WhoHasSeenMeListController::new);
    }

    private void registerNewAddFriendsPageControllers() {
        int[] commandNeedCare = new int[]{
                ImMsgTypes.OPEN_NEW_ADD_FRIENDS_PAGE,
        };
        // Uses an empty array rather than null for notifications, as the detail registration below
        // also does.
        int[] notificationNeedCare = new int[]{};
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, notificationNeedCare, AddFriendController.class, AddFriendController::new);
    }


    /**
     * The detail controller shares the simple name AddFriendController with the imported
     * com.yy.im.addfriend class, so it has to be written fully qualified here; importing it as
     * well would not compile.
     */
    private void registerNewAddFriendsDetailControllers() {
        int[] commandNeedCare = new int[]{
                ImMsgTypes.OPEN_NEW_ADD_FRIENDS_DETAIL,
        };
        int[] notificationNeedCare = new int[]{};
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, notificationNeedCare, com.yy.im.addfriend.detail.AddFriendController.class,
                        com.yy.im.addfriend.detail.AddFriendController::new);
    }

    /**
     * The open and close commands are both registered to WhoHasSeenMeController, with no
     * notifications.
     */
    private void registerNewMyVisitorsController() {
        int[] commandNeedCare = new int[]{
                BaseMsgDef.OPEN_NEW_MY_VISITORS_LIST,
                BaseMsgDef.CLOSE_NEW_MY_VISITORS_LIST
        };
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(commandNeedCare, null, WhoHasSeenMeController.class,
                        WhoHasSeenMeController::new);
    }
}
