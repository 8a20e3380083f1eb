// Stand-in for the app's IM base module (not part of this module): the push tags the client pulls messages for (kept in the
// settings; none until some are stored).
package com.yy.hiyo.im.base;

import com.yy.base.utils.SettingFlags;

import java.util.ArrayList;
import java.util.List;

public class PushTagManager {
    private static List<String> sTags;

    public static synchronized boolean isInited() {
        return sTags != null;
    }

    public static synchronized void initTag() {
        sTags = new ArrayList<>();
        String saved = SettingFlags.getStringValue("im_push_tags", "");
        for (String t : saved.split(",")) {
            if (!t.isEmpty()) {
                sTags.add(t);
            }
        }
    }

    public static synchronized List<String> getTagList() {
        if (sTags == null) {
            initTag();
        }
        return sTags;
    }
}
