/*
 * Manages a tap-to-dismiss overlay view. A click hides it, forwards the click to every registered
 * listener, then scrolls the public screen to the bottom. A room state listener shows it when the
 * room is disabled or the emoticon panel is open, and hides it otherwise.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.view.View
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.refactor.callback.RoomStateCallback

class EmptyViewVM : IMViewModel() {

  private var emptyView: View? = null
  /**
   * Listeners registered before or after bindView are all called, in the order they were added.
   */
  private val clickListeners = mutableListOf<View.OnClickListener>()
  fun addClickListener(listener: View.OnClickListener) {
    clickListeners.add(listener)
  }

  fun bindView(targetView: View?) {
    emptyView = targetView
    emptyView?.let {
      it.setOnClickListener { v ->
        setViewVisible(false)
        clickListeners.forEach { l -> l.onClick(v) }
        mvpContext.imPublicScreenVM.scrollToBottom(false)
      }
    }
    mvpContext.addListener(object :RoomStateCallback{
      override fun onResult(isDisable: Boolean, state: Int) {
        // While input is locked, state changes leave the current visibility untouched.
        if(mvpContext.imInputVM.isInputLocked()){
          return
        }
        setViewVisible((isDisable||(mvpContext.imInputVM.isEmoticonShowing())))
      }
    })
  }

  fun setViewVisible(visible: Boolean) {
    if (visible) {
      emptyView?.visibility = View.VISIBLE
    } else {
      emptyView?.visibility = View.GONE
    }
  }
}
