/*
 * Sends an image message whose remote URL is not yet known. It reads the local image's pixel size
 * and saves and shows the message, then compresses the local file and uploads the compressed copy.
 * After upload it builds a fresh request carrying the remote URL and sends it through the base
 * adapter. Messages that already have content skip all of this and use the inherited send path.
 * The one imMessageDb object is shared across the callbacks, which fill in its reserve1 and
 * content; the callback argument is not used on the upload path.
 */
package com.yy.im.chatim.adapter

import android.graphics.BitmapFactory
import com.yy.appbase.ablum_select.mulitablumselect.internal.entity.BasicMediaInfo
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.extensions.orZero
import com.yy.base.image.compress.OnCompressListener
import com.yy.base.logger.MLog
import com.yy.base.utils.StringUtils
import com.yy.hiyo.im.IMPostData
import com.yy.hiyo.im.base.IMsgReqCallback
import com.yy.hiyo.im.base.IMsgSendListener
import com.yy.hiyo.im.base.ImImageUploader
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.MsgContentCreator
import com.yy.hiyo.im.base.SendImMsgRes
import com.yy.im.MsgProtocolHelper
import com.yy.im.chatim.ImMsgSender
import com.yy.im.utils.ImageCompressUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class ImageSendAdapter(msgModel: ImMsgSender, listeners: List<IMsgSendListener>) : AbsSendMsgAdapter(msgModel, listeners) {

    companion object {
        private const val TAG = "ImageSendAdapter"
    }

    /**
     * Empty content means there is no uploaded URL yet, so the local image path held in reserve2
     * must be uploaded first. Any non-empty content goes straight to super.
     */
    override fun sendWithDbBean(param: ImMsgReqParam?, imMessageDb: ImMessageDBBean?, callback: IMsgReqCallback<SendImMsgRes>?) {
        if (StringUtils.isEmpty(imMessageDb?.content)) {
            MLog.info(TAG, "sendImageMsg remoteUrl null")
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and does
            // not allocate pixels. If the file cannot be decoded, the sizes stay non-positive.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imMessageDb?.reserve2, options)
            val outWidth = options.outWidth
            val outHeight = options.outHeight

            var whStr: String? = null
            // For example, a 1080x1920 file gives "1080:1920". An unreadable file leaves whStr
            // null, so reserve1 is cleared.
            if (outWidth > 0 && outHeight > 0) {
                whStr = "$outWidth:$outHeight"
            }

            //保存到数据库，需要把长和款先放到reserve1
            imMessageDb?.reserve1 = whStr
            // The message is saved with its size and announced before compression starts, so the
            // chat can show it while compression and upload are still pending.
            onMessageUpdated(imMessageDb)

            notifyNewMessage(imMessageDb)

            ImageCompressUtils.compress(imMessageDb?.reserve2 ?: "", object : OnCompressListener {
                override fun onStart() {
                    MLog.info(TAG, "sendImageMsg compress onStart")
                }

                override fun onSuccess(file: File) {
                    MLog.info(TAG, "sendImageMsg compress onSuccess")
                    val uploader = ImImageUploader()
                    // The compressed file passed to onSuccess is uploaded, along with the
                    // dimensions read earlier.
                    uploader.uploader(file.path, object : ImImageUploader.IImageUpload {
                        override fun onImageReady(path: String, width: Int, height: Int) {

                        }

                        override fun onImageUploadSuccess(path: String, remoteUrl: String) {
                            MLog.info(TAG, "sendImageMsg onImageUploadSuccess")
                            // With a null param the upload result is dropped: content is not set,
                            // nothing is sent and the status is not changed.
                            if (param != null) {
                                //重新 构造 msg,myUid,toUid 不变
                                imMessageDb?.content = remoteUrl
                                val param1 = param
                                // These extras are cast directly, so a value of another type
                                // throws. Missing extras become an empty push string and emoji
                                // type 0 in the rebuilt content.
                                val pushStr = param1.getExt("pushStr") as String?
                                val emojiType = param1.getExt("emojiType") as Int?
                                val emojiData = param1.getExt("postData") as IMPostData?

                                val msg = MsgContentCreator.Instance.initMsgImageContent(remoteUrl, pushStr
                                    ?: "", emojiType.orZero(), emojiData)
                                //构造新的ImMsgReqParam 参数
                                val builder = ImMsgReqParam.newBuilder().msg(msg)
                                        .sessionId(param.sessionId)
                                        .pushTitle(param.pushTitle)
                                        .pushContent(param.pushContent)
                                        .innerType(param.innerType)
                                        .msgType(param.msgType)
                                        .pushPayload(param.pushPayload)
                                // The new request keeps the session, push fields, inner type and
                                // msg type of the original param and swaps only msg for one built
                                // from the remote URL. toUid is passed to sendImMessage
                                // separately.
                                val imParam = MsgProtocolHelper.Instance.initMsgReq(builder.build())
                                sendImMessage(imParam, param.toUid, imMessageDb)
                            }
                        }

                        override fun onUploadFail(path: String, errorCode: Int, exception: Exception) {
                            MLog.info(TAG, "sendImageMsg onUploadFail errorCode=%d, exception=%s", errorCode, exception.toString())
                            // 1: send failed
                            updateMsgStatus(imMessageDb, 1)
                        }
                    }, outWidth, outHeight)
                }

                // A compression failure marks the message as failed.
                override fun onError(e: Throwable) {
                    MLog.info(TAG, "sendImageMsg compress onError %s", e.toString())
                    updateMsgStatus(imMessageDb, 1)
                }

                override fun onPatchCompressFinish(photos: CopyOnWriteArrayList<BasicMediaInfo>) {
                }
            })
        } else {
            super.sendWithDbBean(param, imMessageDb, callback)
        }
    }

}
