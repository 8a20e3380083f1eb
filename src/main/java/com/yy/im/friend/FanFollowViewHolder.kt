/*
 * Binds one MemberRelationItem into a list row: avatar, nickname, sex badge, age and city, follow
 * button and online indicator. The init block wires the click handlers once, and each later
 * setData call goes through bindItem. Those handlers read the holder's current data when they
 * fire, so they always act on the item bound last. Row taps and follow taps go to the optional
 * listener, and follow taps also report an analytics event. When enableShowFansSource is set, the
 * source label follows path updates from the follow view.
 */
package com.yy.im.friend

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.utils.AvatarUtils
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.StringUtils
import com.yy.base.utils.YYImageUtils
import com.yy.hiyo.relation.base.data.RelationInfo
import com.yy.hiyo.relation.base.follow.FollowerUtils
import com.yy.hiyo.relation.base.follow.view.FollowView
import com.yy.hiyo.relation.base.follow.view.IFollowClickInterceptor
import com.yy.hiyo.relation.base.follow.view.IFollowPathListener
import com.yy.im.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

abstract class FanFollowViewHolder(itemView: View, val entryType: Int, enableShowFansSource: Boolean = false) : BaseItemBinder.ViewHolder<MemberRelationItem>(itemView) {

    private val followView: FollowView = itemView.findViewById(R.id.follow_view)
    private val avatarView = itemView.findViewById<CircleImageView>(R.id.avatar)
    private val nickNameView = itemView.findViewById<TextView>(R.id.nickName)
    private val sexIcon = itemView.findViewById<YYImageView>(R.id.sex)
    private val userMsgView = itemView.findViewById<TextView>(R.id.userMsg)
    private val onlineIcon = itemView.findViewById<ImageView>(R.id.iv_online)
    private val sourceText = itemView.findViewById<YYTextView>(R.id.tvSource)

     /**
      * Assigned by the owner after construction; while it is null, taps do nothing except report
      * analytics.
      */
     var listener: ItemActionListener? = null

    fun bindItem(item: MemberRelationItem?) {
        // Stores the item first, so the click handlers in init see it even when it is null; the
        // null check after it skips all view updates.
        super.setData(item)
        item ?: return
        // Appends the size-75 thumbnail postfix to the raw avatar URL.
        val url = item.avatar + YYImageUtils.getThumbnailPostfix(75)
        ImageLoader.loadImage(avatarView, url, 0, AvatarUtils.getDefaultAvatar(item.sex))

        nickNameView.text = item.nick
        // Only sex 1 gets the male badge, and every other value falls to the female one.
        if (item.sex == 1) {
            sexIcon.setImageResource(R.drawable.icon_male)
            sexIcon.setBackgroundResource(R.drawable.male_bg)
        } else {
            sexIcon.setImageResource(R.drawable.icon_female)
            sexIcon.setBackgroundResource(R.drawable.female_bg)
        }

        // Both branches set a background, because a recycled row would otherwise keep the previous
        // item's highlight.
        if (item.isNew) {
            itemView.setBackgroundResource(R.drawable.bg_item_new_friend_selector)
        } else {
            itemView.setBackgroundResource(R.drawable.bg_item_selector)
        }

        // For example, age 23 with city "Paris" shows "23 , Paris", and an empty city shows just
        // "23".
        if (StringUtils.isEmpty(item.city)) {
            userMsgView.text = StringUtils.formatWitUSLocal("%d", item.age)
        } else {
            userMsgView.text = StringUtils.formatWitUSLocal("%d , %s", item.age, item.city)
        }

        // The follow view maps the integer entry type to a path through its string form.
        followView.bindFollowStatus(item.uid, FollowerUtils.enterType2ePath(entryType.toString()))

        val bean = item.userOnlineStatus
        if (bean != null) {
            MLog.info("AbsFanFollowViewHolder", "observer$bean")
            // Offline uses INVISIBLE rather than GONE, so the row layout keeps the icon's space.
            if (!bean.isOnline()) {
                onlineIcon.visibility = View.INVISIBLE
            } else {
                onlineIcon.visibility = View.VISIBLE
                if (bean.isInRoom()) {
                    // Only the "radio_video" and "multivideo" plugins get the live icon, and any
                    // other room gets the chat-room icon.
                    if (bean.channelPlugin == "radio_video" || bean.channelPlugin == "multivideo") {
                        onlineIcon.setImageResource(R.drawable.icon_only_live)
                    } else {
                        onlineIcon.setImageResource(R.drawable.icon_in_chatroom)
                    }
                } else {
                    onlineIcon.setImageResource(R.drawable.shape_contact_user_status_online_small)
                }
            }
        } else {
            onlineIcon.visibility = View.INVISIBLE
            // Clears the image too, so no stale icon from a recycled item remains.
            onlineIcon.setImageResource(0)
        }

    }

    /**
     * Every rebind from the adapter goes through bindItem.
     */
    override fun setData(data: MemberRelationItem?) {
        bindItem(data as MemberRelationItem?)
    }

    init {
        itemView.setOnClickListener {
            data?.run {
                this@FanFollowViewHolder.listener?.onItemClick(this)
            }
        }

        followView.setBoldStyle()

        followView.setClickInterceptor(object : IFollowClickInterceptor {
            override fun interceptor(followStatus: RelationInfo): Boolean {
                data?.run {
                    this@FanFollowViewHolder.listener?.onFollowClick(this)
                }

                // Skips the analytics event when nothing is bound.
                data ?: return true
                // An isFollow status means the tap unfollows, so the event reports
                // "no_follow_click".
                if (followStatus.isFollow) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("20028823")
                            .put("function_id", "no_follow_click")
                            .put("follow_uid", "" + data!!.uid)
                            .put("follow_enter_type", "$entryType"))
                } else {
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("20028823")
                            .put("function_id", "follow_click")
                            .put("follow_uid", "" + data!!.uid)
                            .put("follow_enter_type",  "$entryType"))
                }

                return true
            }
        })

        // Without this flag, no path listener is registered and the source label is never written.
        if (enableShowFansSource) {
                followView.setFollowEPathListener(object : IFollowPathListener {
                override fun updateFollowEPath(ePath: Int) {
                    MLog.info(
                            "AbsFanFollowViewHolder",
                            "onListen updateFollowEPath ePath = $ePath hash = ${hashCode()}"
                    )
                    sourceText.text = FollowerUtils.ePath2Text(ePath)
                }
            })

        }
    }
}
