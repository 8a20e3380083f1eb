/*
 * Base class for presenters whose content follows the recharge window's lifecycle. Each instance
 * registers a listener with the shared dispatcher, which turns attach into onCreate, show into
 * visible set to true plus onShow, hide into visible set to false, and detach into true posted to
 * destroyData. Subclasses override the hooks and read visible, while outside code observes
 * isDestroyData.
 */
package com.yy.im.recharge.base

import android.content.Context
import androidx.lifecycle.LiveData
import com.yy.appbase.safelivedata.SafeLiveData
import com.yy.appbase.ui.widget.YYPlaceHolderView
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.mvp.base.callback.IDestroyable

/**
 * 随充值窗口生命周期展示内容的Presenter基类
 */
abstract class BaseRechargePresenter constructor(
    protected val context: Context,
    protected val placeHolder: YYPlaceHolderView?,
    private val dispatcher: WindowListenerDispatcher
) : IDestroyable {

    protected var visible = false

    private val destroyData = SafeLiveData<Boolean>()

    private val listener: WindowListener = object : WindowListener {
        override fun onWindowAttached(window: AbstractWindow) { onCreate() }
        override fun onWindowDetached(window: AbstractWindow) {
            // Fires when the window detaches, so observers see the presenter's real destruction.
            destroyData.value = true
        }
        override fun onWindowHidden(window: AbstractWindow) { visible = false }
        override fun onWindowShown(window: AbstractWindow) {
            visible = true
            onShow()
        }
    }

    /**
     * Registering here means the hooks only see events dispatched after construction.
     */
    init { dispatcher.addListener(listener) }

    open fun onShow() {}
    open fun onCreate() {}

    fun isDestroyData(): LiveData<Boolean> { return destroyData }

}
