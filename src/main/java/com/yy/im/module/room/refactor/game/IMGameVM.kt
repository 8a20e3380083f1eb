package com.yy.im.module.room.refactor.game

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.IUserInfoService
import com.yy.base.event.kvo.KvoEventIntent
import com.yy.base.event.kvo.KvoMethodAnnotation
import com.yy.base.event.kvo.helper.KvoBinder
import com.yy.base.logger.MLog
import com.yy.hiyo.game.base.IMGameReqBean
import com.yy.hiyo.game.base.IMPKAcceptReqBean
import com.yy.hiyo.game.base.bean.GameDownloadInfo
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.IGameInviteService
import com.yy.hiyo.game.service.IGameService
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.chatim.interceptor.GameIconInterceptor
import com.yy.im.chatim.interceptor.GameScoreInterceptor
import com.yy.im.module.room.GameStateManager
import com.yy.im.module.room.callback.GameDownloadCallback
import com.yy.im.module.room.refactor.callback.RoomGameListener

/**
 * The games of the chat page: the game picked in the input bar, the invite sent to the peer (an
 * IM PK message), a deferred invite waiting for the download, joining a shared game, and the
 * per-key counters and mic state the game views show. As the page's RoomGameListener it keeps the
 * invite in play that the PK and team listeners report, and it registers them with the game
 * module's invite services for the page's life.
 */
class IMGameVM : IMViewModel(), RoomGameListener {

    /**
     * The game picked in the input bar; getGameInfo falls back to it when no invite is in play.
     */
    private var selectedGame: GameInfo? = null
    /**
     * A picked game waiting for its download or for the loaded history.
     */
    private var deferredGame: GameInfo? = null
    /**
     * The deferred game is sent only while this is true.
     */
    private var deferredSend: Boolean = false
    private var invitedGame: GameInfo? = null
    private var tipsShown: Boolean = false
    private var micOpen: Boolean = false
    /**
     * Per-key counters for the game views; a missing key reads as 0.
     */
    private val counts = HashMap<String, Int>()
    /**
     * Built on first use, so a page that never joins a shared game never creates it.
     */
    private val gameInviteHelper by lazy { GameInviteHelperInitializer.invoke() }
    private var pkId: String? = null
    private var inviteSource = 0
    private var seatCount = 0
    private var pkListener: PkGameListener? = null
    private var teamListener: TeamGameInviteListener? = null
    /**
     * Watches game download state; onDestroy clears it.
     */
    private val downloadBinder = KvoBinder(this)

    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        // Built per page with the peer's uid and this model as their RoomGameListener; onDestroy
        // unregisters these same instances.
        pkListener = PkGameListener(mvpContext, targetUid, this)
        teamListener = TeamGameInviteListener(mvpContext, targetUid, this)
        val inviteService = serviceManager.getService(IGameInviteService::class.java)
        // If an invite service is missing, its registration is skipped, and so is the matching
        // unregister in onDestroy.
        inviteService?.pkGameInviteService?.registerPKGameNotify(pkListener)
        inviteService?.gameTeamInviteService?.registerImTeamGameListener(teamListener)
        mvpContext.imMsgVM.addListener(GameIconInterceptor(mvpContext))
        mvpContext.imMsgVM.addListener(GameScoreInterceptor(mvpContext, targetUid, this))
        GameStateManager.registerLifecycle()
    }

    /** A game (info) reported by a message or a game view: type 1 and ready show it as the picked game. */
    fun handleGameInfo(type: Int, ready: Boolean, info: GameInfo?, source: String?, extra: Map<String, Any>?) {
        MLog.info(TAG, "handleGameInfo type: %d ready: %s gid: %s source: %s", type, ready, info?.gid, source)
        // The call is logged before a null info returns.
        info ?: return
        // A ready game is picked at once. Otherwise it is held as a deferred invite, sent when its
        // download finishes or the history loads.
        if (ready) {
            setSelectedGameInfo(info)
        } else {
            setDeferredInvite(info, true)
        }
    }

    fun updateCount(key: String?, count: Int) {
        key ?: return
        // Overwrites the key's count; it does not add to it.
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
        // With tips open, back only closes them and consumes the press.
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
        // Counts only a deferred game that is still meant to be sent.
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
        // An installed game needs no download, so the caller may invite at once.
        if (gameService.isGameValid(info)) {
            return true
        }
        // Bound before the download starts, so no state change is missed.
        downloadBinder.singleBindSourceTo(info.downloadInfo)
        gameService.downloadGame(info)
        return false
    }

    /** The end of a download that a picked game waits for: the input bar marks the game and sends its invite. */
    @KvoMethodAnnotation(name = "state", sourceClass = GameDownloadInfo::class, thread = 1)
    fun onDownloadState(intent: KvoEventIntent) {
        // Without a deferred game, a finished download is ignored.
        val game = deferredGame ?: return
        // Acts only on download_finish for the deferred game's id while it is still to be sent;
        // other games' downloads are ignored.
        if (intent.newValue<Any?>() == GameDownloadInfo.DownloadState.download_finish && deferredSend
                && intent.source<GameDownloadInfo>().gameId == game.gid) {
            mvpContext.imInputVM.onGameDownloadSucceed(game)
        }
    }

    /**
     * Accepts the peer's PK invite (a received type 9 row) with the PK accept the invite toast sends;
     * its answer (PkGameListener.onPkAcceptRes) starts the game.
     */
    fun acceptPkInvite(pkId: String?, gameId: String?) {
        // Without my profile or the game's info, no accept is sent.
        val me = serviceManager.getService(IUserInfoService::class.java)?.getUserInfo(AccountUtil.getUid(), null) ?: return
        val info = serviceManager.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameId) ?: return
        val bean = IMPKAcceptReqBean.newBuilder().pk_id(pkId).accept(true).my_sex(me.sex).my_nick(me.nick)
                .my_pic_url(me.avatar).gameVersion(info.modulerVer).build()
        // A bean that fails checkBean is not sent.
        if (IMPKAcceptReqBean.checkBean(bean)) {
            serviceManager.getService(IGameInviteService::class.java)?.pkGameInviteService?.pkGameImPkAcceptReq(bean, pkListener)
        }
    }

    /** Whether this client knows the game (so it can play it). */
    fun isMinSupportVersion(gid: String?): Boolean {
        // A missing game info service counts as unsupported.
        return serviceManager.getService(IGameInfoService::class.java)?.getGameInfoByGid(gid) != null
    }

    fun setSelectedGameInfo(info: GameInfo?) {
        selectedGame = info
    }

    fun setDeferredInvite(info: GameInfo?, send: Boolean) {
        // Replaces any earlier deferred game.
        deferredGame = info
        deferredSend = send
    }

    /**
     * Asks the game module for a PK with the peer; its answer (PkGameListener.onPkGameImPkRes)
     * records the invite and sends the invite message.
     */
    @JvmOverloads
    fun sendGameInvite(info: GameInfo?, extra: Any? = null) {
        info ?: return
        val req = IMGameReqBean()
        req.gameId = info.gid
        req.targetUid = targetUid
        inviteSource = info.imGameInviteSource
        // Sending clears the deferred invite, so onDownloadState and onMessagesLoaded do not send
        // it again.
        deferredGame = null
        deferredSend = false
        serviceManager.getService(IGameInviteService::class.java)?.pkGameInviteService?.pkGameImPkReq(req, pkListener)
    }

    /** Team games: the invite is ready at once; the callback (or a plain invite) sends it. */
    fun sendMultiGameInvite(info: GameInfo?, callback: GameDownloadCallback?) {
        info ?: return
        if (callback != null) {
            // With a callback, nothing is sent here; the callback does the sending.
            callback.onReady()
        } else {
            sendGameInvite(info)
        }
    }

    /** After the chat history is loaded, a deferred invite of an installed game goes out. */
    fun onMessagesLoaded() {
        val game = deferredGame ?: return
        // Only an installed game goes out here; a game still downloading is sent from
        // onDownloadState instead.
        if (deferredSend && serviceManager.getService(IGameService::class.java)?.isGameValid(game) == true) {
            sendGameInvite(game)
        }
    }

    override fun getPlayerName(): String = pkId ?: ""

    /**
     * The invite in play wins over the picked game.
     */
    override fun getGameInfo(): GameInfo? = invitedGame ?: selectedGame

    override fun onGameSelected(current: GameInfo, old: String?, name: String?) {
        invitedGame = current
        pkId = old
    }

    override fun onCancel2() {
        invitedGame = null
    }

    override fun onGameChanged(newMode: GameInfo?, systemGroupBtn: String?) {
        invitedGame = newMode
        pkId = systemGroupBtn
    }

    override fun onInviteSent(targetRoom: String?, targetCtrlType: String?) {
        pkId = targetRoom
    }

    override fun onSeatChanged(count: Int) {
        seatCount = count
    }

    override fun getSeatCount(): Int = seatCount

    /** The invite source of the game being sent (3 from the invite presenter). */
    override fun getMaxSeat(): Int = inviteSource

    override fun onExit() {
        hideTipsView()
    }

    override fun onMicChanged(uid: String, status: Int) {
        // Any status but 0 counts as mic open.
        micOpen = status != 0
    }

    override fun onReset() {
        // Drops the invite in play; the picked game stays.
        invitedGame = null
        pkId = null
    }

    override fun onTagChanged(myTag: String) {
        MLog.info(TAG, "onTagChanged %s", myTag)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Tips visibility decides what onBackPressed does.
        tipsShown = isVisible
    }

    override fun onStatusUpdated(roomStatus: Int, force: Boolean, needRefresh: Boolean) {
        MLog.info(TAG, "onStatusUpdated %d", roomStatus)
    }

    /** A passive invite (the peer's) shows as the game in play. */
    override fun onGameStarted(newRoomInfo: GameInfo?, old: String?, gameId: Long, roomId: String?, extraInfo: Map<String, Any>?, mGameStartTime: Long, action: Int) {
        invitedGame = newRoomInfo
        pkId = old
    }

    override fun onResultReported(result: String?, item: GameInfo?, cId: String?) {
        MLog.info(TAG, "onResultReported %s gid: %s pkId: %s", result, item?.gid, cId)
    }

    override fun onDestroy() {
        // Download watching stops first, so no download end reaches a page that is going away.
        downloadBinder.clearAllKvoConnections()
        val inviteService = serviceManager.getService(IGameInviteService::class.java)
        // Unregisters the same listener instances that onInit registered.
        inviteService?.pkGameInviteService?.unregisterPKGameNotify(pkListener)
        inviteService?.gameTeamInviteService?.unRegisterImTeamGameListener(teamListener)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "IMGameVM"
    }
}
