/*
 * Inserts out-of-line prompt rows and a follow-up settings bubble into a chat's message list.
 * ImOufOfLineManager decides when these appear. Rows arrive two ways: a listener on imMsgVM
 * appends to the list as each message is added, and a callback registered at ON_START pushes rows
 * onto the public screen when the manager reports a bean for the current target. genderSwitch,
 * read from common config at each start, gates every settings bubble. The block, report and
 * no-more-today actions go through the manager, and report and no-more-today then strip the type
 * 18 rows.
 */
package com.yy.im.module.room.refactor.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.OutOfLineBean
import com.yy.appbase.data.UserInfoBean
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.appbase.unifyconfig.config.AConfigData
import com.yy.appbase.unifyconfig.config.CommonConfig
import com.yy.appbase.unifyconfig.config.CommonConfigData
import com.yy.base.logger.MLog
import com.yy.base.utils.StringUtils
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.hiyo.im.base.data.ImMsgScreenData
import com.yy.hiyo.im.base.data.ListDataState
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMListener
import com.yy.im.chatim.IMViewModel
import com.yy.im.controller.ImOufOfLineManager
import com.yy.im.model.ChatMessageData
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.callback.ResultCallback

class ImOutOfLineVM : IMViewModel() {
    private var showOutOfLine = true // 是否需要显示Out-of-line 用户行为状态
    private var showRepeatPrompt = true // 是否需要显示重复提示用户行为状态
    /**
     * Starts true and is only replaced in onStart, so messages added before the first ON_START see
     * the switch as on.
     */
    private var genderSwitch = true// 性别提示开关 match_gender_switch

    /**
     * The cast requires the context to be an IMContext; base initialisation then runs inside
     * initImListener.
     */
    override fun onInit(mvpContext: IMvpContext) {
        val imContext = mvpContext as IMContext
        initImListener(imContext)
    }

    // 监听新消息，按需插入 out-of-line 提示和跳转设置的气泡
    fun initImListener(mvpContext: IMContext) {
        // Because super.onInit and addListener both live here, calling onInit and initImListener
        // on the same instance registers two listeners.
        super.onInit(mvpContext)
        mvpContext.imMsgVM.addListener(object : IMListener {
            override fun onMessageAdded(imList: MutableList<IIMdata>, msg: IIMdata) {
                // 加入线上提示( msg中有OOL seq)
                val isFriend: Boolean = ImOufOfLineManager.INSTANCE.isFriend(targetUid)
                // Reset runs for every added message, before any check, whether or not a prompt is
                // inserted.
                ImOufOfLineManager.INSTANCE.resetAllTimes()
                msg.messageDBBean?.let {
                    // Friends never get the row; for others the manager must approve the bean and
                    // hold an OutOfLineBean stored under the message id as a string.
                    if (!isFriend && ImOufOfLineManager.INSTANCE.isShowOutOfLineUi(it, targetUid)) {
                        val outOfLineBean: OutOfLineBean? = ImOufOfLineManager.INSTANCE.getOutOfLine(it.msgId.toString())
                        outOfLineBean?.let { oufOfLine ->
                            val dbBean = ImMessageDBBean()
                            // msgId takes the parsed out-of-line seq while reserve1 keeps the
                            // bean's own seq, the same shape sendOutOfLineMessage builds, so both
                            // paths yield matching type 18 rows.
                            dbBean.msgId = StringUtils.parseLong(oufOfLine.outOfLineSeq)
                            dbBean.msgType = 18
                            // 记录out-of-line seq
                            dbBean.reserve1 = oufOfLine.seq
                            // add appends, so the row lands at the end of imList as it stands when
                            // the callback runs.
                            imList.add(ChatMessageItem(dbBean))

                            // 敏感词后电话显示检查 && 性别开关拉取校验
                            if (ImOufOfLineManager.INSTANCE.isSensitiveShow(msg.messageDBBean) && genderSwitch) {
                                Utils.getSessionId(AccountUtil.getUid(), targetUid)
                                // 添加一条插入跳转页面的消息气泡
                                addGoSettingMessage(imList)
                                // This sets the manager flag that the repeat branch below reads
                                // before adding its own bubble.
                                ImOufOfLineManager.INSTANCE.setIsAddGoSettingMessage(false)
                            }
                        }
                    }
                }

                // 重复提示
                if (ImOufOfLineManager.INSTANCE.isRepeatSensitiveShow(msg.messageDBBean) && genderSwitch) {
                    // 敏感词后电话显示检查
                    if (ImOufOfLineManager.INSTANCE.getIsAddGoSettingMessage()) {
                        addGoSettingMessage(imList)
                    }
                } else {
                    ImOufOfLineManager.INSTANCE.resetRepeatTimes(msg.messageDBBean)
                }
            }
        })
    }

    /**
     * This bubble carries only the session id and type 17, with no msgId or seq.
     */
    private fun addGoSettingMessage(imList: MutableList<IIMdata>) {
        val dbBean = ImMessageDBBean()
        dbBean.sessionId = Utils.getSessionId(AccountUtil.getUid(), targetUid)
        dbBean.msgType = 17
        // 加入线上提示后面紧接着加入一条提示气泡
        imList.add(ChatMessageItem(dbBean))
        MLog.info("ImOutOfLineVM", "go setting prompt show")
    }

    fun getGenderSwitch(): Boolean = genderSwitch

    /**
     * Re-reading config on every start lets a changed switch apply at the next ON_START;
     * registerOutOfLineListener also calls onRoomEnter, which onPause balances with onRoomExit.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        genderSwitch = loadGenderSwitch()
        registerOutOfLineListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // 切换到住个当前页面重新刷一次时间
        ImOufOfLineManager.INSTANCE.initIsTodayDate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        ImOufOfLineManager.INSTANCE.onRoomExit()
    }

    /**
     * onRoomExit runs here and again on pause, so one visit can reach the manager twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImOufOfLineManager.INSTANCE.onRoomExit()
    }

    // 读取性别开关配置，未拉取到时默认开启
    private fun loadGenderSwitch(): Boolean {
        // A config whose data is present returns its value as is, false included.
        val configData: AConfigData? = UnifyConfig.getConfigData(BssCode.COMMON_CONFIG)
        if (configData is CommonConfig) {
            val data: CommonConfigData? = configData.data
            if (data != null) {
                return data.matchGenderSwitch
            }
        }
        return true
    }

    private fun registerOutOfLineListener() {
        ImOufOfLineManager.INSTANCE.onRoomEnter()
        ImOufOfLineManager.INSTANCE.setOutOfLineListener(object : ResultCallback<OutOfLineBean> {
            override fun onResult(outOfLineMessage: OutOfLineBean?) {
                outOfLineMessage?.let {
                    // Beans for another uid are ignored, as are friends and targets the manager
                    // marks as clicked today.
                    if (outOfLineMessage.uid == targetUid && !ImOufOfLineManager.INSTANCE.isFriend(targetUid) && !ImOufOfLineManager.INSTANCE.isClickedToday(targetUid)) {
                        sendOutOfLineMessage(it)
                        showGoSettingPrompt(it)
                    }
                }
            }
        })
    }

    private fun sendOutOfLineMessage(outOfLineMessage: OutOfLineBean) {
        val imMessageDBBean = ImMessageDBBean()
        imMessageDBBean.msgId = StringUtils.parseLong(outOfLineMessage.outOfLineSeq)
        imMessageDBBean.msgType = 18
        imMessageDBBean.reserve1 = outOfLineMessage.seq
        (mvpContext as IMContext).imPublicScreenVM.addOrUpdateMessage(imMessageDBBean)
    }

    private fun showGoSettingPrompt(outOfLineMessage: OutOfLineBean) {
        // 仅敏感词后添加
        if (ImOufOfLineManager.INSTANCE.isSensitiveShow(null) && genderSwitch) {
            val imMessageDBBean = ImMessageDBBean()
            imMessageDBBean.msgType = 17
            imMessageDBBean.sessionId = Utils.getSessionId(AccountUtil.getUid(), targetUid)
            // Unlike addGoSettingMessage, this bubble also keeps the out-of-line seq in reserve1.
            imMessageDBBean.reserve1 = outOfLineMessage.seq

            // Always a new row: matching by uuid would take it for the out-of-line item, which has no uuid either.
            (mvpContext as IMContext).imMsgVM.setScreenData(ImMsgScreenData(mutableListOf(ChatMessageData(imMessageDBBean)), ListDataState.ADD))
            MLog.info("ImOutOfLineVM", "go setting prompt show")
        }
    }

    fun blockUser() {
        MLog.info("ImOutOfLineVM", "onBlock %s", targetUid)
        ImOufOfLineManager.INSTANCE.onBlock(
                targetUid,
                object : ResultCallback<Boolean> {
                    override fun onResult(success: Boolean?) {
                        // Only an explicit true reaches onBlockSuccess; false or null does
                        // nothing.
                        if (success == true) {
                            (mvpContext as IMContext).callback.onBlockSuccess()
                        }
                    }
                })
    }

    fun reportOutOfLine(messageData: ChatMessageItem, position: Int) {
        MLog.info(
                "ImOutOfLineVM",
                "onReportOutOfLine messageData: %s,  position: %d",
                messageData.message,
                position
        )
        // The manager receives the public screen's current message list and the clicked position;
        // a true result removes every type 18 row.
        ImOufOfLineManager.INSTANCE.onReportOutOfLine(
                (mvpContext as IMContext).controller,
                targetUid,
                (mvpContext as IMContext).imPublicScreenVM.messages,
                position,
                object : ResultCallback<Boolean> {
                    override fun onResult(res: Boolean?) {
                        if (res as Boolean) {
                            removeOutOfLineItem()
                        }
                    }
                }
        )
    }

    fun noMoreNoticeToday() {
        MLog.info("ImOutOfLineVM", "onNoMoreNoticeToday")
        ImOufOfLineManager.INSTANCE.onNoMoreNoticeToday(targetUid)
        // Removal happens right away, without waiting on any result from the manager.
        removeOutOfLineItem()
    }

    private fun removeOutOfLineItem() {
        MLog.info("ImOutOfLineVM", "removeOutOfLineItem")
        (mvpContext as IMContext).imPublicScreenVM.removeByMsgType(18)
        ImOufOfLineManager.INSTANCE.hideAll()
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(exteraInfo: UserInfoBean?, whiteList: UserInfoBean?) {
        ImOufOfLineManager.INSTANCE.updateUserInfo(exteraInfo, whiteList)
        // Refreshes the today date after the manager takes the new info, the same call onResume
        // makes.
        ImOufOfLineManager.INSTANCE.initIsTodayDate()
    }

    companion object
}
