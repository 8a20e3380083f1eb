/*
 * Looks up the rcivAvatar RoundConerImageView in an item view, calling findViewById on every
 * invoke.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.ui.widget.image.RoundConerImageView
import com.yy.im.R

internal class RcivAvatarFinder(private val itemView: View) : () -> RoundConerImageView {
    override fun invoke() = itemView.findViewById<RoundConerImageView>(R.id.rcivAvatar)
}
