/*
 * Callback taking an integer id when something is shown.
 */
package com.yy.im.friend

interface OnShowListener {
    fun onShow(id: Int)
}
