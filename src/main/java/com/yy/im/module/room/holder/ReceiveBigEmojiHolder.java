/*
 * Shows a big emoji received from another user, adding an avatar and a time label to the animated
 * emoji row. Both listeners are wired once in the constructor and read the current message from
 * view tags that bind refreshes, so a recycled row reports the message it now shows.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

public class ReceiveBigEmojiHolder extends BigEmojiHolder {
    private YYTextView timeText;
    private HeadFrameImageView avatarView;

    public ReceiveBigEmojiHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        timeText = itemView.findViewById(R.id.tv_time);
        avatarView = itemView.findViewById(R.id.iv_user_avatar);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar's tag is set at the end of bind; until then this check fails and the
                // click does nothing.
                if (v.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
                    if (getEventCallback() != null)
                        getEventCallback().onUserStatusChanged(((ChatMessageItem) v.getTag(R.id.chat_message_data)).message.getUid(), 8);
                }
            }
        });
        svgaView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Reads the tag written on svgaView by the parent bind. The press is consumed
                // whenever a message is tagged, even when no callback is registered.
                if (v.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
                    if (getEventCallback() != null) {
                        getEventCallback().onLongPress((ChatMessageItem) v.getTag(R.id.chat_message_data), v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public static BaseItemBinder<ChatMessageItem, ReceiveBigEmojiHolder> newBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ReceiveBigEmojiHolder>() {
            @NonNull
            @Override
            protected ReceiveBigEmojiHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ReceiveBigEmojiHolder(inflater.inflate(R.layout.item_receive_big_emoji, parent, false), mvpContext);
            }
        };
    }

    @Override
    public void bind(ChatMessageItem item) {
        // Runs the parent first so the emoji lookup and the svgaView tag are in place before the
        // avatar and time are filled.
        super.bind(item);

        // Uid 10 gets a fixed bundled avatar instead of a user-info lookup.
        if (item.message.getUid() == 10L) {
            avatarView.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            showAvatar(avatarView.getCircleImageView(), getUserInfo(item.message.getUid()));
        }

        setFormatTimeInfo(timeText, item);
        avatarView.setTag(R.id.chat_message_data, item);
    }

    @Override
    public void setData(Object data) {
        bind((ChatMessageItem) data);
    }
}
