// Stand-in for the app's base library (com.yy.appbase, not part of this module): PlatformPermissionModuleImpl.
package com.yy.appbase.kvomodule.module;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.DataStatus;
import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.appbase.kvomodule.BaseModuleData;
import com.yy.appbase.kvomodule.callback.ILoadFindFriendsData;
import com.yy.appbase.service.callback.ICheckNeedUpload;
import com.yy.appbase.service.model.NetCheckUpload;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.hiyo.login.base.IThirdPartyAuthorizationCallBack;
import java.util.ArrayList;
import java.util.List;

/**
 * PlatformPermissionModule without the platforms: contacts and location states follow the device's grants,
 * Facebook and Zalo stay unauthorized (sign-in is outside the stand-in), uploads are marked done, and the
 * found friends are those a run or test gives with setFindFriends.
 */
public class PlatformPermissionModuleImpl implements PlatformPermissionModule {
    private final PlatformPermissionModuleData data = new PlatformPermissionModuleData();
    private final List<FindFriend> allFriends = new ArrayList<>();

    @Override
    public BaseModuleData getModuleData() {
        return data;
    }

    public synchronized void setFindFriends(List<FindFriend> friends) {
        allFriends.clear();
        allFriends.addAll(friends);
    }

    private static int state(Activity activity, String permission) {
        return activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                ? CheckStatus.AUTH : CheckStatus.UNAUTH;
    }

    @Override
    public void authFacebook(IThirdPartyAuthorizationCallBack callBack) {
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    @Override
    public void bindFacebook(IBindThirdPartyAccountCallBack callBack) {
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    @Override
    public void bindZalo(IBindThirdPartyAccountCallBack callBack) {
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    @Override
    public void checkUploadContacts(ICheckNeedUpload callback) {
        NetCheckUpload c = data.contactState.checkNeedUpload;
        c.dataStatus.status = DataStatus.SUCCESS;
        c.setValue("need", !data.contactState.hasUpload);
        if (callback != null) {
            callback.onSuccess(c);
        }
    }

    @Override
    public void checkUploadFb(INetRespCallback<NetCheckUpload> callback) {
        NetCheckUpload c = data.facebookState.checkNeedUpload;
        c.dataStatus.status = DataStatus.SUCCESS;
        c.setValue("need", !data.facebookState.hasUpload);
        if (callback != null) {
            callback.onResponse("", BaseResponseBean.buildSuccessResp(c), 0);
        }
    }

    @Override
    public void contactPermission(Activity activity, int state) {
        data.contactState.setValue("permissionState", state(activity, Manifest.permission.READ_CONTACTS));
    }

    @Override
    public void facebookPermission(int state) {
        data.facebookState.setValue("permissionState", CheckStatus.UNAUTH);
    }

    @Override
    public void zaloPermission(int state) {
        data.zaloState.setValue("permissionState", CheckStatus.UNAUTH);
    }

    @Override
    public void locationPermission(Activity activity) {
        data.locationState.setValue("permissionState", state(activity, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Override
    public void uploadContacts() {
        data.contactState.setValue("hasUpload", true);
    }

    @Override
    public void uploadFacebookFriendList() {
        data.facebookState.setValue("hasUpload", true);
    }

    /** Answers the next page of the found friends and publishes the list so far as "findFriendList". */
    @Override
    public void loadFriendsData(Object kvoObject, int limit, ILoadFindFriendsData callback) {
        List<FindFriend> page;
        int offset;
        synchronized (this) {
            offset = data.findFriendList.size();
            int to = Math.min(allFriends.size(), offset + Math.max(limit, 0));
            page = new ArrayList<>(allFriends.subList(Math.min(offset, to), to));
        }
        List<FindFriend> all = new ArrayList<>(data.findFriendList);
        all.addAll(page);
        data.friendsListStatus.status = DataStatus.SUCCESS;
        data.setValue("findFriendList", all);
        if (callback != null) {
            callback.onLoadSuccess(kvoObject, page, offset + page.size());
        }
    }
}
