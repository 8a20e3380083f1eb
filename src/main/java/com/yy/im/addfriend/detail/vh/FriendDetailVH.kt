/*
 * Binds one FriendDetailBean to a list row that shows an avatar, a nickname, a source name and a
 * follow button, for the friend source chosen by friendType. createBinder inflates the row layout
 * and hands friendType to each holder. setData must run before any click, because the click
 * handlers and the follow interceptor read the bound data. Clicks on the row or the avatar open
 * the profile window through MsgDispatcher, and avatar and follow clicks also send statistics
 * events tagged by source.
 */
package com.yy.im.addfriend.detail.vh

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.common.vh.BaseVH
import com.yy.appbase.extensions.TAG
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ColorUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.YYImageUtils
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.relation.base.data.RelationInfo
import com.yy.hiyo.relation.base.follow.FollowerUtils
import com.yy.hiyo.relation.base.follow.view.FollowView
import com.yy.hiyo.relation.base.follow.view.IFollowClickInterceptor
import com.yy.hiyo.user.base.UserMsgDef
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.R
import com.yy.im.addfriend.detail.bean.FriendDetailBean
import com.yy.im.addfriend.hiido.FriendHiidoReport

// friendType: 1 = mobile contacts, 2 = Facebook, 3 = Zalo
class FriendDetailVH(itemView: View, private val friendType: Int) : BaseVH<FriendDetailBean>(itemView) {

    private val avatarView: CircleImageView = itemView.findViewById(R.id.mAvatar)
    private val thirdNameView: YYTextView = itemView.findViewById(R.id.mThirdName)
    private val nicknameView: YYTextView = itemView.findViewById(R.id.mNickname)
    private val followView: FollowView = itemView.findViewById(R.id.mFollowView)

    /**
     * Maps friendType to the enter-type code sent with follow statistics and used for the follow
     * path; any other type gives -1, and for example friendType 2 yields 37.
     */
    private fun toEnterType(friendType: Int): Int {
        return when (friendType) {
            1 -> 38
            2 -> 37
            3 -> 39
            else -> -1
        }
    }

    /**
     * Builds a ProfileReportBean for the bound uid with a show source matching friendType, left
     * unset for unknown types, and posts it as OPEN_WINDOW_NEW_PROFILE through MsgDispatcher.
     */
    private fun openProfile() {
        val profileReportBean = ProfileReportBean()
        profileReportBean.setUid(data.uid)
        when (friendType) {
            1 -> profileReportBean.setShowSource(ProfileReportBean.ShowSource.getContactsFriends())
            2 -> profileReportBean.setShowSource(ProfileReportBean.ShowSource.getFacebookFriends())
            3 -> profileReportBean.setShowSource(ProfileReportBean.ShowSource.getZaloFriends())
            else -> { }
        }
        profileReportBean.setSource(0)
        MsgDispatcher.getInstance().sendMessage(UserMsgDef.OPEN_WINDOW_NEW_PROFILE, -1, -1, profileReportBean)
    }

    init {
        itemView.setOnClickListener {
            openProfile()
        }

        avatarView.setOnClickListener {
            openProfile()

            when (friendType) {
                1 -> FriendHiidoReport.reportMobileContactsAvatarClick()
                2 -> FriendHiidoReport.reportFacebookAvatarClick()
                3 -> FriendHiidoReport.reportZaloAvatarClick()
                else -> { }
            }
        }

        // The interceptor only records a follow statistic, skipping it when the type maps to -1,
        // and then returns the interface's default result.
        followView.setClickInterceptor(object : IFollowClickInterceptor {
            override fun interceptor(followStatus: RelationInfo): Boolean {
                val enterType = toEnterType(friendType)
                MLog.info(TAG, "FriendDetailVH enterType is $enterType")
                if (enterType != -1) {
                    FriendHiidoReport.reportFollowClick(data.uid, enterType)
                }
                return super.interceptor(followStatus)
            }
        })
    }

    override fun setData(data: FriendDetailBean) {
        super.setData(data)

        // The follow button is hidden on the row for the signed-in user and bound only for other
        // users; onViewDetach relies on the same check to decide whether to unbind.
        if (AccountUtil.getUid() == data.uid) {
            followView.setGone()
        } else {
            followView.setVisible()
            val enterType = toEnterType(friendType)
            followView.bindFollowStatus(data.uid, FollowerUtils.enterType2ePath(enterType.toString()))
        }

        // Appends the thumbnail postfix for 75 to the avatar URL, with the default avatar drawable
        // as placeholder.
        ImageLoader.loadImage(avatarView, data.avatar + YYImageUtils.getThumbnailPostfix(75), R.drawable.icon_avatar_default_male)
        nicknameView.text = ResourceUtils.getString(R.string.title_friends_name, data.nick)
        thirdNameView.text = data.concatNick

        // Unread entries get a tinted background; read ones are set to transparent explicitly
        // because a recycled holder may still carry the tint from an earlier unread row.
        if (!data.read) {
            itemView.setBackgroundColor(ColorUtils.parseColor("#FFF9E5"))
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onViewDetach() {
        super.onViewDetach()
        // Mirrors setData: only rows that bound a follow status remove that binding.
        if (AccountUtil.getUid() != data.uid) {
            followView.removeBinding()
        }
    }

    companion object {
        /**
         * Each call returns a new binder, so every row it creates shares the friendType given
         * here.
         */
        fun createBinder(friendType: Int): BaseItemBinder<FriendDetailBean, FriendDetailVH> {
            return object : BaseItemBinder<FriendDetailBean, FriendDetailVH>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FriendDetailVH {
                    val view = inflater.inflate(R.layout.im_item_friend_detail, parent, false)
                    return FriendDetailVH(view, friendType)
                }
            }
        }
    }
}
