/*
 * Presenter for the bottom tab bar of RechargeWindow. It requests the tabs as soon as it is
 * constructed. On success it lazily inflates a BottomTabView into the placeholder, fills it, and
 * scrolls the host window to the bottom. Failures are ignored, so no tab bar appears.
 */
package com.yy.im.recharge.tab

import android.content.Context
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.ui.widget.YYPlaceHolderView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.ui.DefaultWindow
import com.yy.im.recharge.RechargeWindow
import com.yy.im.recharge.base.BaseRechargePresenter
import com.yy.im.recharge.base.WindowListenerDispatcher
import com.yy.im.recharge.tab.entity.BottomTab
import com.yy.im.recharge.tab.view.BottomTabView

class RechargeTabPresenter(context: Context, view: YYPlaceHolderView?, dispatcher: WindowListenerDispatcher,
                           val host: RechargeWindow?) :
        BaseRechargePresenter(context, view, dispatcher) {

    /**
     * Each presenter instance has its own model, and the model holds no state between requests.
     */
    private val model = RechargeTabModel()

    /**
     * Stays null until the first successful showTabs call with a non-null placeholder.
     */
    private var tabView: BottomTabView? = null

    init {
        // Requests the tabs during construction, so the request starts once per presenter.
        requestTabs()
    }

    private fun requestTabs() {
        model.requestRechargeTabs(object : ICommonCallback<List<BottomTab>> {
            override fun onSuccess(data: List<BottomTab>?, vararg ext: Any?) {
                if (data != null) {
                    showTabs(data)
                }
            }

            // Failure is ignored on purpose: the placeholder stays empty.
            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {

            }
        })
    }

    // 展示尾部tab栏
    fun showTabs(datas: List<BottomTab>) {
        // Does nothing when the inherited visible flag is already true.
        if (visible) return

        // The view is created and inflated only once. Later calls just update the tabs.
        if (tabView == null) {
            val view = placeHolder
            if (view != null) {
                tabView = BottomTabView(context, host as DefaultWindow?)
                view.inflate(tabView!!)
            }
        }

        tabView?.setTabs(datas)
        // Scrolls the host window to the bottom 200 ms later on the main thread, after the tab bar
        // has been filled.
        YYTaskExecutor.postToMainThread({
            host?.view?.scrollToBottom()
        }, 200)
    }

}
