// Stand-in for the app's relation module (not part of this module): told the follow path (EPath value) a follow button uses.
package com.yy.hiyo.relation.base.follow.view;

public interface IFollowPathListener {
    void updateFollowEPath(int ePath);
}
