// Stand-in for the app's base library (com.yy.appbase, not part of this module): IYYUriService.
package com.yy.appbase.service;

import android.net.Uri;

/** Opens in-app links (hago:// and web addresses). */
public interface IYYUriService {
    boolean handleUriString(String uri);

    boolean handleUri(Uri uri);
}
