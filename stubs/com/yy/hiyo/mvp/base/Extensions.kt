// Stand-in for the app's MVP library (not part of this module): run on the main thread (at once
// when already there).
package com.yy.hiyo.mvp.base

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun onUi(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
}
