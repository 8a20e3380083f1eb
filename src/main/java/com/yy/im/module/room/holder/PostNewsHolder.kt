/*
 * Renders a chat message that may carry a shared post card and a list of pairing tags. bind builds
 * an IMPostData from the message's post fields and hands it to showPostContent. It then shows
 * pairing tags through showPairingTags, either from the copy cached on the item or after building
 * one on a background thread. The click listener sends different eventCallback calls depending on
 * whether a post exists, and logs a click event when tags are present. setData sends every bind
 * through bind, and createBinder inflates the item layout for each new holder.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.span.ChainSpan
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.imageloader.ImageLoader
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.YYImageUtils
import com.yy.hiyo.im.IMPostData
import com.yy.hiyo.im.base.IMPairingTag
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import android.text.style.ForegroundColorSpan
import kotlinx.android.synthetic.main.layout_im_item_post_news.view.*
import kotlinx.android.synthetic.main.layout_im_item_post_pairing_tag.view.*

class PostNewsHolder(itemView: View?, baseRecyclerAdapter: IMvpContext) :
    ChatBaseHolder(itemView, baseRecyclerAdapter) {
    // Most recent item bound to this holder, so the background callback can tell whether the
    // holder was recycled to another message.
    private var data: ChatMessageItem? = null

    fun bind(item: ChatMessageItem?) {
        super.setData(item)
        data = item
        // A null item or message stops binding after super.setData, leaving the views and click
        // listener as the previous bind set them.
        val message = item?.message ?: return
        val view = itemView

        // A null or empty postId means there is no post card, and the null postData also picks the
        // click branch below.
        val postData = if (message.postId.isNullOrEmpty()) {
            null
        } else {
            IMPostData().apply {
                postId = message.postId
                postType = message.postType
                time = message.postTime
                content = message.postContent
                image = message.postImage
                creatorAvatar = message.getpostCreatorAvatar()
            }
        }

        showPostContent(view, postData)

        // The as? cast turns a missing tag, or a tag of any other type, into null, which triggers
        // the background build.
        val pairingTag = item.pairingTag as? IMPairingTag
        if (pairingTag != null) {
            showPairingTags(view, pairingTag)
        } else {
            // The tag is built off the main thread from the message text and both uids. It is then
            // stored on the item on the main thread, so later binds of the same item reuse it.
            YYTaskExecutor.execute {
                val pairingData = IMPairingTag(item.message.content, AccountUtil.getUid(), item.message.uid)

                YYTaskExecutor.postToMainThread {
                    item.pairingTag = pairingData
                    // UI 线程检查 view 对应数据是否被改变
                    if (item === data || item.message.id == data?.message?.id) {
                        pairingData?.let {
                            showPairingTags(view, it)
                        }
                    }
                }
            }
        }

        // The listener captures this bind's postData and item and is replaced on each rebind. With
        // a post, it passes the postId to onTextChanged and then calls onLoadMore. Without one, it
        // reports toUserId.
        view.setOnClickListener {
            if (postData != null) {
                eventCallback?.onTextChanged(item.message?.postId)
                eventCallback?.onLoadMore()
            } else {
                item.message?.apply {
                    eventCallback?.onUserStatusChanged(toUserId, 8)
                }

            }

            // The tag is read at click time, so tags filled in by the background build after bind
            // are still counted.
            val tag = item.pairingTag as? IMPairingTag
            if (tag != null && tag.tagList.isNotEmpty()) {
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20023799")
                        .put("function_id", "match_tag_click")
                        .put("act_uid", tag.other.toString())
                        .put("tag_content", tag.report)
                )
            }
        }
    }

    // Callers must pass a ChatMessageItem or null, because any other type fails the cast.
    override fun setData(data: Any?) {
        bind(data as ChatMessageItem?)
    }

    // This flag lives on the holder, not the item, so each holder reports the show event at most
    // once, even after it is recycled to show other messages.
    private var pairingTagReported = false
    private fun showPairingTags(view: View, pairingTag: IMPairingTag) {
        // An empty tag list hides the list and skips both the adapter and the show report.
        if (pairingTag.tagList.isEmpty()) {
            view.postPairingTagRv.setGone()
            return
        }

        view.postPairingTagRv.setVisible()

        // A new layout manager and adapter are created on every call. The adapter reads
        // pairingTag.tagList directly, so its count equals the list size.
        val inflater = LayoutInflater.from(itemView.context)
        val linearLayoutManager = LinearLayoutManager(itemView.context)

        val adapter = object : RecyclerView.Adapter<PairingTagHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairingTagHolder {
                val contentView = inflater.inflate(R.layout.layout_im_item_post_pairing_tag, parent, false)

                return PairingTagHolder(contentView)
            }

            override fun getItemCount(): Int {
                return pairingTag.tagList.size
            }

            override fun onBindViewHolder(holder: PairingTagHolder, position: Int) {
                holder.bindContent(pairingTag.tagList[position])
            }
        }

        view.postPairingTagRv.run {
            layoutManager = linearLayoutManager
            this.adapter = adapter
            // Layout and scrolling of the tag list are frozen once the adapter is attached.
            setLayoutFrozen(true)
        }
        if (!pairingTagReported) {
            pairingTagReported = true
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20023799")
                    .put("function_id", "match_tag_show")
                    .put("act_uid", pairingTag.other.toString())
                    .put("tag_content", pairingTag.report)
            )
        }
    }

    // A null post hides the whole post card.
    private fun showPostContent(view: View, data: IMPostData?) {
        if (data == null) {
            view.postDynamicCl.setGone()
            return
        }

        view.postDynamicCl.setVisible()

        // The avatar URL is creatorAvatar with a thumbnail postfix added, and the default avatar
        // is shown until it loads.
        ImageLoader.loadImage(
            view.postAvatarIv.circleImageView, data.creatorAvatar + YYImageUtils.getThumbnailPostfix(75),
            R.drawable.icon_avatar_default_female
        )

        // post types: 1 text only, 2 text with image, 3 text with video
        when (data.postType) {
            // A postType outside 1 to 3 matches no branch, so the image views and text keep
            // whatever a previous bind set.
            1 -> {
                view.postImageIv.visibility = View.GONE
                view.postImagePlayIv.visibility = View.GONE

                view.postContentTv.text = data.content
            }
            2 -> {
                // Text-with-image shows the image view and only hides the
                // play overlay.
                view.postImageIv.visibility = View.VISIBLE
                view.postImagePlayIv.visibility = View.GONE

                // Empty content is replaced by a placeholder string for image posts.
                if (FP.empty(data.content)) {
                    view.postContentTv.text = ResourceUtils.getString(R.string.title_im_post_no_content_image)
                } else {
                    view.postContentTv.text = data.content
                }

                ImageLoader.loadImage(
                    view.postImageIv, data.image + YYImageUtils.getThumbnailPostfix(75, true)
                )
            }
            // The video branch repeats the image branch but also shows the play overlay and uses a
            // video placeholder string.
            3 -> {
                view.postImageIv.visibility = View.VISIBLE
                view.postImagePlayIv.visibility = View.VISIBLE
                if (FP.empty(data.content)) {
                    view.postContentTv.text = ResourceUtils.getString(R.string.title_im_post_no_content_video)
                } else {
                    view.postContentTv.text = data.content
                }

                ImageLoader.loadImage(
                    view.postImageIv, data.image + YYImageUtils.getThumbnailPostfix(75, true)
                )
            }
        }
    }

    // Builds one spanned line: prefixContent in prefixColor, followed by content in color. The
    // TextView is set inside the onFinish callback.
    class PairingTagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindContent(data: IMPairingTag.PairingTagContent) {
            ChainSpan.of()
                .append(data.prefixContent, ForegroundColorSpan(data.prefixColor))
                .append(data.content, ForegroundColorSpan(data.color))
                .onFinish {
                    itemView.pairingTagTv.text = it
                }.build()
        }
    }

    companion object {
        /**
         * Each holder this binder creates inflates layout_im_item_post_news and shares the given
         * context.
         */
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, PostNewsHolder>? {
            return object : BaseItemBinder<ChatMessageItem, PostNewsHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): PostNewsHolder {
                    return PostNewsHolder(
                        inflater.inflate(
                            R.layout.layout_im_item_post_news,
                            parent,
                            false
                        ), context
                    )
                }
            }
        }
    }
}
