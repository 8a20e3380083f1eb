/*
 * Renders a voice-room invite that the current user sent: the room name as the headline, optional
 * message content, the time, and a self-message bubble background. getBinder supplies a binder
 * that inflates the row layout and builds the holder with the shared context. Each setData call
 * installs new click and long-click listeners on the content view that capture that call's item. A
 * tap forwards the room id, the room password token, false, reserve2, the uid and the room source
 * to onMsgSent, and a long press forwards the item to onLongPress.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatVoiceRoomInviteSendHolder extends ChatBaseHolder implements View.OnClickListener {
    private YYTextView tvTxtMsg;
    private YYTextView tvContent;
    private YYTextView tvTime;
    private View contentView;

    public ChatVoiceRoomInviteSendHolder(View itemView, final IMvpContext context) {
        super(itemView, context);
        tvTxtMsg = itemView.findViewById(R.id.tv_txt_msg);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTime = itemView.findViewById(R.id.tv_time);
        contentView = itemView.findViewById(R.id.content);
        // The bubble background does not depend on the message, so it is set once when the holder
        // is created rather than on every bind.
        itemView.findViewById(R.id.llyt_invite_send_bg).setBackgroundResource(ChatBubbleRes.INSTANCE.getSelfMsgBg());
    }


    public static BaseItemBinder<ChatMessageItem, ChatVoiceRoomInviteSendHolder> getBinder(final IMvpContext context) {
        return new BaseItemBinder<ChatMessageItem, ChatVoiceRoomInviteSendHolder>() {
            @NonNull
            @Override
            protected ChatVoiceRoomInviteSendHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                // attachToRoot is false because the list attaches the row itself once the holder
                // is returned.
                return new ChatVoiceRoomInviteSendHolder(inflater.inflate(R.layout.layout_item_im_voice_room_invite_send, parent, false), context);
            }
        };
    }

    @Override
    public void setData(final ChatMessageItem item) {
        super.setData(item);
        setFormatTimeInfo(tvTime, item);
        tvTxtMsg.setText(item.message.getRoomName());
        // Content text is written only when the message content is non-empty.
        if (!StringUtils.isEmpty(item.message.getContent())) {
            tvContent.setText(item.message.getContent());
        }

        contentView.setTag(R.id.chat_message_data, item);
        // A new listener is created on each bind and captures the final item parameter, so a tap
        // on a recycled row uses the message bound last, not the one it was built for.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onMsgSent(item.message.getRoomeId(), item.message.getRoomPwdToken(), false, item.message.getReserve2(),
                            item.message.getUid(), item.message.getRoomSource());
                }
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onLongPress(item, v);
                }
                // Returning true consumes the long press, so the click does not also fire on
                // release.
                return true;

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Reads the message from the chat_message_data tag and reports its uid with the status
        // value 8; views without a message tag, or with no callback set, are ignored.
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onUserStatusChanged(((ChatMessageItem) view.getTag(R.id.chat_message_data)).message.getUid(), 8);
            }
        }
    }
}
