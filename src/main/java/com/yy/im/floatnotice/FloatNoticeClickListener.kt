/*
 * Callback contract for reacting when a floating notice view is tapped.
 */
package com.yy.im.floatnotice

import android.view.View

interface FloatNoticeClickListener {
    fun onNoticeClicked(view: View)
}
