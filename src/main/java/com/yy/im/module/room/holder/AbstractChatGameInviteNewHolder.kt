/*
 * Renders a game-invite chat message whose settings come from a JSON string in the message's
 * reserve3 field, and ties the invite card to the game's download state. The constructor sets up
 * the GameDownloadingView and subscribes to its state changes. setData stores the item, binds the
 * title, description, cover, tag and play button, then sends two show reports. Download state
 * reaches setPlayBtn both from setData and from the view's listener, and setPlayBtn reads the
 * stored chatMessageData through getBtnText, so the button text follows the most recent setData.
 * Subclasses supply the layout through their factories and may add more binding after calling
 * super.
 */
package com.yy.im.module.room.holder

import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.appbase.ui.widget.image.RoundConerImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.DontProguardClass
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SystemUtils
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.GameMsgBean
import com.yy.hiyo.game.base.bean.GameDownloadInfo.DownloadState
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.im.ui.widget.ImTimeTextView
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

@DontProguardClass
abstract class AbstractChatGameInviteNewHolder(itemView: View, adapter: IMvpContext) :
    ChatBaseHolder(itemView, adapter) {

    /**
     * Last item passed to setData, or null before the first bind. getBtnText and the click report
     * in handleContentClick read it, so they reflect the item currently bound to this recycled
     * holder.
     */
    private var chatMessageData: ChatMessageItem? = null

    init {

        val gdvDownload = itemView.findViewById<GameDownloadingView>(R.id.gdvDownload)

        gdvDownload.setMarkBackground(0xb3000000.toInt())
        // The same 150dp width, converted once to pixels, is given to the progress bar, its
        // default width and the light width so the three line up.
        val width: Int = ResolutionUtils.dip2Px(150f)

        gdvDownload.setType(2)
        gdvDownload.setProgressBarWidth(width)
        gdvDownload.setDefaultProgressBarWidth(width)
        gdvDownload.setDefaultLightWidth(width)

        // Keep the play button in sync with the download progress
        gdvDownload.setDownloadStateListener(object : GameDownloadingView.IDownloadStateListener {
            override fun onStateChange(state: DownloadState) {
                setPlayBtn(state)
            }
        })

        gdvDownload.setProgressShow(true)
    }


    override fun setData(data: ChatMessageItem?) {
        super.setData(data)
        // Stored before any views are bound, because setPlayBtn below calls getBtnText, which
        // reads this field.
        this.chatMessageData = data
        MLog.debug("AbstractChatGameInviteHolder", "data: ${data}")
        if (data != null) {
            // A missing dbBean skips all binding and both show reports, leaving the views as the
            // previous bind left them.
            data.dbBean?.let { model ->

                itemView.setOnClickListener(
                    GameInviteClickListener2(
                        model,
                        this,
                        data
                    )
                )

                setFormatTimeInfo(itemView.findViewById<ImTimeTextView?>(R.id.tv_time), data)

                try {
                    model.let {
                        // reserve3 holds the invite as JSON, and each optString or optBoolean call
                        // supplies a default, so a missing key yields an empty text or, for
                        // showButton, true, rather than an exception.
                        val json = JsonParser.obtainJSONObject(it.reserve3)
                        val gameId = json.optString("gameId", "")
                        itemView.findViewById<YYTextView>(R.id.tvTitle).text =
                            json.optString("inviteTitle", "")
                        itemView.findViewById<YYTextView>(R.id.tvDescription).text =
                            json.optString(
                                "inviteContent",
                                ""
                            )

                        ImageLoader.loadImage(
                            itemView.findViewById<RoundConerImageView>(R.id.rcivCover),
                            json.optString("inviteImage", ""),
                            R.drawable.icon_default_photo
                        )
                        // Example: a reserve3 without showButton gives true, so the play button
                        // stays visible.
                        val showButton = json.optBoolean("showButton", true)
                        itemView.findViewById<YYTextView>(R.id.tvBtnPlay).isVisible = showButton

                        val gameServices =
                            ServiceManagerProxy.getInstance().getService(IGameInfoService::class.java) as IGameInfoService
                        // gameId defaults to an empty string when the key is absent; a null result
                        // is handled below.
                        val gameInfo = gameServices.getGameInfoByGid(gameId)
                        itemView.findViewById<YYTextView>(R.id.tvTag).text =
                            gameInfo?.gname ?: ""
                        // When the game is unknown the tag is cleared, but the download view and
                        // play button are not touched, so they keep their state from any earlier
                        // bind.
                        if (gameInfo != null) {
                            itemView.findViewById<GameDownloadingView>(R.id.gdvDownload)
                                .setGameInfo(gameInfo)
                            setPlayBtn(gameInfo.downloadInfo.state)
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure stops binding at the failing step. Views set before it keep
                    // their new values and later ones keep their old values, while the show report
                    // below still runs.
                    MLog.error("AbstractChatGameInviteHolder", "parse json error: ${e}")
                }

                // Runs outside the try, so the show report is sent even when the JSON could not be
                // parsed.
                reportInviteShow(model)
            }
        }

        // A second show report, with a different event, for the same bean; it runs as a background
        // task.
        data?.dbBean?.let {
            reportShowEvent(it)
        }
    }

    private fun reportShowEvent(bean: ImMessageDBBean) {
        // Parsing and reporting run on YYTaskExecutor, so this JSON work happens off the binding
        // call, and any failure is only logged.
        YYTaskExecutor.execute(Runnable {
            try {
                val gameMsg = JsonParser.parseJsonObject(
                    bean.reserve3.toString(),
                    GameMsgBean::class.java
                ) as GameMsgBean
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain()
                        .eventId("20028013")
                        .put(
                            "function_id",
                            "8"
                        ).put("gid", gameMsg.gameId)
                        .put("act_uid", "${bean.uid}"))
            } catch (e: Exception) {
                MLog.error("AbstractChatGameInviteHolder", e)
            }
        })
    }

    // While the game is downloading a click pauses it instead of forwarding the event
    fun handleContentClick(v: View, data: ChatMessageItem) {
        if (itemView.findViewById<GameDownloadingView>(R.id.gdvDownload)?.isDownloading == true) {
            if (itemView.findViewById<GameDownloadingView>(R.id.gdvDownload) != null) {
                itemView.findViewById<GameDownloadingView>(R.id.gdvDownload).pause()
            } else {
                TopToastUtils.showToast(ResourceUtils.getString(R.string.no_download_tips), 0)
            }
        } else {
            // When not downloading, the click is passed to eventCallback as an avatar click, and
            // nothing happens if no callback is set.
            eventCallback?.onAvatarClick(v, data)
        }
        // The click report is sent in both branches and reads gid and uid from the stored
        // chatMessageData, not from the data argument.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("20042069")
                .put("function_id", "im_image_invite_click")
                .put("gid", chatMessageData?.dbBean?.gameId)
                .put("is_ai", if (SystemUtils.isAI(chatMessageData?.dbBean?.uid!!)) "1" else "2")
                .put("is_self", if (chatMessageData?.dbBean?.uid == AccountUtil.getUid()) "1" else "2")
                .put("invite_type", "2")
        )
    }




    /**
     * Returns inviteBtnText from the stored message JSON, or the default join-game string when
     * that key is missing or empty.
     */
    private fun getBtnText(): String {
        val data = chatMessageData?.dbBean?.reserve3 ?: ""
        val json = JsonParser.obtainJSONObject(data)
        val text = json.optString("inviteBtnText", "")
        if (!TextUtils.isEmpty(text)) {
            return text
        } else {
            return ResourceUtils.getString(R.string.btn_join_game)
        }
    }

    /**
     * Loading-type states disable the button and show the loading text. Finished, failed or
     * not-downloaded states enable it with getBtnText. Any other state leaves the button as it
     * was.
     */
    private fun setPlayBtn(downloadState: DownloadState) {
        when (downloadState) {
            DownloadState.download_complete, DownloadState.download_pause, DownloadState.download_start, DownloadState.downloading, DownloadState.download_wait -> {
                itemView.findViewById<YYTextView>(R.id.tvBtnPlay).isEnabled = false
                itemView.findViewById<YYTextView>(R.id.tvBtnPlay).text = ResourceUtils.getString(
                    R.string.short_tip_im_loading
                )
            }
            DownloadState.download_finish, DownloadState.download_fail, DownloadState.download_not -> {
                itemView.findViewById<YYTextView>(R.id.tvBtnPlay).isEnabled = true
                itemView.findViewById<YYTextView>(R.id.tvBtnPlay).text = getBtnText()
            }
            else -> {

            }
        }
    }


    /**
     * Synchronous show report for the invite: is_ai and is_self are sent as 1 for yes and 2 for
     * no, and invite_type is always 2.
     */
    private fun reportInviteShow(data: ImMessageDBBean) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("20042069")
                .put("function_id", "im_image_invite_show")
                .put("gid", data.gameId)
                .put("is_ai", if (SystemUtils.isAI(data.uid)) "1" else "2")
                .put("is_self", if (data.uid == AccountUtil.getUid()) "1" else "2")
                .put("invite_type", "2")
        )
    }
}
