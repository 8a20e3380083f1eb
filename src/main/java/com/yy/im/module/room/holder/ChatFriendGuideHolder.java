/*
 * Shows a friend-guide message as styled text taken from the message's spannable string, with any
 * clickable spans in it responding to taps.
 */
package com.yy.im.module.room.holder;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatFriendGuideHolder extends ChatBaseHolder {

    private YYTextView mTvContent;

    public ChatFriendGuideHolder(View view, IMvpContext iMvpContext) {
        super(view, iMvpContext);
        mTvContent = view.findViewById(R.id.tv_msg_content);
    }

    public static BaseItemBinder<ChatMessageItem, ChatFriendGuideHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatFriendGuideHolder>() {
            @NonNull
            @Override
            protected ChatFriendGuideHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                View itemView = inflater.inflate(R.layout.item_friend_guide, parent, false);
                return new ChatFriendGuideHolder(itemView, iMvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem messageItem) {
        super.setData(messageItem);
        // A null item or message leaves the previous text in place instead of failing.
        if (messageItem != null && messageItem.message != null) {
            // LinkMovementMethod makes ClickableSpans in the text react to touches; without it
            // they render but do nothing.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTvContent.setText(messageItem.message.getSpannableString());
        }
    }
}
