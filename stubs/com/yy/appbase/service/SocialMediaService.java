// Stand-in for the app's social-media module (not part of this module): ISocialMediaService over the
// server stand-in's "socialMedia" entry (the app's official page on a social network). The add-friends
// page gets it, the official account (uid 10) sends it as a picture-text card once, and a click opens
// its link through IYYUriService.
package com.yy.appbase.service;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.socialmdeia.SocialMediaInfo;
import com.yy.appbase.socialmdeia.SocialMediaSource;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialMediaService implements ISocialMediaService {
    /** The official account's uid, and the inner type of its picture-text cards. */
    private static final long OFFICIAL_UID = 10L;
    private static final long PIC_TXT_INNER_TYPE = 102L;

    private final IServiceManager serviceManager;
    private boolean officialImSent;

    public SocialMediaService(IServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public void sendOfficialIM() {
        ServerData.SocialMedia media = LocalServer.get().getData().socialMedia;
        synchronized (this) {
            if (media == null || officialImSent) {
                return;
            }
            officialImSent = true;
        }
        try {
            JSONObject card = new JSONObject().put("txt", media.text).put("url", media.icon)
                    .put("jump_url", media.url).put("launch_pkg", media.packageName);
            LocalServer.get().deliver(OFFICIAL_UID, LocalServer.get().getMe(), PIC_TXT_INNER_TYPE,
                    new JSONObject().put("content", new JSONObject().put("pictxt", card)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void getAddFriendPage(ICommonCallback<SocialMediaInfo> callback) {
        ServerData.SocialMedia media = LocalServer.get().getData().socialMedia;
        if (media == null) {
            callback.onFail(LocalServer.CODE_NO_DATA, "no social media");
            return;
        }
        callback.onSuccess(new SocialMediaInfo(true, true, media.text, media.icon, media.url, "", media.packageName,
                SocialMediaSource.ADD_FRIEND));
    }

    @Override
    public void onSocialClick(SocialMediaInfo info) {
        if (info != null && info.getJumpUrl() != null && !info.getJumpUrl().isEmpty()) {
            serviceManager.getService(IYYUriService.class).handleUriString(info.getJumpUrl());
        }
    }
}
