// Stand-in for the app's game module (not part of this module): the team modes of a game, from its ext map ("modes": template id -> name).
package com.yy.hiyo.game.base.teamgame;

import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.Map;

public class TeamModeHelper {
    public static boolean isMultiMode(GameInfo info) {
        return info != null && info.ext != null && info.ext.get("modes") instanceof Map
                && ((Map<?, ?>) info.ext.get("modes")).size() > 1;
    }

    public static String getModeInfoById(GameInfo info, int id) {
        if (info == null || info.ext == null || !(info.ext.get("modes") instanceof Map)) return "";
        Object name = ((Map<?, ?>) info.ext.get("modes")).get(String.valueOf(id));
        return name == null ? "" : String.valueOf(name);
    }
}
