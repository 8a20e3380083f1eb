package com.yy.im.module.room.refactor

import android.app.Activity
import android.view.View
import androidx.core.util.Pair
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.kvo.HeadFrameType
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.callback.ResultCallback
import com.yy.im.module.room.data.OfficialGamePushInfo
import com.yy.im.module.room.utils.NoSocialGuideHandler.GuideEvent

/**
 *
 * more actions about message, default implementation did nothing
 *
 */

abstract class RoomMessageListener {
    /**
     * when a text message sent
     *
     * @param input     input text from edit box
     */
    open fun onMsgSent(input: String?, output: String?, formatType: Boolean, regionType: String?, maxLength: Long, subType: String?) {}

    /**
     * when text of EditorText Changed
     *
     * @param filterText text in edit text
     */
    open fun onTextChanged(filterText: String?) {}

    /**
     * tell the Controller it has shown
     */
    open fun onShow() {}

    /**
     * tell the Controller it has hidden
     */
    open fun onHide() {}

    /**
     * nickname or gender may have update
     *
     * @param uid user's uid
     * @param sex user's gender
     */
    open fun onUserStatusChanged(uid: Long, sex: Int) {}

    /**
     * may be an emoji or pic, when an message clicked
     *
     * @param view         clicked view
     * @param messageData  msg clicked
     */
    open fun onItemClick(view: View?, messageData: ChatMessageItem?) {}

    /**
     * quote msg
     *
     * @param messageData msg to refer
     */
    open fun onReplyClick(messageData: ChatMessageItem?) {}

    /**
     * revoke msg
     *
     * @param messageData msg to revoke
     */
    open fun onRevokeClick2(messageData: ChatMessageItem?) {}

    /**
     * more options on a msg(dialog)
     *
     * @param view        clicked view
     * @param messageData msg to quote
     */
    open fun onMoreClick(view: View?, messageData: ChatMessageItem?) {}

    /**
     * on avatar clicked
     *
     * @param view         clicked view
     * @param messageData  msg
     */
    open fun onAvatarClick(view: View?, messageData: ChatMessageItem?) {}

    /**
     * on msg pressed
     *
     * @param messageData msg
     * @param srcView     clicked view
     */
    open fun onLongPress(messageData: ChatMessageItem?, srcView: View?) {}

    /**
     * emoji be clicked
     *
     * @param view         clicked view
     * @param messageData  msg
     */
    open fun onEmojiClick(view: View?, messageData: ChatMessageItem?) {}

    /**
     * when a Service provides a result
     *
     * @param mContext    Activity
     * @param requestCode srv
     * @param data        input data
     */
    open fun onPageResult(mContext: Activity?, requestCode: Int, data: String?) {}

    /**
     * when count of network-uid changed
     *
     * @param title  text to show
     * @param uid    uid of current user
     */
    open fun onCountChanged(title: String?, uid: Int) {}

    /**
     * the size of mData has update
     */
    open fun onRefresh() {}

    /**
     * one of the listener provider info about one game
     *
     * @param source   current game Mode
     * @param gameInfo info of the game
     * @param gameName name of the game
     * @param extra    extra parameters
     */
    open fun onGameInfoReceived(source: Int, old: Boolean, gameInfo: GameInfo?, gameName: String?, extra: Map<String, Any>?) {}

    open fun onBubbleStyleChanged(styleEvent: GuideEvent?) {}

    /**
     * Null means no head frame type is supplied by default.
     */
    open fun getHeadFrameType(): HeadFrameType? {
        return null
    }

    open fun onProfileUpdated(headFrameShow: String?, frameLeft: String?, firstCharge: String?,
                              giftLevel: Long, wealthLevel: String?, gender: String?,
                              showType: Int, age: Int, level: Int, location: String?,
                              vipInfoData: Int) {

    }

    /**
     * when controller loads more
     */
    open fun onLoadMore() {
    }

    /**
     * after sMsg fail to receive
     */
    open fun onRetry() {

    }

    /**
     * after a message have added into mData
     *
     * @param messageData data added
     * @param position    location of Data in mData
     */
    open fun onMessageAdded(messageData: ChatMessageItem, position: Int) {}

    open fun onDataChanged() {}

    /**
     * handle msg pushed to administrator only
     *
     * @param messageData msg received
     * @param publicType  request or pay
     * @param info        number of donors, duration
     */
    open fun onOfficialPush(messageData: ChatMessageItem?, publicType: Int, info: OfficialGamePushInfo?) {

    }

    /**
     * handle a emoji_id added msg , with IsTenorGif or not
     *
     * @param tag        msg emoji_id
     * @param isTenorGif is a tenor gif
     * @param callback   do something to a ResultCallback
     */
    open fun onEmojiAdded(tag: String?, isTenorGif: Boolean, callback: ResultCallback<Pair<String, Boolean>>?) {}

    /**
     * check if a msg can be revoked, false by default
     *
     * @param messageData msg revoked(now)
     * @return if this message can be removed
     */
    open fun isRevokable(messageData: ChatMessageItem?): Boolean {
        // Nothing can be revoked unless a subclass opts in.
        return false
    }

    /**
     * update msg data received, in Message Card
     *
     * @param postMessage msg sent
     */
    open fun onMessageUpdated(postMessage: ImMessageDBBean) {}


    /**
     * check if the send time of a message should be shown
     */
    fun needShowTime(messageData: ChatMessageItem?): Boolean {
        // A null message or one without a DB bean never shows a time, so the later non-null
        // assertions on messageDBBean cannot fail.
        if (messageData?.messageDBBean == null)
            return false
        // Read the list once, because the base getter builds a new empty list on every access;
        // with that default the index is always -1 and the method returns false.
        val list = messages
        // Matching uses equals on the list elements, so a message that is not in the list gets -1
        // and falls through to the last branch, which then rejects it because index - 1 is -2.
        val index: Int = list.indexOf(messageData)
        // The first message shows its time unless its type is 16.
        return if (0 == index) { //第一条
            messageData.messageDBBean!!.msgType != 16
        } else if (1 == index && list.isNotEmpty() && messageData.messageDBBean!!.msgType != 16) {
            true
        } else list.isNotEmpty() && index - 1 in 0..list.size && list[index - 1].messageDBBean != null && messageData.message.sendTime - list[index - 1].messageDBBean!!.sendTime > 60000
    }

    /**
     * Subclasses override this to expose their real message list; needShowTime looks up positions
     * in it.
     */
    open val messages: MutableList<IIMdata>
        get() = mutableListOf()
}
