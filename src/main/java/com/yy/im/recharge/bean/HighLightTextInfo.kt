package com.yy.im.recharge.bean

/**
 * 需要高亮显示的文本片段
 */
data class HighLightTextInfo (
    val key: String,
    val color: String,
    val size: Int,
    val value: String
)
