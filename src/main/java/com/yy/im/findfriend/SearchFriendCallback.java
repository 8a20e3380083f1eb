/*
 * Turns a raw search response into a BaseResponseBean of ISearchFriendList for the caller's
 * callback. Network errors are forwarded unchanged.
 */
package com.yy.im.findfriend;

import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.hiyo.im.base.ISearchFriend;
import com.yy.hiyo.im.base.ISearchFriendList;
import com.yy.im.model.netmodel.SearchFriendData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

class SearchFriendCallback implements INetRespCallback<SearchFriendData> {
    final FindFriendController controller;
    final INetRespCallback callback;

    SearchFriendCallback(FindFriendController controller, INetRespCallback callback){
        this.controller = controller;
        this.callback = callback;
    }
    @Override
    public void onError(Call call, Exception e, int id) {
        if (callback != null) {
            callback.onError(call, e, id);
        }
    }

    @Override
    public void onResponse(String url, BaseResponseBean<SearchFriendData> bean, int id) {
        // The list stays null unless the response succeeded and carries user info, yet a success
        // wrapper is built in every case. The original code and message are then copied onto it,
        // so the caller can still see the real outcome.
        ISearchFriendList searchFriendList = null;
        if (bean != null && bean.isSuccess()
                && bean.data != null && bean.data.userInfo != null) {
            searchFriendList = new ISearchFriendList() {
                @Override
                public List<ISearchFriend> getList() {
                    // Each call to getList builds a new list, so a caller can change it without
                    // touching the response data.
                    List<ISearchFriend> friend = new ArrayList(bean.data.userInfo.size());
                    friend.addAll(bean.data.userInfo);
                    return friend;
                }
            };
        }
        BaseResponseBean<ISearchFriendList> sendBean = BaseResponseBean.buildSuccessResp(searchFriendList);
        if (bean != null) {
            sendBean.code = bean.code;
            sendBean.message = bean.message;
        }
        if (callback != null) {
            callback.onResponse(url, sendBean, id);
        }
    }
}
