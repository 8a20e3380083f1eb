// Stand-in for the app's base library (com.yy.appbase, not part of this module): YYUriService.
package com.yy.appbase.service;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

/** IYYUriService that keeps the links it was asked to open (other pages are outside the stand-in). */
public class YYUriService implements IYYUriService {
    public final List<String> handled = new ArrayList<>();

    @Override
    public boolean handleUriString(String uri) {
        if (uri == null || uri.isEmpty()) {
            return false;
        }
        handled.add(uri);
        return true;
    }

    @Override
    public boolean handleUri(Uri uri) {
        return uri != null && handleUriString(uri.toString());
    }
}
