/*
 * Renders a pay-level notice as a single padded text line on a pale background, built from a
 * PayLevelDescInfo. setData first swaps each text placeholder for its coloured value. It then
 * marks each image placeholder's characters for an image span and starts an image load for it.
 * loadSpanImage hands the bitmap, or a fallback icon on failure, to applySpan. applySpan attaches
 * the span to the same builder and calls back, and the callback sets the builder on the view again
 * so late images appear. Tapping the view passes the description's jumpUrl to the listener.
 */
package com.yy.im.recharge.paylevel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import com.yy.appbase.DpToPxDef
import com.yy.appbase.common.Callback
import com.yy.appbase.span.VerticalImageSpan
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ColorUtils
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import com.yy.im.recharge.bean.PayLevelDescInfo

/**
 * @ClassName PayLevelTipView
 * @Description 活动提示文本
 */
class PayLevelTipView(context: Context?, val listener: PayLevelPresenter.JumpCallback?) : YYLinearLayout(context) {

    /**
     * Created once in init and filled again by each setData call.
     */
    private lateinit var textView: YYTextView

    init {
        initViews()
    }

    private fun initViews() {
        textView = YYTextView(context)
        addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        textView.gravity = Gravity.CENTER_VERTICAL
        // Horizontal padding is 15dp and vertical padding is 2dp.
        textView.setPadding(ResolutionUtils.dip2Px(15f), ResolutionUtils.dip2Px(2f), ResolutionUtils.dip2Px(15f), ResolutionUtils.dip2Px(2f))
        textView.setBackgroundColor(ColorUtils.parseColor("#fff4da"))
        textView.setTextColor(ResourceUtils.getColor(R.color.black))
    }

    fun setData(description: PayLevelDescInfo) {
        // One mutable builder receives every colour and image span, including spans added later by
        // asynchronous image loads.
        var builder = SpannableStringBuilder(description?.content)
        if (!description.replaceTextList.isNullOrEmpty()) {
            description.replaceTextList.forEach {
                var key = it.key
                var value = it.value
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Only the first occurrence of each key is replaced. Replacing text shifts
                    // later positions, so each key is searched in the builder as it stands at that
                    // moment.
                    var realIndex = builder.indexOf(key)
                    if (realIndex < 0) {
                        return@forEach
                    }
                    // Example: content "Pay {a} now" with key "{a}" and value "10" gives index 4.
                    // Characters 4..7 become "10", and the colour span covers 4..6.
                    builder.replace(realIndex, realIndex + key.length, value)
                    builder.setSpan(
                        ForegroundColorSpan(ColorUtils.parseColor(it.color)),
                        realIndex,
                        realIndex + value.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // Image keys keep their characters, because the image span is drawn over them. Positions
        // found here therefore stay valid while images load.
        description.replaceImgMap.forEach {
            var key = it.key
            var value = it.value
            if (TextUtils.isEmpty(key)) {
                return@forEach
            }
            // Only the first occurrence of an image key gets an image.
            var realIndex = builder.indexOf(key)
            if (realIndex < 0) {
                return@forEach
            }
            loadSpanImage(builder, realIndex, realIndex + key.length, value, object : Callback<SpannableStringBuilder> {
                override fun onResponse(o: SpannableStringBuilder?) {
                    setResolvedText(o)
                }

                fun setResolvedText(resolved: SpannableStringBuilder?) {
                    // Puts the shared builder back on the view, because its new image span was
                    // added after the initial setText.
                    textView.text = builder
                }
            })
        }
        // Shows the text right away, with colours but before any image has arrived.
        textView.setText(builder)
        // Each call replaces the click listener, so a tap uses the latest description's jumpUrl.
        setOnClickListener { listener?.onJump(description.jumpUrl) }
    }

    /**
     * 图片加载
     * @param builder 文本
     * @param start 起始位置
     * @param end 结束位置
     * @param url 图片地址
     * @param callback 加载完成回调
     */
    private fun loadSpanImage(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        url: String?,
        callback: Callback<SpannableStringBuilder>
    ) {
        ImageLoader.loadBitmap(context, url, object : ImageLoader.BitmapLoadListener {
            override fun onLoadFailed(e: Exception) {
                // On a failed load, the placeholder becomes the img_received_failed drawable.
                applySpan(null, builder, start, end, R.drawable.img_received_failed, callback)
            }

            override fun onResourceReady(bitmap: Bitmap) {
                applySpan(bitmap, builder, start, end, R.drawable.img_received_failed, callback)
            }
        })
    }

    private fun applySpan(
        bitmap: Bitmap?,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        iconResourceId: Int,
        callback: Callback<SpannableStringBuilder>
    ) {
        var drawable: Drawable
        // Uses the loaded bitmap when there is one, and otherwise the resource icon.
        drawable = if (bitmap != null) {
            BitmapDrawable(textView.resources, bitmap)
        } else {
            ResourceUtils.getDrawable(iconResourceId)
        }
        // Every image, including the fallback, is drawn as an 18dp square.
        drawable.setBounds(0, 0, DpToPxDef.RESOLUTION_18_DP, DpToPxDef.RESOLUTION_18_DP)
        val imageSpan =
            VerticalImageSpan(drawable, 2, 0f)
        builder.setSpan(imageSpan, start, end, 1)
        // The callback receives the same builder instance that setData created.
        callback.onResponse(builder)
    }

}
