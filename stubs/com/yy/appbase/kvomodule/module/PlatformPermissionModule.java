// Stand-in for the app's base library (com.yy.appbase, not part of this module): PlatformPermissionModule.
package com.yy.appbase.kvomodule.module;

import android.app.Activity;
import com.yy.appbase.kvomodule.IKvoModule;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.kvomodule.callback.ILoadFindFriendsData;
import com.yy.appbase.service.callback.ICheckNeedUpload;
import com.yy.appbase.service.model.NetCheckUpload;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.hiyo.login.base.IThirdPartyAuthorizationCallBack;

/** Platform permissions (contacts, Facebook, Zalo, location) and the friends found through them. */
public interface PlatformPermissionModule extends IKvoModule {
    int CODE_DUPLICATE_BIND = 1006;

    void authFacebook(IThirdPartyAuthorizationCallBack callBack);

    void bindFacebook(IBindThirdPartyAccountCallBack callBack);

    void bindZalo(IBindThirdPartyAccountCallBack callBack);

    void checkUploadContacts(ICheckNeedUpload callback);

    void checkUploadFb(INetRespCallback<NetCheckUpload> callback);

    void contactPermission(Activity activity, int state);

    void facebookPermission(int state);

    void zaloPermission(int state);

    void locationPermission(Activity activity);

    void uploadContacts();

    void uploadFacebookFriendList();

    void loadFriendsData(Object kvoObject, int limit, ILoadFindFriendsData callback);
}
