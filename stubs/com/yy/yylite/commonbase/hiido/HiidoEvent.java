// Stand-in for the app's statistics library (not part of this module): one statistics event.
package com.yy.yylite.commonbase.hiido;

import java.util.LinkedHashMap;
import java.util.Map;

public class HiidoEvent {
    private String eventId;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public static HiidoEvent obtain() {
        return new HiidoEvent();
    }

    public HiidoEvent eventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public HiidoEvent put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public HiidoEvent putAll(Map<String, String> values) {
        if (values != null) {
            fields.putAll(values);
        }
        return this;
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
