/*
 * Renders a chat message whose extra field holds JSON for a game card with two portraits and two
 * scores. setData hands the item to bindGameCard, which lets the base holder bind first, then
 * parses the JSON into ImGameCardInfo, wires the launch button to the event callback and fills the
 * portraits and scores. Any exception on the way is printed and the bind ends, leaving the views
 * as an earlier bind left them. The companion Factory gives a binder that inflates the card layout
 * for each new holder.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.YYImageUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.data.ImGameCardInfo

class GameReLaunchHolder(itemView: View?, baseRecyclerAdapter: IMvpContext) :
    ChatBaseHolder(itemView, baseRecyclerAdapter) {
    /**
     * Card parsed on the latest bind with a nonempty extra; a message with an empty extra leaves
     * the old value here.
     */
    private var cardInfo: ImGameCardInfo? = null
    fun bindGameCard(chatMessage: ChatMessageItem?) {
        super.setData(chatMessage)
        if (chatMessage != null) {
            // An empty extra skips parsing, so every view keeps what an earlier bind set.
            if (!chatMessage.message!!.extra.isEmpty()) {
                try {
                    // Malformed JSON throws and lands in the catch below; a null result skips the
                    // view updates.
                    cardInfo = parseJson(chatMessage.message!!.extra, ImGameCardInfo::class.java)
                    // The tap reuses onAvatarClick with the whole message, so the callback owner
                    // decides what launching again does.
                    itemView.findViewById<View>(R.id.mLaunchGame)!!.setOnClickListener {
                        eventCallback?.onAvatarClick(itemView, chatMessage)
                    }
                    if (cardInfo != null) {
                        // Both portraits pass gender 1, so a failed load falls back to the male
                        // default icon.
                        loadAvatar(
                            (itemView.findViewById<View>(R.id.mFriendPortrait) as HeadFrameImageView).circleImageView,
                            cardInfo!!.mFriendPortraitUrl,
                            1
                        )
                        loadAvatar(
                            (itemView.findViewById<View>(R.id.mMyPortrait) as HeadFrameImageView).circleImageView,
                            cardInfo!!.mPortraitUrl,
                            1
                        )
                        (itemView.findViewById<View>(R.id.mFriendScore) as YYTextView).text =
                            cardInfo!!.mFriendScore.toString()
                        (itemView.findViewById<View>(R.id.mMyScore) as YYTextView).text =
                            cardInfo!!.mMyScore.toString()
                    }
                } catch (e: Exception) {
                    // Parse errors and failed view casts alike are only printed here.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun setData(data: Any?) {
        bindGameCard(data as ChatMessageItem?)
    }

    /**
     * A null or empty url shows the female default at once, with no load. Otherwise the url gets
     * the thumbnail postfix for size 75 and gender picks the icon: 1 gives male, any other value
     * female.
     */
    private fun loadAvatar(imageView: CircleImageView?, url: String?, gender: Int) {
        if (url == null || url.isEmpty()) {
            imageView?.setImageResource(R.drawable.icon_avatar_default_female)
            return
        }
        val defaultIcon = if (gender == 1) R.drawable.icon_avatar_default_male else R.drawable.icon_avatar_default_female
        // The cast to RecycleImageView must succeed, otherwise the exception goes up to the catch
        // in bindGameCard.
        ImageLoader.loadImage(imageView as RecycleImageView?, url + YYImageUtils.getThumbnailPostfix(75), defaultIcon, defaultIcon)
    }

    private fun <T> parseJson(json: String, clazz: Class<T>): T {
        return Gson().fromJson(json, clazz)
    }

    companion object Factory {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, GameReLaunchHolder>? {
            return object : BaseItemBinder<ChatMessageItem, GameReLaunchHolder>() {
                private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): GameReLaunchHolder {
                    return GameReLaunchHolder(
                        inflater.inflate(R.layout.im_game_re_launch_game_pk, parent, false),
                        context
                    )
                }

                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GameReLaunchHolder {
                    return createHolder(inflater, parent)
                }
            }
        }
    }
}
