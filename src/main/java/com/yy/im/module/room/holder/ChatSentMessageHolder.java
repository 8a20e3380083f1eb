/*
 * Binds one sent chat message into a recycled row, showing text, an emoji, an image or a gift
 * summary in the self-message bubble, along with send-state indicators and an optional attached
 * post card. getBinder creates holders from the sent-message layout. setData first resets tags,
 * listeners and optional views, because the same holder is reused for different items, and then
 * picks a branch by content type. Long presses on the text bubble go through the shared
 * onLongClick, which reads the item back from the view tag and forwards it to the event callback.
 * The post view is created on first use and kept for later binds.
 */
package com.yy.im.module.room.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yy.appbase.common.Callback;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.span.ChainSpan;
import com.yy.appbase.span.MarginInfo;
import com.yy.appbase.span.TextSpan;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.YYPlaceHolderView;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.hiyo.emotion.base.emoji.EmojiManager;
import com.yy.hiyo.im.IMPostData;
import com.yy.hiyo.im.view.IMPostView;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftBroResult;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.data.EmojiResourceResolver;

/**
 * @desc 自己发的文本
 */
@DontProguardClass
public class ChatSentMessageHolder extends ChatImageHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Suffix appended to gift icon URLs in bindGiftMsg to request a thumbnail, computed once per
     * class load from the argument 75.
     */
    private static final String IMAGE_THUMBNAIL = YYImageUtils.getThumbnailPostfix(75);
    /**
     * Width and height in pixels of the gift image placed in the gift summary, converted once from
     * 25dp.
     */
    private static final int GIFT_ICON_SIZE = ResolutionUtils.dip2Px(25);
    private YYTextView tvTxtMsg;
    private YYTextView tvTime;
    private RoundImageView ivImageMsg;
    private YYImageView ivError;
    private View loadingView;
    private ImageView ivImgLoading;
    /**
     * Looked up in setData only the first time a message needs the violating tips, so it stays
     * null until then and the hide step checks for null.
     */
    private YYTextView tvViolatingTips;
    private View contentView;
    private View ivLogo;
    //帖子内容
    private YYPlaceHolderView mPostHolder;
    /**
     * Created on the first bind that carries a post id and inflated into mPostHolder; it is null
     * until then, so setData guards the hide with a null check.
     */
    private IMPostView mIMPostView;

    /**
     * Looks up each child view once and gives the text view the self-message bubble background;
     * the inflated layout must contain all these ids.
     */
    public ChatSentMessageHolder(View itemView, IMvpContext ctx) {
        super(itemView, ctx);
        tvTxtMsg = itemView.findViewById(R.id.tv_txt_msg);
        tvTxtMsg.setBackgroundResource(ChatBubbleRes.INSTANCE.getSelfMsgBg());

        tvTime = itemView.findViewById(R.id.tv_time);
        ivImageMsg = itemView.findViewById(R.id.iv_image_msg);
        ivError = itemView.findViewById(R.id.iv_error);
        loadingView = itemView.findViewById(R.id.loading_view);
        ivImgLoading = itemView.findViewById(R.id.iv_img_loading);
        contentView = itemView.findViewById(R.id.content);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        mPostHolder = itemView.findViewById(R.id.postHolder);
    }

    /**
     * Returns a binder whose holders are inflated from layout_item_im_chat_sent without attaching
     * to the parent, and all of them share the given MVP context.
     */
    public static BaseItemBinder<ChatMessageItem, ChatSentMessageHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatSentMessageHolder>() {
            @NonNull
            @Override
            protected ChatSentMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatSentMessageHolder(inflater.inflate(R.layout.layout_item_im_chat_sent, parent, false), iMvpContext);
            }
        };
    }

    @Override
    public void setData(final ChatMessageItem item) {
        super.setData(item);
        //解绑tag和listener，防止复用时点击到旧数据
        contentView.setTag(R.id.chat_message_data, null);
        ivImageMsg.setTag(R.id.chat_message_data, null);
        contentView.setOnLongClickListener(null);

        setFormatTimeInfo(tvTime, item);

        // The logo is hidden by default, and only the image branch shows it again.
        ivLogo.setVisibility(View.GONE);
        if (tvViolatingTips != null)
            tvViolatingTips.setVisibility(View.GONE);
        // Status picks the side indicator: 1 shows only the error icon, 2 shows only the loading
        // view, and any other value hides both. Status 3 with a non-empty violating message also
        // shows the error icon and the tips text.
        if (item.message.getStatus() == 1) {
            ivError.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else if (item.message.getStatus() == 2) {
            loadingView.setVisibility(View.VISIBLE);
            ivError.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            ivError.setVisibility(View.GONE);
            if (item.message.getStatus() == 3 && !TextUtils.isEmpty(item.message.getViolatingMsg())) {
                if (tvViolatingTips == null) {
                    tvViolatingTips = itemView.findViewById(R.id.tv_violating_tips);
                }
                ivError.setVisibility(View.VISIBLE);
                tvViolatingTips.setVisibility(View.VISIBLE);
                tvViolatingTips.setText(item.message.getViolatingMsg());
            }
        }

        // Hides any post card left over from the previous item; the text and image branches show
        // it again when this message has a post id.
        if (null != mIMPostView) {
            mIMPostView.setVisibility(View.GONE);
        }

        // Content type 1 renders text, 2 renders an image and 11 renders a gift summary; there is
        // no default branch, so any other type keeps the text and image views as the previous bind
        // left them.
        switch (item.message.getContentType()) {
            case 1:
                // Message type 14 carries an emoji id in reserve1, so "5" is parsed to 5 and
                // resolved to its resource; when reserve1 is empty the text view keeps the text it
                // already had.
                if (item.message.getMsgType() == 14) {
                    if (!TextUtils.isEmpty(item.message.getReserve1())) {
                        int emojiId = StringUtils.safeParseInt(item.message.getReserve1());
                        tvTxtMsg.setText(EmojiResourceResolver.resolve(emojiId));
                    }
                } else {
                    // Other text goes through the emoji manager so that expression codes in the
                    // content display as emoji.
                    tvTxtMsg.setText(EmojiManager.INSTANCE.getExpressionString(item.message.getContent()));
                }
                tvTxtMsg.setVisibility(View.VISIBLE);
                ivImageMsg.setVisibility(View.GONE);
                ivImgLoading.setVisibility(View.GONE);
                contentView.setTag(R.id.chat_message_data, item);
                contentView.setOnLongClickListener(this);
                if (!FP.empty(item.message.getPostId())) {
                    initPostView(item.message);
                }
                break;
            case 2:
                tvTxtMsg.setVisibility(View.GONE);
                ivImageMsg.setVisibility(View.VISIBLE);
                ivImgLoading.setVisibility(View.GONE);
                ivImageMsg.setOnLongClickListener(this);
                // reserveInt1 equal to 1 shows the logo; otherwise the logo is INVISIBLE, so it
                // still takes its space in the layout.
                ivLogo.setVisibility(item.message.getReserveInt1() == 1 ? View.VISIBLE : View.INVISIBLE);
                // A new listener is set on every bind, so the closure always captures the current
                // item and never one the holder showed earlier.
                ivImageMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getEventCallback() != null) {
                            getEventCallback().onItemClick(v, item);
                        }
                    }

                });
                // Passes the loading view, the image view and the item to the inherited showImage
                // to display the picture.
                showImage(ivImgLoading, ivImageMsg, item);
                if (!FP.empty(item.message.getPostId())) {
                    initPostView(item.message);
                }
                break;
            case 11:
                contentView.setTag(R.id.chat_message_data, item);
                tvTxtMsg.setVisibility(View.VISIBLE);
                ivImageMsg.setVisibility(View.GONE);
                ivImgLoading.setVisibility(View.GONE);
                contentView.setOnLongClickListener(this);
                // A GiftBroResult attached to the message supplies the icon and the count; when
                // there is no gift info the icon is an empty string, so the URL becomes just the
                // thumbnail suffix.
                if (item.message.getExtObj() instanceof GiftBroResult) {
                    GiftBroResult broResult = (GiftBroResult) item.message.getExtObj();
                    bindGiftMsg(broResult.getGiftInfo() == null ? "" : broResult.getGiftInfo().getStaticIcon(), broResult.getGiftBroInfo().getPropsCount());
                } else {
                    // Otherwise the icon comes from reserve1 and the count from reserve2; for
                    // example, reserve2 "3" gives a count of 3.
                    bindGiftMsg(item.message.getReserve1(), StringUtils.safeParseInt(item.message.getReserve2()));
                }
                break;

        }

    }

    /**
     * Builds or reveals the post card and fills it from the post fields of the bean. The listener
     * is replaced on each call, and a post event forwards the post id to the callback's
     * onTextChanged.
     */
    private void initPostView(ImMessageDBBean bean) {
        if (null == mIMPostView) {
            mIMPostView = new IMPostView(getContext(), true);
            mPostHolder.inflate(mIMPostView);
        } else {
            mIMPostView.setVisibility(View.VISIBLE);
        }
        mIMPostView.setOnPostEventListener(postId -> {
            if (getEventCallback() != null) {
                getEventCallback().onTextChanged(postId);
            }
        });
        IMPostData data = new IMPostData();
        data.setPostId(bean.getPostId());
        data.setPostType(bean.getPostType());
        data.setTime(bean.getPostTime());
        data.setContent(bean.getPostContent());
        data.setImage(bean.getPostImage());
        mIMPostView.setData(data);
    }

    /**
     * Puts the count into the gift summary string and replaces its [gift] marker with the icon
     * image, drawn as a GIFT_ICON_SIZE square; the text view is set from the onUpdate callback,
     * not from the return value of build.
     */
    private void bindGiftMsg(String giftIcon, int propsCount) {
        ChainSpan.of().append(ResourceUtils.getString(R.string.summary_im_send_gift, String.valueOf(propsCount)), TextSpan.of().size(13).color(Color.BLACK).build())
                 .replaceImage("[gift]", giftIcon + IMAGE_THUMBNAIL, GIFT_ICON_SIZE, GIFT_ICON_SIZE, R.drawable.icon_gift_box, MarginInfo.of())
                 .onUpdate(new Callback<Spannable>() {
            @Override
            public void onResponse(Spannable object) {
                tvTxtMsg.setText(object);
            }
        }).build();
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a ChatMessageItem react; the sender uid is forwarded with the
        // value 8.
        Object object = v.getTag(R.id.chat_message_data);
        if (object instanceof ChatMessageItem && getEventCallback() != null) {
            ChatMessageItem userMessage = (ChatMessageItem) object;
            getEventCallback().onUserStatusChanged(userMessage.message.getUid(), 8);
        }

    }

    @Override
    public boolean onLongClick(View v) {

        int id = v.getId();
        // Handles only the text container and the image. When the tag holds an item it returns
        // true and consumes the press, even if no callback is set; for other views or untagged
        // ones it returns false and the system handles them.
        if (id == R.id.content || id == R.id.iv_image_msg) {
            Object object = v.getTag(R.id.chat_message_data);
            if (object instanceof ChatMessageItem) {
                if (getEventCallback() != null) {
                    getEventCallback().onLongPress((ChatMessageItem) object, v);
                }
                return true;
            }
        }
        return false;
    }
}
