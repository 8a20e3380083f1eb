/*
 * Keeps a list of joined channels for a RecyclerView and fills each incoming item with three
 * things: owner gender and avatar from the last user list, a background color cycled from the last
 * color list, and the unread count of the current item with the same cid. Each list change goes
 * through updateChannels. It moves channels with unread messages to the front, dispatches a
 * DiffUtil diff against the current list, swaps the new list in, and hands it to
 * JoinChannelUnreadManager with this adapter as its IAdapterNotify. notifyItem, the IAdapterNotify
 * callback, refreshes one row and then repeats the same reorder and diff. setBackgroundColors and
 * setUserInfos store their lists for later updates and rebuild the current items from clones.
 */
package com.yy.im.ui.widget.joinedchannel;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.hiyo.channel.base.bean.JoinedChannelInfo;
import com.yy.hiyo.channel.base.callback.IAdapterNotify;
import com.yy.hiyo.channel.base.service.JoinChannelUnreadManager;
import com.yy.im.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class JoinedChannelAdapter extends RecyclerView.Adapter<JoinedChannelAdapter.JoinedChannelViewHolder> implements IAdapterNotify {
    /**
     * Current rows in display order, unread channels first; each update assigns a new list instead
     * of editing this one.
     */
    private List<JoinedChannelInfo> channelList;
    private JoinChannelUnreadManager unreadManager;
    private ItemClickListener itemClickListener;
    /**
     * This field and userList hold the last lists given to the setters, so later updateChannels
     * calls fill new items from them; either stays null until its setter runs.
     */
    private List<String> backgroundColors;
    private List<UserInfoKS> userList;

    public JoinedChannelAdapter(int capacity) {
        channelList = new ArrayList<>(capacity);
        unreadManager = new JoinChannelUnreadManager();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Fills the caller's items in place before diffing. Colors are assigned by index in the
     * incoming order, before unread channels are moved forward. The unread count comes from the
     * current item with the same cid, so refreshed channel data keeps its badge; an item with a
     * new cid keeps its own count.
     */
    public void updateChannels(List<JoinedChannelInfo> list) {
        if (!FP.empty(list)) {
            for (int i = 0; i < list.size(); i++) {
                JoinedChannelInfo info = list.get(i);
                fillOwnerInfo(info, userList);
                assignBackgroundColor(info, backgroundColors, i);
                if (!FP.empty(channelList)) {
                    for (JoinedChannelInfo origin : channelList) {
                        if (StringUtils.equal(info.cid, origin.cid)) {
                            info.unreadCount = origin.unreadCount;
                            break;
                        }
                    }
                }
            }
        }

        // The reordered list replaces channelList only after the diff against the old list has
        // been dispatched, so the notifications describe the change from what the RecyclerView
        // currently shows.
        List<JoinedChannelInfo> moveUnreadList = moveUnreadToTop(list);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new JoinedChannelDiffCallback(channelList, moveUnreadList));
        result.dispatchUpdatesTo(this);
        channelList = moveUnreadList;
        // The manager is initialised again with every new list, always with this adapter as its
        // notify callback.
        unreadManager.init(channelList, this);
    }

    /**
     * Clones every current item so the old list keeps its values for the diff, recolors each clone
     * by its current position (unread channels first), and sends the clones through
     * updateChannels. Nothing is rebuilt when either list is empty, and any exception is logged
     * instead of thrown.
     */
    public void setBackgroundColors(List<String> colors) {
        backgroundColors = colors;
        try {
            if (!FP.empty(channelList) && !FP.empty(colors)) {
                List<JoinedChannelInfo> newList = new ArrayList<>(getItemCount());
                for (int i = 0; i < getItemCount(); i++) {
                    JoinedChannelInfo info = channelList.get(i).clone();
                    assignBackgroundColor(info, colors, i);
                    newList.add(info);
                }
                updateChannels(newList);
            }
        } catch (Exception e) {
            MLog.error("JoinedChannelAdapter", e);
        }

    }

    /**
     * Uses the same clone-and-update path as setBackgroundColors, but fills owner gender and
     * avatar instead of colors.
     */
    public void setUserInfos(List<UserInfoKS> infos) {
        userList = infos;
        try {
            if (!FP.empty(channelList) && !FP.empty(infos)) {
                List<JoinedChannelInfo> newList = new ArrayList<>(getItemCount());
                for (int i = 0; i < getItemCount(); i++) {
                    JoinedChannelInfo info = channelList.get(i).clone();
                    fillOwnerInfo(info, infos);
                    newList.add(info);
                }
                updateChannels(newList);
            }
        } catch (Exception e) {
            MLog.error("JoinedChannelAdapter", e);
        }

    }

    /**
     * Takes gender and avatar from the first user whose uid equals ownerUid; with no match or no
     * users, the item is left unchanged.
     */
    private void fillOwnerInfo(JoinedChannelInfo info, List<UserInfoKS> userList) {
        if (!FP.empty(userList)) {
            for (UserInfoKS user : userList) {
                if (user.uid == info.ownerUid) {
                    info.gender = user.getSex();
                    info.avatar = user.avatar;
                    break;
                }
            }
        }
    }

    /**
     * Cycles the palette by position: with 3 colors, position 1 gets colors[1] and position 4 gets
     * colors[4 % 3] = colors[1]. For a position below size, the else branch picks the same index
     * the modulo would.
     */
    private void assignBackgroundColor(JoinedChannelInfo info, List<String> colors, int position) {
        if (!FP.empty(colors)) {
            int size = colors.size();
            if (size <= position) {
                info.backgroundColor = colors.get(position % size);
            } else {
                info.backgroundColor = colors.get(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (channelList != null) {
            return channelList.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public JoinedChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_joined_group_list, parent, false);
        return new JoinedChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull JoinedChannelViewHolder holder, int position) {
        JoinedChannelInfo channelInfo = channelList.get(position);
        if (channelInfo != null) {
            // The avatar URL gets a 35 thumbnail postfix; the placeholder is the female default
            // when gender is 0 and the male default otherwise.
            ImageLoader.loadImage(holder.avatarView, channelInfo.avatar + YYImageUtils.getThumbnailPostfix(35)
                , (channelInfo.gender == 0) ? R.drawable.icon_avatar_default_female : R.drawable.icon_avatar_default_male);
            holder.nameView.setText(channelInfo.name);
            try {
                // The view holder gave this view a shape background, which is recolored here; a
                // missing or unparseable color string lands in the catch, which uses the fixed
                // fallback color.
                GradientDrawable shape = (GradientDrawable) holder.bgView.getBackground();
                shape.setColor(Color.parseColor(channelInfo.backgroundColor));
            } catch (Exception e) {
                GradientDrawable shape = (GradientDrawable) holder.bgView.getBackground();
                shape.setColor(ColorUtils.parseColor("#ffedc9"));
            }
            // The badge shows the count up to 99 and "99+" above that; with no unread messages it
            // is INVISIBLE, so it still keeps its space in the layout.
            if (channelInfo.unreadCount > 0) {
                holder.redPointView.setVisibility(View.VISIBLE);
                if (channelInfo.unreadCount <= 99) {
                    holder.redPointView.setText(String.valueOf(channelInfo.unreadCount));
                } else {
                    holder.redPointView.setText("99+");
                }
            } else {
                holder.redPointView.setVisibility(View.INVISIBLE);
            }
        }
        // The listener captures the item bound now and passes it on click, even when it is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(channelInfo);
                }
            }
        });
    }

    /**
     * 刷新指定位置，并把有未读消息的频道重新排到前面
     *
     * @param position
     */
    @Override
    public void notifyItem(int position) {
        // Refreshes the row only when position lies inside the current list, then re-sorts the
        // whole list so a channel that just got unread messages moves up; detectMoves is true, so
        // DiffUtil reports moves instead of a remove plus an insert.
        if (getItemCount() > position) {
            notifyItemChanged(position);
        }
        if (!FP.empty(channelList)) {
            List<JoinedChannelInfo> moveUnreadList = moveUnreadToTop(channelList);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new JoinedChannelDiffCallback(channelList, moveUnreadList), true);
            result.dispatchUpdatesTo(this);
            channelList = moveUnreadList;
            unreadManager.init(channelList, this);
        }
    }

    /**
     * Stable partition: items with unreadCount above 0 keep their relative order at the front, and
     * the rest follow. Counts [0, 3, 0, 1] give [3, 1, 0, 0]. A new list is returned, except that
     * input FP.empty reports as empty is returned unchanged; null items stay in the read group.
     */
    private List<JoinedChannelInfo> moveUnreadToTop(List<JoinedChannelInfo> list) {
        if (!FP.empty(list)) {
            List<JoinedChannelInfo> unreadList = new ArrayList<>();
            List<JoinedChannelInfo> newList = new ArrayList<>(list);
            Iterator<JoinedChannelInfo> it = newList.iterator();
            while (it.hasNext()) {
                JoinedChannelInfo info = it.next();
                if (info != null && info.unreadCount > 0) {
                    unreadList.add(info);
                    it.remove();
                }
            }
            newList.addAll(0, unreadList);
            return newList;
        }
        return list;
    }


    public class JoinedChannelViewHolder extends RecyclerView.ViewHolder {
        private YYTextView bgView;
        private YYTextView redPointView;
        private CircleImageView avatarView;
        private YYTextView nameView;

        public JoinedChannelViewHolder(View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.tv_bg);
            // onBindViewHolder casts this background to GradientDrawable and recolors it for each
            // item.
            bgView.setBackgroundResource(R.drawable.shape_bg_joined_group);
            redPointView = itemView.findViewById(R.id.tv_red_point);
            avatarView = itemView.findViewById(R.id.civ_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ItemClickListener {
        void onItemClick(JoinedChannelInfo channelInfo);
    }

}
