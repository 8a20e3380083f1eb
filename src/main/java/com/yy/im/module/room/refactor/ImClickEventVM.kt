/*
 * Turns list callbacks from the IM chat screen into actions. Most overrides forward straight to a
 * view model reached through IMContext, while clicks on photos, game cards, invites, posts and
 * avatars become Message objects for MsgDispatcher, URI strings for IYYUriService or calls on
 * other services. A long press or an emoji click builds an IMessagePopMenu config, stores the menu
 * in popupWindow and places it over the last window touch; the menu callbacks lead to the delete,
 * report, copy, save-emoji and revoke flows. Delete and report ask for confirmation through
 * dialogs on imContext.dialogLinkManager before acting. Text reports collect earlier messages from
 * imPublicScreenVM.messages for SendImgTextTask on YYTaskExecutor, while audio reports wait for a
 * reply Messenger on the main looper.
 */
package com.yy.im.module.room.refactor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.yy.appbase.AppbaseMsgDef
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.ViewDimension
import com.yy.appbase.envsetting.uriprovider.UriProvider
import com.yy.appbase.extensions.orZero
import com.yy.appbase.kvo.HeadFrameType
import com.yy.appbase.service.ICheckEmojiCallback
import com.yy.appbase.service.ICustomEmojiService
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.dialog.AppealDialog
import com.yy.appbase.ui.dialog.OkCancelDialog
import com.yy.appbase.ui.dialog.OkCancelDialogListener
import com.yy.appbase.ui.dialog.PunishToastDialog
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.appbase.unifyconfig.config.AConfigData
import com.yy.appbase.unifyconfig.config.CommonConfig
import com.yy.appbase.util.RepeatClickUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.StringUtils
import com.yy.base.utils.SystemUtils
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.framework.core.ReportMsgDef
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.amongus.base.AmongUsUtil
import com.yy.hiyo.amongus.base.IAmongUsService
import com.yy.hiyo.amongus.base.ITeamUpRoomSimpleCallback
import com.yy.hiyo.camera.base.ImageOpenLargeHelper
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.bean.GameContextDef
import com.yy.hiyo.game.service.bean.GameSelectContext
import com.yy.hiyo.im.IMDialogUtil
import com.yy.hiyo.im.ImService
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.hiyo.im.base.data.ImMsgScreenData
import com.yy.hiyo.im.base.data.ListDataState
import com.yy.hiyo.im.view.IMMessagePopMenu
import com.yy.hiyo.im.view.IMessagePopMenu
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.model.ChatMessageItem
import com.yy.im.model.SearchFriend
import com.yy.im.module.room.refactor.viewmodel.ImBottomVM
import com.yy.im.module.room.utils.EmojiStatisReporter
import com.yy.im.module.room.utils.NoSocialGuideHandler
import net.ihago.im.srv.emoji.ECode
import org.json.JSONException
import org.json.JSONObject

/**
 * @Desc messagelist的监听事件
 *
 */
class ImClickEventVM(mvpContext: IMContext) : RoomMessageListener() {

    /**
     * Every other view model (messages, game, reports, input, public screen) is reached through
     * this hub; apart from the popup, this class keeps no list state of its own.
     */
    private val imContext: IMContext = mvpContext
    internal val context: Context = imContext.context
    /**
     * Holds msgBundle.targetUid. The long-press report check and text-report collection compare
     * message uids with it, and audio reports send it as targetUid.
     */
    private val selfUid: Long = imContext.msgBundle.targetUid
    /**
     * The message menu shown most recently, if any. onShow dismisses and clears it, and the two
     * menu builders overwrite it.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * This override and the next few only forward to another view model, so their behaviour lives
     * in those targets.
     */
    override fun onDataChanged() {
        imContext.imOutOfLineVM.blockUser()
    }

    override fun onMessageAdded(messageData: ChatMessageItem, index: Int) {
        imContext.imOutOfLineVM.reportOutOfLine(messageData, index)
    }

    override fun onRetry() {
        imContext.imOutOfLineVM.noMoreNoticeToday()
    }

    override fun onLoadMore() {
        imContext.hiidoReportVM.reportBbsClick()
    }

    override fun onProfileUpdated(
        uid: String?,
        nick: String?,
        avatar: String?,
        ts: Long,
        extra1: String?,
        extra2: String?,
        gender: Int,
        level: Int,
        age: Int,
        extra3: String?,
        type: Int
    ) {
        // Passes every argument through unchanged and appends -1 as the final argument.
        imContext.imMsgVM.sendImage(uid, nick, avatar, ts, extra1, extra2, gender, level, age, extra3, type, -1)
    }


    override fun getHeadFrameType(): HeadFrameType? {
        return imContext.imUserInfoVM2.getHeadFrameType()
    }


    override fun onBubbleStyleChanged(event: NoSocialGuideHandler.GuideEvent?) {
        // A null event is dropped without any report.
        if (event == null) {
            return
        }
        imContext.hiidoReportVM.reportNoSocialEvent(event)
    }

    override fun onGameInfoReceived(type: Int, ready: Boolean, info: GameInfo?, source: String?, extra: Map<String, Any>?) {
        imContext.mGameVM.handleGameInfo(type, ready, info, source, extra)
    }

    override fun onRefresh() {
        imContext.postVM?.hideHiButton()
    }

    override fun onCountChanged(s: String?, count: Int) {
        imContext.mGameVM.updateCount(s, count)
    }

    override fun onMsgSent(
        channelId: String?,
        pwdToken: String?,
        forceJoin: Boolean,
        uri: String?,
        showTipsUis: Long,
        fromSource: String?
    ) {
        // The whole tap is gated by RepeatClickUtils.canRepeatClick with this key and 700; when it
        // returns false nothing happens. An empty uri means joining by channel id, otherwise the
        // uri is handed whole to IYYUriService.
        if (RepeatClickUtils.canRepeatClick("im_voice_room_invite_click", 700)) {
            if (StringUtils.isEmpty(uri)) {
                if ("hago.amongus" == fromSource) { //判断是否为AmongUs业务
                    // The AmongUs service answers through a callback: true joins the channel,
                    // false opens the AmongUs page. If the service manager or the service is
                    // missing, the tap does nothing.
                    ServiceManagerProxy.getServiceManager()?.getService(IAmongUsService::class.java)?.run {
                        this.getSimpleTeamUpRoomStatus(channelId ?: "", object : ITeamUpRoomSimpleCallback {
                            override fun onResult(enterRoom: Boolean) {
                                if (enterRoom) {
                                    //进房
                                    enterChannel(channelId, pwdToken, showTipsUis)
                                } else {
                                    //跳AmongUs页面
                                    AmongUsUtil.toAmongUsPage(null)
                                }
                            }
                        })
                    }
                } else {
                    enterChannel(channelId, pwdToken, showTipsUis)
                }
            } else {
                ServiceManagerProxy.getServiceManager()?.getService(IYYUriService::class.java)?.handleUriString(uri)
            }
        }
    }

    private fun enterChannel(channelId: String?, pwdToken: String?, showTipsUis: Long) {
        // Builds an invited entry for channelId (null becomes an empty id) with entry 154, an
        // empty password, the given pwdToken and showTipsUis, and join source "13", then posts it
        // as ENTRY_CHANNEL.
        val message = Message.obtain()
        message.what = AppbaseMsgDef.ChannelMsgDef.ENTRY_CHANNEL
        message.obj = EnterParam.of(channelId ?: "").entry(154).password("")
            .pwdToken(pwdToken).showTipsUis(showTipsUis)
            .isInvited(true).joinMemberFrom("13").build()
        MsgDispatcher.getInstance().sendMessage(message)
    }


    /**
     * s is used as a post id. A null or empty id is only logged; otherwise the click is reported
     * and OPEN_POST_DETAIL is sent with the id and from-value 15 in the bundle.
     */
    override fun onTextChanged(s: String?) {
        if (s == null || s.isEmpty()) {
            MLog.error("ImClickEventVM", "jumpPostDetail postId为空")
            return
        }

        imContext.hiidoReportVM.reportPostCardClick(s)
        val msg = Message.obtain()
        msg.what = AppbaseMsgDef.BBSMsgDef.OPEN_POST_DETAIL
        val bundle = Bundle()
        bundle.putString("bbs_post_detail_postid", s)
        bundle.putInt("bbs_post_detail_from", 15)
        msg.data = bundle
        MsgDispatcher.getInstance().sendMessage(msg)
    }


    override fun onShow() {
        if (popupWindow != null) {
            popupWindow?.dismiss()
            popupWindow = null
        }
    }

    override fun onHide() {
        // Sends SHOW_WINDOW_SETTING with arguments 1 and -1, reports the tip click, then removes
        // type-17 entries from the public screen.
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.SHOW_WINDOW_SETTING, 1, -1)
        imContext.hiidoReportVM.reportTipsClick()
        imContext.imPublicScreenVM.removeByMsgType(17)
    }


    override fun onUserStatusChanged(uid: Long, source: Int) {
        // If canGoOtherPageVM says it handled navigation, the profile page is not opened.
        if (imContext.canGoOtherPageVM.tryGoOtherPage()) {
            return
        }
        val s = SearchFriend()
        s.setFromType(imContext.msgBundle.imFrom)
        s.setUid(uid)
        s.isFromIm() // SearchFriend has no setter: its rows are always from the IM pages

        // The profile opens through a global notification, not MsgDispatcher, with the
        // SearchFriend as the extra object.
        val bean = ProfileReportBean()
        bean.setShowSource(ProfileReportBean.ShowSource.getChat())
        bean.setUid(uid)
        bean.setExtObject(s)
        bean.setSource(source)
        NotificationCenter.getGlobalInstance()
            .notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, bean))
        imContext.hiidoReportVM.reportHeadClick()
    }


    override fun onItemClick(view: View?, item: ChatMessageItem?) {
        item?:return
        val message = item.message
        // The order of checks matters: content type 2 (photo) wins over any message type; type 9
        // goes to the game selector and type 29 to the message's jump url; anything else is
        // ignored.
        if (message.getContentType() == 2) {
            onMoreClick(view, item)
        } else if (message.getMsgType() == 9) {
            onRevokeClick2(item)
        } else if (message.getMsgType() == 29) {
            onReplyClick(item)
        }
    }

    override fun onReplyClick(item: ChatMessageItem?) {
        // Does nothing when the message or its jumpUrl is null.
        item?.message?.run {
            this.jumpUrl?.let {
                ServiceManagerProxy.getServiceManager()?.getService(IYYUriService::class.java)
                    ?.handleUriString(it)
            }
        }
    }


    override fun onRevokeClick2(item: ChatMessageItem?) {
        // reserve1 is used as the game id for a GameSelectContext joined from IM in default mode,
        // opened with toSelectPage(…, 3). The click is reported with the same id even when the
        // game service is missing.
        item?.message?.run {
            val gameId = reserve1
            val gameContext = GameSelectContext(GameContextDef.JoinFrom.FROM_IM)
            gameContext.setGameId(gameId)
            gameContext.setGameSelectMode("default")
            ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.toSelectPage(gameContext, 3)
            imContext.hiidoReportVM.reportImClick(gameId)
        }
    }

    override fun onMoreClick(view: View?, item: ChatMessageItem?) {
        item?:return
        // url is the single-photo fallback; indexOfPhoto fills list with every photo in the chat
        // so the viewer can page through them. An empty list sends only url, otherwise the clicked
        // photo's index plus the whole list.
        val url = getPhotoUrl(item.message)
        if (view != null) {
            ImageOpenLargeHelper.setFromDrawable(view)
        }
        val msg = Message.obtain()
        val bundle = Bundle()
        val list = ArrayList<String>(0)
        val index = indexOfPhoto(item.message, list)
        if (FP.empty(list)) {
            bundle.putString("url", url)
        } else {
            bundle.putInt("index", index)
            bundle.putStringArrayList("photo_list", list)
        }
        bundle.putBoolean("hide_down_load", true)
        bundle.putParcelable("view_dimension", ViewDimension(view))
        bundle.putInt("from_entrance", 2)
        msg.what = BaseMsgDef.OPEN_WINDOW_PHOTO
        msg.data = bundle
        MsgDispatcher.getInstance().sendMessage(msg)

        // Messages with from type 2 are also reported as shared-link clicks.
        if (item.message != null) {
            if (item.message.getFromType() == 2) {
                imContext.hiidoReportVM.reportHagoShareLinkClick()
            }
        }
    }


    /**
     * Walks imPublicScreenVM.messages in order, keeping only entries whose bean has content type 2
     * (null beans are skipped) and adding each one's url to list. The result is the bean's
     * position among those photos, not in the whole chat. Example: [text, photo A, text, photo B
     * clicked, photo C] gives list [A, B, C] and index 1. If bean is not found the result stays 0.
     */
    private fun indexOfPhoto(bean: ImMessageDBBean, list: ArrayList<String>): Int {
        var index = 0
        var count = 0
        for (data in imContext.imPublicScreenVM.messages) {
            if (data.messageDBBean?.contentType != 2) {
                continue
            }
            if (data.messageDBBean == bean) {
                index = count
            }
            list.add(getPhotoUrl(data.messageDBBean))
            count++
        }
        return index
    }

    /**
     * Uses reserve2, then reserve5, then content, each only when the earlier one is empty. A null
     * bean gives an empty string.
     */
    private fun getPhotoUrl(bean: ImMessageDBBean?): String {
        if (bean == null) {
            return ""
        }
        var photoUrl = bean.getReserve2()
        if (StringUtils.isEmpty(photoUrl)) {
            photoUrl = bean.getReserve5()
            if (StringUtils.isEmpty(photoUrl)) {
                photoUrl = bean.getContent()
            }
        }
        return photoUrl
    }

    override fun onEmojiClick(view: View?, item: ChatMessageItem?) {
        item ?: return
        val config = IMessagePopMenu.Config()
        // This menu always shows delete; its copy, mention, report, add-emoji and translate
        // callbacks do nothing.
        config.showDelete = true
        // showRevoke first holds whether more than three minutes have passed since sending. It
        // ends up true only when the revoke flag is on, the message is mine and it is at most
        // three minutes old. Example: sent 120000 ms ago is not over 180000, so a message sent by
        // me shows revoke.
        var showRevoke = System.currentTimeMillis() - item.message.getSendTime() > TimeUtils.MINUTES.toMillis(3)
        showRevoke = if (!SettingFlags.getBoolean("key_im_revoke_is_open", false)) {
            false
        } else {
            item.message.isSendByMe && !showRevoke
        }
        config.showRevoke = showRevoke
        popupWindow =
            IMMessagePopMenu(context, config, object : IMessagePopMenu.IFunClick {
                override fun onCopy() {}
                override fun onMention() {}
                override fun onReport() {}
                override fun onAddEmoji() {}

                override fun onRevokeClick() {
                    showRevokeGuide(item)
                }

                override fun onTranslateClick() {}
                override fun onDeleteClick() {
                    showDeleteDialog(item)
                }
            })
        if (popupWindow != null) {
            showPopupAt(config)
        }
    }

    /**
     * Without an activity nothing is shown; otherwise an AppealDialog carrying serial and type is
     * shown through a new DialogLinkManager for that activity.
     */
    override fun onPageResult(activity: Activity?, type: Int, serial: String?) {
        activity?:return
        val dialog = AppealDialog(activity)
        dialog.setSerial(serial)
        dialog.type = type
        DialogLinkManager(activity).showDialog(dialog)
    }

    override fun onAvatarClick(view: View?, item: ChatMessageItem?) {
        item?:return
        val message = item.message
        // Only message types 9, 11, 19 and 56 react here; every other type is ignored.
        when (message.getMsgType()) {
            // Join on a received PK invite: GameInviteMsgParser keeps its game id in reserve1, its pk id in reserve4.
            9 -> if (!message.isSendByMe) imContext.mGameVM.acceptPkInvite(message.getReserve4(), message.getReserve1())
            11 -> {
                // Type 11 opens the system details page of this app's package.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val packageURI = Uri.fromParts("package", RuntimeContext.sPackageName, null)
                intent.data = packageURI
                context.startActivity(intent)
            }
            19 -> {
                // reserve3 is parsed as JSON holding gameId, roomId and infoPayload; optString
                // gives empty strings for missing keys, and a parse failure is only logged.
                try {
                    MLog.info("ImClickEventVM", "item.message.getReserve3()=%s", item.message.getReserve3())
                    val reserve3: JSONObject = JsonParser.obtainJSONObject(message.getReserve3())
                    val gameId = reserve3.optString("gameId")
                    val roomId = reserve3.optString("roomId")
                    val infoPayload = reserve3.optString("infoPayload")
                    imContext.hiidoReportVM.reportGameShareWithUid(gameId, message.getUid())
                    imContext.mGameVM.joinGame(gameId, roomId, infoPayload)
                } catch (e: JSONException) {
                    MLog.error(TAG, e)
                }
            }
            56 -> {
                // Type 56 reports the click and switches the input to panel 2.
                imContext.hiidoReportVM.reportScorePopPkClick()
                imContext.imInputVM.switchPanel(2)
            }
        }
    }

    override fun onLongPress(item: ChatMessageItem?, view: View?) {
        item?:return
        val message = item.message
        // Report is offered only when the sender uid equals selfUid and the message is a type-0
        // image or text, or any type-41 message. Add-emoji needs an image, copy needs text.
        val showReport = if (message.getUid() == selfUid) {
            ((message.getMsgType() == 0
                    && (message.getContentType() == 2
                    || message.getContentType() == 1))
                    || message.getMsgType() == 41)
        } else {
            false
        }
        val showAddEmoji = message.getContentType() == 2
        val showCopy = message.getContentType() == 1

        // The same revoke rule as onEmojiClick: flag on, sent by me and no more than three minutes
        // old.
        var showRevoke = System.currentTimeMillis() - message.getSendTime() > TimeUtils.MINUTES.toMillis(3)
        showRevoke = if (!SettingFlags.getBoolean("key_im_revoke_is_open", false)) {
            false
        } else {
            message.isSendByMe && !showRevoke
        }

        showMessageMenu(item, showReport, showAddEmoji, showCopy, showRevoke)
    }

    /**
     * The getter returns imPublicScreenVM's list on each read, so callers see its current
     * contents.
     */
    override val messages: MutableList<IIMdata>
        get() = imContext.imPublicScreenVM.messages

    private fun showMessageMenu(
        item: ChatMessageItem, showReport: Boolean,
        showAddEmoji: Boolean, showCopy: Boolean, showRevoke: Boolean
    ) {
        // Delete is always shown; translate and mention do nothing in this menu.
        val config = IMessagePopMenu.Config()
        config.showReport = showReport
        config.showAddEmoji = showAddEmoji
        config.showCopy = showCopy
        config.showRevoke = showRevoke
        config.showDelete = true
        popupWindow = IMMessagePopMenu(context, config, object : IMessagePopMenu.IFunClick {
            override fun onRevokeClick() {
                showRevokeGuide(item)
            }

            override fun onReport() {
                showReportDialog(item)
            }

            override fun onAddEmoji() {
                saveEmoji(item)
            }

            override fun onCopy() {
                copyMessage(item)
            }

            override fun onTranslateClick() {
            }

            override fun onDeleteClick() {
                showDeleteDialog(item)
            }

            override fun onMention() {
            }
        })
        showPopupAt(config)
    }

    private fun showPopupAt(config: IMessagePopMenu.Config) {
        // Places the menu's top-left corner 110 dp left of the last touch and 18 dp plus 40 dp per
        // item above it, so taller menus rise higher. Example: 3 items touched at (500, 900) px,
        // with dip2Px converting at density 2, gives x 500-220=280 and y 900-276=624.
        val point = orZero(imContext.getWindowMotionEvent()?.rawY)
        val pointX = orZero(imContext.getWindowMotionEvent()?.rawX)
        popupWindow?.showAtLocation(imContext.window, Gravity.NO_GRAVITY,
            (pointX - ResolutionUtils.dip2Px(110f)).toInt(),
            (point - ResolutionUtils.dip2Px(
                18 + 40 * config.getItemCount()
                    .toFloat()
            )).toInt()
        )
    }

    private fun showDeleteDialog(item: ChatMessageItem) {
        // reportMessageDelete fires as soon as the dialog opens; the pop-delete or pop-cancel
        // event follows the user's choice.
        imContext.dialogLinkManager.showDialog(OkCancelDialog(ResourceUtils.getString(R.string.tip_im_delete),ResourceUtils.getString(R.string.dialog_btn_yes), ResourceUtils.getString(R.string.dialog_btn_no), true, true,
            object : OkCancelDialogListener {
                override fun onOk() {
                    val message = item.message
                    // For type 41 the message content is passed to deleteAudio before the message
                    // itself is removed.
                    if (message.getMsgType() == 41) { //语音消息销毁
                        val imBottomVM: ImBottomVM = imContext.imBottomVM
                        imBottomVM.deleteAudio(message.getContent())
                    }
                    // The list is updated with a DEL screen state before the stored bean is
                    // deleted.
                    imContext.imMsgVM.setScreenData(ImMsgScreenData(listOf(item), ListDataState.DEL))
                    imContext.imMsgVM.deleteMessage(item.messageDBBean)
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.im_message_deleted)
                    imContext.hiidoReportVM.reportDeletePopDelete()
                }

                override fun onCancel() {
                    imContext.hiidoReportVM.reportDeletePopCancel()
                }
            })
        )
        imContext.hiidoReportVM.reportMessageDelete()
    }

    private fun showReportDialog(item: ChatMessageItem) {
        imContext.dialogLinkManager.showDialog(OkCancelDialog(ResourceUtils.getString(R.string.short_tips_confirm_report), ResourceUtils.getString(R.string.dialog_btn_yes), ResourceUtils.getString(R.string.dialog_btn_no), true, true,
            object : OkCancelDialogListener {
                override fun onOk() {
                    reportMessage(item)
                }

                override fun onCancel() {}
            })
        )
    }

    /**
     * Type 41 goes to the audio report; every other type is reported as text.
     */
    private fun reportMessage(item: ChatMessageItem) {
        //判断是否为语音消息
        if (item.message.getMsgType() == 41) {
            reportAudioMessage(item)
        } else {
            reportTextMessage(item)
        }
    }

    private fun reportTextMessage(item: ChatMessageItem) {
        // Walks backward from item's position through imPublicScreenVM.messages, collecting up to
        // 30 type-0 messages whose uid equals selfUid, newest first. Image content goes to
        // imgUrlsList, the rest to contentList. Example: item at 50 with matches at 50, 47 and 10
        // yields three entries and the walk stops below index 0. If item is not in the list,
        // indexOf gives -1 and both lists stay empty.
        val contentList = ArrayList<String>()
        val imgUrlsList = ArrayList<String>()
        val datas = imContext.imPublicScreenVM.messages
        datas?.run {
            var index = datas.indexOf(item)
            var indexLimit = 0
            // indexLimit counts matches, not steps, so the walk can cover the whole list before it
            // stops.
            while (index >= 0 && indexLimit < 30) {
                val bean = datas[index].messageDBBean
                if (bean != null && bean.getUid() == selfUid && bean.getMsgType() == 0) {
                    indexLimit++
                    if (bean.getContentType() == 2) {
                        imgUrlsList.add(bean.getContent())
                    } else {
                        contentList.add(bean.getContent())
                    }
                }
                index--
            }
        }
        MLog.info("ImClickEventVM", "report content %s,imgUrlsList = %s", contentList, imgUrlsList)
        YYTaskExecutor.execute(SendImgTextTask(this, contentList, imgUrlsList, item))
    }

    /**
     * Sends the content as the only entry of audioList, with targetUid and arg1 25, as
     * ReportMsgDef.IM_AUDIO. The answer comes back through a Messenger bound to the main looper;
     * only a Boolean true obj shows the submitted dialog, anything else is ignored.
     */
    private fun reportAudioMessage(item: ChatMessageItem) {
        val msg = Message.obtain()
        val bundle = Bundle()
        val mp3List = ArrayList<String>(1)
        mp3List.add(item.message.getContent())
        bundle.putLong("targetUid", selfUid)
        bundle.putStringArrayList("audioList", mp3List)
        msg.data = bundle
        msg.what = ReportMsgDef.IM_AUDIO
        msg.arg1 = 25
        msg.replyTo = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val obj = msg.obj
                if (obj is Boolean) {
                    if (obj as Boolean) {
                        showSubmittedDialog(item)
                    }
                }
            }
        })
        MsgDispatcher.getInstance().sendMessage(msg)
    }

    /**
     * Confirming the success dialog reports the event and tells imContext.callback that the report
     * finished.
     */
    private fun showSubmittedDialog(item: ChatMessageItem) {
        MLog.info("ImClickEventVM", "showSubmittedDialog")
        val dialog = PunishToastDialog(
            R.drawable.img_im_report_success, object : OkCancelDialogListener {
                override fun onOk() {
                    imContext.hiidoReportVM.reportChatReport()
                    imContext.callback.onReportFinished()
                }

                override fun onCancel() {}
            })
        imContext.dialogLinkManager.showFullscreenDialog(dialog)
        // The extra Tenor report option is added only when reserveInt1 is 1 and the common config
        // data has showTenorReport on. Its cancel action dismisses the dialog and opens
        // UriProvider.getTenorReportConfig() through IYYUriService.
        val configData: AConfigData? = UnifyConfig.getConfigData(BssCode.COMMON_CONFIG)
        if (configData is CommonConfig) {
            val imMessageDB = item.message
            if (imMessageDB.getReserveInt1() == 1
                && configData.getData() != null
                && configData.getData().showTenorReport
            ) {
                dialog.setCancelReport(object : PunishToastDialog.CancelReport {
                    override fun onMoreReportClick() {}
                    override fun cancelReport() {
                        imContext.dialogLinkManager.dismissDialog()
                        val iYYUriService = ServiceManagerProxy.getServiceManager()?.getService(IYYUriService::class.java)
                        iYYUriService?.handleUriString(UriProvider.getTenorReportConfig())
                    }
                })
                dialog.showMoreReport()
            }
        }
    }

    /**
     * The message content is checked with ICustomEmojiService, and the outcome arrives in the
     * callback.
     */
    private fun saveEmoji(item: ChatMessageItem) {
        EmojiStatisReporter.reportFaceSaveClick()
        val imageuririsk = item.message.getContent()
        checkEmojiExist(imageuririsk, object : ICheckEmojiCallback {
            override fun onCheckEmojiResult(result: Boolean, code: Int) {
                // On success, AddEmojiCallback toasts an emoji that exists and adds one that doesn't.
                // Non-success codes go to showEmojiError, which has toasts only for the number
                // limit and review failure.
                if (code == ECode.NO_ERROR.value) {
                    AddEmojiCallback(this@ImClickEventVM, item, imageuririsk).onResultBack(result)
                } else {
                    showEmojiError(code)
                }
            }
        })
    }

    /**
     * Any other code shows no toast.
     */
    private fun showEmojiError(code: Int) {
        if (code == ECode.NUMBER_LIMIT.value) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.emoji_num_limit)
        } else if (code == ECode.REVIEW_FAIL.value) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string._create_emoji_failed)
        }
    }

    /**
     * Returns false when the service manager or the emoji service is missing, and in that case the
     * callback is never called.
     */
    private fun checkEmojiExist(imageuri: String, callback: ICheckEmojiCallback): Boolean {
        return ServiceManagerProxy.getServiceManager()?.getService(ICustomEmojiService::class.java)?.checkIsExist(imageuri, callback)?:false
    }

    /**
     * SystemUtils.initialize runs before the clipboard write. Images are copied as
     * [image]url[/image], with width and height from getImageSize() indices 0 and 1 added to the
     * url when a size exists; any other content is copied as is.
     */
    private fun copyMessage(item: ChatMessageItem) {
        SystemUtils.initialize(context)
        if (item.message.getContentType() == 2) {
            var content = item.message.getContent()
            val imageSize = item.message.getImageSize()
            if (imageSize != null) {
                val extParams: MutableMap<String, String> = HashMap<String, String>()
                extParams["width"] = imageSize[0].toString() + ""
                extParams["height"] = imageSize[1].toString() + ""
                content = Utils.appendParamsToUrl(content, extParams)
            }
            SystemUtils.setClipboardTextToSystem("[image]$content[/image]")
        } else {
            SystemUtils.setClipboardTextToSystem(item.message.getContent())
        }
    }

    /**
     * Inside the guide's confirm action, the message is revoked only if checkOutOfDate says it is
     * not out of date; the recall is reported either way.
     */
    private fun showRevokeGuide(item: ChatMessageItem) {
        IMDialogUtil.showRevokeGuide(context) {
            val imMessageDB =item.message
            if(!IMDialogUtil.checkOutOfDate(context,imMessageDB.getSendTime())){
                revokeMessage(item)
            }
            imContext.hiidoReportVM.reportMessageRecall()
        }
    }

    /**
     * The request names the message by sender uid, receiver uid and uuid, and RevokeMsgCallback
     * handles the answer. If ImService or its sendService is missing, nothing is sent.
     */
    private fun revokeMessage(item: ChatMessageItem) {
        val param = ImMsgReqParam.newBuilder()
            .fromUid(item.message.getUid()) //来源UID
            .toUid(item.message.getToUserId()) //目标UID
            .uuid(item.message.getUuid()) //消息UUID
            .build()
        ServiceManagerProxy.getServiceManager()?.getService(ImService::class.java)
            ?.sendService?.revokeMsg(
                param,
                RevokeMsgCallback()
            )
    }

    override fun onMessageUpdated(postMessage: ImMessageDBBean) {
        imContext.postVM?.addPostMessage(postMessage)
    }

    /**
     * Gives code outside the class that holds an instance access to the private selfUid,
     * showSubmittedDialog and showEmojiError.
     */
    companion object {
        private const val TAG = "ImClickEventVM"

        fun getSelfUid(viewModel: ImClickEventVM): Long = viewModel.selfUid

        fun handleImgTextResult(viewModel: ImClickEventVM, item: ChatMessageItem) = viewModel.showSubmittedDialog(item)

        fun accessEmojiError(viewModel: ImClickEventVM, code: Int) = viewModel.showEmojiError(code)
    }
}
