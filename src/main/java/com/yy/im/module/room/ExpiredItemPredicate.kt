/*
 * Tests whether a message is in the callback holder's expired list. It matches by equals or by a
 * shared non-zero id, so id 0 matches only by equals.
 */
package com.yy.im.module.room

import com.yy.appbase.data.ImMessageDBBean

internal class ExpiredItemPredicate(private val callback: LastMsgCallback<*>) : (ImMessageDBBean) -> Boolean {
    override fun invoke(item: ImMessageDBBean): Boolean {
        //过期的列表中是否包含当前消息
        return callback.holder.expired.indexOfFirst {
            it == item || it.id != 0L && it.id == item.id
        } >= 0
    }
}
