// Stand-in for the app's IM base module (not part of this module): the "you both like ..." tags of a post message. The post content
// is JSON whose "pairing_tags" array holds {prefix, content, prefix_color, color} objects.
package com.yy.hiyo.im.base;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IMPairingTag {
    public static class PairingTagContent {
        public String prefixContent;
        public int prefixColor;
        public String content;
        public int color;
    }

    public final List<PairingTagContent> tagList = new ArrayList<>();
    public final long me;
    public final long other;
    public String report = "";

    public IMPairingTag(String postContent, long me, long other) {
        this.me = me;
        this.other = other;
        try {
            JSONArray arr = new JSONObject(postContent).optJSONArray("pairing_tags");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                PairingTagContent t = new PairingTagContent();
                t.prefixContent = o.optString("prefix");
                t.content = o.optString("content");
                t.prefixColor = parseColor(o.optString("prefix_color"), Color.GRAY);
                t.color = parseColor(o.optString("color"), Color.BLACK);
                tagList.add(t);
                sb.append(sb.length() > 0 ? "," : "").append(t.content);
            }
            report = sb.toString();
        } catch (Exception ignored) {
            // not JSON: no tags
        }
    }

    private static int parseColor(String s, int def) {
        try {
            return s.isEmpty() ? def : Color.parseColor(s);
        } catch (Exception e) {
            return def;
        }
    }
}
