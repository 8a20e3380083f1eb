/*
 * Immutable holder of parameters for a details jump, with only the generated data-class equality,
 * copy and toString.
 */
package com.yy.im.model

data class JumpBbsDetailsData constructor(
    val detailType: Int,
    val rootPostId: String?,
    val postId: String?,
    val postType: Int,
    val isNeedBackToSquare: Boolean,
    val jumpType: Int,
    val backToChannelPost: Int,
    val backToChannelId: String?,
    val isDirectToPost: Boolean,
    val doAction: Int
)
