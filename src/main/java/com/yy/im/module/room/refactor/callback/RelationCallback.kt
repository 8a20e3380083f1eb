package com.yy.im.module.room.refactor.callback

import com.yy.hiyo.relation.base.data.RelationInfo

interface RelationCallback{
    /**
     * when a user follow or not a room/host (self)
     */
    fun onFollowChanged(subscribe: Boolean)

    /**
     * Called when there is no relation data to show.
     */
    fun onEmpty()

    /**
     * when relation between hostId get updated
     * allow role (admin) or role (owner) performs
     */
    fun onRelationChanged(relationInfo: RelationInfo)
}
