// Stand-in for the app's bbs (posts) module (not part of this module): a post.
package com.yy.hiyo.bbs.base.bean.postinfo;

import java.io.Serializable;

public class BasePostInfo implements Serializable {
    private String postId = "";
    private long creatorUid;
    private String content = "";
    private long createdTime;
    private String token = "";

    public String getPostId() { return postId; }
    public void setPostId(String v) { postId = v; }
    public long getCreatorUid() { return creatorUid; }
    public void setCreatorUid(long v) { creatorUid = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public long getCreatedTime() { return createdTime; }
    public void setCreatedTime(long v) { createdTime = v; }
    public String getToken() { return token; }
    public void setToken(String v) { token = v; }
}
