package com.yy.im.findfriend.bean;

/**
 * The title and content shown by a profile row of the find-friends list.
 */
public class ProfileData {
    /**
     * Public fields with no defaults; both are null until assigned.
     */
    public String title;
    public String content;
}
