/*
 * Finds which Facebook friends use the app and, on request, removes those already on the user's
 * friend list before reporting the rest. getFBFriendList asks the platform adapter for friends and
 * lets FbFriendListFetcher turn them into profiles and uids. getFBFriendListWithoutContacts wraps
 * that call: when uids come back, it stores the lists and callback in fields and binds to the
 * friend list through KVO. onFriendsList then filters the stored lists in place and reports once.
 * These fields are shared between the binding step and the handler, so a new request made before
 * the previous one reports replaces the stored lists and callback.
 */
package com.yy.im.fb;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.framework.core.Environment;
import com.yy.hiyo.im.base.IFBService;
import com.yy.hiyo.im.base.OnGetFbFriendListCallBack;
import com.yy.hiyo.im.base.OnGetFbFriendWithoutContactCallback;
import com.yy.hiyo.relation.base.data.LoadState;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.hiyo.relation.base.friend.data.FriendInfoList;
import com.yy.socialplatformbase.AbsPlatformAdapter;
import com.yy.socialplatformbase.ThirdPartyPlatformHelper;

import java.util.Iterator;
import java.util.List;

public class FbFriendController extends DefaultController implements IFBService {
    /**
     * The friend list that KVO is bound to. It is set anew by each request that has candidate
     * uids, so the binding and later events point at the same object.
     */
    private FriendInfoList friendInfoList;
    private List<UserInfoBean> userInfos;
    private List<Long> candidateUids;
    /**
     * The callback waiting for the filtered result. It is set in bindAndLoadFriends and set to
     * null after the first SUCCESS or FAIL report, which limits each request to a single report.
     */
    private OnGetFbFriendWithoutContactCallback noContactCallback;

    public FbFriendController(Environment env) {
        super(env);
    }

    @Override
    public void getFBFriendListWithoutContacts(final OnGetFbFriendWithoutContactCallback callback) {
        getFBFriendList(new OnGetFbFriendListCallBack() {
            @Override
            public void onGetFbFriendSuccess(List<UserInfoBean> userInfos, List<Long> uidList) {
                // With no candidate uids there is nothing to filter against, so the result goes
                // straight out without loading the friend list.
                if (uidList == null || uidList.isEmpty()) {
                    if (callback != null) {
                        callback.onGetFbFriendSuccess(userInfos, uidList);
                    }
                } else {
                    bindAndLoadFriends(userInfos, uidList, callback);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onError(errCode, msg);
                }
            }
        });
    }

    /**
     * Keeps the candidate lists and callback in fields so the KVO handler can filter them when the
     * friend list changes. They are stored before binding, because binding to a list that has
     * already loaded fires the handler at once.
     */
    private void bindAndLoadFriends(List<UserInfoBean> userInfos, List<Long> candidateUids,
                                    OnGetFbFriendWithoutContactCallback callback) {
        this.userInfos = userInfos;
        this.candidateUids = candidateUids;
        this.noContactCallback = callback;
        // The returned list is kept so that Kvo.autoBindingTo below and the handler's event source
        // refer to the same instance.
        this.friendInfoList = ((IFriendServices) ServiceManagerProxy.getService(IFriendServices.class)).reqFriendList(false);
        Kvo.autoBindingTo(this.friendInfoList, this);
    }

    @KvoMethodAnnotation(name = "friendList", sourceClass = FriendInfoList.class, thread = 1)
    public void onFriendsList(KvoEventIntent event) {
        FriendInfoList friendInfoList = (FriendInfoList) event.source();
        if (friendInfoList.getLoadState() == LoadState.SUCCESS) {
            // An empty friend list skips the uid report and the filtering, but the final report
            // below still runs.
            if (!friendInfoList.getUidList().isEmpty()) {
                List<Long> friendUids = friendInfoList.getUidList();
                if (noContactCallback != null) {
                    noContactCallback.onGetFriendListUids(friendUids);
                }
                //排除掉已经是好友的
                if (!FP.empty(userInfos) && !FP.empty(candidateUids)) {
                    // Removal goes through the iterator so that the loop can delete entries while
                    // walking. The uid is removed by value through Long.valueOf, because remove
                    // with an int would remove by index. Example: candidates 7 and 9 with friends
                    // 9 leave only user 7 in both lists. Both lists are changed in place.
                    for (Iterator<UserInfoBean> it = userInfos.iterator(); it.hasNext(); ) {
                        UserInfoBean next = it.next();
                        if (next != null && friendUids.contains(next.getUid())) {
                            it.remove();
                            candidateUids.remove(Long.valueOf(next.getUid()));
                        }
                    }
                }
            }

            if (noContactCallback != null) {
                noContactCallback.onGetFbFriendSuccess(userInfos, candidateUids);
                // Clearing the callback makes later KVO events for the same list report nothing.
                noContactCallback = null;
            }
        } else if (friendInfoList.getLoadState() == LoadState.FAIL) {
            // Logs the fail message, or an empty string when no fail message object is set.
            MLog.info("FBService", "load friend list fail %s",
                    friendInfoList.getFailStateMsg() == null ? "" : friendInfoList.getFailStateMsg().getMsg());
            if (noContactCallback != null) {
                noContactCallback.onGetFbFriendSuccess(userInfos, candidateUids);
                noContactCallback = null;
            }
        }
    }

    public void getFBFriendList(final OnGetFbFriendListCallBack callBack) {
        // 5: Facebook 平台
        AbsPlatformAdapter absPlatformAdapter =
                ThirdPartyPlatformHelper.getInstance().getPlatform(5);
        // If no adapter is registered for this platform, nothing is requested and the callback is
        // not called.
        if (absPlatformAdapter != null) {
            absPlatformAdapter.getFriendList(new FbFriendListFetcher(FbFriendController.this, callBack));
        }
    }
}
