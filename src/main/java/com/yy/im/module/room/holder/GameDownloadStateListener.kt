/*
 * Reacts to download state changes of a game invite row's download view. Every change is logged
 * with the view's gid and the holder's downloading flag. A finished download joins the game only
 * if the user tapped join earlier, by passing the join button and the holder's bound item to the
 * event callback. It then clears the flag.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.game.base.bean.GameDownloadInfo
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

internal class GameDownloadStateListener(
    private val view: View,
    private val holder: AbstractChatGameInviteHolder
) :
    GameDownloadingView.IDownloadStateListener {
    override fun onStateChange(state: GameDownloadInfo.DownloadState?) {
        MLog.info(
            "AbstractChatGameInviteHolder",
            "mDownloadView onStateChange gid: %s, state: %s, isDownloading: %b",
            view.findViewById<GameDownloadingView>(R.id.game_download_view).gid, state, AbstractChatGameInviteHolder.isDownloading(
                holder
            )
        )
        // Only download_finish acts. The flag is cleared whether or not the join went through, so
        // a later finish without a new tap does nothing.
        if (state === GameDownloadInfo.DownloadState.download_finish) {
            if (AbstractChatGameInviteHolder.isDownloading(holder))
                holder.eventCallback?.onAvatarClick(view.findViewById<YYTextView>(R.id.invite_join), holder.getData() as ChatMessageItem?)
            AbstractChatGameInviteHolder.setDownloading(holder, false)
        }
    }

}
