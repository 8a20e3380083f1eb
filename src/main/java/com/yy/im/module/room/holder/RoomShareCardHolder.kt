/*
 * Displays a chat message as a share card and sends usage statistics for it. bindMessage fills the
 * views from the ImMessageDBBean inside a ChatMessageItem. It picks a circular or rounded main
 * avatar, shows an optional small avatar, and reports a show event on every bind. A tap opens the
 * message's jumpUrl through IYYUriService and then reports a click. Show and click reports branch
 * on reserve3, and messages with fromType 6 or 7 also send land-card events built from the jumpUrl
 * query parameters.
 */
package com.yy.im.module.room.holder

import android.net.Uri
import android.view.View
import android.widget.TextView

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.extensions.isNotNullOrEmpty
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.to
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.appbase.ui.widget.image.RoundConerImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.StringUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Listens for clicks itself, so onClick reads whatever message was bound most recently.
 */
open class RoomShareCardHolder(itemView: View, baseRecyclerAdapter: IMvpContext?) :
    ChatBaseHolder(itemView, baseRecyclerAdapter), View.OnClickListener {
    /**
     * The views are looked up lazily on first access and then cached for the life of the holder,
     * which is reused across binds.
     */
    private val tvTitle by lazy { itemView.findViewById<YYTextView>(R.id.tvTitle) }
    private val ivEnter by lazy { itemView.findViewById<YYImageView>(R.id.ivEnter) }
    private val rcivAvatar by lazy { itemView.findViewById<RoundConerImageView>(R.id.rcivAvatar) }
    private val civAvatar by lazy { itemView.findViewById<CircleImageView>(R.id.civAvatar) }
    private val tvTime by lazy { itemView.findViewById<YYTextView>(R.id.tv_time) }
    private val tvSubtitle by lazy { itemView.findViewById<YYTextView>(R.id.tvSubtitle) }
    private val tvDescription by lazy { itemView.findViewById<YYTextView>(R.id.tvDescription) }
    private val civSmallAvatar by lazy { itemView.findViewById<CircleImageView>(R.id.civSmallAvatar) }

    /**
     * Subclasses can read this but only bindMessage sets it, so it stays null until the first
     * bind.
     */
    protected var messageData: ChatMessageItem? = null
        private set
    /**
     * Nothing happens until a message with a non-null bean is bound; navigation runs before the
     * click report.
     */
    override fun onClick(v: View?) {
        val bean = messageData?.message
        bean?.let {
            handleUrl(bean.jumpUrl)
            reportClick(it)
        }
    }

    /**
     * Does nothing if the service manager or the URI service is unavailable.
     */
    inline fun handleUrl(url: String) {
        ServiceManagerProxy.getServiceManager()?.getService(IYYUriService::class.java)?.run {
            handleUriString(url)
        }
    }

    /**
     * Rebinding replaces both listeners and all view contents, so no state from an earlier message
     * stays on the views.
     */
    open fun bindMessage(item: ChatMessageItem?) {
        super.setData(item)
        messageData = item
        // The long-press listener reads the item back from this tag rather than capturing it, so a
        // null item leaves long press unhandled.
        itemView.setTag(R.id.chat_message_data, item)
        itemView.setOnClickListener(this)
        // Returns true only when it passed a bound item to eventCallback; returning false lets the
        // press fall through to default handling.
        itemView.setOnLongClickListener {
            if (it.getTag(R.id.chat_message_data) != null && it.getTag(R.id.chat_message_data) is ChatMessageItem ) {
                eventCallback?.onLongPress(it.getTag(R.id.chat_message_data) as ChatMessageItem, it)
                return@setOnLongClickListener  true
            }
            return@setOnLongClickListener false
        }
        // The cast lets setFormatTimeInfo take the YYTextView as a plain TextView.
        setFormatTimeInfo(tvTime as TextView, item)
        val bean = item?.message
        bean?.let {
            tvSubtitle.text = it.reserve2
            tvTitle.text = it.reserve1
            tvDescription.text = it.content
            // INVISIBLE keeps the hidden avatar's space in the layout, so the shown avatar keeps
            // its position; the round style is used only for same-city cards.
            if (it.imageUrl.isNotNullOrEmpty()) {
                if (it.isSameCity) {
                    civAvatar.visibility = View.VISIBLE
                    rcivAvatar.visibility = View.INVISIBLE
                    ImageLoader.loadImage(
                        civAvatar,
                        it.imageUrl,
                        R.drawable.icon_default_photo
                    )
                } else {
                    civAvatar.visibility = View.INVISIBLE
                    rcivAvatar.visibility = View.VISIBLE
                    ImageLoader.loadImage(
                        rcivAvatar,
                        it.imageUrl,
                        R.drawable.icon_default_photo
                    )
                }
            } else {
                // With no image URL both avatars are GONE, and requestLayout makes the layout
                // collapse their space.
                civAvatar.setGone()
                rcivAvatar.setGone()
                civAvatar.requestLayout()
                rcivAvatar.requestLayout()
            }
            // While the small avatar is shown the subtitle gets one line, otherwise two, so the
            // text fits the remaining space.
            if (it.reserve5.isNotNullOrEmpty()) {
                civSmallAvatar.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    civSmallAvatar,
                    it.reserve5,
                    R.drawable.icon_avatar_default_male
                )
                tvSubtitle.maxLines = 1
            } else {
                tvSubtitle.maxLines = 2
                civSmallAvatar.setVisibility(View.GONE)
            }
            // Runs on every bind, so a card that scrolls back into view and binds again is
            // reported again.
            reportShow(it)
        }
    }

    /**
     * Any bind from the adapter goes through bindMessage; a non-null value that is not a
     * ChatMessageItem fails the cast.
     */
    override fun setData(data: Any?) {
        bindMessage(data as ChatMessageItem?)
    }

    // Share source code derived from the message's gameId and the sender's uid
    private val sourceType: String
        get() {
            // The gameId is parsed as a number and compared with the sender's uid. For example,
            // gameId "12345" sent by uid 12345 gives "7", a different sender gives "6", and a
            // parsed value below 10000 gives "5".
            val gameId = messageData?.message?.gameId
            val uid = StringUtils.parseLong(gameId)
            return when {
                uid < 10000 -> "5"
                messageData?.message?.uid == uid -> "7"
                else -> "6"
            }
        }

    /**
     * Base show event, used as is only by the voice and text channel branches.
     */
    private fun reportShow(bean: ImMessageDBBean) {
        var event = HiidoEvent.obtain()
            .eventId("20028823")
            .put("function_id", "hago_share_link_show")
            .put("share_content_type", "2")
        // The two channel types add the same room and content fields to the base event, while the
        // video list types send a fresh event with another event id. When reserve3 is null or any
        // other value, this part sends nothing.
        bean.reserve3?.let {
            when (it) {
                "voice_channel" -> {
                    event = event.put("room_id", bean.gameId).put("share_content_id", bean.reserve4)
                    HiidoStatis.reportEvent(event)
                }
                "text_channel" -> {
                    event = event.put("room_id", bean.gameId).put("share_content_id", bean.reserve4)
                    HiidoStatis.reportEvent(event)
                }
                "video_list_host" -> {
                    // sourceType here is the property computed from gameId, not a query parameter.
                    event = HiidoEvent.obtain().eventId("20036879").put("function_id", "video_aggregation_land_show")
                        .put("originators_uid", bean.gameId)
                        .put(KEY_SHARE_SOURCE, sourceType)
                    HiidoStatis.reportEvent(event)
                }
                "video_list_guest" -> {
                    event = HiidoEvent.obtain().eventId("20036879").put("function_id", "video_aggregation_land_show")
                        .put("originators_uid", bean.gameId)
                        .put(KEY_SHARE_SOURCE, sourceType)
                    HiidoStatis.reportEvent(event)
                }
                else -> {
                }
            }
        }

        //土地卡片，曝光上报
        if(bean.fromType == 6 || bean.fromType == 7){
            // Card types 6 and 7 report a land-card event in addition to any report above. A URI
            // parse or query failure is caught and dropped, so binding continues without this
            // event.
            try {
                val uri = Uri.parse(bean.jumpUrl)
                val tagid = uri.getQueryParameter(PARAM_TAG_ID)?:""
                val postid = uri.getQueryParameter(PARAM_POST_ID)?:""
                // This local value hides the sourceType property, so share_source comes from the
                // URL's source parameter here.
                val sourceType = uri.getQueryParameter(PARAM_SHARESOURCE)?:""
                val postPageSource = uri.getQueryParameter(PARAM_POST_PGSOURCE)?:""
                val tagDetailPageSource = uri.getQueryParameter(PARAM_TAG_DETAIL_PGSOURCE)?:""
                // A non-empty tagId makes this a tag card event; otherwise it is reported as a
                // post card, even when postId is also empty.
                reportLandCardEvent((if(tagid.length > 0)KEY_TAG_LAND_SHOW else KEY_POST_LAND_SHOW),tagid,postid,sourceType,postPageSource,tagDetailPageSource)
            }catch (e:Exception){

            }
        }
    }

    /**
     * Unlike reportShow, the click report also sends the base event for unknown reserve3 values.
     */
    protected fun reportClick(bean: ImMessageDBBean) {
        var event = HiidoEvent.obtain()
            .eventId("20028823")
            .put("function_id", "hago_share_link_click")
            .put("share_content_type", "2")
        // The elvis fallback runs whenever this let yields null, which includes reserve3 being
        // null.
        bean.reserve3?.let {
            when (it) {
                "voice_channel" -> {
                    event = event.put("room_id", bean.gameId).put("share_content_id", bean.reserve4)
                    HiidoStatis.reportEvent(event)
                }
                "text_channel" -> {
                    event = event.put("room_id", bean.gameId).put("share_content_id", bean.reserve4)
                    HiidoStatis.reportEvent(event)
                }
                "video_list_host" -> {
                    event = HiidoEvent.obtain().eventId("20036879").put("function_id", "video_aggregation_ landing_click")
                        .put("originators_uid", bean.gameId)
                        .put(KEY_SHARE_SOURCE, sourceType)
                    HiidoStatis.reportEvent(event)
                }
                "video_list_guest" -> {
                    event = HiidoEvent.obtain().eventId("20036879").put("function_id", "video_aggregation_ landing_click")
                        .put("originators_uid", bean.gameId)
                        .put(KEY_SHARE_SOURCE, sourceType)
                    HiidoStatis.reportEvent(event)
                }
                else -> {
                    // Unknown share types report gameId as the content id instead of reserve4.
                    event = event.put("share_content_id", bean.gameId)
                    HiidoStatis.reportEvent(event)
                }
            }
        }?: run{
            event = event.put("share_content_id", bean.gameId)
            HiidoStatis.reportEvent(event)
        }

        //土地卡片点击上报
        if(bean.fromType == 6 || bean.fromType == 7){
            // Same query parsing as the show report, with click function ids, and failures are
            // dropped the same way.
            try {
                val uri = Uri.parse(bean.jumpUrl)
                val tagid = uri.getQueryParameter(PARAM_TAG_ID)?:""
                val postid = uri.getQueryParameter(PARAM_POST_ID)?:""
                val sourceType = uri.getQueryParameter(PARAM_SHARESOURCE)?:""
                val postPageSource = uri.getQueryParameter(PARAM_POST_PGSOURCE)?:""
                val tagDetailPageSource = uri.getQueryParameter(PARAM_TAG_DETAIL_PGSOURCE)?:""
                // The tagid check and the tag and post click keys go to the imported `to`
                // extension to choose the function id.
                reportLandCardEvent((tagid.length > 0).to(KEY_TAG_LAND_CLICK, KEY_POST_LAND_CLICK),tagid,postid,sourceType,postPageSource,tagDetailPageSource)
            }catch (e:Exception){

            }
        }
    }


    //土地卡片埋点上报
    private fun reportLandCardEvent(function_id:String, tag_id:String, post_id:String, share_source:String, post_page_sourece:String, tag_detail_page_source:String){
        // Missing query parameters arrive here as empty strings, so every field is always present
        // in the event.
        var event = HiidoEvent.obtain()
            .eventId("20036879")
            .put("function_id",function_id)
            .put(KEY_TAGID,tag_id)
            .put(KEY_POST_ID,post_id)
            .put(KEY_SHARE_SOURCE,share_source)
            .put(KEY_POST_PAGE_SOURCE,post_page_sourece)
            .put(KEY_TAG_DETAIL_PAGE_SOURCE,tag_detail_page_source)
        HiidoStatis.reportEvent(event)
    }

    companion object{
        /**
         * Query parameter names read from a message's jumpUrl.
         */
        const val PARAM_TAG_ID = "tagId"
        const val PARAM_POST_ID = "postId"
        const val PARAM_SHARESOURCE = "source"
        const val PARAM_POST_PGSOURCE = "postPageSource"
        const val PARAM_TAG_DETAIL_PGSOURCE = "tagDetailPageSource"

        /**
         * Report field names and land-card function ids used in the statistics events.
         */
        const val KEY_TAGID = "tagid"
        const val KEY_POST_ID = "post_id"
        const val KEY_POST_PAGE_SOURCE = "post_pg_source"
        const val KEY_TAG_DETAIL_PAGE_SOURCE = "tag_detail_pg_source"
        const val KEY_SHARE_SOURCE = "share_source"
        const val KEY_POST_LAND_SHOW = "post_land_card_show"
        const val KEY_TAG_LAND_SHOW = "tag_land_card_show"
        const val KEY_POST_LAND_CLICK = "post_land_card_click"
        const val KEY_TAG_LAND_CLICK = "tag_land_card_click"
    }
}
