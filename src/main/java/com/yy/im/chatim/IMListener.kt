/*
 * Optional no-op callbacks for message additions and list loads.
 */
package com.yy.im.chatim

import com.yy.hiyo.im.base.data.IIMdata

interface IMListener {
  fun onMessageAdded(imList: MutableList<IIMdata>, msg: IIMdata) {}

  fun onMessagesLoaded(imList: MutableList<IIMdata>, localHasNext: Boolean) {}
}
