/*
 * Renders a PK game-invite message: its text, time, game icon, sender avatar and a download
 * progress view set up for the game. The adapter's setData passes the message to bind, which first
 * runs ChatBaseHolder.setData for base state. The game is looked up by the message's gameId. When
 * the game is unknown, the item clears its icon and tap listeners and stops there. Otherwise bind
 * wires avatar and bottom-text taps, subscribes to the sender's head-frame changes through Kvo,
 * and reports show statistics, one of them only once per holder.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.kvo.HeadFrameType
import com.yy.appbase.service.IHonorService
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.base.event.kvo.Kvo
import com.yy.base.event.kvo.KvoEventIntent
import com.yy.base.event.kvo.KvoMethodAnnotation
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.SystemUtils
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.IGameService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class OverduePkGameInviteHolder(private val item: View, baseRecyclerAdapter: IMvpContext) :
    ChatBaseHolder(item, baseRecyclerAdapter) {
    /**
     * This flag lives on the holder, so once set it also stops the report when a recycled holder
     * is bound to another message.
     */
    private var eventReported = false // 预防多次触发

    private val tvDesc: YYTextView = item.findViewById(R.id.tvDesc)

    /**
     * Looked up on first use, unlike the eagerly found views around it.
     */
    private val tvTime: YYTextView by lazy {
        itemView.findViewById<YYTextView>(R.id.tv_time)
    }

    private val tvBottomDesc: YYTextView = item.findViewById(R.id.tvBottomDesc)
    private val ivGameIcon: RecycleImageView = item.findViewById(R.id.ivGameIcon)
    private val ivAvatar: HeadFrameImageView by lazy { itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar) }
    private val gameDownloadView: GameDownloadingView = item.findViewById(R.id.gameDownloadView)

    override fun setData(data: Any?) {
        bind(data as ChatMessageItem?)
    }

    fun bind(item: ChatMessageItem?) {
        // This calls the base setData explicitly, because this class's own setData override calls
        // bind and would recurse.
        super.setData(item)
        tvDesc.text = item?.message?.content
        setFormatTimeInfo(tvTime, item)

        // Unknown game id clears the icon and the tap listeners of any previous bind, then
        // returns early.
        val info = serviceManager.getService(IGameInfoService::class.java).getGameInfoByGid(item?.message?.gameId)
        if (info == null) {
            ivGameIcon.setImageDrawable(null)
            ivAvatar.setOnClickListener(null)
            tvBottomDesc.setOnClickListener(null)
            return
        }
        ImageLoader.loadImage(ivGameIcon, info.iconUrl)
        // A null message skips the avatar listener and avatar loading, so a listener from an
        // earlier bind can remain.
        item?.message?.let {
            ivAvatar.setOnClickListener(GameInviteClickListener2(it, this))
            showAvatar(ivAvatar.circleImageView, getUserInfo(it.uid))
        }

        // When the base holder supplies a head-frame source, its headFrameType changes are routed
        // by method name to onOtherHeadFrameTypeUpdate.
        val others = getOtherHeadFrameType()
        others?.let {
            Kvo.addKvoBinding(it, this, "onOtherHeadFrameTypeUpdate")
        }

        tvBottomDesc.setOnClickListener {
            // A missing message sends a null gameId and a count of 0.
            eventCallback?.onCountChanged(item?.message?.gameId, item?.message?.reserveInt1 ?: 0)
        }
        // The light width is 1.5 times the radius. For example, if 20dp converts to 60px, the
        // light width is 90.
        val radius = ResolutionUtils.dip2Px(20f)
        gameDownloadView.type = 2
        gameDownloadView.setProgressBarWidth(radius)
        gameDownloadView.setDefaultProgressBarWidth(radius)
        gameDownloadView.setProgressTextContainerMarginTop(ResolutionUtils.dip2Px(2f))
        gameDownloadView.setProgressSizeTextSize(5f)
        gameDownloadView.setProgressTextSize(5f)
        gameDownloadView.setDefaultLightWidth((radius * 1.5f).toInt())
        gameDownloadView.markBackground=0xb3000000.toInt()
        gameDownloadView.isSimpleProgressSize=true
        gameDownloadView.gameInfo=info
        gameDownloadView.borderRadius = 180

        // This show event is reported on every bind that reaches this point.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("20042069")
                .put("function_id", "im_image_invite_show")
                .put("gid", info.gid)
                .put("is_ai", if (SystemUtils.isAI(item?.message?.uid?:0L)) "1" else "2")
                .put("invite_type", "1")
                .put("is_self", "2")
        )
        // Decides if_download below: "1" when the game is valid, otherwise "0".
        val gameValid = serviceManager.getService(IGameService::class.java).isGameValid(info)
        if(!eventReported) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023799")
                    .put("function_id", "game_invite_precipitation_show")
                    .put("gid", info.gid)
                    .put("is_ai", if (SystemUtils.isAI(item?.message?.uid?:0L)) "1" else "2")
                    .put("invite_type", "1")
                    .put("act_uid", "${item?.message?.uid}")
                    .put("if_download", if(gameValid) "1" else "0")
                    .put("precipitation_source", "${item?.message?.reserveInt1}")
            )
            eventReported = true
        }
    }

    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType::class)
    fun onOtherHeadFrameTypeUpdate(event: KvoEventIntent) {
        if (ivAvatar != null) {
            // Casts the Kvo source to HeadFrameType and converts its type to Int for the cached
            // frame URL lookup.
            with(event.source() as HeadFrameType) {
                ivAvatar.setHeadFrame(serviceManager.getService(IHonorService::class.java).getHeadFrameUrlFromCache(headFrameType.toInt()))
            }
        }
    }

    companion object {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, OverduePkGameInviteHolder>? {
            return OverduePkGameInviteBinder(context)
        }
    }
}
