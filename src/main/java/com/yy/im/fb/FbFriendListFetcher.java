/*
 * Turns a third-party friend list into app user profiles in three asynchronous steps: the platform
 * friend entries, then the matching app user extensions, then the profiles for the uids found. A
 * step that yields nothing ends the chain by reporting success with two new empty lists, so
 * callers get empty results instead of an error. Errors from any step go to the same
 * OnGetFbFriendListCallBack. The controller is used only to reach the user info service.
 */
package com.yy.im.fb;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.data.UserInfoExt;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.appbase.user.IGetUserInfoExtCallBack;
import com.yy.appbase.user.UserInfoExtHelper;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.base.OnGetFbFriendListCallBack;
import com.yy.socialplatformbase.callback.IGetFirendListCallBack;
import com.yy.socialplatformbase.data.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Fetch third party platform friend list.
 */
class FbFriendListFetcher implements IGetFirendListCallBack {
    /**
     * May be null. Every report path checks it before calling.
     */
    final OnGetFbFriendListCallBack callback;
    final FbFriendController controller;

    FbFriendListFetcher(FbFriendController controller, OnGetFbFriendListCallBack callBack) {
        this.controller = controller;
        this.callback = callBack;
    }

    @Override
    public void onSuccess(ArrayList<UserBaseInfo> baseInfoList) {
        if (baseInfoList == null || baseInfoList.isEmpty()) {
            if (callback != null) {
                // 让上层不在处理，回调成功
                callback.onGetFbFriendSuccess(new ArrayList<UserInfoBean>(), new ArrayList<Long>());
            }
        } else {
            fetchUserExts(baseInfoList);
        }
    }

    /**
     * First step after the platform list: looks up app user extensions for the Facebook users and
     * continues to fetchUserInfos only when at least one of them maps to an app uid.
     */
    private void fetchUserExts(ArrayList<UserBaseInfo> baseInfoList) {
        // 首先查找Facebook好友对应的Uid
        UserInfoExtHelper.getUserExtListByFacebookUsers(
                (IUserInfoService) controller.getServiceManager().getService(IUserInfoService.class), baseInfoList,
                new IGetUserInfoExtCallBack() {
                    @Override
                    public void onSuccess(ArrayList<UserInfoExt> userExtList) {
                        if (userExtList == null || userExtList.isEmpty()) {
                            if (callback != null) {
                                callback.onGetFbFriendSuccess(new ArrayList<UserInfoBean>(), new ArrayList<Long>());
                            }
                        } else {
                            List<Long> uidList = new ArrayList<>();
                            for (UserInfoExt ext : userExtList) {
                                // Extensions with no linked app user are skipped, so uidList can
                                // be empty even when userExtList is not. Example: three extensions
                                // with one link give a single uid.
                                if (ext.mOurUserInfo != null) {
                                    uidList.add(ext.mOurUserInfo.getUid());
                                }
                            }

                            if (uidList.isEmpty()) {
                                if (callback != null) {
                                    callback.onGetFbFriendSuccess(new ArrayList<UserInfoBean>(), new ArrayList<Long>());
                                }
                            } else {
                                fetchUserInfos(uidList);
                            }
                        }
                    }

                    @Override
                    public void onError(String errCode, Exception exception) {
                        if (callback != null) {
                            // The string code is converted with safeParseInt for the int-based
                            // callback.
                            callback.onError(StringUtils.safeParseInt(errCode), exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches profiles for the linked uids and hands back the same uidList object with them.
     * FbFriendController may later remove entries from both.
     */
    private void fetchUserInfos(List<Long> uidList) {
        ((IUserInfoService) controller.getServiceManager().getService(IUserInfoService.class))
                .getUserInfo(uidList, new OnProfileListCallback() {
                    @Override
                    public void onUISuccess(List<UserInfoBean> userInfos) {
                        if (callback != null) {
                            callback.onGetFbFriendSuccess(userInfos, uidList);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            // Network errors report code 0 along with the exception message.
                            // Response errors below also use 0, with the server message.
                            callback.onError(0, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponseError(int code, String msg, String bizTag) {
                        if (callback != null) {
                            callback.onError(0, msg);
                        }
                    }
                });
    }

    @Override
    public void onError(int errCode, Exception error) {
        // The log labels code 101 as an invalid token, and any other code logs the exception
        // itself. In both cases the original code and message are passed to the callback.
        if (errCode == 101) {
            MLog.error("FBService", "errorCode:token invalid");
        } else {
            MLog.error("FBService", error);
        }
        if (callback != null) {
            callback.onError(errCode, error.getMessage());
        }
    }
}
