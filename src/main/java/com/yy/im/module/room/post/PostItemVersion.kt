package com.yy.im.module.room.post

/**
 * The post card of a chat: V1 is message type 57, V2 type 68.
 */
enum class PostItemVersion {
    /**
     * Declaration order sets each ordinal, so adding a constant between the two shifts V2's
     * ordinal.
     */
    V1, V2
}
