/*
 * Describes one add-friend channel entry. The type given to the constructor picks a title string
 * and a background drawable, and getters expose all three to ChannelAdapter.
 */
package com.yy.im.findfriend.bean;

import androidx.annotation.DrawableRes;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChannelItem {
    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_NEARBY = 2;
    public static final int TYPE_CONTACTS = 3;
    public static final int TYPE_FACEBOOK_UPDATE = 4;
    /**
     * Marks a spacer entry that ChannelAdapter inserts around each channel; it gets no title or
     * icon.
     */
    public static final int TYPE_INTERVAL = 5;
    public static final int TYPE_ZALO = 6;


    private int type;
    private String title;
    @DrawableRes
    private int iconRes;

    public ChannelItem(int type) {
        this.type = type;

        // Only the five channel types set a title and icon. TYPE_INTERVAL and any unknown value
        // leave title null and iconRes 0, and ChannelViewHolder relies on that null title to skip
        // spacers when measuring text.
        switch (type) {
            case TYPE_FACEBOOK:
                title = ResourceUtils.getString(R.string.btn_find_facebook);
                iconRes = R.drawable.bg_facebook;
                break;
            case TYPE_NEARBY:
                title = ResourceUtils.getString(R.string.btn_find_nearby);
                iconRes = R.drawable.bg_nearby;
                break;
            case TYPE_CONTACTS:
                title = ResourceUtils.getString(R.string.btn_find_contact);
                iconRes = R.drawable.bg_contact;
                break;
            // The update entry reuses the Facebook background but carries its own title string.
            case TYPE_FACEBOOK_UPDATE:
                title = ResourceUtils.getString(R.string.btn_update_facebook);
                iconRes = R.drawable.bg_facebook;
                break;

            case TYPE_ZALO:
                title = ResourceUtils.getString(R.string.btn_find_zalo);
                iconRes = R.drawable.bg_zalo;
                break;

        }
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Type{}
}
