// Stand-in for the app's base library (com.yy.appbase, not part of this module): JsonStringBuilder.
package com.yy.appbase.data;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSON object text key by key. */
public class JsonStringBuilder {
    private final JSONObject json = new JSONObject();

    public static JsonStringBuilder newBuilder() {
        return new JsonStringBuilder();
    }

    public JsonStringBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public String buildJson() {
        return build();
    }

    public String build() {
        return json.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
