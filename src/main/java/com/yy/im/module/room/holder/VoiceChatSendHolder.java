/*
 * Shows the current user's outgoing voice message with a sending or failed indicator and an
 * optional attached post. The constructor creates the voice view from the bottom view model, plus
 * a long-press listener that reads the message from a field. bind refreshes that field, sets the
 * status icons, and hands voice info to the view. It also creates, shows or hides the post view.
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
import com.yy.base.memoryrecycle.views.YYImageView;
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

public class VoiceChatSendHolder extends ChatBaseHolder {
    private FrameLayout voiceContainer;
    private YYTextView timeText;
    private YYImageView errorIcon;
    private View loadingView;
    private IVoiceChatView voiceChatView;
    /**
     * Set by bind and read by the long-press listener created once in the constructor.
     */
    private ChatMessageItem messageData;
    private YYPlaceHolderView postHolder;
    private IMPostView postView;

    public VoiceChatSendHolder(View itemView, final IMvpContext mvpContext) {
        super(itemView, mvpContext);
        voiceContainer = itemView.findViewById(R.id.voice_container);
        timeText = itemView.findViewById(R.id.tv_time);
        errorIcon = itemView.findViewById(R.id.iv_error);
        loadingView = itemView.findViewById(R.id.loading_view);
        postHolder = itemView.findViewById(R.id.postHolder);

        if (itemView instanceof ViewGroup) {
            ImBottomVM imBottomViewModel = mvpContext.getViewModel(ImBottomVM.class);
            // Built with true here, while the receive holder passes false.
            View view = imBottomViewModel.createVoiceChatView(true);
            voiceContainer.addView(view);
            if (view instanceof IVoiceChatView) {
                voiceChatView = (IVoiceChatView) view;
            }

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Unlike the receive holder, this always returns false, even after notifying
                    // the callback, so the press is never marked as consumed.
                    if (messageData != null && getEventCallback() != null) {
                        getEventCallback().onLongPress(messageData, v);
                    }
                    return false;
                }
            });
        }

    }

    public static BaseItemBinder<ChatMessageItem, VoiceChatSendHolder> newBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, VoiceChatSendHolder>() {
            @NonNull
            @Override
            protected VoiceChatSendHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new VoiceChatSendHolder(inflater.inflate(R.layout.layout_im_voice_chat_send, parent, false), mvpContext);
            }
        };
    }

    public void bind(final ChatMessageItem item) {
        super.setData(item);
        messageData = item;
        // status 1: failed, status 2: sending
        if (item.message.getStatus() == 1) {
            errorIcon.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else if (item.message.getStatus() == 2) {
            loadingView.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.message.getReserve1())) {
            VoiceChatInfo info = null;
            // Reuses an attached VoiceChatInfo, or builds one from the content and reserve1 parsed
            // as a long.
            if (item.message.getExtObj() instanceof VoiceChatInfo) {
                info = (VoiceChatInfo) item.message.getExtObj();
            } else {
                info = new VoiceChatInfo(item.message.getContent(), StringUtils.parseLong(item.message.getReserve1()));
            }
            info.setMyself(true);
            voiceChatView.bindVoiceInfo(info);
        }

        setFormatTimeInfo(timeText, item);
        // A message with no post id hides a previously created post view; postView stays null
        // until the first post is bound.
        if (!FP.empty(item.message.getPostId())) {
            bindPost(item.message);
        } else if (null != postView) {
            postView.setVisibility(View.GONE);
        }
    }

    private void bindPost(ImMessageDBBean message) {
        // The post view is built once with true and inflated into the placeholder; later binds
        // only make it visible again.
        if (null == postView) {
            postView = new IMPostView(getContext(), true);
            postHolder.inflate(postView);
        } else {
            postView.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind; forwards the tapped post id through onTextChanged.
        postView.setOnPostEventListener(postId -> {
            if (getEventCallback() != null) {
                getEventCallback().onTextChanged(postId);
            }
        });
        // A fresh data object on each bind, copied field by field from the message's post columns.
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
