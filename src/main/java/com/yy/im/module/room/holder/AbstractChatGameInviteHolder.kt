/*
 * Binds a chat message to a game invite row. The game name and banner come from the message's
 * reserve fields. The message's extra JSON is parsed into an ImGameCardInfo that drives a
 * ComplexGameInviteCardLayout: its state shows either a countdown or a win, lost or tie result.
 * The private downloading flag is shared with the listeners attached in init, which read and clear
 * it through the companion accessors. cardShown lets the countdown start once per bound item; it
 * is cleared when a different item is bound or when card action 0 or 1 arrives.
 */
package com.yy.im.module.room.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.yy.base.imageloader.ImageLoader
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.data.ImGameCardInfo
import com.yy.im.ui.widget.ComplexGameInviteCardLayout

abstract class AbstractChatGameInviteHolder constructor(itemView: View?, baseRecyclerAdapter: IMvpContext?) :
        ChatBaseHolder(itemView, baseRecyclerAdapter) {

    /**
     * Set when the user taps join; a game download that then finishes joins (GameDownloadStateListener).
     */
    private var downloading = false

    init {
        // Both listeners get this holder, so the join button and the download view work on the
        // same downloading flag.
        itemView?.findViewById<View>(R.id.invite_join)?.setOnClickListener(GameInviteClickListener(itemView, this))
        itemView?.findViewById<GameDownloadingView>(R.id.game_download_view)
                ?.setDownloadStateListener(GameDownloadStateListener(itemView, this))
    }

    /**
     * Subclasses can override this; an override that skips super leaves downloading unchanged.
     */
    open fun onJoinClicked(clicked: Boolean) {
        downloading = clicked
    }

    companion object {
        /**
         * These accessors exist because downloading is private; GameDownloadStateListener uses
         * them to read the flag and clear it after a finished download.
         */
        @JvmStatic
        fun isDownloading(holder: AbstractChatGameInviteHolder): Boolean = holder.downloading

        @JvmStatic
        fun setDownloading(holder: AbstractChatGameInviteHolder, downloading: Boolean) {
            holder.downloading = downloading
        }
    }

    private var item: ChatMessageItem? = null

    /**
     * Replaced only on a successful parse, so it keeps its previous value when extra is empty or
     * invalid.
     */
    protected var gameCardInfo: ImGameCardInfo? = null
        private set

    private var cardShown = false

    open fun bindItem(item: ChatMessageItem?) {
        super.setData(item)
        // Identity comparison: rebinding the same object keeps cardShown, so a running countdown
        // is not restarted, while a different item clears it.
        if (this.item !== item) cardShown = false
        this.item = item
        // A PK invite row (type 9) has no card JSON: GameInviteMsgParser keeps the game's name in reserve2, its banner in reserve3.
        itemView.findViewById<TextView>(R.id.tv_game_name)?.text = item?.message?.reserve2
        itemView.findViewById<ImageView>(R.id.iv_game_banner)?.let { ImageLoader.loadImage(it, item?.message?.reserve3, R.drawable.ic_img_loading) }
        // Parsed last, so the name and banner are set even when there is no card JSON.
        parseGameCard(item)
    }

    override fun setData(item: Any?) {
        // A value that is not a ChatMessageItem throws ClassCastException here; null passes
        // through.
        val messageItem = item as ChatMessageItem?;
        bindItem(messageItem)
    }


    private fun parseGameCard(item: ChatMessageItem?) {
        item?.let {
            val message = it.message
            val infoStr = message.extra
            // Empty extra skips the card entirely; a parse failure is printed and swallowed,
            // leaving the card as it was.
            if (infoStr.isNotEmpty()) {
                try {
                    val gameCardInfo: ImGameCardInfo = fromJson2(infoStr, ImGameCardInfo::class.java)
                    this.gameCardInfo = gameCardInfo
                    showGameCard()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    private fun showGameCard() {
        // ext carries the room id and reserve1 into the card, which hands it back as the ext map
        // in onAction.
        val ext = mapOf(
                "roomId" to item?.message?.roomeId,
                "infoPayload" to item?.message?.reserve1
        )
        gameCardInfo?.run {
            val complexGameInviteCardLayout: ComplexGameInviteCardLayout? = itemView.findViewById<ComplexGameInviteCardLayout>(R.id.mGameCard)
            if (complexGameInviteCardLayout != null) {
                complexGameInviteCardLayout.showGameInfo(mGameInfo, mPkId, mGameModeName, ext)
                complexGameInviteCardLayout.setCountdownTime(mStartTime)
                complexGameInviteCardLayout.setActionListener(
                        object : ComplexGameInviteCardLayout.ActionListener {
                            override fun onAction(
                                    actionId: Int,
                                    result: Boolean,
                                    gameInfo: GameInfo?,
                                    gid: String?,
                                    gameCardLayout: ComplexGameInviteCardLayout?,
                                    ext: MutableMap<String, Any?>
                            ) {
                                // handleAction runs first, so the countdown is stopped before the
                                // event callback sees the action; isSelf is then added to the
                                // card's ext map.
                                handleAction(actionId, result)
                                ext["isSelf"] = gameCardInfo?.isInviteByMe
                                eventCallback?.onGameInfoReceived(actionId, result, gameInfo, gid, ext as Map<String, Any>)
                            }
                        })
                bindGameState(complexGameInviteCardLayout, mGameState, gameCardInfo!!)
            }
        }
    }

    /**
     * States 1 and 2 go through showStartTime, 3 is win, 4 lost and 5 tie, and any other value
     * changes nothing. With zero or one friend avatar the single variant uses mPortraitUrl;
     * otherwise only the first two avatars are paired, so three avatars in state 4 call
     * showLostResultPair(avatars[0], avatars[1]).
     */
    protected fun bindGameState(gameCard: ComplexGameInviteCardLayout, state: Int, gameCardInfo: ImGameCardInfo) {
        val userAvatar = gameCardInfo.mPortraitUrl
        when (state) {
            1 -> {
                gameCard.setState(1)
                showStartTime(gameCard, gameCardInfo.mStartTime)
            }
            2 -> {
                gameCard.setState(2)
                showStartTime(gameCard, gameCardInfo.mStartTime)
            }
            3 -> {
                gameCard.setState(state)
                if (gameCardInfo.friendAvatars.size <= 1) {
                    gameCard.showWinResult(userAvatar)
                } else {
                    gameCard.showWinResultPair(gameCardInfo.friendAvatars[0], gameCardInfo.friendAvatars[1])
                }
            }
            4 -> {
                gameCard.setState(state)
                if (gameCardInfo.friendAvatars.size <= 1) {
                    gameCard.showLostResult(userAvatar)
                } else {
                    gameCard.showLostResultPair(gameCardInfo.friendAvatars[0], gameCardInfo.friendAvatars[1])
                }
            }
            5 -> {
                gameCard.setState(state)
                if (gameCardInfo.friendAvatars.size <= 1) {
                    gameCard.showTieResult(userAvatar)
                } else {
                    gameCard.showTieResultPair(gameCardInfo.friendAvatars[0], gameCardInfo.friendAvatars[1])
                }
            }
        }
    }

    /**
     * Only the first call per bound item enables join and starts the countdown; later rebinds skip
     * it until resetCard or a new item clears cardShown.
     */
    private fun showStartTime(gameCard: ComplexGameInviteCardLayout, startTime: Long) {
        if (!cardShown) {
            gameCard.setJoinEnabled(true)
            gameCard.setCountdownTime(startTime)
            gameCard.showCountdown()
            cardShown = true
        }
    }

    private fun handleAction(actionId: Int, result: Boolean) {
        // result is not used; only action ids 0 and 1 reset the card.
        if (actionId == 0 || actionId == 1) {
            resetCard()
        }
    }

    private fun resetCard() {
        itemView.findViewById<ComplexGameInviteCardLayout>(R.id.mGameCard).stopCountdown()
        // Cleared so that the next bind in state 1 or 2 starts the countdown again.
        cardShown = false
    }

    /**
     * Creates a new Gson per call; malformed JSON throws, which parseGameCard catches.
     */
    private fun <T> fromJson2(json: String, clazz: Class<T>): T {
        return Gson().fromJson(json, clazz)
    }

}
