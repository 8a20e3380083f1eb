/*
 * Renders a chat message that refers to a post as a card with a cover thumbnail, content text, an
 * image-count or video marker, the publish time and a like button. bindMessage copies postId and
 * message from the item, and the click listeners set up in init read those fields later. A card
 * click passes postId to eventCallback.onTextChanged. A like click passes the message to
 * onMessageUpdated and plays a like animation, and the animation hides itself when done unless
 * onViewDetach has set detached.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.opensource.svgaplayer.hago.SVGAImageView
import com.yy.appbase.callback.SimpleSVGACallback
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.YYImageUtils
import com.yy.hiyo.bbs.base.BBSUtils
import com.yy.hiyo.dyres.api.DyResLoader
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.ImResources
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class PostNewsHolder2(itemView: View, iMvpContext: IMvpContext) : ChatBaseHolder(itemView, iMvpContext) {

    /**
     * Each view is looked up on first access, with no locking.
     */
    private val containerView : View by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<View>(R.id.container) }
    private val coverImageView : RoundImageView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<RoundImageView>(R.id.imageView) }
    private val videoPlayIconView : RecycleImageView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<RecycleImageView>(R.id.videoPlayIconView) }
    private val multiImgContainer : YYLinearLayout by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<YYLinearLayout>(R.id.multiImageContainer) }
    private val imgCountView : YYTextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<YYTextView>(R.id.imgCountView)}
    private val contentView : YYTextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<YYTextView>(R.id.contentView)}
    private val publishTimeView: YYTextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<YYTextView>(R.id.publishTime) }
    private val likeView: RecycleImageView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<RecycleImageView>(R.id.likeView) }
    private val likeSvgaView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<SVGAImageView>(R.id.likeSvgaView) }

    /**
     * Stays empty until a message is bound, and both click listeners ignore taps while it is
     * blank.
     */
    private var postId : String = ""
    private var message : ImMessageDBBean? = null
    /**
     * Set by onViewDetach and cleared by bindMessage, so that a finishing animation leaves the
     * views of a recycled holder alone.
     */
    private var detached = false

    override fun setData(data: Any?) {
        // The data must be a ChatMessageItem or null, or the cast throws.
        bindMessage(data as ChatMessageItem?)
    }

    fun bindMessage(data: ChatMessageItem?) {
        super.setData(data)
        detached = false
        // On null the parent still gets the data and detached is reset, but postId, message and
        // every view keep what the last bind set.
        data ?: return
        data.message?.let {
            message = it
            postId = it.postId
            // A thumbnail suffix from YYImageUtils is appended to the post image URL before
            // loading.
            ImageLoader.loadImage(coverImageView, it.postImage + YYImageUtils.getThumbnailPostfix(75, true))
            contentView.text = if (it.postContent.isNullOrBlank()) ResourceUtils.getString(R.string.tips_im_post_content) else it.postContent
            // A post already liked hides the button, so it cannot be liked twice from this card.
            if (it.isPostLiked) likeView.setGone() else likeView.setVisible()
            // Both markers are hidden first; types 2 and 3 then show their own views.
            multiImgContainer.setGone()
            videoPlayIconView.setGone()
            when (it.postType) {
                // picture post
                2 -> {
                    // For example, a count of 3 shows the container with the text "3", while a
                    // count of 1 leaves it hidden.
                    if (it.postImgCount > 1) {
                        multiImgContainer.setVisible()
                        imgCountView.text = it.postImgCount.toString()
                    } else {
                        multiImgContainer.setGone()
                    }
                }
                // video post
                3 -> videoPlayIconView.setVisible()
            }
            publishTimeView.text = BBSUtils.formatPostTime(it.postTime)
        }
    }

    private fun playLikeSvga() {
        // The like button is hidden as the animation starts, and it stays hidden after onFinished
        // until the next bind shows it for an unliked post.
        likeSvgaView.setVisible()
        DyResLoader.loadSvga(likeSvgaView, ImResources.imPostLike, true)
        likeView.setGone()
    }

    private fun stopLikeSvga() {
        // Called on detach so the animation does not keep running off screen.
        likeSvgaView.stopAnimation(true)
    }

    override fun onViewDetach() {
        super.onViewDetach()
        detached = true
        stopLikeSvga()
    }

    init {
        containerView.setOnClickListener {
            if (postId.isNullOrBlank()) return@setOnClickListener
            eventCallback?.onTextChanged(postId)
        }

        likeView.setOnClickListener {
            if (postId.isNullOrBlank()) return@setOnClickListener
            // With no bound message, a tap neither notifies nor animates.
            message?.let {
                eventCallback?.onMessageUpdated(it)
                playLikeSvga()
            }
        }

        likeSvgaView.setCallback(object : SimpleSVGACallback(){
            override fun onFinished() {
                // After detach the view is left as is, and the next bindMessage clears the flag.
                if (detached) return
                likeSvgaView.setGone()
            }
        })
    }

    companion object Factory {
        /**
         * Every holder this binder makes shares the given provider as its MVP context.
         */
        fun createBinder(provider: IMvpContext) = object : BaseItemBinder<ChatMessageItem, PostNewsHolder2>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PostNewsHolder2 {
                val view = inflater.inflate(R.layout.layout_im_item_post_news_v2, parent, false)
                return PostNewsHolder2(view, provider)
            }
        }
    }

}
