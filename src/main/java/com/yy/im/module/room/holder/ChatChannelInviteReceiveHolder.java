/*
 * Binds an incoming channel-invite chat message into a list row. The binder from getBinder
 * inflates the layout and builds the holder; the constructor finds the views and sets the received
 * bubble background once, and setData fills them for each message. Tapping the bubble passes the
 * room id, password token, uid and room source to the event callback's onMsgSent, a long press
 * passes the item to onLongPress, and tapping the avatar reports the sender's uid through
 * onUserStatusChanged. When the other party's head-frame object exists, a Kvo binding refreshes
 * the avatar frame whenever that object changes.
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
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatChannelInviteReceiveHolder
        extends ChatBaseHolder
        implements View.OnClickListener {

    /**
     * 头像
     */
    private HeadFrameImageView ivAvatar;

    /**
     * 标题
     */
    private YYTextView tvTxtMsg;

    /**
     * 内容
     */
    private YYTextView tvContent;

    /**
     * 邀请时间
     */
    private YYTextView tvTime;

    private View contentView;

    public ChatChannelInviteReceiveHolder(View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);

        ivAvatar = itemView.findViewById(R.id.iv_user_avatar);
        tvTxtMsg = itemView.findViewById(R.id.tv_txt_msg);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTime = itemView.findViewById(R.id.tv_time);
        contentView = itemView.findViewById(R.id.content);

        // Set in the constructor rather than in setData because the received bubble background
        // does not depend on the message.
        itemView.findViewById(R.id.llyt_voice_item_bg).setBackgroundResource(ChatBubbleRes.INSTANCE.getReceivedBg());
    }

    public static BaseItemBinder<ChatMessageItem, ChatChannelInviteReceiveHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatChannelInviteReceiveHolder>() {
            @NonNull
            @Override
            protected ChatChannelInviteReceiveHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
                // attachToRoot is false because the list attaches the row itself; the parent is
                // still passed so the layout params resolve against it.
                return new ChatChannelInviteReceiveHolder(layoutInflater.inflate(R.layout.layout_item_im_channel_invite_receive, parent, false), iMvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem dbBean) {
        super.setData(dbBean);
        // A uid of 10 gets a fixed bundled avatar instead of a lookup; every other uid goes
        // through getUserInfo and showAvatar.
        if (dbBean.message.getUid() == 10) {
            ivAvatar.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            showAvatar(ivAvatar.getCircleImageView(), getUserInfo(dbBean.message.getUid()));
        }
        setFormatTimeInfo(tvTime, dbBean);
        // The item is stored as a view tag so the shared onClick can read it back from whichever
        // view it receives.
        ivAvatar.setTag(R.id.chat_message_data, dbBean);
        ivAvatar.setOnClickListener(this);

        tvTxtMsg.setText(dbBean.message.getRoomName());
        tvContent.setText(dbBean.message.getContent());
        contentView.setTag(R.id.chat_message_data, dbBean);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    // Each rebind replaces this listener, so the captured dbBean always belongs to
                    // the message now shown; the third argument is always false, and with no
                    // callback the tap does nothing.
                    getEventCallback().onMsgSent(dbBean.message.getRoomeId(), dbBean.message.getRoomPwdToken(),
                            false, dbBean.message.getReserve2(), dbBean.message.getUid(), dbBean.message.getRoomSource());
                }
            }
        });

        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onLongPress(dbBean, v);
                }

                // Returning true consumes the long press even when no callback is set.
                return true;
            }
        });

        HeadFrameType type = getOtherHeadFrameType();
        if (type != null) {
            // The binding finds onOtherHeadFrameTypeUpdate by this name string, so renaming that
            // method breaks the binding.
            Kvo.addKvoBinding(type, this, "onOtherHeadFrameTypeUpdate");
        }
    }

    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent intent) {
        if (ivAvatar != null) {
            HeadFrameType headFrameType = (HeadFrameType) intent.source();
            int headFrame = (int) headFrameType.headFrameType;
            // The frame value is cast to int and resolved to a URL from the honor service's cache,
            // and the result is set on the avatar.
            ivAvatar.setHeadFrame(((IHonorService)getServiceManager().getService(IHonorService.class)).getHeadFrameUrlFromCache(headFrame));
        }
    }

    @Override
    public void onClick(View view) {
        // Only views tagged in setData with a ChatMessageItem react; the sender uid is passed
        // along with the constant 8.
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onUserStatusChanged(((ChatMessageItem) view.getTag(R.id.chat_message_data)).message.getUid(), 8);
            }
        }
    }


}
