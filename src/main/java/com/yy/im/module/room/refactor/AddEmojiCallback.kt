/*
 * Handles the answer of an emoji-exists check for a chat message: an emoji already saved only
 * shows a toast, otherwise the custom emoji service is asked to create one entry from the
 * message's url. A create error is logged and its code passed to ImClickEventVM.accessEmojiError.
 */
package com.yy.im.module.room.refactor

import com.yy.appbase.service.ICheckEmojiCallback
import com.yy.appbase.service.ICreateEmojiCallback
import com.yy.appbase.service.ICustomEmojiService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.utils.ToastUtils
import com.yy.hiyo.emotion.base.EmoticonHelper
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import net.ihago.im.srv.emoji.FavorItem
import net.ihago.im.srv.emoji.Source

class AddEmojiCallback(private val viewModel: ImClickEventVM,
                       private val msgData: ChatMessageItem,
                       private val url: String?) : ICheckEmojiCallback {
  override fun onResultBack(exist: Boolean) {
    if (exist) {
      ToastUtils.showToast(viewModel.context, R.string.emoji_already_add)
    } else {
      val emojis = ArrayList<Int>(1)
      // Tenor GIF messages are tagged with the Tenor source; every other message uses the
      // IM-message source.
      val source = if (msgData.message.isTenorGif) Source.S_TENOR.value else Source.S_IM_MSG.value
      emojis.add(source)
      val urls = ArrayList<String?>(1)
      urls.add(url)
      val sizes = ArrayList<Int>(1)
      // The size comes from the message's reserve1 field through EmoticonHelper.
      sizes.add(EmoticonHelper.getImEmojiSize(msgData.message.reserve1))
      // The three lists are parallel, one element each; if the service manager or service is
      // missing, no request is sent and nothing is reported.
      ServiceManagerProxy.getServiceManager()?.getService(ICustomEmojiService::class.java)?.createCustomEmojis(
          emojis,
          urls,
          sizes,
          object : ICreateEmojiCallback {
            override fun onSuccess(createItem: List<FavorItem>) {}
            override fun onError(errorCode: Int, errorMsg: String) {
              MLog.info("CustomEmoji", "addCustomEmijo code:%d msg:$%s", errorCode, errorMsg)
              ImClickEventVM.accessEmojiError(viewModel, errorCode)
            }
          })

    }
  }
}
