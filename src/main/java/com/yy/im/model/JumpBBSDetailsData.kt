package com.yy.im.model

/**
 * Plain value holder of the fields needed to open a post detail page; the nullable ids may be
 * absent.
 */
data class JumpBBSDetailsData constructor(
    val type: Int,
    val ppostId: String?,
    val postId: String?,
    val postType: Int,
    val needback: Boolean,
    val jumpType: Int,
    val ppostsource: Int,
    val channelid: String?,
    val isQualityComment: Boolean,
    val ptype: Int
)
