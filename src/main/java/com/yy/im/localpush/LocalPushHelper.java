package com.yy.im.localpush;

import android.net.Uri;

/**
 * Reads local-push data out of a push's jump url.
 */
public class LocalPushHelper {

    /** The push type a jump url carries in its "pushType" parameter; 0 when it carries none. */
    public static int getPushType(String url) {
        // Any failure gives 0. "abc" or a number beyond int range fails parseInt, and a null url
        // fails in parsing.
        try {
            String type = Uri.parse(url).getQueryParameter("pushType");
            return type == null ? 0 : Integer.parseInt(type);
        } catch (Exception e) {
            return 0;
        }
    }
}
