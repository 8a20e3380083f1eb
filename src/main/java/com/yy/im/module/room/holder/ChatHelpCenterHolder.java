/*
 * Shows a help-center message row with a fixed avatar, the message text, its time and a
 * help-center link. The click listener is set once in initView and reads the item saved by the
 * latest setData, so a tap always reports the message currently bound.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

/**
 * <p>
 * Description：帮助中心 holder
 */
@DontProguardClass
public class ChatHelpCenterHolder extends ChatBaseHolder {
    private static final String TAG = "ChatHelpCenterHolder";

    private YYTextView tvTime;

    private HeadFrameImageView ivAvatar;

    private YYTextView tvMsg;

    private YYTextView tvHelpCenter;

    /**
     * The last bound item; it stays null until setData runs, and the click passes it on as it is.
     */
    private ChatMessageItem mItemData;

    public ChatHelpCenterHolder(View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);

        initView();
    }

    private void initView() {
        tvTime = itemView.findViewById(R.id.tv_time);
        ivAvatar = itemView.findViewById(R.id.iv_user_avatar);
        tvMsg = itemView.findViewById(R.id.tv_txt_msg);
        tvHelpCenter = itemView.findViewById(R.id.tv_help_center);

        // The background is set once per holder, since it does not depend on the message.
        itemView.findViewById(R.id.content).setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());

        tvHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getEventCallback()) {
                    // Reuses the callback's onAvatarClick, passing the tapped link view and the
                    // current item.
                    getEventCallback().onAvatarClick(v, mItemData);
                }
            }
        });
    }

    public static BaseItemBinder<ChatMessageItem, ChatHelpCenterHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatHelpCenterHolder>() {
            @NonNull
            @Override
            protected ChatHelpCenterHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                View itemView = inflater.inflate(R.layout.layout_item_im_help_center, parent, false);
                return new ChatHelpCenterHolder(itemView, iMvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);

        setFormatTimeInfo(tvTime, item);

        // Must be updated on every bind, because the single listener from initView reads this
        // field instead of capturing an item.
        mItemData = item;

        // The avatar is always the bundled image; no user lookup or head-frame binding happens
        // here.
        ivAvatar.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        tvMsg.setText(item.message.getContent());
    }
}
