/*
 * Handles a tap on a game invite row. While the row's download view exists and is downloading, the
 * tap pauses the download and stops there. Otherwise it passes the tap to the holder's event
 * callback as an avatar click with the bound message, then asks the holder to join.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class GameInviteClickListener(private val itemView: View, private val holder: AbstractChatGameInviteHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        MLog.info("AbstractChatGameInviteHolder", "join click %s", holder.data)
        // The layout may lack the download view, so its presence is checked before reading
        // isDownloading.
        val isGameDownload = itemView.findViewById<GameDownloadingView>(R.id.game_download_view) != null
        if (isGameDownload && itemView.findViewById<GameDownloadingView>(R.id.game_download_view).isDownloading) {
            if (itemView.findViewById<GameDownloadingView>(R.id.game_download_view) != null) {
                itemView.findViewById<GameDownloadingView>(R.id.game_download_view).pause()
            } else {
                TopToastUtils.showToast(ResourceUtils.getString(R.string.no_download_tips), 0)
            }
            return
        }
        // The cast assumes holder.data is a ChatMessageItem and throws if it holds another type.
        holder.eventCallback?.onAvatarClick(v, holder.data as ChatMessageItem);
        holder.onJoinClicked(true)
    }
}
