/*
 * Binds the shared parts of a list row for a message, and subclasses add their own views on top.
 * The constructor looks up the optional time, download and mark views and routes clicks and long
 * clicks to the callback. setData and bind feed each message through bind, which stores the data,
 * reports exposure, shows the time and shows or hides the download view. The download view is
 * configured only once per holder, and its visibility listener then drives the mark view.
 */
package com.yy.im.oas.ui.holder

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import com.yy.appbase.DpToPxDef
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.utils.ResolutionUtils
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.im.ImResources
import com.yy.im.R
import com.yy.im.oas.data.msg.BaseMsg
import com.yy.im.oas.ui.ImTimeView
import com.yy.im.oas.ui.MsgActionListener

abstract class BaseOasViewHolder<T : BaseMsg>(itemView: View, val callback: MsgActionListener) : BaseItemBinder.ViewHolder<T>(itemView) {
    // 所有的holder都有
    private val timeView: ImTimeView?
    private val downloadView: GameDownloadingView?
    private val markView: View?
    private var initialized = false

    /**
     * Each lookup may return null when the layout lacks that view, so the fields are nullable and
     * every use goes through ?.
     */
    init {
        timeView = itemView.findViewById(R.id.imTime)
        downloadView = itemView.findViewById(R.id.gameDownloadView)
        markView = itemView.findViewById(R.id.buttonMark)

        // The listeners read the holder's current data, so they act on whichever message was bound
        // last.
        itemView.setOnClickListener { callback.onMsgClick(data as BaseMsg) }
        itemView.setOnLongClickListener { callback.onMsgLongClick(data as BaseMsg) }
    }

    /**
     * super.setData runs first so that data is already stored before anything else reads it.
     */
    open fun bind(data: T) {
        // This calls the parent's setData directly, not the override below, so it does not recurse
        // back into bind.
        super.setData(data)
        callback.onMsgExpose(data)

        timeView?.bindTime(data.read, data.timestamp)

        // Only a GameInfo payload shows the download view, which is set up the first time it is
        // needed.
        if (data.payload is GameInfo) {
            initDownloadView()
            downloadView?.apply {
                setGameInfo(data.payload as GameInfo)
                visibility = View.VISIBLE
            }
        } else {
            // The game info is cleared and the view hidden here, so a recycled row does not keep
            // the previous message's game.
            downloadView?.apply {
                setGameInfo(null)
                visibility = View.GONE
            }
        }
    }

    /**
     * Routing setData through bind means callers that only use setData still get the full binding,
     * including subclass fields.
     */
    override fun setData(data: T) {
        bind(data)
    }

    /**
     * Holders are reused across rows, so the initialized flag stops this setup from running again
     * on every bind.
     */
    private fun initDownloadView() {
        // 已经初始化了
        if (initialized) return
        initialized = true

        downloadView?.apply {
            setMarkBackground(-0x4d000000)
            val downloadProgWidth = DpToPxDef.RESOLUTION_100_DP

            val height = com.yy.appbase.DpToPxDef.RESOLUTION_20_DP
            setType(1)
            setProgressBarWidth(downloadProgWidth)
            setBorderRadius(2)
            setDefaultProgressBarWidth(downloadProgWidth)
            setPauseImgSize(height)
            setProgressBarDrawable(R.drawable.download_oa_progress_bar)
            setPauseTextVisibility(View.GONE)
            setProgressShow(false)
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lp.bottomMargin = ResolutionUtils.dip2Px(17f)
            setProgressBarLP(lp)
            setBubbleSvga(ImResources.redLoadingBubble)
            setMarkBackground(Color.TRANSPARENT)
            setDownloadViewType(1)
            // Whenever the download view reports a change in visibility, the mark view is shown or
            // hidden to match.
            setDownloadViewListener(object : GameDownloadingView.IDownloadViewListener {
                override fun onVisibilityleChange(show: Boolean) {
                    setMarkVisible(show)
                }
            })
        }
    }

    private fun setMarkVisible(visible: Boolean) {
        markView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
