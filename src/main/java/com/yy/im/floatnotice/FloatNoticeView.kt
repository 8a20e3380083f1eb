/*
 * A floating notice card that fills its views from a FloatNoticeInfo, slides in from the top after
 * its first layout, and can be dismissed by timer or by swipe. updateNotice binds only changed
 * fields and posts the shared hideTask on the main thread. onTouch drags the content with
 * scrollTo, then either snaps it back and restarts the timer, or animates it away. Both exit
 * paths, slideOut and animateDismiss, report onDismiss to the notice's listener and then call
 * callback.onNoticeClicked with this view. The notice, animating, offset and swipeDirection fields
 * are shared by the touch, animation and timer code.
 */
package com.yy.im.floatnotice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import com.yy.appbase.extensions.getActivity
import com.yy.appbase.floatnotice.FloatNoticeInfo
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FontUtils
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.DeviceManager
import com.yy.im.R
import kotlinx.android.synthetic.main.layout_float_notice_view.view.*
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class FloatNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    YYFrameLayout(context, attrs, defStyleAttr), View.OnTouchListener {
    private var notice: FloatNoticeInfo? = null
    private var hasLaidOut = false
    /**
     * One Runnable instance is reused, so removeRunnableFromMainThread cancels exactly the pending
     * post; every scheduling path removes it before posting again.
     */
    private var hideTask: Runnable = Runnable { slideOut() }
    /**
     * While true, onTouch returns false, so gestures are ignored until animateBack finishes.
     */
    private var animating = false
// 手势坐标偏移
    private var offset = 0
    private var touchSlop = ResolutionUtils.dip2Px(8f)//滑动距离的阈值
    /**
     * 0 means not decided yet, 1 horizontal, 2 vertical. It is set on the first move past
     * touchSlop and stays set until the next ACTION_DOWN.
     */
    private var swipeDirection = 0
    private var downX = 0
    private var downY = 0

    var callback: FloatNoticeClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_float_notice_view, this, true)
        layoutParams = generateDefaultLayoutParams().apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Lets a child draw outside this view's bounds, such as contentLayout while it is
        // translated during slideIn.
        clipChildren = false
        // The button tells the notice's own listener first, then the owner callback with this
        // view.
        rightBtn.setOnClickListener {
            notice?.apply {
                listener?.onClickBtn(this)

            }
            callback?.onNoticeClicked(this@FloatNoticeView)
        }
        contentLayout.setOnTouchListener(this)
        // Stays hidden until slideIn makes it visible after the first layout.
        contentLayout.visibility = View.INVISIBLE
        rightBtn?.typeface = FontUtils.getTypeFace(FontUtils.FontType.HagoNumber)
        DeviceManager.fullScreenOffsetView(getActivity(this), this)
    }

    /**
     * When no notice is held this returns false, because a non-null id never equals null.
     */
    fun matchesNoticeId(noticeId: String): Boolean {
        return noticeId == notice?.noticeId
    }


    /**
     * First display and later updates go through the same diffing in updateNotice.
     */
    fun showNotice(info: FloatNoticeInfo) {
       updateNotice(info)
    }

    fun updateNotice(info: FloatNoticeInfo) {
        if(notice == info) return
        // Once a notice with an id is held, infos with a different id are dropped. With no current
        // notice, any info is accepted.
        if(notice?.noticeId != null && notice?.noticeId != info.noticeId) {
            return
        }
        // Each field is rebound only when there is no previous value or it changed, so repeated
        // updates do not reload unchanged images or text.
        if(notice?.leftIcon == null || info.leftIcon != notice?.leftIcon) {
            info.leftIcon.loadImage(leftIcon)
        }
        if(notice?.smallIcon == null || info.smallIcon != notice?.smallIcon) {
            info.smallIcon?.loadImage(leftSmallIcon)
        }
        if(notice?.title == null || info.title != notice?.title) {
            // Null or empty text removes the title from layout (GONE). Visibility is only written
            // when it differs.
            if(info?.title?.text.isNullOrEmpty()) {
                if(title.visibility != View.GONE) {
                    title.visibility = View.GONE
                }
            }else {
                if(title.visibility != View.VISIBLE) {
                    title.visibility = View.VISIBLE
                }
                info.title?.setTextView(title)

            }
        }
        if(notice?.des == null || info.des != notice?.des) {
            if(info?.des?.text.isNullOrEmpty()) {
                if(desc.visibility != View.GONE) {
                    desc.visibility = View.GONE
                }
            }else {
                if(desc.visibility != View.VISIBLE) {
                    desc.visibility = View.VISIBLE
                }
                info.des?.setTextView(desc)

            }
        }
        if(notice?.btnTxt == null || info.btnTxt != notice?.btnTxt) {
            info.btnTxt.setTextView(rightBtn)
        }

        // A duration of zero or less cancels any pending auto-hide. Otherwise the timer restarts
        // only when the duration changes. With a current 3000 and a new 3000, the running
        // countdown is kept; with no current notice (treated as 0), a 3000 notice posts the hide
        // after 3000 ms.
        if(info.duration <= 0) {
            YYTaskExecutor.removeRunnableFromMainThread(hideTask)
        }else {
            if((notice?.duration ?: 0L) != info.duration) {
                YYTaskExecutor.removeRunnableFromMainThread(hideTask)
                YYTaskExecutor.postToMainThread(hideTask, info.duration)
            }
        }
        // Stored last, so all comparisons above see the previous info.
        notice = info
    }


    /**
     * Returns true to keep receiving the rest of the gesture on contentLayout.
     */
    override fun onTouch(v: View, event: MotionEvent) : Boolean {
        if(animating) return false
        val action = event.action
        when(action) {
            MotionEvent.ACTION_DOWN -> {
                offset = 0
                swipeDirection = 0
                downY = event.rawY.toInt()
                downX = event.rawX.toInt()
                // Holding the card stops it from auto-hiding mid-touch.
                cancelHideTask()
            }
            MotionEvent.ACTION_UP -> {
                //不滑动 或者大于一定阈值
                if(swipeDirection ==0 || offset == 0) {
                   scheduleHide()
                }else {
                    // The threshold is 20% of the content size, in integer math. With a width of
                    // 1000 the threshold is 200: a drag of 250 dismisses, a drag of 150 snaps
                    // back.
                    val measuredWidth: Int = contentLayout.measuredWidth
                    val measuredHeight: Int = contentLayout.measuredHeight
                    if (swipeDirection == 1) {
                        if (abs(offset) > measuredWidth * 2 / 10) {
                            animateDismiss(offset, 1, measuredHeight, measuredWidth)
                        } else {
                            animateBack(offset, 1)
                        }
                    } else {
                        if (abs(offset) > measuredHeight * 2 / 10) {
                            animateDismiss(offset, 2, measuredHeight, measuredWidth)
                        } else {
                            animateBack(offset, 2)
                        }
                    }
                }

            }
            // Vertical tracking updates only while the finger is above the down point, so downward
            // drags leave offset at its last upward value.
            MotionEvent.ACTION_MOVE -> {
                val intX = event.rawX.toInt()
                val intY = event.rawY.toInt()
                if(swipeDirection == 0) {
                    swipeDirection = judgeMoveDirection(intX, intY)
                }else if(swipeDirection == 1) {
                    offset = intX - downX
                    // Scrolling this view by -offset shifts its children by +offset, so the card
                    // follows the finger.
                    scrollTo(-offset, 0)
                }else {
                    if(downY >= intY) {
                        offset = downY - intY
                        scrollTo(0, offset)
                    }
                }
            }
            else -> {
                //不滑动 或者大于一定阈值
                if(swipeDirection ==0 || offset == 0) {
                    scheduleHide()
                }else {
                    // Other actions, such as a cancel, resolve the same way but measure this view
                    // rather than contentLayout.
                    val measuredWidth: Int = this.measuredWidth
                    val measuredHeight: Int = this.measuredHeight
                    if (swipeDirection == 1) {
                        if (abs(offset) > measuredWidth * 2 / 10) {
                            animateDismiss(offset, 1, measuredHeight, measuredWidth)
                        } else {
                            animateBack(offset, 1)
                        }
                    } else {
                        if (abs(offset) > measuredHeight * 2 / 10) {
                            animateDismiss(offset, 2, measuredHeight, measuredWidth)
                        } else {
                            animateBack(offset, 2)
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 判断手势移动方向
     * @return 0 未移动， 1，水平方向，2，垂直方向
     */
    private fun judgeMoveDirection(x: Int, y: Int): Int {
        // Straight-line distance truncated to an int. A move of dx 30 and dy 40 gives 50, which is
        // then compared with touchSlop.
        val slop = sqrt((x - downX).toDouble().pow(2.0) + (y - downY).toDouble().pow(2.0)).toInt()

        if(slop < touchSlop) {//未滑动
            return 0
        }
        // Ties go horizontal.
        val value = if (abs(x - downX) >= abs(y - downY)) 1 else 2
        MLog.info(
            "MessageToastView",
            "judgeMoveDirection value: %s",
            *arrayOf<Any>(value)
        )
        return value
    }


    /**
     * Animates the magnitude from |offset| to 0 over 50 ms and reapplies the sign per direction.
     * For a horizontal offset of -120, it scrolls from (120, 0) to (0, 0).
     */
    private fun animateBack(offset: Int, direction: Int) {
        animating = true
        val animator = ValueAnimator.ofInt(abs(offset), 0)
        animator.duration = 50L
        animator.repeatCount = 0
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            public override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val `val` = valueAnimator.animatedValue as Int
                if (offset > 0) {
                    if (direction == 1) {
                        scrollTo(-`val`, 0)
                    } else {
                        scrollTo(0, -`val`)
                    }
                } else {
                    if (direction == 1) {
                        scrollTo(`val`, 0)
                    } else {
                        scrollTo(0, `val`)
                    }
                }
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            public override fun onAnimationStart(animation: Animator) {
            }

            // Restarts the auto-hide countdown and re-enables touch handling.
            public override fun onAnimationEnd(animation: Animator) {
                scheduleHide()
                animating = false
            }

            public override fun onAnimationCancel(animation: Animator) {
            }

            public override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()

    }

    /**
     * Cancels the timer and reports onCancel before animating. It continues from |offset| to the
     * full width (horizontal) or height (vertical) over 500 ms. Horizontal keeps the drag's side;
     * vertical always scrolls upward with positive values.
     */
    private fun animateDismiss(offset: Int, direction: Int, height: Int, width: Int) {
        cancelHideTask()
        notice?.apply {
            listener?.onCancel(this)
        }
        animating = true
        val target = if (direction == 1) width else height
        val animator = ValueAnimator.ofInt(abs(offset), target)
        animator.duration = 500L
        animator.repeatCount = 0
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            public override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val `val` = valueAnimator.animatedValue as Int
                if (direction == 1) {
                    if (offset > 0) {
                        scrollTo(-`val`, 0)
                    } else {
                        scrollTo(`val`, 0)
                    }
                } else {
                    scrollTo(0, `val`)
                }
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            public override fun onAnimationStart(animation: Animator) {
            }

            public override fun onAnimationEnd(animation: Animator) {
                notice?.apply {
                    listener?.onDismiss(this)
                }
                // The owner is notified through the same onNoticeClicked call used by the button
                // and slideOut.
                callback?.onNoticeClicked(this@FloatNoticeView)
            }

            public override fun onAnimationCancel(animation: Animator) {
            }

            public override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()

    }

    /**
     * hasLaidOut makes slideIn run once. Posting it defers the animation until after this layout
     * pass, when contentLayout has a height.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if(!hasLaidOut) {
            hasLaidOut = true
            post(Runnable {
                slideIn()
            })
        }

    }

    private fun slideIn() {
        contentLayout.translationY = contentLayout.height.toFloat()
        contentLayout.visibility = View.VISIBLE
        setFocusable(true)
        // Slides the content from one height above its place down to 0 over 300 ms. onShown fires
        // when this part ends.
        val animator = ObjectAnimator.ofFloat(contentLayout, "translationY", -contentLayout.height.toFloat(), 0F)
        animator.duration = 300L
        animator.addListener(object : AnimatorListenerAdapter() {
            public override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                requestLayout()
                notice?.apply {
                    listener?.onShown(this)
                }

            }
        })
        val translationXEffect = ResolutionUtils.dip2Px(8f).toFloat()
        val animator1 = ObjectAnimator.ofFloat(
            contentLayout,
            "translationX", *floatArrayOf(0F, -translationXEffect, 0F, translationXEffect, 0F)
        )
        animator1.interpolator = LinearInterpolator()
        // repeatCount 1 plays the 8dp left-right shake twice, 400 ms in all, after the slide.
        animator1.repeatCount = 1
        animator1.duration = 200L
        val set = AnimatorSet()
        set.playSequentially(animator, animator1)
        set.start()
    }



    private fun cancelHideTask() {
        YYTaskExecutor.removeRunnableFromMainThread(hideTask)
    }
    /**
     * Restarts the full duration rather than the time that was left.
     */
    private fun scheduleHide() {
        YYTaskExecutor.removeRunnableFromMainThread(hideTask)
        notice?.apply {
            // duration is read from the notice each time; zero or less means no auto-hide, as in
            // updateNotice.
            if (duration > 0) YYTaskExecutor.postToMainThread(hideTask, duration.toLong())
        }
    }

    /**
     * hideTask runs this. It reports onTimeout, slides the content up by its height over 300 ms,
     * then reports onDismiss and calls the callback.
     */
    internal fun slideOut() {
        cancelHideTask()
        notice?.apply {
            listener?.onTimeout(this)
        }
        ViewCompat.animate(contentLayout)
            .translationY(-contentLayout.height.toFloat())
            .setDuration(300L)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(Runnable {
                notice?.apply {
                    listener?.onDismiss(this)
                }
                callback?.onNoticeClicked(this@FloatNoticeView)
            })
            .start()


    }
    /**
     * Removes any pending hide so the posted Runnable does not run after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelHideTask()

    }



}
