package com.yy.im.ui.widget.joinedchannel;

import androidx.recyclerview.widget.DiffUtil;

import com.yy.base.utils.StringUtils;
import com.yy.hiyo.channel.base.bean.JoinedChannelInfo;

import java.util.List;

/**
 * Compares the joined-channel list on screen with a new one: the same channel id is the same
 * item, and it is unchanged when everything the row shows is equal.
 */
public class JoinedChannelDiffCallback extends DiffUtil.Callback {

    private final List<JoinedChannelInfo> oldList;
    private final List<JoinedChannelInfo> newList;

    public JoinedChannelDiffCallback(List<JoinedChannelInfo> oldList, List<JoinedChannelInfo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items are matched by cid alone, compared through StringUtils.equal. DiffUtil only asks
        // for positions below the reported sizes, so a null list, reported as size 0, is never
        // indexed.
        return StringUtils.equal(oldList.get(oldItemPosition).cid, newList.get(newItemPosition).cid);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        JoinedChannelInfo o = oldList.get(oldItemPosition);
        JoinedChannelInfo n = newList.get(newItemPosition);
        // Six fields decide equality: name, owner uid, unread count, gender, avatar and background
        // color. A change in any other field alone counts as unchanged, so the row is not rebound.
        return StringUtils.equal(o.name, n.name) && o.ownerUid == n.ownerUid
                && o.unreadCount == n.unreadCount && o.gender == n.gender
                && StringUtils.equal(o.avatar, n.avatar)
                && StringUtils.equal(o.backgroundColor, n.backgroundColor);
    }
}
