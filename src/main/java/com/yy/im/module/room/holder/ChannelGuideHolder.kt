/*
 * Shows a channel guide message in the chat list: time, image, content text and a fixed tips
 * label. The companion's binder inflates layout_item_channel_guide and wraps it in this holder.
 * bind sets every view and installs a click listener that passes the item to the page's event
 * callback; setData casts and forwards to bind.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class ChannelGuideHolder(val container: View, private val baseRecyclerAdapter: IMvpContext) : ChatBaseHolder(container, baseRecyclerAdapter) {

    companion object {
        /**
         * Each call returns a new binder that creates holders with the given context.
         */
        fun create(provider: IMvpContext) = object : BaseItemBinder<ChatMessageItem, ChannelGuideHolder>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChannelGuideHolder {
                val view = inflater.inflate(R.layout.layout_item_channel_guide, parent, false)
                return ChannelGuideHolder(view, provider)
            }
        }
    }

    /**
     * The lazy views are looked up on first access and cached for the holder's lifetime; the first
     * three skip synchronization, while jumpTv uses the default synchronized lazy.
     */
    private val tvContent: YYTextView by lazy(LazyThreadSafetyMode.NONE) { container.findViewById<View>(R.id.tv_content) as YYTextView }
    private val tvTime: YYTextView by lazy(LazyThreadSafetyMode.NONE) { container.findViewById<View>(R.id.tv_time) as YYTextView }
    private val ivImage: RecycleImageView by lazy(LazyThreadSafetyMode.NONE) { container.findViewById<View>(R.id.iv_img) as RecycleImageView }
    private val jumpTv by lazy { container.findViewById<View>(R.id.tv_tips) as YYTextView }

    fun bind(item: ChatMessageItem?){
        super.setData(item)
        // The click listener is replaced on every bind, so it always captures the current item.
        setFormatTimeInfo(tvTime, item)
        // A tap runs the page's action for the guide (entering the channel).
        container.setOnClickListener { eventCallback?.isRevokable(item) }
        // The same drawable serves as both the loading placeholder and the failure image.
        ImageLoader.loadImage(
            ivImage,
            item?.message?.imageUrl,
            R.drawable.bg_official_sys_notice_loading, R.drawable.bg_official_sys_notice_loading
        )
        tvContent.text = item?.message?.content
        // The label is a fixed string resource, not taken from the message.
        jumpTv.text = ResourceUtils.getString(R.string.short_tips_tab_challenge)
    }

    override fun setData(item: Any?) {
        bind(item as ChatMessageItem?)
    }
}
