/*
 * Restyles the inherited follow button after each status update. The parent draws the state first,
 * then the text gets a minimum width, centred text and 5 dp side margins, and the image is hidden.
 */
package com.yy.im.module.room

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.DpToPxDef
import com.yy.hiyo.relation.base.data.Relation
import com.yy.hiyo.relation.base.follow.view.FollowView

class SimpleMessageFollowView(context: Context, attributeSet: AttributeSet) : FollowView(context, attributeSet) {
    override fun updateFollowBtn(followStatus: Relation) {
        super.updateFollowBtn(followStatus)
        followTv.apply {
            minWidth = DpToPxDef.RESOLUTION_40_DP
            gravity = Gravity.CENTER
        }
        followImg.visibility = View.GONE
        (followTv.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginEnd = DpToPxDef.RESOLUTION_5_DP
            marginStart = DpToPxDef.RESOLUTION_5_DP
        }.also {
            // Assigning layoutParams back makes the view request a new layout, so the changed
            // margins take effect.
            followTv.layoutParams = it
        }
    }
}
