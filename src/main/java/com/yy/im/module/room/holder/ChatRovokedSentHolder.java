/*
 * Shows a message the current user sent and then revoked: a fixed revoked notice in the self
 * bubble, next to the formatted time. The binder inflates the sent-revoked layout and the
 * constructor looks up both text views, so setData only refreshes the time and the text for each
 * bound item.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatRovokedSentHolder extends ChatBaseHolder {

    private YYTextView tvTxtMsg;
    private YYTextView tvTime;

    public ChatRovokedSentHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        tvTxtMsg = (YYTextView) itemView.findViewById(R.id.tv_txt_msg);
        // The self bubble style is applied once at creation and reused by every bind.
        tvTxtMsg.setBackgroundResource(ChatBubbleRes.INSTANCE.getSelfMsgBg());
        tvTime = (YYTextView) itemView.findViewById(R.id.tv_time);
    }

    public static BaseItemBinder<ChatMessageItem, ChatRovokedSentHolder> getBinder(final IMvpContext context) {
        return new BaseItemBinder<ChatMessageItem, ChatRovokedSentHolder>() {
            @NonNull
            @Override
            protected ChatRovokedSentHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatRovokedSentHolder(inflater.inflate(R.layout.layout_item_im_chat_sent_revoked, parent, false), context);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);
        setFormatTimeInfo(tvTime, item);
        tvTxtMsg.setText(ResourceUtils.getString(R.string.im_revoked_message_sent));
        // Visibility is set to visible on every bind instead of relying on the layout's default.
        tvTxtMsg.setVisibility(View.VISIBLE);
    }
}
