/*
 * Drives the chat session list page. It lazily builds ChatSessionPageWindow together with four
 * view models, reacts to the page being selected or deselected, and routes clicks on list entries
 * to stranger, game-public and official-account sub-windows or to analytics events. Showing the
 * page initialises the view models, shows the window, asks the server for a posts notice and pulls
 * messages; the first time an ImService is found, it also purges one session's incomplete messages
 * from the local database. Sub-windows are cached in fields while attached and dropped in
 * onWindowDetach, with global enter and exit notifications sent as they attach and detach.
 */
package com.yy.im.controller;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.permission.helper.PermissionHelper;
import com.yy.appbase.service.IDBService;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.ContactUtils;
import com.yy.hiyo.im.IChatSessionController;
import com.yy.hiyo.im.IChatSessionPage;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ActivitySession;
import com.yy.im.model.ChatSessionFriendRequest;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.GameChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.StrangerChatSession;
import com.yy.im.model.SystemChatSession;
import com.yy.im.model.WhoHasSeenMeChatSession;
import com.yy.im.module.room.callback.IChatSessionPageCallback;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.HiidoReporter;
import com.yy.im.ui.window.ChatSessionPageWindow;
import com.yy.im.ui.window.StrangerSessionWindow;
import com.yy.im.ui.window.StrangerSessionWindow2;
import com.yy.im.viewmodel.BizViewModel;
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.CrawlerGroupModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import ikxd.msg.PullType;

import net.ihago.bbs.srv.mgr.GetNewPostsNoticeReq;
import net.ihago.bbs.srv.mgr.GetNewPostsNoticeRes;

/**
 * Description: 会话列表
 */
public class ChatSessionController extends DefaultWindowController implements IChatSessionController, OnItemDataClickListener, OnItemDataLongClickListener, IChatSessionPageCallback {
    /**
     * Sub-window for stranger sessions, created on first open and reset to null when it detaches,
     * so the next open builds a new one.
     */
    private StrangerSessionWindow strangerWindow;
    /**
     * Window pushed when a ChatSessionFriendRequest entry is clicked; it lists the ImModule game
     * public sessions and is cached the same way as strangerWindow.
     */
    private StrangerSessionWindow2 gamePublicWindow;
    /**
     * Window pushed for an ActivitySession entry, listing ImModule official account sessions;
     * cached until it detaches.
     */
    private StrangerSessionWindow2 officialAccountWindow;
    /**
     * Stays true until pullMessages has scheduled the one-time cleanup, which only happens when
     * ImService is available.
     */
    private boolean firstShow = true;

    private SuggestedFriendViewModel suggestedFriendViewModel;
    private ChatSessionViewModel chatSessionViewModel;
    private ChannelGroupRecommendViewModel channelGroupRecommendViewModel;
    private CrawlerGroupModel crawlerGroupModel;

    /**
     * Built lazily by initChatWindow; loading and account notifications that arrive before it
     * exists are ignored rather than queued.
     */
    private ChatSessionPageWindow chatWindow;

    /**
     * Registers for the loading and account-change notifications at construction, so notify
     * receives them even before the page is first shown.
     */
    public ChatSessionController(Environment environment) {
        super(environment);
        NotificationCenter.getGlobalInstance().

                register(ImNotificationDef.IM_CHAT_SESSION_PAGE_SHOW_LOADING, this);
        NotificationCenter.getGlobalInstance().

                register(ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING, this);
        NotificationCenter.getGlobalInstance().

                register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);
    }

    /**
     * The location permission request runs each time the tab becomes selected, before onPageShow;
     * deselecting only runs onPageHide.
     */
    @Override
    public void onChatSessionChanged(boolean selected) {
        if (selected) {
            PermissionHelper.requestLocationPermission(getActivity(), null, false);
        }
        if (selected) {
            onPageShow();
        } else {
            onPageHide();
        }
    }


    /**
     * Each init method creates its view model only while the field is null, so repeated calls from
     * onAttached, onPageShow and initChatWindow reuse one instance.
     */
    private void initChatSessionViewModel() {
        if (chatSessionViewModel == null) {
            chatSessionViewModel = BizViewModel.createViewModel(getActivity(), ChatSessionViewModel.class, this.getServiceManager(), mDialogLinkManager);
        }
    }

    private void initSuggestedFriendViewModel() {
        if (suggestedFriendViewModel == null) {
            suggestedFriendViewModel = BizViewModel.createViewModel(getActivity(), SuggestedFriendViewModel.class, this.getServiceManager(), mDialogLinkManager);
        }
    }

    private void initChannelGroupRecommendViewModel() {
        if (channelGroupRecommendViewModel == null) {
            channelGroupRecommendViewModel = BizViewModel.createViewModel(getActivity(), ChannelGroupRecommendViewModel.class, this.getServiceManager(), mDialogLinkManager);
        }
    }

    private void initCrawlerGroupModel() {
        if (crawlerGroupModel == null) {
            crawlerGroupModel = BizViewModel.createViewModel(getActivity(), CrawlerGroupModel.class, this.getServiceManager(), mDialogLinkManager);
        }
    }

    /**
     * All four must exist before initChatWindow passes them to the window constructor.
     */
    private void initViewModels() {
        initChatSessionViewModel();
        initSuggestedFriendViewModel();
        initChannelGroupRecommendViewModel();
        initCrawlerGroupModel();
    }

    /**
     * Each branch checks chatWindow, because these notifications can arrive before getChatWindow
     * has built it.
     */
    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification.id == ImNotificationDef.IM_CHAT_SESSION_PAGE_SHOW_LOADING) {
            if (chatWindow != null) {
                chatWindow.showLoading();
            }
        } else if (notification.id == ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING) {
            if (chatWindow != null) {
                chatWindow.hideLoading();
            }
        } else if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            if (chatWindow != null) {
                chatWindow.resetWhenAccountChange();
            }
        }
    }


    /**
     * OPEN_CHAT_STRANGER_PAGE sent from elsewhere opens the stranger window through the same path
     * as a click on a stranger entry.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE) {
            openStrangerPage();
        }
    }

    /**
     * Lets other modules fetch this controller synchronously; any other message id yields null.
     */
    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == ImBaseMsgDef.GET_CHAT_SESSION_PAGE_CONTROLLER) {
            return this;
        }
        return null;
    }

    //初始化消息界面
    private void initChatWindow() {
        // The view models are created first because the window constructor takes all four; the
        // base layer comes from whatever window is current when the window is first built.
        if (chatWindow == null) {
            initViewModels();
            chatWindow = new ChatSessionPageWindow(mContext, this, chatSessionViewModel,
                    suggestedFriendViewModel, channelGroupRecommendViewModel, crawlerGroupModel,
                    this, new ITitleBarListener() {
                @Override
                public void onLeftBtnClick(View view) {
                    // The left button closes the page through a controller message; the right
                    // button opens the add-friends page and reports a click event.
                    sendMessage(ImMsgTypes.CLOSE_CHAT_SESSION_PAGE);
                }

                @Override
                public void onRightBtnClick(View view) {
                    MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("20023781")
                            .put("function_id", "add_friend_click"));
                }
            }, this, getCurrentWindow().getBaseLayer());

        }
    }

    //请求广场入口
    private void requestSquareEntrance() {
        // Sends an empty request; only a success code with a non-null notice is handed to
        // chatSessionViewModel, if it exists, while anything else just writes a log line.
        GetNewPostsNoticeReq req = new GetNewPostsNoticeReq.Builder().build();
        ProtoManager.getInstance().sendRpc(req, new IProtoCallback<GetNewPostsNoticeRes>() {
            @Override
            public void onResponse(@NonNull GetNewPostsNoticeRes message, long id, String reason) {
                if (ProtoManager.isSuccessCode(id) && message.notice != null) {
                    MLog.info("ChatSessionController", "querySquareEntrance onResponse id: %s content: %s  type: %s", message.notice.topic_id, message.notice.content, message.notice.type);
                    if (chatSessionViewModel != null)
                        chatSessionViewModel.updatePostsNotice(message.notice);
                } else {
                    MLog.info("ChatSessionController", "querySquareEntrance onResponse error code: %s msg: %s", id, reason);
                }
            }

            @Override
            public boolean retryWhenTimeout(boolean isForeground) {
                MLog.info("ChatSessionController", "querySquareEntrance retryWhenTimeout");
                // Returning false from both retry hooks means a timeout or error is logged and not
                // retried; the next onPageShow sends a fresh request.
                return false;
            }

            @Override
            public boolean retryWhenError(boolean isForeground, String reason, int code) {
                MLog.info("ChatSessionController", "querySquareEntrance retryWhenError code: %s  msg: %s", code, reason);
                return false;
            }
        });
    }

    /**
     * Builds the window on demand, so every call after the first returns the same instance.
     */
    @Nullable
    public ChatSessionPageWindow getChatWindow() {
        initChatWindow();
        return chatWindow;
    }

    /**
     * Creates any missing view models and calls onInit on each; the fields survive onDetached, so
     * a later attach re-initialises the same instances.
     */
    @Override
    public void onAttached() {
        initViewModels();
        if (chatSessionViewModel != null) {
            chatSessionViewModel.onInit();
        }
        if (suggestedFriendViewModel != null) {
            suggestedFriendViewModel.onInit();
        }
        if (channelGroupRecommendViewModel != null) {
            channelGroupRecommendViewModel.onInit();
        }
        if (crawlerGroupModel != null) {
            crawlerGroupModel.onInit();
        }
    }

    /**
     * Only view models that were already created receive onDetach; the references are kept, not
     * cleared.
     */
    @Override
    public void onDetached() {
        if (chatSessionViewModel != null) {
            chatSessionViewModel.onDetach();
        }
        if (suggestedFriendViewModel != null) {
            suggestedFriendViewModel.onDetach();
        }
        if (channelGroupRecommendViewModel != null) {
            channelGroupRecommendViewModel.onDetach();
        }
        if (crawlerGroupModel != null) {
            crawlerGroupModel.onDetach();
        }
    }

    @Override
    public void backShown() {

    }

    private void onPageShow() {
        // Only the chat session and suggested friend view models get onWindowShow; the other two
        // are just ensured to exist for the window.
        initViewModels();

        if (chatSessionViewModel != null) {
            chatSessionViewModel.onWindowShow();
        }

        if (suggestedFriendViewModel != null) {
            suggestedFriendViewModel.onWindowShow();
        }

        getChatWindow().onShow();

        // Each show re-queries the posts notice and pulls messages, then reports a show event and
        // the list, unread and red-dot counts read from ImModule.
        requestSquareEntrance();
        pullMessages();
        HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                        .eventId("20023781")
                        .put("function_id", "show")
        );
        ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);

        HiidoReporter.INSTANCE.reportEnterList(module.getMessageListCount(), module.getUnreadMessageCount(), module.getUnreadRedCount());
    }

    private void pullMessages() {
        // If ImService is missing, nothing is pulled and firstShow stays true, so the cleanup is
        // tried again on the next show.
        ImService imService = (ImService) getServiceManager().getService(ImService.class);
        if (imService != null) {
            imService.getReceiveMsg().pullMsg(PullType.Default.getValue());

            // 第一次进入消息页面时做一次清理
            if (firstShow) {
                cleanInvalidSessions();
                // Cleared as soon as the cleanup is scheduled, not when its asynchronous getAll
                // callback finishes.
                firstShow = false;
            }
        }
    }
    /**
     * 删除该会话中类型为 8/10 且缺少举报标题或内容的消息，若会话中没有其他消息则删除该会话
     *
     */
    private void cleanInvalidSessions() {
        // 拉取db数据，确认db数据中是否有需要删除的单聊消息
        final MyBox<ImMessageDBBean> box = ((IDBService) getServiceManager().getService(IDBService.class)).boxForCurUser(ImMessageDBBean.class);
        // Without a database box for the current user the cleanup is skipped, yet the caller still
        // clears firstShow.
        if (box == null) return;

        final ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
        // The target session id is derived from the current uid and the constant 10; only messages
        // with exactly this session id are examined.
        final String useless = Utils.getSessionId(AccountUtil.getUid(), 10L);
        // The callback receives every stored message for the current user and does the session-id
        // filtering itself.
        box.getAll(dbList -> {
            if (dbList == null || dbList.size() <= 0) {
                MLog.info("ChatSessionController", "onLoaded dbList is null");
                return;
            }

            if (module != null){
                // Starts true and is cleared by any kept message in the target session. Example: a
                // type 8 message with an empty title plus a type 3 message deletes the first and
                // keeps the session; if no message matches the id at all, the session is still
                // deleted.
                boolean deleteSession = true;
                for (ImMessageDBBean bean :dbList) {
                    if (bean != null && StringUtils.equal(bean.getSessionId(), useless)) {
                        // A message is deleted when its type is 8 or 10 and its report content or
                        // report title is empty; every other message of the session keeps the
                        // session alive.
                        if ((bean.getMsgType() == 8 || bean.getMsgType() == 10) &&
                                (TextUtils.isEmpty(bean.getReportContent()) || TextUtils.isEmpty(bean.getReportTitle()))) {
                            box.deleteItem(bean);
                        } else {
                            deleteSession = false;
                        }
                    }
                }
                if (deleteSession) {
                    module.deleteSession(useless);
                }
            }

        });
    }

    /**
     * Refreshes the two list view models through onRefresh2, hides the window only if it was
     * built, resets the contact dialog flag and reports exit counts from ImModule.
     */
    private void onPageHide() {
        if (chatSessionViewModel != null) {
            chatSessionViewModel.onRefresh2();
        }

        if (suggestedFriendViewModel != null) {
            suggestedFriendViewModel.onRefresh2();
        }

        if (chatWindow != null) {
            chatWindow.onHide();
        }
        ContactUtils.S_CAN_CONTACT_DIALOG_SHOW = false;

        final ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
        HiidoReporter.INSTANCE.reportExitList(module.getMessageListCount(), module.getUnreadMessageCount(), module.getUnreadRedCount());
    }

    /**
     * Dispatch depends on the concrete session type, tested in order; every click ends with
     * reportAccountClick, including sessions that match no branch.
     */
    @Override
    public void onSessionClick(View view, ChatSession session, int position) {
        if ((session instanceof SingleChatSession) || (session instanceof SystemChatSession)) {
            // Non-stranger single chats and system chats report under one event id, stranger
            // single chats under another.
            if ((session instanceof SingleChatSession && !session.isStrangerChat()) || (session instanceof SystemChatSession)) {
                HiidoStatis.reportEvent(
                        HiidoEvent.obtain()
                                .eventId("20023781")
                                .put("function_id", "message_click")
                );
            } else {
                HiidoStatis.reportEvent(
                        HiidoEvent.obtain()
                                .eventId("20023783")
                                .put("function_id", "message_click")
                );
            }
            if (session instanceof SingleChatSession) {
                // resolveUnreadCount reads the strategy type before setStrategyType(0) resets it,
                // so the unread-click report carries the earlier value.
                HiidoReporter.INSTANCE.reportPersonUnreadClick(session.getUid(), session.getUnReadCounts(), resolveUnreadCount(((SingleChatSession) session)));
                ((SingleChatSession) session).setStrategyType(0);
                HiidoStatis.reportEventNow(
                        HiidoEvent.obtain()
                                .eventId("20023781")
                                .put("function_id", "message_click")
                                .put("message_type", "2")
                                .put("message_uit_amount_unread", String.valueOf(session.getUnReadCounts()))
                                .put("is_include_no_action_strategy", ((SingleChatSession) session).getStrategyType() > 0 ? "1" : "0")
                                .put("new_guide_strategy_type", ((SingleChatSession) session).getNewGuideStrategyType() + "")
                );
            }

        }else if (session instanceof  StrangerChatSession){
            openStrangerPage();
            HiidoStatis.reportEventNow(
                    HiidoEvent.obtain()
                            .eventId("20023781")
                            .put("function_id", "message_click")
                            .put("message_type", "9")
                            .put("message_uit_amount_unread", String.valueOf(session.getUnReadCounts()))
                            .put("is_include_no_action_strategy", "0")
            );
        } else if (session instanceof GamePublicChatSession){
            ((ImModule)KvoModuleManager.getModule(ImModule.class)).updateSession(session.getSessionId());
        } else if (session instanceof ChatSessionFriendRequest) {
            // updateSession runs with the clicked id before the window opens; the window is only
            // constructed on the first click, so later clicks reuse the one built with that first
            // session.
            MutableLiveData value = ((ImModule) KvoModuleManager.getModule(ImModule.class)).getGamePublicChatSessions();
            ((ImModule) KvoModuleManager.getModule(ImModule.class)).updateSession(session.getSessionId());
            if (gamePublicWindow == null) {
                gamePublicWindow = new StrangerSessionWindow2(mContext, this, this, value, session, this);
            }
            mWindowMgr.pushWindow(gamePublicWindow, true);
        } else if (session instanceof GameChatSession){
            ((ImModule)KvoModuleManager.getModule(ImModule.class)).updateSession(session.getSessionId());
        } else if (session instanceof ActivitySession) {
            // Same flow as the friend request branch, but with the official account session list
            // and its own cached window.
            MutableLiveData value = ((ImModule) KvoModuleManager.getModule(ImModule.class)).getOfficialAccountChatSessions();
            ((ImModule) KvoModuleManager.getModule(ImModule.class)).updateSession(session.getSessionId());
            if (officialAccountWindow == null) {
                officialAccountWindow = new StrangerSessionWindow2(mContext, this, this, value, session, this);
            }
            mWindowMgr.pushWindow(officialAccountWindow, true);
        } else if (session instanceof WhoHasSeenMeChatSession){
            HiidoStatis.reportEventNow(
                    HiidoEvent.obtain()
                            .eventId("20023781")
                            .put("function_id", "message_click")
                            .put("message_type", "10")
                            .put("message_uit_amount_unread", String.valueOf(session.getUnReadCounts()))
            );
        }

        HiidoReporter.INSTANCE.reportAccountClick(session);
    }

    /**
     * Calls updateSession with the fixed id "-3" each time before pushing the cached or newly
     * built stranger window.
     */
    private void openStrangerPage(){
        MutableLiveData value = ((ImModule) KvoModuleManager.getModule(ImModule.class)).getStrangerSessions();
        ((ImModule) KvoModuleManager.getModule(ImModule.class)).updateSession("-3");
        if (strangerWindow == null) {
            strangerWindow = new StrangerSessionWindow(mContext, this, this, value, this);
        }
        mWindowMgr.pushWindow(strangerWindow, true);
    }

    @Override
    public void onSessionLongClick(View view, ChatSession session, int position) {
    }

    /**
     * Matching by reference clears whichever cached sub-window detached and broadcasts its exit
     * notification, so the next click builds a new window.
     */
    @Override
    public void onWindowDetach(AbstractWindow window) {
        super.onWindowDetach(window);
        if (strangerWindow != null && strangerWindow == window) {
            strangerWindow = null;
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_EXIT_STRANGER_SESSION));
        }
        if (gamePublicWindow != null && gamePublicWindow == window) {
            gamePublicWindow = null;
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_EXIT_GAME_PUBLIC_SESSION));
        }
        if (officialAccountWindow != null && officialAccountWindow == window) {
            officialAccountWindow = null;
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_EXIT_OFFICIAL_ACCOUNT_SESSION));
        }
    }

    /**
     * These enter notifications pair with the exit notifications in onWindowDetach for the same
     * three windows.
     */
    @Override
    public void onWindowAttach(AbstractWindow window) {
        super.onWindowAttach(window);
        if (window == strangerWindow){
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ENTER_STRANGER_SESSION));
        } else if (window == gamePublicWindow){
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ENTER_GAME_PUBLIC_SESSION));
        } else if (window == officialAccountWindow){
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ENTER_OFFICIAL_ACCOUNT_SESSION));
        }
    }

    /**
     * ImModule.onShow runs only for the game public window, while onWindowHidden calls
     * ImModule.onHide for every hidden window reported here.
     */
    @Override
    public void onWindowShown(AbstractWindow window) {
        super.onWindowShown(window);
        if (window == gamePublicWindow) {
            ((ImModule)KvoModuleManager.getModule(ImModule.class)).onShow();
        }
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
        super.onWindowHidden(window);
        ((ImModule)KvoModuleManager.getModule(ImModule.class)).onHide();
    }

    /**
     * Keeps a positive strategy type; otherwise maps new guide type 1, 2, 3 to 4, 5, 3. Example:
     * strategy 0 with guide 2 gives 5, strategy 6 gives 6, and strategy -1 with guide 7 stays -1.
     */
    private int resolveUnreadCount(SingleChatSession session){
        int strategyType = session.getStrategyType();
        if (strategyType <= 0){
            switch (session.getNewGuideStrategyType()){
                case 1:
                    strategyType = 4;
                    break;
                case 2:
                    strategyType = 5;
                    break;
                case 3:
                    strategyType = 3;
                    break;
            }
        }
        return strategyType;
    }
    /**
     * The item is cast to ChatSession, so any other object throws ClassCastException.
     */
    @Override
    public void onClickItem(View view, Object obj, int position) {
        onSessionClick(view, (ChatSession) obj,position);
    }

    @Override
    public void onLongClickItem(View view, Object obj, int position) {
        onSessionLongClick(view, (ChatSession) obj,position);
    }

    /**
     * Builds the window on first call, like getChatWindow.
     */
    @Nullable
    @Override
    public IChatSessionPage getChatSessionPage() {
        return getChatWindow();
    }
}
