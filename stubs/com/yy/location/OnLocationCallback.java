// Stand-in for the app's location library (not part of this module): a place name result.
package com.yy.location;

public interface OnLocationCallback {
    void onLocation(String provinceCity);
}
