// Stand-in for the app's relation module (not part of this module): told when a follow button's relation changes.
package com.yy.hiyo.relation.base.follow.view;

import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;

public interface IFollowStatusListener {
    void updateFollowStatus(RelationInfo info, Relation relation);
}
