/*
 * Looks up the civAvatar CircleImageView in an item view, calling findViewById on every invoke.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.im.R

internal class CivAvatarFinder (private val itemView: View) :  () -> CircleImageView {
    override fun invoke() = itemView.findViewById<CircleImageView>(R.id.civAvatar)
}
