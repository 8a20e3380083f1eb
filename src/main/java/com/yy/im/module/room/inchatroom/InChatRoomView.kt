/*
 * A badge view inflates its own layout, plays an SVGA animation, and after 3000 ms slides itself
 * sideways by the width of its text. updateVisibility(true) makes it visible, loads the animation
 * through DyResLoader and schedules hideTask. updateVisibility(false) stops the animation, sets
 * the view to GONE and cancels the task. The presenter's lifecycle listener calls startSvga and
 * stopSvga.
 */
package com.yy.im.module.room.inchatroom

import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.opensource.svgaplayer.hago.SVGAImageView
import com.opensource.svgaplayer.hago.SVGAVideoEntity
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.LanguageUtils
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.svga.ISvgaLoadCallback
import com.yy.hiyo.dyres.api.DyResLoader
import com.yy.hiyo.im.base.DR
import com.yy.im.R

/**
 * @Description: 标记in chat room的view
 **/
class InChatRoomView (context: Context?) : YYLinearLayout(context) {

    /**
     * Inflating with this as root attaches the layout to this view, and the call returns this view
     * itself.
     */
    private lateinit var mRootView: View

    /**
     * The same Runnable instance is both posted and removed, so a removal matches the pending
     * post.
     */
    private var hideTask : Runnable? = null

    init {
        initView()
        hideTask = Runnable {
            hideWithAnimation()
        }
    }

    private fun initView(){
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_im_in_chatroom, this)
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.shape_in_chatroom_bg)
        setPadding(ResolutionUtils.dip2Px(13f), 0, 0, 0)
    }

    /**
     * 显示隐藏view
     */
    fun updateVisibility(visibility: Boolean) {
        if (visibility) {
            setVisibility(View.VISIBLE)
            val svgaImageView = mRootView.findViewById<SVGAImageView>(R.id.svga_in_chatroom)
            DyResLoader.loadSvga(svgaImageView, DR.profile_page_in_chat_room, object : ISvgaLoadCallback{
                override fun onFinished(svgaVideoEntity: SVGAVideoEntity) {
                    // The view is looked up again when the load finishes and started only if it is
                    // found.
                    val svgaImageView = mRootView.findViewById<SVGAImageView>(R.id.svga_in_chatroom)
                    svgaImageView?.startAnimation()
                }

                override fun onFailed(e: Exception) {
                   MLog.error(TAG, "load svga failed, ${e.message}")
                }
            })
            // Unless updateVisibility(false) removes it first, hideTask runs hideWithAnimation
            // 3000 ms after the view is shown.
            YYTaskExecutor.postToMainThread(hideTask, 3000)
        } else {
            mRootView.findViewById<SVGAImageView>(R.id.svga_in_chatroom).stopAnimation()
            setVisibility(View.GONE)
            YYTaskExecutor.removeRunnableFromMainThread(hideTask)
        }
    }

    /**
     * 带动画缩小隐藏
     */
    private fun hideWithAnimation() {
        val textView = mRootView.findViewById<YYTextView>(R.id.tv_in_chatroom)
        // Example: a text width of 100 px slides the view from translationX 0 to 100 in LTR, or to
        // -(100 + dip2Px(7)) in RTL, over 200 ms. The view stays VISIBLE and is only translated.
        val width = textView.measuredWidth.toFloat()
        if (LanguageUtils.isRtl()) {
            ObjectAnimator.ofFloat(
                this, "translationX", 0f,
                -width - ResolutionUtils.dip2Px(7f)
            ).setDuration(200).start()
        } else {
            ObjectAnimator.ofFloat(this, "translationX", 0f, width).setDuration(200).start()
        }
        // Drops any further pending posts of the task once the slide has started.
        YYTaskExecutor.removeRunnableFromMainThread(hideTask)
    }

    /**
     * Uses a null-safe call, so a missing SVGA view is skipped.
     */
    fun startSvga() {
        val svgaImageView = mRootView.findViewById<SVGAImageView>(R.id.svga_in_chatroom)
        svgaImageView?.startAnimation()
    }

    fun stopSvga() {
        val svgaImageView = mRootView.findViewById<SVGAImageView>(R.id.svga_in_chatroom)
        svgaImageView?.stopAnimation()
    }

    companion object {
        private const val TAG = "InChatRoomView"
    }
}
