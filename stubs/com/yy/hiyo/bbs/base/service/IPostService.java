// Stand-in for the app's bbs (posts) module (not part of this module): users' posts.
package com.yy.hiyo.bbs.base.service;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.hiyo.bbs.base.bean.postinfo.BasePostInfo;

import common.Page;
import net.ihago.bbs.srv.mgr.GetUserPostInfoRes;
import net.ihago.bbs.srv.mgr.PostInfo;

public interface IPostService {
    void getUserPostInfo(long uid, String token, Page page, ICommonCallback<GetUserPostInfoRes> callback);
    BasePostInfo parsePostInfo(PostInfo info);
    void getPermissionStatus(ICommonCallback<Boolean> callback);
}
