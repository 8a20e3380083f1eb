package com.yy.im.interfaces;

import android.view.View;

import com.yy.appbase.socialmdeia.SocialMediaInfo;

/** Actions of the add-friends window: search, connect Facebook / Zalo, a social-media entry. */
public interface AddFriendsActionListener2 {
    void onSearchClick(View v);

    void onConnectFacebookClick();

    void onConnectZaloClick();

    /**
     * Called with the tapped entry's SocialMediaInfo.
     */
    void onSocialMediaClick(SocialMediaInfo socialMediaInfo);
}
