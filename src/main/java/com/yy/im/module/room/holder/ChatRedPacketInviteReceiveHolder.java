/*
 * Shows a received invite card carrying a room name and an optional share image, with the sender's
 * avatar and the message time. Tapping the card forwards the room id, password token, reserve2,
 * sender uid and room source to the event callback. A long press forwards the item, and tapping
 * the avatar reports the sender uid. The avatar's head frame follows a Kvo-observed HeadFrameType
 * and is refreshed from IHonorService's cache.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.ChatBubbleRes;
import com.yy.im.model.ChatMessageItem;

public class ChatRedPacketInviteReceiveHolder extends ChatBaseHolder implements View.OnClickListener {
    private HeadFrameImageView avatarView;
    private YYTextView txtMsgView;
    private YYTextView timeView;
    private View bgImgView;
    private RoundImageView shareImgView;


    public ChatRedPacketInviteReceiveHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        avatarView = itemView.findViewById(R.id.iv_user_avatar);
        txtMsgView = itemView.findViewById(R.id.tv_txt_msg);
        timeView = itemView.findViewById(R.id.tv_time);
        bgImgView = itemView.findViewById(R.id.ll_bg_img);
        shareImgView = itemView.findViewById(R.id.share_img);
        // The bubble background is set once per holder from ChatBubbleRes.
        itemView.findViewById(R.id.ll_bg_img).setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());
    }

    public static BaseItemBinder<ChatMessageItem, ChatRedPacketInviteReceiveHolder> createBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatRedPacketInviteReceiveHolder>() {
            @NonNull
            @Override
            protected ChatRedPacketInviteReceiveHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                View view = inflater.inflate(R.layout.layout_item_im_red_packet_invite_receive, parent, false);
                return new ChatRedPacketInviteReceiveHolder(view, mvpContext);
            }
        };
    }

    /**
     * Passes the item to the base class's setData first, then returns early on a null item or
     * bean, skipping the rest of the binding.
     */
    public void bind(ChatMessageItem item) {
        super.setData(item);
        if (item == null || item.dbBean == null) {
            return;
        }
        // Sender uid 10 gets a bundled avatar drawable instead of one looked up from user info.
        if (item.dbBean.getUid() == 10L) {
            avatarView.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            showAvatar(avatarView.getCircleImageView(), getUserInfo(item.dbBean.getUid()));
        }
        setFormatTimeInfo(timeView, item);
        // The item is stored as a view tag so the shared onClick below can recover it without a
        // field.
        avatarView.setTag(R.id.chat_message_data, item);
        avatarView.setOnClickListener(this);

        txtMsgView.setText(item.dbBean.getRoomName());
        // The image is loaded only for a non-empty URL; otherwise shareImgView is not touched on
        // this bind.
        if (StringUtils.isNotEmpty(item.dbBean.getImageUrl())) {
            ImageLoader.loadImage(shareImgView, item.dbBean.getImageUrl());
        }
        bgImgView.setTag(R.id.chat_message_data, item);
        // A new listener is created per bind, captures this bind's item and replaces the one from
        // the previous bind.
        bgImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no event callback is registered.
                if (getEventCallback() != null) {
                    getEventCallback().onMsgSent(item.dbBean.getRoomeId(), item.dbBean.getRoomPwdToken(),
                            false, item.dbBean.getReserve2(), item.dbBean.getUid(), item.dbBean.getRoomSource());
                }
            }
        });
        bgImgView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onLongPress(item, v);
                }
                // Returning true consumes the long press so no click follows.
                return true;
            }
        });
        // The binding is added on each bind while a head frame type exists; the annotated method
        // below receives its updates.
        HeadFrameType headFrameType = getOtherHeadFrameType();
        if (headFrameType != null) {
            Kvo.addKvoBinding(headFrameType, this, "onOtherHeadFrameTypeUpdate");
        }
    }


    /**
     * Called through Kvo when the observed headFrameType changes. The long type is narrowed to int
     * to look up a cached frame URL, which the avatar then shows.
     */
    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent event) {
        if (avatarView != null) {
            long type = ((HeadFrameType) event.source()).headFrameType;
            IHonorService service = (IHonorService) getServiceManager().getService(IHonorService.class);
            avatarView.setHeadFrame(service.getHeadFrameUrlFromCache((int) type));
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores views whose tag is not a ChatMessageItem, null tags included.
        if (!(v.getTag(R.id.chat_message_data) instanceof ChatMessageItem)) {
            return;
        }
        if (getEventCallback() != null) {
            // Reports the tagged item's uid to onUserStatusChanged with the code 8.
            getEventCallback().onUserStatusChanged(((ChatMessageItem) v.getTag(R.id.chat_message_data)).dbBean.getUid(), 8);
        }
    }


    /**
     * Delegates to bind; this does not recurse, because bind calls super.setData, which is the
     * base class's version.
     */
    @Override
    public void setData(Object data) {
        bind((ChatMessageItem)data);
    }
}
