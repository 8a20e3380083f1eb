/*
 * Sender-side variant of a text-and-picture row. It reuses all binding from its parent holder,
 * inflates the send layout, and swaps the content bubble to the sent-message background.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

public class CommonTxtPicSendHolder extends ChatVoiceRoomInviteReceiveHolder2 {
    public CommonTxtPicSendHolder(View itemView, final IMvpContext mvpContext) {
        super(itemView, mvpContext);
        // Set once at construction rather than on each bind.
        itemView.findViewById(R.id.content).setBackgroundResource(ChatBubbleRes.INSTANCE.getSentBg());
    }

    public static BaseItemBinder<ChatMessageItem, CommonTxtPicSendHolder> newBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, CommonTxtPicSendHolder>() {
            @NonNull
            @Override
            protected CommonTxtPicSendHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                // Each created holder receives the same MVP context that was passed to newBinder.
                return new CommonTxtPicSendHolder(inflater.inflate(R.layout.im_common_txt_pic_send_item, parent, false), mvpContext);
            }
        };
    }

}
