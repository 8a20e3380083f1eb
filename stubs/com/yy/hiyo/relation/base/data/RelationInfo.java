// Stand-in for the app's relation module (not part of this module): the relation with one user, as a KVO source ("relation").
package com.yy.hiyo.relation.base.data;

import com.yy.base.event.kvo.KvoSource;

public class RelationInfo extends KvoSource {
    public final long uid;
    private Relation relation = Relation.NONE;

    public RelationInfo(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        setValue("relation", relation == null ? Relation.NONE : relation);
    }

    public boolean isFollow() {
        return relation.isFollow();
    }
}
