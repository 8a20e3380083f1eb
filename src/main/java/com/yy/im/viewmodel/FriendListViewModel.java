/*
 * Builds the current user's contact list. onFriendsList receives the friend list requested from
 * IFriendServices through a Kvo binding, replaces friendUids and answers queued relationship
 * checks. When friends exist, it also loads all stored IM messages so that splitFriendsByMessages
 * can mark friends with recent two-way chats. buildFriendItems lays out a title, a public chat
 * entry, those new friends, a blank divider and the rest, and posts them to friendItemsLiveData.
 * An online-status LiveData for the same uids updates the items in place, and a joined-channel
 * lookup adds or removes a create-room row. The friendsLoaded and loadingFriends flags gate
 * loading and reset on account change.
 */
package com.yy.im.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.safelivedata.SafeLiveData;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.base.env.RuntimeContext;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.hiyo.relation.base.friend.data.FriendInfo;
import com.yy.hiyo.relation.base.friend.data.FriendInfoList;
import com.yy.im.R;
import com.yy.im.interfaces.FriendStatusCallback;
import com.yy.im.interfaces.ObservableListCallback;
import com.yy.im.model.BlankListItem;
import com.yy.im.model.ContactItem;
import com.yy.im.model.CreateRoomItem;
import com.yy.im.model.FriendListItem;
import com.yy.im.model.TextListItem;
import com.yy.im.msg.ImNotificationDef;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Title: 好友列表
 */
public class FriendListViewModel extends BizViewModel {

    /**
     * Rows shown by the list UI. Structural changes publish a new list object, while online status
     * edits the current items in place and sets the same list again.
     */
    private MutableLiveData<List<ContactItem>> friendItemsLiveData = new SafeLiveData<>();

    /**
     * Refilled with the latest friends each time a list is published; getFriendInfos hands out
     * this same object, so callers see it fill later.
     */
    private ObservableList<FriendInfo> friendInfos = new ObservableArrayList<>();

    /**
     * Uids from the latest friend list. Relationship checks test membership here, and the callback
     * added in the constructor forwards changes to FriendListObservers.
     */
    private ObservableList<Long> friendUids = new ObservableArrayList<>();

    /**
     * Set once a friend list arrives; it keeps loadFriends from requesting again until
     * onLoginAccountChanged clears it.
     */
    private boolean friendsLoaded = false;

    /**
     * True from the moment loadFriends sends a request until onFriendsList runs, so repeated calls
     * in between send nothing more.
     */
    private boolean loadingFriends = false;

    // 缓存发起异步请求的callbacks, 当拉取友列关系成功后会把相应的回调then给请求方
    private final List<FriendCallbackRequest> pendingCallbacks = new ArrayList<>();

    /**
     * Weak references so that registration doesn't keep an observer alive; cleared entries are
     * dropped whenever the list is walked.
     */
    private final List<WeakReference<FriendListObserver>> friendObservers = new ArrayList<>();

    // 创建房间 item
    private final CreateRoomItem createRoomItem = new CreateRoomItem();

    // 是否需要显示创建房间 item, 只有具有单人频道的权限才允许显示
    private boolean showCreateRoomItem = false;

    // 6个月没有聊天记录则判为不活跃好友，
    private static final long inactiveThresholdMillis = TimeUtils.MONTHS.toMillis(6);


    private FriendInfoList friendInfoList;

    /**
     * The online-status source currently observed with observeForever. It is replaced, with the
     * old observer removed, each time a non-empty friend list arrives.
     */
    @Nullable
    private LiveData<Map<Long, UserOnlineDBBean>> onlineStatusSource = null;

    /**
     * Statuses are merged across updates, so a uid missing from one update keeps its earlier
     * status until that status is more than ten minutes old.
     */
    private final Map<Long, UserOnlineDBBean> onlineStatusMap = new HashMap<>();

    private final Observer<Map<Long, UserOnlineDBBean>> onlineStatusObserver = statusMap -> updateOnlineStatus(statusMap);


    public FriendListViewModel(@NonNull Application application) {
        super(application);
        // 注册需要的通知
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_CHECK_RELATIONSHIP, this);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_STARTUP_FINISHED_AFTER_3_SECONDS, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_UNREGISTER_FRIEND_LIST_CALLBACK, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_NEW_FRIENDS_MSG, this);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_SUCCESS, this);

        // Starts with an empty list so observers get a non-null value before any friends are
        // loaded.
        friendItemsLiveData.setValue(new ArrayList<ContactItem>());
        friendUids.addOnListChangedCallback(new ObservableListCallback<ObservableList<Long>>() {
            @Override
            public void onListChanged(ObservableList<Long> sender) {
                notifyUidListChanged();
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the five notifications registered in the constructor are removed here;
        // CHANNEL_CREATE_SUCCESS is paired with onInit and onDetach.
        NotificationCenter.getGlobalInstance().unregister(ImNotificationDef.IM_CHECK_RELATIONSHIP, this);
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.N_STARTUP_FINISHED_AFTER_3_SECONDS, this);
        NotificationCenter.getGlobalInstance().unregister(ImNotificationDef.IM_UNREGISTER_FRIEND_LIST_CALLBACK, this);
        NotificationCenter.getGlobalInstance().unregister(ImNotificationDef.IM_RECEIVE_NEW_FRIENDS_MSG, this);
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.N_LOGIN_SUCCESS, this);
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification.id == ImNotificationDef.IM_CHECK_RELATIONSHIP) {
            if (notification.extObj instanceof FriendCallbackRequest) {
                registerFriendsCallback((FriendCallbackRequest) notification.extObj);
            }
        } else if (notification.id == NotificationDef.N_STARTUP_FINISHED_AFTER_3_SECONDS) {
            // Startup and login both call loadFriends, which does nothing if friends are already
            // loaded or being loaded.
            loadFriends();
        } else if (notification.id == ImNotificationDef.IM_RECEIVE_NEW_FRIENDS_MSG) {
        } else if (notification.id == ImNotificationDef.IM_UNREGISTER_FRIEND_LIST_CALLBACK) {
            if (notification.extObj instanceof FriendListObserver) {
                unregisterFriendListObserver((FriendListObserver) notification.extObj);
            }
        } else if (notification.id == NotificationDef.N_LOGIN_SUCCESS) {
            MLog.info("FriendListViewModel", "N_LOGIN_SUCCESS loadfriends");
            loadFriends();
        } else if (notification.id == NotificationIdDef.CHANNEL_CREATE_SUCCESS) {
            // A channel was created, so the joined channels are fetched again to decide whether
            // the create-room row shows.
            checkCreateRoomPermission();
        }
    }

    /**
     * 更新创建房间的 Item
     */
    private void refreshCreateRoomItem() {
        // Works only on a non-empty list, so nothing changes before the first friend list is
        // published. When a change is needed, a new list is posted instead of editing the current
        // one; adding puts the row first, ahead of the title.
        List<ContactItem> friendItems = friendItemsLiveData.getValue();
        if (friendItems != null && !friendItems.isEmpty()) {
            if (showCreateRoomItem) {
                if (!friendItems.contains(createRoomItem)) {
                    List<ContactItem> temp = new ArrayList<>();
                    temp.add(createRoomItem);
                    temp.addAll(friendItems);
                    friendItemsLiveData.postValue(temp);
                }
            } else {
                if (friendItems.contains(createRoomItem)) {
                    List<ContactItem> temp = new ArrayList<>(friendItems);
                    temp.remove(createRoomItem);
                    friendItemsLiveData.postValue(temp);
                }
            }
            // 接入曝光
            if (friendItems.contains(createRoomItem)) {
                // The check above reads friendItems, the list as it stood before any post, so the
                // show event is reported when that list already contained the row.
                HiidoEvent event = HiidoEvent.obtain().eventId("20028823").put("function_id", "contacter_create_channel_but_show");
                HiidoStatis.reportEvent(event);
            }

        }
    }

    /**
     * 拉取当前用户加入的房间， 检测是否为权限房间
     */
    private void checkCreateRoomPermission() {
        MLog.info("FriendListViewModel", "checkCreateRoomPermiss permiss");
        // The callback decides the create-room flag from the joined channels. On error the flag
        // keeps its old value and the list is not touched.
        IChannelCenterService centerService = (IChannelCenterService) ServiceManagerProxy.getService(IChannelCenterService.class);
        centerService.getMyJoinedChannels(new IChannelCenterService.IGetMyJoinedChannelsCallBack() {
            @Override
            public void onSuccess(ArrayList<MyJoinChannelItem> joinChannels) {
                boolean isLimitRoomType = false;
                if (!FP.empty(joinChannels)) {
                    for (MyJoinChannelItem item : joinChannels) {
                        // A channel counts only when its role type is 15 and its plugin data is
                        // missing or has plugin id "base", and one match is enough. For example, a
                        // single such channel makes isLimitRoomType true, so showCreateRoomItem
                        // becomes false and the row is removed.
                        if (item.myRoleData != null && item.myRoleData.roleType == 15) {
                            if (item.mPluginData == null || "base".equals(item.mPluginData.getPluginId())) {
                                isLimitRoomType = true;
                                break;
                            }
                        }
                    }
                }
                showCreateRoomItem = !isLimitRoomType;
                refreshCreateRoomItem();
            }

            @Override
            public void onError(int errorCode, Exception e) {
            }
        }, true);


    }


    public MutableLiveData<List<ContactItem>> getFriendItemsLiveData() {
        return friendItemsLiveData;
    }

    public ObservableList<Long> getFriendUids() {
        return friendUids;
    }

    public void loadFriends() {
        // Three guards make this a no-op: no logged-in uid, friends already loaded, or a request
        // already in flight.
        if (AccountUtil.getUid() <= 0) {
            return;
        }
        if (friendsLoaded) {
            return;
        }
        if (!loadingFriends) {
            // When offline only a toast is shown; the request is still sent.
            if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.check_network_and_retry), Toast.LENGTH_SHORT);
            }
            loadingFriends = true;
            requestFriendList(false);
        }
    }

    private void requestFriendList(boolean reload) {
        // loadFriends passes false for reload and onInit passes true; the returned list is the
        // source that onFriendsList is bound to.
        friendInfoList = ((IFriendServices) ServiceManagerProxy.getService(IFriendServices.class))
                .reqFriendList(reload);
        Kvo.autoUnbindingFrom(friendInfoList, this);
        Kvo.autoBindingTo(friendInfoList, this);
    }

    @KvoMethodAnnotation(name = "friendList", sourceClass = FriendInfoList.class, thread = 1)
    public void onFriendsList(KvoEventIntent intent) {
        FriendInfoList list = (FriendInfoList) intent.source();
        // Both flags are set before the callbacks run, so notifyFriendCallbacks answers queued
        // checks with flags rather than with onCheckFailed.
        loadingFriends = false;
        friendsLoaded = true;
        if (list.getUidList().isEmpty()) {

        }
        // friendUids is emptied and refilled before the callbacks run, so their flags reflect this
        // list and not the previous one.
        friendUids.clear();
        if (!list.getUidList().isEmpty()) {
            List<Long> uidList = list.getUidList();
            friendUids.addAll(uidList);
            notifyFriendCallbacks();
            // Starts the message read that ends in publishFriendList; the rows for a non-empty
            // list appear only after that asynchronous step.
            applyFriendList(list);

            IUserInfoService userInfoService = (IUserInfoService) ServiceManagerProxy.getInstance().getService(IUserInfoService.class);
            LiveData<Map<Long, UserOnlineDBBean>> source = null;
            if (userInfoService != null) {
                source = userInfoService.getOnlineStatus(uidList, true);
            }
            if (source != null) {
                // The previous source loses its observer before the new one is observed, so only
                // statuses for the current uids keep arriving.
                if (onlineStatusSource != null) {
                    onlineStatusSource.removeObserver(onlineStatusObserver);
                    onlineStatusSource = null;
                }

                onlineStatusSource = source;
                onlineStatusSource.observeForever(onlineStatusObserver);
            }
        } else {
            notifyFriendCallbacks();
            // With no friends the list is still published, holding a title that shows zero friends
            // and the public chat entry.
            publishEmptyFriendList();
        }
    }

    @MainThread
    private synchronized void updateOnlineStatus(Map<Long, UserOnlineDBBean> statusMap) {
        onlineStatusMap.putAll(statusMap);
        // 剔除online状态超过10分钟的uid
        List<Long> invalidKeys = new ArrayList<>(10);
        for (Map.Entry<Long, UserOnlineDBBean> entry : onlineStatusMap.entrySet()) {
            // Math.abs makes the ten-minute window (600000 ms) apply in both directions. For
            // example, a status stamped 11 minutes ago gives 660000 and is removed, while one
            // stamped 5 minutes ago is kept.
            boolean isInvalid = Math.abs(entry.getValue().getUpdateTimestamp() - System.currentTimeMillis()) > 10 * 60 * 1000L;
            if (isInvalid) {
                invalidKeys.add(entry.getKey());
            }
        }
        for (Long key : invalidKeys) {
            onlineStatusMap.remove(key);
        }

        MLog.debug("FriendListViewModel", "friends online status: " + onlineStatusMap.toString());

        List<ContactItem> curList = friendItemsLiveData.getValue();
        if (curList != null && !curList.isEmpty()) {
            for (ContactItem contactItem : curList) {
                if (contactItem instanceof FriendListItem) {
                    FriendListItem friendListItem = (FriendListItem) contactItem;
                    // A uid with no status left in the map is passed null.
                    long userId = friendListItem.getUid();
                    // userId ->online
                    friendListItem.setOnlineInfo(onlineStatusMap.get(userId));
                }
            }

            // The same list object is set again after its items were changed in place so
            // observers redraw. Set, not posted: a post would replace a newer list still waiting
            // to be delivered (the one built in the background from the friend list).
            friendItemsLiveData.setValue(curList);
        }
    }


    /**
     * Answers and removes every queued request. A live caller with a non-empty uid list gets one
     * flag per uid: 1 if the uid is in friendUids, 0 if not. Requests with a cleared reference or
     * no uids are dropped without an answer. For example, friendUids [5, 7] and request uids [5,
     * 9] give flags [1, 0].
     */
    private synchronized void notifyFriendCallbacks() {
        MLog.info("FriendListViewModel", "notifyCallback friend return " + "lifeCallback");
        synchronized (pendingCallbacks) {
            if (pendingCallbacks == null || pendingCallbacks.isEmpty()) {
                return;
            }
            Iterator<FriendCallbackRequest> it = pendingCallbacks.iterator();
            while (it.hasNext()) {
                FriendCallbackRequest request = it.next();
                if (request != null && request.callbackRef != null && request.callbackRef.get() != null && request.uids != null && !request.uids
                    .isEmpty()) {
                    FriendStatusCallback realCallback = request.callbackRef.get();
                    List<Long> uids = request.uids;
                    List<Integer> flags = new ArrayList<>();
                    for (Long fuid : uids) {
                        flags.add(friendUids.contains(fuid) ? 1 : 0);
                    }
                    if (friendsLoaded) {
                        realCallback.onFriendFlags(uids, flags);
                    } else {
                        realCallback.onCheckFailed(uids, 0);
                    }
                }
                it.remove();
            }
        }
    }

    private synchronized void applyFriendList(FriendInfoList list) {
        loadRecentMessages(list);
    }

    private synchronized void publishFriendList(FriendInfoList list, List<Long> fresh, List<Long> stale) {
        List<FriendInfo> temp = new ArrayList<>(list.getFriendList().size() + 1);
        temp.addAll(list.getFriendList());
        friendInfos.clear();
        friendInfos.addAll(temp);
        List<ContactItem> contactItems = buildFriendItems(temp, fresh, stale);
        // postValue is used because this is reached from a task run through
        // YYTaskExecutor.execute.
        friendItemsLiveData.postValue(contactItems);
    }

    private synchronized void publishEmptyFriendList() {
        List<FriendInfo> temp = new ArrayList<>(1);
        friendInfos.clear();
        friendInfos.addAll(temp);
        List<ContactItem> contactItems = buildFriendItems(temp, null, null);
        friendItemsLiveData.postValue(contactItems);
    }

    /**
     * 构建好友列表数据
     */
    private List<ContactItem> buildFriendItems(List<FriendInfo> friends, List<Long> fresh, List<Long> stale) {

        // A null fresh list is treated as empty, so only FriendInfo.isNew decides which friends go
        // near the top.
        if (fresh == null) {
            fresh = new ArrayList<>(1);
        }

        List<ContactItem> headers = new ArrayList<>(fresh.size());
        List<ContactItem> found = new ArrayList<>(stale == null ? 0 : stale.size());

        TextListItem titleItem = new TextListItem();
        // The count covers the real friends only; the public chat entry added next is not
        // included.
        titleItem.setText(ResourceUtils.getString(R.string.title_have_friends, friends.size()));
        headers.add(titleItem);

        // 公共聊天入口
        headers.add(new FriendListItem(createPublicChatEntry()));

        TreeMap<String, List<FriendInfo>> friendMap = new TreeMap<>();
        List<String> keyList = new ArrayList<>();

        for (int i = 0; i < friends.size(); i++) {
            FriendInfo info = friends.get(i);
            FriendListItem item = new FriendListItem(info);
            long uid = item.getUid();

            // 是新好友
            if (info.isNew() || fresh.contains(uid)) {
                // New friends keep the order of the input list and sit right after the public chat
                // entry.
                headers.add(item);
                continue;
            }

            found.add(item);
        }

        // headers always holds the title and public chat rows, so the divider appears as soon as
        // there is one friend: 0 friends give 2 rows and no divider, while 1 friend gives 3 > 2
        // and a divider. For friends A (new), B and C the result is title, public chat, A, blank,
        // B, C.
        if (headers.size() + found.size() > 2) {
            BlankListItem blankListItem = new BlankListItem();
            headers.add(blankListItem);
        }

        headers.addAll(found);

        return headers;
    }

    private void loadRecentMessages(FriendInfoList friendList) {
        IDBService dbService = (IDBService) ServiceManagerProxy.getService(IDBService.class);
        // All messages of the current user are read asynchronously; when the user has no box,
        // nothing is published for this load.
        MyBox<ImMessageDBBean> box = dbService.boxForCurUser(ImMessageDBBean.class);
        if (box != null) {
            box.getAll(new FriendMessagesCallback(this, friendList));
        }
    }


    /**
     * Collects friends whose chat is new or inactive, then publishes the list. With no messages at
     * all, every friend not flagged isNew keeps its normal place.
     */
    void splitFriendsByMessages(FriendInfoList friendList, List<ImMessageDBBean> messages) {
        long currentTimestampMillis = System.currentTimeMillis();
        List<Long> newFriends = new ArrayList<>();
        List<Long> inactiveFriends = new ArrayList<>();

        if (FP.empty(messages)) {
            publishFriendList(friendList, newFriends, inactiveFriends);
            return;
        }

        List<Long> uidList = new ArrayList<>(friendList.getUidList());
        // uid 10 is the public chat entry's uid, checked along with the friends.
        uidList.add(10L);

        long myUid = AccountUtil.getUid();
        for (Long uid : uidList) {
            // Built from both uids and matched against each message's session id.
            String sessionId = Utils.getSessionId(myUid, uid);

            // 是否含有两个人的消息
            boolean hasMyMessage = false;
            boolean hasTheirMessage = false;

            // Messages are scanned in the order given, and the first decisive message wins. For
            // example, mine from a day ago followed by theirs from two days ago makes the uid new.
            // Mine from a day ago followed by one older than six months makes it inactive before
            // their side is seen.
            inner:
            for (ImMessageDBBean bean : messages) {
                if (StringUtils.equal(sessionId, bean.getSessionId())) {
                    // 6个月内的消息：双方都发过则判为新好友；遇到更早的消息则判为不活跃
                    if (!isInactive(currentTimestampMillis, bean.getClientSendTime())) {
                        if (bean.isSendByMe()) {
                            hasMyMessage = true;
                        } else {
                            hasTheirMessage = true;
                        }
                        if (hasMyMessage && hasTheirMessage) {
                            newFriends.add(uid);
                            break inner;
                        }
                    } else {
                        inactiveFriends.add(uid);
                        break inner;
                    }
                }
            }
        }

        publishFriendList(friendList, newFriends, inactiveFriends);
    }

    /**
     * The comparison is strictly greater, so a message exactly at the threshold still counts as
     * recent.
     */
    private boolean isInactive(long current, long timestamp) {
        return (current - timestamp) > inactiveThresholdMillis;
    }

    public ObservableList<FriendInfo> getFriendInfos() {
        // Asking for the list also starts a load if none has happened, so the returned list may
        // still be empty and fill later.
        loadFriends();
        return friendInfos;
    }

    /**
     * 检查关系，异步api，如果关系已经收到则直接回调，不管成功失败，如果未收到则注册回调，直到拉取关系失败成功之后再回带
     *
     * @param request 请求内容
     */
    public void registerFriendsCallback(FriendCallbackRequest request) {
        // A missing or cleared callback is ignored with no answer. A null or empty uid list is
        // answered at once with onCheckFailed code 1.
        if (request.callbackRef == null || request.callbackRef.get() == null) {
            return;
        }
        List<Long> uids = request.uids;
        FriendStatusCallback callback = request.callbackRef.get();
        if (uids == null || uids.isEmpty()) {
            if (callback != null) {
                callback.onCheckFailed(uids, 1);
            }
        } else {
            // When friends are already loaded, the request is answered synchronously with one flag
            // per uid. Otherwise it is queued and answered by notifyFriendCallbacks when a list
            // arrives. If loadFriends returns early, for example with no logged-in uid, the
            // request stays queued until a later load.
            if (friendsLoaded) {
                List<Integer> flags = new ArrayList<>();
                for (Long fuid : uids) {
                    flags.add(friendUids.contains(fuid) ? 1 : 0);
                }
                callback.onFriendFlags(uids, flags);
            } else {
                synchronized (pendingCallbacks) {
                    pendingCallbacks.add(new FriendCallbackRequest(callback, uids));
                }
                // 等关系拉取到再回带
                loadFriends();
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // This request skips the loadingFriends and friendsLoaded guards and asks with reload set
        // to true.
        requestFriendList(true);
        NotificationCenter.getGlobalInstance().register(NotificationIdDef.CHANNEL_CREATE_SUCCESS, this);
        checkCreateRoomPermission();
    }

    private FriendInfo createPublicChatEntry() {
        UserInfoBean publicEntry = new UserInfoBean();
        // A synthetic entry for the public chat with uid 10, the same uid that
        // splitFriendsByMessages adds to its checks.
        publicEntry.setRelationship(1);
        publicEntry.setUid(10L);
        publicEntry.setNick(ResourceUtils.getString(R.string.public_chat_name));
        FriendInfo friendInfo = new FriendInfo(publicEntry, false);
        return friendInfo;
    }


    public static class FriendCallbackRequest {

        /**
         * Weak so that a queued check doesn't keep its caller alive; cleared requests are dropped
         * without an answer.
         */
        private WeakReference<FriendStatusCallback> callbackRef;

        private List<Long> uids;

        public FriendCallbackRequest(FriendStatusCallback callback, List<Long> uidList) {
            callbackRef = new WeakReference<>(callback);
            uids = uidList;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        NotificationCenter.getGlobalInstance().unregister(NotificationIdDef.CHANNEL_CREATE_SUCCESS, this);
    }

    @Override
    protected void onLoginAccountChanged() {
        super.onLoginAccountChanged();
        MLog.info("FriendListViewModel", "resetWhenLogout");
        // Clearing the data and both flags lets the next loadFriends request the new account's
        // friends.
        friendItemsLiveData.setValue(new ArrayList<ContactItem>());
        friendInfos.clear();
        friendUids.clear();
        friendsLoaded = false;
        loadingFriends = false;
    }

    private void unregisterFriendListObserver(FriendListObserver friendListObs) {
        if (friendListObs == null) {
            MLog.error("FriendListViewModel", "unregisterFriendListObs obs null");
            return;
        }
        synchronized (friendObservers) {
            List<WeakReference<FriendListObserver>> needToBeRemove = new ArrayList<>();
            // References are compared by identity. Cleared ones met before the match are removed
            // too. The loop stops at the first match, so cleared entries after it wait for the
            // next pass.
            for (WeakReference<FriendListObserver> ref : friendObservers) {
                //条件一  清理引用释放了的obsereve
                // 条件二  需要删除的observer
                if (ref == null || ref.get() == null) {
                    needToBeRemove.add(ref);
                    continue;
                }
                if (ref.get() == friendListObs) {
                    needToBeRemove.add(ref);
                    break;
                }
            }
            if (!needToBeRemove.isEmpty()) {
                friendObservers.removeAll(needToBeRemove);
            }
        }
    }

    private void notifyUidListChanged() {
        synchronized (friendObservers) {
            if (friendObservers.isEmpty()) {
                return;
            }
            Iterator<WeakReference<FriendListObserver>> it = friendObservers.iterator();
            while (it.hasNext()) {
                WeakReference<FriendListObserver> ref = it.next();
                // Cleared references are pruned here. Live observers get the friendUids list
                // itself, not a copy, and are called while the lock is held.
                if (ref == null || ref.get() == null) {
                    it.remove();
                } else {
                    ref.get().onUidListChanged(friendUids);
                }
            }
        }
    }


    public interface FriendListObserver {
        void onUidListChanged(List<Long> friendUids);
    }


}
