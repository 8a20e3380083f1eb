/*
 * Looks up the contentLayout ConstraintLayout in an item view, calling findViewById on every
 * invoke.
 */
package com.yy.im.module.room.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.im.R

internal class ContentLayoutFinder(private val itemView: View) : () -> ConstraintLayout {
    override fun invoke() = itemView.findViewById<ConstraintLayout>(R.id.contentLayout)
}
