/*
 * Shows image chat messages: it sizes the loading and image views from the message's stored image
 * size, picks a local file, a thumbnail or the full URL, loads it asynchronously, then resizes
 * again to the decoded image. The message item is stored as a view tag so the load callbacks can
 * tell whether the recycled view still shows the same item before touching it. fitImageViewSize
 * maps the width-to-height ratio to layout sizes, using getScaleSize for middling shapes. Messages
 * with fromType 2 also report a show statistic.
 */
package com.yy.im.module.room.holder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.ImageUtil
import com.yy.base.logger.MLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.YYImageUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import java.io.File
import kotlin.math.max

open class ChatImageHolder(itemView: View, mvpContext: IMvpContext) : ChatBaseHolder(itemView, mvpContext) {

    protected final override fun showImage(
        loadingView: ImageView,
        ivImageMsg: RoundImageView,
        data: ChatMessageItem
    ) {
        // Tagging the view with the item lets the async callbacks below ignore results that arrive
        // after the view was rebound to another message.
        ivImageMsg.setTag(R.id.chat_message_data, data)
        val message = data.message
        // Without a stored size both sides fall back to DEFAULT_PIC_SIZE, giving ratio 1 and so
        // the square branch of fitImageViewSize.
        val size = message.imageSize ?: intArrayOf(DEFAULT_PIC_SIZE, DEFAULT_PIC_SIZE)
        loadingView.visibility = View.GONE
        ivImageMsg.visibility = View.VISIBLE
        fitImageViewSize(loadingView, size[0], size[1])
        fitImageViewSize(ivImageMsg, size[0], size[1])
        var packUrl: String? = null
        // 如果是发送，如果reserve2保存了原图的path, 就不获取缩略图
        if (message.isSendByMe && message.reserve2 != null && File(message.reserve2).exists()) {
            packUrl = message.reserve2
        } else {
            // 布局宽高在最大尺寸以内且不是gif时，走缩略图
            val height = loadingView.layoutParams.height
            val width = loadingView.layoutParams.width
            // These layout params were just set by fitImageViewSize, so the check reads the
            // computed size; a zero or oversized side, or GIF content, loads the full content URL
            // instead of the thumbnail.
            if ((height > 0 && width > 0 && height <= MAX_PIC_SIZE && width <= MAX_PIC_SIZE)
                and !ImageUtil.isGif(message.content)
            ) {
                packUrl = message.content + YYImageUtils.getThumbnailPostfix(75)
            } else {
                packUrl = message.content
            }
        }
        // Width and height -1 are passed to ImageLoader; the listener resizes the view again once
        // the real image dimensions are known.
        ImageLoader.loadImage(
            ivImageMsg, packUrl, -1, -1,
            object : ImageLoader.ImageLoadListener {
                override fun onLoadFailed(e: Exception) {
                    loadingView.visibility = View.GONE
                    val tag = ivImageMsg.getTag(R.id.chat_message_data)
                    // Identity check against the tag: if the holder was rebound in the meantime,
                    // the result is dropped.
                    if (data === tag) {
                        if (data.message.contentType == 2) {
                            ivImageMsg.visibility = View.VISIBLE
                            ivImageMsg.setImageResource(R.drawable.img_received_failed)
                        }
                    }
                }

                override fun onResourceReady(
                    resource: Any,
                    isFromMemoryCache: Boolean,
                    dataSource:
                    DataSource
                ) {
                    loadingView.visibility = View.GONE
                    val tag = ivImageMsg.getTag(R.id.chat_message_data)
                    if (data === tag) {
                        if (data.message.contentType == 2) {
                            ivImageMsg.visibility = View.VISIBLE
                            // GIFs and bitmaps both re-fit the view to their decoded size when
                            // both sides are positive; any other resource type is not displayed.
                            if (resource is GifDrawable) {
                                try {
                                    val width = resource.intrinsicWidth
                                    val height = resource.intrinsicHeight
                                    if (width > 0 && height > 0) {
                                        fitImageViewSize(ivImageMsg, width, height)
                                    }
                                    ivImageMsg.setImageDrawable(resource)
                                } catch (t: Throwable) {
                                    // Debug builds turn a GIF display error into a crash; release
                                    // builds only log it.
                                    if (RuntimeContext.sIsDebuggable) {
                                        throw RuntimeException(t)
                                    } else {
                                        MLog.error("ChatBaseHolder", t)
                                    }
                                }
                            } else if (resource is Bitmap) {
                                val width = resource.width
                                val height = resource.height
                                if (width > 0 && height > 0) {
                                    fitImageViewSize(ivImageMsg, width, height)
                                }
                                ivImageMsg.setImageBitmap(resource)
                            }
                        }
                    }
                }
            }
        )
        data.message?.let {
            // Only fromType 2 messages send the show event, once per showImage call, independent
            // of whether the load succeeds.
            if (it.fromType == 2) {
                reportShowEvent()
            }
        }
    }

    private fun reportShowEvent() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("20028823")
                .put("function_id", "hago_share_link_show")
                .put("share_content_type", "1")
        )
    }

    /**
     * Branches on ratio: at least 1.77 is wide, at most 0.56 is tall, 0.75 to 1.33 is square,
     * other shapes are scaled by getScaleSize. Example: 1920x1080 has ratio 1.78, so width becomes
     * MAX_PIC_SIZE and height is dip2Px(1080) times 160/1920.
     */
    open fun fitImageViewSize(view: ImageView, bitmapWidth: Int, bitmapHeight: Int) {
        val layoutParams = view.layoutParams
        var width = 0
        var height = 0
        // A zero height yields an infinite ratio, or NaN when the width is also zero; NaN fails
        // every comparison below and only it reaches the final else.
        val ratio = bitmapWidth * 1f / bitmapHeight
        if (ratio >= 1.77f) { // 16:9 以上的横长图
            width = MAX_PIC_SIZE
            height =
                (ResolutionUtils.dip2Px(bitmapHeight) * (160f / bitmapWidth)).toInt()
        } else if (ratio <= 0.56f) { // 9:16 以上的竖长图
            width =
                (ResolutionUtils.dip2Px(bitmapWidth) * (160f / bitmapHeight)).toInt()
            height = MAX_PIC_SIZE
        } else if (ratio in 0.75f..1.33f) { // 较接近正方形的 4:3-3:4 大约1.33-0.75的
            height = DEFAULT_PIC_SIZE
            width = DEFAULT_PIC_SIZE
        } else if (ratio > 0.56f && ratio < 1.77f) { // 其它比较中规中矩的长图
            width =
                (ResolutionUtils.dip2Px(bitmapWidth) * getScaleSize(bitmapWidth, bitmapHeight)).toInt()
            height = (
                ResolutionUtils.dip2Px(bitmapHeight) * getScaleSize(
                    bitmapWidth,
                    bitmapHeight
                )
                ).toInt()
        } else {
            height = DEFAULT_PIC_SIZE
            width = DEFAULT_PIC_SIZE
        }
        layoutParams.width = width
        layoutParams.height = height
    }

    /**
     * Returns the larger of the two shrink factors toward 90, so the shorter side lands on 90 and
     * the longer stays above it: 200x120 gives max(0.45, 0.75) = 0.75, which is 150x90. Sides of
     * 90 or less keep factor 1, and a non-positive side returns 1.
     */
    private fun getScaleSize(width: Int, heigh: Int): Float {
        if (width <= 0 || heigh <= 0) {
            return 1f
        }
        var widthRatio = 1f
        var heightRatio = 1f
        if (width > 90) {
            widthRatio = 90f / width
        }
        if (heigh > 90) {
            heightRatio = 90f / heigh
        }
        return max(widthRatio, heightRatio)
    }
}
