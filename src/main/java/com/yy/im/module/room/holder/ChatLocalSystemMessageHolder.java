/*
 * Binds a locally generated system message row: setData shows the message text and formatted time,
 * picks a background and text color from the message's content type, and wires a long press that
 * hands the bound item to the holder's event callback. The item is stored as a tag on the content
 * view so onLongClick can recover it from the view alone.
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
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatLocalSystemMessageHolder extends ChatBaseHolder implements View.OnLongClickListener {

    private YYTextView tvContent;
    private YYTextView tvTime;


    public ChatLocalSystemMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);

        tvContent = (YYTextView) itemView.findViewById(R.id.tv_content);
        tvTime = (YYTextView) itemView.findViewById(R.id.tv_time);

    }

    /**
     * Each holder from this binder inflates the local-system layout without attaching it to the
     * parent, since the list adapter does the attaching, and all holders share the given MVP
     * context.
     */
    public static BaseItemBinder<ChatMessageItem, ChatLocalSystemMessageHolder> getBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem,
                ChatLocalSystemMessageHolder>() {
            @NonNull
            @Override
            protected ChatLocalSystemMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                ChatLocalSystemMessageHolder holder =
                        new ChatLocalSystemMessageHolder(inflater.inflate(R.layout.layout_item_im_chat_local_system, parent, false), mvpContext);
                return holder;
            }
        };
    }

    @Override
    public void setData(ChatMessageItem data) {
        super.setData(data);
        tvContent.setText(data.msg.getContent());

        setFormatTimeInfo(tvTime, data);
        // Writing the tag on every bind keeps a recycled row pointing at its current item when
        // onLongClick reads it back.
        tvContent.setTag(R.id.chat_message_data, data);
        tvContent.setOnLongClickListener(this);

        // Content type 13 gets its own background and text color. Every other type gets the
        // default style, set explicitly so a recycled row does not keep the previous one.
        if(data.msg.getContentType() == 13){
            tvContent.setBackgroundResource(R.drawable.bg_fff2f5_15dp);
            tvContent.setTextColor(ResourceUtils.getColor(R.color.color_944353));
        } else {
            tvContent.setBackgroundResource(R.drawable.bg_system_message_new);
            tvContent.setTextColor(ResourceUtils.getColor(R.color.live_common_color_3));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The press is consumed whenever an item is tagged, even with no callback registered.
        // Without a tagged item it returns false and the press goes to other handlers.
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onLongPress((ChatMessageItem) view.getTag(R.id.chat_message_data), view);
            }
            return true;
        }
        return false;
    }
}
