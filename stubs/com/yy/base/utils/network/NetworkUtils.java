// Stand-in for the app's base library (not part of this module): network state (the in-memory
// server is always reachable).
package com.yy.base.utils.network;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return true;
    }
}
