// Stand-in for the app's base library (com.yy.appbase, not part of this module): ISocialMediaService.
package com.yy.appbase.service;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.socialmdeia.SocialMediaInfo;

/** The app's official social media accounts. */
public interface ISocialMediaService {
    void sendOfficialIM();

    void getAddFriendPage(ICommonCallback<SocialMediaInfo> callback);

    void onSocialClick(SocialMediaInfo info);
}
