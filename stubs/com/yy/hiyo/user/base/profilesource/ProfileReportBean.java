// Stand-in for the app's user module (not part of this module): a profile open request with the page it was shown from.
package com.yy.hiyo.user.base.profilesource;

public class ProfileReportBean extends ProfileSourceBean {
    /** The pages a profile is opened from. */
    public static final class ShowSource {
        public static int getChat() { return 1; }

        public static int getChatList() { return 2; }

        public static int getFriends() { return 3; }

        public static int getSearch() { return 4; }

        public static int getPlayWithFriends() { return 5; }

        public static int getWhoHasSeenMe() { return 6; }

        public static int getContactsFriends() { return 7; }

        public static int getFacebookFriends() { return 8; }

        public static int getZaloFriends() { return 9; }

        private ShowSource() {
        }
    }

    private int showSource;

    public int getShowSource() { return showSource; }

    public void setShowSource(int showSource) { this.showSource = showSource; }
}
