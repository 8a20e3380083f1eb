/*
 * Shows a received voice message in a chat row, optionally with an attached post. The constructor
 * builds the playable voice view through the bottom view model and wires long-press and avatar
 * clicks once. bind stores the current message in a field and in the avatar tag, so those
 * listeners act on whatever message the recycled row now shows. Voice info reaches the voice view
 * only when reserve1 is non-empty. The post view is created on the first message with a post id,
 * then shown or hidden on each later bind.
 */
package com.yy.im.module.room.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.YYPlaceHolderView;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.IMPostData;
import com.yy.hiyo.im.view.IMPostView;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatView;
import com.yy.hiyo.voice.base.offlinevoice.VoiceChatInfo;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.refactor.viewmodel.ImBottomVM;

public class VoiceChatReceiveHolder extends ChatBaseHolder {
    private FrameLayout voiceContainer;
    private YYTextView timeText;
    private HeadFrameImageView avatarView;
    private IVoiceChatView voiceChatView;
    /**
     * Updated on every bind and read by the long-press listener, which is created once and so
     * cannot capture the item.
     */
    private ChatMessageItem messageData;
    private YYPlaceHolderView postHolder;
    /**
     * Created lazily by bindPost and reused afterwards; null until the first message with a post.
     */
    private IMPostView postView;

    public VoiceChatReceiveHolder(View itemView, final IMvpContext mvpContext) {
        super(itemView, mvpContext);
        voiceContainer = itemView.findViewById(R.id.voice_container);
        timeText = itemView.findViewById(R.id.tv_time);
        avatarView = itemView.findViewById(R.id.iv_user_avatar);
        postHolder = itemView.findViewById(R.id.postHolder);

        if (itemView instanceof ViewGroup) {
            ImBottomVM imBottomViewModel = mvpContext.getViewModel(ImBottomVM.class);
            // Built with false here, while the send holder passes true.
            View view = imBottomViewModel.createVoiceChatView(false);
            voiceContainer.addView(view);
            if (view instanceof IVoiceChatView) {
                voiceChatView = (IVoiceChatView) view;
            }
            // The press is consumed only when a message has been bound and a callback exists;
            // otherwise it returns false so the event is not marked handled.
            view.setOnLongClickListener(v -> {
                if (messageData != null) {
                    if (getEventCallback() != null) {
                        getEventCallback().onLongPress(messageData, v);
                        return true;
                    }
                }
                return false;
            });
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
                    if (getEventCallback() != null)
                        getEventCallback().onUserStatusChanged(((ChatMessageItem) v.getTag(R.id.chat_message_data)).message.getUid(), 8);
                }
            }
        });
    }

    public static BaseItemBinder<ChatMessageItem, VoiceChatReceiveHolder> newBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, VoiceChatReceiveHolder>() {
            @NonNull
            @Override
            protected VoiceChatReceiveHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new VoiceChatReceiveHolder(inflater.inflate(R.layout.layout_im_voice_chat_recieve, parent, false), mvpContext);
            }
        };
    }

    public void bind(final ChatMessageItem item) {
        super.setData(item);
        messageData = item;
        // No bindVoiceInfo call is made when reserve1 is null or empty.
        if (!TextUtils.isEmpty(item.message.getReserve1())) {
            VoiceChatInfo info = null;
            // A VoiceChatInfo already attached to the message is reused; otherwise one is built
            // from the content and reserve1 parsed as a long, so reserve1 "12" gives 12.
            if (item.message.getExtObj() instanceof VoiceChatInfo) {
                info = (VoiceChatInfo) item.message.getExtObj();
            } else {
                info = new VoiceChatInfo(item.message.getContent(), StringUtils.parseLong(item.message.getReserve1()));
            }
            info.setMyself(false);
            voiceChatView.bindVoiceInfo(info);
        }

        if (item.message.getUid() == 10L) {
            avatarView.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            this.showAvatar(avatarView.getCircleImageView(), this.getUserInfo(item.message.getUid()));
        }

        setFormatTimeInfo(timeText, item);
        avatarView.setTag(R.id.chat_message_data, item);

        // A row recycled from a post message hides the old post view when the new message has no
        // post id.
        if (!FP.empty(item.message.getPostId())) {
            bindPost(item.message);
        } else if (null != postView) {
            postView.setVisibility(View.GONE);
        }
    }

    private void bindPost(ImMessageDBBean message) {
        if (null == postView) {
            postView = new IMPostView(getContext(), false);
            postHolder.inflate(postView);
        } else {
            postView.setVisibility(View.VISIBLE);
        }

        // The listener is reset on every bind and forwards the tapped post id through
        // onTextChanged.
        postView.setOnPostEventListener(postId -> {
            if (getEventCallback() != null) {
                getEventCallback().onTextChanged(postId);
            }
        });
        IMPostData postData = new IMPostData();
        postData.setPostId(message.getPostId());
        postData.setPostType(message.getPostType());
        postData.setTime(message.getPostTime());
        postData.setContent(message.getPostContent());
        postData.setImage(message.getPostImage());
        postView.setData(postData);
    }

    @Override
    public void setData(Object data) {
        bind((ChatMessageItem) data);
    }
}
