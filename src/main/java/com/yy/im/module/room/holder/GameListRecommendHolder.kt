/*
 * Shows a chat message that recommends up to three games, together with the avatars of the current
 * account and the message sender. setData hands the item to bindData. On first bind, bindData
 * hides the row, parses the message JSON on a background thread and caches the list on the item.
 * On later binds it reuses that cached list. showGames then loads the avatars, fills three fixed
 * slots and attaches a GameClickListener to each slot that has a game. The show event is reported
 * once per holder.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.UserInfoBean
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.callback.OnProfileListCallback
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import okhttp3.Call

class GameListRecommendHolder(itemView: View, baseRecyclerAdapter: IMvpContext) :
    ChatBaseHolder(itemView, baseRecyclerAdapter) {
    private val tag = "ChatGameListRecommendHolder"
    private val myAvatarView: RecycleImageView = itemView.findViewById(R.id.ivMyAvatar)
    private val otherAvatarView: RecycleImageView = itemView.findViewById(R.id.ivOtherAvatar)
    private val firstGameView: RecycleImageView = itemView.findViewById(R.id.ivFirstGame)
    private val secondGameView: RecycleImageView = itemView.findViewById(R.id.ivSecondGame)
    private val thirdGameView: RecycleImageView = itemView.findViewById(R.id.ivThirdGame)

    /**
     * These are index-aligned with the three logo views above. Slot i in showGames pairs the i-th
     * entry of each.
     */
    private val firstGameDownloadView: GameDownloadingView = itemView.findViewById(R.id.firstGameDownloadView)
    private val secondGameDownloadView: GameDownloadingView = itemView.findViewById(R.id.secondGameDownloadView)
    private val thirdGameDownloadView: GameDownloadingView = itemView.findViewById(R.id.thirdGameDownloadView)

    /**
     * Only ever set to true, so one holder sends at most one show report, however many messages it
     * later binds.
     */
    private var hasReported = false

    /**
     * Any non-null data that is not a ChatMessageItem makes this cast throw.
     */
    override fun setData(data: Any?) {
        bindData(data as ChatMessageItem?)
    }

    /**
     * Tracks the message currently bound. The background parse checks it so that results for a
     * message the holder no longer shows are dropped.
     */
    private var messageModel: ChatMessageItem? = null

    fun bindData(data: ChatMessageItem?) {
        super.setData(data)
        messageModel = data
        // A previous parse stores its list in data.data, so rebinding the same item skips the JSON
        // work.
        val existingList = data?.data as? List<ListGameInfo>
        if (existingList == null) {
            // The row stays hidden until a list is ready, because showGames is what makes it
            // visible.
            itemView.setGone()
            var content: MutableList<ListGameInfo>? = null
            // Parse the game list off the main thread, then bind only if this holder still shows the same message
            YYTaskExecutor.execute {
                content = JsonParser.parseJsonList(data?.message?.content, ListGameInfo::class.java)
                YYTaskExecutor.postToMainThread {
                    // The result is cached even if the holder has moved on. If parsing gave null,
                    // the cache stays null and the next bind parses again.
                    data?.data = content
                    // Either the same object or an equal message id counts as still bound, so a
                    // fresh item for the same message still gets its games.
                    if (data === messageModel || data?.message?.id == messageModel?.message?.id) {
                        // A null parse result leaves the row hidden.
                        val list = content ?: return@postToMainThread
                        showGames(messageModel, list)
                    }
                }
            }
        } else {
            showGames(data, existingList)
        }
    }


    private fun showGames(data: ChatMessageItem?, list: List<ListGameInfo>) {

        itemView.setVisible()
        // Falls back to 0 when the message or its uid is missing. This value feeds the avatar
        // lookup, the click listeners and both reports.
        val targetUid = data?.message?.uid ?: 0L
        // Both profile requests are started from a background task. Avatars load only in
        // onUISuccess, so an error leaves the avatar views unchanged.
        YYTaskExecutor.execute {

            val service = serviceManager.getService(IUserInfoService::class.java)
            service.getUserInfo(AccountUtil.getUid(), object : OnProfileListCallback {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                }

                override fun onResponseError(id: Int, msg: String?, response: String?) {
                }

                override fun onUISuccess(userInfoList: MutableList<UserInfoBean>?) {
                    // This reads as (size ?: 0) > 0, so a null or empty list loads nothing, and
                    // only the first profile is used.
                    if (userInfoList?.size ?: 0 > 0) {
                        userInfoList?.get(0)?.let { ImageLoader.loadImage(myAvatarView, it.avatar) }
                    }
                }
            })

            // The sender of the message fills the other avatar.
            service.getUserInfo(targetUid, object : OnProfileListCallback {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                }

                override fun onResponseError(id: Int, msg: String?, response: String?) {
                }

                override fun onUISuccess(userInfoList: MutableList<UserInfoBean>?) {

                    if (userInfoList?.size ?: 0 > 0) {
                        userInfoList?.get(0)?.let { ImageLoader.loadImage(otherAvatarView, it.avatar) }
                    }
                }
            })

        }

        val views = arrayOf(
            firstGameDownloadView,
            secondGameDownloadView,
            thirdGameDownloadView
        )
        val logoViews = arrayOf(firstGameView, secondGameView, thirdGameView)
        // There are always three slots. A missing list entry, or a gid the game info service does
        // not resolve, gives null gameInfo. For example, a two-game list leaves slot three empty,
        // with an empty id and icon.
        val downloadItems = Array(3) {
            val item = list.getOrNull(it)
            val gameInfo = item?.let { gameItem ->
                serviceManager.getService(IGameInfoService::class.java).getGameInfoByGid(gameItem.id)
            }
            val gameId = item?.id ?: ""
            val iconUrl = item?.icon ?: ""
            GameDownloadItem(views[it], logoViews[it], gameInfo, gameId, iconUrl)
        }
        // Maps the message's guide strategy to the value passed to the event callback
        val strategyType = when (data?.message?.newGuideStrategyType) {
            // Any other value, including a missing message, gives 0. For example, strategy 2
            // passes 4 to the callback.
            1 -> 5
            2 -> 4
            4 -> 6
            else -> 0
        }

        // Joins all three slot ids with '#', empty ones included. Games a and b with no third give
        // "a#b#".
        var gameIds = ""
        for ((index, item) in downloadItems.withIndex()) {
            gameIds += if (index < downloadItems.size - 1) {
                item.gameId + '#'
            } else {
                item.gameId
            }
            val gameInfo = item.gameInfo
            // An empty slot gets its logo and click handler cleared, so a reused view keeps
            // neither. Its download view is not touched.
            if (gameInfo == null) {
                item.logoView.setOnClickListener(null)
                item.logoView.setImageDrawable(null)
                continue
            }
            // This is 20dp in pixels. The light width below is 1.5 times it, so 60px gives 90px.
            val imageLoadingSize = ResolutionUtils.dip2Px(20f)
            // The entry's own icon wins. Otherwise iconUrl is used, and imIconUrl only when
            // iconUrl is null or empty.
            val logoUrl = item.gameIcon.ifEmpty {
                if (gameInfo.iconUrl.isNullOrEmpty()) gameInfo.imIconUrl else gameInfo.iconUrl
            }
            ImageLoader.loadImage(item.logoView, logoUrl)
            item.mainView.setType(2)
            item.mainView.setProgressBarWidth(imageLoadingSize)
            item.mainView.setDefaultProgressBarWidth(imageLoadingSize)
            item.mainView.setProgressTextContainerMarginTop(ResolutionUtils.dip2Px(2f))
            item.mainView.setProgressSizeTextSize(5f)
            item.mainView.setProgressTextSize(5f)
            item.mainView.setDefaultLightWidth(imageLoadingSize.times(1.5f).toInt())
            // The hex literal is too large for Int, so it is a Long and toInt() narrows it.
            item.mainView.setMarkBackground(0xb3000000.toInt())
            item.mainView.setSimpleProgressSize(true)
            item.mainView.setGameInfo(gameInfo)
            item.mainView.setBorderRadius(180)
            // The listener carries this bind's uid, message and mapped strategy, so the click
            // report matches the show report for the same bind.
            item.logoView.setOnClickListener(GameClickListener(gameInfo, this, item, strategyType, targetUid, data))
        }
        if (!hasReported) {
            hasReported = true
            reportShow(gameIds, targetUid.toString(), data?.message?.newGuideStrategyType.toString())
        }
    }

    /**
     * Sends the comma-free '#'-joined id list with the sender uid and the raw strategy value as
     * text.
     */
    private fun reportShow(gameIds: String, uid: String, strategyType: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("20023799")
                .put("function_id", "game_rcmd_layer_show")
                .put("gid", gameIds)
                .put("act_uid", uid)
                .put("strategy_source", strategyType)
        )
    }

    /**
     * GameClickListener calls this. It uses the same event id as the show report, with function_id
     * telling the two apart and if_download sent as "1" or "0".
     */
    internal fun reportClick(gameId: String, uid: String, isGameDownloaded: Boolean, strategyType: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("20023799")
                .put("function_id", "game_rcmd_layer_game_click")
                .put("gid", gameId)
                .put("act_uid", uid)
                .put("if_download", if (isGameDownloaded) "1" else "0")
                .put("strategy_source", strategyType)
        )
    }

    /**
     * Holds one slot's views and data. For an empty slot, gameInfo is null and gameId and gameIcon
     * are empty strings.
     */
    class GameDownloadItem(val mainView: GameDownloadingView, val logoView: RecycleImageView, val gameInfo: GameInfo?, val gameId: String, val gameIcon: String)

    companion object {
        /**
         * Each new view holder inflates the game list layout without attaching it to the parent
         * and receives the MVP context.
         */
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, GameListRecommendHolder>? =
            object : BaseItemBinder<ChatMessageItem, GameListRecommendHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GameListRecommendHolder {
                    val rootView = inflater.inflate(R.layout.layout_game_list_overdue_invited, parent, false)
                    return GameListRecommendHolder(rootView, context)
                }
            }
    }
}
