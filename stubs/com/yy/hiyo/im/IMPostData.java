// Stand-in for the app's IM base module (not part of this module): a post quoted in a chat message. Post types: 1 text only,
// 2 text with image, 3 text with video.
package com.yy.hiyo.im;

public class IMPostData {
    private String postId;
    private int postType;
    private Long time;
    private String content;
    private String image;
    private String creatorAvatar;
    private int imageCount;
    private boolean liked;

    public String getPostId() { return postId; }

    public void setPostId(String v) { postId = v; }

    public int getPostType() { return postType; }

    public void setPostType(int v) { postType = v; }

    public Long getTime() { return time; }

    public void setTime(Long v) { time = v; }

    public String getContent() { return content; }

    public void setContent(String v) { content = v; }

    public String getImage() { return image; }

    public void setImage(String v) { image = v; }

    public String getCreatorAvatar() { return creatorAvatar; }

    public void setCreatorAvatar(String v) { creatorAvatar = v; }

    public int getImageCount() { return imageCount; }

    public void setImageCount(int v) { imageCount = v; }

    public boolean getLiked() { return liked; }

    public void setLiked(boolean v) { liked = v; }
}
