/*
 * Shows a recommended-game card in chat: the message's game id is looked up through
 * IGameInfoService, and the result fills the icon, the name, the invite button and a
 * GameDownloadingView styled as a small round progress overlay. Tapping invite passes the game id
 * to the event callback's onCountChanged and reports a click statistic. The show statistic is sent
 * once per holder instance, guarded by the reported flag, so a recycled holder reports only on its
 * first bind that finds a game. setData hands the item to bindGameCard, and the companion Factory
 * inflates the layout for each holder.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResolutionUtils
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.whohasseenme.WhoHasSeenMeHiido

class GameRecommendHolder(private val item: View, baseRecyclerAdapter: IMvpContext) :
    ChatBaseHolder(item, baseRecyclerAdapter) {
    // the show event is reported only once per holder
    private var reported = false

    fun bindGameCard(chatMessage: ChatMessageItem?) {
        // The base holder binds before anything here, including the early return for an unknown
        // game.
        super.setData(chatMessage)
        if (chatMessage != null && chatMessage.message != null) {
            val gameInfoService =
                serviceManager.getService<IGameInfoService>(IGameInfoService::class.java)
            // The lookup runs on every bind, so a recycled holder always shows the game of its
            // current message.
            val gameInfo = gameInfoService.getGameInfoByGid(chatMessage.message?.gameId)
            // An unknown game clears what a previous bind left, so a tap acts on no old game.
            if (gameInfo == null) {
                itemView.findViewById<View>(R.id.btnInvite).setOnClickListener(null)
                (itemView.findViewById<View>(R.id.ivGameIcon) as RoundImageView).setImageDrawable(null)
                (itemView.findViewById<View>(R.id.tvGameName) as YYTextView).text = ""
                return
            }
            // imIconUrl is used only when iconUrl is null or empty.
            ImageLoader.loadImage(
                itemView.findViewById<View>(R.id.ivGameIcon) as RoundImageView,
                if (gameInfo.iconUrl.isNullOrEmpty()) gameInfo.imIconUrl else gameInfo.iconUrl
            )
            val tvGameName = itemView.findViewById<View>(R.id.tvGameName) as YYTextView
            tvGameName.text = gameInfo.gname
            // A new listener replaces the old one on each bind, so a tap always acts on the
            // message bound last.
            itemView.findViewById<View>(R.id.btnInvite).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // eventCallback is read when the tap happens, so a callback set after binding
                    // still receives it.
                    var callback = eventCallback
                    callback?.onCountChanged(chatMessage.message?.gameId, 7)
                    WhoHasSeenMeHiido.reportRcmGameClick()
                }
            })
            // One width in pixels, from 20 dp, feeds both progress bar widths; the light width is
            // 1.5 times it, e.g. 60 px at density 3 gives 90.
            val markWidth = ResolutionUtils.dip2Px(20f)
            // The download view is styled again on every bind, so a reused holder never keeps
            // settings from elsewhere.
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView).setType(2)
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView).setProgressBarWidth(markWidth)
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView).setDefaultProgressBarWidth(markWidth)
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView)
                .setProgressTextContainerMarginTop(ResolutionUtils.dip2Px(2.toFloat()))
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView).setProgressSizeTextSize(5f)
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView).setProgressTextSize(5f)
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView)
                .setDefaultLightWidth((markWidth * 1.5f).toInt())
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView).setMarkBackground(-0x4d000000)
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView).setSimpleProgressSize(true)
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView)!!.setGameInfo(gameInfo)
            itemView.findViewById<GameDownloadingView>(R.id.gameDownloadView).setBorderRadius(180)
            // An unknown game returns before this point, so such a bind never sets the flag.
            if (!reported) {
                WhoHasSeenMeHiido.reportRcmGameShow()
                reported = true
            }
        }
    }

    override fun setData(data: Any?) {
        bindGameCard(data as ChatMessageItem?)
    }

    companion object Factory {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, GameRecommendHolder>? {
            return object : BaseItemBinder<ChatMessageItem, GameRecommendHolder>() {
                private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): GameRecommendHolder {
                    return GameRecommendHolder(
                        inflater.inflate(R.layout.layout_game_recommend, parent, false),
                        context
                    )
                }

                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GameRecommendHolder {
                    return createHolder(inflater, parent)
                }
            }
        }
    }
}
