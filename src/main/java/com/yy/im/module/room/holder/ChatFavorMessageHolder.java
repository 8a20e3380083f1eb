/*
 * Binds a "like" notification into a chat row: the sender's avatar, the time, and a text and icon
 * chosen by message type. The binder inflates the favor layout, and the constructor sets the basic
 * bubble background once. setData tags both the avatar and the bubble with the item so this
 * holder's own onClick and onLongClick can read it back: avatar taps report the sender's uid, and
 * long presses on the bubble pass the item on. When the other party's head-frame object exists, a
 * Kvo binding refreshes the avatar frame through onOtherHeadFrameTypeUpdate.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatFavorMessageHolder extends ChatBaseHolder implements View.OnClickListener, View.OnLongClickListener {
    private HeadFrameImageView ivAvatar;

    private YYTextView tvTxtMsg;

    private YYTextView tvTime;

    private ImageView ivFavor;

    private View contentView;

    public ChatFavorMessageHolder(View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);

        ivAvatar = itemView.findViewById(R.id.iv_user_avatar);
        tvTxtMsg = itemView.findViewById(R.id.tv_txt_msg);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivFavor = itemView.findViewById(R.id.iv_favor);
        contentView = itemView.findViewById(R.id.content);

        contentView.setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());
    }

    public static BaseItemBinder<ChatMessageItem, ChatFavorMessageHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatFavorMessageHolder>() {
            @NonNull
            @Override
            protected ChatFavorMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                View itemView = inflater.inflate(R.layout.layout_item_im_chat_favor, parent, false);
                return new ChatFavorMessageHolder(itemView, iMvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem obj) {
        super.setData(obj);

        // There is no special uid here, unlike the invite holder; the avatar always comes from
        // looked-up user info.
        UserInfoBean userBean = getUserInfo(obj.message.getUid());
        showAvatar(ivAvatar.getCircleImageView(), userBean);
        setFormatTimeInfo(tvTime, obj);
        ImMessageDBBean message = obj.message;
        ivAvatar.setTag(R.id.chat_message_data, obj);
        ivAvatar.setOnClickListener(this);
        // Type 13 and type 5 each pick their own string and icon; any other type sets neither, so
        // the text and icon keep whatever the view showed before.
        if (message.getMsgType() == 13) {
            tvTxtMsg.setText(R.string.team_game_flavor_msg);
            ivFavor.setBackgroundResource(R.drawable.result_im_like);
        } else if (message.getMsgType() == 5) {
            tvTxtMsg.setText(R.string.like_profile_msg);
            ivFavor.setBackgroundResource(R.drawable.ic_favor);
        }

        contentView.setTag(R.id.chat_message_data, obj);
        // The bubble gets only a long-click listener, so a plain tap on it does nothing here.
        contentView.setOnLongClickListener(this);

        HeadFrameType type = getOtherHeadFrameType();
        if (type != null) {
            // The binding works by method name, so onOtherHeadFrameTypeUpdate must keep both its
            // name and its annotation.
            Kvo.addKvoBinding(type, this, "onOtherHeadFrameTypeUpdate");
        }
    }

    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent intent) {
        if (ivAvatar != null) {
            HeadFrameType headFrameType = (HeadFrameType) intent.source();
            int headFrame = (int) headFrameType.headFrameType;
            ivAvatar.setHeadFrame(((IHonorService)getServiceManager().getService(IHonorService.class)).getHeadFrameUrlFromCache(headFrame));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onUserStatusChanged(((ChatMessageItem) view.getTag(R.id.chat_message_data)).message.getUid(), 8);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true, consuming the press even without a callback, only when the tag holds a
        // ChatMessageItem; otherwise it returns false and the long press stays unhandled.
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onLongPress((ChatMessageItem) view.getTag(R.id.chat_message_data), view);
            }
            return true;
        }
        return false;
    }
}
