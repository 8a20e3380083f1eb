/*
 * Single-method callback interface that hands an integer result to whoever implements it.
 */
package com.yy.im.addfriend.callback

interface AddFriendCallback {
    fun onResult(result:Int)
}
