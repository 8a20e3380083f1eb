package com.yy.im.model;

/**
 * A title row among search results ("Suggested friends", ...): a SearchFriend so it can sit in
 * the same list, shown with the title layout (view type 1).
 */
public class FriendItem extends SearchFriend {

    private final String nickName;

    public FriendItem(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int getListViewType() {
        return 1;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isVisible() {
        return true;
    }
}
