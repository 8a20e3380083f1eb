/*
 * Adds a match tip card to the chat message list as messages load. On the first load it reads the
 * stored match record for the target user. With a record, it builds a tip carrying the match nick
 * and time. With no record, it builds a plain match tip, but only when the message bundle flags a
 * wemeet match and the user's info is already cached. The built item is kept in currentMessage,
 * and each load inserts it once it is set.
 */
package com.yy.im.module.room.refactor.viewmodel

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.MyBox
import com.yy.appbase.data.WeMeetMatchesDBBean
import com.yy.appbase.service.IDBService
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMListener
import com.yy.im.chatim.IMViewModel
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.utils.ImMessageBuilder

/**
 * 只在首次加载消息时读取wemeet的匹配记录，生成匹配卡片消息插入到消息列表中
 */
class WemeetVM : IMViewModel() {

    /**
     * Null until loadMatchMessage builds a tip, and never cleared here.
     */
    private var currentMessage: ChatMessageItem? = null

    fun bindListeners(mvpContext: IMContext) {
        // onInit delegates to this method, so the base initialisation runs here through super.
        super.onInit(mvpContext)
        mvpContext.imMsgVM.addListener(object : IMListener {
            override fun onMessagesLoaded(imList: MutableList<IIMdata>,isFirst : Boolean) {
                if(isFirst) {
                    loadMatchMessage(targetUid, imList)
                }
                if(currentMessage != null) {
                    insertMessage(currentMessage!!,imList)
                }
            }
        })
    }

    override fun onInit(context: IMvpContext) {
        bindListeners(context as IMContext)
    }

    fun loadMatchMessage(targetUid: Long, imList: MutableList<IIMdata>) {
        val service =
            serviceManager.getService(IDBService::class.java) as IDBService
        val box = service.boxForCurUser(WeMeetMatchesDBBean::class.java)
        if (box != null) {
            // Records are looked up by the target uid index, and only the first returned item is
            // used.
            box.getItemByIndex(targetUid, object : MyBox.IGetItemsCallBack<Any> {
                override fun onLoaded(items: ArrayList<Any>?) {
                    if (items.isNullOrEmpty()) {
                        val context = mvpContext as IMContext
                        if (context.msgBundle.wemeetMatch) {
                            val userInfo = context.imUserInfoVM2.userInfoMap[this@WemeetVM.targetUid]
                            if (userInfo != null) {
                                val message = ImMessageBuilder.buildMatchTip(AccountUtil.getUid(), targetUid, userInfo.nick)
                                currentMessage = ChatMessageItem(message)
                                insertMessage(ChatMessageItem(message), imList)
                            }
                        }
                    } else if (items[0] is WeMeetMatchesDBBean) {
                        val matches = items[0] as WeMeetMatchesDBBean
                        val message = ImMessageBuilder.buildMatchTimeTip(AccountUtil.getUid(), targetUid, matches.nick, matches.time)
                        currentMessage = ChatMessageItem(message)
                        insertMessage(ChatMessageItem(message), imList)
                    }
                }
            })
        }
    }

    fun insertMessage(message: ChatMessageItem, imList: MutableList<IIMdata>) {
        if (imList.isEmpty()) {
            return
        }
        // Index 1 puts the tip after the list's first entry; for example, [a, b] becomes [a, tip,
        // b], and an empty list is left unchanged.
        imList.add(1, message)
    }
}
