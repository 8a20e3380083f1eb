/*
 * Sends text and image chat messages to the current peer, and blocks every send when the blacklist
 * service lists targetUid. Text that wraps an http or https URL in [image]...[/image] tags is sent
 * as an image instead, with width and height read from the URL's query parameters. A picked photo
 * is measured and shown at once through onMessageCreated, then uploaded. An ImageSendCallback
 * sends it once a URL comes back, or reports a failed upload through onMessageUpdated. Building
 * messages and writing them to the database run on a background executor, while analytics events
 * fire on the calling thread.
 */
package com.yy.im.module.room

import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil
import com.yy.appbase.appsflyer.AppsFlyerEvent
import com.yy.appbase.appsflyer.AppsFlyerHelper
import com.yy.appbase.core.DefaultWindowController
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.service.callback.OnCameraCallbak
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SingleToastUtil
import com.yy.base.utils.StringUtils
import com.yy.base.utils.YYImageUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.camera.base.ICameraService
import com.yy.hiyo.im.IMPostData
import com.yy.hiyo.im.ImDataFactory
import com.yy.hiyo.im.ImService
import com.yy.hiyo.im.base.ImImageUploader
import com.yy.hiyo.relation.base.blacklist.IBlacklistService
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.utils.ImMessageBuilder

abstract class BaseMessageController(env: Environment) : DefaultWindowController(env) {
    companion object {
        private val logTag = "BaseMessageController"
    }

    /**
     * 聊天对象的uid
     */
    protected var targetUid: Long = 0

    private var postData: IMPostData? = null

    /**
     * The blacklist is checked against targetUid, not the uid argument. If targetUid is blocked,
     * only a toast is shown and nothing is sent. An empty list lets the send through.
     */
    open fun sendTextMessage(text: String?, uid: Long, arg1: String?, arg2: String?) {
        val dataList = getServiceManager().getService(IBlacklistService::class.java).getBlacklist()
        if(dataList.isEmpty()) {//拉黑名单没数据，就正常发
            dispatchTextMessage(text, uid, arg1, arg2)
        } else {
            if(dataList.contains(targetUid)) {
                SingleToastUtil.showToast(mContext, ResourceUtils.getString(R.string.im_add_black_tips))
            } else if(!dataList.contains(targetUid)) {//不在拉黑名单，就发送
                dispatchTextMessage(text, uid, arg1, arg2)
            }
        }
    }

    /**
     * 发送文本消息
     */
    private fun dispatchTextMessage(text: String?, uid: Long, arg1: String?, arg2: String?) {
        // Being offline only shows a toast here: the text is still queued below, unlike the image
        // path, which stops.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.network_error), 0)
        }
        if (text != null && text.length > 15 && text.startsWith("[image]") && text.endsWith("[/image]")) {
            val url = text.substring("[image]".length, text.length - "[/image]".length)
            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                // The current time in milliseconds is added so that sending the same URL twice
                // gives two different keys.
                val key = "$url${System.currentTimeMillis()}"
                try {
                    val parse = Uri.parse(url)
                    val parseW = parse.getQueryParameter("width")
                    val parseH = parse.getQueryParameter("height")
                    sendImageMessage(null, url, key, uid, arg1, arg2, StringUtils.parseInt(parseW), StringUtils.parseInt(parseH), 0, null, 0)
                    return
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    MLog.info(logTag, "发送图片失败:$e")
                    sendImageMessage(null, url, key, uid, arg1, arg2, 0, 0, 0, null, 0)
                    return
                }
            }
        }
        // sendTextMsg returns a pair, and both parts go to sendOldIMToDbMsg on the worker thread.
        YYTaskExecutor.execute {
            val res = ImDataFactory.sendTextMsg(text, uid, arg1, arg2, null)
            val ts = getServiceManager().getService(ImService::class.java)
            ts.sendService.sendOldIMToDbMsg(res.first, res.second, null)
        }
        // These events are reported as soon as the work is queued, before the background send
        // finishes.
        val event = AppsFlyerEvent().eventId("send_message")
        AppsFlyerHelper.reportEvent(event)
        val e = AppsFlyerEvent().eventId("IM_Send_Message")
        AppsFlyerHelper.reportEvent(e)
    }

    /**
     * 发送图片消息
     */
    open fun sendImageMessage(path: String?, url: String?, imageKey: String?, uid: Long, arg1: String?, arg2: String?
            , width: Int, height: Int, level: Int, senderName: String?, payload: Int) {
        //防止发送图片
        val dataList = getServiceManager().getService(IBlacklistService::class.java).getBlacklist()
        // This is the same targetUid blacklist gate as for text. An upload that succeeds comes
        // back through here and is checked again.
        if(dataList.isEmpty()) {//拉黑名单没数据，就正常发
            dispatchImageMessage(path, url, imageKey, uid, arg1, arg2, width, height, level, senderName, payload)
        } else {
            if(dataList.contains(targetUid)) {
                SingleToastUtil.showToast(mContext, ResourceUtils.getString(R.string.im_add_black_tips))
            } else if(!dataList.contains(targetUid)) {//不在拉黑名单，就发送
                dispatchImageMessage(path, url, imageKey, uid, arg1, arg2, width, height, level, senderName, payload)
            }
        }
    }

    /**
     * 发送图片消息
     */
    private fun dispatchImageMessage(path: String?, url: String?, imageKey: String?, uid: Long, arg1: String?,
                             arg2: String?, width: Int, height: Int, level: Int, senderName: String?, payload: Int) {
        // When offline, the send stops. The toast is posted to the main thread so this method can
        // be called from any thread.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            YYTaskExecutor.postToMainThread { TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.network_error), 0) }
            return
        }
        YYTaskExecutor.execute {
            val res = ImDataFactory.sendImageMsg(path, url, true, imageKey, uid, arg1, arg2, width, height, level, senderName, payload, false, null)
            val ts = getServiceManager().getService(ImService::class.java)
            ts.sendService.sendOldIMToDbMsg(res.first, res.second, null)
        }
        val event = AppsFlyerEvent().eventId("send_message")
        AppsFlyerHelper.reportEvent(event)
    }

    /**
     * Handles the path of a picked photo. A null or empty path is ignored.
     */
    private val cameraCallback: OnCameraCallbak = object : OnCameraCallbak {
        override fun onFinish(path: String?) {
            if (!FP.empty(path)) {
                val op = BitmapFactory.Options()
                // With inJustDecodeBounds set, only outWidth and outHeight are filled in, and no
                // pixels are loaded.
                op.inJustDecodeBounds = true
                YYImageUtils.decodeFile(path, op)
                val w = op.outWidth
                val h = op.outHeight
                val key = "$path${System.currentTimeMillis()}"
                val message = ImMessageBuilder.buildTagMessage(path, key, w, h)
                // The placeholder message is shown before the upload starts. It shares its key
                // with the image message sent later.
                onMessageCreated(message)
                // The callback captures targetUid and the size now, so the later send uses these
                // values.
                ImImageUploader().uploader(path, ImageSendCallback(this@BaseMessageController,
                        key, targetUid, w, h, message), w, h)
            }
        }
    }

    /**
     * 打开相册
     */
    open fun selectImage() {
        //防止发送图片
        val dataList = getServiceManager().getService(IBlacklistService::class.java).getBlacklist()
        // The blacklist is checked before the picker opens, so a blocked peer never reaches the
        // upload step.
        if(dataList.isEmpty()) {//拉黑名单没数据，就正常发
            openImagePicker()
        } else {
            if(!dataList.isEmpty() && dataList.contains(targetUid)) {
                SingleToastUtil.showToast(mContext, ResourceUtils.getString(R.string.im_add_black_tips))
            } else if(!dataList.isEmpty() && !dataList.contains(targetUid)) {//不在拉黑名单，就发送
                openImagePicker()
            }
        }
    }

    private fun openImagePicker() {
        val service: ICameraService = getServiceManager().getService(ICameraService::class.java) as ICameraService
        // The result of the picker is delivered to cameraCallback.onFinish.
        service.pickPhoto("FTImSelectImage", cameraCallback, 5)
    }

    /**
     * 创建图片消息
     */
    abstract fun onMessageCreated(data: ChatMessageItem)

    /**
     * 更新消息
     */
    abstract fun onMessageUpdated(data: ImMessageDBBean)

    /**
     * 图片发送成功
     */
    open fun onImageSendComplete() {}

    /**
     * postData is cleared when the window detaches.
     */
    override fun onWindowDetach(abstractWindow: AbstractWindow?) {
        super.onWindowDetach(abstractWindow)
        postData = null
    }

}
