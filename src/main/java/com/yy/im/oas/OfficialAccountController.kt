/*
 * Drives the official-account message window. At most one OfficialAccountWindow is open at a time;
 * it loads that account's stored messages, parses them into BaseMsg items, and sends taps on them
 * to game launches or URI handling. Requests that arrive through handleMessage or notify before
 * app startup finishes are queued as Runnables and replayed on N_STARTUP_FINISHED. To open by said
 * alone, the controller observes two ImModule LiveData session lists until the window detaches,
 * looking for a session whose last message matches. The OfficialAccountDataCache is created lazily
 * and dropped when the logged-in uid is not positive, so the next access builds a fresh one.
 */
package com.yy.im.oas

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.core.DefaultController
import com.yy.appbase.data.oas.OfficialAccountsDb
import com.yy.appbase.data.oas.OfficialAccountsMsgDb
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.ImModule
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.Environment
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.im.hiido.OfficialMsgReporter
import com.yy.im.model.GameChatSession
import com.yy.im.model.GamePublicChatSession
import com.yy.im.msg.ImNotificationDef
import com.yy.im.oas.data.OfficialAccountDataCache
import com.yy.im.oas.data.msg.BaseMsg
import com.yy.im.oas.data.msg.ImageCardMsg
import com.yy.im.oas.data.msg.TextCardMsg
import com.yy.im.oas.ui.OfficialAccountCallback
import com.yy.im.oas.ui.OfficialAccountWindow
import com.yy.im.session.bean.ImOasSessionBean

/**
 * Serves as both the controller and the window's callback, so the window reports back presses,
 * clicks, long clicks and exposures to the methods below.
 */
class OfficialAccountController(env: Environment) : DefaultController(env),
    OfficialAccountCallback {

    /**
     * Set only while a window opened here is attached. It blocks a second window from opening and
     * is cleared in onWindowDetach.
     */
    private var oasWindow: OfficialAccountWindow? = null
    /**
     * Shared with the window. showMessages uses it to turn each stored msgStyle and payload into a
     * BaseMsg subclass.
     */
    private val msgParser = MsgTypeRegistry()

    private var dataRepository: OfficialAccountDataCache? = null
    /**
     * Created by getPendingTasks the first time work is deferred, and stays null if nothing was
     * ever deferred.
     */
    private var pendingTasks: MutableList<Runnable>? = null

    init {
        // Before startup completes, deferred work waits for N_STARTUP_FINISHED. During
        // construction pendingTasks is still null, so the else branch has nothing to run.
        if (!RuntimeContext.sIsAppStartFinished) {
            NotificationCenter.getGlobalInstance().register(NotificationDef.N_STARTUP_FINISHED, this)
        } else {
            runPendingTasks()
        }
        // Registered whatever the startup state, so a logout can drop the cached repository.
        NotificationCenter.getGlobalInstance()
                .register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this)
    }

    /**
     * The said waiting for a match in either session list. It is set by openOasWindowBySaid and
     * cleared on the first successful open or on window detach, which keeps the other list from
     * opening a second window.
     */
    private var pendingSaidId: String? = null

    private var gamePublicChatSessions: MutableLiveData<List<GamePublicChatSession>>? = null
    /**
     * Lazy, so the exact instance added with observeForever can later be removed. It forwards each
     * new list to the game-session matcher.
     */
    private val gameOasObserver by lazy {
        object : Observer<List<GamePublicChatSession>> {
            override fun onChanged(t: List<GamePublicChatSession>?) {
                openFromGameSessions(t)
            }
        }
    }

    private var officialAccountChatSessions: MutableLiveData<List<GameChatSession>>? = null
    /**
     * Same pattern as gameOasObserver, forwarding to the official-session matcher.
     */
    private val actionOasObserver by lazy {
        object : Observer<List<GameChatSession>> {
            override fun onChanged(t: List<GameChatSession>?) {
                openFromOfficialSessions(t)
            }

        }
    }

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (null == msg) {
            return
        }
        when (msg.what) {
            ImBaseMsgDef.MSG_REMOVE_OFFICIAL_ACCOUNT_MSG -> {
                if (msg.obj !is String) {
                    return
                }
                // After startup the delete runs at once; before it, the delete is queued until
                // N_STARTUP_FINISHED.
                if (RuntimeContext.sIsAppStartFinished) {
                    loadAccountData(msg.obj as String)
                } else {
                    getPendingTasks().add(Runnable {
                        loadAccountData(msg.obj as String)
                    })
                }
            }

            ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW -> {
                // Only an AosConfig payload can open the window; anything else is logged and
                // dropped.
                if (msg.obj !is AosConfig) {
                    MLog.error(TAG, "open official account window fail with empty param")
                    return
                }
                openOasWindow(msg.obj as AosConfig)
            }

            ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW_WITH_SAID -> {
                if (msg.obj !is String) {
                    return
                }
                if (RuntimeContext.sIsAppStartFinished) {
                    openOasWindowBySaid(msg.obj as String)
                } else {
                    getPendingTasks().add(Runnable {
                        openOasWindowBySaid(msg.obj as String)
                    })
                }
            }
        }
    }

    override fun notify(notification: Notification) {
        super.notify(notification)
        when (notification.id) {
            ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG -> {
                // extObj is cast to ImOasSessionBean without a check. Only beans whose account
                // jumpType is 2 reach handleOasSession, deferred until startup like the messages
                // above.
                val oasSessionBean = notification.extObj as ImOasSessionBean
                if (oasSessionBean.oasDb.jumpType == 2) {
                    if (RuntimeContext.sIsAppStartFinished) {
                        handleOasSession(notification.extObj as ImOasSessionBean)
                    } else {
                        getPendingTasks().add(Runnable {
                            handleOasSession(notification.extObj as ImOasSessionBean)
                        })
                    }
                }
            }
            NotificationDef.N_LOGIN_ACCOUNT_CHANGED -> {
                // A uid of zero or less drops the repository; a positive new uid keeps the
                // existing one.
                if (AccountUtil.getUid() <= 0) {
                    dataRepository = null
                }
            }
            NotificationDef.N_STARTUP_FINISHED -> {
                runPendingTasks()
            }
        }
    }

    private fun openOasWindow(item: AosConfig) {
        // While a window is attached, further open requests are ignored, even for a different
        // said.
        if (null != oasWindow) {
            return
        }
        oasWindow = OfficialAccountWindow(mContext, item, msgParser, this)
        mWindowMgr.pushWindow(oasWindow, true)
        // Fetches stored messages for the window's said, handing oasMessagesCallback this
        // controller and that said.
        loadOasMessages(item.said)
    }

    /**
     * The said is matched against whichever LiveData delivers first. On the first call, or the first
     * after a window detach, each LiveData is fetched and observed forever, so the observer does the
     * matching. On later calls
     * the current value is checked directly.
     */
    private fun openOasWindowBySaid(said: String) {
        // Stored first because observeForever delivers a LiveData's current value straight away,
        // so the observer may read pendingSaidId during the call below.
        pendingSaidId = said
        val gameLiveData = gamePublicChatSessions
        if (null == gameLiveData) {
            // The safe cast gives null if the module's LiveData is not a MutableLiveData, and the
            // !! below then throws.
            gamePublicChatSessions = (KvoModuleManager.getModule(ImModule::class.java) as ImModule)
                .gamePublicChatSessions as? MutableLiveData<List<GamePublicChatSession>>
            gamePublicChatSessions!!.observeForever(gameOasObserver)
        } else {
            openFromGameSessions(gameLiveData.value)
        }

        // Both lists are checked on every call. Whichever matches first clears pendingSaidId, so
        // the other check returns early.
        val actionLiveData = officialAccountChatSessions
        if (null == actionLiveData) {
            officialAccountChatSessions = (KvoModuleManager.getModule(ImModule::class.java) as ImModule)
                .officialAccountChatSessions as? MutableLiveData<List<GameChatSession>>
            officialAccountChatSessions!!.observeForever(actionOasObserver)
        } else {
            openFromOfficialSessions(actionLiveData.value)
        }
    }

    private fun openFromGameSessions(t: List<GamePublicChatSession>?) {
        // Does nothing once the said has been consumed, or while the list has no value yet.
        if (TextUtils.isEmpty(pendingSaidId) || t == null) {
            return
        }
        t.forEach {
            val msg = it.getLastMessage()
            if (null != msg) {
                // Game public sessions carry the said in reserve2. The return inside forEach is
                // non-local, so the first match that builds a config ends the whole method.
                if (msg.jumpType == 2 && StringUtils.equal(msg.reserve2, pendingSaidId)) {
                    val oas = AosConfig.fromGameMessage(msg)
                    // A null config moves on to the next session and keeps the said pending.
                    if (oas != null) {
                        openOasWindow(oas)
                        pendingSaidId = null
                        return
                    }
                }
            }
        }
    }

    private fun openFromOfficialSessions(t: List<GameChatSession>?) {
        if (TextUtils.isEmpty(pendingSaidId) || t == null) {
            return
        }
        t.forEach {
            val msg = it.getLastMessage()
            if (null != msg) {
                // Matches on reserve1 and builds with AosConfig.fromMessage; otherwise it follows
                // the same first-match rule as openFromGameSessions.
                if (msg.jumpType == 2 && StringUtils.equal(msg.reserve1, pendingSaidId)) {
                    val oas = AosConfig.fromMessage(msg)
                    if (oas != null) {
                        openOasWindow(oas)
                        pendingSaidId = null
                        return
                    }
                }
            }
        }
    }

    private fun getPendingTasks(): MutableList<Runnable> {
        return pendingTasks ?: run {
            ArrayList<Runnable>().apply {
                pendingTasks = this
            }
        }
    }

    private fun runPendingTasks() {
        // Runs the queued tasks in the order they were added.
        pendingTasks?.forEach {
            it.run()
        }
    }

    private fun handleOasSession(oasSessionBean: ImOasSessionBean) {
        // With a window open, the bean's messages are read in a task queued on YYTaskExecutor and
        // shown through showMessages with appendOnly true.
        if (null != oasWindow) {
            YYTaskExecutor.execute(Runnable {
                val msgs = oasSessionBean.oasDb.readOnlyMsgs()
                showMessages(oasSessionBean.oasDb, msgs, true)
            })
        }
        // The account record is saved whether or not a window is open.
        getDataRepository().save(oasSessionBean.oasDb)
        if (null != oasWindow) {
            // With a window open, oasSessionTask for this bean is posted to the main thread after
            // a 1000 ms delay.
            YYTaskExecutor.postToMainThread(oasSessionTask(oasSessionBean), 1000L)
        }

    }

    /**
     * 清除掉聊天记录
     */
    private fun loadAccountData(said: String) {
        // Creates the repository first if a logout had dropped it.
        getDataRepository().delete(said)
    }

    private fun getDataRepository(): OfficialAccountDataCache {
        // Same lazy pattern as getPendingTasks; the instance lives until a logout notification
        // sets it to null.
        return dataRepository ?: run {
            OfficialAccountDataCache().apply {
                dataRepository = this
            }
        }
    }

    override fun onWindowDetach(window: AbstractWindow?) {
        super.onWindowDetach(window)
        // Only the tracked window clears oasWindow, but the cleanup below runs for any detached
        // window.
        if (window == oasWindow) {
            oasWindow = null
        }
        mDialogLinkManager?.let {
            if (it.isShowing) {
                it.dismissDialog()
            }
        }
        // Drops the pending said and unregisters both observers. Nulling the LiveData references
        // makes the next openOasWindowBySaid fetch and observe them again.
        pendingSaidId = null
        gamePublicChatSessions?.removeObserver(gameOasObserver)
        gamePublicChatSessions = null
        officialAccountChatSessions?.removeObserver(actionOasObserver)
        officialAccountChatSessions = null
    }

    override fun onBackClick() {
        if (null == oasWindow) {
            return
        }
        mWindowMgr.popWindow(true, oasWindow)
    }

    override fun onMsgClick(item: AosConfig, msg: BaseMsg) {
        // Routes by viewType: 1 opens the game whose id is msg.tag, 2 opens the card's button URL,
        // and 3 opens the game link URL. Other values are only logged, with item.saType.
        when (msg.viewType) {

            1 -> {

                handleGameMsg(msg.tag, msg)
            }

            2 -> {
                handleUrlMsg(msg)
            }

            3 -> {

                handleGameLink(msg)
            }
            else -> {
                MLog.error(TAG, "onItemClick unknown type: %d", item.saType)
            }
        }

        // The click report identifies the account by said for viewType 3 and by ownerId otherwise,
        // and flags entryFrom == 2. It is sent for every click, unknown types included.
        OfficialMsgReporter.reportOfficialMsgClick(
            if (msg.viewType == 3) {
                item.said
            } else {
                item.ownerId
            },
            msg.summary, msg.viewType.toString(), item.entryFrom == 2, 3, 1
        )
    }

    override fun onMsgLongClick(item: AosConfig, msg: BaseMsg): Boolean {
        // Long clicks are never consumed.
        return false
    }

    /**
     * Uses the same id choice and arguments as the click report.
     */
    override fun onMsgExpose(item: AosConfig, msg: BaseMsg) {
        OfficialMsgReporter.reportOfficialMsgShow(
            if (msg.viewType == 3) {
                item.said
            } else {
                item.ownerId
            },
            msg.summary, msg.viewType.toString(), item.entryFrom == 2, 3, 1
        )
    }

    private fun handleGameMsg(gid: String, item: BaseMsg) {
        val extra = item.extra

        // An empty gid stops before any service lookup.
        if (StringUtils.isEmpty(gid)) {
            MLog.error(TAG, "handleGame gameId is empty")
            return
        }
        val gInfoSvr = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)
        val gameInfo = gInfoSvr?.getGameInfoByGid(gid)

        if (null == gameInfo) {
            MLog.error(TAG, "handleGame gameInfo is null, gameId: %s", gid)
        } else {
            val downloadInfo = gameInfo.downloadInfo

            // Tapping a game that is downloading pauses the download instead of launching it.
            // Otherwise MSG_GAME_JUMP_MAIN_PAGE is dispatched with gid as obj, jumpHome false, and
            // the extra under "extend" when it is non-empty.
            if (downloadInfo.isDownloading) {
                gameInfo.downloadInfo.pause()
            } else {
                val msg: Message = Message.obtain()
                msg.what = BaseMsgDef.MSG_GAME_JUMP_MAIN_PAGE
                val b = Bundle()
                if (!TextUtils.isEmpty(extra)) {
                    b.putString("extend", extra)
                }
                b.putBoolean("jumpHome", false)
                msg.data = b
                msg.obj = gid
                MsgDispatcher.getInstance().sendMessage(msg)
            }
        }
    }

    private fun handleGameLink(item: BaseMsg) {
        val extra = item.extra

        val gInfoSvr = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)
        val gameInfo = gInfoSvr?.getGameInfoByGid(item.tag)
        // Only card messages carry a button URL; any other BaseMsg leaves url empty.
        var url = when(item){
            is TextCardMsg -> item.buttonUrl
            is ImageCardMsg -> item.buttonUrl
            else -> ""
        }

        // A downloading game is paused and the link is not opened. When there is no game info, the
        // link is opened anyway.
        gameInfo?.let {
            val downloadInfo = gameInfo.downloadInfo
            if (downloadInfo?.isDownloading == true) {
                gameInfo.downloadInfo?.pause()
                return
            }
        }
        // The extra is added as a query pair: url p?x=1 with extra 7 becomes p?x=1&extend=7.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(extra)) {
            url = "$url&extend=$extra"
        }
        ServiceManagerProxy.getServiceManager()!!.getService(IYYUriService::class.java)
            .handleUriString(url)
    }

    private fun handleUrlMsg(item: BaseMsg) {
        val url = when (item) {
            is TextCardMsg -> item.buttonUrl
            is ImageCardMsg -> item.buttonUrl
            else -> ""
        }
        // Unlike handleGameLink, an empty URL stops here with a log.
        if (TextUtils.isEmpty(url)) {
            MLog.error(TAG, "onItemClick url is empty")
            return
        }
        ServiceManagerProxy.getServiceManager()!!.getService(IYYUriService::class.java)
            .handleUriString(url)
    }


    /**
     * Called from openOasWindow with the window's said.
     */
    private fun loadOasMessages(uid: String) {
        getDataRepository().fetch(uid, oasMessagesCallback(this, uid))
    }

    internal fun showMessages(
        oas: OfficialAccountsDb,
        items: List<OfficialAccountsMsgDb>,
        appendOnly: Boolean
    ) {
        // Parses rows in order, skips rows the registry cannot parse, and copies the row fields
        // onto each BaseMsg.
        val msgList: MutableList<BaseMsg> = ArrayList()
        var preMsg: BaseMsg? = null
        items.forEach {
            val baseMsg = msgParser.parseMessage<BaseMsg>(it.msgStyle, it.payload)
            if (null != baseMsg) {
                baseMsg.summary = it.msgId
                baseMsg.tag = it.ownerId
                baseMsg.viewType = it.saType
                baseMsg.timestamp = it.ts
                baseMsg.extra = it.param
                baseMsg.payload = getGameInfo(it)
                // read is true for the first parsed message. After that it is true only when the
                // timestamp is more than 60000 past the previous parsed message's, so ts 1000,
                // 50000, 120000 gives true, false, true.
                baseMsg.read = if (null == preMsg) {
                    true
                } else {
                    baseMsg.timestamp - preMsg!!.timestamp > 60000
                }
                msgList.add(baseMsg)
                preMsg = baseMsg
            }
        }
        // An empty result posts nothing. Appended lists go to the main thread at once, full
        // refreshes wait for the main thread to go idle, and both do nothing if the window has
        // gone.
        if (msgList.isNotEmpty()) {
            if (appendOnly) {
                YYTaskExecutor.postToMainThread(Runnable {
                    oasWindow?.appendList(msgList)
                })
            } else {
                YYTaskExecutor.postIdleRunnableToMainThread(Runnable {
                    oasWindow?.refreshList(msgList)
                })
            }
        }
    }

    private fun getGameInfo(item: OfficialAccountsMsgDb): GameInfo? {
        // Only saType 1 rows look up game info, using ownerId as the gid. A missing game is logged
        // and null is returned.
        if (item.saType == 1) {
            val gid = item.ownerId
            val gInfoSvr = mServiceManager?.getService(IGameInfoService::class.java)
            val gameInfo = gInfoSvr?.getGameInfoByGid(gid)
            if (null == gameInfo) {
                MLog.error(TAG, "getGameInfo gid: %s", gid)
            }
            return gameInfo
        }
        return null
    }

    companion object {
        private const val TAG = "OfficialAccountController"
    }


}
