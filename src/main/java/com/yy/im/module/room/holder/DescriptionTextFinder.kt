/*
 * Looks up the tvDescription YYTextView in an item view, calling findViewById on every invoke.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.im.R

internal class DescriptionTextFinder(private val itemView: View) : () -> YYTextView {
    override fun invoke() = itemView.findViewById<YYTextView>(R.id.tvDescription)
}
