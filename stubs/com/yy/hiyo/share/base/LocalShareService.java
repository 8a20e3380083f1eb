// Stand-in for the app's share module (not part of this module): offers the share channels whose
// app is installed on this device, plus the system share sheet and copy-link.
package com.yy.hiyo.share.base;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class LocalShareService implements IIntlShareService {
    private static final int[] CHANNELS = {ShareChannelIdDef.FACEBOOK, ShareChannelIdDef.MESSENGER,
            ShareChannelIdDef.WHATSAPP, ShareChannelIdDef.LINE, ShareChannelIdDef.INSTAGRAM, ShareChannelIdDef.SNAPCHAT,
            ShareChannelIdDef.VK, ShareChannelIdDef.ZALO};
    private static final String[] PACKAGES = {"com.facebook.katana", "com.facebook.orca", "com.whatsapp",
            "jp.naver.line.android", "com.instagram.android", "com.snapchat.android", "com.vkontakte.android",
            "com.zing.zalo"};

    private final Context context;

    public LocalShareService(Context context) {
        this.context = context;
    }

    @Override
    public List<BaseShareChannel> getChannelsByPage(ISharePage page) {
        List<BaseShareChannel> channels = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < CHANNELS.length; i++) {
            try {
                pm.getPackageInfo(PACKAGES[i], 0);
                channels.add(new BaseShareChannel(CHANNELS[i]));
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed: not offered
            }
        }
        channels.add(new BaseShareChannel(ShareChannelIdDef.SYSTEM));
        channels.add(new BaseShareChannel(ShareChannelIdDef.COPY_LINK));
        return channels;
    }
}
