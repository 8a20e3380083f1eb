/*
 * Fetches the first page of a user's posts through IPostService and picks one created after a
 * given time with visibility 0, returning it through a result callback. handleCachedSession issues
 * the request, and on success hands the response to findLatestPost, moving off the main thread
 * first if needed. findLatestPost stores the chosen post's creation time on the session bean and
 * writes the bean to the box before parsing the post. Each failure path shown (no service, null
 * response, failed call, no match, parse returning null) ends in a single result(null).
 */
package com.yy.im.module.room.post

import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.data.ChatSessionDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.bbs.base.bean.postinfo.BasePostInfo
import com.yy.hiyo.bbs.base.service.IPostService
import common.Page
import net.ihago.bbs.srv.mgr.GetUserPostInfoRes
import net.ihago.bbs.srv.mgr.PostInfo

class DefaultPostLoader(private val version: PostItemVersion = PostItemVersion.V1) :
    BasePostHandler() {

    override fun getItemVersion(): PostItemVersion {
        return version
    }

    override fun handleCachedSession(
        uid: Long,
        db: MyBox<ChatSessionDBBean>,
        dbBean: ChatSessionDBBean,
        lastTime: Long,
        result: (BasePostInfo?) -> Unit
    ) {
        val service = ServiceManagerProxy.getService(IPostService::class.java)
        if (service == null) {
            result.invoke(null)
            return
        }
        // Offset 0, snap 0 and limit 20 mean only the first 20 posts returned are examined; a
        // matching post beyond them is not found.
        service.getUserPostInfo(uid, null, Page.Builder().offset(0).snap(0).limit(20).build(),
            object : ICommonCallback<GetUserPostInfoRes> {
                override fun onSuccess(res: GetUserPostInfoRes?, vararg ext: Any) {
                    if (res == null) {
                        result.invoke(null)
                        return
                    }

                    // findLatestPost writes to the database, so a main-thread callback is moved to
                    // YYTaskExecutor.execute; otherwise it runs inline, and the result callback
                    // then runs on that same non-main thread.
                    if (YYTaskExecutor.isMainThread()) {
                        YYTaskExecutor.execute(Runnable {
                            findLatestPost(db, dbBean, service, lastTime, res, result)
                        })
                    } else {
                        findLatestPost(db, dbBean, service, lastTime, res, result)
                    }
                }

                override fun onFail(errCode: Int, errMsg: String?, vararg ext: Any) {
                    MLog.error(tag, "getUserPostInfo onFail code: $errCode")
                    result.invoke(null)
                }
            })
    }

    private fun findLatestPost(
        box: MyBox<ChatSessionDBBean>,
        bean: ChatSessionDBBean,
        service: IPostService,
        lastTime: Long,
        res: GetUserPostInfoRes,
        function: (BasePostInfo?) -> Unit
    ) {
        val list = res.posts.toList()
        if (list.isEmpty()) {
            function.invoke(null)
            return
        }

        // 寻找第一个创建时间晚于lastTime且visibility为0的数据
        val postInfo: PostInfo? = list.firstOrNull {
            // Null entries and entries without a post are skipped. A missing created_time counts
            // as 0 and a missing visibility as -1, which never equals 0. Example: with lastTime
            // 1000 and posts (1500, visibility 1), (1200, visibility 0), the 1200 post is picked,
            // so the choice follows list order rather than the newest time.
            val post = it?.post ?: return@firstOrNull false
            (post.created_time ?: 0L) > lastTime && (post.visibility ?: -1) == 0
        }

        postInfo ?: let {
            function.invoke(null)
            return
        }

        // 对数据缓存
        val time = postInfo.post.created_time
        // The time is saved before parsing, so it is stored even when parsePostInfo then yields
        // null.
        bean.setLastReqPostTime(time)
        box.updateItem(bean, true)

        val info = service.parsePostInfo(postInfo)
        info ?: let {
            function.invoke(null)
            return
        }
        function.invoke(info)
    }
}
