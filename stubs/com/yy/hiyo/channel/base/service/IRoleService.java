// Stand-in for the app's channel module (not part of this module): roles in a channel, and accepting a role invite.
package com.yy.hiyo.channel.base.service;

import com.yy.hiyo.channel.base.bean.ChannelUser;

public interface IRoleService {
    interface IAcceptRoleInviteCallBack {
        void onSuccess(String channelId, ChannelUser user);
        void onInviteAlreadyInvalidError(String channelId, String roleId);
        void onError(String channelId, int code, String errorTips, Exception e);
        void onFailByMemberReachLimit(String channelId, String roleId);
        void onFailByJoinedChannelLimit(String channelId, String roleId);
        void onAlreadyJoined(String channelId, String roleId);
        void onFailByJoinedFrozeLimit(String channelId, int forbiddenDay);
        void onChannelNoExit(String channelId, long roleId);
        void onChannelBanned(String channelId, long roleId);
        void onChannelJoinBanForever(String channelId, long roleId);
        void onNotInChannel(String channelId, long roleId);
        void onOtherRejected(String channelId, long roleId);
        void onNoArrow(String channelId, long roleId);
    }

    void acceptRole(String inviteCode, boolean accept, IAcceptRoleInviteCallBack callback);
}
