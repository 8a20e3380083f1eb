/*
 * Manages the frame layout that holds the voice record view. The record view is shown only when
 * the voice chat service reports IM voice as valid. The container's bottom margin follows the
 * emoticon panel. bindContainer must run first, because every container step is skipped while the
 * container is null.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.view.View
import android.view.ViewGroup
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatService
import com.yy.hiyo.voice.base.offlinevoice.VoiceScene
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel

class RecordVM : IMViewModel() {
    private var container: YYFrameLayout? = null

    fun adjustEmoticonMargin(emoticonView: View, isVisible: Boolean) {
        // With no container bound these params are null, so neither branch changes any layout.
        val size1 = container?.layoutParams as ViewGroup.MarginLayoutParams?
        if (!isVisible) {
            size1?.bottomMargin = 0
            container?.layoutParams = size1
        } else {
            // 等表情面板测量完成后再取其高度作为底部间距
            emoticonView.post {
                size1?.bottomMargin = emoticonView.measuredHeight
                container?.layoutParams = size1
            }
        }
    }

    fun bindContainer(container: YYFrameLayout?) {
        this.container = container
    }

    fun showRecordView() {
        if (isVoiceChatAvailable()) {

            // The record view comes from the bottom view model, and the container is made visible
            // even when that view is null.
            val recordView = (mvpContext as IMContext).imBottomVM.getRecordView()
            if(recordView != null) {
                container?.addView(recordView)
            }
            container?.visibility = View.VISIBLE
        }
    }

    fun isVoiceChatAvailable(): Boolean {
        val voiceService =   serviceManager.getService(IVoiceChatService::class.java) as IVoiceChatService
        return voiceService.isVoiceValid(VoiceScene.IM)
    }
}
