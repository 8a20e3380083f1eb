/*
 * Shows one add-friend entry row: an inflated layout with an icon, a title and a red-dot badge.
 * setType fills the icon and title through bindType, while setRedDotCount shows, hides and resizes
 * the badge on its own, so the two can be called in either order.
 */
package com.yy.im.addfriend.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import kotlinx.android.synthetic.main.im_new_add_friend_type_item.view.*

class AddFriendEntranceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    //1、contact 2、facebook 3、zalo
    private var type: Int = 0

    init {
        // Passing this as root attaches the layout's children directly to this view, where the
        // synthetic iconIv, titleTv and redDotText lookups find them.
        View.inflate(context, R.layout.im_new_add_friend_type_item, this)
    }

    fun setType(type: Int) {
        this.type = type
        bindType(type)
    }

    // Any value other than 1, 2 or 3 changes nothing and leaves the current icon and title.
    private fun bindType(type: Int) {
        when (type) {
            1 -> {
                iconIv.setImageResource(R.drawable.ico_mail)
                titleTv.text = ResourceUtils.getString(R.string.contact_friends)
            }
            2 -> {
                iconIv.setImageResource(R.drawable.ico_share_facebook)
                titleTv.text = ResourceUtils.getString(R.string.fb_friends)
            }
            3 -> {
                iconIv.setImageResource(R.drawable.ico_share_zalo)
                titleTv.text = ResourceUtils.getString(R.string.zalo_friend_text)
            }
        }

    }

    fun setRedDotCount(count: Long) {

        // Text is capped, e.g. 250 shows "99+" while 42 shows "42".
        val countString = if (count < 100) count.toString() else "99+"
        // Zero or negative counts hide the badge so it takes no space.
        if (count > 0) {
            redDotText.text = countString
            redDotText.setVisible()
        } else
            redDotText.setGone()

        // Single digits get a fixed 18dp circle. Wider text wraps its content with horizontal
        // padding 1.5 times the 4dp vertical padding (6dp by 4dp), turning the badge into a pill.
        // This sizing also runs when the badge is hidden.
        if (count < 10) {
            redDotText.layoutParams.width = ResolutionUtils.dip2Px(18f)
            redDotText.layoutParams.height = ResolutionUtils.dip2Px(18f)
            redDotText.setPadding(0, 0, 0, 0)
            redDotText.requestLayout()
        } else {
            redDotText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            redDotText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            var padding = ResolutionUtils.dip2Px(4f)
            redDotText.setPadding((1.5 * padding).toInt(), padding, (1.5 * padding).toInt(), padding)
            redDotText.requestLayout()
        }
    }

}
