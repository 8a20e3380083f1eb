package com.yy.im.findfriend.bean.callback;

import android.view.ViewGroup;

import com.yy.hiyo.share.base.BaseShareChannel;
import com.yy.im.findfriend.bean.ActionItem;
import com.yy.im.findfriend.bean.ChannelItem;
import com.yy.im.findfriend.bean.FriendItemData;
import com.yy.im.findfriend.bean.Guide;

import java.util.List;

/**
 * Description：发现添加好友页面的回调接口
 */
public interface FindFriendCallback {
    /**
     * 当关注某人的按钮被点击
     *
     * @param data
     * @param position
     */
    void onFriendFollow(FriendItemData data, int position);

    /**
     * 当取消关注某人的按钮被点击
     *
     * @param data
     * @param position
     */
    void onFriendRemove(FriendItemData data, int position);

    /**
     * 当邀请好友的按钮被点击
     */
    void onInviteClick();

    /**
     * 当渠道被点击的时候
     *
     * @param channelItem
     */
    void onChannelClick(ChannelItem channelItem);

    /**
     * 当推荐的某个条目被点击
     *
     * @param action
     * @param index
     */
    void onRecommendClick(ActionItem action, int index);

    /**
     * 当好友被点击查看
     *
     * @param data
     * @param index
     */
    void onFriendClick(FriendItemData data, int index);

    /**
     * 刷新
     */
    void onRefresh();

    /**
     * reload
     */
    void onReload();

    /**
     * 当刷新开始时
     */
    void onStart();

    /**
     * 当浮层的显示状态变化时
     */
    void onFloatVisibilityChanged(boolean visible);

    /**
     * 获取要展示的渠道信息
     */
    List<BaseShareChannel> getShareChannels();

    /**
     * 获取要在头部进行显示的view
     */
    void bindHeaderViews(ViewGroup topContainer, ViewGroup bottomContainer);

    /**
     * 当向下滑动到新的位置
     * @param position
     */
    void onScrolled(int position);

    /**
     * 当某个位置的引导item被显示
     * @param index
     */
    void onItemExposed(int index);

    /**
     * 当某个位置的引导item被点击
     * @param guide
     * @param index
     */
    void onGuideClick(Guide guide, int index);
}
