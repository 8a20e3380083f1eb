/*
 * Receives the upload result for one picked image and passes it back to the controller that
 * started the upload. When the upload succeeds, it sends the image message with the returned URL
 * and then calls onImageSendComplete. When it fails, it changes the placeholder message on the
 * main thread and passes it to onMessageUpdated.
 */
package com.yy.im.module.room

import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.im.base.ImImageUploader
import com.yy.im.model.ChatMessageItem

class ImageSendCallback internal constructor(val owner: BaseMessageController, val imageKey: String, val targetUid: Long, val imageWidth: Int,
                                 val imageHeight: Int, val imageData: ChatMessageItem) : ImImageUploader.IImageUpload {

    override fun onImageReady(path: String, width: Int, height: Int) {

    }

    override fun onImageUploadSuccess(path: String, url: String?) {
        owner.sendImageMessage(path, url, imageKey, targetUid, null, "",
                imageWidth, imageHeight, 0, null, 0)
        owner.onImageSendComplete()
    }

    override fun onUploadFail(path: String, errorCode: Int, exception: Exception?) {
        YYTaskExecutor.postToMainThread {
            // The status is set to 1 and the recipient is filled in before the owner updates the
            // message.
            imageData.message.status = 1
            imageData.message.toUserId = targetUid
            owner.onMessageUpdated(imageData.message)
        }
    }
}
