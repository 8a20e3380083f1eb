/*
 * Binds one visitor record into a list row. It fills the name, avatar thumbnail, sex icon, age
 * with hometown or zodiac, visit time and the page the visit came from, and makes a tap on the row
 * open that visitor's profile. The base binder's setData goes to bindData, which stores the record
 * through super.setData before anything else. Views are found lazily on first use and then reused
 * on every rebind.
 */
package com.yy.im.module.whohasseenme

import android.text.TextUtils
import android.view.View
import com.yy.appbase.data.AccessRecordDbBean
import com.yy.appbase.extensions.setRobotoMedium
import com.yy.appbase.extensions.setRobotoRegular
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.utils.AvatarUtils
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.DateUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.YYImageUtils
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.user.base.UserMsgDef
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.R
import com.yy.im.viewmodel.BindingAdapters
import net.ihago.base.api.accessrecords.EPage

/**
 * Describe:谁看过我
 */
class AccessRecordViewHolder(itemView: View) : BaseItemBinder.ViewHolder<AccessRecordDbBean>(itemView) {

    private val avatarView: CircleImageView by lazy { itemView.findViewById<CircleImageView>(R.id.avatar) }
    private val sexView: RecycleImageView by lazy { itemView.findViewById<RecycleImageView>(R.id.iv_sex) }
    private val ageZodiac: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tv_city_zodiac) }
    private val timeView: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tv_time) }
    private val nameView: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tv_name) }
    private val accessFromView: YYTextView by lazy { itemView.findViewById<YYTextView>(R.id.tv_from) }

    /**
     * 普通bind方法
     */
    fun bindData(data: AccessRecordDbBean) {
        // This must run first: bindAgeZodiac reads the record through the inherited data, not
        // through this method's parameter.
        super.setData(data)
        nameView.text = data.nick
        nameView.setRobotoMedium()
        // The avatar URL gets a 75-size thumbnail postfix, and the default avatar is picked by the
        // record's sex.
        ImageLoader.loadImage(
            avatarView,
            data.avatar + YYImageUtils.getThumbnailPostfix(75),
            AvatarUtils.getDefaultAvatar(data.sex.toInt())
        )
        setSexIcon(data.sex)
        bindAgeZodiac()
        // The listener is replaced on every bind, so a recycled row always opens the profile of
        // the record it currently shows.
        itemView.setOnClickListener {
            openProfile(data.uid)
            WhoHasSeenMeHiido.reportVisitorClick(data.uid)
        }
        // accessTime is multiplied by 1000 before it is passed on, so a value of 1700000000
        // arrives as 1700000000000.
        BindingAdapters.setTimeStr(timeView, data.accessTime * 1000, false)
        timeView.setRobotoRegular()
        accessFromView.text = getAccessFromText(data.accessFrom)
        accessFromView.setRobotoRegular()
    }

    override fun setData(data: AccessRecordDbBean) {
        bindData(data)
    }

    private fun openProfile(uid: Long) {
        val bean = ProfileReportBean()
        bean.setUid(uid)
        bean.setShowSource(ProfileReportBean.ShowSource.getWhoHasSeenMe())
        bean.setSource(0)
        // The profile window is opened by dispatching a message with the report bean as its
        // payload, not by calling a window directly.
        MsgDispatcher.getInstance().sendMessage(UserMsgDef.OPEN_WINDOW_NEW_PROFILE, -1, -1, bean)
    }

    /**
     * 设置性别图标
     */
    private fun setSexIcon(sex: Long) {
        // Only 1 selects the male icon; any other value, including 0, shows the female icon.
        val sexRes = if (sex == 1L) R.drawable.icon_male_full else R.drawable.icon_female_full
        sexView.setImageDrawable(ResourceUtils.getDrawable(sexRes))
    }

    /**
     * 设置年龄与星座的文字
     */
    private fun bindAgeZodiac() {
        var city = data.hometown
        // A null or empty hometown falls back to the zodiac name from the birthday, so the text
        // reads like "25 , " followed by that zodiac name.
        if (TextUtils.isEmpty(city)) {
            city = ResourceUtils.getString(DateUtils.getZodiacText(data.birthday))
        }
        ageZodiac.text = DateUtils.getAge(data.birthday).toString() + " , " + city
        ageZodiac.setRobotoRegular()

    }

    private fun getAccessFromText(accessFrom: Int): String {
        // Any accessFrom value not listed here, including unknown future pages, gets the generic
        // "other" label.
        val strRes = when (accessFrom) {
            EPage.kEPageSearch.value -> R.string.tips_who_has_seen_me_access_from_search
            EPage.kEPageGame.value -> R.string.tips_who_has_seen_me_access_from_game
            EPage.kEPageDiscover.value -> R.string.tips_who_has_seen_me_access_from_discover
            EPage.kEPageAddress.value -> R.string.tips_who_has_seen_me_access_from_address
            EPage.kEPageSocial.value -> R.string.tips_who_has_seen_me_access_from_social
            EPage.kEPageChannel.value -> R.string.tips_who_has_seen_me_access_from_channel
            else -> R.string.tips_who_has_seen_me_access_from_other
        }
        return ResourceUtils.getString(strRes)
    }
}
