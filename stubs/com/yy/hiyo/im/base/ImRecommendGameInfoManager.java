// Stand-in for the app's IM base module (not part of this module): games recommended for the chat with one user (set by the game
// module, read by the chat game panel).
package com.yy.hiyo.im.base;

import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImRecommendGameInfoManager {
    private static final Map<Long, List<GameInfo>> sGames = new HashMap<>();

    public static synchronized void setImRecommendGameInfoList(long targetUid, List<GameInfo> games) {
        sGames.put(targetUid, games);
    }

    public static synchronized List<GameInfo> getImRecommendGameInfoList(long targetUid) {
        return sGames.get(targetUid);
    }

    public static synchronized void clearImTargetUidRecommendGameData() {
        sGames.clear();
    }
}
