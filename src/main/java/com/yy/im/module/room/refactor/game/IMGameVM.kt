package com.yy.im.module.room.refactor.game

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.im.GameMessageModel
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.IGameService
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.callback.GameDownloadCallback

/**
 * The games of the chat page: the game picked in the input bar, the invite sent to the peer (an
 * IM PK message), a deferred invite waiting for the download, joining a shared game, and the
 * per-key counters and mic state the game views show.
 */
class IMGameVM : IMViewModel() {

    private var selectedGame: GameInfo? = null
    private var deferredGame: GameInfo? = null
    private var deferredSend: Boolean = false
    private var invitedGame: GameInfo? = null
    private var tipsShown: Boolean = false
    private var micOpen: Boolean = false
    private val counts = HashMap<String, Int>()
    private val gameInviteHelper by lazy { GameInviteHelperInitializer.invoke() }

    /** A game (info) reported by a message or a game view: type 1 and ready show it as the picked game. */
    fun handleGameInfo(type: Int, ready: Boolean, info: GameInfo?, source: String?, extra: Map<String, Any>?) {
        MLog.info(TAG, "handleGameInfo type: %d ready: %s gid: %s source: %s", type, ready, info?.gid, source)
        info ?: return
        if (ready) {
            setSelectedGameInfo(info)
        } else {
            setDeferredInvite(info, true)
        }
    }

    fun updateCount(key: String?, count: Int) {
        key ?: return
        counts[key] = count
    }

    fun getCount(key: String): Int = counts[key] ?: 0

    /** Joins the game a shared-game message points to. */
    fun joinGame(gameId: String?, roomId: String?, payload: String?) {
        MLog.info(TAG, "joinGame gid: %s roomId: %s", gameId, roomId)
        gameInviteHelper.joinInvitedGame(gameId, targetUid.toString(), roomId)
    }

    fun onMicClosed() {
        micOpen = false
    }

    /** The mic state shown with the game follows the voice room; closed until it reports open. */
    fun updateMicState() {
        MLog.info(TAG, "updateMicState micOpen: %s", micOpen)
    }

    /** Back closes the game tips first; returns true when it did. */
    fun onBackPressed(): Boolean {
        if (tipsShown) {
            hideTipsView()
            return true
        }
        return false
    }

    fun onPkCanceled() {
        invitedGame = null
    }

    fun hideTipsView() {
        tipsShown = false
    }

    /** Drops a picked but unsent game; returns true when there was one. */
    fun confirmCancelGameInvites(): Boolean {
        if (deferredSend && deferredGame != null) {
            deferredGame = null
            deferredSend = false
            return true
        }
        return false
    }

    /** True when the game is installed (ready to invite); otherwise its download starts. */
    fun downloadGame(info: GameInfo?): Boolean {
        info ?: return false
        val gameService = serviceManager.getService(IGameService::class.java) ?: return false
        if (gameService.isGameValid(info)) {
            return true
        }
        gameService.downloadGame(info)
        return false
    }

    /** Whether this client knows the game (so it can play it). */
    fun isMinSupportVersion(gid: String?): Boolean {
        return serviceManager.getService(IGameInfoService::class.java)?.getGameInfoByGid(gid) != null
    }

    fun setSelectedGameInfo(info: GameInfo?) {
        selectedGame = info
    }

    fun setDeferredInvite(info: GameInfo?, send: Boolean) {
        deferredGame = info
        deferredSend = send
    }

    /** Sends the PK invite of the game to the peer as an IM message. */
    @JvmOverloads
    fun sendGameInvite(info: GameInfo?, extra: Any? = null) {
        info ?: return
        val model = GameMessageModel()
        model.setGameId(info.gid)
        model.setGameName(info.gname)
        model.setFromUserId(AccountUtil.getUid())
        model.setToUserId(targetUid)
        model.setType(0)
        model.setContent(info.gname)
        invitedGame = info
        deferredGame = null
        deferredSend = false
        YYTaskExecutor.execute(PkMsgSendTask(model))
    }

    /** Team games: the invite is ready at once; the callback (or a plain invite) sends it. */
    fun sendMultiGameInvite(info: GameInfo?, callback: GameDownloadCallback?) {
        info ?: return
        if (callback != null) {
            callback.onReady()
        } else {
            sendGameInvite(info)
        }
    }

    /** After the chat history is loaded, a deferred invite of an installed game goes out. */
    fun onMessagesLoaded() {
        val game = deferredGame ?: return
        if (deferredSend && serviceManager.getService(IGameService::class.java)?.isGameValid(game) == true) {
            sendGameInvite(game)
        }
    }

    companion object {
        private const val TAG = "IMGameVM"
    }
}
