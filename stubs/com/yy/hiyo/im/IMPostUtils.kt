// Stand-in for the app's IM base module (not part of this module): turns a BBS post into the post data a chat message quotes.
package com.yy.hiyo.im

import com.yy.hiyo.bbs.base.bean.postinfo.BasePostInfo

object IMPostUtils {
    @JvmStatic
    fun parseToIMPostData(post: BasePostInfo?): IMPostData? {
        val id = post?.postId
        if (id.isNullOrEmpty()) return null
        return IMPostData().apply {
            postId = id
            postType = 1
            time = post.createdTime
            content = post.content
        }
    }
}
