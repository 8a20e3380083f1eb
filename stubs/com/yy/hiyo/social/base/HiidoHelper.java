// Stand-in for the app's social module (not part of this module): statistics values of the match filter.
package com.yy.hiyo.social.base;

import com.yy.base.utils.SettingFlags;

public final class HiidoHelper {
    /** The sex filter of the match page as reported: "0" all, "1" male, "2" female. */
    public static String getFilterSexStr() {
        return String.valueOf(SettingFlags.getIntValue("social_filter_sex", 0));
    }

    private HiidoHelper() {
    }
}
