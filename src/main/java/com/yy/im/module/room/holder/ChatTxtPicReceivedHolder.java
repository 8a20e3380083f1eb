/*
 * Adds the sender's avatar and head frame to the binding inherited from the received
 * voice-room-invite holder, for a text-and-picture message. The parent's bindMessage runs first.
 * This class then shows the avatar, tags it with the item for click handling, and binds head-frame
 * updates through Kvo.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.ChatBubbleRes;
import com.yy.im.model.ChatMessageItem;

public class ChatTxtPicReceivedHolder extends ChatVoiceRoomInviteReceiveHolder2 {

    private HeadFrameImageView avatarView;

    public ChatTxtPicReceivedHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);

        avatarView = itemView.findViewById(R.id.iv_user_avatar);
        // Sets the bubble background on the content view once per holder.
        itemView.findViewById(R.id.content).setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());
    }

    public static BaseItemBinder<ChatMessageItem, ChatTxtPicReceivedHolder> createBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatTxtPicReceivedHolder>() {
            @NonNull
            @Override
            protected ChatTxtPicReceivedHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                View view = inflater.inflate(R.layout.im_common_txt_pic_received_item, parent, false);
                return new ChatTxtPicReceivedHolder(view, mvpContext);
            }
        };
    }

    /**
     * Assumes item and item.dbBean are non-null, since the uid is read without a guard.
     */
    @Override
    public void bindMessage(ChatMessageItem item) {
        super.bindMessage(item);
        ImMessageDBBean dbBean = item.dbBean;
        UserInfoBean userInfoBean = getUserInfo(dbBean.getUid());

        showAvatar(avatarView.getCircleImageView(), userInfoBean);

        avatarView.setTag(R.id.chat_message_data, item);
        // The holder itself is the listener, using the onClick it inherits from the parent class.
        avatarView.setOnClickListener(this);

        // Added on every bind while a head frame type exists; updates arrive in
        // onOtherHeadFrameTypeUpdate.
        HeadFrameType headFrameType = getOtherHeadFrameType();
        if(headFrameType != null) {
            Kvo.addKvoBinding(headFrameType, this, "onOtherHeadFrameTypeUpdate");
        }
    }


    /**
     * Narrows the observed long type to int and sets the avatar's frame from IHonorService's
     * cached URL.
     */
    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent event) {
        if(avatarView != null) {
            long type = ((HeadFrameType) event.source()).headFrameType;
            IHonorService service = (IHonorService) getServiceManager().getService(IHonorService.class);
            avatarView.setHeadFrame(service.getHeadFrameUrlFromCache((int) type));
        }
    }

    /**
     * Routes list data into bindMessage, so the parent's binding and this class's binding both
     * run.
     */
    @Override
    public void setData(Object data) {
        bindMessage((ChatMessageItem)data);
    }
}
