// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserInfoService.
package com.yy.appbase.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.honor.HonorInfo;
import com.yy.appbase.service.callback.OnAlbumCallback;
import com.yy.appbase.service.callback.OnGetGuideTypeCallback;
import com.yy.appbase.service.callback.OnGetInsPhotosCallback;
import com.yy.appbase.service.callback.OnGetLatestHonorCallback;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.user.base.data.MyLikeListRes;
import com.yy.hiyo.user.base.data.MyLikeUserInfo;
import com.yy.hiyo.user.base.data.UserModuleData;
import common.Page;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.ihago.base.api.accessrecords.AccessInfo;
import net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsReq;
import net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsRsp;

/**
 * IUserInfoService over profiles held in memory (a run or test fills them with putUserInfo, setOnline,
 * putAlbum, putHonor). The visit list is asked of the server through ProtoManager; who liked me comes from the
 * server stand-in's data ("likes"). Profile callbacks come on the main thread, after the call returns.
 */
public class UserInfoService implements IUserInfoService {
    private static final int PAGE = 20;
    private final Map<Long, UserInfoBean> users = new HashMap<>();
    private final Map<Long, UserOnlineDBBean> online = new HashMap<>();
    private final List<MutableLiveData<Map<Long, UserOnlineDBBean>>> onlineSources = new ArrayList<>();
    private final Map<Long, List<String>> albums = new HashMap<>();
    private final Map<Long, HonorInfo> honors = new HashMap<>();
    private long likesSeenAt;
    private final UserModuleData moduleData = new UserModuleData();
    private int guideType;

    public synchronized void putUserInfo(UserInfoBean bean) {
        users.put(bean.uid, bean);
    }

    public synchronized UserInfoBean getHeld(long uid) {
        return users.get(uid);
    }

    public void setOnline(UserOnlineDBBean state) {
        List<MutableLiveData<Map<Long, UserOnlineDBBean>>> sources;
        synchronized (this) {
            online.put(state.uid, state);
            sources = new ArrayList<>(onlineSources);
        }
        for (MutableLiveData<Map<Long, UserOnlineDBBean>> s : sources) {
            s.postValue(snapshotOnline());
        }
    }

    public synchronized void putAlbum(long uid, List<String> photos) {
        albums.put(uid, new ArrayList<>(photos));
    }

    public synchronized void putHonor(long uid, HonorInfo honor) {
        honors.put(uid, honor);
    }

    public synchronized void setFindFriendGuideType(int type) {
        guideType = type;
    }

    private synchronized Map<Long, UserOnlineDBBean> snapshotOnline() {
        return new HashMap<>(online);
    }

    @Override
    public UserInfoBean getUserInfo(long uid, OnProfileListCallback callback) {
        UserInfoBean bean;
        synchronized (this) {
            bean = users.get(uid);
        }
        if (callback != null) {
            final UserInfoBean found = bean;
            YYTaskExecutor.postToMainThread(() -> {
                if (found != null) {
                    callback.onUISuccess(new ArrayList<>(Collections.singletonList(found)));
                } else {
                    callback.onResponseError(-1, "no user " + uid, "");
                }
            });
        }
        if (bean == null) {
            bean = new UserInfoBean();
            bean.uid = uid;
        }
        return bean;
    }

    @Override
    public List<UserInfoBean> getUserInfo(List<Long> uids, OnProfileListCallback callback) {
        List<UserInfoBean> found = new ArrayList<>();
        synchronized (this) {
            if (uids != null) {
                for (Long uid : uids) {
                    UserInfoBean b = uid == null ? null : users.get(uid);
                    if (b != null) {
                        found.add(b);
                    }
                }
            }
        }
        if (callback != null) {
            List<UserInfoBean> answer = new ArrayList<>(found);
            YYTaskExecutor.postToMainThread(() -> callback.onUISuccess(answer));
        }
        return found;
    }

    @Override
    public LiveData<Map<Long, UserOnlineDBBean>> getOnlineStatus(List<Long> uids, boolean forceRefresh) {
        MutableLiveData<Map<Long, UserOnlineDBBean>> data = new MutableLiveData<>();
        synchronized (this) {
            onlineSources.add(data);
        }
        data.postValue(snapshotOnline());
        return data;
    }

    @Override
    public void getAlbum(long uid, OnAlbumCallback callback) {
        List<String> photos;
        synchronized (this) {
            photos = albums.containsKey(uid) ? new ArrayList<>(albums.get(uid)) : new ArrayList<>();
        }
        if (callback != null) {
            YYTaskExecutor.postToMainThread(() -> callback.onUISuccess(photos, uid));
        }
    }

    @Override
    public void getInstagramPhotos(long uid, OnGetInsPhotosCallback callback) {
        if (callback != null) {
            callback.onGetInsStatusSuccess(new ArrayList<>(), new ArrayList<>());
        }
    }

    @Override
    public void getLatestHonor(long uid, OnGetLatestHonorCallback callback) {
        HonorInfo honor;
        synchronized (this) {
            honor = honors.get(uid);
        }
        if (callback != null && honor != null) {
            callback.onLatestHonorSuccess(honor);
        }
    }

    @Override
    public void getFindFriendGuideType(long uid, OnGetGuideTypeCallback callback) {
        if (callback != null) {
            callback.onGetGuideTypeSuccess(guideType);
        }
    }

    @Override
    public UserModuleData data() {
        return moduleData;
    }

    /** Who liked the signed-in user, newest first; likes after the last first-page look are new. */
    private synchronized List<MyLikeUserInfo> likes(boolean first) {
        long seen = likesSeenAt;
        if (first) {
            likesSeenAt = System.currentTimeMillis();
        }
        List<MyLikeUserInfo> result = new ArrayList<>();
        for (ServerData.Like like : LocalServer.get().getLikesOf(LocalServer.get().getMe())) {
            ServerData.User u = LocalServer.get().getUser(like.from);
            if (u != null) {
                MyLikeUserInfo info = new MyLikeUserInfo();
                info.uid = u.uid;
                info.nick = u.nick;
                info.avatar = u.avatar;
                info.sex = u.sex;
                info.birthday = u.birthday;
                info.age = age(u.birthday);
                info.city = u.hometown;
                info.time = like.time;
                info.lastRequestTime = seen;
                result.add(info);
            }
        }
        return result;
    }

    /** Whole years since a "yyyy-MM-dd" birthday (0 when there is none). */
    private static int age(String birthday) {
        try {
            String[] p = birthday.split("-");
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
            int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
            return monthDay < Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]) ? age - 1 : age;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void answerLikes(boolean first, ICommonCallback<MyLikeListRes> callback) {
        MyLikeListRes res = new MyLikeListRes();
        List<MyLikeUserInfo> myLikes = likes(first);
        synchronized (this) {
            int from = first ? 0 : moduleData.myLikeUserList.datas.size();
            int to = Math.min(myLikes.size(), from + PAGE);
            if (from < to) {
                res.list.addAll(myLikes.subList(from, to));
            }
            res.hasMore = to < myLikes.size();
        }
        if (first) {
            moduleData.myLikeUserList.reload(res.list, res.hasMore);
        } else {
            moduleData.myLikeUserList.append(res.list, res.hasMore);
        }
        if (callback != null) {
            callback.onSuccess(res);
        }
    }

    @Override
    public void getFirstPageMyLikeList(ICommonCallback<MyLikeListRes> callback) {
        answerLikes(true, callback);
    }

    @Override
    public void getNextPageMyLikeList(ICommonCallback<MyLikeListRes> callback) {
        answerLikes(false, callback);
    }

    private void requestVisits(final boolean first, final IProtoCallback<GetUserHomePageAccessRecordsRsp> callback) {
        long offset = first ? 0 : moduleData.myVisitUserList.datas.size();
        GetUserHomePageAccessRecordsReq req = new GetUserHomePageAccessRecordsReq.Builder()
                .page(new Page.Builder().offset(offset).limit((long) PAGE).build()).build();
        ProtoManager.getInstance().sendRpc(req, new IProtoCallback<GetUserHomePageAccessRecordsRsp>() {
            @Override
            public void onResponse(GetUserHomePageAccessRecordsRsp message, long code, String reason) {
                if (ProtoManager.isSuccessCode(code) && message != null) {
                    List<AccessInfo> records = message.records == null ? new ArrayList<>() : message.records;
                    long total = message.page != null && message.page.total != null ? message.page.total : 0;
                    boolean more = offset + records.size() < total;
                    if (first) {
                        moduleData.myVisitUserList.reload(records, more);
                        moduleData.setUnreadCount(0);
                    } else {
                        moduleData.myVisitUserList.append(records, more);
                    }
                }
                if (callback != null) {
                    callback.onResponse(message, code, reason);
                }
            }

            @Override
            public boolean retryWhenError(boolean canRetry, String reason, int code) {
                return callback != null && callback.retryWhenError(canRetry, reason, code);
            }

            @Override
            public boolean retryWhenTimeout(boolean canRetry) {
                return callback != null && callback.retryWhenTimeout(canRetry);
            }
        });
    }

    @Override
    public void getFirstPageMyVisitList(IProtoCallback<GetUserHomePageAccessRecordsRsp> callback) {
        requestVisits(true, callback);
    }

    @Override
    public void getNextPageMyVisitList(IProtoCallback<GetUserHomePageAccessRecordsRsp> callback) {
        requestVisits(false, callback);
    }

    @Override
    public void onLeaveMyVisitPage() {
        moduleData.setUnreadCount(0);
    }
}
