/*
 * Runs the page that finds friends to play with. It opens the window, reads the Facebook, contact,
 * location and Zalo permission states from the platform permission module, and starts uploads or
 * permission checks from those states. It also turns the friend list that the module publishes
 * into the rows the window shows, and answers row clicks by opening chats or profiles, asking for
 * permissions or binding accounts. Attaching the window binds the KVO observers, loads the
 * new-friend uids and hands fetching to the nested RequestScheduler, whose stack of RequestPolicy
 * objects sets when the next fetch runs. Each list update flows through onFindFriendList into
 * buildDisplayList, which rebuilds friendItems and displayItems under listLock and posts them to
 * the window on the main thread. Detaching removes the bindings and the observer, cancels any
 * scheduled fetch and drops the window reference.
 */
package com.yy.im.findfriend;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.yy.appbase.abtest.newab.NAB;
import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.permission.helper.IPermissionListener;
import com.yy.appbase.permission.helper.PermissionHelper;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.ICheckNeedUpload;
import com.yy.appbase.service.callback.OnGetGuideTypeCallback;
import com.yy.appbase.service.model.NetCheckUpload;
import com.yy.appbase.ui.dialog.OkCancelDialog;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.appbase.unifyconfig.config.OnLineFriendsNumConfig;
import com.yy.base.env.RuntimeContext;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.event.kvo.KvoSource;
import com.yy.base.event.kvo.helper.KvoBinder;
import com.yy.base.event.kvo.list.KvoListHelper;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.hiyo.channel.base.bean.create.ChannelCreatorControllerEnter;
import com.yy.hiyo.channel.base.bean.create.CreateChannelParams;
import com.yy.hiyo.game.base.MsgGameDefProvider;
import com.yy.hiyo.im.FindFriendNotificationDef;
import com.yy.hiyo.im.IImModuleData;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImNotificationBaseDef;
import com.yy.hiyo.im.ImRepository;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.base.ContactBaseUtils;
import com.yy.hiyo.im.base.IChatSession;
import com.yy.hiyo.im.base.ISearchFriendList;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.hiyo.login.base.IThirdPartyAuthorizationCallBack;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.hiyo.relation.base.friend.data.NewFriendsData;
import com.yy.hiyo.share.base.BaseShareChannel;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.ISharePage;
import com.yy.hiyo.share.base.ShareChannelIdDef;
import com.yy.hiyo.user.base.profilesource.ProfileReportBean;
import com.yy.hiyo.wallet.base.IAdService;
import com.yy.im.R;
import com.yy.im.findfriend.bean.ActionItem;
import com.yy.im.findfriend.bean.ChannelData;
import com.yy.im.findfriend.bean.ChannelDataItem;
import com.yy.im.findfriend.bean.ChannelItem;
import com.yy.im.findfriend.bean.ConnectState;
import com.yy.im.findfriend.bean.ConnectStateItem;
import com.yy.im.findfriend.bean.FindFriendItem;
import com.yy.im.findfriend.bean.FriendItem;
import com.yy.im.findfriend.bean.FriendItemData;
import com.yy.im.findfriend.bean.Guide;
import com.yy.im.findfriend.bean.TypeEightItem;
import com.yy.im.findfriend.bean.TypeNineItem;
import com.yy.im.findfriend.bean.TypeSixItem;
import com.yy.im.findfriend.bean.TypeTenItem;
import com.yy.im.findfriend.bean.callback.FindFriendCallback;
import com.yy.im.findfriend.ui.FindFriendWindow;
import com.yy.location.LocationHelper;
import com.yy.socialplatformbase.callback.IAdCallback;
import com.yy.socialplatformbase.data.AdEntity;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import okhttp3.Call;

/**
 * Acts as the window controller, the share page, the row callback and the load-error listener for
 * the scheduler, so the window and the scheduler both call back into this one instance.
 */
public class FindFriendController extends DefaultWindowController implements ISharePage, FindFriendCallback, LoadErrorListener {
    private static final String TAG = "FindFriendController";
    /**
     * Set only when OPEN_PLAY_WITH_FRIENDS is handled and cleared on detach; every UI call below
     * checks it for null because KVO, network and ad callbacks can arrive after the window is
     * gone.
     */
    FindFriendWindow findFriendWindow;
    private KvoBinder kvoBinder = new KvoBinder(this);
    /**
     * Time of the last accepted click, read and updated only by throttleClick.
     */
    private long lastClickTime;
    /**
     * In-memory entry count for this attach, taken from SettingFlags plus one; requestGuideType
     * compares it against 3 to pick the first-entries guide.
     */
    private int firstEnterTimes = 0;

    /**
     * Registers for foreground and account-change notifications for the controller's whole life,
     * not just while the window is attached.
     */
    public FindFriendController(Environment environment) {
        super(environment);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_FOREGROUND_CHANGE, this);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);
    }

    /**
     * Re-runs the location, Facebook, contact and Zalo permission checks when the app returns to
     * the foreground, but only while this window is on top, because the user may have changed
     * permissions in system settings in the meantime.
     */
    private void onForeground(){
        if(isCurrentWindow()) {
            MLog.info(TAG, "onResume" +AccountUtil.getUid() + AccountUtil.isLoginByGuest());
            ((PlatformPermissionModule)KvoModuleManager.getModule(PlatformPermissionModule.class)).locationPermission(getActivity());
            checkFacebookPermission();
            checkContactPermission();
            checkZaloPermission();
        }
    }
    /**
     * Routes notifications: a websocket connect flushes any fetch that was waiting for a
     * connection, GET_HOME_FRIEND_LIST starts an automatic fetch, coming to the foreground
     * re-checks permissions, and an account change resets the scheduler.
     */
    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification.id == NotificationDef.WSCLIENT_CONNECT_SUCCESS) {
            onWsConnected();
        } else if (notification.id == FindFriendNotificationDef.GET_HOME_FRIEND_LIST) {
            loadHomeFriendList();
        }else if (notification.id == NotificationDef.N_FOREGROUND_CHANGE) {// 前后台切换
            if (!(notification.extObj instanceof Boolean)) {
                return;
            }

            boolean isForeground = (boolean)notification.extObj;
            if(isForeground){
                onForeground();
            }
        }else if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            MLog.info(TAG, "on login account change");
            // Clears lastRequestTime, sets the static firstLoad back to true and drops pending
            // policies, so data from the old account is not reused on a timer; the next load then
            // goes through the firstLoad branch of loadFriendListData.
            scheduler.resetState();
            // Reloads at once only when the page is visible and the new account has a real uid;
            // otherwise the reload waits for the next attach.
            if (isCurrentWindow() && AccountUtil.getUid() > 0) {
                loadFriendData();
            }
        }
    }



    /**
     * Handles two synchronous messages and always returns null: one creates and pushes a new
     * FindFriendWindow, the other runs a nickname search whose results go to the INetRespCallback
     * carried in msg.obj.
     */
    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == ImBaseMsgDef.OPEN_PLAY_WITH_FRIENDS) {
            findFriendWindow = new FindFriendWindow(mContext, this, this);
            mWindowMgr.pushWindow(findFriendWindow, true);
        }else if (msg.what == ImBaseMsgDef.SEARCH_FRIEND_WITH_SEARCH_TEXT) {
            Bundle bundle = msg.getData();
            if(bundle != null){
                // The search goes ahead only when there is a Bundle and msg.obj is a callback;
                // otherwise nothing is sent and the caller gets no reply.
                if(msg.obj instanceof INetRespCallback){
                    INetRespCallback<ISearchFriendList> callback = (INetRespCallback<ISearchFriendList>)msg.obj;
                    // Paging comes from the bundle, with a start index of 0 and a page size of 10
                    // when the keys are absent.
                    int index = bundle.getInt("index", 0);
                    int limit = bundle.getInt("plimit", 10);
                    searchFriendsByNick(bundle.getString("content"), index, limit, callback);
                }
            }
        }
        return null;
    }

    /**
     * Delegates to ImRepository and wraps the caller's callback in SearchFriendCallback, which is
     * given this controller as well.
     */
    private void searchFriendsByNick(String content, int index, int limit, INetRespCallback<ISearchFriendList> callback){
        ImRepository.searchFriendsWithNick(content, index, limit, new SearchFriendCallback(this, callback));
    }

    /**
     * Keeps a local copy of the normal chat sessions, used only to order Hago friends by recent
     * conversation in sortBySessionOrder.
     */
    private Observer<List<IChatSession>> chatSessionObserver = new Observer<List<IChatSession>>() {

        // Replaces the whole cached list and sets chatSessionsLoaded, so sorting starts only after
        // the first delivery since attach.
        public void updateChatSessions(@Nullable List<IChatSession> chatSessionInfoList) {
            chatSessions.clear();
            chatSessions.addAll(chatSessionInfoList);
            chatSessionsLoaded = true;
        }

        @Override
        public void onChanged(@Nullable List<IChatSession> o) {
            updateChatSessions(o);
        }
    };

    /**
     * Resets per-attach flags before loading: the share flag so the first exposed share item is
     * marked, guideRequested so the guide type is asked for again, and chatSessionsLoaded so
     * sorting waits for fresh sessions.
     */
    @Override
    public void onWindowAttach(AbstractWindow window) {
        super.onWindowAttach(window);
        MLog.info(TAG, "onWindowAttach");
        pendingShareFlag = true;
        guideRequested = false;
        chatSessionsLoaded = false;

        ((IImModuleData) KvoModuleManager.getModuleData(ImModule.class)).observeNormalChatSessionsForever(chatSessionObserver);
        loadFriendData();
    }

    /**
     * Reads the online-friend threshold from unified config; when the config is absent the
     * previous value stays, which is 0 at start, and with 0 the few-friends test in
     * buildDisplayList is never true.
     */
    private void loadOnlineFriendsConfig(){
        OnLineFriendsNumConfig onLineFriendsNumConfig = (OnLineFriendsNumConfig) UnifyConfig.INSTANCE.getConfigData(BssCode.ONLINE_FRIENDS_NUM);
        if(onLineFriendsNumConfig != null){
            onlineNumThreshold = onLineFriendsNumConfig.getNum();
        }
    }

    /**
     * Full page load on attach or account change: takes over the service's new-friend uids,
     * reports whether any exist, counts the entry, schedules a fetch, runs each platform's
     * permission and upload checks, and binds the KVO observers.
     */
    private void loadFriendData(){
        // newFriendUids is rebuilt from the service's current list and the service list is then
        // cleared, so each uid is taken over once and later arrivals come through
        // onNewFriendsUpdate.
        newFriendUids.clear();
        NewFriendsData mNewFriendsData = ((IFriendServices) ServiceManagerProxy.getService(IFriendServices.class)).getNewFriendsData();
        newFriendUids.addAll(mNewFriendsData.mNewFriendsUids);
        ((IFriendServices) ServiceManagerProxy.getService(IFriendServices.class)).clearNewFriends();
        // Sends the same event with is_notice set to 1 when there are new friends and 0 when there
        // are none.
        if(newFriendUids.size()>0){
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("is_notice","1"));
        }else {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("is_notice", "0"));
        }
        updateFirstEnterTimes();

        // Runs before the permission checks, so the fast-check flags it reads are the ones left
        // from the previous attach.
        loadFriendListData();

        checkFacebookState();

        checkZaloState();

        bindContactPermission();

        bindLocationPermission();

        KvoSource dataSource = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
        // Removing before adding keeps exactly one binding, because this method can run many times
        // while the binding is not removed on detach.
        Kvo.removeKvoBinding(dataSource, this, "onFindFriendList");
        Kvo.addKvoBinding(dataSource, this, "onFindFriendList");
        // Paired with the removal in onWindowDetach, so new-friend inserts reach
        // onNewFriendsUpdate only while the window is attached.
        Kvo.addKvoBinding(((IFriendServices) ServiceManagerProxy.getService(IFriendServices.class)).getNewFriendsData(), this, "onNewFriendsUpdate");
    }

    /**
     * Undoes the attach: removes the new-friend and upload bindings and the chat-session observer,
     * clears the service's new friends, stops the scheduler and the arrow animation, and drops the
     * window.
     */
    @Override
    public void onWindowDetach(AbstractWindow window) {
        super.onWindowDetach(window);

        MLog.info(TAG, "onWindowDetach");
        // The permission-change bindings on each CheckStatus are kept; only the upload bindings
        // are removed here, and the check methods add them again on the next attach.
        Kvo.removeKvoBinding(((IFriendServices) ServiceManagerProxy.getService(IFriendServices.class)).getNewFriendsData(), this, "onNewFriendsUpdate");

        ((IFriendServices) ServiceManagerProxy.getService(IFriendServices.class)).clearNewFriends();
        if(contactState!=null){
            Kvo.removeKvoBinding(contactState, this, "onUploadContactEvent");
        }

        if(facebookState!=null){
            Kvo.removeKvoBinding(facebookState, this, "onUploadFBEvent");
        }

        // Resetting hasUpload after the upload binding is gone lets the next attach run the upload
        // check again without firing onUploadContactEvent or onUploadFBEvent now.
        if(contactState !=null) {
            contactState.setValue("hasUpload", false);
        }

        if(facebookState !=null) {
            facebookState.setValue("hasUpload", false);
        }
        ((IImModuleData) KvoModuleManager.getModuleData(ImModule.class)).removeNormalChatSessionsObserver(chatSessionObserver);

        // Removes the scheduled retryTask and clears the policy stack so no fetch runs for a
        // window that is gone.
        scheduler.cancelPending();
        if (findFriendWindow != null) {
            findFriendWindow.stopArrowAnimation();
        }
        findFriendWindow = null;
        // Clears a shared flag in ContactBaseUtils when leaving the page.
        ContactBaseUtils.S_CAN_CONTACT_DIALOG_SHOW = false;
    }

    /**
     * Guards buildDisplayList, which can be called from KVO callbacks, permission callbacks and
     * the scheduler, so two rebuilds do not interleave.
     */
    private final Object listLock = new Object();
    /**
     * Friend rows in display order: online, then Hago friends, then offline; replaced on every
     * build and read by the scroll, new-friend and hint methods.
     */
    private List<FriendItem> friendItems;
    /**
     * Uids marked as new on this page; filled on load and by onNewFriendsUpdate, and reduced when
     * a friend row is clicked.
     */
    private List<Long> newFriendUids = new ArrayList();

    /**
     * Counts page entries in SettingFlags but stores the count only while it is below 3, so the
     * stored value stops at 2. Example: stored 0 gives 1 and stores it; stored 2 gives 3, which is
     * not stored, so every later entry also computes 3.
     */
    private void updateFirstEnterTimes(){
        firstEnterTimes = SettingFlags.getIntValue("first_enter_play_with_friends_times", 0);
        firstEnterTimes++;
        if(firstEnterTimes < 3){
            SettingFlags.setIntValue("first_enter_play_with_friends_times", firstEnterTimes);
        }
    }
    /**
     * Picks how to fetch: the very first load asks the window to refresh, a normal load schedules
     * an automatic limited fetch, and a load that follows an upload fast check or has new friends
     * fetches at once.
     */
    private void loadFriendListData() {
        if(firstLoad){
            MLog.info(TAG, "load home request data first time");
            // This branch runs while firstLoad is true, which resetState also sets, so any account
            // change routes the next load here.
            findFriendWindow.refresh();
            firstLoad = false;
        }else {

            // With no platform waiting for its first typed data and no new friends, a regular
            // fetch is enough.
            if(!scheduler.fbFastChecked && !scheduler.contactFastChecked && !scheduler.locationFastChecked && newFriendUids.isEmpty()) {
                // An already scheduled policy is left in place so reopening the page does not push
                // the pending fetch back.
                if (!scheduler.hasPendingPolicy()) {
                    MLog.info(TAG, "load home request data");
                    scheduler.schedule(false, true, RequestPolicy.longIntervalPolicy(), RequestPolicy.limitedPolicy());
                }
            }else {
                MLog.info(TAG, "last time fail to get type data,retry now."+ scheduler.locationFastChecked+scheduler.contactFastChecked+scheduler.fbFastChecked);
                // Pops immediatePolicy and posts it with no delay, keeping longIntervalPolicy on
                // the stack beneath it.
                scheduler.schedule(true, false, RequestPolicy.longIntervalPolicy(), RequestPolicy.immediatePolicy());

                // The flags are cleared after scheduling so the catch-up fetch happens only once;
                // buildDisplayList also clears a flag when data of that type arrives.
                scheduler.fbFastChecked = false;
                scheduler.contactFastChecked = false;
                scheduler.locationFastChecked = false;
            }
        }
    }

    /**
     * Pairs with schedule: when the socket was down, schedule keeps currentPolicy but posts
     * nothing, so this posts the waiting task as soon as the socket connects.
     */
    private void onWsConnected(){
        MLog.info(TAG, "ws connected,has task cache: :" +scheduler.hasPendingPolicy());
        if (scheduler.hasPendingPolicy()) {
            scheduler.postTask(0);
        }
    }

    /**
     * Needs a logged-in uid. The Facebook CheckStatus is fetched once from the module data; the
     * permission binding is made when it is first fetched, and the upload binding is made again on
     * every call because onWindowDetach removes it.
     */
    private void checkFacebookState(){
        if(AccountUtil.getUid() <= 0){
            MLog.info(TAG, "unsupport login type,do not check fb bind status. ");
            return;
        }
        if (facebookState == null) {
            KvoSource dataSource = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
            if(!(dataSource instanceof PlatformPermissionModuleData)){
                return;
            }
            facebookState = ((PlatformPermissionModuleData)dataSource).facebookState;
            if(facebookState!=null) {
                // Remove-then-add keeps a single onFacebookPermissionChange binding even if this
                // method is reached again.
                Kvo.removeKvoBinding(facebookState, this, "onFacebookPermissionChange");
                Kvo.addKvoBinding(facebookState, this, "onFacebookPermissionChange");
            }
        }
        if(facebookState!=null) {

            Kvo.removeKvoBinding(facebookState, this, "onUploadFBEvent");
            Kvo.addKvoBinding(facebookState, this, "onUploadFBEvent");
        }
        // Permission is checked before the upload, so the module can refresh permissionState
        // before the upload conditions are tested.
        checkFacebookPermission();

        checkFacebookUpload();
    }

    /**
     * Same lazy setup as checkFacebookState but for Zalo, with only a permission binding and a
     * permission check; no upload check runs here.
     */
    private void checkZaloState(){
        if(AccountUtil.getUid() <= 0){
            MLog.info(TAG, "unsupport login type,do not check fb bind status. ");
            return;
        }
        if (zaloState == null) {
            KvoSource dataSource = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
            if(!(dataSource instanceof PlatformPermissionModuleData)){
                return;
            }

            zaloState = ((PlatformPermissionModuleData)dataSource).zaloState;
            if(zaloState!=null) {
                Kvo.removeKvoBinding(zaloState, this, "onZaloPermissionChange");
                Kvo.addKvoBinding(zaloState, this, "onZaloPermissionChange");
            }
        }
        checkZaloPermission();
    }

    /**
     * An EXPIRE state is not sent to the module; the page instead offers the re-authorise row,
     * ChannelItem 4, built in buildDisplayList.
     */
    private void checkFacebookPermission(){
        if (facebookState!=null && facebookState.permissionState != CheckStatus.EXPIRE) {
            ((PlatformPermissionModule)KvoModuleManager.getModule(PlatformPermissionModule.class)).facebookPermission(facebookState.permissionState);
        }else {
            MLog.info(TAG, "checkUploadFacebook do not need: "+facebookState);
        }
    }

    private void checkZaloPermission(){
        if (zaloState!=null && zaloState.permissionState != CheckStatus.EXPIRE) {
            ((PlatformPermissionModule)KvoModuleManager.getModule(PlatformPermissionModule.class)).zaloPermission(zaloState.permissionState);
        }else {
            MLog.info(TAG, "checkUploadZalo do not need: "+zaloState);
        }
    }

    /**
     * Asks the server whether the Facebook friend list should be uploaded; errors are ignored and
     * a successful response leads to uploadFacebookFriends, which makes its own checks before
     * uploading.
     */
    private void checkFacebookUpload(){
        if(facebookState == null || facebookState.hasUpload) {
            return;
        }

        ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).checkUploadFb(new INetRespCallback<NetCheckUpload>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String s, BaseResponseBean<NetCheckUpload> baseResponseBean, int id) {
                if (baseResponseBean != null && baseResponseBean.isSuccess()) {

                    uploadFacebookFriends();
                }
            }
        });
    }

    /**
     * Contact counterpart of checkFacebookState: the CheckStatus and its permission binding are
     * set up once, the upload binding is made again each time, then permission and upload are
     * checked.
     */
    private void bindContactPermission(){
        if (contactState == null) {
            KvoSource dataSource = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
            if(!(dataSource instanceof PlatformPermissionModuleData)){
                return;
            }
            contactState = ((PlatformPermissionModuleData)dataSource).contactState;
            if(contactState!=null) {

                Kvo.removeKvoBinding(contactState, this, "onContactPermissionChange");
                Kvo.addKvoBinding(contactState, this, "onContactPermissionChange");
            }

        }
        if(contactState!=null) {

            Kvo.removeKvoBinding(contactState, this, "onUploadContactEvent");
            Kvo.addKvoBinding(contactState, this, "onUploadContactEvent");
        }

        checkContactPermission();

        checkContactUpload();
    }

    /**
     * Passes the activity and the current state to the module on every call; unlike Facebook and
     * Zalo there is no EXPIRE exclusion.
     */
    private void checkContactPermission(){
        if(contactState != null){
            MLog.info(TAG, "check contact permission");

            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).contactPermission(getActivity(),contactState.permissionState);
        }
    }

    /**
     * Skips once this session has uploaded; otherwise asks the server and on success goes to
     * uploadContacts2, while errors are only logged.
     */
    private void checkContactUpload() {
        if(contactState == null || contactState.hasUpload) {
            return;
        }

        MLog.info(TAG, "checkUploadContact err ");
        ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).checkUploadContacts(new ICheckNeedUpload() {
            @Override
            public void onSuccess(NetCheckUpload upload) {
                uploadContacts2();
            }

            @Override
            public void onError(int errNo, String msg) {
                MLog.info(TAG, "checkUploadContact err "+errNo+" msg"+msg);
            }
        });
    }

    /**
     * Unlike the other platforms, locationState is read again on every call and both of its
     * bindings are renewed, then the module is asked to check location permission for the
     * activity.
     */
    private void bindLocationPermission(){

        KvoSource dataSource = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
        if(!(dataSource instanceof PlatformPermissionModuleData)){
            return;
        }
        locationState = ((PlatformPermissionModuleData)dataSource).locationState;
        if(locationState!=null) {

            Kvo.removeKvoBinding(locationState, this, "onLocationPermissionChange");
            Kvo.addKvoBinding(locationState, this, "onLocationPermissionChange");
            Kvo.removeKvoBinding(locationState, this, "onUploadLocationEvent");
            Kvo.addKvoBinding(locationState, this, "onUploadLocationEvent");
        }
        ((PlatformPermissionModule)KvoModuleManager.getModule(PlatformPermissionModule.class)).locationPermission(getActivity());
    }

    /**
     * Starts an automatic fetch with defaultPolicy, 60 s apart with one run, unless a usable
     * policy is already pending.
     */
    private void loadHomeFriendList(){
        if(!scheduler.hasPendingPolicy()) {
            MLog.info(TAG, "load home request data");
            scheduler.schedule(false, true, RequestPolicy.defaultPolicy());
        }
    }

    /**
     * Rebuilds the rows from the module's current findFriendList so the channel rows follow the
     * new permission state without waiting for a fetch.
     */
    private void reloadFriendList(int type) {
        buildDisplayList(((PlatformPermissionModuleData)KvoModuleManager.getModuleData(PlatformPermissionModule.class)).findFriendList);
    }

    /**
     * Uploads contacts only when permission is AUTH, the server's check says an upload is needed
     * and none has happened yet; when permission is AUTH but these do not hold it only logs the
     * state.
     */
    private void uploadContacts2() {
        if (contactState.permissionState == CheckStatus.AUTH) {
            if (contactState.checkNeedUpload != null && contactState.checkNeedUpload.need && !contactState.hasUpload) {
                ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).uploadContacts();
            } else {
                MLog.info(TAG, "on contact permission auth ,but " + contactState);
            }
        }
    }

    /**
     * Facebook counterpart of uploadContacts2 with the same three conditions.
     */
    private void uploadFacebookFriends() {
        if (facebookState.permissionState == CheckStatus.AUTH) {
            if (facebookState.checkNeedUpload != null && facebookState.checkNeedUpload.need && !facebookState.hasUpload) {
                MLog.info(TAG, "start to request upload facebook");
                ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).uploadFacebookFriendList();
            } else {
                MLog.info(TAG, "onFacebookPermissionChange ,permission is auth,but checkupload = " + facebookState.checkNeedUpload);
            }
        }
    }

    /**
     * Used when re-authorising an expired Facebook link; the only outcome handled is a
     * duplicate-bind error, which offers to switch accounts.
     */
    private IThirdPartyAuthorizationCallBack authCallback = new IThirdPartyAuthorizationCallBack() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int errCode, Exception e) {
            if (errCode == ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).CODE_DUPLICATE_BIND) {
                //该FaceBook账号已被绑定
                showFacebookSwitchDialog();
            }
        }
    };

    /**
     * Used when binding Facebook for the first time; like authCallback it only reacts to the
     * duplicate-bind error code.
     */
    private IBindThirdPartyAccountCallBack bindCallback = new IBindThirdPartyAccountCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int errCode, Exception e) {
            if (errCode == ((PlatformPermissionModule)KvoModuleManager.getModule(PlatformPermissionModule.class)).CODE_DUPLICATE_BIND) {
                //该FaceBook账号已被绑定
                showFacebookSwitchDialog();
            }
        }
    };
    /**
     * Each CheckStatus field comes from PlatformPermissionModuleData and is shared with that
     * module; null means not fetched yet, and every reader checks for null.
     */
    private CheckStatus facebookState = null;
    private CheckStatus contactState = null;
    private CheckStatus locationState = null;
    private CheckStatus zaloState = null;
    /**
     * One scheduler per controller; it is given this controller as its LoadErrorListener.
     */
    private RequestScheduler scheduler = new RequestScheduler(this);
    /**
     * Static, so it is shared across controller instances; cleared after the first
     * loadFriendListData and set again by RequestScheduler.resetState.
     */
    public static boolean firstLoad = true;


    /**
     * Runs when the Facebook permission state changes. UNCHECK is ignored; otherwise the rows are
     * rebuilt, and when permission is AUTH but the cached server check says no upload is needed,
     * the server is asked again, while every other case goes to uploadFacebookFriends.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onFacebookPermissionChange(KvoEventIntent eventIntent) {
        if (facebookState == null || facebookState.permissionState == CheckStatus.UNCHECK) {
            return;
        }
        MLog.info(TAG, "onFacebookPermissionChange ,p:" + facebookState.permissionState);
        reloadFriendList(0);
        if (facebookState.permissionState == CheckStatus.AUTH && facebookState.checkNeedUpload != null && !facebookState.checkNeedUpload.need) {
            checkFacebookUpload();

        } else {
            uploadFacebookFriends();

        }
    }

    /**
     * Contact counterpart of onFacebookPermissionChange, except that upload handling runs only for
     * AUTH.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onContactPermissionChange(KvoEventIntent eventIntent) {
        if (contactState == null || contactState.permissionState == CheckStatus.UNCHECK) {
            return;
        }
        reloadFriendList(1);
        MLog.info(TAG, "onContactPermissionChange:" + contactState.permissionState);
        if (contactState.permissionState == CheckStatus.AUTH ) {
            if(contactState.checkNeedUpload != null && !contactState.checkNeedUpload.need) {
                checkContactUpload();
            }else {
                uploadContacts2();
            }
        }
    }

    /**
     * On AUTH it starts a location fix and marks location as uploaded, which fires
     * onUploadLocationEvent and schedules the fast fetch for nearby friends.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onLocationPermissionChange(KvoEventIntent eventIntent) {
        if (locationState == null || locationState.permissionState == CheckStatus.UNCHECK) {
            return;
        }
        reloadFriendList(2);
        MLog.info(TAG, "onLocationPermissionChange:" + locationState.permissionState);
        if (locationState.permissionState == CheckStatus.AUTH) {
            LocationHelper.location();
            locationState.setValue("hasUpload", true);
        }
    }

    /**
     * Rebuilds the rows on any checked Zalo state and marks Zalo as uploaded once AUTH; no upload
     * binding is made for Zalo, so that flag starts no fetch here.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onZaloPermissionChange(KvoEventIntent eventIntent) {
        if (zaloState == null || zaloState.permissionState == CheckStatus.UNCHECK) {
            return;
        }
        reloadFriendList(3);
        MLog.info(TAG, "onZaloPermissionChange:" + zaloState.permissionState);
        if (zaloState.permissionState == CheckStatus.AUTH ) {
            zaloState.setValue("hasUpload", true);
        }
    }


    /**
     * When the Facebook upload finishes, schedules a quick fetch for Facebook friends:
     * typedPolicy(0) runs 3 s later, with typedRetryPolicy(0) and longIntervalPolicy left beneath
     * it. Unlike contacts and location, it does not check hasFastCheck before scheduling.
     */
    @KvoMethodAnnotation(name = "hasUpload", sourceClass = CheckStatus.class)
    public void onUploadFBEvent(KvoEventIntent eventIntent) {
        if(facebookState == null){
            return;
        }
        boolean hasUpload = facebookState.hasUpload;
        MLog.info(TAG, "onUploadFBEvent hasUpload:"+hasUpload+" hasFastCheck:"+facebookState.hasFastCheck);

        if(hasUpload) {
            facebookState.hasFastCheck = true;
            scheduler.fbFastChecked = true;
            // Not immediate and not auto, so schedule posts the popped typedPolicy(0) after its
            // full 3000 ms interval.
            scheduler.schedule(false, false, RequestPolicy.longIntervalPolicy(), RequestPolicy.typedRetryPolicy(0), RequestPolicy.typedPolicy(0));
        }
    }

    /**
     * Same as onUploadFBEvent for contacts, type 1, but hasFastCheck limits it to the first upload
     * event on this CheckStatus.
     */
    @KvoMethodAnnotation(name = "hasUpload", sourceClass = CheckStatus.class)
    public void onUploadContactEvent(KvoEventIntent eventIntent) {
        if(contactState == null){
            return;
        }

        boolean hasUpload = contactState.hasUpload;
        MLog.info(TAG, "onUploadContactEvent hasUpload:"+hasUpload+" hasFastCheck:"+contactState.hasFastCheck);
        if(hasUpload && !contactState.hasFastCheck) {
            contactState.hasFastCheck = true;
            scheduler.contactFastChecked = true;
            scheduler.schedule(false, false, RequestPolicy.longIntervalPolicy(), RequestPolicy.typedRetryPolicy(1), RequestPolicy.typedPolicy(1));
        }
    }

    /**
     * Same scheme for nearby friends, type 2, started by onLocationPermissionChange setting
     * hasUpload.
     */
    @KvoMethodAnnotation(name = "hasUpload", sourceClass = CheckStatus.class)
    public void onUploadLocationEvent(KvoEventIntent eventIntent) {
        if(locationState == null){
            return;
        }

        boolean hasUpload = locationState.hasUpload;
        MLog.info(TAG, "onUploadLocationEvent hasUpload:"+hasUpload+" hasFastCheck:"+locationState.hasFastCheck);
        if(hasUpload && !locationState.hasFastCheck) {
            locationState.hasFastCheck = true;
            scheduler.locationFastChecked = true;
            scheduler.schedule(false, false, RequestPolicy.longIntervalPolicy(), RequestPolicy.typedRetryPolicy(2), RequestPolicy.typedPolicy(2));
        }
    }
    /**
     * Receives each new friend list from the module; a null new value becomes an empty list, so an
     * empty page is still built and the stats are still reported.
     */
    @KvoMethodAnnotation(name = "findFriendList", sourceClass = PlatformPermissionModuleData.class, thread = 1)
    public void onFindFriendList(KvoEventIntent eventIntent) {
        List<FindFriend> friends = (List<FindFriend>)eventIntent.caseNewValue(new ArrayList<FindFriend>());
        buildDisplayList(friends);
        reportFriendsStats(friends);
    }

    /**
     * Handles only inserts into the service's new-friend uid list. Example: position 3 and length
     * 2 take elements 3 and 4; uids not seen before are added and their rows marked, then the
     * service list is cleared.
     */
    @KvoMethodAnnotation(name = "mNewFriendsUids", sourceClass = NewFriendsData.class)
    public void onNewFriendsUpdate(KvoEventIntent eventIntent) {
        if(KvoListHelper.getNotifyType(eventIntent) != KvoListHelper.KvoListChangeType.KvoEventArg_Type_Insert){
            return;
        }
        List<Long> list = (List<Long>) eventIntent.newValue();
        KvoListHelper.NSRange nsRange = KvoListHelper.getNotifyRange(eventIntent);
        // The range comes from the KVO notification and indexes into the full list carried as its
        // new value.
        List<Long> subList = list.subList(nsRange.position, nsRange.position + nsRange.length);
        if(subList.isEmpty()){
            return;
        }

        for(Long value : subList){
            if(!newFriendUids.contains(value)){
                newFriendUids.add(value);
                markNewFriendByUid(value);
            }
        }
        ((IFriendServices) ServiceManagerProxy.getService(IFriendServices.class)).clearNewFriends();
    }

    /**
     * Every row the window shows, headers and ad included; indexes into this list are the window's
     * adapter positions.
     */
    private List<FindFriendItem> displayItems;

    /**
     * Permission and bind prompts for the ChannelData row; rebuilt on each build and also changed
     * by removeZaloGuide.
     */
    List<ChannelItem> channelItems = new ArrayList();

    /**
     * Builds every row under listLock: it splits friends into online, Hago and offline groups,
     * marks new friends, clears fast-check flags for types that arrived, adds the header rows,
     * channel prompts and an optional ad, then posts the result to the window on the main thread.
     */
    private void buildDisplayList(final List<FindFriend> friends) {
        synchronized (listLock) {

            boolean hasFewFriends = false;
            int count = 0;
            int iMatchedOnlineCount = 0;

            // A friend of type 3 goes to the Hago group whatever its online status; the others
            // split by isOnline.
            List<FriendItem> hagoFriendItems = new ArrayList();
            List<FriendItem> offlineItems = new ArrayList();
            List<FriendItem> onlineItems = new ArrayList();
            friendItems = new ArrayList();

            if (friends != null && !friends.isEmpty()) {
                UserInfoModule userInfoModule = (UserInfoModule) KvoModuleManager.getModule(UserInfoModule.class);
                boolean bHasMatchType = false;
                // A typed fast-fetch policy is current when channelType is not -1; seeing a friend
                // of that type means the fast polling has done its job.
                if (scheduler.currentPolicy != null && scheduler.currentPolicy.isUsable() && scheduler.currentPolicy.channelType != -1) {

                    bHasMatchType = true;
                }
                for (FindFriend friend : friends) {
                    if (friend.isOnline()) {
                        count++;
                    }

                    // The new flag is set on the shared FindFriend object, so the row,
                    // scrollToFirstNewFriend and the stats all read it from there.
                    if (newFriendUids.contains(friend.getUid())) {
                        friend.setNewFirend(true);
                    } else {
                        friend.setNewFirend(false);
                    }
                    RelationInfo relationInfo = ((IRelationService) getServiceManager().getService(IRelationService.class)).getRelationLocal(friend.getUid());

                    FriendItem friendItem = new FriendItem(friend, relationInfo);
                    if (friend.getType() == 3L) {
                        hagoFriendItems.add(friendItem);
                    } else if (!friend.isOnline()) {
                        offlineItems.add(friendItem);
                    } else {
                        onlineItems.add(friendItem);
                    }

                    // Stops after the first friend of the current policy's type; the counter never
                    // goes above 1.
                    if (bHasMatchType && iMatchedOnlineCount == 0) {
                        if (friend.getType() == scheduler.currentPolicy.channelType) {
                            MLog.info(TAG, "has match type data,clear fast request:" + scheduler.currentPolicy.channelType);
                            ++iMatchedOnlineCount;
                        }
                    }

                    // Data of a type has arrived, so the matching fast-check flag is cleared and
                    // loadFriendListData will not force an immediate retry for it; types 0, 1 and
                    // 2 map to Facebook, contacts and nearby.
                    switch ((int) friend.getType()) {
                        case 2:
                            scheduler.locationFastChecked = false;
                            break;
                        case 1:
                            scheduler.contactFastChecked = false;
                            break;
                        case 0:
                            scheduler.fbFastChecked = false;
                            break;
                    }
                }

                // Replaces the typed policies with the 10-minute longIntervalPolicy in auto mode,
                // so the next fetch waits out the rest of that interval.
                if (iMatchedOnlineCount != 0) {
                    scheduler.schedule(false, true, RequestPolicy.longIntervalPolicy());
                }
            }
            loadOnlineFriendsConfig();
            // The list counts as having few friends only after a successful fetch with fewer
            // online friends than the threshold. Example: threshold 5 and 3 online gives true;
            // with the default threshold of 0 it is always false.
            if (((PlatformPermissionModuleData) KvoModuleManager.getModuleData(PlatformPermissionModule.class)).friendsListStatus.isSuccess() && count < onlineNumThreshold) {
                hasFewFriends = true;
            }

            // Fixed header order: TypeSixItem, TypeNineItem, TypeTenItem when the create-group
            // test is in group A, then the guide header; the channel row follows and then the
            // friend rows.
            displayItems = new ArrayList<>();
            displayItems.add(new TypeSixItem());
            displayItems.add(new TypeNineItem());
            if (NAB.A.equals(NewABDefine.DISCOVER_PEOPLE_CREAT_GROUP.getTest())) {
                displayItems.add(new TypeTenItem());
                reportCreateGroupShow();
            }
            // guideHeader is kept across rebuilds so the guide state set asynchronously by
            // requestGuideType survives later list updates.
            if (guideHeader == null) {
                guideHeader = new ConnectState();
            }
            displayItems.add(new ConnectStateItem(guideHeader));

            // Only the first build after attach asks for a guide type, so the hasFewFriends value
            // used is the one from that first build.
            requestGuideType(hasFewFriends);

            channelItems.clear();
            if (RuntimeContext.sIsDebuggable) {
                MLog.info("FindFriendDebug", "mZaloState.permissionState = " + (null == zaloState ? "null" : zaloState.permissionState), new Object[0]);
            }
            // Zalo is added first when shown, which removeZaloGuide relies on by checking only
            // index 0.
            if (AccountUtil.isShowZaloBind() && null != zaloState && zaloState.permissionState == CheckStatus.UNAUTH) {
                channelItems.add(new ChannelItem(6));
            }
            if (locationState != null && locationState.permissionState == CheckStatus.UNAUTH) {
                channelItems.add(new ChannelItem(2));
            }

            if (!AccountUtil.hideFacebookBind()) {
                if (facebookState != null && facebookState.permissionState == CheckStatus.UNAUTH) {
                    MLog.info(TAG, "guide fb status:" + facebookState.permissionState);
                    channelItems.add(new ChannelItem(1));
                }

                if (facebookState != null && facebookState.permissionState == CheckStatus.EXPIRE) {
                    MLog.info(TAG, "guide fb status:" + facebookState.permissionState);
                    channelItems.add(new ChannelItem(4));
                }
            }

            if (contactState != null && contactState.permissionState == CheckStatus.UNAUTH) {
                channelItems.add(new ChannelItem(3));
            }

            // Only the Hago group is put into chat-session order; the online and offline groups
            // keep the order of the fetched list.
            sortBySessionOrder(hagoFriendItems);

            friendItems.addAll(onlineItems);
            friendItems.addAll(hagoFriendItems);
            friendItems.addAll(offlineItems);

            ChannelData channelData = new ChannelData();
            channelData.setChannelItems(channelItems);
            // The channel prompts start expanded only when there is at least one friend row.
            channelData.setExpanded(!FP.empty(friendItems));
            displayItems.add(new ChannelDataItem(channelData));
            displayItems.addAll(friendItems);

            IAdService iAdService = (IAdService) getServiceManager().getService(IAdService.class);
            int lineNumber = iAdService.getAdLineNumber(4);
            // -1 means no ad for placement 4; any other value is a row offset counted from the
            // first friend row.
            if (lineNumber != -1) {
                // ad position is counted from the first friend row
                int originLength = displayItems.size();
                int newLength = originLength - friendItems.size();

                // Header count plus offset, clamped to the list. Example: 5 header rows, 10
                // friends and offset 2 give index 7, after the second friend; offset 20 gives 25,
                // clamped to 15, the end.
                int targetIndex = lineNumber + newLength;
                if (targetIndex < 0) {
                    targetIndex = 0;
                }
                if (originLength < targetIndex) {
                    targetIndex = originLength;
                }
                TypeEightItem typeEightItem = new TypeEightItem();
                displayItems.add(targetIndex, typeEightItem);
            }

            // displayItems is captured by the posted Runnable through the field, so the window
            // shows whatever list is current when the Runnable runs.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (findFriendWindow != null) {
                        findFriendWindow.showItems(displayItems);
                        // The loading state finishes as successful only when the fetched list had
                        // at least one friend.
                        findFriendWindow.finishLoading(!(friends == null || friends.isEmpty()));
                    }
                }
            });
        }
    }

    /**
     * Login type 7 is the value bindZalo2 also sends as the Zalo login type.
     */
    private boolean isZaloLogin() {
        return AccountUtil.getUid() > 0 && AccountUtil.getsLoginType() == 7;
    }

    private boolean chatSessionsLoaded = false;
    private List<IChatSession> chatSessions = new ArrayList<>();

    /**
     * Reorders the given list in place to follow chatSessions order, with friends that have no
     * session kept after them in their old order. Example: sessions for uids [9, 4] and items [4,
     * 7, 9] give [9, 4, 7]. It does nothing until the first session list has arrived or when it is
     * empty.
     */
    private void sortBySessionOrder(List<FriendItem> normalFriendItems) {
        if (!chatSessionsLoaded) {
            return;
        }
        if (chatSessions.isEmpty()) {
            return;
        }
        if (normalFriendItems == null) {
            return;
        }
        List<FriendItem> tmpItems = new ArrayList<>();
        tmpItems.addAll(normalFriendItems);
        normalFriendItems.clear();
        for (IChatSession chatSessionInfo : chatSessions) {
            long id = chatSessionInfo.getUid();
            for (int i = 0; i < tmpItems.size(); i++) {
                FriendItem friendItem = tmpItems.get(i);
                if (friendItem.getFriendData().friend.getUid() == id) {
                    normalFriendItems.add(friendItem);
                    // Each matched item is removed from the working copy, so every friend is
                    // placed at most once even if its uid repeats in the sessions.
                    tmpItems.remove(i);
                    break;
                }
            }
        }
        normalFriendItems.addAll(tmpItems);
    }


    /**
     * Recommend-row actions by ActionItem type: 0 binds Facebook, 3 re-authorises an expired link,
     * 2 asks for contacts and 1 for location; other types do nothing. This numbering differs from
     * the one in onChannelClick.
     */
    @Override
    public void onRecommendClick(ActionItem id, int position) {
        if (!throttleClick()) {
            return;
        }
        if (id.type == 0) {
            bindFacebook2();
        } else if (id.type == 3) {
            authFacebookIfExpired();
        } else if (id.type == 2) {
            requestContactPermission();
        } else if (id.type == 1) {
            requestLocationPermission();
        }
    }

    /**
     * Asks the system for location; setting permissionState on the shared CheckStatus fires
     * onLocationPermissionChange, which rebuilds the rows and on AUTH starts the location upload.
     */
    private void requestLocationPermission() {
        PermissionHelper.requestLocationPermission(getActivity(), new IPermissionListener() {
            @Override
            public void onPermissionGranted(@NonNull String[] permissions) {
                if (locationState != null) {
                    locationState.setValue("permissionState", CheckStatus.AUTH);
                    //展示绑定成功
                    ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.tips_connect_success), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onPermissionDenied(@NonNull String[] permissions) {
                if (locationState != null) {
                    locationState.setValue("permissionState", CheckStatus.UNAUTH);
                }
            }
        }, true);
    }

    /**
     * Contact counterpart of requestLocationPermission; granting fires onContactPermissionChange,
     * which can start the contact upload.
     */
    private void requestContactPermission() {
        PermissionHelper.requestContactPermission(getActivity(), new IPermissionListener() {
            @Override
            public void onPermissionGranted(@NonNull String[] permissions) {
                if (contactState != null) {
                    contactState.setValue("permissionState", CheckStatus.AUTH);
                    //展示绑定成功
                    ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.tips_connect_success), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onPermissionDenied(@NonNull String[] permissions) {
                if (contactState != null) {
                    contactState.setValue("permissionState", CheckStatus.UNAUTH);
                }
            }
        });
    }

    /**
     * Guide-row actions by Guide type: 1 binds Facebook, 4 re-authorises, 3 contacts, 2 location,
     * and 0 opens the share list and reports an invite click.
     */
    @Override
    public void onGuideClick(Guide guide, int position) {
        if (!throttleClick()) {
            return;
        }
        if (guide.type == 1) {
            bindFacebook2();
        } else if (guide.type == 4) {
            authFacebookIfExpired();
        } else if (guide.type == 3) {
            requestContactPermission();
        } else if (guide.type == 2) {
            requestLocationPermission();
        } else if (guide.type == 0) {
            sendMessage(BaseMsgDef.MSG_SHARE_LIST);
            reportInviteClick();
        }
    }

    /**
     * Guests are sent to log in with Facebook instead of binding. Logged-in users bind when the
     * state is UNAUTH or re-authorise when it is EXPIRE, and any other state does nothing.
     */
    private void bindFacebook2() {
        if (facebookState == null) {
            return;
        }
        if (AccountUtil.isLoginByGuest()) {
            Message message = Message.obtain();
            message.what = BaseMsgDef.MSG_GUEST_LOGIN_WITH_TYPE;
            Bundle bundle = new Bundle();
            bundle.putInt("key_login_type", 1);
            bundle.putInt("key_login_source", 5);
            message.setData(bundle);
            sendMessage(message);
        } else {
            if (facebookState.permissionState == CheckStatus.UNAUTH) {
                ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).bindFacebook(bindCallback);
            } else if (facebookState.permissionState == CheckStatus.EXPIRE) {
                ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).authFacebook(authCallback);
            }
        }
    }

    /**
     * Acts only on EXPIRE; other states are ignored.
     */
    private void authFacebookIfExpired() {
        if (facebookState == null) {
            return;
        }
        if (facebookState.permissionState == CheckStatus.EXPIRE) {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).authFacebook(authCallback);
        }
    }

    /**
     * Throttled like the other clicks, then notifies IM_POP_SEARCH_FRIENDS_PAGE with the value 1
     * and reports the click.
     */
    @Override
    public void onStart() {
        if (!throttleClick()) {
            return;
        }
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationBaseDef.IM_POP_SEARCH_FRIENDS_PAGE, Integer.valueOf(1)));
        reportFindClick();
    }

    /**
     * Channel-prompt actions by ChannelItem type, matching the items buildDisplayList adds: 3
     * contacts, 2 location, 1 bind Facebook, 4 re-authorise Facebook, 6 bind Zalo.
     */
    @Override
    public void onChannelClick(ChannelItem item) {
        if (item == null) {
            return;
        }
        int type = item.getType();
        if (type == 3) {
            requestContactPermission();
        } else if (type == 2) {
            requestLocationPermission();
        } else if (type == 1) {
            bindFacebook2();
        } else if (type == 4) {
            authFacebookIfExpired();
        } else if (type == 6) {
            bindZalo2();
        }
    }

    /**
     * Passes position as the share channel to both the share message and the report;
     * pendingShareFlag is true only for the first call after attach.
     */
    @Override
    public void onItemExposed(int position) {
        if (!throttleClick()) {
            return;
        }

        sendMessage(BaseMsgDef.MSG_SHARE_FIND_FRIEND, position, 7, pendingShareFlag);
        pendingShareFlag = false;
        reportShareChannel(position);
    }

    /**
     * Marks the first row whose friend uid matches and refreshes it only when the flag actually
     * changes, so duplicate inserts cause no extra redraws.
     */
    private void markNewFriendByUid(long uid){
        if(friendItems==null){
            return;
        }
        for(FriendItem item : friendItems){
            FriendItemData itemData = item.getFriendData();
            FindFriend f = itemData.friend;
            if(f==null){
                continue;
            }

            if(f.getUid()==uid){
                if(!f.isNewFirend()){
                    f.setNewFirend(true);
                    refreshFriendItem(item);
                }
                break;
            }
        }
    }

    /**
     * Finds the row by indexOf in displayItems, so the position includes the header and ad rows,
     * then updates the floating new-friend hint.
     */
    private void refreshFriendItem(FriendItem item){
        if(displayItems==null || item==null){
            return;
        }

        int index = displayItems.indexOf(item);
        if(index < 0 || index >= displayItems.size()){
            return;
        }

        if(findFriendWindow!=null){
            findFriendWindow.notifyItemChangedAt(index);
        }

        refreshNewFriendHint();
    }

    /**
     * Removes the uid by value and clears the row's new flag; the window is told about index, the
     * adapter position that the click reported.
     */
    private void removeNewFriend(FriendItemData itemData, int index){
        if(itemData==null){
            return;
        }
        if(itemData.friend==null){
            return;
        }
        FindFriend f = itemData.friend;
        newFriendUids.remove(Long.valueOf(f.getUid()));
        f.setNewFirend(false);
        if(findFriendWindow!=null){
            findFriendWindow.notifyItemChangedAt(index);
        }
    }


    /**
     * Opens a chat with the friend using source 2, reports the click, then clears the new marker.
     */
    @Override
    public void onFriendClick(FriendItemData friendItemData, int index) {
        if (!throttleClick()) {
            return;
        }
        ImPageSourceData imPageSourceData = new ImPageSourceData(friendItemData.friend.getUid(), 2);
        if (ServiceManagerProxy.getService(ImService.class) != null) {
            ((ImService) ServiceManagerProxy.getService(ImService.class)).openImPage(imPageSourceData);
        }
        reportListClick(friendItemData.friend);

        removeNewFriend(friendItemData, index);
    }

    /**
     * Opens the friend's profile through a notification carrying a ProfileReportBean with source
     * 3, then clears the new marker.
     */
    @Override
    public void onFriendFollow(FriendItemData friendItemData, int index) {
        if (!throttleClick()) {
            return;
        }

        ProfileReportBean profileReportBean = new ProfileReportBean();
        profileReportBean.setUid(friendItemData.friend.getUid());
        profileReportBean.setShowSource(ProfileReportBean.ShowSource.getPlayWithFriends());
        profileReportBean.setSource(3);
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, profileReportBean));
        reportHeadClick(friendItemData.friend);

        removeNewFriend(friendItemData, index);
    }

    /**
     * Opens a chat like onFriendClick, reports only for friends whose onlineStatus is 1, then
     * clears the new marker.
     */
    @Override
    public void onFriendRemove(FriendItemData friendItemData, int index) {
        if (!throttleClick()) {
            return;
        }
        ImPageSourceData imPageSourceData = new ImPageSourceData(friendItemData.friend.getUid(), 2);
        if (ServiceManagerProxy.getService(ImService.class) != null) {
            ((ImService) ServiceManagerProxy.getService(ImService.class)).openImPage(imPageSourceData);
        }

        if (friendItemData.friend.getOnlineStatus() == 1) {
            reportOnlineFriendClick(friendItemData.friend);
        }
        removeNewFriend(friendItemData, index);
    }

    /**
     * Pull to refresh: before the first load it fetches at once with limitedPolicy; afterwards it
     * pops immediatePolicy, whose 0 ms interval also posts the fetch with no delay.
     */
    @Override
    public void onRefresh() {
        if (firstLoad) {
            scheduler.schedule(true, false, RequestPolicy.longIntervalPolicy(), RequestPolicy.limitedPolicy());
        } else {
            scheduler.schedule(false, false, RequestPolicy.longIntervalPolicy(), RequestPolicy.immediatePolicy());
        }
    }

    /**
     * Accepts a click only when more than 300 ms have passed since the last accepted one. Math.abs
     * also lets a click through when the clock has moved backward by more than 300 ms.
     */
    private boolean throttleClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) > 300) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Stores the floating switch state in the static popOpenEnabled, which later guide headers
     * copy into setConnected, and reports it as 1 for open and 2 for closed.
     */
    @Override
    public void onFloatVisibilityChanged(boolean isOpen) {
        popOpenEnabled = isOpen;
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223")
                .put("function_id", "click_pop")
                .put("pop_open_type", isOpen ? "1" : "2"));
    }

    public static boolean popOpenEnabled = true;

    @Override
    public void onInviteClick() {
        sendMessage(MsgGameDefProvider.SELECT_SAMESCREEN);
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("function_id", "game_with_friend"));
    }


    /**
     * Opens channel creation with source PLAY_WITH_FRIENDS and an empty first argument, then
     * reports the click.
     */
    @Override
    public void onReload() {
        CreateChannelParams params = CreateChannelParams.obtain("", CreateChannelParams.From.PLAY_WITH_FRIENDS);
        ChannelCreatorControllerEnter.INSTANCE.go(params, true);
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023771").put("function_id", "discover_people_play_together_click"));
    }

    /**
     * True from attach until the first onItemExposed, which passes it with the share message and
     * then clears it.
     */
    private boolean pendingShareFlag;

    /**
     * Lets the share service pick channels for this page, which it identifies through getPageName.
     */
    @Override
    public List<BaseShareChannel> getShareChannels() {
        IIntlShareService shareService = (IIntlShareService) getServiceManager().getService(IIntlShareService.class);
        List<BaseShareChannel> channels = shareService.getChannelsByPage(this);
        return channels;
    }

    /**
     * Row model for the guide header, created once and changed in place by the guide-type
     * callback.
     */
    private ConnectState guideHeader;
    /**
     * Keeps requestGuideType to one request per attach.
     */
    private boolean guideRequested;
    private int onlineNumThreshold = 0;
    /**
     * Last guide variant shown: 0 none, 1 and 2 server types, 3 first entries, 4 few friends;
     * reportGuidePopType converts it.
     */
    private int guideType = 0;

    /**
     * One step of the fetch timing: delay before the fetch, number of runs left with -1 for no
     * limit, a limit that must be positive, and an optional channelType that marks a typed fast
     * fetch.
     */
    static class RequestPolicy {
        /**
         * 60 s interval, one run, limit 30.
         */
        static RequestPolicy defaultPolicy() {
            return new RequestPolicy(60 * 1000, 1, 30);
        }

        /**
         * 10 min interval with unlimited runs; placed at the bottom of most stacks as the fallback
         * after the shorter policies.
         */
        static RequestPolicy longIntervalPolicy() {
            return new RequestPolicy(10 * 60 * 1000, -1, 60);
        }

        /**
         * -1 means untyped; buildDisplayList compares any other value with FindFriend types.
         */
        int channelType = -1;

        /**
         * 3 s delay and one run for a given friend type.
         */
        static RequestPolicy typedPolicy(int channelType) {
            return new RequestPolicy(3000, 1, 60, channelType);
        }

        /**
         * Like typedPolicy but with four runs, kept beneath it on the stack.
         */
        static RequestPolicy typedRetryPolicy(int channelType) {
            return new RequestPolicy(3000, 4, 60, channelType);
        }

        /**
         * 60 s interval, one run, limit 60.
         */
        static RequestPolicy limitedPolicy() {
            return new RequestPolicy(60 * 1000, 1, 60);
        }

        /**
         * No delay, one run, limit 60.
         */
        static RequestPolicy immediatePolicy() {
            return new RequestPolicy(0, 1, 60);
        }

        long intervalMs;
        int remainingRuns;
        int limit;

        RequestPolicy(long intervalMs, int remainingRuns, int limit) {
            this.intervalMs = intervalMs;
            this.remainingRuns = remainingRuns;
            this.limit = limit;
        }

        RequestPolicy(long intervalMs, int remainingRuns, int limit, int channelType) {
            this.intervalMs = intervalMs;
            this.remainingRuns = remainingRuns;
            this.limit = limit;
            this.channelType = channelType;
        }

        /**
         * Usable while runs remain or are unlimited, limit is positive and the interval is not
         * negative. Example: remainingRuns 1 is usable; after consume it is 0 and no longer
         * usable.
         */
        public boolean isUsable() {
            return (remainingRuns == -1 || remainingRuns > 0) && limit > 0 && intervalMs >= 0;
        }

        /**
         * Unlimited policies are never used up; others lose one run per call.
         */
        public void consume() {
            if (remainingRuns != -1) {
                remainingRuns--;
            }
        }
    }

    /**
     * Times the friend-list fetches. schedule pushes the given policies, makes the last usable one
     * current and posts retryTask after a delay based on it; hasPendingPolicy and cancelPending
     * read and clear that state under lock.
     */
    static class RequestScheduler {
        RequestScheduler(LoadErrorListener listener) {
            this.listener = listener;
        }

        LoadErrorListener listener;
        /**
         * 0 at start and after resetState, so the first automatic schedule finds more than an
         * interval has passed and posts at once.
         */
        long lastRequestTime = 0;

        Stack<RequestPolicy> policyStack = new Stack();
        /**
         * Policy whose timing is in use; null after cancelPending, which hasPendingPolicy reports
         * as nothing pending.
         */
        RequestPolicy currentPolicy;

        /**
         * Set when a platform finishes uploading and a typed fast fetch starts; cleared when that
         * type's data arrives or after loadFriendListData forces a retry.
         */
        private boolean fbFastChecked;
        private boolean contactFastChecked;
        private boolean locationFastChecked;

        /**
         * Replaces any earlier schedule. Three modes: immediate posts with no delay, auto waits
         * only for what is left of the interval since lastRequestTime, and the default waits the
         * full interval. Example: auto with a 60000 ms interval and 20000 ms passed posts after
         * 40000 ms.
         */
        void schedule(boolean immediate, boolean auto, RequestPolicy... policies) {
            synchronized (lock) {
                cancelPending();
                if (policies == null || policies.length == 0) {
                    return;
                }
                // Arguments are pushed in order, so the last usable one is popped first and the
                // earlier ones wait beneath it. Example: longIntervalPolicy, typedRetryPolicy(1),
                // typedPolicy(1) makes typedPolicy(1) current.
                for (RequestPolicy policy : policies) {
                    if (policy != null && policy.isUsable())
                        policyStack.push(policy);
                }
                // At least one usable policy must be passed, since popping an empty Stack throws
                // EmptyStackException; every call in this class passes usable policies.
                currentPolicy = policyStack.pop();
                if (currentPolicy == null) {
                    return;
                }
                // With the socket down nothing is posted but currentPolicy stays set, so
                // onWsConnected finds it pending and posts it. The listener hears an error only
                // when the device has no network at all.
                if (!ProtoManager.getInstance().isWSConnected()) {
                    if (listener != null && !NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext))
                        listener.onLoadError();
                    return;
                }
                if (immediate) {
                    postTask(0);
                } else if (auto) {
                    long timePass = System.currentTimeMillis() - lastRequestTime;
                    if (timePass > currentPolicy.intervalMs) {
                        postTask(0);
                    } else {
                        postTask(currentPolicy.intervalMs - timePass);
                    }
                } else {
                    postTask(currentPolicy.intervalMs);
                }
            }
        }

        /**
         * Clears the current policy and the stack and removes the queued task; it runs first in
         * every schedule call.
         */
        private void cancelPending() {
            currentPolicy = null;
            policyStack.clear();
            YYTaskExecutor.removeTask(retryTask);
        }

        /**
         * A single Runnable reused for every post, so removeTask can always find and drop the
         * queued copy.
         */
        private Runnable retryTask = new LoadNextFindFriendsTask(this);
        final Object lock = new Object();

        /**
         * Used on account change; firstLoad is the outer class's static flag.
         */
        private void resetState() {
            lastRequestTime = 0;
            firstLoad = true;
            cancelPending();
        }

        /**
         * Removing before executing keeps at most one retryTask queued, so repeated posts move the
         * fetch instead of stacking fetches.
         */
        synchronized void postTask(long delay) {
            YYTaskExecutor.removeTask(retryTask);
            YYTaskExecutor.execute(retryTask, delay);
        }

        /**
         * Checks under lock that the current policy exists and is still usable, so a fully used
         * policy counts as nothing pending.
         */
        boolean hasPendingPolicy() {
            boolean available;
            synchronized (lock) {
                available = currentPolicy != null && currentPolicy.isUsable();
            }
            return available;
        }
    }

    /**
     * Page key passed to the share service in getShareChannels.
     */
    @Override
    public String getPageName() {
        return "new_play_with_friends";
    }

    /**
     * Marks as seen every friend row from the first one down to the scrolled position, then
     * updates the hint. Example: 5 non-friend rows, 10 friends and position 7 give selectCount 2,
     * so friends 0, 1 and 2 are marked.
     */
    @Override
    public void onScrolled(int position) {
        if (friendItems == null) {
            return;
        }
        if (displayItems == null) {
            return;
        }
        // Counts every row that is not a friend row, the headers and any ad row alike.
        int headHolder = displayItems.size() - friendItems.size();
        if (position < headHolder) {
            return;
        }

        int selectCount = position - headHolder;
        for (int i = 0; i <= selectCount; ++i) {
            if (i < friendItems.size()) {
                FriendItem item = friendItems.get(i);
                FriendItemData data = item.getFriendData();
                data.selected = true;
            }
        }
        refreshNewFriendHint();
    }

    /**
     * Loads ad placement 4 into adContainer; success shows the outer container at full width and
     * content height, and closing the ad shrinks it to 0 by 0 without hiding it.
     */
    @Override
    public void bindHeaderViews(final ViewGroup container, ViewGroup adContainer) {
        IAdService iAdService = (IAdService) getServiceManager().getService(IAdService.class);
        iAdService.loadAd(4, adContainer, new IAdCallback() {
            @Override
            public void onAdLoadSuccess(AdEntity sdkAdEntity) {
                if (container != null) {
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    container.setLayoutParams(lp);
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String errMessage) {

            }

            @Override
            public void onAdClickClose() {
                super.onAdClickClose();
                if (container != null) {
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    lp.width = 0;
                    lp.height = 0;
                    container.setLayoutParams(lp);
                }
            }
        });
    }


    /**
     * Scrolls to the first friend in row order that is new and not yet marked seen; the index
     * comes from displayItems, so header and ad rows are counted.
     */
    public void scrollToFirstNewFriend() {
        if (displayItems == null) {
            return;
        }

        if (friendItems == null) {
            return;
        }

        FriendItem firstNewFriendItem = null;
        for (FriendItem item : friendItems) {
            FriendItemData data = item.getFriendData();
            if (data != null) {
                if (!data.selected && data.friend.isNewFirend()) {
                    firstNewFriendItem = item;
                    break;
                }
            }
        }

        if (firstNewFriendItem == null) {
            return;
        }

        int index = displayItems.indexOf(firstNewFriendItem);
        if (index < 0 || index >= displayItems.size()) {
            return;
        }

        if (findFriendWindow != null) {
            findFriendWindow.scrollToPosition(index);
        }
    }

    /**
     * Shows the floating hint only while hasNewFriendUnread is true.
     */
    public void refreshNewFriendHint() {
        if (findFriendWindow != null) {
            findFriendWindow.setFloatVisible(hasNewFriendUnread());
        }
    }

    /**
     * True when some friend row is new and not yet seen; it returns false at once when there are
     * no rows or no new-friend uids.
     */
    public boolean hasNewFriendUnread() {
        if (friendItems == null || friendItems.isEmpty()) {
            return false;
        }

        if (newFriendUids.isEmpty()) {
            return false;
        }

        for (int i = friendItems.size() - 1; i >= 0; --i) {
            FriendItem item = friendItems.get(i);
            FriendItemData data = item.getFriendData();
            if (data != null) {
                if (!data.selected && data.friend.isNewFirend()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only when the window exists and is on top, so toasts and reloads do not happen while
     * another window covers it.
     */
    private boolean isCurrentWindow() {
        return findFriendWindow != null && mWindowMgr.getCurrentWindow() == findFriendWindow;
    }

    /**
     * Called by the scheduler while it holds its lock, possibly off the main thread, so the toast
     * is posted to the main thread and only while the page is on top.
     */
    @Override
    public void onLoadError() {
        if (isCurrentWindow()) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(mContext, R.string.check_network_and_retry, Toast.LENGTH_SHORT);
                }
            });
        }

    }


    /**
     * Shown after a duplicate-bind error; the choice is handled by FacebookSwitchDialogListener,
     * which gets this controller.
     */
    final void showFacebookSwitchDialog() {
        OkCancelDialog dialog = new OkCancelDialog(ResourceUtils.getString(R.string.facebook_switch_account), ResourceUtils.getString(com.yy.appbase.R.string.contact_dialog_ok), ResourceUtils.getString(com.yy.appbase.R.string.contact_dialog_cancel), true, new FacebookSwitchDialogListener(this));
        DialogLinkManager dialogLinkManager = new DialogLinkManager(mContext);
        dialogLinkManager.showDialog(dialog);
    }

    private void reportFindFriendEvent(String funcId) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("page_id", "find_friends").put("function_id", funcId));
    }

    private void reportCreateGroupShow() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023771").put("function_id", "discover_people_play_together_show"));
    }

    private void reportOnlineFriendClick(FindFriend findFriend) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("page_id", "find_friends").put("function_id", "online_friends_click").put("friend_type", friendTypeJson(findFriend)).put("uid", String.valueOf(findFriend.getUid())));
    }

    /**
     * Builds the friend_type JSON for click reports. Example: type 1, online 1, bHagoFriend 0 give
     * {"source":"contacts","online":1,"add_flag":0}. A null friend gives an empty string.
     */
    private String friendTypeJson(FindFriend findFriend) {
        if (findFriend != null) {
            JsonObject json = new JsonObject();
            long type = findFriend.getType();
            // Types 0, 1 and 2 map to fb, contacts and nearby, and any other type falls back to
            // hago_friend before the overrides below.
            String source = type == 0 ? "fb" : type == 1 ? "contacts" : type == 2 ? "nearby" : "hago_friend";
            // Types 5 and 6 replace the fallback, so they report inviter and invitee.
            if (type == 5) source = "inviter";
            if (type == 6) source = "invitee";
            json.addProperty("source", source);
            json.addProperty("online", findFriend.getOnlineStatus() == 1 ? 1 : 0);
            json.addProperty("add_flag", findFriend.getbHagoFriend() == 1 ? 1 : 0);
            return json.toString();
        }
        return "";
    }

    /**
     * Asks the server once per attach for the guide type and sets up guideHeader from it. Order of
     * choice: server type 1, then type 2, then the first entries of the page, then few online
     * friends, otherwise the guide is turned off. Errors leave the header unchanged.
     */
    private void requestGuideType( boolean hasFewFriends ) {
        // Set before the request goes out, so rebuilds while it is in flight do not send another;
        // onWindowAttach clears it.
        if(guideRequested) return;
        guideRequested = true;

        ((IUserInfoService)getServiceManager().getService(IUserInfoService.class)).getFindFriendGuideType(AccountUtil.getUid(), new OnGetGuideTypeCallback() {
            @Override
            public void onGetGuideTypeSuccess(int type) {
                if (guideHeader == null) {
                    return;
                }

                // Server types 1 and 2 win over the local rules; both copy the current
                // popOpenEnabled into the connected state.
                if (type == 1) {
                    guideType = 1;
                    guideHeader.setConnected(popOpenEnabled);
                    guideHeader.setEnabled(true);
                    guideHeader.setTips(ResourceUtils.getString(R.string.tips_share_pk_game_guide));
                } else if (type == 2) {
                    guideType = 2;
                    guideHeader.setEnabled(true);
                    guideHeader.setConnected(popOpenEnabled);
                    guideHeader.setTips(ResourceUtils.getString(R.string.tips_share_single_game_guide));
                } else if(firstEnterTimes < 3){

                    // Reached in the first two page entries, while firstEnterTimes is still below
                    // 3.
                    guideType = 3;
                    guideHeader.setConnected(popOpenEnabled);
                    guideHeader.setEnabled(true);
                    guideHeader.setTips(ResourceUtils.getString(R.string.face_pk_guide));
                }else if(hasFewFriends){

                    // hasFewFriends comes from the first build after attach, the one that sent
                    // this request.
                    guideType = 4;
                    guideHeader.setEnabled(true);
                    guideHeader.setConnected(popOpenEnabled);
                    guideHeader.setTips(ResourceUtils.getString(R.string.invite_friends_guide));
                }else {
                    // A disabled header hides the guide row's content; type 0 is still reported.
                    guideType = 0;
                    guideHeader.setEnabled(false);
                }
                // guideHeader is already in displayItems, so a redraw is enough to show the
                // change.
                if (findFriendWindow != null) {
                    findFriendWindow.notifyItemsChanged();
                }
                reportGuidePopType(guideType);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponseError(int code, String msg, String msgKey) {
            }
        });

    }

    private void reportFindClick() {
        reportFindFriendEvent("friends_find_click");
    }

    private void reportListClick(FindFriend friend) {
        if (friend != null)
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("page_id", "find_friends").put("function_id", "list_click").put("friend_type", friendTypeJson(friend)).put("uid", String.valueOf(friend.getUid())));
    }

    private void reportHeadClick(FindFriend friend) {
        if (friend != null)
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("page_id", "find_friends").put("function_id", "head_click").put("friend_type", friendTypeJson(friend)).put("uid", String.valueOf(friend.getUid())));

    }

    private void reportInviteClick() {
        reportFindFriendEvent("invite_click");
    }

    private void reportHaveAddFriends(){
        reportFindFriendEvent("have_add_friends");
    }

    private void reportShareChannel(int channelId) {
        if (channelId == 11) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023801").put("function_id", "3").put("page_id", "7"));
        } else {
            String channel = ShareChannelIdDef.getReportChannel(channelId);
            if (StringUtils.isNotEmpty(channel)) {
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023801").put("function_id", "1").put("page_id", "7").put("share_channel", channel));
            }
        }
    }

    /**
     * Turns the guide variant into the reported pop_type: 0 to 1, 1 to 4, 2 to 5, 3 to 3, 4 to 2;
     * any other value sends nothing.
     */
    private void reportGuidePopType(int guideType) {
        int pop_type = -1;
        switch (guideType) {
            case 0:
                pop_type = 1;
                break;
            case 1:
                pop_type = 4;
                break;
            case 2:
                pop_type = 5;
                break;
            case 3:
                pop_type = 3;
                break;
            case 4:
                pop_type = 2;
                break;
            default:
        }
        if (pop_type > 0) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("page_id", "find_friends").put("pop_type", "" + pop_type));
        }
    }

    /**
     * Counts online and offline friends by source on a background task and sends one show event
     * with the counts and the bind state. The list is copied first so later changes on the
     * caller's side do not affect the counting.
     */
    private void reportFriendsStats(List<FindFriend> friends) {
        if (null == friends)
            friends = new ArrayList();
        final List<FindFriend> friendsCopy = new ArrayList(friends);
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int fbOnlineNum = 0;
                int contactOnlineNum = 0;
                int nearbyOnlineNum = 0;
                int hagoOnlineNum = 0;
                int fbOfflineNum = 0;
                int contactOfflineNum = 0;
                int newFriendNum = 0;
                if (!(null == friendsCopy || friendsCopy.isEmpty())) {
                    boolean firstReport = true;
                    for (FindFriend friend : friendsCopy) {
                        // have_add_friends is sent for the first friend and then for each
                        // following friend as long as the previous one had bHagoFriend set.
                        // Example: flags 1, 1, 0, 1 send it three times.
                        if (firstReport) {
                            firstReport = friend.getbHagoFriend() == 0 ? false : true;
                            reportHaveAddFriends();
                        }
                        long type = friend.getType();
                        boolean online = friend.getOnlineStatus() == 1;
                        // Facebook and contact friends are counted as online or offline; nearby
                        // and Hago friends are counted only when online.
                        if (type == 0L) {
                            if (online) {
                                ++fbOnlineNum;
                            } else {
                                ++fbOfflineNum;
                            }
                        } else if (type == 1L) {
                            if (online) {
                                ++contactOnlineNum;
                            } else {
                                ++contactOfflineNum;
                            }
                        } else if (type == 2L && online) {
                            ++nearbyOnlineNum;
                        } else if (type == 3L && online) {
                            ++hagoOnlineNum;
                        }

                        if (friend.isNewFirend()) {
                            ++newFriendNum;
                        }
                    }
                }

                // Facebook counts as bound, and contacts as authorised, when the server says no
                // upload is needed or permission is AUTH; location counts only with AUTH. These
                // fields are read on the background thread.
                boolean bindFacebook = facebookState != null && ((facebookState.checkNeedUpload != null && !facebookState.checkNeedUpload.need) || facebookState.permissionState == CheckStatus.AUTH);
                boolean authContact = contactState != null && ((contactState.checkNeedUpload != null && !contactState.checkNeedUpload.need) || contactState.permissionState == CheckStatus.AUTH);
                boolean authLocation = locationState != null && locationState.permissionState == CheckStatus.AUTH;
                JsonObject friendsNumJSON = new JsonObject();
                friendsNumJSON.addProperty("fb_online", fbOnlineNum);
                friendsNumJSON.addProperty("contact_online", contactOnlineNum);
                friendsNumJSON.addProperty("nearby_online", nearbyOnlineNum);
                friendsNumJSON.addProperty("hago_online", hagoOnlineNum);
                friendsNumJSON.addProperty("fb_offline", fbOfflineNum);
                friendsNumJSON.addProperty("contact_offline", contactOfflineNum);
                friendsNumJSON.addProperty("new_friend", newFriendNum);
                JsonObject stateIdJSON = new JsonObject();
                stateIdJSON.addProperty("bind_fb", bindFacebook ? 1 : 0);
                stateIdJSON.addProperty("auth_contact", authContact ? 1 : 0);
                stateIdJSON.addProperty("auth_location", authLocation ? 1 : 0);
                String state = stateIdJSON.toString();
                String friendsNum = friendsNumJSON.toString();
                MLog.info(TAG, "report data func:" + state + " friendsNum:" + friendsNum);
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025223").put("page_id", "find_friends").put("state_id", state).put("friends_num", friendsNum).put("function_id", "show"));
            }
        });
    }

    /**
     * Does nothing when already logged in with Zalo. Guests are sent to log in with type 7 and
     * source 6; others bind Zalo and drop the Zalo prompt once binding succeeds.
     */
    private void bindZalo2() {
        if (isZaloLogin()) {
            return;
        }
        if (AccountUtil.isLoginByGuest()) {
            Message message = Message.obtain();
            message.what = BaseMsgDef.MSG_GUEST_LOGIN_WITH_TYPE;
            Bundle bundle = new Bundle();
            bundle.putInt("key_login_type", 7);
            bundle.putInt("key_login_source", 6);
            message.setData(bundle);
            MsgDispatcher.getInstance().sendMessage(message);
        } else {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).bindZalo(new IBindThirdPartyAccountCallBack() {
                @Override
                public void onSuccess() {
                    removeZaloGuide();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(int errCode, Exception e) {
                }
            });
        }
    }

    /**
     * buildDisplayList puts the Zalo prompt at index 0 when it is shown, so only that slot is
     * checked; the list is changed in place and the window is asked to redraw.
     */
    private void removeZaloGuide() {
        if (channelItems.size() >= 1 && channelItems.get(0).getType() == 6) {
            channelItems.remove(0);
            if (findFriendWindow != null) {
                findFriendWindow.notifyItemsChanged();
            }
        }
    }
}
