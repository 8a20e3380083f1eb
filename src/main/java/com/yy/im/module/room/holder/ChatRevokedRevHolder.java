/*
 * Shows a received message that has been revoked: the sender's avatar with its head frame, and a
 * fixed revoked notice in the basic bubble instead of the original content. setData sets the
 * avatar, time and text, tags the avatar with the item for clicks, and subscribes the holder to
 * the other user's head-frame updates. Avatar taps go to the event callback with the sender's uid,
 * and frame changes arrive through the KVO method below.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.im.UidUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatRevokedRevHolder extends ChatBaseHolder implements View.OnClickListener {
    private HeadFrameImageView ivAvatar;
    private YYTextView tvTxtMsg;
    private YYTextView tvTime;

    public ChatRevokedRevHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        ivAvatar = (HeadFrameImageView) itemView.findViewById(R.id.iv_user_avatar);
        tvTxtMsg = (YYTextView) itemView.findViewById(R.id.tv_txt_msg);
        // The bubble background is applied once when the holder is created, not on every bind.
        tvTxtMsg.setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());
        tvTime = (YYTextView) itemView.findViewById(R.id.tv_time);
    }

    public static BaseItemBinder<ChatMessageItem, ChatRevokedRevHolder> getBinder(final IMvpContext context) {
        return new BaseItemBinder<ChatMessageItem, ChatRevokedRevHolder>() {
            @NonNull
            @Override
            protected ChatRevokedRevHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatRevokedRevHolder(inflater.inflate(R.layout.layout_item_im_chat_received_revoked, parent, false), context);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);
        // Special uids get a fixed public avatar instead of a lookup of user info.
        if (UidUtils.isSpecialUid(item.message.getUid())) {
            ivAvatar.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            showAvatar(ivAvatar.getCircleImageView(), getUserInfo(item.message.getUid()));
        }
        setFormatTimeInfo(tvTime, item);
        // Storing the item on the view lets onClick read whichever item is bound now, so a
        // recycled holder reports the correct uid.
        ivAvatar.setTag(R.id.chat_message_data, item);
        ivAvatar.setOnClickListener(this);
        tvTxtMsg.setVisibility(View.VISIBLE);
        tvTxtMsg.setText(ResourceUtils.getString(R.string.im_revoked_message_rev));
        HeadFrameType otherHeadFrameType = getOtherHeadFrameType();
        if (otherHeadFrameType != null) {
            // The string must match the method name below exactly. A binding is added on each
            // bind, and only when a head-frame type exists.
            Kvo.addKvoBinding(otherHeadFrameType, ChatRevokedRevHolder.this, "onOtherHeadFrameTypeUpdate");
        }
    }

    @Override
    public void onClick(View v) {
        // instanceof is false for null too, so a missing tag and a tag of another type both end
        // the click here.
        if (!(v.getTag(R.id.chat_message_data) instanceof ChatMessageItem)) {
            return;
        }
        if (getEventCallback() != null) {
            // Forwards the sender's uid with the code 8, and does nothing if there is no callback.
            getEventCallback().onUserStatusChanged(((ChatMessageItem) v.getTag(R.id.chat_message_data)).message.getUid(), 8);
        }
    }

    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent event) {
        if (ivAvatar == null) {
            return;
        }
        HeadFrameType headFrameType = (HeadFrameType) event.source();
        // The frame type is narrowed to int and used as the key for the frame URL cached in the
        // honor service.
        int type = ((int) headFrameType.headFrameType);
        ivAvatar.setHeadFrame(((IHonorService) getServiceManager().getService(IHonorService.class)).getHeadFrameUrlFromCache(type));
    }
}
