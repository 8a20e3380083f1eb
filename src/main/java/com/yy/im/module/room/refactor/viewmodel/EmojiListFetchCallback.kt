package com.yy.im.module.room.refactor.viewmodel

import com.yy.appbase.service.IEmojiListCallback
import com.yy.appbase.service.IFeatchEmojiListCallback
import net.ihago.im.srv.emoji.FavorItem

/**
 * Hands the fetched custom emoji list (or the error) on to the input bar's emoji list callback.
 */
class EmojiListFetchCallback(private val callback: IEmojiListCallback) : IFeatchEmojiListCallback {
    /**
     * The list is handed on as received, with no filtering or copying.
     */
    override fun onSuccess(list: List<FavorItem>) {
        callback.onSuccess(list)
    }

    /**
     * The error code and message reach the input bar unchanged, with no retry.
     */
    override fun onError(code: Int, msg: String) {
        callback.onError(code, msg)
    }
}
