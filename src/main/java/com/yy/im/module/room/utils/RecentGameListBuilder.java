/*
 * Builds a recommended game list from play history and a default list. Games played at least four
 * times are sorted by play count, highest first, and kept only when their gid also appears in the
 * default list. Default games not already present then fill the list up to eight entries, in
 * default-list order. Null inputs count as empty lists.
 */
package com.yy.im.module.room.utils;

import android.text.TextUtils;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GamePlayInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentGameListBuilder {
    /**
     * 构建推荐游戏列表：1.先放入玩过至少4次且在默认列表中的游戏，按次数降序。
     * 2.再用默认列表中的其余游戏补足，最多8个
     * @param gamePlayCountList
     * @param cacheList
     */
    public static List<GameInfo> buildRecommendedGames(List<GamePlayInfo> gamePlayCountList, List<GameInfo> cacheList){
        List<GameInfo> originRecentGames = new ArrayList<>();

        //过滤出需要推荐的游戏
        List<GamePlayInfo> canRecommendGameList = new ArrayList<>();
        if (gamePlayCountList == null){
            gamePlayCountList = new ArrayList<>();
        }

        for (int i = 0; i < gamePlayCountList.size(); i++) {
            GamePlayInfo gamePlayInfo = gamePlayCountList.get(i);
            //过滤掉少于4次的游戏
            if (gamePlayInfo.getPlayCount() >= 4) {
                canRecommendGameList.add(gamePlayInfo);
            }
        }

        //进过房的游戏排序
        if(!canRecommendGameList.isEmpty()) {
            // Collections.sort is stable, so games with equal counts keep their input order.
            Collections.sort(canRecommendGameList, new Comparator<GamePlayInfo>() {
                @Override
                public int compare(GamePlayInfo o1, GamePlayInfo o2) {
                    return compareByPlayCount(o1, o2);
                }

                private int compareByPlayCount(GamePlayInfo o1, GamePlayInfo o2) {
                    if (o1.getPlayCount() == o2.getPlayCount()) {
                        return 0;
                    }
                    return o1.getPlayCount() > o2.getPlayCount() ? -1 : 1;
                }
            });

        }

        if (cacheList == null){
            cacheList = new ArrayList<>();
        }

        //进过房且默认的游戏
        for (int i = 0; i < canRecommendGameList.size(); i++) {
            GamePlayInfo currentPlay = canRecommendGameList.get(i);

            GameInfo currentPlayGameInfo = currentPlay.getGameInfo();
            // Played games without GameInfo or gid are skipped, because they cannot be matched
            // against the defaults.
            if (currentPlayGameInfo == null || TextUtils.isEmpty(currentPlayGameInfo.getGid())){
                continue;
            }

            // A played game is added at most once, at its first matching default, and its own
            // GameInfo is kept rather than the default entry.
            for (int j = 0; j < cacheList.size(); j++) {
                GameInfo defaultGame = cacheList.get(j);
                if (defaultGame == null || TextUtils.isEmpty(defaultGame.getGid())){
                    continue;
                }
                if (defaultGame.getGid().equals(currentPlayGameInfo.getGid())) {
                    originRecentGames.add(currentPlayGameInfo);
                    break;
                }
            }

        }

        //若进过房且默认的游戏列表数量，依然未达到上限8个，将默认的游戏加入
        if (originRecentGames.size() < 8){
            for (int i = 0; i < cacheList.size(); i++) {
                GameInfo defaultGame = cacheList.get(i);
                //判断原推荐列表中是否包含当前遍历到的默认项
                boolean pass = false;
                for (int j = 0; j < originRecentGames.size(); j++) {
                    GameInfo recentGame = originRecentGames.get(j);
                    if (recentGame == null) {
                        continue;
                    }
                    // A null default entry, or an entry without a gid, never matches a recent
                    // game with a gid.
                    if (defaultGame != null && TextUtils.equals(recentGame.getGid(), defaultGame.getGid())) {
                        pass = true;
                        break;
                    }
                }

                if (!pass) {//若原推荐列表中不包含当前遍历到的默认项
                    originRecentGames.add(defaultGame);
                }else {
                    continue;
                }
                //若加入默认项后达到上限值，跳出循环，默认值不再进行插入
                if (originRecentGames.size() >= 8){
                    break;
                }
            }
        }
        return originRecentGames;
    }

}
