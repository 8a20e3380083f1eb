/*
 * Fetches the recharge tab list with an RPC and reports the result to an optional ICommonCallback.
 * The request carries no fields. A success code with a tab list yields an ArrayList built by
 * BottomTab.fromInfoList, and every other outcome goes to onFail.
 */
package com.yy.im.recharge.tab

import com.yy.appbase.callback.ICommonCallback
import com.yy.base.logger.MLog
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.SimpleProtoCallback
import com.yy.im.recharge.tab.entity.BottomTab
import net.ihago.money.api.paylevel.ListRechargeTabInfoReq
import net.ihago.money.api.paylevel.ListRechargeTabInfoRes

/**
 *  充值tab数据获取
 */
class RechargeTabModel {

    fun requestRechargeTabs(callback: ICommonCallback<List<BottomTab>>?) {
        val req = ListRechargeTabInfoReq.Builder().build()
        // The string given to SimpleProtoCallback names the expected response type.
        ProtoManager.getInstance().sendRpc(req, object : SimpleProtoCallback<ListRechargeTabInfoRes>("ListRechargeTabInfoRes") {
            override fun onResponse(message: ListRechargeTabInfoRes, l: Long, s: String?) {
                MLog.info(TAG, "requestRechargeTabInfo onResponse code=$l ")
                // Only a success code with a non-null tab_list counts as a success.
                if (ProtoManager.isSuccessCode(l)) {
                    val tabs = message.tab_list
                    if (tabs != null) {
                        var onMakeConfigs = ArrayList<BottomTab>()
                        onMakeConfigs.addAll(BottomTab.fromInfoList(tabs))

                        callback?.onSuccess(onMakeConfigs)
                    } else {
                        // A success code with no tab list still reports failure, and it passes the
                        // success code itself as errCode.
                        callback?.onFail(l.toInt(), s, null)
                    }
                } else {
                    callback?.onFail(l.toInt(), s, null)
                }
            }

            override fun onError(reason: String?, code: Int) {
                // Runs the base class error handling before notifying the caller.
                super.onError(reason, code)
                callback?.onFail(code, reason, null)
                MLog.info(TAG, "requestRechargeTabInfo onError=$reason, code=$code")
            }
        })
    }

    companion object {
        const val TAG = "RechargeTabModel"
    }
}
