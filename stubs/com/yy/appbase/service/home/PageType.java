// Stand-in for the app's base library (com.yy.appbase, not part of this module): PageType.
package com.yy.appbase.service.home;

public enum PageType {
    NONE, GAME, DISCOVERY, CHANNEL, CHAT, MINE
}
