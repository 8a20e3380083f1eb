/*
 * Passed to a red-point fetch to receive the loaded friend red-point counts.
 */
package com.yy.im.addfriend

import com.yy.hiyo.im.base.FriendRedPointBean

interface RedPointListener{
    fun onRedPointLoaded(bean: FriendRedPointBean)
}
