/*
 * Shows the bind-permission row. The constructor finds the views, sets the basic bubble background
 * and installs one click listener for the whole row. setData then stores the item that listener
 * reads and fills in the time (only when the page asks for it), the fixed official avatar and the
 * message text.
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
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

/**
 * Official message type 39: asks the user to connect Facebook (bind type 0), contacts (1) or Zalo
 * (2); a tap on the row goes to the page's listener, which starts that binding.
 */
public class ChatBindPermissionHolder extends ChatBaseHolder {
    private YYTextView tvTime;
    private HeadFrameImageView ivAvatar;
    private YYTextView tvMsg;
    private ChatMessageItem mItemData;

    public ChatBindPermissionHolder(View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivAvatar = itemView.findViewById(R.id.iv_user_avatar);
        tvMsg = itemView.findViewById(R.id.tv_txt_msg);
        itemView.findViewById(R.id.content).setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setData has stored an item, or while there is no event
                // callback. The tap is reported through onAvatarClick, not a dedicated handler.
                if (getEventCallback() != null && mItemData != null) {
                    getEventCallback().onAvatarClick(v, mItemData);
                }
            }
        });
    }

    public static BaseItemBinder<ChatMessageItem, ChatBindPermissionHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatBindPermissionHolder>() {
            @NonNull
            @Override
            protected ChatBindPermissionHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                // The row reuses the help-center layout, so the ids looked up in the constructor
                // must exist in it.
                View itemView = inflater.inflate(R.layout.layout_item_im_help_center, parent, false);
                return new ChatBindPermissionHolder(itemView, iMvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);
        // Storing the item here keeps the click listener pointed at the row's current item when
        // the holder is rebound.
        mItemData = item;
        setFormatTimeInfo(tvTime, item);
        ivAvatar.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        // Unlike setFormatTimeInfo, this line needs both item and item.message to be non-null.
        tvMsg.setText(item.message.getContent());
    }
}
