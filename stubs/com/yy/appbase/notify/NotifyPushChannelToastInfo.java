// Stand-in for the app's base library (com.yy.appbase, not part of this module): NotifyPushChannelToastInfo.
package com.yy.appbase.notify;

/** An in-app toast about a channel. */
public class NotifyPushChannelToastInfo {
    public String channelId = "";

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String v) {
        this.channelId = v;
    }

    public String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String v) {
        this.content = v;
    }

    public String gameId = "";

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String v) {
        this.gameId = v;
    }

    public String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String v) {
        this.title = v;
    }
}
