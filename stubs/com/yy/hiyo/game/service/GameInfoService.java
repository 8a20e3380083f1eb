// Stand-in for the app's game module (not part of this module): in-memory IGameInfoService over the games handed in by the host.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GameInfoSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameInfoService implements IGameInfoService {
    private final Map<String, GameInfo> games = new LinkedHashMap<>();
    private final List<String> imGids = new ArrayList<>();
    private String algorithmToken = "";

    /** Adds (or replaces) a game; inImList puts it in the IM game panel list. */
    public synchronized void addGameInfo(GameInfo info, boolean inImList) {
        games.put(info.gid, info);
        info.downloadInfo.gameId = info.gid;
        if (inImList && !imGids.contains(info.gid)) imGids.add(info.gid);
    }

    public void setAlgorithmToken(String token) { algorithmToken = token; }

    @Override
    public synchronized GameInfo getGameInfoByGid(String gid) {
        return gid == null ? null : games.get(gid);
    }

    @Override
    public GameInfo getGameInfoByIdWithType(String gid, GameInfoSource source) {
        return getGameInfoByGid(gid);
    }

    @Override
    public synchronized List<GameInfo> getIMGameInfoList() {
        List<GameInfo> list = new ArrayList<>();
        for (String gid : imGids) list.add(games.get(gid));
        return list;
    }

    @Override
    public String getAlgorithmTokenUrlencode() {
        try {
            return java.net.URLEncoder.encode(algorithmToken, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return algorithmToken;
        }
    }
}
