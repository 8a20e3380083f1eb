// Stand-in for the app's base library (com.yy.appbase, not part of this module): NotificationManager.
package com.yy.appbase.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** System notifications (push); the stand-in keeps the titles and texts it was asked to show. */
public final class NotificationManager {
    public static final NotificationManager Instance = new NotificationManager();

    public final List<String> shown = new ArrayList<>();

    public synchronized void showDefaultPush(Context context, String content, String fromUidText, String title,
                                             String payload, long fromUid, String pushAvatar, String avatar,
                                             boolean silent) {
        shown.add(title + ": " + content);
    }

    public synchronized void showNotification(Context context, String from, String content, String title,
                                              String avatar, String payload, long fromUid, long pushId, boolean silent) {
        shown.add(title + ": " + content);
    }
}
