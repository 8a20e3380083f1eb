/*
 * Binds a friend-recommendation message into a recycled row: the time, the avatar thumbnail with a
 * default male avatar as fallback, the name, the content, and a source line plus icon chosen by
 * bind type. Tapping anywhere on the row sends the item to the event callback's onAvatarClick.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatRecommendFriendHolder extends ChatBaseHolder {
    /**
     * The root item view is kept so that setData can attach the row click listener.
     */
    private View view;
    private YYTextView nameTv;
    private YYTextView tipsTv;
    private YYTextView contentTv;
    private YYTextView timeTv;
    private YYTextView chatTv;
    private RecycleImageView avatarIv;
    private RecycleImageView typeIv;

    public static BaseItemBinder<ChatMessageItem, ChatRecommendFriendHolder> getBinder(IMvpContext context) {
        return new BaseItemBinder<ChatMessageItem, ChatRecommendFriendHolder>() {
            @NonNull
            @Override
            protected ChatRecommendFriendHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatRecommendFriendHolder(inflater.inflate(R.layout.layout_item_im_recommend_friend, parent, false), context);
            }
        };
    }

    /**
     * Looks up each child view once; the ids must exist in layout_item_im_recommend_friend.
     */
    public ChatRecommendFriendHolder(View view, IMvpContext mvpContext) {
        super(view, mvpContext);
        this.view = view;
        nameTv = view.findViewById(R.id.tv_name);
        tipsTv = view.findViewById(R.id.tv_tips);
        contentTv = view.findViewById(R.id.tv_content);
        timeTv = view.findViewById(R.id.tv_time);
        chatTv = view.findViewById(R.id.tv_chat);
        avatarIv = view.findViewById(R.id.iv_avatar);
        typeIv = view.findViewById(R.id.iv_type);
    }

    @Override
    public void setData(ChatMessageItem data) {
        super.setData(data);

        setFormatTimeInfo(timeTv, data);
        // The thumbnail suffix is appended to the header url before loading.
        ImageLoader.loadBitmap(avatarIv,
            data.message.getToUserHeader() + YYImageUtils.getThumbnailPostfix(75), R.drawable.icon_avatar_default_male);
        nameTv.setText(data.message.getToUserName());
        contentTv.setText(data.message.getContent());
        // Bind types 0, 1 and 2 pick the tip string and icon, and each string is formatted with
        // the message's extra value. Any other type leaves tipsTv and typeIv as this recycled view
        // last showed them.
        if (data.message.getBindType() == 0) {
            tipsTv.setText(ResourceUtils.getString(R.string.tips_im_suggest_friend_fb, data.message.getExtra()));
            typeIv.setImageResource(R.drawable.icon_recommend_fb);

        } else if (data.message.getBindType() == 1) {
            tipsTv.setText(ResourceUtils.getString(R.string.tips_im_suggest_friend_contact, data.message.getExtra()));
            typeIv.setImageResource(R.drawable.icon_recommend_contact);

        } else if (data.message.getBindType() == 2) {
            tipsTv.setText(ResourceUtils.getString(R.string.tips_im_suggest_friend_zalo, data.message.getExtra()));
            typeIv.setImageResource(R.drawable.icon_zalo_little);

        }

        // A new listener is created on each bind so that it captures the current item, and a tap
        // on the whole row is reported through onAvatarClick.
        view.setOnClickListener(v -> {
            if (getEventCallback() != null) {
                getEventCallback().onAvatarClick(v, data);
            }
        });

    }
}
