/*
 * Shows a chat item for a post-like message and lets the post owner open the liked post. bindData
 * reads the message record and decides from its toUserId whether the logged-in account owns the
 * post. It stores the post id and that flag, then renders one of two tip strings with a coloured
 * excerpt. The click listener set in init reads those two fields later, so a bind must run before
 * a tap can do anything.
 */
package com.yy.im.module.room.holder

import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.yy.appbase.AppbaseMsgDef
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/*
 * 赞了帖子
 * 自己赞了别人的帖子
 * 被人赞了你的帖子，点击显示帖子详情
 */
class PostLikeHolder(itemView: View, iMvpContext: IMvpContext) : ChatBaseHolder(itemView, iMvpContext) {

    private val logTag = "ChatNewPostLikeHolder"

    /**
     * Both views are resolved on first use, which is the init block below, so the lookup happens
     * during construction.
     */
    private val container by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<View>(R.id.container) }
    private val contentView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<YYTextView>(R.id.contentView) }

    /**
     * bindData writes these two fields and the click listener reads them; this is how the bound
     * message reaches the tap handler.
     */
    private var postOwner = false
    private var postId = ""

    init {
        container.setOnClickListener {
            // Only the post owner navigates; a tap from anyone else only writes a log line.
            if (postOwner) {
                openPostDetailFor(postId)
            }else {
                MLog.info(logTag,"you are the post owner,do not responsed.")
            }

        }

    }

    override fun setData(data: Any?) {
        // This is a nullable cast, so null passes through, but a non-null value that is not a
        // ChatMessageItem throws ClassCastException.
        val msgData = data as ChatMessageItem?
        bindData(msgData)
    }

    private fun showContentTips(postContent: String, @StringRes resId: Int) {
        // Caps the excerpt: a 20-character post text is cut to its first 12 characters, and text
        // of 12 or fewer is used whole.
        val maxLength = 12
        val content = if (postContent.length > maxLength) {
            postContent.substring(0, maxLength)
        } else {
            postContent
        }
        var messageTips: CharSequence = ResourceUtils.getString(resId, content)
        // Finds the excerpt inside the formatted string so that only that part is coloured;
        // indexOf returns the first match.
        val index = messageTips.indexOf(content)
        messageTips = if (index != -1) {
            val spannableString = SpannableString(messageTips)
            // INCLUSIVE_EXCLUSIVE covers exactly content.length characters starting at index.
            spannableString.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.color_FFC102)), index, index + content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString
        } else {
            // If the resource text does not contain the excerpt, the tip is shown without colour.
            messageTips
        }
        contentView.text = messageTips

    }

    fun bindData(data: ChatMessageItem?) {
        // The base binding runs first, even when data is null.
        super.setData(data)
        data?.let {
            it.messageDb?.let {
                postId = it.postId ?: ""
                // This is true when the message was addressed to the logged-in uid. A null postId
                // is stored as empty, which openPostDetailFor then rejects as blank.
                postOwner = it.toUserId == AccountUtil.getUid()
                // reserve1 supplies the owner's tip text and reserve2 the liker's tip text; a null
                // field falls back to empty.
                val contentLikedByOther = it.reserve1 ?: ""
                val contentLikeOtherPost = it.reserve2 ?: ""

                if (postOwner) {
                    showContentTips(contentLikedByOther, R.string.tips_im_post_liked_by_other)
                } else {
                    showContentTips(contentLikeOtherPost, R.string.tips_im_like_other_post)
                }

                // A show event is reported on every bind that has a message record, so a rebound
                // row reports again.
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "liked_post_im_show"))
            }
        }
    }

    private fun openPostDetailFor(postId: String) {
        MLog.info(logTag, "posId: $postId")
        // A blank id stops here, before both the dispatch and the click report.
        if (postId.isBlank())
            return
        val message = Message.obtain().apply {
            what = AppbaseMsgDef.BBSMsgDef.OPEN_POST_DETAIL
        }
        val bundle = Bundle().apply {
            putString("bbs_post_detail_postid", postId)
            putInt("bbs_post_detail_from", 15)
        }
        message.data = bundle
        // Navigation is requested through the app-wide dispatcher, with the id and source carried
        // in the bundle under the keys above.
        MsgDispatcher.getInstance().sendMessage(message)

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "liked_post_im_click"))
    }

    companion object Factory {
        /**
         * Every holder this binder creates shares the same provider. The row is inflated without
         * attaching it to the parent, as a list adapter expects.
         */
        fun createBinder(provider: IMvpContext): BaseItemBinder<ChatMessageItem, PostLikeHolder>? =
                object : BaseItemBinder<ChatMessageItem, PostLikeHolder>() {
                    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PostLikeHolder {
                        val view = inflater.inflate(R.layout.layout_im_item_post_like, parent, false)
                        return PostLikeHolder(view, provider)
                    }
                }
    }

}
