/*
 * Requests the pay-level description at construction and again on each window attach, at most once
 * per second. It shows the result in a PayLevelTipView that is created on first use and inflated
 * into the placeholder. The tip is filled only while the window is not visible and the content is
 * non-empty, and its links go to UriJumpHandler.
 */
package com.yy.im.recharge.paylevel

import android.content.Context
import android.text.TextUtils
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.ui.widget.YYPlaceHolderView
import com.yy.im.recharge.base.BaseRechargePresenter
import com.yy.im.recharge.base.WindowListenerDispatcher
import com.yy.im.recharge.bean.PayLevelDescInfo

class PayLevelPresenter(context: Context, placeHolder: YYPlaceHolderView?, dispatcher: WindowListenerDispatcher)  :
    BaseRechargePresenter(context, placeHolder, dispatcher) {

    private var requester: PayLevelRequester? = PayLevelRequester()

    private var window: PayLevelTipView? = null
    private var lastRequestTime = 0L

    init { requestPayLevelDesc() }

    private fun requestPayLevelDesc() {
        // 1秒内不重复请求
        val now = System.currentTimeMillis()
        // For example, with requests at 5000 and 5600 ms, the second is dropped because 600 <
        // 1000. An attach within a second of construction therefore sends no second request.
        if (now - lastRequestTime < 1000) return
        lastRequestTime = now

        requester?.fetchPayLevelDesc(object : ICommonCallback<PayLevelDescInfo> {
            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {}
            override fun onSuccess(data: PayLevelDescInfo?, vararg ext: Any?) {
                data?.let { showPayLevelDesc(it) }
            }
        })
    }


    fun showPayLevelDesc(data: PayLevelDescInfo) {
        if (visible || TextUtils.isEmpty(data.content)) {
            return
        }

        // Without a placeholder, no tip view is created and setData is skipped.
        if (window == null) {
            placeHolder?.let {
                window = PayLevelTipView(context, UriJumpHandler())
                it.inflate(window!!)
            }
        }

        window?.setData(data)
    }

    override fun onCreate() {
        super.onCreate()
        requestPayLevelDesc()
    }


    interface JumpCallback {
        fun onJump(jumpUrl: String)
    }
}
