// Stand-in for the app's game module (not part of this module): download state of one game; KVO field "state".
package com.yy.hiyo.game.base.bean;

import com.yy.base.event.kvo.KvoSource;

public class GameDownloadInfo extends KvoSource {
    public enum DownloadState { download_not, download_wait, download_start, downloading, download_pause, download_complete, download_finish, download_fail }
    public enum DownloadFrom { home, im }

    public String gameId = "";
    public int downloadErrCode;
    public String downloadErrInfo = "";
    private DownloadState state = DownloadState.download_not;
    private DownloadFrom from = DownloadFrom.home;

    public DownloadState getState() { return state; }
    public void setState(DownloadState s) { setValue("state", s); }
    public DownloadFrom getFrom() { return from; }
    public void setFrom(DownloadFrom f) { from = f; }
    public boolean isDownloading() {
        return state == DownloadState.download_start || state == DownloadState.downloading || state == DownloadState.download_wait;
    }
    public void pause() {
        if (isDownloading()) setState(DownloadState.download_pause);
    }
}
