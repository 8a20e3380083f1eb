/*
 * Renders a chat row offering up to four stickers. The sticker list comes either from a list
 * cached in the message's extra field or from parsing the message content on a worker thread.
 * Binding loads the sticker images and reports a show event once per holder. Tapping a sticker or
 * the close icon reports guide events through the inherited eventCallback, and a sticker tap also
 * passes the sticker URL to onProfileUpdated.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.Sticker
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.utils.NoSocialGuideHandler.GuideEvent
import kotlinx.android.synthetic.main.layout_item_emotion_guide.view.*

class EmotionGuideHolder(itemView: View, iMvpContext: IMvpContext) : ChatBaseHolder(itemView, iMvpContext) {
    // Sticker list for the current bind; it stays null until the cached or parsed list is
    // available, so taps before then do nothing.
    private var stickers: List<Sticker>? = null
    // Set on the first render and never cleared, so the show event fires once per holder instance,
    // even across rebinds.
    private var loaded = false
    private var data: ChatMessageItem? = null
    // Adapter position taken at bind time and passed on to the event methods.
    private var position: Int = 0
    // Maps the tapped view to a slot: sticker1 to sticker3 give 0 to 2 and any other view, which
    // is sticker4, gives 3. A slot past the list size is ignored, so tapping slot 3 with three
    // stickers sends nothing.
    private val stickerClickListener = View.OnClickListener {
        val index = when (it) {
            itemView.findViewById<RecycleImageView>(R.id.sticker1) -> 0
            itemView.findViewById<RecycleImageView>(R.id.sticker2) -> 1
            itemView.findViewById<RecycleImageView>(R.id.sticker3) -> 2
            else -> 3
        }
        stickers?.let { stickers ->
            if (index < stickers.size) {
                data?.let { data ->
                    sendStickerEvent(data, position, stickers[index], index)
                }
            }
        }

    }

    init {
        arrayOf(itemView.sticker1, itemView.sticker2, itemView.sticker3, itemView.sticker4)
            .forEach {
                it.setOnClickListener(stickerClickListener)
            }
        // Close taps are dropped while no message is bound.
        itemView.ivClose.setOnClickListener {
            data?.let { data ->
                sendCloseEvent(data, position)
            }
        }
    }

    // Asks the list to refresh, then reports guide event 5 for the message's toUserId with no
    // sticker index or URL.
    private fun sendCloseEvent(data: ChatMessageItem, position: Int) {
        eventCallback?.onRefresh()
        eventCallback?.onBubbleStyleChanged(GuideEvent(5, data.message.toUserId, null, null))
    }

    private fun sendStickerEvent(data: ChatMessageItem, position: Int, sticker: Sticker, index: Int) {
        eventCallback?.onBubbleStyleChanged(GuideEvent(4, data.message.toUserId, index, sticker.downloadUrl))
        // Joins the sticker URL with the current time in milliseconds, so sends of the same
        // sticker in different milliseconds get different ids.
        val msgId = "${sticker.downloadUrl}${System.currentTimeMillis()}"
        eventCallback?.onProfileUpdated(null, sticker.downloadUrl, msgId, data.message.toUserId, "", "", 200, 200, 0, "", 2)
    }

    fun sendShowEvent(data: ChatMessageItem, position: Int) {
        eventCallback?.onBubbleStyleChanged(GuideEvent(3, data.message.toUserId, null, null))
    }

    // Casts the untyped item, so a value that is neither null nor a ChatMessageItem throws
    // ClassCastException.
    override fun setData(data: Any?) {
        bindData(data as ChatMessageItem?)
    }

    fun bindData(data: ChatMessageItem?) {
        super.setData(data)
        this.data = data
        this.position = getPosition()
        data?.let { data ->
            val onStickers = { data: ChatMessageItem, stickers: List<Sticker> ->
                val views = arrayOf(itemView.sticker1, itemView.sticker2, itemView.sticker3, itemView.sticker4)
                stickers.forEachIndexed { index, sticker ->
                    ImageLoader.loadImage(views[index], sticker.downloadUrl)
                }
                if (!loaded) {
                    loaded = true
                    sendShowEvent(data, position)
                }
            }
            // A list cached in extra skips parsing. The safe cast gives null for anything that is
            // not a List, which leads to the parse path below.
            stickers = data.extra as? List<Sticker>
            stickers?.let { stickers ->
                onStickers(data, stickers)
            } ?: run {
                // Parsing runs off the main thread. The result is stored in extra on the main
                // thread, so later binds of the same item render at once.
                YYTaskExecutor.execute {
                    val parsed = JsonParser.parseJsonList(data.message.content, Sticker::class.java)
                    YYTaskExecutor.postIdleRunnableToMainThread {
                        data.extra = parsed
                        // The holder may have been rebound to another message while parsing
                        if (this.data !== data && data.message.id != this.data?.message?.id) return@postIdleRunnableToMainThread
                        // The parsed list is rendered for this.data, the item bound now, and not
                        // for the captured one.
                        stickers = parsed
                        this.data?.let { current ->
                            stickers?.let { stickers ->
                                onStickers(current, stickers)
                            }
                        }
                    }
                }
            }

        }
    }


    // Binder factory that inflates the row layout without attaching it to the parent and gives
    // every holder the context captured here.
    companion object {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, EmotionGuideHolder>? =
            object : BaseItemBinder<ChatMessageItem, EmotionGuideHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmotionGuideHolder =
                    createHolder(inflater, parent)

                private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): EmotionGuideHolder {
                    val view = inflater.inflate(R.layout.layout_item_emotion_guide, parent, false)
                    return EmotionGuideHolder(view, context)
                }
            }
    }
}
