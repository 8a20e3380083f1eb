// Stand-in for the app's bbs (posts) module (not part of this module): in-memory IPostService over the posts handed in by the host.
package com.yy.hiyo.bbs.base.service;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.hiyo.bbs.base.bean.postinfo.BasePostInfo;

import common.Page;
import net.ihago.bbs.srv.entity.Post;
import net.ihago.bbs.srv.mgr.GetUserPostInfoRes;
import net.ihago.bbs.srv.mgr.PostInfo;

import java.util.ArrayList;
import java.util.List;

public class PostService implements IPostService {
    private final List<Post> posts = new ArrayList<>();
    private boolean canPost = true;
    public int permissionChecks;

    public synchronized void addPost(Post post) { posts.add(post); }
    public synchronized void setCanPost(boolean can) { canPost = can; }

    /** The user's posts, newest first, one page (offset / limit of the request). */
    @Override
    public void getUserPostInfo(long uid, String token, Page page, ICommonCallback<GetUserPostInfoRes> callback) {
        List<PostInfo> mine = new ArrayList<>();
        synchronized (this) {
            for (Post p : posts) if (p.creator != null && p.creator == uid) mine.add(new PostInfo.Builder().post(p).build());
        }
        mine.sort((a, b) -> Long.compare(time(b.post), time(a.post)));
        int offset = page == null || page.offset == null ? 0 : page.offset.intValue();
        int limit = page == null || page.limit == null ? mine.size() : page.limit.intValue();
        List<PostInfo> slice = new ArrayList<>();
        for (int i = offset; i < mine.size() && slice.size() < limit; i++) slice.add(mine.get(i));
        callback.onSuccess(new GetUserPostInfoRes.Builder().posts(slice).page(page).build());
    }

    private static long time(Post p) { return p.created_time == null ? 0L : p.created_time; }

    @Override
    public BasePostInfo parsePostInfo(PostInfo info) {
        if (info == null || info.post == null || info.post.post_id == null) return null;
        BasePostInfo b = new BasePostInfo();
        b.setPostId(info.post.post_id);
        b.setCreatorUid(info.post.creator == null ? 0L : info.post.creator);
        b.setContent(info.post.content == null ? "" : info.post.content);
        b.setCreatedTime(time(info.post));
        return b;
    }

    @Override
    public void getPermissionStatus(ICommonCallback<Boolean> callback) {
        boolean can;
        synchronized (this) { permissionChecks++; can = canPost; }
        if (callback != null) callback.onSuccess(can);
    }
}
