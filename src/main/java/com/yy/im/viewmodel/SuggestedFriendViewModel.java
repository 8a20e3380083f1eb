/*
 * Keeps the suggested-friends list and three platform permission states for an IM page, all
 * exposed as LiveData. Showing the window creates a permission checker whose callbacks update
 * those states and schedule a single shared load runnable. That runnable sends a suggest-friends
 * request, using the current location when one is known, and publishes the filtered result. Global
 * notifications remove blocked users from the list and stop the checks. Loading-indicator
 * notifications are posted around each request so the page can show and hide its spinner.
 */
package com.yy.im.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.squareup.wire.AndroidMessage;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.model.NetCheckUpload;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.im.ISuggestedFriendViewModel;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.im.ImPermissionManager;
import com.yy.im.R;
import com.yy.im.interfaces.PermissionEventListener;
import com.yy.im.msg.ImNotificationDef;
import com.yy.location.ILocationChangedListener;
import com.yy.location.LocationHelper;
import com.yy.location.LocationInfo;

import common.Header;

import ikxd.apigateway.ApiGateway;
import ikxd.apigateway.GetSuggestFriendsReq;
import ikxd.apigateway.Uri;
import ikxd.apigateway.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuggestedFriendViewModel extends BizViewModel implements ISuggestedFriendViewModel {
    /**
     * 是否已经处理过权限
     */
    private boolean permissionHandled = false;
    /**
     * Set once a request has actually been sent; together with permissionHandled it makes isReady
     * true and stops permission callbacks from starting another first load.
     */
    private boolean hasLoadBefore;
    /**
     * Holds 1 when linked and 2 when not; the constructor sets it to 2 so the unboxing comparisons
     * in the permission callback never see null.
     */
    private MutableLiveData<Integer> platform1State = new MutableLiveData<>();
    private MutableLiveData<Integer> platform2State = new MutableLiveData<>();
    /**
     * Unlike the other two states, this one holds CheckStatus values rather than 1 and 2.
     */
    private MutableLiveData<Integer> platform3State = new MutableLiveData<>();
    private MutableLiveData<List<SuggestFriendData>> suggestedFriendDatas = new MutableLiveData<>();
    private ImPermissionManager suggestFriendLoader;
    /**
     * A single shared instance, so removeRunnableFromMainThread can cancel a pending load before
     * rescheduling it or when the view detaches.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            SuggestedFriendViewModel.this.loadSuggestedFriends();
        }
    };
    /**
     * Registered only when a load ran without a location; a later fix marks platform 2 as
     * available.
     */
    private ILocationChangedListener locationListener = new ILocationChangedListener() {
        @Override
        public void onLocationChanged(LocationInfo locationInfo, boolean isNetworkChanged) {
            if (locationInfo != null) {
                MLog.info("SuggestedFriendViewModel", "on location change");
                // postValue is used because LiveData allows it from any thread, whereas setValue
                // must be called on the main thread.
                platform2State.postValue(1);
            }
        }

        @Override
        public void onLocationFailed(int i, String s) {

        }
    };

    public SuggestedFriendViewModel(@NonNull Application application) {
        super(application);
        // These registrations are matched one for one by the unregisters in onCleared.
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_STARTUP_FINISHED_AFTER_1_SECONDS, this);
        NotificationCenter.getGlobalInstance().register(NotificationDef.WSCLIENT_CONNECT_SUCCESS, this);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_BLACK_UID, this);
        platform1State.setValue(2);
        platform2State.setValue(2);
        // Only platform 3 starts from CheckStatus.UNCHECK, so its first AUTH or UNAUTH report
        // always differs from the current value and triggers a load.
        platform3State.setValue(CheckStatus.UNCHECK);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.N_STARTUP_FINISHED_AFTER_1_SECONDS, this);
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.WSCLIENT_CONNECT_SUCCESS, this);
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.N_BLACK_UID, this);
    }

    @Override
    public MutableLiveData<List<SuggestFriendData>> getSuggestedFriendDatas() {
        return suggestedFriendDatas;
    }

    @Override
    public MutableLiveData<Integer> getPlatform1State() {
        return platform1State;
    }

    @Override
    public MutableLiveData<Integer> getPlatform2State() {
        return platform2State;
    }

    @Override
    public MutableLiveData<Integer> getPlatform3State() {
        return platform3State;
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        // The instanceof check guards the cast; when it fails, the block is skipped and other
        // handling continues.
        if (notification.id == NotificationDef.N_BLACK_UID && notification.extObj instanceof Long) {
            removeFriend((Long) notification.extObj);
            return;
        }
        if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            if (suggestFriendLoader != null) {
                suggestFriendLoader.stopChecks();
            }
        }
    }

    @Override
    public void onWindowShow() {
        super.onWindowShow();
        // The checker and its listener are built once and reused, so bindStates runs only on the
        // first show, while startChecks runs on every show.
        if (suggestFriendLoader == null) {
            suggestFriendLoader = new ImPermissionManager(getActivity(), new PermissionEventListener() {
                @Override
                public void onPermissionChanged(final int platform, int state) {
                    // Platform 1 is only ever raised to 1 here; a later non-AUTH report leaves it
                    // unchanged instead of dropping it back to 2.
                    if (platform == 1) {
                        boolean authLinked;
                        if (platform1State != null) {
                            authLinked = state == CheckStatus.AUTH;
                            int status = authLinked ? 1 : 2;
                            if (status != platform1State.getValue()) {
                                if (status == 1) {
                                    platform1State.setValue(status);
                                }
                            }
                        }
                    } else if (platform == 0) {

                    } else if (platform == 2) {
                        int status = 2;
                        if (state == CheckStatus.AUTH) {
                            status = 1;
                        }
                        // Platform 2 becomes 1 only while the websocket is connected; if it is
                        // not, the update is skipped, and a location fix can still set it through
                        // locationListener.
                        if (status != platform2State.getValue()) {
                            if (status == 1 && ProtoManager.getInstance().isWSConnected()) {
                                platform2State.setValue(status);
                            }
                        }
                    } else if (platform == 3 && platform3State != null) {
                        // Any state other than AUTH becomes UNAUTH, and each change triggers a
                        // reload, because the result depends on this permission.
                        int status = (state == CheckStatus.AUTH) ? CheckStatus.AUTH : CheckStatus.UNAUTH;
                        if (status != platform3State.getValue()) {
                            platform3State.setValue(status);
                            YYTaskExecutor.postToMainThread(loadRunnable);
                        }
                    }
                    MLog.info("SuggestedFriendViewModel", "onPermissionChange load suggested friend Data,ready:%b, hasLoadBefore:%b, plat:%d, state:%d", suggestFriendLoader.hasAuthorizedPermission(), hasLoadBefore,
                            platform, state);
                    // Runs after every callback, whatever the platform: the first authorized
                    // permission starts a load, and if every permission is denied the spinner is
                    // hidden instead. Either way permissionHandled is set, so isReady turns true.
                    if (suggestFriendLoader.hasAuthorizedPermission() && !hasLoadBefore) {
                        YYTaskExecutor.postToMainThread(loadRunnable);
                        permissionHandled = true;
                    } else if (suggestFriendLoader.hasAllUnauthorized()) { //权限异常情况下，考虑 hide loading.
                        MLog.info("SuggestedFriendViewModel", "all permission deny");
                        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING));
                        permissionHandled = true;
                    }
                }

                @Override
                public void onUploadStateChanged(int platform, boolean success) {
                    MLog.info("SuggestedFriendViewModel", "onUploadFinish:platform:%d,success:%b", platform, success);
                    // 上传成功后延迟3秒刷新
                    if (success) {
                        // Removing before posting acts as a debounce. For example, two successful
                        // uploads one second apart produce a single load, three seconds after the
                        // second upload.
                        YYTaskExecutor.removeRunnableFromMainThread(loadRunnable);
                        YYTaskExecutor.postToMainThread(loadRunnable, 3000L);
                    }
                }

                @Override
                public void onCheckNeedUpload(int platform, NetCheckUpload checkUpload) {
                    MLog.info("SuggestedFriendViewModel", "onNeedUpload ,platform:%d, upload:%s", platform, checkUpload);
                }
            });
            suggestFriendLoader.bindStates();
        }
        suggestFriendLoader.startChecks();
    }

    @Override
    public boolean isReady() {
        // True as soon as either a load was attempted or the permission outcome is known, even if
        // that outcome was a denial with no data.
        return permissionHandled || hasLoadBefore;
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();
    }

    @Override
    public void onDetach() {
        // Cancels a pending or delayed load and stops waiting for location, so no callback arrives
        // after detach.
        YYTaskExecutor.removeRunnableFromMainThread(loadRunnable);
        LocationHelper.removeLocationListener(locationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (suggestFriendLoader != null) {
            // Called on resume so permissions changed outside the app, for example in system
            // settings, reach the listener again.
            suggestFriendLoader.refreshPermissions();
        }
    }

    @Override
    protected void onLoginAccountChanged() {
        // The list is cleared in place without setValue, so observers are not notified until the
        // next load or removal publishes a value.
        if (suggestedFriendDatas != null && suggestedFriendDatas.getValue() != null) {
            suggestedFriendDatas.getValue().clear();
        }
        MLog.info("SuggestedFriendViewModel", "resetWhenLogout value is clear");
        hasLoadBefore = false;
        permissionHandled = false;
        platform1State.setValue(2);
        platform2State.setValue(2);
        // Only platforms 1 and 2 are reset here, and resetting both flags lets the next permission
        // callback start a fresh first load.
        LocationHelper.removeLocationListener(locationListener);
    }


    @Override
    public void loadSuggestedFriends() {
        // With no network, an empty list is published and the spinner hidden. hasLoadBefore stays
        // false, so a later permission callback can still retry the first load.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.check_network_and_retry), 0);
            List<SuggestFriendData> friendDatas = new ArrayList<>();
            MLog.info("SuggestedFriendViewModel", "handleSuggestFriendList netWork unavailable");
            suggestedFriendDatas.setValue(friendDatas);
            // 无网络 直接隐藏loading
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING));
            return;
        }
        hasLoadBefore = true;
        // The spinner is shown only when there is nothing on screen yet; a refresh of an existing
        // list runs silently.
        if (suggestedFriendDatas.getValue() == null || suggestedFriendDatas.getValue().isEmpty()) {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_CHAT_SESSION_PAGE_SHOW_LOADING));
        }
        LocationInfo locationInfo = LocationHelper.getLocationInfo(true);
        //之前的先去掉
        LocationHelper.removeLocationListener(locationListener);
        float lon = 0f;
        float lat = 0f;
        // Without a location the request still goes out with 0 for both coordinates, and the
        // listener waits for a real position.
        if (locationInfo == null) {
            MLog.info("SuggestedFriendViewModel", "nearby location null,do not load near by friends,add a lisener to watch location change");
            LocationHelper.addLocationListener(locationListener);
        } else {
            lon = (float) locationInfo.getLongitude();
            lat = (float) locationInfo.getLatitude();
        }
        // Asks for at most 30 users; sex 2 is passed as a fixed filter value.
        GetSuggestFriendsReq suggestFriendsReq = new GetSuggestFriendsReq.Builder()
                .longitude(lon)
                .latitude(lat)
                .sex(2L)
                .limit(30L)
                .build();
        Header header = ProtoManager.getInstance().getHeader("ikxd_apigateway_d");
        ApiGateway apiGateway = new ApiGateway.Builder().get_suggest_friends_req(suggestFriendsReq)
                .uri(Uri.kUriGetSuggestFriendsReq).header(header).build();
        MLog.info("SuggestedFriendViewModel", "Start request suggest friends data!!!");
        ProtoManager.getInstance().send(apiGateway, new IProtoCallback<ApiGateway>() {
            public void onSuggestFriendsResponse(@Nullable ApiGateway res) {
                List<SuggestFriendData> friendDatas = new ArrayList<>();
                // A null response or an unexpected uri returns before publishing anything, so no
                // hide-loading notification is sent on this path.
                if (res == null || res.uri != Uri.kUriGetSuggestFriendsRes) {
                    return;
                }
                List<UserInfo> users = res.get_suggest_friends_res.users;
                MLog.info("SuggestedFriendViewModel", "get find friend data from server,size:" + (users != null ? users.size() : 0));
                if (users != null && !users.isEmpty()) {
                    for (UserInfo info : users) {
                        FindFriend friend = new FindFriend();
                        friend.setUid(info.uid);
                        friend.setAvatar(info.avatar);
                        friend.setNick(info.nick);
                        friend.setType(info.type);
                        friend.setDist(info.dist);
                        friend.setOnlineStatus(info.online_status);
                        friend.setbHagoFriend(info.bHagoFriend);
                        friend.setAlias(info.alias);
                        friend.setSex(FP.orInt(info.sex));
                        // Each user is paired with its locally cached relation, so no extra
                        // request is made per row.
                        IRelationService relationService = ServiceManagerProxy.getService(IRelationService.class);
                        RelationInfo relationInfo = relationService.getRelationLocal(friend.getUid());
                        SuggestFriendData data = new SuggestFriendData(friend, relationInfo);
                        // Entries of type 1 are kept only while platform 1 is linked; all other
                        // types are always kept. For example, users of types 1, 0, 1 with
                        // platform1State at 2 give a one-item list.
                        if (friend.getType() == 1) {
                            if (platform1State.getValue() == 1) {
                                friendDatas.add(data);
                            }
                        } else {
                            friendDatas.add(data);
                        }
                    }
                }

                // setValue replaces the whole list, even when it is empty, so stale suggestions
                // from an earlier response are cleared.
                suggestedFriendDatas.setValue(friendDatas);
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING));
            }

            @Override
            public boolean retryWhenTimeout(boolean isSend) {
                MLog.info("SuggestedFriendViewModel", "requestNearby retryWhenTimeout: " + isSend);
                // Both retry hooks return true, so the request is retried on timeout and on error
                // alike.
                return true;
            }

            @Override
            public boolean retryWhenError(boolean isTimeout, String msg, int code) {
                MLog.info("SuggestedFriendViewModel", "requestNearby retryWhenError: " + isTimeout + ", reason: " + msg);
                return true;
            }

            @Override
            public void onResponse(@androidx.annotation.Nullable AndroidMessage androidMessage) {
                // The cast assumes the response to an ApiGateway request is itself an ApiGateway.
                onSuggestFriendsResponse((ApiGateway) androidMessage);
            }
        });
    }

    /**
     * Removes only the first entry whose uid matches, then republishes the same list instance so
     * observers refresh.
     */
    private void removeFriend(long suid) {
        if (suggestedFriendDatas == null || suggestedFriendDatas.getValue() == null) {
            return;
        }
        List<SuggestFriendData> tmp = suggestedFriendDatas.getValue();
        // An empty list returns early, leaving LiveData untouched.
        if (tmp.isEmpty()) {
            return;
        }
        Iterator<SuggestFriendData> iterator = tmp.iterator();
        boolean hadRemoved = false;
        while (iterator.hasNext()) {
            SuggestFriendData catmp = iterator.next();
            if (catmp.mFriend.getUid() == suid) {
                hadRemoved = true;
                iterator.remove();
                break;
            }
        }

        // setValue is called only when something was removed, so an unknown uid causes no observer
        // update.
        if (hadRemoved) {
            suggestedFriendDatas.setValue(tmp);
        }
    }
}
