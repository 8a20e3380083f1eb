package com.yy.im.module.room.refactor.viewmodel

import android.content.Context
import android.view.View
import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatView
import com.yy.hiyo.voice.base.offlinevoice.VoiceChatInfo
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.sticker.StickerSelectListener
import com.yy.im.module.room.sticker.WhatsAppStickerPresenter
import com.yy.im.module.room.sticker.view.StickerPanel
import java.io.File

/**
 * The bottom of the chat page: the panels the input bar asks for (sticker tab, face page), the
 * voice views of voice messages, the mic state, and the "new messages below" state of the list.
 */
class ImBottomVM : IMViewModel() {

    /**
     * Made by the first createGameTab call that has a context, then reused. onDestroy cancels its
     * pending operation and drops it.
     */
    private var stickerPresenter: WhatsAppStickerPresenter? = null

    var micOpen: Boolean = false
        private set

    /** True while a message arrived that the list has not been scrolled down to. */
    var hasNewMessageBelow: Boolean = false
        private set

    /**
     * The sticker panel of the input bar's game tab, made once per page (null while the sticker
     * entrance is off).
     */
    fun createGameTab(context: Context?): StickerPanel? {
        // Without a context no presenter is made, so a later call that has one still creates it.
        context ?: return null
        val presenter = stickerPresenter ?: WhatsAppStickerPresenter(StickerSelectListener {
            MLog.info(TAG, "sticker selected %s", it?.fileName)
        }).also { stickerPresenter = it }
        return presenter.getPanel(context)
    }

    /**
     * The chat page has no face page of its own; the input bar then shows no face tab.
     */
    fun createFacePage(context: Context?): View? {
        return null
    }

    fun openStickerPage() {
        // Does nothing until createGameTab has made the presenter, and nothing after onDestroy.
        stickerPresenter?.onPanelShow()
    }

    /** Removes a recorded voice file from the disk. */
    fun deleteAudio(path: String?) {
        // A null or empty path is ignored. A file that is already gone is not an error, and the
        // result of delete is not checked.
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    fun updateMicStatus(open: Boolean) {
        micOpen = open
    }

    /**
     * The recorder view of the record panel. The voice module here has no recorder, so there is
     * none.
     */
    fun getRecordView(): View? {
        return null
    }

    /** A voice message bubble's player view; isSend picks the sender variant. */
    fun createVoiceChatView(isSend: Boolean): View {
        return VoiceChatView(appContext, isSend)
    }

    fun onScrolledToBottom() {
        hasNewMessageBelow = false
    }

    fun onNewMessageOffScreen() {
        hasNewMessageBelow = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's operation is cancelled before the reference is dropped, since it could
        // not be reached afterwards.
        stickerPresenter?.cancelWhatsAppOp()
        stickerPresenter = null
    }

    /** Shows a voice message as its length in seconds. */
    private class VoiceChatView(context: Context, private val isSend: Boolean) : YYTextView(context), IVoiceChatView {
        override fun bindVoiceInfo(info: VoiceChatInfo?) {
            info ?: return
            // The sender flag comes from the view and overrides whatever the info carried.
            info.isMyself = isSend
            // Divided by 1000 to get seconds. With an integer duration the fraction is dropped, so
            // 2500 shows as 2".
            text = "${info.duration / 1000}\""
        }
    }

    companion object {
        private const val TAG = "ImBottomVM"

        /** Shows a message that is only local so far (being sent) at the end of the chat list. */
        @JvmStatic
        fun appendLocalMessage(vm: IMViewModel, bean: ImMessageDBBean?) {
            // A null bean adds nothing. The cast throws when the view model's context is not an
            // IMContext.
            bean ?: return
            (vm.mvpContext as IMContext).imPublicScreenVM.addOrUpdateMessage(bean)
        }
    }
}
