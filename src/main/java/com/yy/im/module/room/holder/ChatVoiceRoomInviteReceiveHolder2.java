/*
 * Binds a received voice-room invite into a chat row: the time, the message text, and an image
 * loaded with a loading placeholder. bindMessage stores the bound item as a view tag on the icon
 * and on the content view, and the click and long-click handlers read it back before forwarding to
 * the event callback, if one is set. setData casts its argument and delegates to bindMessage, so
 * both entry points bind the same way.
 */
package com.yy.im.module.room.holder;

import android.view.View;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

public class ChatVoiceRoomInviteReceiveHolder2 extends ChatBaseHolder implements View.OnClickListener, View.OnLongClickListener{

    private YYTextView tvTxtMsg;
    private YYTextView tvTime;
    private RecycleImageView ivIcon;
    private View contentView;

    ChatVoiceRoomInviteReceiveHolder2(View itemView, final IMvpContext context) {
        super(itemView, context);
        tvTxtMsg = itemView.findViewById(R.id.tv_txt_msg);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        contentView = itemView.findViewById(R.id.content);

    }

    /**
     * Runs on every bind and rewrites the tag on both views, so a recycled row's handlers always
     * act on the item now shown.
     */
    public void bindMessage(ChatMessageItem item) {
        super.setData(item);
        setFormatTimeInfo(tvTime, item);
        tvTxtMsg.setText(item.message.getContent());

        ImageLoader.loadBitmap(ivIcon, item.message.getImageUrl(), R.drawable.ic_img_loading);

        ivIcon.setTag(R.id.chat_message_data, item);
        ivIcon.setOnClickListener(this);

        contentView.setTag(R.id.chat_message_data, item);
        contentView.setOnLongClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; in each branch the instanceof check on the tag also
        // skips views that were never bound to a message.
        int id = view.getId();
        if (id == R.id.iv_user_avatar) {
            if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
                if (getEventCallback() != null) {
                    // Reports the sender's uid from the tagged message with the status value 8.
                    getEventCallback().onUserStatusChanged(((ChatMessageItem) view.getTag(R.id.chat_message_data)).message.getUid(), 8);
                }
            }
        } else if (id == R.id.iv_icon) {
            if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
                if (getEventCallback() != null) {
                    getEventCallback().onItemClick(view, (ChatMessageItem) view.getTag(R.id.chat_message_data));
                }
            }
        }

    }


    @Override
    public boolean onLongClick(View view) {
        // Returns true only when a message tag is present, consuming the long press even if no
        // callback is set; otherwise returns false so the event is not consumed.
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onLongPress((ChatMessageItem) view.getTag(R.id.chat_message_data), view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setData(Object data) {
        // A non-ChatMessageItem argument throws ClassCastException here.
        bindMessage((ChatMessageItem) data);
    }
}
