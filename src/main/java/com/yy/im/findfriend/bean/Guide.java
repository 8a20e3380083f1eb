/*
 * One guide entry of the find-friend list. Its type picks the tip text and the button label, and
 * url holds the guide picture. Both text getters branch on type in the same order.
 */
package com.yy.im.findfriend.bean;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description：引导项，表示列表中需要联系好友的姿势，如联系FB、Nearby等
 */

public class Guide {
    public static final int TYPE_NO_FRIEND        = 0;
    public static final int TYPE_CONTACT_FB       = 1;
    public static final int TYPE_CONNECT_NEARBY   = 2;
    public static final int TYPE_CONTACT_CONTACTS = 3;
    public static final int TYPE_UPDATE_FACEBOOK  = 4;

    /**
     * Holds one of the TYPE_ constants above; any other value makes both getters return an empty
     * string.
     */
    public int type;
    /** The guide picture shown by the guide pager. */
    public String url;

    /**
     * Maps type to a tip string. TYPE_CONTACT_FB and TYPE_UPDATE_FACEBOOK share the same tip, and
     * an unknown type yields an empty string, not null.
     */
    public String getTip() {
        if (type == TYPE_NO_FRIEND) {
            return ResourceUtils.getString(R.string.find_no_friends);
        } else if (type == TYPE_CONTACT_FB) {
            return ResourceUtils.getString(R.string.find_connect_fb_tips);
        } else if (type == TYPE_CONNECT_NEARBY) {
            return ResourceUtils.getString(R.string.find_location_tips);
        } else if (type == TYPE_CONTACT_CONTACTS) {
            return ResourceUtils.getString(R.string.find_connect_contact_tips);
        } else if (type == TYPE_UPDATE_FACEBOOK) {
            return ResourceUtils.getString(R.string.find_connect_fb_tips);
        }
        return "";
    }

    /**
     * Maps type to the button label using the same branches as getTip. Both Facebook types share
     * the chat_fb_btn label, and an unknown type yields an empty string.
     */
    public String getButtonText() {
        if (type == TYPE_NO_FRIEND) {
            return ResourceUtils.getString(R.string.find_tell_friend);
        } else if (type == TYPE_CONTACT_FB) {
            return ResourceUtils.getString(R.string.chat_fb_btn);
        } else if (type == TYPE_CONNECT_NEARBY) {
            return ResourceUtils.getString(R.string.find_set_location);
        } else if (type == TYPE_CONTACT_CONTACTS) {
            return ResourceUtils.getString(R.string.chat_contact_btn);
        } else if (type == TYPE_UPDATE_FACEBOOK) {
            return ResourceUtils.getString(R.string.chat_fb_btn);
        }
        return "";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Type{}
}
