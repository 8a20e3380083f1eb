/*
 * Binds a chat message that carries a shared link into a card row and reports analytics for it.
 * setData casts its argument and hands it to bindData, which stores the item in messageData, wires
 * the tap and long-press handlers, fills the title, description, cover, avatar and, for fromType
 * 7, a count and up to three avatars, then reports a show event. A tap passes the message's
 * jumpUrl to IYYUriService and reports a click event. getShareSource reads messageData, so its
 * result always reflects the item bound most recently. For fromType 6 or 7, the show and click
 * reporters both add a tag/post event built from jumpUrl's query parameters.
 */
package com.yy.im.module.room.holder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.extensions.isNotNullOrEmpty
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.extensions.to
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.appbase.ui.widget.image.RoundConerImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.memoryrecycle.views.YYView
import com.yy.base.utils.StringUtils
import com.yy.base.utils.YYImageUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

open class ShareLinkHolder(itemView: View, baseRecyclerAdapter: IMvpContext) :
    ChatBaseHolder(itemView, baseRecyclerAdapter), View.OnClickListener {

    /**
     * Last item passed to bindData, and null until the first bind; onClick returns early when it
     * or its message is null.
     */
    private var messageData: ChatMessageData? = null

    /**
     * Each view is looked up in itemView on first access, and that reference is reused on every
     * later rebind of this holder.
     */
    private val tvTitle: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tvTitle) }
    private val ivEnter: YYImageView by lazy { itemView.findViewById<YYImageView>(R.id.ivEnter) }
    private val rcivAvatar: RoundConerImageView by lazy { itemView.findViewById<RoundConerImageView>(R.id.rcivAvatar) }
    private val civAvatar: CircleImageView by lazy { itemView.findViewById<CircleImageView>(R.id.civAvatar) }
    private val tvTime: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tvTime) }
    private val tvDescription: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tvDescription) }
    private val tvContent: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tvContent) }
    private val contentLayout: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.contentLayout) }
    private val avatar1: CircleImageView by lazy { itemView.findViewById<CircleImageView>(R.id.avatar1) }
    private val avatar2: CircleImageView by lazy { itemView.findViewById<CircleImageView>(R.id.avatar2) }
    private val avatar3: CircleImageView by lazy { itemView.findViewById<CircleImageView>(R.id.avatar3) }
    private val tvCount: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tvCount) }

    private val bottomView: YYView by lazy { itemView.findViewById<YYView>(R.id.bottomView) }
    private val gradientView: YYView by lazy { itemView.findViewById<YYView>(R.id.gradientView) }
    /**
     * One ConstraintSet is shared by both layout branches; each use clones contentLayout's current
     * constraints first, so only the single added connection changes.
     */
    private val constraintSet = ConstraintSet()

    /**
     * The service is reached through ServiceManagerProxy; if the manager or the service is null
     * the jump is skipped, but the click is still reported.
     */
    override fun onClick(v: View?) {
        val data = messageData ?: return
        val msg = data.message ?: return
        val service = ServiceManagerProxy.getServiceManager()
            ?.getService(IYYUriService::class.java)
        service?.handleUriString(msg.jumpUrl)

        reportShareClick(msg)
    }


    /**
     * Must run before any tap, since onClick and getShareSource read the messageData stored here.
     */
    open fun bindData(item: ChatMessageData?) {
        super.setData(item)

        this.messageData = item
        // The item is also stored as a view tag so the long-press lambda can read it from the
        // pressed view instead of capturing it.
        itemView.setTag(R.id.chat_message_data, item)
        itemView.setOnClickListener(this)
        // Returns true, consuming the press, only when the tag holds a ChatMessageData; a null
        // item leaves the tag null, so the press is not consumed. It still returns true when
        // eventCallback is null.
        itemView.setOnLongClickListener {
            var result = false
            if (it.getTag(R.id.chat_message_data) is ChatMessageData) {
                result = true
                eventCallback?.onLongPress(
                    it.getTag(R.id.chat_message_data) as ChatMessageData,
                    it
                )
            }
            result
        }



        // Runs before the null check; an item without a message stops at the next line, and the
        // other views are left as the previous bind set them.
        setFormatTimeInfo(tvTime, item)

        val data = item?.message ?: return

        tvTitle.text = data.reserve1

        // Description is hidden first so a recycled row never keeps stale text; it reappears only
        // for non-empty content.
        tvDescription.setGone()
        if (data.content.isNotNullOrEmpty()) {
            tvDescription.setVisible()
            tvDescription.text = data.content
        }


        // Same-city items make rcivAvatar INVISIBLE, which keeps its space, and load the image
        // into civAvatar; other items show it in rcivAvatar. Either way civAvatar is anchored
        // below rcivAvatar.
        if (data.imageUrl.isNotNullOrEmpty()) {
            // 小封面
            if (data.isSameCity) {
                rcivAvatar.visibility = View.INVISIBLE
                ImageLoader.loadImage(civAvatar, data.imageUrl, R.drawable.icon_default_photo)
            } else {
                rcivAvatar.visibility = View.VISIBLE
                ImageLoader.loadImage(rcivAvatar, data.imageUrl, R.drawable.icon_default_photo)
            }

            constraintSet.clone(contentLayout)
            constraintSet.connect(
                civAvatar.id,
                ConstraintSet.TOP,
                rcivAvatar.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(contentLayout)

        } else {
            // With no imageUrl the cover is hidden and a relayout requested, then fromType 7 shows
            // it again while other types fall back to the reserve2 text.
            rcivAvatar.setGone()
            rcivAvatar.requestLayout()

            if (data.fromType == 7) {
                // 大封面
                rcivAvatar.visibility = View.VISIBLE
                ImageLoader.loadImage(rcivAvatar, data.imageUrl, R.drawable.icon_default_photo)
            } else {
                if (data.reserve2.isNotNullOrEmpty()) {
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = data.reserve2
                    // civAvatar is anchored below tvContent only when that text is shown.
                    constraintSet.clone(contentLayout)
                    constraintSet.connect(
                        civAvatar.id,
                        ConstraintSet.TOP,
                        tvContent.id,
                        ConstraintSet.BOTTOM
                    )
                    constraintSet.applyTo(contentLayout)
                } else {
                    tvContent.visibility = View.GONE
                }
            }
        }

        // Both are reset to GONE before the branches below decide them, so a recycled row does not
        // keep an earlier state.
        tvCount.visibility = View.GONE
        bottomView.visibility = View.GONE

        // reserve5 plus the small-thumbnail suffix gives the avatar URL; when reserve5 is empty,
        // bottomView is shown in place of the avatar.
        if (data.reserve5.isNotNullOrEmpty()) {
            civAvatar.visibility = View.VISIBLE
            ImageLoader.loadImage(
                civAvatar,
                data.reserve5 + YYImageUtils.getThumbSmall(),
                R.drawable.icon_avatar_default_male
            )

        } else {
            civAvatar.visibility = View.GONE
            bottomView.visibility = View.VISIBLE
        }

        // fromType 7 cards get the gradient overlay, a count taken from serial, and avatars taken
        // from extra.
        if (data.fromType == 7) {
            gradientView.visibility = View.VISIBLE

            if (data.serial.isNotNullOrEmpty()) {
                tvCount.visibility = View.VISIBLE
                tvCount.text = data.serial
            } else {
                tvCount.visibility = View.GONE
            }

            if (data.extra.isNotNullOrEmpty()) {
                // Entries are separated by ",,". For example, "a,,b" fills avatar1 and avatar2,
                // while "a,,b,,c,,d" fills all three avatars and ignores "d". Unused avatar views
                // are not touched.
                val splitStrs = data.extra!!.split(",,")
                if (splitStrs.size == 1) {
                    ImageLoader.loadImage(avatar1, splitStrs[0] + YYImageUtils.getThumbSmall())
                } else if (splitStrs.size == 2) {
                    ImageLoader.loadImage(avatar1, splitStrs[0] + YYImageUtils.getThumbSmall())
                    ImageLoader.loadImage(avatar2, splitStrs[1] + YYImageUtils.getThumbSmall())
                } else if (splitStrs.size > 2) {
                    ImageLoader.loadImage(avatar1, splitStrs[0] + YYImageUtils.getThumbSmall())
                    ImageLoader.loadImage(avatar2, splitStrs[1] + YYImageUtils.getThumbSmall())
                    ImageLoader.loadImage(avatar3, splitStrs[2] + YYImageUtils.getThumbSmall())
                }
            }

        } else {
            gradientView.visibility = View.GONE
        }

        // Reported on every bind that reaches this line, so rebinding the same row reports the
        // show again.
        reportShareShow(data)
    }


    /**
     * A non-null argument that is not a ChatMessageData throws ClassCastException at this cast.
     */
    override fun setData(data: Any?) {
        bindData(data as ChatMessageData?)
    }

    /**
     * text_channel and voice_channel add room_id and share_content_id to event 20028823. The video
     * list values send event 20036879 instead. Any other reserve3, or null, sends nothing from
     * this block.
     */
    private fun reportShareShow(imMsg: ImMessageDBBean) {
        val event = HiidoEvent.obtain().eventId("20028823")
            .put("function_id", "hago_share_link_show")
            .put("share_content_type", "2")

        imMsg.reserve3?.let {
            when (it) {
                "text_channel" -> {
                    HiidoStatis.reportEvent(
                        event.put("room_id", imMsg.gameId)
                            .put("share_content_id", imMsg.reserve4)
                    )
                }

                "voice_channel" -> {
                    HiidoStatis.reportEvent(
                        event.put("room_id", imMsg.gameId)
                            .put("share_content_id", imMsg.reserve4)
                    )
                }

                "video_list_guest", "video_list_host" -> {
                    val baseEvent = HiidoEvent.obtain().eventId("20036879")
                        .put("function_id", "video_aggregation_land_show")
                        .put("originators_uid", imMsg.gameId)
                        .put("share_source", getShareSource())
                    HiidoStatis.reportEvent(baseEvent)
                }
            }
        }


        // Missing query parameters become empty strings, so every field is present in the event.
        // Any exception while parsing jumpUrl drops only this tag/post event.
        if (imMsg.fromType == 6 || imMsg.fromType == 7) {
            try {
                // postPageSource 帖子页来源
                // tagDetailPageSource 详情页来源
                val uri = Uri.parse(imMsg.jumpUrl)
                val tagId = uri.getQueryParameter("tagId") ?: ""
                val postId = uri.getQueryParameter("postId") ?: "" // 帖子id
                val source = uri.getQueryParameter("source") ?: ""
                val postPageSource = uri.getQueryParameter("postPageSource") ?: ""
                val tagDetailPageSource = uri.getQueryParameter("tagDetailPageSource") ?: ""

                // A non-empty tagId selects the tag name. For example, "?tagId=12&postId=34" gives
                // tag_land_card_show with tagid 12 and post_id 34, while "?postId=34" gives
                // post_land_card_show.
                val function_id = if (tagId.isNotEmpty()) "tag_land_card_show" else "post_land_card_show"
                reportTagPost(function_id, tagId, postId, source, postPageSource, tagDetailPageSource)
            } catch (e: Exception) {
            }
        }


    }

    /**
     * Compares gameId, parsed to a long, with the message uid. Values below 10000 give "5". If
     * gameId is "20001" and uid is 20001, the result is "7"; if uid is 30000, the result is "6".
     */
    private fun getShareSource(): String {
        val roomOwnerUid = messageData?.message?.gameId
        val ownerUid = StringUtils.parseLong(roomOwnerUid)
        if (ownerUid < 10000) {
            return "5"
        } else {
            val data = messageData?.message
            if (data != null && data.uid == ownerUid) {
                return "7"
            } else {
                return "6"
            }
        }
    }

    /**
     * Uses the same reserve3 mapping as reportShareShow with click names, and adds a fallback that
     * sends share_content_id set to gameId.
     */
    protected fun reportShareClick(msg: ImMessageDBBean) {
        val baseEvent = HiidoEvent.obtain().eventId("20028823")
            .put("function_id", "hago_share_link_click")
            .put("share_content_type", "2")

        msg.reserve3?.let {
            when (it) {
                "text_channel" -> {
                    HiidoStatis.reportEvent(
                        baseEvent.put("room_id", msg.gameId)
                            .put("share_content_id", msg.reserve4)
                    )
                }

                "voice_channel" -> {
                    HiidoStatis.reportEvent(
                        baseEvent.put("room_id", msg.gameId)
                            .put("share_content_id", msg.reserve4)
                    )
                }

                "video_list_guest", "video_list_host" -> {
                    val customBaseEvent = HiidoEvent.obtain().eventId("20036879")
                        .put("function_id", "video_aggregation_ landing_click")
                        .put("originators_uid", msg.gameId)
                        .put("share_source", getShareSource())
                    HiidoStatis.reportEvent(customBaseEvent)
                }

                else -> {
                    HiidoStatis.reportEvent(baseEvent.put("share_content_id", msg.gameId))
                }
            }
        } ?: run {
            HiidoStatis.reportEvent(baseEvent.put("share_content_id", msg.gameId))
        }




        if (msg.fromType == 6 || msg.fromType == 7) {
            try {
                val uri = Uri.parse(msg.jumpUrl)
                val tagId = uri.getQueryParameter("tagId") ?: ""
                val postId = uri.getQueryParameter("postId") ?: "" // 帖子id
                val source = uri.getQueryParameter("source") ?: ""
                val postPageSource = uri.getQueryParameter("postPageSource") ?: ""
                val tagDetailPageSource = uri.getQueryParameter("tagDetailPageSource") ?: ""

                val function_id = tagId.isNotEmpty().to("tag_land_card_click", "post_land_card_click")
                reportTagPost(function_id, tagId, postId, source, postPageSource, tagDetailPageSource)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Always sends event 20036879. share_source here comes from the URI's source parameter, not
     * from getShareSource.
     */
    private fun reportTagPost(
        function_id: String, tagId: String, postId: String, source: String,
        postPageSource: String, tagDetailPageSource: String
    ) {
        val customBaseEvent = HiidoEvent.obtain().eventId("20036879")
            .put("function_id", function_id)
            .put("tagid", tagId)
            .put("post_id", postId)
            .put("share_source", source)
            .put("post_pg_source", postPageSource)
            .put("tag_detail_pg_source", tagDetailPageSource)
        HiidoStatis.reportEvent(customBaseEvent)
    }
}
