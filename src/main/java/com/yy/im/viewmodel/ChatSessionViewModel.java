/*
 * Backs a chat session list screen: it mirrors the IM module's normal sessions into a filtered,
 * reordered list and keeps four integer status codes (Facebook permission, session emptiness,
 * contact permission, Zalo permission) as separate LiveData. Those codes are merged into a
 * SessionDataState snapshot by a MediatorLiveData, and a new snapshot is published only when a
 * code changes. Facebook and Zalo codes come from KVO bindings on CheckStatus objects; the
 * bindings are added in onWindowShow and removed in onRefresh2. IM_ADD_FRIENDS notifications
 * registered in the constructor become follow requests. Contact-tip dismissals are counted in a
 * preferences file.
 */
package com.yy.im.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.appsflyer.AppsFlyerEvent;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.permission.helper.IPermissionListener;
import com.yy.appbase.permission.helper.PermissionHelper;
import com.yy.appbase.push.tips.PushPermissionTipManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.event.kvo.KvoSource;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.emotion.base.emoji.EmojiManager;
import com.yy.hiyo.im.ContactUtils;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.base.IFBService;
import com.yy.hiyo.im.base.OnGetFbFriendWithoutContactCallback;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.hiyo.login.base.stat.ZaloStat;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.im.ImModuleData;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.SearchFriend;
import com.yy.im.model.StrangerChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

import net.ihago.bbs.srv.mgr.PostsNotice;
import net.ihago.room.srv.follow.EPath;

public class ChatSessionViewModel extends BizViewModel {
    /**
     * These mirror CheckStatus codes so that onZaloPermissionChange can store the raw UNAUTH or
     * AUTH value in zaloPermissionState.
     */
    public static final int UNAUTH_STATE = CheckStatus.UNAUTH;
    public static final int AUTH_STATE = CheckStatus.AUTH;
    /**
     * Captured in observeFacebookPermission and kept so onRefresh2 can remove the same binding; it
     * stays null until the window is first shown.
     */
    private CheckStatus facebookState = null;
    private CheckStatus zaloState = null;

    VoidCallback voidCallback;

    /*会话列表*/
    private final MutableLiveData<List<ChatSession>> sessionList = new MutableLiveData<>();
    public static long lastRequestTime = 0;
    /*搜索命中联系人列表*/
    private MutableLiveData<List<SearchFriend>> friendSearchResult = new MutableLiveData<>();
    /*推荐好友列表*/
    private MutableLiveData<List<SearchFriend>> suggestedFriends = new MutableLiveData<>();
    /* facebook 授权状态*/
    private MutableLiveData<Integer> fbPermissionState = new MutableLiveData<>();
    /*会话集合状态*/
    private MutableLiveData<Integer> sessionState = new MutableLiveData<>();

    /*权限状态*/
    MutableLiveData<Integer> contactState = new MediatorLiveData<>();

    /*zalo 授权状态*/
    private MutableLiveData<Integer> zaloPermissionState = new MediatorLiveData<>();

    private PostsNotice postsNotice;

    /**
     * The four sources call refreshSessionState, which sets a new snapshot only when at least one
     * code differs from the current one.
     */
    private MediatorLiveData<SessionDataState> sessionDataState = new MediatorLiveData<>();
    /*是否展示关闭联系人提示对话框*/
    public ObservableField<Boolean> contactTipsVisible = new ObservableField<>(false);
    /**
     * Recomputed in onInit from the account's next-suggestion timestamp.
     */
    public ObservableBoolean suggestFriendVisible = new ObservableBoolean(true);
    /**
     * Millisecond timestamp read from account settings; suggestions show once the current time
     * reaches it.
     */
    private long nextSuggestTime = 0;


    /**
     * Starts with chat_tips2 and is switched to chat_contact_tips2 the first time
     * refreshSessionState publishes a snapshot.
     */
    public ObservableField<String> tipsText = new ObservableField<>(ResourceUtils.getString(R.string.chat_tips2));
    private IQueueTaskExecutor taskExecutor = YYTaskExecutor.createAQueueExcuter();

    /**
     * True between onWindowShow and onRefresh2; onResume re-checks contact permission only while
     * it is true.
     */
    private boolean windowShown = false;

    private IBindThirdPartyAccountCallBack zaloBindCallBack = new IBindThirdPartyAccountCallBack() {
        public void onSuccess() {
        }

        public void onCancel() {
        }

        public void onError(int code, Exception e) {
        }
    };

    /**
     * Stores the notice and always republishes a snapshot of the current codes, even an unchanged
     * one, so observers of sessionDataState run again.
     */
    public void updatePostsNotice(PostsNotice postsNotice) {
        this.postsNotice = postsNotice;

        // getValue results are unboxed into int parameters; this relies on the constructor giving
        // all four LiveData a value first.
        SessionDataState state = new SessionDataState(fbPermissionState.getValue(),
            sessionState.getValue(),
            contactState.getValue(),
            zaloPermissionState.getValue());

        sessionDataState.setValue(state);
    }

    /**
     * Registers for add-friend notifications, seeds the status codes, starts session observation
     * and wires the four codes into sessionDataState.
     */
    public ChatSessionViewModel(@NonNull Application application) {
        super(application);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ADD_FRIENDS, this);
        // The codes are seeded before any source is added, so refreshSessionState never unboxes a
        // null when it compares or builds a snapshot.
        fbPermissionState.setValue(1);
        zaloPermissionState.setValue(0);
        sessionState.setValue(0);
        contactState.setValue(0);
        // Session observation needs the KVO environment, so it runs now if that is ready and
        // otherwise waits for the init callback.
        if (KvoModuleManager.isKvoInitEnved()) {
            observeSessions();
        } else {
            KvoModuleManager.addInitEnvCallback(new KvoModuleManager.InitEnvCallback() {
                @Override
                public void onInitEnv() {
                    observeSessions();
                }
            });
        }

        // observeForever runs on every change with no lifecycle owner, so friend loading follows
        // the Facebook code whenever it is set.
        fbPermissionState.observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer == null) {
                    return;
                }
                if (integer == 3) {
                    //加载facebook friend
                    loadFacebookFriends();
                } else if (integer == 2 || integer == 4) {
                    //facebook friend被取消授权，清掉已搜索出来的结果
                    friendSearchResult.setValue(new ArrayList<SearchFriend>());
                }
            }
        });

        // All four sources use refreshSessionState, so a change to any one code is compared
        // against the full snapshot.
        sessionDataState.addSource(sessionState, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                refreshSessionState();
            }
        });

        sessionDataState.addSource(fbPermissionState, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                refreshSessionState();
            }
        });

        sessionDataState.addSource(contactState, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                refreshSessionState();
            }
        });

        sessionDataState.addSource(zaloPermissionState, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                MLog.error("vanda", "mSessionDataState mZaloState = " + integer);
                refreshSessionState();
            }
        });

        initContactClosedState();
        initEmoji();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        NotificationCenter.getGlobalInstance().unregister(ImNotificationDef.IM_ADD_FRIENDS, this);
    }

    private void initEmoji() {
        //初始化emoji
        EmojiManager.INSTANCE.init();
    }

    /**
     * 启动联系人关闭次数及时间戳
     */
    private void initContactClosedState() {
        // The timestamp and count are written by onContactTipsClose; the defaults of 0 mean the
        // tip has never been closed.
        long closeTimemillis = getPrefs().getLong("contact_close_timemillis", 0l);
        int times = getPrefs().getInt("contact_close_times", 0);
        // Example: times=1 and a close 3 hours ago gives a timestamp above now minus 86,400,000
        // ms, so the result is true. A close 30 hours ago gives false. Two or more closes give
        // true at any age.
        boolean initClosed = (times >= 2 || closeTimemillis > System.currentTimeMillis() - 24 * 60 * 60 * 1000);//关闭时间不到一天的
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatSessionViewModel", "closeTimemillis = %s, closeTimes = %s, initClosed = %b",
                closeTimemillis, times, initClosed);
        }
        contactTipsVisible.set(initClosed);

    }

    /**
     * The "chats" file shared by initContactClosedState and onContactTipsClose for the contact-tip
     * counters.
     */
    private SharedPreferences getPrefs() {
        return SharedPreferencesUtils.INSTANCE.getSharedPreferences(getApplication(), "chats", Context.MODE_PRIVATE);
    }

    public MutableLiveData<List<SearchFriend>> getSuggestedFriends() {
        return suggestedFriends;
    }

    public MutableLiveData<SessionDataState> getSessionDataState() {
        return sessionDataState;
    }

    public MutableLiveData<List<ChatSession>> getChatSessions() {
        return sessionList;
    }

    public MutableLiveData<List<SearchFriend>> getSearchFriends() {
        return friendSearchResult;
    }

    /**
     * Nothing is observed if the IM module is missing. Values are posted because the callback
     * thread is not fixed here.
     */
    private void observeSessions() {
        ImModule imModule = KvoModuleManager.getModule(ImModule.class);
        if (imModule != null) {
            imModule.getNormalChatSessions().observeForever(sessions -> {
                // Example: a null or empty list gives 1, and three sessions give 2. This is posted
                // even when the list is null.
                sessionState.postValue(FP.empty(sessions) ? 1 : 2);
                // A null list updates only sessionState and leaves the last posted session list in
                // place.
                if (sessions != null) {
                    List<ChatSession> newList = new ArrayList<>();
                    for (ChatSession session : sessions) {
                        //跳过隐藏的会话
                        if (session.isHidden()) {
                            continue;
                        }
                        //从普通联系人之中挑选出陌生人消息列表置顶
                        if (session instanceof StrangerChatSession) {
                            // Each stranger session is inserted at index 0, so several of them end
                            // up in reverse order: A, S1, B, S2 becomes S2, S1, A, B.
                            newList.add(0, session);
                        } else {
                            newList.add(session);
                        }
                    }
                    sessionList.postValue(newList);
                }

            });
        }
    }

    /**
     * Returns early without an activity. The result is moved to the main thread because setValue
     * must run there.
     */
    private void refreshContactPermission() {
        if (getActivity() == null) {
            return;
        }
        //通讯录权限检查
        ContactUtils.hasContactPermission(getActivity(), new ContactUtils.IContactPermissionCheckCallBack() {
            @Override
            public void onHasContactPermissionCallBack(final boolean permission) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contactState != null) {
                            contactState.setValue(permission ? 2 : 1);
                        }
                    }
                });
            }
        });

    }


    /*****
     * 点击zalo授权绑定事件处理
     */
    public void onZaloBindClick(View view) {
        // Uses a null callback, so only the bind statistic is reported on success.
        bindZalo3(view, null);
    }

    /**
     * 游客先走登录，否则绑定zalo
     */
    public void bindZalo3(View view, final ZaloBindCallback bindCallback) {
        // Guests are sent to a login flow through a dispatcher message instead of binding; the
        // bundle carries a login type and source.
        if (AccountUtil.isLoginByGuest()) {
            Message message = Message.obtain();
            message.what = BaseMsgDef.MSG_GUEST_LOGIN_WITH_TYPE;
            Bundle bundle = new Bundle();
            bundle.putInt("key_login_type", 7);
            bundle.putInt("key_login_source", 6);
            message.setData(bundle);
            MsgDispatcher.getInstance().sendMessage(message);
        } else {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class))
                .bindZalo(new IBindThirdPartyAccountCallBack() {
                    public void onSuccess() {
                        ZaloStat.statZaloBindGuideSucess();
                        if (bindCallback != null) {
                            bindCallback.onBound();
                        }
                    }

                    public void onCancel() {
                    }

                    public void onError(int code, Exception e) {
                    }
                });
        }
    }

    public interface ContactBindCallback {
        void onComplete();
    }

    public interface VoidCallback {
        void onInvoke();
    }

    public interface ZaloBindCallback {
        void onBound();
    }

    /**
     * bind联系人
     */
    public void goToBindContact(View view, final ContactBindCallback bindCallback) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatSessionViewModel", "goToBindContact");
        }
        // Without an activity, neither the permission request nor the click report happens.
        if (getActivity() == null) {
            return;
        }
        IPermissionListener listener = new IPermissionListener() {
            @Override
            public void onPermissionGranted(@NonNull String[] permissions) {
                if (contactState != null) {
                    contactState.postValue(2);
                }
                if (null != bindCallback) {
                    bindCallback.onComplete();
                }
            }

            @Override
            public void onPermissionDenied(@NonNull String[] permissions) {

            }
        };

        // ent_id defaults to "4" and becomes "1" or "2" for the two known button ids. The view
        // must be non-null because its id is read.
        String entId = "4";
        if (view.getId() == R.id.tv_func) {
            entId = "1";
        } else if (view.getId() == R.id.tv_bind) {
            entId = "2";
        }
        PermissionHelper.requestContactPermission(getActivity(), listener);

        // The click is reported right after the request starts, whatever the user later decides.
        HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("20024335")
            .put("function_id", "contact_click")
            .put("ent_id", entId));
    }

    public void onContactBindClick(View view) {
        goToBindContact(view, null);
    }

    public void onAddFriendsClick(View V) {
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
    }

    /**
     * 点击联系人列表顶部关闭按钮
     */
    public void onContactTipsClose(View v) {
        long closeTimemillis = getPrefs().getLong("contact_close_timemillis", 0l);
        int times = getPrefs().getInt("contact_close_times", 0);
        if (MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatSessionViewModel", "closeTimemillis = %s, closeTimes = %s", closeTimemillis, times);
        }

        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("contact_close_timemillis", System.currentTimeMillis());
        editor.putInt("contact_close_times", times + 1);
        editor.apply();

        // Updates the field at once, without waiting for the next initContactClosedState.
        contactTipsVisible.set(true);
    }

    /**
     * Compares each stored field with the current LiveData value, unboxing the Integers, and
     * publishes a new snapshot only on a difference. With no snapshot yet, it always publishes.
     */
    private void refreshSessionState() {
        SessionDataState oldState = sessionDataState.getValue();
        if (oldState == null
            || oldState.fbState != fbPermissionState.getValue()
            || oldState.sessionState != sessionState.getValue()
            || oldState.zaloState != zaloPermissionState.getValue()
            || oldState.contactState != contactState.getValue()) {
            // The tip text changes only when a snapshot is published, not on every source
            // callback.
            tipsText.set(ResourceUtils.getString(R.string.chat_contact_tips2));
            SessionDataState state = new SessionDataState(fbPermissionState.getValue(),
                sessionState.getValue(),
                contactState.getValue(),
                zaloPermissionState.getValue());
            MLog.info("vanda", "changeState sessionDataState = " + state);
            sessionDataState.setValue(state);
        }
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification == null) {
            return;
        }
        int id = notification.id;
        if (notification.id == ImNotificationDef.IM_ADD_FRIENDS && notification.extObj instanceof SearchFriend) {
            onSearchFriendAction((SearchFriend) notification.extObj);
        } else if (notification.id == ImNotificationDef.IM_ADD_FRIENDS && notification.extObj instanceof SuggestFriendData) {
            addSuggestedFriend((SuggestFriendData) notification.extObj);
            // The SearchFriend path reports this same event only for view state 0, inside
            // onSearchFriendAction.
            AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("Add_Friend_Request"));
        }
    }

    /**
     * View state 0 requests a follow unless the user is blacklisted, 2 goes to the pending
     * handler, 4 opens the add-friends page, and any other state is ignored.
     */
    public void onSearchFriendAction(SearchFriend searchFriend) {
        if (searchFriend.getViewState() == 0) {
            if (isBlacklisted(searchFriend.getUid())) {
                // A blacklisted user gets a toast and no follow request is made.
                ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.im_add_black_tips), 0);
                return;
            }
            requestFollowFriend(searchFriend);
            AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("Add_Friend_Request"));
        } else if (searchFriend.getViewState() == 2) {
            onPendingFriendClick(searchFriend);
        } else if (searchFriend.getViewState() == 4) {
            MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
        }
    }

    /**
     * 点击pending 中的条目
     */
    private void onPendingFriendClick(SearchFriend searchFriend) {

    }

    /**
     * 是否在黑名单中
     */
    private boolean isBlacklisted(long uid) {
        // Asks the blacklist service synchronously and returns its in-blacklist flag.
        IBlacklistService service = ServiceManagerProxy.getService(IBlacklistService.class);
        return service.isInBlacklist(uid).getInBlacklist();
    }

    /**
     * Follows the suggested user's uid using the locally cached relation info and the old-friends
     * path, then runs the shared post-follow steps.
     */
    private void addSuggestedFriend(SuggestFriendData data) {
        if (data == null) {
            return;
        }
        RelationInfo local = ServiceManagerProxy.getInstance().getService(IRelationService.class).getRelationLocal(data.mFriend.getUid());
        ServiceManagerProxy.getInstance().getService(IRelationService.class).requestFollow(local, EPath.PATH_OLD_FRIENDS.getValue());
        afterFollowRequest();
    }

    /*****
     * 去申请加好友
     */
    private void requestFollowFriend(SearchFriend searchFriend) {
        // A null friend is ignored. Otherwise it follows the same steps as addSuggestedFriend,
        // starting from the local relation info.
        if (searchFriend == null) {
            return;
        }
        RelationInfo local = ServiceManagerProxy.getInstance().getService(IRelationService.class).getRelationLocal(searchFriend.getUid());
        ServiceManagerProxy.getInstance().getService(IRelationService.class).requestFollow(local, EPath.PATH_OLD_FRIENDS.getValue());
        afterFollowRequest();

    }

    /**
     * Runs after each follow request: reports "add_friend" and lets the push tip manager decide
     * whether to show its dialog.
     */
    private void afterFollowRequest() {
        AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("add_friend"));
        PushPermissionTipManager.INSTANCE.checkToShowPushDialog(PushPermissionTipManager.Source.ADD_FRIEND);
    }

    /**
     * Skipped for guests. Once the KVO environment is ready, it offers the push dialog only when
     * normal sessions have unread messages.
     */
    private void checkPushPermission() {
        if (AccountUtil.isLoginByGuest()) {
            return;
        }
        Runnable checkPush = () -> {
            ImModuleData moduleData = (ImModuleData) KvoModuleManager.getModuleData(ImModule.class);
            if (moduleData != null && moduleData.mNormalSessionUnread.getCount() > 0) {
                PushPermissionTipManager.INSTANCE.checkToShowPushDialog(PushPermissionTipManager.Source.IM);
            }
        };
        if (KvoModuleManager.isKvoInitEnved()) {
            checkPush.run();
        } else {
            // Deferred through the init callback when the module data may not exist yet.
            KvoModuleManager.addInitEnvCallback(checkPush::run);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Reads the next-suggestion time each time the view model initializes.
        suggestFriendVisible.set(shouldShowSuggestFriend());
    }

    /*****
     * 窗口已展示时，重新刷新一次通讯录权限状态
     */
    @Override
    public void onResume() {
        super.onResume();
        if (windowShown) {
            refreshContactPermission();
        }
    }


    /**
     * 鉴权完成后会开始获取FB好友
     */
    private void loadFacebookFriends() {
        IFBService fbService = getServiceManager().getService(IFBService.class);
        fbService.getFBFriendListWithoutContacts(new OnGetFbFriendWithoutContactCallback() {
            @Override
            public void onGetFriendListUids(List<Long> uids) {
            }

            @Override
            public void onGetFbFriendSuccess(List<UserInfoBean> fbFriendUserInfo, List<Long> cachedFriendListUids) {
                MLog.info("ChatSessionViewModel", "get facebook friendlist success, size is " + (fbFriendUserInfo != null ? fbFriendUserInfo.size() : 0));
                // A null or empty result keeps the previous search results.
                if (fbFriendUserInfo == null || fbFriendUserInfo.isEmpty()) {
                    return;
                }
                List<SearchFriend> friendList = new ArrayList<>();
                for (UserInfoBean item : fbFriendUserInfo) {
                    if (item == null) {
                        continue;
                    }
                    SearchFriend friend = new SearchFriend();
                    friend.setAvatarUrl(item.getAvatar());
                    friend.setName(item.getNick());
                    friend.setUid(item.getUid());
                    friend.setFacebookTag(true);
                    friend.setAddress(item.getLastLoginLocation());
                    friend.setSex(item.getSex());
                    friend.setFromType(3);
                    friendList.add(friend);
                }
                friendSearchResult.postValue(friendList);
            }


            @Override
            public void onError(int code, String reason) {

                // Code 101 posts Facebook code 4, which makes the constructor's observer clear the
                // search results. Any other code shows a toast on the main thread and is logged.
                if (code == 101) {
                    fbPermissionState.postValue(4);
                } else {
                    YYTaskExecutor.postToMainThread(() -> ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.tips_get_facebook_friend_error), 0));

                    MLog.info("ChatSessionViewModel", "handleFacebookFriendList error code =%d,msg=%s", code, reason);
                }
            }
        });
    }


    @Override
    protected void onLoginAccountChanged() {
        super.onLoginAccountChanged();
        MLog.info("ChatSessionViewModel", "resetWhenLogout");
        //当用户切账号时，及时清空上个账号的数据
        sessionList.setValue(new ArrayList<>());
        friendSearchResult.setValue(new ArrayList<>());
        suggestedFriends.setValue(new ArrayList<>());
        fbPermissionState.setValue(1);
        zaloPermissionState.setValue(0);
        sessionState.setValue(1);
    }

    @Override
    public void onWindowShow() {
        super.onWindowShow();
        windowShown = true;
        checkPushPermission();
        observeZaloPermission();
        observeFacebookPermission();
        checkContactPermission();
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();
        windowShown = false;
        if (facebookState != null) {
            Kvo.removeKvoBinding(facebookState, this, "onFacebookPermissionChange");
        }
        if (zaloState != null) {
            Kvo.removeKvoBinding(zaloState, this, "onZaloPermissionChange");
        }

    }


    /**
     * Removing before adding prevents a second binding when the window is shown again. The sync
     * call then asks the module to check the current status, and the result arrives through
     * onFacebookPermissionChange.
     */
    private void observeFacebookPermission() {
        KvoSource data = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
        if (data instanceof PlatformPermissionModuleData) {
            facebookState = ((PlatformPermissionModuleData) data).facebookState;
            Kvo.removeKvoBinding(facebookState, this, "onFacebookPermissionChange");
            Kvo.addKvoBinding(facebookState, this, "onFacebookPermissionChange");
            syncFacebookPermission();
        }
    }

    /**
     * Same remove-then-add binding pattern as for Facebook, followed by a status sync that reports
     * through onZaloPermissionChange.
     */
    private void observeZaloPermission() {
        KvoSource data = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
        if (data instanceof PlatformPermissionModuleData) {
            zaloState = ((PlatformPermissionModuleData) data).zaloState;
            Kvo.removeKvoBinding(zaloState, this, "onZaloPermissionChange");
            Kvo.addKvoBinding(zaloState, this, "onZaloPermissionChange");
            syncZaloPermission();
        }
    }

    /**
     * Hands the current permissionState to the module; any update comes back through the KVO
     * binding, not a return value.
     */
    private void syncFacebookPermission() {
        if (facebookState != null) {
            KvoModuleManager.getModule(PlatformPermissionModule.class).facebookPermission(facebookState.permissionState);
        }
    }

    private void syncZaloPermission() {
        if (zaloState != null) {
            // Passes the Zalo state into the zaloPermission method.
            KvoModuleManager.getModule(PlatformPermissionModule.class).zaloPermission(zaloState.permissionState);
        }
    }

    /**
     * Runs when a bound CheckStatus changes its permissionState. UNCHECK is ignored. EXPIRE maps
     * to 4, UNAUTH to 2, AUTH to 3, and anything else to 1. setValue needs the main thread.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onFacebookPermissionChange(KvoEventIntent p0) {
        if (facebookState != null && facebookState.permissionState != CheckStatus.UNCHECK) {

            MLog.info("ChatSessionViewModel", "onFacebookPermissionChange state: %s",
                facebookState.permissionState);

            int fbPermissionStat = 1;
            if (facebookState.permissionState == CheckStatus.EXPIRE) {
                fbPermissionStat = 4;
            } else if (facebookState.permissionState == CheckStatus.UNAUTH) {
                fbPermissionStat = 2;
            } else if (facebookState.permissionState == CheckStatus.AUTH) {
                fbPermissionStat = 3;
            }
            fbPermissionState.setValue(fbPermissionStat);

        }
    }


    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onZaloPermissionChange(KvoEventIntent p0) {
        if (zaloState != null && zaloState.permissionState != CheckStatus.UNCHECK) {
            MLog.info("ChatSessionViewModel", "onZaloPermissionChange state: %s",
                zaloState.permissionState);

            int zaloPermissionStat = 0;
            if (zaloState.permissionState == CheckStatus.UNAUTH) {
                zaloPermissionStat = UNAUTH_STATE;
            } else if (zaloState.permissionState == CheckStatus.AUTH) {
                zaloPermissionStat = AUTH_STATE;
            }
            zaloPermissionState.setValue(zaloPermissionStat);

        }
    }

    /**
     * Runs from onWindowShow. It does nothing without an activity and sets contact code 2 or 1 on
     * the main thread.
     */
    private void checkContactPermission() {
        if (getActivity() != null) {
            ContactUtils.hasContactPermission(getActivity(), new ContactUtils.IContactPermissionCheckCallBack() {
                @Override
                public void onHasContactPermissionCallBack(final boolean permission) {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            contactState.setValue(permission ? 2 : 1);
                        }
                    });
                }
            });
        }
    }

    /**
     * 判断推荐好友是否展示
     */
    private boolean shouldShowSuggestFriend() {
        boolean checkClosed;
        nextSuggestTime = AccountUtil.getAccountSetting().getLong("suggestedFriend_nextOpenData", 0);
        if (nextSuggestTime <= System.currentTimeMillis()) {
            checkClosed = true;
        } else {
            checkClosed = false;
        }
        return checkClosed;
    }

    /**
     * Mutable snapshot of the four codes. It has no equals, so refreshSessionState compares it
     * field by field.
     */
    public static class SessionDataState {
        public int fbState;
        public int sessionState;
        public int contactState;
        public int zaloState;

        public SessionDataState(int fbState, int sessionState, int contactState, int zaloState) {
            this.fbState = fbState;
            this.sessionState = sessionState;
            this.contactState = contactState;
            this.zaloState = zaloState;
        }

        @NonNull
        @Override
        public String toString() {
            return "SessionDataState{" +
                "mFbState=" + fbState +
                ", mSessionState=" + sessionState +
                ", mContactState=" + contactState +
                ", mZaloState=" + zaloState +
                '}';
        }
    }


}
