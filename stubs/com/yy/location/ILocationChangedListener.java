// Stand-in for the app's location library (not part of this module): hears location results.
package com.yy.location;

public interface ILocationChangedListener {
    void onLocationChanged(LocationInfo info, boolean isNetworkChanged);

    void onLocationFailed(int code, String reason);
}
