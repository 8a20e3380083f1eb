/*
 * Holds the shared state of one IM chat page: the attached MessageWindow, the page arguments, a
 * keyboard watcher and the view models the page uses. attachWindow stores the window and registers
 * a single keyboard listener that passes each keyboard show or hide, with its height, to every
 * RoomStateCallback added through addListener. Each view model is built on first access through
 * getViewModel, except ImClickEventVM, which is constructed directly with this context. onDestroy
 * drops the listeners, the window and the keyboard listener before the base teardown, so the
 * window-derived getters return null afterwards.
 */
package com.yy.im.chatim

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.core.DefaultController
import com.yy.appbase.util.KeyboardHelper
import com.yy.base.env.RuntimeContext
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.mvp.base.PageMvpContext
import com.yy.im.chatim.data.ImPageArgs
import com.yy.im.chatim.ui.ChatViewCallback
import com.yy.im.chatim.ui.MessageWindow
import com.yy.im.module.room.lifecycle.ImLifeEventBroadcaster
import com.yy.im.module.room.refactor.ImClickEventVM
import com.yy.im.module.room.refactor.callback.RoomStateCallback
import com.yy.im.module.room.refactor.game.IMGameVM
import com.yy.im.module.room.refactor.viewmodel.CanGoOtherPageVM
import com.yy.im.module.room.refactor.viewmodel.EmptyViewVM
import com.yy.im.module.room.refactor.viewmodel.FriendShipVM
import com.yy.im.module.room.refactor.viewmodel.HiidoReportVM
import com.yy.im.module.room.refactor.viewmodel.IMPostVM
import com.yy.im.module.room.refactor.viewmodel.ImBottomVM
import com.yy.im.module.room.refactor.viewmodel.ImGuideVM
import com.yy.im.module.room.refactor.viewmodel.ImInputVM
import com.yy.im.module.room.refactor.viewmodel.ImMsgVM
import com.yy.im.module.room.refactor.viewmodel.ImOutOfLineVM
import com.yy.im.module.room.refactor.viewmodel.ImPublicScreenVM
import com.yy.im.module.room.refactor.viewmodel.ImPushVM
import com.yy.im.module.room.refactor.viewmodel.ImSubscribeVM
import com.yy.im.module.room.refactor.viewmodel.ImTopBarVM
import com.yy.im.module.room.refactor.viewmodel.ImUserInfoVM
import com.yy.im.module.room.refactor.viewmodel.InChatRoomVM
import com.yy.im.module.room.refactor.viewmodel.RecordVM
import com.yy.im.module.room.refactor.viewmodel.WemeetVM

class IMContext(val controller: DefaultController, val callback: ChatViewCallback, val lifeEventDispatcher: ImLifeEventBroadcaster, val dialogLinkManager: DialogLinkManager) : PageMvpContext(controller.activity, "IM") {

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var msgBundle: ImPageArgs

    val listeners: MutableList<RoomStateCallback> = mutableListOf()

    private var keyboardShowListener: KeyboardHelper.OnKeyboardShowListener? = null

    /**
     * Passes the current window and listener; after onDestroy both are null, and before
     * attachWindow the listener is still null.
     */
    fun unwatchKeyboard() {
        KeyboardHelper.unwatchKeyboardStatus(window, keyboardShowListener)
    }

    var window: MessageWindow? = null
        private set


    fun getWindowBaseLayer(): ViewGroup? {
        return window?.baseLayer
    }

    fun getControllerEnvironment(): Environment? {
        return controller.environment
    }

    /**
     * Null until attachWindow runs and again after onDestroy, like the other window-derived
     * getters.
     */
    val windowType: Int?
        get() = window?.windowType

    fun getWindowMotionEvent(): MotionEvent? {
        return window?.lastTouchEvent
    }

    fun addListener(listener: RoomStateCallback) {
        listeners.add(listener)
    }

    /**
     * A second call swaps the window but reuses the first listener, which is still bound to the
     * view it was created with.
     */
    fun attachWindow(window: MessageWindow) {
        this.window = window
        KeyboardHelper.watchKeyboardStatus(window, getOrCreateKeyboardListener(window))
    }

    /**
     * Clears the listeners first so a late keyboard event reaching the old listener notifies
     * nobody, then nulls the window before the base teardown runs.
     */
    override fun onDestroy() {
        listeners.clear()
        window = null
        keyboardShowListener = null
        super.onDestroy()
    }

    /**
     * Creates the listener only once; the view argument matters only on that first call, so every
     * later call returns the same instance.
     */
    private fun getOrCreateKeyboardListener(view: View): KeyboardHelper.OnKeyboardShowListener {
        if (keyboardShowListener == null) {
            keyboardShowListener = object : KeyboardHelper.OnKeyboardShowListener(view) {
                override fun onShow(isShowing: Boolean, keyboardHeight: Int) {
                    // Reads the list at event time, so callbacks added after attachWindow still
                    // get later events, in the order they were added.
                    listeners.forEach {
                        it.onResult(isShowing, keyboardHeight)
                    }
                }
            }
        }
        return keyboardShowListener!!
    }


    /**
     * Built with a direct constructor call instead of getViewModel, unlike every other view model
     * below.
     */
    private val imClickEventVmLazy = lazy { ImClickEventVM(this) }
    /**
     * Kotlin's default lazy is synchronized, so getViewModel runs at most once per property, on
     * first read of the delegated val below.
     */
    private val friendShipVmLazy = lazy { getViewModel(FriendShipVM::class.java) }
    private val gameVmLazy = lazy { getViewModel(IMGameVM::class.java) }
    private val canGoOtherPageVmLazy = lazy { getViewModel(CanGoOtherPageVM::class.java) }
    private val imGuideVmLazy = lazy { getViewModel(ImGuideVM::class.java) }
    private val imOutOfLineVmLazy = lazy { getViewModel(ImOutOfLineVM::class.java) }
    private val hiidoReportVmLazy = lazy { getViewModel(HiidoReportVM::class.java) }
    private val imTopBarVmLazy = lazy { getViewModel(ImTopBarVM::class.java) }
    private val imBottomVmLazy = lazy { getViewModel(ImBottomVM::class.java) }
    private val imInputVmLazy = lazy { getViewModel(ImInputVM::class.java) }
    private val imPublicScreenVmLazy = lazy { getViewModel(ImPublicScreenVM::class.java) }
    private val inChatRoomVmLazy = lazy { getViewModel(InChatRoomVM::class.java) }
    private val imUserInfoVmLazy = lazy { getViewModel(ImUserInfoVM::class.java) }
    private val imSubscribeVmLazy = lazy { getViewModel(ImSubscribeVM::class.java) }
    private val emptyViewVmLazy = lazy { getViewModel(EmptyViewVM::class.java) }
    private val recordVmLazy = lazy { getViewModel(RecordVM::class.java) }
    private val imMsgVmLazy = lazy { getViewModel(ImMsgVM::class.java) }
    private val pushVmLazy = lazy { getViewModel(ImPushVM::class.java) }
    private val wemeetVmLazy = lazy { getViewModel(WemeetVM::class.java) }

    // Not available in the party SDK; otherwise created on first access.
    var postVM: IMPostVM? = null
        get() {
            // Checked on every read, so in the party SDK the getter returns null and never creates
            // or caches a view model.
            if (RuntimeContext.isHagoPartySdk()) return null
            // Caches the result in the backing field, so later reads skip getViewModel.
            if (field == null) field = getViewModel(IMPostVM::class.java)
            return field
        }
        private set

    /**
     * Each delegated val reads its lazy holder above; the first read does the creation, and later
     * reads return the same instance.
     */
    val imClickEventVM: ImClickEventVM by imClickEventVmLazy
    val friendShipVM: FriendShipVM by friendShipVmLazy
    val mGameVM: IMGameVM by gameVmLazy
    val canGoOtherPageVM: CanGoOtherPageVM by canGoOtherPageVmLazy
    val imGuideVM: ImGuideVM by imGuideVmLazy
    val imOutOfLineVM: ImOutOfLineVM by imOutOfLineVmLazy
    val hiidoReportVM: HiidoReportVM by hiidoReportVmLazy
    val imTopBarVM: ImTopBarVM by imTopBarVmLazy
    val imBottomVM: ImBottomVM by imBottomVmLazy
    val imInputVM: ImInputVM by imInputVmLazy
    val imPublicScreenVM: ImPublicScreenVM by imPublicScreenVmLazy
    val inChatRoomVM: InChatRoomVM by inChatRoomVmLazy
    val imUserInfoVM2: ImUserInfoVM by imUserInfoVmLazy
    val imSubscribeVM: ImSubscribeVM by imSubscribeVmLazy
    val mEmptyViewVM: EmptyViewVM by emptyViewVmLazy
    val mRecordVM: RecordVM by recordVmLazy
    val imMsgVM: ImMsgVM by imMsgVmLazy
    val pushVM: ImPushVM by pushVmLazy
    val wemeetVM: WemeetVM by wemeetVmLazy

}
