/*
 * Lists suggested friends in a RecyclerView as a title row, one row per friend, and a footer whose
 * button calls back into AddFriendsActionListener. Each friend row shows avatar, nickname and a
 * source line chosen by the friend's type. Taps open the IM page (row), the profile (avatar) or
 * change follow state (follow view). Row positions are offset by one for the title, so friend i
 * sits at position i + 1.
 */
package com.yy.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.hiyo.relation.base.follow.FollowerUtils;
import com.yy.hiyo.relation.base.follow.view.IFollowClickInterceptor;
import com.yy.hiyo.relation.base.follow.view.IFollowStatusListener;
import com.yy.hiyo.user.base.profilesource.ProfileReportBean;
import com.yy.im.R;
import com.yy.im.interfaces.AddFriendsActionListener;
import com.yy.im.ui.widget.AddFriendsFollowView;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.List;
import java.util.Locale;

public class SuggestFriendAdapter extends RecyclerView.Adapter<SuggestFriendAdapter.FriendViewHolder> {
    private List<SuggestFriendData> friends;
    private AddFriendsActionListener inviteListener;

    public SuggestFriendAdapter(List<SuggestFriendData> friends, AddFriendsActionListener listener) {
        this.friends = friends;
        inviteListener = listener;
    }

    /**
     * A null or empty list yields no rows at all, not even the title or footer. Three friends
     * yield 5 rows: title at 0, friends at 1 to 3, footer at 4.
     */
    @Override
    public int getItemCount() {
        if (friends != null && !friends.isEmpty()) {
            return friends.size() + 2;
        }
        return 0;
    }

    /**
     * Position 0 is the title (type 1), position size + 1 the footer (type 3), and everything
     * between a friend (type 2).
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == friends.size() + 1) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Inflates a separate layout for the title, the footer and friend rows; any view type other
     * than 1 or 3 gets the friend layout.
     */
    @NonNull
    public FriendViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_suggest_friend_title, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_suggest_friend_footer, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_add_friend_item, parent, false);
        }
        return new FriendViewHolder(view);
    }

    /**
     * The footer wires its invite button to the listener on every bind. Friend rows read
     * friends[position - 1] to skip the title row.
     */
    public void bindItem(@NonNull FriendViewHolder holder, int position) {
        final int itemType = getItemViewType(position);
        if (itemType == 1) {
            // the title row has nothing to bind
        } else if (itemType == 3) {
            holder.findView(R.id.tv_invite_friends).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (inviteListener != null) {
                        inviteListener.onShareClick(view);
                    }
                }
            });
        } else {
            SuggestFriendData data = friends.get(position - 1);
            bindFriend(holder, data);
        }
    }

    /**
     * Marks the data with fromType 5 on every bind, before any click can read it from a view tag.
     */
    private void bindFriend(FriendViewHolder holder, SuggestFriendData data) {
        FindFriend mFriend = data.mFriend;
        data.fromType = 5;
        ImageLoader.loadImage(holder.avatarView, mFriend.getAvatar() + YYImageUtils.getThumbnailPostfix(75), AvatarUtils.getDefaultAvatar(mFriend.getSex()));
        holder.nameView.setText(mFriend.getNick());
        long mType = mFriend.getType();
        String name;
        // Types 0, 1 and 9 show a small tag icon and the friend's alias; type 2 shows the
        // distance. For any other type neither the tag icon nor the content text is set here.
        if (mType == 0L) {
            holder.fbTagView.setImageResource(R.drawable.icon_facebook_little);
            name = mFriend.getAlias();
            // Only type 0 shortens the alias. A 15-character alias keeps its first 12 characters
            // plus "...".
            if (name != null && name.length() > 12) {
                name = name.substring(0, 12) + "...";
            }
            holder.contentView.setText(ResourceUtils.getString(R.string.xx_on_fb, name));
        } else if (mType == 1L) {
            holder.fbTagView.setImageResource(R.drawable.icon_contact_little);
            name = mFriend.getAlias();
            holder.contentView.setText(ResourceUtils.getString(R.string.xx_on_contact, name));
        } else if (mType == 9L) {
            holder.fbTagView.setImageResource(R.drawable.icon_zalo_little);
            name = mFriend.getAlias();
            holder.contentView.setText(ResourceUtils.getString(R.string.xx_on_zalo, name));
        } else if (mType == 2L) {
            holder.fbTagView.setImageResource(R.drawable.icon_nearby_little);
            holder.contentView.setText(formatDistance(mFriend.getDist()));
        }
        // The uid is stored as the row's tag and read back at click time, so the listener needs no
        // reference to the bound data.
        holder.containerLayout.setTag(data.mFriend.getUid());
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long id = (long) view.getTag();
                ImPageSourceData impageData = new ImPageSourceData(id, 5);
                // The IM page opens only if ImService is available from ServiceManagerProxy;
                // otherwise the tap does nothing.
                if (ServiceManagerProxy.getService(ImService.class) != null) {
                    ((ImService) ServiceManagerProxy.getService(ImService.class)).openImPage(impageData);
                }
            }
        });
        // The avatar tag holds the whole SuggestFriendData. The click checks it and its friend for
        // null before posting OPEN_USER_NEW_PROFILE with report source 6.
        holder.avatarView.setTag(data);
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SuggestFriendData data = (SuggestFriendData) view.getTag();
                if (data == null || data.mFriend == null) return;
                ProfileReportBean reportParams = new ProfileReportBean();
                reportParams.setShowSource(ProfileReportBean.ShowSource.getFriends());
                reportParams.setUid(data.mFriend.getUid());
                reportParams.setExtObject(data);
                reportParams.setSource(6);
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, reportParams));
            }
        });

        holder.followView.setTag(data);
        // The follow button is disabled once the relation reports the friend as followed.
        holder.followView.setFollowStatusListener(new IFollowStatusListener() {
            @Override
            public void updateFollowStatus(RelationInfo relationInfo, @Nullable Relation relation) {
                holder.followView.setEnabled(!relationInfo.isFollow());
            }
        });
        // The same enter type "18" feeds both the follow path and the two click events below.
        String enter_type = String.valueOf(18);
        holder.followView.bindFollowStatus(data.mFriend.getUid(), FollowerUtils.INSTANCE.enterType2ePath(enter_type));
        // Reports follow_click when not yet following and no_follow_click when already following.
        // It returns false in both cases.
        holder.followView.setClickInterceptor(new IFollowClickInterceptor() {
            @Override
            public boolean interceptor(RelationInfo relationInfo) {
                if (!relationInfo.isFollow()) {
                    HiidoEvent event = HiidoEvent.obtain()
                            .eventId("20028823")
                            .put("function_id", "follow_click")
                            .put("follow_enter_type", enter_type);
                    HiidoStatis.reportEvent(event);
                } else {
                    HiidoEvent event = HiidoEvent.obtain()
                            .eventId("20028823")
                            .put("function_id", "no_follow_click")
                            .put("follow_enter_type", enter_type);
                    HiidoStatis.reportEvent(event);
                }
                return false;
            }
        });
    }

    /**
     * Reads dist as kilometres. Values of 1 or more print two decimals (1.234 gives "1.23 km").
     * Values under 0.01 print "<10m". Anything between is truncated to whole metres (0.3456 gives
     * "345 m"). Numbers use the default locale's format.
     */
    private String formatDistance(float dist) {
        if (dist >= 1) {
            return String.format(Locale.getDefault(), "%.2f km", dist);
        } else if (dist < 0.01) {
            return "<10m";
        } else {
            return String.format(Locale.getDefault(), "%d m", (int) (dist * 1000));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Looks up the friend-row views once at creation. Title and footer layouts reuse this holder,
     * and views their layout lacks stay null.
     */
    class FriendViewHolder extends RecyclerView.ViewHolder {
        private View itemView;

        public YYRelativeLayout containerLayout;
        public CircleImageView avatarView;
        public YYImageView fbTagView;
        public YYTextView nameView;
        public YYTextView contentView;
        public AddFriendsFollowView followView;

        FriendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            containerLayout = (YYRelativeLayout) findView(R.id.rlyt_container);
            avatarView = (CircleImageView) findView(R.id.iv_avatar);
            fbTagView = (YYImageView) findView(R.id.iv_fb_tag);
            nameView = (YYTextView) findView(R.id.tv_name);
            contentView = (YYTextView) findView(R.id.tv_content);
            followView = (AddFriendsFollowView) findView(R.id.follow_view);
        }

        /**
         * The cast is unchecked; T is whatever type the caller assigns the result to.
         */
        private <T extends View> T findView(final int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
