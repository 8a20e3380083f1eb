// Stand-in for the app's game module (not part of this module): where a game is started from.
package com.yy.hiyo.game.service.bean;

public class GameContextDef {
    public enum JoinFrom { FROM_IM, FROM_NOTIFY, FROM_DEEP_LINK, FROM_IM_LOCAL_GAME_SESSION }

    public enum GameFrom {
        GAME_ACCEPT_GAME("accept_game"), GAME_INVITE_JOIN("invite_join"), GAME_BE_INVITE_JOIN("be_invite_join"),
        GAME_INNER_INVITE("inner_invite"), OFFICIAL_NO_Game("official_no_game");

        private final String id;
        GameFrom(String id) { this.id = id; }
        public String getId() { return id; }
    }
}
