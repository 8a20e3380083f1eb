/*
 * Runs the top bar of a one-to-one chat page and the two-person voice room shared with the chat
 * target. Lifecycle callbacks join the room on start and announce entering or leaving the page on
 * resume and pause; onDestroy leaves the room and sends the offline message. Mic changes arrive
 * through Kvo bindings, and speaking changes arrive through global notifications. Both feed
 * updateVoiceStatus, which keeps the last open/closed state of each side and pushes every code to
 * the title layout. The mic button and the leave flow (back, leave button, confirm dialog) both
 * act on the shared roomSlot, so a slot replaced by one path is what the other path sees.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.app.Activity
import android.content.DialogInterface
import android.os.Message
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.yy.appbase.AppbaseMsgDef
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.callback.IVoiceRoomExitCallback
import com.yy.appbase.data.UserInfoBean
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.permission.helper.IPermissionListener
import com.yy.appbase.permission.helper.PermissionHelper
import com.yy.appbase.service.model.RoomUserMicStatus
import com.yy.appbase.ui.dialog.OkCancelDialog
import com.yy.appbase.ui.dialog.OkCancelDialogListener
import com.yy.base.env.RuntimeContext
import com.yy.base.event.kvo.Kvo
import com.yy.base.event.kvo.KvoEventIntent
import com.yy.base.event.kvo.KvoMethodAnnotation
import com.yy.base.featurelog.FeatureLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SingleToastUtil
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.INotify
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.hiyo.im.ImDataFactory
import com.yy.hiyo.im.ImService
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.ImRecommendGameInfoManager
import com.yy.hiyo.voice.base.bean.UserSpeakStatus
import com.yy.hiyo.voice.base.channelvoice.IKtvLiveServiceExtend
import com.yy.hiyo.voice.base.roomvoice.AbsVoiceRoom
import com.yy.hiyo.voice.base.roomvoice.IRoomManagerService
import com.yy.hiyo.voice.base.roomvoice.RoomSlot
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.SingleUserIMTitleLayout
import com.yy.im.msg.ImNotificationDef

class ImTopBarVM : IMViewModel(), INotify {

    /**
     * Set to the current time in ms when my mic opens, and reset to 0 after each report. A value
     * of 0 means no open period is waiting to be reported.
     */
    private var micOnTime = 0L// 麦克风按下的时间戳
    /**
     * 1 or 0. It is only assigned in bindRoom, as a snapshot of my mic state, and onDestroy
     * reports it.
     */
    private var myMicOpen: Int = 1 // 本地麦克风状态,开或关
    private var titleLayout: SingleUserIMTitleLayout? = null
    /**
     * This field and targetVoiceStatus hold only 0 (mic closed) or 1 (mic open). The speaking
     * codes 2 and 3 reach the UI but are never stored here.
     */
    private var myVoiceStatus = 0
    private var targetVoiceStatus = 0
    /**
     * Last 0/1 status of the target seen by showMicToast. A close toast needs this to be 1 first,
     * so a target who was never seen open gets no close tip.
     */
    private var pendingStatus = 0
    /**
     * Stays null until joinRoomIfNeeded or toggleMic joins a room. It is replaced on each join.
     */
    private var roomSlot: RoomSlot<AbsVoiceRoom>? = null

    /**
     * These registrations are paired with the unregister calls at the end of onDestroy.
     */
    init {
        val n = NotificationCenter.getGlobalInstance()
        n.register(NotificationDef.N_LOGIN_LOGIN_OUT, this)
        n.register(NotificationIdDef.SPEAK_VOLUME_INDICATION, this)
    }

    /**
     * The online message is built and sent off the main thread with the flag false. onDestroy
     * sends the same message with true.
     */
    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        // 发im online消息
        YYTaskExecutor.execute {
            val param = ImDataFactory.sendImOnlineMsg(targetUid, false)
            serviceManager.getService(ImService::class.java).sendService.sendOldIMHttpMsg(
                param,
                null
            )
        }
    }

    /**
     * Only SPEAK_VOLUME_INDICATION carrying a UserSpeakStatus payload is acted on. Every other id
     * falls through, including the login-out id registered in init.
     */
    override fun notify(notification: Notification?) {
        if (notification == null) {
            return
        }
        if (notification.id == NotificationIdDef.SPEAK_VOLUME_INDICATION) {
            if (notification.extObj is UserSpeakStatus) {
                val status = notification.extObj as UserSpeakStatus
                onSpeakVolume(status.uid, status.status)
            }
        }
    }

    /**
     * Unlike reportMicTime, this reports even when micOnTime is already 0.
     */
    fun clearTargetSession() {
        mvpContext.hiidoReportVM.reportCancelVoice(micOnTime)
        micOnTime = 0L
        ImRecommendGameInfoManager.clearImTargetUidRecommendGameData()
    }

    /**
     * Only when the slot holds a room, the mic state is reported, then the Kvo bindings are
     * removed, and only then does the service leave the room. The offline message and the
     * unregistering happen either way.
     */
    override fun onDestroy() {
        super.onDestroy()
        roomSlot?.let { slot ->
            if (slot.room != null) {
                mvpContext.hiidoReportVM.reportMicState(slot, myMicOpen)
                unbindRoom(slot)
                serviceManager.getService(IRoomManagerService::class.java).leaveRoom(slot, 7)
            }
        }
        YYTaskExecutor.execute {
            // 发im offline msg
            val param = ImDataFactory.sendImOnlineMsg(targetUid, true)
            serviceManager.getService(ImService::class.java).sendService.sendOldIMHttpMsg(
                param,
                null
            )
        }
        val n = NotificationCenter.getGlobalInstance()
        n.unregister(NotificationDef.N_LOGIN_LOGIN_OUT, this)
        n.unregister(NotificationIdDef.SPEAK_VOLUME_INDICATION, this)
    }

    /**
     * onResume marks this uid as the current chat and tells other pages about it. onPause clears
     * currChatUid back to 0 and sends the matching exit notification.
     */
    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // 发消息，告诉其他微页面自己进入前台
        NotificationCenter.getGlobalInstance()
            .notify(Notification.obtain(ImNotificationDef.IM_ENTER_CHAT_PAGE, targetUid))
        serviceManager.getService(ImService::class.java).currChatUid = targetUid
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Runs on every ON_START, so each return to the foreground goes through joinRoomIfNeeded
        // and bindRoom again.
        joinRoomIfNeeded()
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // 统计麦克风开的时间戳
        reportMicTime()
        // 退出时取消1v1映射关系
        serviceManager.getService(ImService::class.java).currChatUid = 0L
        NotificationCenter.getGlobalInstance()
            .notify(Notification.obtain(ImNotificationDef.IM_EXIT_CHAT_PAGE, targetUid))
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLeaveRoom() {
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onWindowDestroy() {
    }

    /**
     * Reports only while an open period is pending, so pausing with the mic closed sends nothing.
     */
    private fun reportMicTime() {
        if (micOnTime != 0L) {
            mvpContext.hiidoReportVM.reportCancelVoice(micOnTime)
            micOnTime = 0L
        }
    }

    // 音量回调：0 表示没有说话，其余表示正在说话
    private fun onSpeakVolume(uid: Long, status: Int) {
        // Maps volume to the speaking codes: 0 becomes 3 (not speaking), and any other value, for
        // example 5, becomes 2 (speaking).
        updateVoiceStatus(uid, if (status == 0) 3 else 2)
    }

    /**
     * Returns false when there is no slot or room, or when the other side's uid is still 0. Only
     * both mics open gives true, and that makes handleLeave show the confirm dialog.
     */
    private fun isBothMicOpen(): Boolean {
        roomSlot?.room?.let {
            if (it.otherStatus.uid != 0L && it.myStatus.isMicOpen && it.otherStatus.isMicOpen) {
                return true
            }
        }
        return false
    }

    /**
     * Mic is changed only when it is currently open. The game view model is told regardless of the
     * room, but only when a target uid is set.
     */
    fun closeMic() {
        if (roomSlot?.room?.mMyStatus?.isMicOpen() == true) {
            roomSlot?.room?.changeMicStatus(false)
        }
        if (0L != targetUid) {
            mvpContext.mGameVM.onMicClosed()
            mvpContext.mGameVM.updateMicState()
        }
    }

    /**
     * A null slot or room is a no-op. The binding strings must match the names of the annotated
     * methods below, so renaming either method silently stops its updates.
     */
    private fun bindRoom(slot: RoomSlot<AbsVoiceRoom>?) {
        if (slot?.room != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug("IMViewModel", "roomDataBinding")
            }
            // 只关心我自己
            myMicOpen = if (slot.room?.mMyStatus?.isMicOpen() == true) 1 else 0
            Kvo.addKvoBinding(
                slot.room.mMyStatus,
                this,
                "onMyMicStatusChange"
            )
            Kvo.addKvoBinding(
                slot.room.mOtherStatus,
                this,
                "onOtherMicStatusChange"
            )
            // Seeds a default speaking entry for both users before any volume callback arrives.
            ensureSpeakStatus(AccountUtil.getUid(), "onMySpeakStatusChange")
            ensureSpeakStatus(targetUid, "onOtherSpeakStatusChange")
        }
    }

    /**
     * Removes the same two bindings by the same method names bindRoom used. A null status is only
     * logged, because there is nothing to unbind from it.
     */
    private fun unbindRoom(slot: RoomSlot<AbsVoiceRoom>) {
        if (slot.room != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug("IMViewModel", "roomDataBinding")
            }
            if (slot.room.mMyStatus != null) {
                Kvo.removeKvoBinding(
                    slot.room.mMyStatus,
                    this,
                    "onMyMicStatusChange"
                )
            } else {
                MLog.info("IMViewModel", "获取我自己的状态为空")
            }
            if (slot.room.mOtherStatus != null) {
                Kvo.removeKvoBinding(
                    slot.room.mOtherStatus,
                    this,
                    "onOtherMicStatusChange"
                )
            } else {
                MLog.info("IMViewModel", "获取别人的状态为空")
            }
            loadSpeakStatus(AccountUtil.getUid())
            loadSpeakStatus(targetUid)
        }
    }

    private fun loadSpeakStatus(uid: Long) {
        val status =
            serviceManager.getService(IRoomManagerService::class.java).speaks[uid]
    }

    // 没有说话状态时补一个默认状态
    private fun ensureSpeakStatus(uid: Long, methodName: String) {
        if (serviceManager.getService(IRoomManagerService::class.java).speaks[uid] == null) {
            val status = UserSpeakStatus(uid, 0)
            serviceManager.getService(IRoomManagerService::class.java).speaks[uid] = status
        }
    }

    /**
     * Skipped entirely while the user is in a multi-person room. Otherwise the room key is the
     * session id built from my uid and the target uid, and bindRoom tolerates a null slot from the
     * safe call.
     */
    private fun joinRoomIfNeeded() {
        val isInMultiRoom =
            serviceManager.getService(IKtvLiveServiceExtend::class.java).isInMultiRoom
        if (!isInMultiRoom) {
            val roomService =
                serviceManager.getService(
                    IRoomManagerService::class.java
                )
            roomSlot = roomService?.joinRoom(Utils.getSessionId(AccountUtil.getUid(), targetUid), 3, null)
            bindRoom(roomSlot)
        }
    }

    /**
     * A null layout is ignored and the previous one is kept. The click listeners below route
     * title-bar actions into the other view models of the same context.
     */
    fun bindTitleLayout(layout: SingleUserIMTitleLayout?) {
        layout ?: return
        this.titleLayout = layout
        layout.bindBackClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The input view model handles back first. The game view model may then consume
                // it, and only an unconsumed back runs the leave flow.
                mvpContext.imInputVM.handleBackPressed()
                if (!mvpContext.mGameVM.onBackPressed()) {
                    onLeaveClick()
                }
            }
        })
        layout.bindAvatarClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mvpContext.imClickEventVM.onUserStatusChanged(targetUid, 7)
            }
        })
        layout.bindNameClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mvpContext.imClickEventVM.onUserStatusChanged(targetUid, 7)
            }
        })
        layout.bindAudioClickListener(object : SingleUserIMTitleLayout.AudioButtonOnClickListener {
            override fun onClick(view: View, turnOnMic: Boolean) {
                onMicButtonClick(view, turnOnMic)
            }
        })
    }

    /**
     * Public entry for every voice status: 0/1 for the mic, 2/3 for speaking.
     */
    fun updateVoiceStatus(uid: Long, status: Int) {
        if (RuntimeContext.sIsDebuggable) {
            FeatureLog.i(
                "FTVoice",
                "onUpdateVoiceStatus  status = $status  uid = $uid"
            )
        }
        applyVoiceStatus(uid, status)
    }

    /**
     * A status for my uid updates both the title and the input bar. A status for the target
     * updates only the title. Any other uid is ignored. For example, a target status of 2 changes
     * the title, but targetVoiceStatus keeps its last 0 or 1.
     */
    private fun applyVoiceStatus(uid: Long, status: Int) {
        if (RuntimeContext.sIsDebuggable) {
            MLog.info(
                "IMViewModel",
                "onUpdateVoiceStatusInner:is_me=" + (AccountUtil.getUid() == uid) + " status:" + status
            )
        }

        val meUid = AccountUtil.getUid()
        if (RuntimeContext.sIsDebuggable) {
            FeatureLog.i(
                "FTVoice",
                "onUpdateVoiceStatusInner status = $status  uid = $uid  AccountUtil.getUid() = $meUid  mTargetUid = $targetUid"
            )
        }
        if (meUid == uid) {
            if (status == 0 || status == 1) {
                myVoiceStatus = status
            }
            if (RuntimeContext.sIsDebuggable) {
                FeatureLog.i(
                    "FTVoice",
                    "onUpdateVoiceStatusInner updateMyVoiceStatus status = $status"
                )
            }
            titleLayout?.updateMyVoiceStatus(status)
            mvpContext.imInputVM.updateMyVoiceStatus(status)
        } else if (targetUid == uid) {
            if (RuntimeContext.sIsDebuggable) {
                FeatureLog.i(
                    "FTVoice",
                    "onUpdateVoiceStatusInner updateTargetVoiceStatus status = $status"
                )
            }
            titleLayout?.updateTargetVoiceStatus(status)
            if (status == 0 || status == 1) {
                targetVoiceStatus = status
            }
        }
    }

    @Suppress("UNUSED")
    @KvoMethodAnnotation(
        name = "micOpen",
        sourceClass = RoomUserMicStatus::class,
        thread = 1
    )
    /**
     * A null event or a null or non-Boolean new value returns early. The same 0/1 code goes to the
     * UI update and then to the toast check for the target.
     */
    fun onOtherMicStatusChange(event: KvoEventIntent?) {
        val status = event?.newValue() as Boolean? ?: return
        updateVoiceStatus(
            targetUid,
            if (status) 1 else 0
        )
        showMicToast(
            targetUid,
            if (status) 1 else 0
        )
    }

    @Suppress("UNUSED")
    @KvoMethodAnnotation(
        name = "micOpen",
        sourceClass = RoomUserMicStatus::class,
        thread = 1
    )
    /**
     * Opening stamps micOnTime. Closing reports the open period and resets it, so each open/close
     * pair is reported once. The bottom bar gets the raw Boolean.
     */
    fun onMyMicStatusChange(event: KvoEventIntent?) {
        val status = event?.newValue() as Boolean? ?: return
        if (status) {
            // 开启麦克风的时间戳
            micOnTime = System.currentTimeMillis()
        } else {
            mvpContext.hiidoReportVM.reportCancelVoice(micOnTime)
            micOnTime = 0L
        }
        updateVoiceStatus(
            AccountUtil.getUid(),
            if (status) 1 else 0
        )
        mvpContext.imBottomVM.updateMicStatus(status)
    }

    /**
     * The parameter shadows the property, so this.targetUid means the chat target. The check runs
     * on the main thread and does nothing once no title layout is bound. Example with my mic open:
     * the target goes to 1, so the open tip shows and pending becomes 1. The target then goes to
     * 0, so the close tip shows and pending becomes 0. A second 0 shows nothing.
     */
    fun showMicToast(targetUid: Long, status: Int) {
        YYTaskExecutor.postToMainThread {
            if (titleLayout == null) return@postToMainThread
            if (AccountUtil.getUid() == targetUid) {
                if (targetVoiceStatus == 1 && status == 1) {
                    SingleToastUtil.showToast(appContext, ResourceUtils.getString(R.string.im_mic_target_open_tip))
                }
            } else if (this.targetUid == targetUid) {
                // Tips need the target's user info to be loaded. pendingStatus below is still
                // updated without it.
                if (mvpContext.imUserInfoVM2.userInfoMap[this.targetUid] != null) {
                    // 结合voiceStatus 和 pendingStatus 去做对应的状态改变提示，防止错误提示
                    if (myVoiceStatus == 1 && pendingStatus == 1 && status == 0) {
                        SingleToastUtil.showToast(appContext, ResourceUtils.getString(R.string.im_mic_target_close_tip))
                    } else if (myVoiceStatus == 1 && status == 1) {
                        SingleToastUtil.showToast(appContext, ResourceUtils.getString(R.string.im_mic_target_open_tip))
                    }
                }

                if (status == 1 || status == 0) {
                    pendingStatus = status
                }
            }
        }
    }

    /**
     * Inside a multi-person room, an exit message is sent first (old or new room type), and the
     * mic is toggled only if the exit callback reports success. toggleMic then receives true, so
     * it takes the join-a-new-room path.
     */
    fun onMicButtonClick(view: View?, turnOnMic: Boolean) {
        // unused 音频按钮的样式改变
        // turnOnMic 麦克风的打开状态
        MLog.info("IMViewModel", "onMicButtonClick turnOn:%b", turnOnMic)
        val isInMultiRoom =
            serviceManager.getService(IKtvLiveServiceExtend::class.java).isInMultiRoom
        if (isInMultiRoom) {
            val message = Message.obtain()
            message.what = if (RuntimeContext.useOldRoom()) {
                BaseMsgDef.EXIT_ROOM
            } else {
                AppbaseMsgDef.ChannelMsgDef.EXIT_CHANNEL
            }
            message.obj = object : IVoiceRoomExitCallback {
                override fun onExit(result: Boolean) {
                    if (result) {
                        toggleMic(isInMultiRoom)
                    }
                }
            }
            MsgDispatcher.getInstance().sendMessage(message)
        } else {
            toggleMic(isInMultiRoom)
        }
    }

    /**
     * The existing-room branch applies only outside a multi room and with a live room. Opening
     * asks for record-audio permission. Closing reports the open period and flips the mic straight
     * away.
     */
    private fun toggleMic(isInMultiRoom: Boolean) {
        val slot = roomSlot
        if (!isInMultiRoom && slot != null && slot.room != null) {
            if (!slot.room.mMyStatus.isMicOpen) {
                PermissionHelper.requestRecordAudioPermission(
                    appContext as Activity,
                    object : IPermissionListener {
                        override fun onPermissionGranted(permission: Array<String>) {
                            // roomSlot and the mic may change while the permission prompt is open,
                            // so both are checked again before opening.
                            if (roomSlot != null && roomSlot!!.room != null &&
                                !roomSlot!!.room.mMyStatus.isMicOpen
                            ) {
                                roomSlot!!.room.changeMicStatus(
                                    !roomSlot!!.room.mMyStatus.isMicOpen
                                )
                            }
                        }

                        override fun onPermissionDenied(permission: Array<String>) {
                        }
                    }
                )
            } else {
                mvpContext.hiidoReportVM.reportCancelVoice(micOnTime)
                micOnTime = 0L
                slot.room.changeMicStatus(!slot.room.mMyStatus.isMicOpen)
            }
            return
        }
        // With no usable room, or after leaving a multi room, a new room is joined and bound. The
        // mic is then opened on grant, and a denial leaves it closed.
        roomSlot = serviceManager.getService(IRoomManagerService::class.java)
            .joinRoom(Utils.getSessionId(AccountUtil.getUid(), targetUid), 3, null)
        bindRoom(roomSlot)
        PermissionHelper.requestRecordAudioPermission(
            appContext as Activity,
            object : IPermissionListener {
                override fun onPermissionGranted(permission: Array<String>) {
                    if (roomSlot != null && roomSlot!!.room != null) {
                        roomSlot!!.room.changeMicStatus(true)
                    }
                }

                override fun onPermissionDenied(permission: Array<String>) {
                }
            }
        )
    }

    /**
     * The dialog's positive button means stay and its negative button means leave. Dismissing the
     * dialog with back also counts as leaving.
     */
    private fun showLeaveDialog() {
        //  两个都开麦的情况下，弹框提示
        val dialog =
            OkCancelDialog(
                ResourceUtils.getString(R.string.leave_im_room_tips),
                ResourceUtils.getString(R.string.stay_im_room),
                ResourceUtils.getString(R.string.leave_im_room),
                true,
                false,
                object : OkCancelDialogListener {
                    override fun onOk() { //  取消离开
                        mvpContext.dialogLinkManager.dismissDialog()
                    }

                    override fun onCancel() { //  确认离开
                        mvpContext.dialogLinkManager.dismissDialog()
                        leaveRoomByBack()
                    }
                }
            )
        dialog.setCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                mvpContext.dialogLinkManager.dismissDialog()
                leaveRoomByBack()
            }
        })
        mvpContext.dialogLinkManager.showDialog(dialog)
    }

    /**
     * The leave callback always runs. The return message is sent only when the bundle flag is set,
     * and clearing the flag keeps it to once.
     */
    private fun returnToWemeet() {
        // 独立离开房间的处理
        mvpContext.callback.onLeave()
        // 场景控制
        if (mvpContext.msgBundle.returnToWemeet) {
            // 切换到主页面，返回单设计
            MsgDispatcher.getInstance().sendMessage(
                Message.obtain().apply {
                    what = BaseMsgDef.MSG_IM_RETURN_TO_WEMMEET
                    obj = "pop_ups"
                }
            )
            mvpContext.msgBundle.returnToWemeet = false
        }
    }

    fun setTargetUserInfo(mTargetUserInfo: UserInfoBean) {
        titleLayout?.setTargetUserInfo(mTargetUserInfo)
    }

    fun setAnchorHeadFrame(headFrameUrl: String?) {
        titleLayout?.setTargetHeadFrame(headFrameUrl)
    }

    fun setTitleText(text: String?) {
        // A null title is ignored, so the current text stays.
        text ?: return
        titleLayout?.setTitle(text)
    }

    /**
     * Unlike onBackPressed, this also triggers imClickEventVM.onShow before the shared leave flow.
     */
    fun onLeaveClick() {
        mvpContext.imClickEventVM.onShow()
        handleLeave()
    }

    fun onBackPressed() { // 退出当前页面
        handleLeave()
    }

    /**
     * Leaving asks for confirmation only while both mics are open. Otherwise it goes straight to
     * leaveRoomByBack.
     */
    private fun handleLeave() {
        if (isBothMicOpen()) {
            showLeaveDialog()
        } else {
            leaveRoomByBack()
        }
    }

    /**
     * Does not leave the voice room itself. In this class that happens only in onDestroy.
     */
    private fun leaveRoomByBack() { // 物理返回按键一致性处理
        MLog.info("IMViewModel", "leaveRoomByBack")
        returnToWemeet()
    }
}
