/*
 * Pay-level description: content text, jump link, highlighted text pieces and an image map.
 */
package com.yy.im.recharge.bean

data class PayLevelDescInfo (
    val content: String,
    val jumpUrl: String,
    val replaceTextList: List<HighLightTextInfo>,
    val replaceImgMap: Map<String, String>
)
