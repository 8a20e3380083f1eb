// Stand-in for the app's base library (com.yy.appbase, not part of this module): common extension functions.
package com.yy.appbase.extensions

import android.os.Handler
import android.os.Looper
import android.content.res.Resources

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun CharSequence?.isNotNullOrEmpty(): Boolean = this != null && this.isNotEmpty()

/** Picks the first value when true, the second when false. */
fun <T> Boolean.to(ifTrue: T, ifFalse: T): T = if (this) ifTrue else ifFalse

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs the block on the main thread (at once when already there). */
fun onUi(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The image address with a resize suffix for the given size. */
fun String?.toThumbPx(width: Int, height: Int): String =
    if (this.isNullOrEmpty()) "" else "$this?x-oss-process=image/resize,m_fill,w_$width,h_$height"

fun orZero(value: Float?): Float = value ?: 0f
