// Stand-in for the app's social platform library (not part of this module): the platforms by id
// (5: Facebook).
package com.yy.socialplatformbase;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyPlatformHelper {
    private static final ThirdPartyPlatformHelper INSTANCE = new ThirdPartyPlatformHelper();
    private final Map<Integer, AbsPlatformAdapter> platforms = new HashMap<>();

    public static ThirdPartyPlatformHelper getInstance() {
        return INSTANCE;
    }

    public synchronized AbsPlatformAdapter getPlatform(int type) {
        AbsPlatformAdapter adapter = platforms.get(type);
        if (adapter == null) {
            adapter = new AbsPlatformAdapter(type);
            platforms.put(type, adapter);
        }
        return adapter;
    }
}
