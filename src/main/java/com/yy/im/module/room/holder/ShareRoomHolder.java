/*
 * Renders a sent room-share card showing the room name, an optional cover image and a send time.
 * Each bind replaces the card's click and long-click listeners with ones that capture the current
 * item. A tap forwards that message's room id, password token, reserve2, uid and room source to
 * the event callback. A long press hands the message to the long-press handler.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

public class ShareRoomHolder extends ChatBaseHolder implements View.OnClickListener {
    private YYTextView timeText;
    /**
     * shareImg and shareImageView are looked up with the same id, so both refer to one view: one
     * is used for listeners and tags, the other for image loading.
     */
    private View shareImg;
    private RoundImageView shareImageView;
    private YYTextView txtMsg;

    public ShareRoomHolder(View itemView, final IMvpContext mvpContext) {
        super(itemView, mvpContext);
        txtMsg = itemView.findViewById(R.id.tv_txt_msg);
        timeText = itemView.findViewById(R.id.tv_time);
        shareImg = itemView.findViewById(R.id.share_img);
        shareImageView = itemView.findViewById(R.id.share_img);
        itemView.findViewById(R.id.ll_bg_img).setBackgroundResource(ChatBubbleRes.INSTANCE.getSentBg());
    }

    public static BaseItemBinder<ChatMessageItem, ShareRoomHolder> newBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ShareRoomHolder>() {
            @NonNull
            @Override
            protected ShareRoomHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ShareRoomHolder(inflater.inflate(R.layout.layout_item_im_red_packet_invite_send, parent, false), mvpContext);
            }
        };
    }

    public void bind(final ChatMessageItem item) {
        super.setData(item);
        this.setFormatTimeInfo(timeText, item);
        txtMsg.setText(item.message.getRoomName());
        // Image loading is skipped for a null or empty URL.
        if (StringUtils.isNotEmpty(item.message.getImageUrl())) {
            ImageLoader.loadImage(shareImageView, item.message.getImageUrl());
        }
        shareImg.setTag(R.id.chat_message_data, item);
        // A new listener on each bind keeps the captured item in step with a recycled row; the
        // third argument is always false here.
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null)
                    getEventCallback().onMsgSent(item.message.getRoomeId(), item.message.getRoomPwdToken(), false,
                            item.message.getReserve2(), item.message.getUid(), item.message.getRoomSource());
            }
        });
        shareImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onLongPress(item, v);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Looks the message up from the clicked view's tag, so it acts only on views tagged with a
        // ChatMessageItem and reports that message's sender uid.
        if (v.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null)
                getEventCallback().onUserStatusChanged(((ChatMessageItem) v.getTag(R.id.chat_message_data)).message.getUid(), 8);
        }
    }

    @Override
    public void setData(Object data) {
        bind((ChatMessageItem) data);
    }
}
