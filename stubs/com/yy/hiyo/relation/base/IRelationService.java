// Stand-in for the app's relation module (not part of this module): follow relations between the current user and others.
package com.yy.hiyo.relation.base;

import com.yy.hiyo.relation.base.data.RelationInfo;

public interface IRelationService {
    /** The relation held here for uid (NONE until one is known); never null. */
    RelationInfo getRelationLocal(long uid);

    /** Follows info's user; ePath (net.ihago.room.srv.follow.EPath) says from where. */
    void requestFollow(RelationInfo info, int ePath);
}
