// Stand-in for the app's base library (com.yy.appbase, not part of this module): view extension functions.
package com.yy.appbase.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun TextView.setRobotoMedium() {
    typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
}

fun TextView.setRobotoRegular() {
    typeface = Typeface.create("sans-serif", Typeface.NORMAL)
}

/** The Activity the view's context belongs to, if any. */
fun getActivity(view: View?): Activity? {
    var c: Context? = view?.context
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    return null
}
