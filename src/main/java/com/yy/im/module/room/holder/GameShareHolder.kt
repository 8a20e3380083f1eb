/*
 * Binds a shared-game chat message to a card: title, cover, description, time, a play button and a
 * download progress view. bindData reads the message's stored record and looks up game info
 * through the service manager. The game's download state sets the button text and enabled state,
 * and the download view's listener keeps calling the same updateButtonState afterwards. A show
 * event is reported on each bind with a record, and tapping the item opens the record's jump URL
 * and reports a click.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.widget.image.RoundConerImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.game.base.bean.GameDownloadInfo
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

open class GameShareHolder(itemView: View, baseRecyclerAdapter: IMvpContext?) : ChatBaseHolder(itemView, baseRecyclerAdapter) {

    private val titleView by lazy { itemView.findViewById<YYTextView>(R.id.tvTitle) }

    private val btnPlayView by lazy { itemView.findViewById<YYTextView>(R.id.tvBtnPlay) }

    private val coverView by lazy { itemView.findViewById<RoundConerImageView>(R.id.rcivCover) }

    private val descriptionView by lazy { itemView.findViewById<YYTextView>(R.id.tvDescription) }

    private val timeView by lazy { itemView.findViewById<YYTextView>(R.id.tv_time) }

    private val downloadView by lazy { itemView.findViewById<GameDownloadingView>(R.id.gdvDownload) }

    private val tagView by lazy { itemView.findViewById<YYTextView>(R.id.tvTag) }

    /**
     * The last bound message, read at click time by the item click handler and by
     * getJoinButtonText.
     */
    private var messageData : ChatMessageItem? = null

    init {
        downloadView.setMarkBackground(0xB3000000.toInt())
        // One 150dp pixel value is shared by the bar width and both default widths below.
        val width = ResolutionUtils.dip2Px(150f)
        downloadView.type = 2
        downloadView.progressBarWidth = width
        downloadView.setDefaultProgressBarWidth(width)
        downloadView.setDefaultLightWidth(width)
        // The listener is set once per holder, so it updates the button for whatever game info was
        // most recently passed to setGameInfo.
        downloadView.setDownloadStateListener(object : GameDownloadingView.IDownloadStateListener {
            // `this` inside the object expression is the listener, so the holder is captured
            // explicitly.
            val holder = this@GameShareHolder
            override fun onStateChange(state: GameDownloadInfo.DownloadState) {
                holder.updateButtonState(state)
            }
        })
        downloadView.setProgressShow(true)
    }

    override fun setData(data: Any?) {
        // A null message passes through the cast; any other non-ChatMessageItem value throws
        // ClassCastException.
        bindData(data as ChatMessageItem?)
    }

    open fun bindData(msg : ChatMessageItem?){
        // The base holder gets the message first, and messageData is stored before the time
        // formatting reads it.
        super.setData(msg)
        messageData = msg
        setFormatTimeInfo(timeView, messageData)

        val data = messageData?.msgDB
        if (data != null){
            titleView.text = data.reserve1
            ImageLoader.loadImage(coverView, data.imageUrl, R.drawable.icon_default_photo)
            descriptionView.text = data.content
            // The play button shows only when isSameCity() is true; otherwise it is GONE and takes
            // no space.
            if (data.isSameCity()){
                btnPlayView.visibility = View.VISIBLE
            }else{
                btnPlayView.visibility = View.GONE
            }
            val serviceManager = ServiceManagerProxy.getServiceManager()
            val gameService = serviceManager?.getService(IGameInfoService::class.java) as IGameInfoService?
            val gameInfo = gameService?.getGameInfoByGid(data.gameId)
            // When no game info is found, the download view, button state and tag are not touched
            // here.
            if (gameInfo != null){
                downloadView.setGameInfo(gameInfo)
                val info : GameDownloadInfo = gameInfo.downloadInfo
                val state = info.state
                updateButtonState(state)
                tagView.text = gameInfo.gname
            }
            // Every bind with a non-null record reports this event, so rebinding the same item
            // reports it again.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823")
                    .put("function_id", "hago_share_link_show")
                    .put("share_content_id", data.gameId)
                    .put("share_content_type", "3"))
        }

        // messageData is read when the click happens; with no record, handleUriString receives
        // null and an empty game id is reported.
        itemView.setOnClickListener {
            val serviceManager = ServiceManagerProxy.getServiceManager()
            val manager = serviceManager?.getService(IYYUriService::class.java) as IYYUriService?
            val messageItem = messageData
            manager?.handleUriString(messageItem?.msgDB?.jumpUrl)

            val gameId = messageData?.msgDB?.gameId ?: ""
            reportLinkClick(gameId)
        }
    }

    /**
     * Falls back to the localized join text when reserve2 is null or empty, so "" gives
     * btn_join_game.
     */
    private fun getJoinButtonText(): String {
        val msg = messageData?.msgDB?.reserve2

        if (msg.isNullOrEmpty()) {
            return ResourceUtils.getString(R.string.btn_join_game)
        }

        return msg
    }

    private fun updateButtonState(state: GameDownloadInfo.DownloadState) {
        // download_complete is grouped with the in-progress states and disables the button. Only
        // finish, fail and not enable it with the join text.
        when (state) {
            GameDownloadInfo.DownloadState.download_complete,
            GameDownloadInfo.DownloadState.download_pause,
            GameDownloadInfo.DownloadState.download_start,
            GameDownloadInfo.DownloadState.downloading,
            GameDownloadInfo.DownloadState.download_wait
            -> {
                btnPlayView.isEnabled = false
                btnPlayView.text = ResourceUtils.getString(R.string.short_tip_im_loading)
            }

            GameDownloadInfo.DownloadState.download_finish,
            GameDownloadInfo.DownloadState.download_fail,
            GameDownloadInfo.DownloadState.download_not -> {
                btnPlayView.isEnabled = true
                btnPlayView.text = getJoinButtonText()
            }
        }
    }

    /**
     * Uses the same event id and fields as the show event; only function_id differs.
     */
    private fun reportLinkClick(gameId : String){
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823")
                .put("function_id", "hago_share_link_click")
                .put("share_content_id", gameId)
                .put("share_content_type", "3"))
    }
}
