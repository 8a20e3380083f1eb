/*
 * Shows a match-time notice row whose text comes from the message's extension object rather than
 * its content field. The binder inflates the match-time layout, and each bind only writes that
 * text.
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
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatMatchTimeMessageHolder extends ChatBaseHolder {
    private YYTextView tvContent;

    public ChatMatchTimeMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        tvContent = (YYTextView) itemView.findViewById(R.id.tv_content);
    }

    public static BaseItemBinder<ChatMessageItem, ChatMatchTimeMessageHolder> getBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem,
                ChatMatchTimeMessageHolder>() {
            @NonNull
            @Override
            protected ChatMatchTimeMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                ChatMatchTimeMessageHolder holder =
                        new ChatMatchTimeMessageHolder(inflater.inflate(R.layout.layout_item_im_match_time, parent, false), mvpContext);
                return holder;
            }
        };
    }

    @Override
    public void setData(ChatMessageItem data) {

        super.setData(data);
        // Text is set only when the message exists and its extension object is a String. Otherwise
        // the view keeps its current text, which on a recycled row is the previous item's.
        if (data.msg != null) {
            Object object = data.msg.getExtObj();
            if (object instanceof String) {
                tvContent.setText((String) object);
            }
        }
    }
}
