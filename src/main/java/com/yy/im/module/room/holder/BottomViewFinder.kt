/*
 * Looks up the bottomView YYView in an item view, calling findViewById on every invoke.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.base.memoryrecycle.views.YYView
import com.yy.im.R

internal class BottomViewFinder(private val itemView: View) : () -> YYView {
    override fun invoke() = itemView.findViewById<YYView>(R.id.bottomView)
}
