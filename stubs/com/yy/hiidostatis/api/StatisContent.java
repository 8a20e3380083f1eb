// Stand-in for the statistics SDK (not part of this module): fields of one statistics record.
package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void put(String key, long value) {
        fields.put(key, String.valueOf(value));
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
