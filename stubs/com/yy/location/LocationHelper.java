// Stand-in for the app's location library (not part of this module). There is no device
// location here: the position is whatever setLocationInfo was given (none at first), and a
// location request reports it to the listeners, or fails when there is none.
package com.yy.location;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    private static final List<ILocationChangedListener> LISTENERS = new ArrayList<>();
    private static LocationInfo sLocation;

    public static synchronized void setLocationInfo(LocationInfo info) {
        sLocation = info;
    }

    public static synchronized LocationInfo getLocationInfo(boolean allowCache) {
        return sLocation;
    }

    public static synchronized void addLocationListener(ILocationChangedListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void removeLocationListener(ILocationChangedListener listener) {
        LISTENERS.remove(listener);
    }

    public static void location() {
        List<ILocationChangedListener> copy;
        LocationInfo info;
        synchronized (LocationHelper.class) {
            copy = new ArrayList<>(LISTENERS);
            info = sLocation;
        }
        for (ILocationChangedListener listener : copy) {
            if (info != null) {
                listener.onLocationChanged(info, false);
            } else {
                listener.onLocationFailed(-1, "no location on this device");
            }
        }
    }
}
