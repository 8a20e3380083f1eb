/*
 * Binds an outgoing channel-invite chat message into a list row, like the receive holder but
 * without the avatar or head-frame binding. The binder inflates the send layout, the constructor
 * finds the views and applies the sent bubble background once, and setData shows the room name,
 * the content and the formatted time. Tapping the bubble passes the room id, password token,
 * reserve2, uid and room source to the callback's onMsgSent, and a long press passes the item to
 * onLongPress.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatChannelInviteSendHolder
        extends ChatBaseHolder
        implements View.OnClickListener{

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

    public ChatChannelInviteSendHolder(View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);
        tvTxtMsg = itemView.findViewById(R.id.tv_txt_msg);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTime = itemView.findViewById(R.id.tv_time);
        contentView = itemView.findViewById(R.id.content);

        // Applied once per holder because the sent bubble background does not depend on the
        // message.
        itemView.findViewById(R.id.llyt_invite_send_bg).setBackgroundResource(ChatBubbleRes.INSTANCE.getSentBg());
    }

    public static BaseItemBinder<ChatMessageItem, ChatChannelInviteSendHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatChannelInviteSendHolder>() {
            @NonNull
            @Override
            protected ChatChannelInviteSendHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
                return new ChatChannelInviteSendHolder(layoutInflater.inflate(R.layout.layout_item_im_channel_invite_send, parent, false), iMvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem dbBean) {
        super.setData(dbBean);

        setFormatTimeInfo(tvTime, dbBean);

        tvTxtMsg.setText(dbBean.message.getRoomName());
        tvContent.setText(dbBean.message.getContent());
        contentView.setTag(R.id.chat_message_data, dbBean);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    // Each rebind installs a new listener, so the captured dbBean is always the
                    // current message; with no callback the tap is ignored.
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

                // Returning true consumes the long press, as in the receive holder, so
                // no click follows it.
                return true;
            }
        });
    }



    @Override
    public void onClick(View view) {
        // Reads the message back from the view tag and reports its uid with the constant 8; views
        // without such a tag are ignored.
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onUserStatusChanged(((ChatMessageItem) view.getTag(R.id.chat_message_data)).message.getUid(), 8);
            }
        }
    }
}
