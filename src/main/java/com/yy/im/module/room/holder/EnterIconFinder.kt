/*
 * Looks up the ivEnter YYImageView in an item view, calling findViewById on every invoke.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.im.R

internal class EnterIconFinder(private val itemView: View) : () -> YYImageView {
    override fun invoke() = itemView.findViewById<YYImageView>(R.id.ivEnter)
}
