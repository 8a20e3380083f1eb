// Stand-in for the app's game module (not part of this module): the games the app knows.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GameInfoSource;

import java.util.List;

public interface IGameInfoService {
    GameInfo getGameInfoByGid(String gid);
    GameInfo getGameInfoByIdWithType(String gid, GameInfoSource source);
    List<GameInfo> getIMGameInfoList();
    String getAlgorithmTokenUrlencode();
}
