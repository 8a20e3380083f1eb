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
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.hiyo.login.base.IThirdPartyAuthorizationCallBack;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;
import java.util.ArrayList;
import java.util.List;

/**
 * PlatformPermissionModule without the platforms: contacts and location states follow the device's grants,
 * Facebook and Zalo stay unauthorized (sign-in is outside the stand-in), uploads are marked done (the contacts'
 * later, on the main thread), and the found friends are worked out from the server stand-in's data: the
 * signed-in user's friends (type 3), then the people in their address book (phone: type 1, Facebook: type 0)
 * who aren't friends yet.
 */
public class PlatformPermissionModuleImpl implements PlatformPermissionModule {
    private final PlatformPermissionModuleData data = new PlatformPermissionModuleData();

    @Override
    public BaseModuleData getModuleData() {
        return data;
    }

    private static List<FindFriend> findFriends() {
        LocalServer server = LocalServer.get();
        long me = server.getMe();
        List<FindFriend> found = new ArrayList<>();
        for (long uid : server.getFriendUids(me)) {
            add(found, server.getUser(uid), 3, "");
        }
        for (ServerData.Contact c : server.getContacts(me)) {
            if ((c.type == 1 || c.type == 2) && !server.isFriend(me, c.uid)) {
                add(found, server.getUser(c.uid), c.type == 1 ? 1 : 0, c.name);
            }
        }
        return found;
    }

    private static void add(List<FindFriend> found, ServerData.User u, int type, String alias) {
        if (u == null) {
            return;
        }
        FindFriend f = new FindFriend();
        f.uid = u.uid;
        f.nick = u.nick;
        f.avatar = u.avatar;
        f.sex = u.sex;
        f.isOnline = u.online;
        f.onlineStatus = u.online ? 1 : 0;
        f.type = type;
        f.bHagoFriend = type == 3 ? 1 : 0;
        f.alias = alias;
        found.add(f);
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
        // A real upload answers later, on the main thread.
        YYTaskExecutor.postToMainThread(() -> data.contactState.setValue("hasUpload", true));
    }

    @Override
    public void uploadFacebookFriendList() {
        data.facebookState.setValue("hasUpload", true);
    }

    /** Works the found friends out again and publishes the first {@code limit} of them as "findFriendList". */
    @Override
    public void loadFriendsData(Object kvoObject, int limit, ILoadFindFriendsData callback) {
        List<FindFriend> allFriends = findFriends();
        List<FindFriend> page = new ArrayList<>(allFriends.subList(0, Math.min(allFriends.size(), Math.max(limit, 0))));
        data.friendsListStatus.status = DataStatus.SUCCESS;
        data.setValue("findFriendList", page);
        if (callback != null) {
            callback.onLoadSuccess(kvoObject, page, page.size());
        }
    }
}
