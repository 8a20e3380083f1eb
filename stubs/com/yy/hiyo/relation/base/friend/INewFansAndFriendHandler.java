// Stand-in for the app's relation module (not part of this module): counts of new fans and new friends since last seen.
package com.yy.hiyo.relation.base.friend;

public interface INewFansAndFriendHandler {
    class NewFansAndFriend {
        private int fans;
        private int friend;

        public int getFans() { return fans; }

        public void setFans(int v) { fans = v; }

        public int getFriend() { return friend; }

        public void setFriend(int v) { friend = v; }
    }

    NewFansAndFriend getNewFansAndFriend();

    void updateFriendTimestamp();

    void updateFansTimestamp();
}
