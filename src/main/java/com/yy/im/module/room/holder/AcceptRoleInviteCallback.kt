/*
 * Turns the outcome of a channel role-invite acceptance into navigation. Whatever the role service
 * reports, whether success, an error or one of the specific refusals, the callback opens the
 * message's jump URL through the holder that made the request.
 */
package com.yy.im.module.room.holder

import com.yy.appbase.data.ImMessageDBBean
import com.yy.hiyo.channel.base.bean.ChannelUser
import com.yy.hiyo.channel.base.service.IRoleService.IAcceptRoleInviteCallBack

/**
 * Keeps the message bean, not its URL, so jumpUrl is read from the bean when a reply arrives
 * rather than when the request is sent.
 */
class AcceptRoleInviteCallback(private val bean: ImMessageDBBean, private val holder: ShareInviteHolder) : IAcceptRoleInviteCallBack {
    /**
     * None of the 13 outcomes inspects its arguments (channel id, role id, error code, ban days),
     * so every reply leads to the same link.
     */
    override fun onSuccess(channelId: String?, channelUser: ChannelUser?) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onInviteAlreadyInvalidError(channelId: String?, roleId: String?) {
        holder.handleUrl(bean.jumpUrl)
    }

    /**
     * The error code, tips and exception are dropped here, and the user is still sent to the link.
     */
    override fun onError(channelId: String?, code: Int, errorTips: String?, e: Exception?) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onFailByMemberReachLimit(channelId: String?, roleId: String?) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onFailByJoinedChannelLimit(channelId: String?, roleId: String?) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onAlreadyJoined(channelId: String?, roleId: String?) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onFailByJoinedFrozeLimit(channelId: String?, forbiddenDay: Int) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onChannelNoExit(channelId: String?, roleId: Long) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onChannelBanned(channelId: String?, roleId: Long) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onChannelJoinBanForever(channelId: String?, roleId: Long) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onNotInChannel(channelId: String?, roleId: Long) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onOtherRejected(channelId: String?, roleId: Long) {
        holder.handleUrl(bean.jumpUrl)
    }

    override fun onNoArrow(channelId: String?, roleId: Long) {
        holder.handleUrl(bean.jumpUrl)
    }
}
