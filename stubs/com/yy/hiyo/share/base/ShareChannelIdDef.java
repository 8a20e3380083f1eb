// Stand-in for the app's share module (not part of this module): share channel ids, the share button
// view ids and the channel names reported.
package com.yy.hiyo.share.base;

import com.yy.appbase.R;

public final class ShareChannelIdDef {
    public static final int SYSTEM = 0;
    public static final int LINE = 1;
    public static final int WHATSAPP = 2;
    public static final int INSTAGRAM = 3;
    public static final int FACEBOOK = 5;
    public static final int MESSENGER = 6;
    public static final int SNAPCHAT = 7;
    public static final int VK = 9;
    public static final int COPY_LINK = 10;
    public static final int ZALO = 11;

    /** The channel of a share button view id, or -1. */
    public static int getChannelIdByViewId(int viewId) {
        if (viewId == R.id.share_platform_facebook) return FACEBOOK;
        if (viewId == R.id.share_platform_snapchat) return SNAPCHAT;
        if (viewId == R.id.share_platform_zalo) return ZALO;
        if (viewId == R.id.share_platform_messenger) return MESSENGER;
        if (viewId == R.id.share_platform_instagram) return INSTAGRAM;
        if (viewId == R.id.share_platform_line) return LINE;
        if (viewId == R.id.share_platform_whatsapp) return WHATSAPP;
        if (viewId == R.id.share_platform_vk) return VK;
        if (viewId == R.id.share_system) return SYSTEM;
        if (viewId == R.id.share_copy_link) return COPY_LINK;
        return -1;
    }

    /** The name a channel is reported under ("" when none). */
    public static String getReportChannel(int channelId) {
        switch (channelId) {
            case LINE: return "line";
            case WHATSAPP: return "whatsapp";
            case INSTAGRAM: return "instagram";
            case FACEBOOK: return "facebook";
            case MESSENGER: return "messenger";
            case SNAPCHAT: return "snapchat";
            case VK: return "vk";
            case ZALO: return "zalo";
            case SYSTEM: return "system";
            case COPY_LINK: return "copy_link";
            default: return "";
        }
    }

    private ShareChannelIdDef() {
    }
}
