// Stand-in for the app's IM base module (not part of this module): reads an IM message body. A body is a JSON object; when it has a
// "content" object that is the message content (first), else the whole object is; "ext" holds the extra part
// (second), which defaults to the content.
package com.yy.hiyo.im;

import android.util.Pair;

import org.json.JSONObject;

public class ImMsgUtils {
    public static Pair<JSONObject, JSONObject> parseMsgJson(String msg) {
        JSONObject root;
        try {
            root = new JSONObject(msg == null ? "" : msg);
        } catch (Exception e) {
            return new Pair<>(null, null);
        }
        JSONObject content = root.optJSONObject("content");
        if (content == null) {
            content = root;
        }
        JSONObject ext = root.optJSONObject("ext");
        return new Pair<>(content, ext != null ? ext : content);
    }
}
