// Stand-in for the app's base library (not part of this module): url helpers.
package com.yy.base.utils;

import android.net.Uri;

public class URLUtils {
    public static String addParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
