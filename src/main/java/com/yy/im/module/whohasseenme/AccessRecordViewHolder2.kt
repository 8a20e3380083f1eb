/*
 * Renders one access record from the profile-visitor list as a row with avatar, name, sex and age
 * badge, zodiac, visit time and the page the visit came from. setData hands each record to
 * bindData, which stores it in the base holder, fills the views and reattaches click handlers that
 * capture this record. A tap on the avatar opens the visitor's profile, and a tap elsewhere on the
 * row opens a chat with them. Both taps also log a click event. Every view lookup is deferred and
 * cached through the lazy fields.
 */
package com.yy.im.module.whohasseenme

import android.os.Bundle
import android.os.Message
import android.view.View
import com.yy.appbase.data.AccessRecordDbBean
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.utils.AvatarUtils
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.appbase.util.ZodiacUtils
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.DateUtils
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.YYImageUtils
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.user.base.UserMsgDef
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.R
import com.yy.im.viewmodel.BindingAdapters
import net.ihago.base.api.accessrecords.EPage

/**
 * Views are looked up once per holder and reused, so rebinding a recycled row only resets text,
 * drawables and listeners.
 */
class AccessRecordViewHolder2(itemView: View) : BaseItemBinder.ViewHolder<AccessRecordDbBean>(itemView) {

    /**
     * The Lazy object is kept beside the delegated property so the lookup runs only on first
     * access.
     */
    private val avatarViewLazy = lazy { itemView.findViewById<CircleImageView>(R.id.avatar) }
    private val avatarView by avatarViewLazy

    private val sexAndAgeViewLazy = lazy { itemView.findViewById<YYTextView>(R.id.tv_sex_and_age) }
    private val sexAndAgeView by sexAndAgeViewLazy

    private val constellationViewLazy = lazy { itemView.findViewById<YYTextView>(R.id.tv_zodiac) }
    private val constellationView by constellationViewLazy

    private val sayHiViewLazy = lazy { itemView.findViewById<YYTextView>(R.id.tv_chat) }
    private val sayHiView by sayHiViewLazy

    private val timeViewLazy = lazy { itemView.findViewById<YYTextView>(R.id.tv_time) }
    private val timeView by timeViewLazy

    private val nameViewLazy = lazy { itemView.findViewById<YYTextView>(R.id.tv_name) }
    private val nameView by nameViewLazy

    private val accessFromViewLazy = lazy { itemView.findViewById<YYTextView>(R.id.tv_from) }
    private val accessFromView by accessFromViewLazy


    /**
     * This calls super.setData, not setData; because setData is overridden to call bindData,
     * calling it here would recurse without end.
     */
    fun bindData(data: AccessRecordDbBean) {
        super.setData(data)

        nameView.text = data.nick
        // The thumbnail suffix for size 75 is appended to the avatar URL, and the placeholder is
        // chosen from the record's sex.
        ImageLoader.loadImage(avatarView, data.avatar + YYImageUtils.getThumbnailPostfix(75), AvatarUtils.getDefaultAvatar(data.sex.toInt()))
        bindSexAndAge(data.sex)
        bindConstellation(data.birthday)
        // Listeners are replaced on every bind so a recycled row never acts on a previous record's
        // uid.
        avatarView.setOnClickListener {
            openProfile(data.uid)
            WhoHasSeenMeHiido.reportIconClick(data.uid, data.accessTime)
        }
        val icon = ResourceUtils.getDrawable(R.drawable.icon_who_has_seen_me_say_hi)

        // The drawable is given explicit 16dp bounds because setCompoundDrawables draws with
        // whatever bounds are set.
        val size = ResolutionUtils.dip2Px(16F)
        icon.setBounds(0, 0, size, size)

        sayHiView.setCompoundDrawables(icon, null, null, null)

        itemView.setOnClickListener {
            val msg = Message.obtain()
            val bundle = Bundle()
            bundle.putLong("target_uid", data.uid)
            bundle.putInt("im_page_source", 12)
            msg.data = bundle
            msg.what = BaseMsgDef.IM_ROOM_SHOW
            // This is dispatched synchronously, unlike the profile open in openProfile, which uses
            // sendMessage.
            MsgDispatcher.getInstance().sendMessageSync(msg)
            WhoHasSeenMeHiido.reportBtnClick(data.uid, data.accessTime)
        }
        // accessTime is multiplied by 1000, so a stored 1,600,000,000 reaches setTimeStr as
        // 1,600,000,000,000, meaning seconds become milliseconds.
        BindingAdapters.setTimeStr(timeView, data.accessTime * 1000, false)
        accessFromView.text = getAccessFromText(data.accessFrom)
    }

    private fun openProfile(uid: Long) {
        val profileReportBean = ProfileReportBean()
        profileReportBean.uid = uid
        profileReportBean.showSource = ProfileReportBean.ShowSource.getWhoHasSeenMe()
        profileReportBean.source = 0
        MsgDispatcher.getInstance().sendMessage(UserMsgDef.OPEN_WINDOW_NEW_PROFILE, -1, -1, profileReportBean)
    }

    private fun bindSexAndAge(gender: Long) {
        // Only gender 1 selects the male icon and background; 0 or any other value falls to the
        // female style.
        val icon = ResourceUtils.getDrawable(if (gender == 1L) R.drawable.icon_male_white else R.drawable.icon_female_white)
        sexAndAgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            icon, null, null, null
        )
        sexAndAgeView.setBackgroundResource(if (gender == 1L) R.drawable.male_bg else R.drawable.female_bg)
        // Age is read from the holder's data property rather than a parameter, so this relies on
        // bindData having called super.setData first.
        sexAndAgeView.text = DateUtils.getAge(data.birthday).toString()
    }

    private fun bindConstellation(birthday: String) {
        val icon = ResourceUtils.getDrawable(ZodiacUtils.getZodiacIcon(birthday))
        constellationView.text = ZodiacUtils.getZodiac(birthday)
        constellationView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }


    override fun setData(data: AccessRecordDbBean) {
        bindData(data)
    }

    /**
     * Each known EPage source maps to its own tip string, and any unlisted value, including new
     * server values, shows the generic "other" text.
     */
    private fun getAccessFromText(accessFrom: Int): String {
        val text = ResourceUtils.getString(
            when (accessFrom) {
                EPage.kEPageSocial.value -> R.string.tips_who_has_seen_me_access_from_social
                EPage.kEPageAddress.value -> R.string.tips_who_has_seen_me_access_from_address
                EPage.kEPageGame.value -> R.string.tips_who_has_seen_me_access_from_game
                EPage.kEPageSearch.value -> R.string.tips_who_has_seen_me_access_from_search
                EPage.kEPageChannel.value -> R.string.tips_who_has_seen_me_access_from_channel
                EPage.kEPageDiscover.value -> R.string.tips_who_has_seen_me_access_from_discover
                else -> R.string.tips_who_has_seen_me_access_from_other
            }
        )
        return text
    }
}
