/*
 * Renders a sent large-emoji chat message. It extends BigEmojiHolder with a time label and a
 * long-press handler on the inherited svgaView, and it supplies a binder factory that inflates
 * item_send_big_emoji rows. The long-press handler reads whatever is stored under the
 * chat_message_data tag, so it acts only when that tag holds a ChatMessageItem.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

/**
 * @ClassName SendBigEmojiHolder
 * @Description 发送大表情ViewHolder
 */
public class SendBigEmojiHolder extends BigEmojiHolder {

    private YYTextView timeView;

    public SendBigEmojiHolder(View view, IMvpContext context) {
        super(view, context);
        timeView = view.findViewById(R.id.tv_time);

        // The press is consumed only when a message is attached; with no message tag it returns
        // false so the event can fall through, and a missing event callback still consumes it.
        svgaView.setOnLongClickListener(
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (v.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
                        if (null != getEventCallback()) {
                            getEventCallback().onLongPress((ChatMessageItem) v.getTag(R.id.chat_message_data), v);
                        }
                        return true;
                    }

                    return false;
                }
            }
        );
    }

    /**
     * The binder captures the mvp context and passes it to every holder it creates; inflating with
     * attachToRoot false lets the list attach the row itself.
     */
    public static BaseItemBinder<ChatMessageItem, com.yy.im.module.room.holder.SendBigEmojiHolder> createBinder(final IMvpContext mvp) {
        return new BaseItemBinder<ChatMessageItem, com.yy.im.module.room.holder.SendBigEmojiHolder>() {
            @NonNull
            @Override
            protected SendBigEmojiHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new SendBigEmojiHolder(inflater.inflate(R.layout.item_send_big_emoji, parent, false), mvp);
            }
        };
    }

    @Override
    public void bind(ChatMessageItem data) {
        super.bind(data);
        setFormatTimeInfo(timeView, data);
    }

    @Override
    public void setData(Object data) {
        // The cast is unchecked, so callers must pass a ChatMessageItem; anything else throws
        // ClassCastException.
        bind((ChatMessageItem) data);
    }
}
