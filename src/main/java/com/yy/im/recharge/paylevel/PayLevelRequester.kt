/*
 * Sends an empty GetCommonDescForPayLevelReq through ProtoManager and converts a successful
 * response into a PayLevelDescInfo for the caller's onSuccess. Errors and non-success codes
 * trigger no callback, so the caller hears nothing on failure.
 */
package com.yy.im.recharge.paylevel

import com.yy.appbase.callback.ICommonCallback
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.SimpleProtoCallback
import com.yy.im.recharge.bean.HighLightTextInfo
import com.yy.im.recharge.bean.PayLevelDescInfo
import net.ihago.money.api.paylevel.GetCommonDescForPayLevelReq
import net.ihago.money.api.paylevel.GetCommonDescForPayLevelRes

class PayLevelRequester {

    fun fetchPayLevelDesc(callback: ICommonCallback<PayLevelDescInfo>?) {
        val req = GetCommonDescForPayLevelReq.Builder().build()
        ProtoManager.getInstance().sendRpc(req, object : SimpleProtoCallback<GetCommonDescForPayLevelRes>() {

            override fun onError(reason: String?, code: Int) {
                super.onError(reason, code)
            }

            override fun onResponse(message: GetCommonDescForPayLevelRes, code: Long, reason: String?) {
                super.onResponse(message, code, reason)
                if (ProtoManager.isSuccessCode(code)) {
                    val list = mutableListOf<HighLightTextInfo>()
                    // A null txt_info leaves the highlight list empty instead of failing, and each
                    // entry maps key, color, font_size and value one to one.
                    message.txt_info?.forEach {
                        val textInfo = HighLightTextInfo(it.key, it.color, it.font_size, it.value)
                        list.add(textInfo)
                    }
                    // icon_info is passed through unchanged as the image map.
                    callback?.onSuccess(PayLevelDescInfo(message.msg_content, message.jump_url, list, message.icon_info))
                }
            }
        })
    }
}
