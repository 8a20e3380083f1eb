// Stand-in for the app's base library (com.yy.appbase, not part of this module): IUserInfoService.
package com.yy.appbase.service;

import androidx.lifecycle.LiveData;
import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.service.callback.OnAlbumCallback;
import com.yy.appbase.service.callback.OnGetGuideTypeCallback;
import com.yy.appbase.service.callback.OnGetInsPhotosCallback;
import com.yy.appbase.service.callback.OnGetLatestHonorCallback;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.user.base.data.MyLikeListRes;
import com.yy.hiyo.user.base.data.UserModuleData;
import java.util.List;
import java.util.Map;
import net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsRsp;

/** Users' profiles, online states, albums and the "who visited / liked me" lists. */
public interface IUserInfoService {
    /** The profile held for uid (an empty one with only the uid when none is held); the callback gets it too. */
    UserInfoBean getUserInfo(long uid, OnProfileListCallback callback);

    List<UserInfoBean> getUserInfo(List<Long> uids, OnProfileListCallback callback);

    /** Online states of the users, updated whenever a state is set. */
    LiveData<Map<Long, UserOnlineDBBean>> getOnlineStatus(List<Long> uids, boolean forceRefresh);

    void getAlbum(long uid, OnAlbumCallback callback);

    void getInstagramPhotos(long uid, OnGetInsPhotosCallback callback);

    void getLatestHonor(long uid, OnGetLatestHonorCallback callback);

    void getFindFriendGuideType(long uid, OnGetGuideTypeCallback callback);

    UserModuleData data();

    void getFirstPageMyLikeList(ICommonCallback<MyLikeListRes> callback);

    void getNextPageMyLikeList(ICommonCallback<MyLikeListRes> callback);

    void getFirstPageMyVisitList(IProtoCallback<GetUserHomePageAccessRecordsRsp> callback);

    void getNextPageMyVisitList(IProtoCallback<GetUserHomePageAccessRecordsRsp> callback);

    void onLeaveMyVisitPage();
}
