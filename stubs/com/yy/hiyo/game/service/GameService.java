// Stand-in for the app's game module (not part of this module): in-memory IGameService: a game is valid once it was downloaded; a download ends on the main thread after it starts and reports each state on the game's download info.
package com.yy.hiyo.game.service;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.game.base.bean.GameDownloadInfo.DownloadState;
import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.HashSet;
import java.util.Set;

public class GameService implements IGameService {
    private final Set<String> installed = new HashSet<>();

    public synchronized void markInstalled(String gid) { installed.add(gid); }

    @Override
    public synchronized boolean isGameValid(GameInfo info) {
        return info != null && installed.contains(info.gid);
    }

    @Override
    public void downloadGame(GameInfo info) {
        if (info == null) return;
        info.downloadInfo.setState(DownloadState.download_start);
        YYTaskExecutor.postToMainThread(() -> {
            markInstalled(info.gid);
            info.downloadInfo.setState(DownloadState.download_finish);
        });
    }
}
