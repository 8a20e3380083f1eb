// Stand-in for the app's relation module (not part of this module): how the current user relates to another user.
package com.yy.hiyo.relation.base.data;

public enum Relation {
    NONE, FOLLOW, FANS, FRIEND;

    public boolean isFollow() {
        return this == FOLLOW || this == FRIEND;
    }
}
