/*
 * Connects the chat input bar (InputLayout) to the other view models of the IM room that hang off
 * mvpContext. bindInputLayout registers this object as the bar's key, action, page-select,
 * game-tab and emoticon listener, so user actions in the bar arrive in the methods here. Those
 * methods pass text, images, GIFs, emoji and game invites on to imMsgVM and mGameVM, and they
 * toggle the empty view, the public screen and hiido reports. State shared across calls: the bound
 * inputLayout, the emoticonShown flag written by the room-state listener, and
 * pendingMode/pendingText stored at init. If onInit runs before bindInputLayout, only the pending
 * fields are stored, because every layout call is a safe call on null.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.yy.appbase.AppbaseMsgDef.CustomEmojiDef
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.ICreateEmojiCallback
import com.yy.appbase.service.ICustomEmojiService
import com.yy.appbase.service.IEmojiListCallback
import com.yy.appbase.service.IFeatchEmojiListCallback
import com.yy.appbase.service.IHomePlanService
import com.yy.appbase.service.IUserAgeLevelService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.OnCameraCallbak
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SingleToastUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.camera.base.ICameraService
import com.yy.hiyo.emotion.base.EmoticonHelper
import com.yy.hiyo.emotion.base.EmoticonViewHandler
import com.yy.hiyo.emotion.base.container.page.IPageSelectListener
import com.yy.hiyo.emotion.base.container.page.PageEntity
import com.yy.hiyo.emotion.base.emoji.EmojiManager
import com.yy.hiyo.emotion.base.gif.bean.GifSet
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiItem
import com.yy.hiyo.game.base.bean.BasicGameInfo
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.teamgame.TeamModeHelper
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.ImImageUploader
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.hiyo.relation.base.IRelationService
import com.yy.hiyo.relation.base.blacklist.IBlacklistService
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatService
import com.yy.hiyo.voice.base.offlinevoice.VoiceScene
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.InputLayout
import com.yy.im.module.room.InteractiveEmojiViewManager
import com.yy.im.module.room.callback.GameDownloadCallback
import com.yy.im.module.room.data.EmojiResourceResolver
import com.yy.im.module.room.data.InteractiveEmojiData
import com.yy.im.module.room.game.BottomGameTab
import com.yy.im.module.room.refactor.callback.RoomStateCallback
import com.yy.im.module.room.sticker.view.StickerPanel
import com.yy.im.module.room.utils.EmojiStatisReporter
import net.ihago.im.srv.emoji.FavorItem
import net.ihago.im.srv.emoji.Source

/**
 * Implements six listener interfaces, but only bindInputLayout attaches it to a layout. Until then
 * none of the input callbacks reach it.
 */
class ImInputVM : IMViewModel(), EmoticonViewHandler.EmoticonHandlerCallback, IPageSelectListener,
    InputLayout.InputKeyListener, InputLayout.InputActionCallback, BottomGameTab.GameClickListener {

    /**
     * Built on the first openAlbum call that gets a non-null callback, then reused by later calls.
     * While it is set, a different callback passed to openAlbum is not used.
     */
    private var cameraCallback: CameraEmojiCallback? = null

    /**
     * Null until bindInputLayout runs. Every access uses a safe call, so layout-dependent methods
     * do nothing while it is unbound.
     */
    private var inputLayout: InputLayout? = null

    /**
     * 状态
     */
    private var emoticonShown = false

    /**
     * Longer texts are rejected with a toast and are not truncated: 1000 characters are sent, 1001
     * are refused and stay in the input.
     */
    private val maxTextLength = 1000

    /**
     * Set by autoEnterInput from the page bundle. sendText compares the sent text against
     * pendingText to detect that prefilled text was sent unchanged.
     */
    private var pendingMode = -1
    private var pendingText: String = ""

    /**
     * Reports only when the layout's current page index equals 4. The pageEntity argument is not
     * read.
     */
    override fun onSelectPage(pageEntity: PageEntity) {
        if (inputLayout?.getCurrentPageIndex() == 4) {
            mvpContext.hiidoReportVM.reportTenorEnterClick()
        }
    }

    /**
     * 更新游戏列表
     */
    fun showGameInfo(gameInfo: GameInfo) {
        inputLayout?.gameTab?.onGameAdded(gameInfo)
    }

    /**
     * True while a GIF search is running. The room-state listener ignores keyboard changes while
     * this holds.
     */
    fun isInputLocked() = inputLayout?.isGifSearching ?: false

    fun getGameParams() = inputLayout?.gameTab?.getReportParams()

    fun hideGame(gameInfo: GameInfo) {
        inputLayout?.gameTab?.onGameStateChange(gameInfo.gid, false)
    }

    /**
     * False when the layout is unbound or has no emoticon handler.
     */
    fun isEmoticonShowing() = inputLayout?.emoticonHandler?.isEmoticonViewVisible() == true

    fun getInputRect(): Rect? = inputLayout?.recordIconRect

    fun setLayoutOffset(offset: Int) {
        inputLayout?.setPanelMode(offset)
    }

    /**
     * Returns true, which consumes the click, only when the view is one of the four input controls
     * and isMinorRestricted holds. The toast runs inside also, so it never changes the returned
     * value.
     */
    override fun onInterceptClick(viewId: Int): Boolean {
        return ((R.id.iv_face == viewId || R.id.iv_photo == viewId || R.id.et_input == viewId || R.id.iv_send == viewId)
                && isMinorRestricted())
                .also {
                    if (it) {
                        ToastUtils.showToast(appContext, com.yy.im.R.string.tips_forbid_sendmsg_to_minor_new, 0)
                    }
                }
    }

    /**
     * Every touch action on the text field is consumed while the minor restriction holds, so the
     * field cannot take focus. The toast fires only on ACTION_UP, giving one toast per gesture.
     */
    override fun onInterceptTouch(viewId: Int, event: MotionEvent?): Boolean {
        if (R.id.et_input == viewId && isMinorRestricted()) {
            event?.run {
                if (action == MotionEvent.ACTION_UP) {
                    ToastUtils.showToast(appContext, com.yy.im.R.string.tips_forbid_sendmsg_to_minor_new, 0)
                }
            } ?: throw NullPointerException()
            return true
        }
        return false
    }

    /**
     * Null or empty text is ignored. Accepted text passes through
     * EmojiManager.getExtendExpressionString before sending, and the input is cleared only when
     * the text was sent.
     */
    override fun sendText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        // Target profile from the local cache. If there is no entry, avatar and nick are passed as
        // null.
        val userInfoBean = mvpContext.imUserInfoVM2.userInfoMap[targetUid]
        if (text.length <= maxTextLength) {
            mvpContext.imMsgVM.sendText(
                EmojiManager.getExtendExpressionString(text),
                targetUid,
                userInfoBean?.avatar,
                userInfoBean?.nick
            )
            inputLayout?.setInputText("")
        } else {
            ToastUtils.showToast(
                appContext,
                ResourceUtils.getString(R.string.chat_text_too_long_tips, maxTextLength),
                0
            )
        }
        // the prefilled text was sent as is, so the input state is reset
        if (pendingMode == 1 && text == pendingText) {
            inputLayout?.resetInputPanels()
            inputLayout?.showGamePanel()
            pendingText = ""
        }
    }

    fun onGameButtonClick() {
        mvpContext.hiidoReportVM.reportGameEnterClick()
        mvpContext.mGameVM.hideTipsView()
    }

    override fun onInputAction() {}

    /** Picks a photo from the gallery, uploads it and sends it as an image message. */
    override fun onPhotoClick() {
        // Keyboard and emoticon panel are closed before the system picker opens.
        inputLayout?.emoticonHandler?.hideSoftKeyboard()
        inputLayout?.emoticonHandler?.hideEmoticonView()
        mvpContext.hiidoReportVM.reportPhotoEntrance()
        serviceManager.getService(ICameraService::class.java)?.pickPhoto("FTImSelectImage", object : OnCameraCallbak {
            override fun onFinish(fileUrl: String?) {
                // A cancelled pick (null path) sends nothing.
                fileUrl ?: return
                // Filled by onImageReady through the closure. If upload success is reported
                // without onImageReady having run, 0×0 is sent.
                var width = 0
                var height = 0
                ImImageUploader().uploader(fileUrl, object : ImImageUploader.IImageUpload {
                    override fun onImageReady(id: String?, imageWidth: Int, imageHeight: Int) {
                        width = imageWidth
                        height = imageHeight
                    }

                    override fun onImageUploadSuccess(id: String?, serverUrl: String?) {
                        val userInfoBean = mvpContext.imUserInfoVM2.userInfoMap[targetUid]
                        // The local file path goes in first and the server URL in both the second
                        // and third positions.
                        mvpContext.imMsgVM.sendImage(fileUrl, serverUrl, serverUrl, targetUid, userInfoBean?.avatar,
                            userInfoBean?.nick ?: "", width, height, 0, "", 0)
                    }

                    // A failed upload is only logged. No message is sent and the user gets no
                    // feedback.
                    override fun onUploadFail(filePath: String?, errorCode: Int, exception: Exception?) {
                        MLog.info("ImInputVM", "photo upload failed, code: %d", errorCode)
                    }
                })
            }
        }, 5)
    }

    override fun onGameShow() {
        // The empty view is shown while the game panel is open, so a tap outside can collapse it.
        mvpContext.mEmptyViewVM.setViewVisible(true)
        mvpContext.mGameVM.hideTipsView()
    }

    override fun onGameHide() {
        // Hiding the game panel also hides the empty view and the public screen.
        mvpContext.mEmptyViewVM.setViewVisible(false)
        mvpContext.imPublicScreenVM.setShown(false)
    }

    override fun onInputFocused() {
        mvpContext.hiidoReportVM.reportFunctionEvent("dialog_box")
        //点击输入框，收起tips动画
        mvpContext.mGameVM.hideTipsView()
    }

    override fun beforeInputShow() {
        //展开键盘，收起tips动画
        mvpContext.mGameVM.hideTipsView()
    }

    override fun beforeEmoticonShow() {
        // Closes the game panel so it does not stay open together with the emoticon panel.
        inputLayout?.hideGamePanel()
    }

    /**
     * Nothing is sent when the set has no nanoGif, but the Tenor click report still fires with the
     * tiny GIF URL or an empty string.
     */
    override fun sendGif(gifSet: GifSet?) {
        gifSet ?: return
        val nanoGif = gifSet.nanoGif
        val tinyGif = gifSet.tinyGif
        val userInfoBean = mvpContext.imUserInfoVM2.userInfoMap[targetUid]
        nanoGif?.apply {
            // The third argument is the URL followed by the current time in milliseconds, so
            // repeated sends of the same GIF get different values. The tiny GIF URL, or an empty
            // string, fills the tenth position.
            mvpContext.imMsgVM.sendImage(
                "",
                url ?: "",
                url + System.currentTimeMillis(),
                targetUid,
                userInfoBean?.avatar,
                userInfoBean?.nick ?: "",
                width,
                height,
                gifSet.type,
                if (tinyGif != null) tinyGif.url else "",
                0,
                3
            )
        }
        mvpContext.hiidoReportVM.reportTenorEmotionClick(tinyGif?.url ?: "")
    }

    override fun sendCustomEmoji(entity: FavorItem) {
        // Custom favourites use image type 1. Hot emoji use 2.
        sendImageEmoji(entity.source, entity.url, entity.width, entity.height, 1)
    }

    /**
     * Shared by custom and hot emoji. The ninth argument is 1 only for Tenor-sourced items and 0
     * otherwise. The URL also fills the tenth argument, and the eleventh is fixed at 1. Example: a
     * hot emoji with source S_TENOR sends type 1 with imageType 2.
     */
    private fun sendImageEmoji(source: Int, url: String, width: Int, height: Int, imageType: Int) {
        val userInfoBean = mvpContext.imUserInfoVM2.userInfoMap[targetUid]
        mvpContext.imMsgVM.sendImage(
            "",
            url,
            url + System.currentTimeMillis(),
            targetUid,
            userInfoBean?.avatar,
            userInfoBean?.nick ?: "",
            width,
            height,
            if (source == Source.S_TENOR.value) 1 else 0,
            url,
            1,
            imageType
        )
    }

    override fun sendHotEmoji(hotEmojiItem: HotEmojiItem) {
        sendImageEmoji(
            hotEmojiItem.source,
            hotEmojiItem.url,
            hotEmojiItem.width,
            hotEmojiItem.height,
            2
        )
    }

    fun bindInputLayout(layout: InputLayout?) {
        inputLayout = layout
        inputLayout?.run {
            setKeyListener(this@ImInputVM)
            setActionCallback(this@ImInputVM)
            setPageSelectListener(this@ImInputVM)
            setGameTabListener(this@ImInputVM)
            emoticonHandler?.addEmoticonHandlerCallback(this@ImInputVM)
            // A tap on the empty area behind the panels collapses the emoticon panel, the keyboard
            // and the game panel together.
            mvpContext.mEmptyViewVM.addClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    inputLayout?.emoticonHandler?.hideEmoticonView()
                    inputLayout?.emoticonHandler?.hideSoftKeyboard()
                    inputLayout?.hideGamePanel()
                }
            })
        }
        mvpContext.addListener(object : RoomStateCallback {
            // Ignored during GIF search. A true show value records the state, closes the emoticon
            // view and moves input focus. False only updates the flag and the focus.
            override fun onResult(show: Boolean, h: Int) {
                if (isInputLocked()) {
                    return
                }
                emoticonShown = show
                if (show) {
                    inputLayout?.emoticonHandler?.hideEmoticonView()
                }
                inputLayout?.onInputFocusChanged(show)
            }
        })
        // Sets record mode right away so the bar reflects the voice state on binding.
        updateVoiceState()
    }

    /** My mic status in the voice room changed (0 closed, 1 open, 2 speaking, 3 silent). */
    fun updateMyVoiceStatus(status: Int) {
        updateVoiceState()
    }

    /**
     * Record mode simply follows isVoiceValid for the IM scene. It does nothing while no layout is
     * bound.
     */
    private fun updateVoiceState() {
        if (inputLayout == null) {
            return
        }
        if (serviceManager.getService(IVoiceChatService::class.java).isVoiceValid(VoiceScene.IM)) {
            inputLayout?.setRecordMode(true)
        } else {
            inputLayout?.setRecordMode(false)
        }
    }

    /**
     * Releases the shared interactive-emoji overlay, collapses the panels and detaches the action
     * callback, so the layout stops calling back into a destroyed model.
     */
    override fun onDestroy() {
        super.onDestroy()
        InteractiveEmojiViewManager.INSTANCE.release()
        inputLayout?.resetInputPanels()
        inputLayout?.setActionCallback(null)
    }

    fun setLayoutVisible(visible: Boolean) {
        inputLayout?.setRedPointVisible(visible)
    }

    override fun setGameMode(gameMode: Boolean) {
        mvpContext.mEmptyViewVM.setViewVisible(gameMode)
        mvpContext.imPublicScreenVM.setShown(false)
    }

    override fun onEmoticonPanelShow(emoticonView: View) {
        if (!emoticonShown) {
            mvpContext.mEmptyViewVM.setViewVisible(true)
        }
        mvpContext.imPublicScreenVM.setShown(false)
        // onInputAction has an empty body here.
        onInputAction()
        mvpContext.hiidoReportVM.reportFunctionEvent("emoji_ent")
        mvpContext.mRecordVM.adjustEmoticonMargin(emoticonView, true)
        mvpContext.mGameVM.hideTipsView()
    }

    override fun onEmoticonPanelHide(emoticonView: View) {
        mvpContext.mEmptyViewVM.setViewVisible(false)
        mvpContext.imPublicScreenVM.setShown(false)
        mvpContext.hiidoReportVM.reportFunctionEvent("emoji_ent")
        mvpContext.mRecordVM.adjustEmoticonMargin(emoticonView, false)
    }

    override fun isCustomEmojiEnabled(): Boolean {
        // Custom emoji are always enabled in this chat.
        return true
    }

    fun onRecordClick() {
        mvpContext.mRecordVM.showRecordView()
    }

    override fun createGameTab(context: Context?): StickerPanel? {
        return mvpContext.imBottomVM.createGameTab(context)
    }

    override fun createFacePage(context: Context?): View? {
        return mvpContext.imBottomVM.createFacePage(context)
    }

    /**
     * Closes every input panel and the empty view before handing over to the sticker page.
     */
    fun onStickerMoreClick() {
        inputLayout?.emoticonHandler?.hideSoftKeyboard()
        inputLayout?.emoticonHandler?.hideEmoticonView()
        inputLayout?.hideGamePanel()
        mvpContext.mEmptyViewVM.setViewVisible(false)
        mvpContext.imBottomVM.openStickerPage()
    }

    /**
     * 表情苞编辑
     */
    override fun openEmojiEditPage2() {
        MsgDispatcher.getInstance().sendMessage(CustomEmojiDef.OPEN_CUSTOM_EMOJI_EDIT_PAGE, 1)
        EmojiStatisReporter.reportFaceManageClick()
    }

    override fun fetchEmojiList(updateLocal: Boolean, callback: IFeatchEmojiListCallback?) {
        // A null callback skips the fetch entirely.
        callback ?: return
        serviceManager.getService(ICustomEmojiService::class.java).fetchAllEmoji(updateLocal, callback)
    }

    /**
     * Passes cameraCallback as it stands. If the first call had a null callback, null is passed
     * until a later call supplies one.
     */
    override fun openAlbum(callback: IEmojiListCallback?) {
        if (cameraCallback == null) {
            cameraCallback = if (callback != null) CameraEmojiCallback(callback) else null
        }
        ServiceManagerProxy.getServiceManager()?.run {
            getService(ICameraService::class.java)?.apply {
                chooseFromGallery("FTImSelectImage", 5, 1, cameraCallback)
            }
        }
    }

    override fun sendEmojiSelect(data: InteractiveEmojiData?) {
        data ?: return
        // The animation shows locally on the window layer before the message is sent.
        InteractiveEmojiViewManager.INSTANCE.showView(mvpContext.getWindowBaseLayer(), data)
        val userInfoBean = mvpContext.imUserInfoVM2.userInfoMap[targetUid]
        mvpContext.imMsgVM.sendEmoji(
            data.type,
            EmojiResourceResolver.getContentByEmojiData(data),
            targetUid,
            userInfoBean?.avatar,
            userInfoBean?.nick
        )
        // The content is resolved again from the same data, so the life-event dispatcher receives
        // the same content that was sent.
        mvpContext.lifeEventDispatcher.onSendMsgEvent(targetUid, EmojiResourceResolver.getContentByEmojiData(data))
        //日志上报
        mvpContext.hiidoReportVM.reportMessageType(10)
    }

    /**
     * Chain started by the album pick: upload the image, create a custom emoji from the server
     * URL, then refetch the full list with local update and deliver it through
     * EmojiListFetchCallback. It is a nested class, not an inner one, so it has no access to the
     * view model.
     */
    class CameraEmojiCallback(val callback: IEmojiListCallback) : OnCameraCallbak {
        override fun onFinish(fileUrl: String?) {
            // Captured by the upload listener below. They stay 0 unless onImageReady runs before
            // success.
            var width = 0
            var height = 0
            ImImageUploader().uploader(fileUrl, object : ImImageUploader.IImageUpload {
                override fun onImageReady(id: String?, imageWidth: Int, imageHeight: Int) {
                    width = imageWidth
                    height = imageHeight
                }

                override fun onImageUploadSuccess(id: String?, serverUrl: String?) {
                    MLog.info("CustomEmoji", " upload success,url:%" + serverUrl)
                    // A null server URL ends the chain silently.
                    serverUrl?.run {
                        createCustomEmoji(this, callback, width, height)
                    }
                }

                override fun onUploadFail(filePath: String?, errorCode: Int, exception: Exception?) {
                    MLog.info("CustomEmoji", " upload failed,errod cod:" + errorCode)
                    exception?.printStackTrace()
                }
            })
        }

        /**
         * Builds three parallel one-element lists: album source, the uploaded URL, and a size code
         * that EmoticonHelper derives from width and height.
         */
        private fun createCustomEmoji(url: String, callback: IEmojiListCallback, width: Int, height: Int) {
            val service = ServiceManagerProxy.getServiceManager()?.getService(ICustomEmojiService::class.java)
            val sourceList = ArrayList<Int>()
            sourceList.add(Source.S_ALBUM.value)
            val urlList = ArrayList<String>()
            urlList.add(url)
            val sizeList = ArrayList<Int>().also { it.add(EmoticonHelper.getEmojiSize(width, height)) }
            service?.createCustomEmojis(sourceList, urlList,
                sizeList, object : ICreateEmojiCallback {
                    override fun onError(code: Int, msg: String) {
                        // Errors are only logged. The caller's callback is never called on this
                        // path.
                        MLog.info("CustomEmoji", " createEmoji onError,code:$code msg:$msg")
                    }

                    override fun onSuccess(list: List<FavorItem>) {
                        MLog.info("CustomEmoji", " createEmoji success,list:$list")
                        // Only after a successful create does the list get refreshed.
                        fetchEmojiList(callback)
                    }
                })
        }

        private fun fetchEmojiList(callback: IEmojiListCallback) {
            ServiceManagerProxy.getServiceManager()?.getService(ICustomEmojiService::class.java)
                ?.fetchAllEmoji(true, EmojiListFetchCallback(callback))
        }
    }

    /**
     * Back press handling, in order of priority: close the emoticon panel, else close the game
     * panel, else let the game VM confirm cancelling an unsent invite. Returns true when the press
     * was consumed. The draft is saved only when it falls through and returns false.
     */
    fun handleBackPressed(): Boolean {
        if (inputLayout?.emoticonHandler?.isEmoticonViewVisible() == true) {
            inputLayout?.emoticonHandler?.hideEmoticonView()
            mvpContext.mEmptyViewVM.setViewVisible(false)
            mvpContext.imPublicScreenVM.setShown(false)
            return true
        } else if (inputLayout?.isGamePanelShown() == true) {
            inputLayout?.hideGamePanel()
            mvpContext.mGameVM.hideTipsView()
            mvpContext.imPublicScreenVM.setShown(false)
            return true
        } else {
            //判断是否选择了一个游戏，但是没发送
            val isCancelGameInvites = mvpContext.mGameVM.confirmCancelGameInvites()
            if (isCancelGameInvites) {
                return true
            }
        }
        saveDraft()
        return false
    }

    fun saveDraft() {
        // Unbound layout or null text saves nothing. Empty text is still saved as the draft.
        val text = inputLayout?.inputText ?: return
        // The draft key is built from the current user's uid and the target uid.
        val sid = Utils.getSessionId(AccountUtil.getUid(), targetUid)
        mvpContext.imPublicScreenVM.saveDraft(sid, text)
    }

    open fun initContext(context: IMContext) {
        // Prefill applies only when the bundle's page mode is 1 and its page text is non-empty.
        super.onInit(context)
        // 特定公屏消息弹出输入法
        if (context.msgBundle.pageMode == 1 && !FP.empty(context.msgBundle.pageText)) {
            autoEnterInput(context.msgBundle.pageMode, context.msgBundle.pageText)
        }
    }

    override fun onInit(context: IMvpContext) {
        // The context must be an IMContext. Any other type throws ClassCastException at the cast.
        initContext(context as IMContext)
    }

    /**
     * 切换面板
     */
    fun switchPanel(position: Int) {
        // Acts only when the layout's panelState is 0. Position 1 opens emoji, 2 the game panel
        // and 3 the keyboard, each with the empty view shown. Other positions, or a non-zero
        // state, do nothing.
        when (position) {
            1 -> {
                if (inputLayout?.panelState == 0) {
                    mvpContext.mEmptyViewVM.setViewVisible(true)
                    inputLayout?.showEmoticonPanelAndHideKeyboard()
                }
            }
            2 -> {
                if (inputLayout?.panelState == 0) {
                    mvpContext.mEmptyViewVM.setViewVisible(true)
                    inputLayout?.showGamePanel()
                }
            }
            3 -> {
                if (inputLayout?.panelState == 0) {
                    mvpContext.mEmptyViewVM.setViewVisible(true)
                    inputLayout?.showSoftKeyboard()
                }
            }
        }
    }

    fun showEmoticonPanel() {
        switchPanel(1)
    }

    private fun autoEnterInput(mode: Int, text: String) {
        pendingMode = mode
        pendingText = text
        // Stores the mode and text for every mode, but prefills and opens the keyboard only for
        // mode 1.
        if (mode == 1) {
            inputLayout?.setInputText(text)
            inputLayout?.showSoftKeyboard()
        }
    }

    fun isMinorRestricted(): Boolean {
        // A followed target is never restricted. Otherwise restriction needs an enabled home-plan
        // service and an age level of 10 or 0. A null age level, or a missing or disabled service,
        // means not restricted. The check runs on every intercepted click and touch.
        if (!serviceManager.getService(IRelationService::class.java).getRelationLocal(targetUid).isFollow()) {
            val homePlanService = ServiceManagerProxy.getServiceManager()?.getService(IHomePlanService::class.java)
            if (homePlanService != null && homePlanService.isHomePlanEnabled()) {
                val ageLevel = ServiceManagerProxy.getServiceManager()
                    ?.getService(IUserAgeLevelService::class.java)
                    ?.getAgeLevel(targetUid)
                if (ageLevel == 10 || ageLevel == 0) {
                    return true
                }
            }
        }
        return false
    }

    /*
    选择了一个游戏，但是没发送  取消发送
 */
    fun unselectGame(gid: String?) {
        inputLayout?.gameTab?.onGameStateChange(gid, false)
    }

    fun updateSelectedGame(info: GameInfo?) {
        inputLayout?.gameTab?.onGameSelected(info)
    }

    /**
    添加当前游戏
     */
    fun showBasicGameInfo(it: BasicGameInfo?) {
        inputLayout?.gameTab?.onBasicGameAdded(it)
    }

    fun onGameDownloadSucceed(info: GameInfo) {
        MLog.info("IMViewModel", "onDownloadSucceed mCurrSendGameInfo")
        // For multi-mode games, the tab update and the invite wait until sendMultiGameInvite calls
        // onReady. Single games are marked and invited at once.
        if (TeamModeHelper.isMultiMode(info)) {
            mvpContext.mGameVM.sendMultiGameInvite(info, object : GameDownloadCallback {
                override fun onReady() {
                    inputLayout?.gameTab?.onGameStateChange(info.gid, true)
                    inputLayout?.gameTab?.onGameSelected(info)
                    mvpContext.mGameVM.sendGameInvite(info)
                }
            })
        } else {
            inputLayout?.gameTab?.onGameStateChange(info.gid, true)
            inputLayout?.gameTab?.onGameSelected(info)
            mvpContext.mGameVM.sendGameInvite(info)
        }
    }

    override fun onGameClick(
        gameInfo: GameInfo?,
        location: Int,
        gameStyle: Int,
        contentType: Int,
        isSearchTabFrom: Boolean
    ) {
        // Order of checks: null game, then network, then the stored selection and deferred invite,
        // then the minimum version. Because the selection is stored before the version check, it
        // stays set when that check stops the flow.
        MLog.info("MessagePage", "sendGameInvite!")
        if (gameInfo == null) return
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.network_error), 0)
            return
        }
        mvpContext.mGameVM.setSelectedGameInfo(gameInfo)
        mvpContext.mGameVM.setDeferredInvite(gameInfo, true)
        if (!mvpContext.mGameVM.isMinSupportVersion(gameInfo.gid)) {
            return
        }
        // The rest runs on the main thread. A blacklisted target gets a toast and returns before
        // the download, invite and report.
        YYTaskExecutor.postToMainThread {
            val blackList =
                serviceManager.getService(IBlacklistService::class.java).blacklist
            if (!blackList.isEmpty() && blackList.contains(targetUid)) {
                SingleToastUtil.showToast(
                    appContext,
                    ResourceUtils.getString(R.string.im_add_black_tips)
                )
                return@postToMainThread
            }
            // A true download state sends the invite at once, multi or single. False only adds the
            // game to the tab, and the invite then waits for onGameDownloadSucceed.
            val downloadState = mvpContext.mGameVM.downloadGame(gameInfo)
            // The invite source is set on the game info before any invite is sent from this
            // branch.
            gameInfo.setImGameInviteSource(contentType)
            if (downloadState) {
                MLog.info("MessagePage", "onGameDownloadForSendInvite!")
                if (TeamModeHelper.isMultiMode(gameInfo)) {
                    mvpContext.mGameVM.sendMultiGameInvite(
                        gameInfo,
                        null
                    )
                } else {
                    inputLayout?.gameTab?.onGameStateChange(gameInfo.gid, true)
                    mvpContext.mGameVM.sendGameInvite(
                        gameInfo,
                        null
                    )
                }
            } else {
                inputLayout?.gameTab?.onGameAdded(gameInfo)
            }
            // Reported on both the download and no-download paths, but not when the target is
            // blacklisted.
            mvpContext.hiidoReportVM.reportGameContentClick(
                downloadState,
                gameInfo,
                gameStyle,
                location,
                contentType,
                isSearchTabFrom
            )
        }
    }
}
