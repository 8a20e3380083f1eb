package com.yy.im.findfriend.bean;

/**
 * A recommended action row of the find-friends list. type: 0 connect Facebook, 1 nearby
 * (location), 2 contacts, 3 renew the Facebook authorization.
 */
public class ActionItem {
    /**
     * Read as one of the codes 0 to 3 listed above.
     */
    public int type;
}
