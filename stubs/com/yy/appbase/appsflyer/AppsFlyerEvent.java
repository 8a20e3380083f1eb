// Stand-in for the app's base library (com.yy.appbase, not part of this module): AppsFlyerEvent.
package com.yy.appbase.appsflyer;

import java.util.HashMap;
import java.util.Map;

/** An AppsFlyer event (reporting does nothing in the stand-in). */
public class AppsFlyerEvent {
    public static final String INVITE_GAME_NUM = "invite_game_num";
    public static final String KEY_FRIEND_NUM = "friend_num";
    public static final String KEY_ADD_FRIEND_NUM = "add_friend_num";

    private String eventId;
    private final Map<String, Object> values = new HashMap<>();

    public AppsFlyerEvent() {
    }

    public AppsFlyerEvent(String eventId) {
        this.eventId = eventId;
    }

    public AppsFlyerEvent eventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public AppsFlyerEvent put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public String getEventId() {
        return eventId;
    }
}
