/*
 * Binds one received chat message into a recycled list row: setData clears the previous item's
 * tags, listeners and optional views, fills in avatar and time, then branches on the message
 * content type to show text, an image or a gift line, and attaches an embedded post view when the
 * message has a post id. Text can be rebuilt as spans whose links go to the uri service, or as a
 * rating message with two clickable lines. Gift and rating text arrive through ChainSpan callbacks
 * after setData returns. Avatar clicks, long presses, post events and avatar head-frame changes
 * are forwarded to the event callback or the honor service.
 */
package com.yy.im.module.room.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yy.appbase.common.Callback;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.span.ChainSpan;
import com.yy.appbase.span.MarginInfo;
import com.yy.appbase.span.TextSpan;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.YYPlaceHolderView;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.appbase.unifyconfig.config.AConfigData;
import com.yy.appbase.unifyconfig.config.HyperLinkConfig;
import com.yy.appbase.unifyconfig.config.HyperLinkConfigData;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.emotion.base.emoji.EmojiManager;
import com.yy.hiyo.im.IMPostData;
import com.yy.hiyo.im.UidUtils;
import com.yy.hiyo.im.view.IMPostView;
import com.yy.hiyo.mixmodule.base.MixBaseMsgDef;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftBroResult;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.data.EmojiResourceResolver;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

@DontProguardClass
public class ChatReceivedMessageHolder extends ChatImageHolder implements View.OnClickListener, View.OnLongClickListener {

    private YYTextView tvTxtMsg;
    private View ivLogo;

    private YYTextView tvTime;

    /**
     * Computed once when the class loads and appended to each gift icon url in bindGiftMsg.
     */
    private static final String IMAGE_THUMBNAIL = YYImageUtils.getThumbnailPostfix(75);

    private RoundImageView ivImageMsg;

    private HeadFrameImageView ivAvatar;
    private ImageView ivImgLoading;

    private View contentView;
    /**
     * Gift icon width and height in pixels, converted from 25dp once when the class loads.
     */
    private static final int GIFT_ICON_SIZE = ResolutionUtils.dip2Px(25f);

    int mColorName = ColorUtils.parseColor("#0b0505");

    /**
     * The binder inflates the received-message layout without attaching it to the parent, because
     * the list attaches it. Each holder it creates gets the shared MVP context.
     */
    public static BaseItemBinder<ChatMessageItem, ChatReceivedMessageHolder> getBinder(IMvpContext context) {
        return new BaseItemBinder<ChatMessageItem, ChatReceivedMessageHolder>() {
            @NonNull
            @Override
            protected ChatReceivedMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatReceivedMessageHolder(inflater.inflate(R.layout.layout_item_im_chat_received, parent, false), context);
            }
        };
    }

    private YYPlaceHolderView mPostHolder;
    /**
     * Created lazily on the first message that has a post id and reused for the rest of the
     * holder's life; it stays null until then, which is why setData checks it before hiding it.
     */
    private IMPostView mIMPostView;

    /**
     * Looks up each child view once, so every id must exist in layout_item_im_chat_received or
     * later calls on these fields throw.
     */
    public ChatReceivedMessageHolder(View view, IMvpContext mvpContext) {
        super(view, mvpContext);

        ivAvatar = view.findViewById(R.id.iv_user_avatar);

        tvTxtMsg = view.findViewById(R.id.tv_txt_msg);
        tvTxtMsg.setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());

        tvTime = view.findViewById(R.id.tv_time);
        ivImageMsg = view.findViewById(R.id.iv_image_msg);
        ivImgLoading = view.findViewById(R.id.iv_img_loading);
        contentView = view.findViewById(R.id.content);
        ivLogo = view.findViewById(R.id.iv_logo);

        mPostHolder = view.findViewById(R.id.postHolder);
        tvTxtMsg.setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());
    }

    @Override
    public void setData(ChatMessageItem data) {
        super.setData(data);
        // The holder is reused across rows, so tags and the long-click listener from the previous
        // item are cleared first; without this, onLongClick could report a stale item for a
        // content type that does not set them again.
        contentView.setTag(R.id.chat_message_data, null);
        ivImageMsg.setTag(R.id.chat_message_data, null);
        contentView.setOnLongClickListener(null);

        // Special uids get a fixed avatar drawable instead of a user-info lookup.
        if (UidUtils.isSpecialUid(data.message.getUid())) {
            ivAvatar.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            showAvatar(ivAvatar.getCircleImageView(), getUserInfo(data.message.getUid()));
        }
        setFormatTimeInfo(tvTime, data);
        // The tag lets onClick recover the bound item, and its uid, from the clicked view.
        ivAvatar.setTag(R.id.chat_message_data, data);
        ivAvatar.setOnClickListener(this);

        // The logo and the post view start hidden on every bind; only the image branch and a
        // non-empty post id show them again.
        ivLogo.setVisibility(View.GONE);
        if (null != mIMPostView) {
            mIMPostView.setVisibility(View.GONE);
        }

        switch (data.message.getContentType()) {
            case 1:
                // setAutoLinkMask only affects later setText calls, so this check decides whether
                // the text set just below gets web-url links. Links are turned on when there is no
                // HyperLinkConfig, when its data is null, or when hyper links are enabled.
                AConfigData aConfigData = UnifyConfig.INSTANCE.getConfigData(BssCode.HYPER_LINK_INTERCEPT_CONFIG);
                if (aConfigData instanceof HyperLinkConfig) {
                    HyperLinkConfig hyperLink = (HyperLinkConfig) aConfigData;
                    HyperLinkConfigData config = hyperLink.getData();
                    if (config == null || config.getEnableHyperLink()) {
                        tvTxtMsg.setAutoLinkMask(Linkify.WEB_URLS);
                    }
                } else {
                    tvTxtMsg.setAutoLinkMask(Linkify.WEB_URLS);
                }

                if (data.message.getMsgType() == 14) {
                    // reserve1 carries an expression id
                    if (!TextUtils.isEmpty(data.message.getReserve1())) {
                        int expressionId = StringUtils.parseInt(data.message.getReserve1());
                        String text = EmojiResourceResolver.getExpressionText(expressionId);
                        tvTxtMsg.setText(text);
                    }
                } else if (data.message.getMsgType() == 66) {
                    // The rating text is built asynchronously, and showGpRateMsg sets it later on
                    // the main thread.
                    showGpRateMsg(data);
                } else {
                    try {
                        // If emoji conversion throws, the error is logged and the view keeps the
                        // text it already showed.
                        tvTxtMsg.setText(EmojiManager.INSTANCE.getExpressionString(data.message.getContent()));
                    } catch (Exception e) {
                        MLog.error("ChatReceivedMessageHolder", e);
                    }
                }

                // For special uids, except for the rating message, the text is rescanned into
                // custom link spans. For everyone else the mask is reset to 0, so later setText
                // calls on this recycled view add no links.
                if (UidUtils.isSpecialUid(data.message.getUid())
                    && data.message.getMsgType() != 66) {
                    tvTxtMsg.setAutoLinkMask(Linkify.WEB_URLS);
                    checkLinkFormat(tvTxtMsg);
                    tvTxtMsg.setBackgroundResource(R.drawable.im_chat_received_bg_2);
                } else {
                    tvTxtMsg.setAutoLinkMask(0);
                }

                tvTxtMsg.setVisibility(View.VISIBLE);
                ivImageMsg.setVisibility(View.GONE);
                ivImgLoading.setVisibility(View.GONE);
                // Tagging contentView is what lets onLongClick accept presses on this text row.
                contentView.setTag(R.id.chat_message_data, data);
                contentView.setOnLongClickListener(this);

                if (!FP.empty(data.message.getPostId())) {
                    initPostView(data.message);
                }
                break;
            case 2:
                tvTxtMsg.setVisibility(View.GONE);
                ivImageMsg.setVisibility(View.VISIBLE);
                ivImgLoading.setVisibility(View.GONE);
                ivImageMsg.setOnLongClickListener(this);
                // reserveInt1 equal to 1 shows the logo overlay; any other value hides it.
                ivLogo.setVisibility(
                    data.message.getReserveInt1() == 1 ? View.VISIBLE : View.GONE);
                // A new listener is created on each bind so that it captures this item; taps go to
                // onItemClick.
                ivImageMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getEventCallback() != null) {
                            getEventCallback().onItemClick(view, data);
                        }
                    }
                });
                showImage(ivImgLoading, ivImageMsg, data);

                if (!FP.empty(data.message.getPostId())) {
                    initPostView(data.message);
                }
                break;
            // In the gift branch the text view shows a localized line with the icon inline. With a
            // GiftBroResult, the icon and count come from it, and the icon url is empty when gift
            // info is null; otherwise reserve1 is the icon url and reserve2 is parsed as the
            // count.
            case 11: {
                contentView.setTag(R.id.chat_message_data, data);
                tvTxtMsg.setVisibility(View.VISIBLE);
                ivImageMsg.setVisibility(View.GONE);
                ivImgLoading.setVisibility(View.GONE);
                contentView.setOnLongClickListener(this);
                if (data.message.getExtObj() instanceof GiftBroResult) {

                    GiftBroResult giftBroResult = (GiftBroResult) data.message.getExtObj();
                    bindGiftMsg((giftBroResult.getGiftInfo() == null) ? "" : giftBroResult.getGiftInfo().getStaticIcon(),
                        giftBroResult.getGiftBroInfo().getPropsCount());
                } else {
                    bindGiftMsg(data.message.getReserve1(), StringUtils.safeParseInt(data.message.getReserve2()));
                }

            }
            break;
            default:
                break;
        }

        HeadFrameType otherHeadFrame = getOtherHeadFrameType();
        if (otherHeadFrame != null) {
            // Makes onOtherHeadFrameTypeUpdate run when the other user's head frame type changes.
            Kvo.addKvoBinding(otherHeadFrame, this, "onOtherHeadFrameTypeUpdate");
        }

        // These show events fire on every bind, so a row scrolled back into view reports again.
        if (data.message.getStrategyType() > 0) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "no_action_strategy_msg_show"));
        }

        if (data.message.getNewGuideStrategyType() > 0) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "new_guide_strategy_msg_show")
                .put("strategy_source", String.valueOf(data.message.getNewGuideStrategyType()))
                .put("act_uid", String.valueOf(data.message.getUid())));
        }
    }

    /**
     * Appends the content, then two blue clickable blocks on their own lines; the first dispatches
     * JUMP_GP_RATE_PAGE and the second JUMP_H5_FEEDBACK. The finished spannable is posted to the
     * main thread so the view is only touched there. LinkMovementMethod lets the block clicks
     * receive touches, and the show statistic is sent only once the text is displayed.
     */
    private void showGpRateMsg(ChatMessageItem data) {
        ChainSpan.of().append(data.message.getContent())
            .newLine()
            .beginBlock()
            .append(ResourceUtils.getString(R.string.btn_rate_dialog_encourage_text))
            .onBlockClick(() -> MsgDispatcher.getInstance().sendMessage(MixBaseMsgDef.JUMP_GP_RATE_PAGE), true, ResourceUtils.getColor(R.color.color_2bb1ff))
            .endBlock()
            .newLine()
            .beginBlock()
            .append(ResourceUtils.getString(R.string.btn_rate_dialog_complain_text))
            .onBlockClick(() -> MsgDispatcher.getInstance().sendMessage(MixBaseMsgDef.JUMP_H5_FEEDBACK), true, ResourceUtils.getColor(R.color.color_2bb1ff))
            .endBlock()
            .onFinish(new Callback<Spannable>() {
                @Override
                public void onResponse(Spannable value) {
                    YYTaskExecutor.postToMainThread(() -> {
                        tvTxtMsg.setText(value);
                        tvTxtMsg.setMovementMethod(LinkMovementMethod.getInstance());
                        MsgDispatcher.getInstance().sendMessage(MixBaseMsgDef.STAT_GP_RATE_MSG_SHOW);
                    });
                }
            })
            .build();
    }

    /**
     * The first call creates the post view and inflates it into the placeholder; later binds reuse
     * it and undo the hide done at the start of setData. The listener is set again each time so
     * that post events reach the current event callback through onTextChanged.
     */
    private void initPostView(ImMessageDBBean message) {
        if (null == mIMPostView) {
            mIMPostView = new IMPostView(this.getContext(), false);
            mPostHolder.inflate(mIMPostView);
        } else {
            mIMPostView.setVisibility(View.VISIBLE);
        }

        mIMPostView.setOnPostEventListener(msg -> {
            if (getEventCallback() != null) {
                getEventCallback().onTextChanged(msg);
            }
        });

        IMPostData imPostData = new IMPostData();
        imPostData.setPostId(message.getPostId());
        imPostData.setPostType(message.getPostType());
        imPostData.setTime(message.getPostTime());
        imPostData.setContent(message.getPostContent());
        imPostData.setImage(message.getPostImage());

        mIMPostView.setData(imPostData);
    }

    /**
     * Formats the gift summary with the count as a string (a count of 3 becomes "3") at size 13 in
     * black. ChainSpan then replaces the [gift] marker with an image loaded from the icon url plus
     * the thumbnail suffix, GIFT_ICON_SIZE square, with icon_gift_box as its fallback drawable.
     * Each spannable reported through onUpdate replaces the text.
     */
    private void bindGiftMsg(String giftIconUrl, int count) {

        ChainSpan.of().append(
            ResourceUtils.getString(R.string.summary_im_send_gift, String.valueOf(count)),
            TextSpan.of().size(13).color(Color.BLACK).build())
            .replaceImage("[gift]",
                giftIconUrl + IMAGE_THUMBNAIL, GIFT_ICON_SIZE, GIFT_ICON_SIZE, R.drawable.icon_gift_box, MarginInfo.of())
            .onUpdate(new Callback<Spannable>() {
                @Override
                public void onResponse(Spannable value) {
                    tvTxtMsg.setText(value);
                }
            }).build();
    }

    // Replaces auto links with spans that only handle http/https urls through the in-app uri service.
    private void checkLinkFormat(YYTextView textView) {
        CharSequence text = textView.getText();
        int end = text.length();

        // An existing SpannableString is reused, so addLinks writes into it directly; any other
        // CharSequence is copied first.
        SpannableString spannable = (text instanceof SpannableString) ? (SpannableString) text : new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.ALL);
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
        // When no link is found, the text is left as setData set it.
        if (urlSpans.length == 0) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // clearSpans removes every span copied from the text, so only the UrlClickableSpans added
        // below remain.
        spannableStringBuilder.clearSpans();
        for (URLSpan urlSpan : urlSpans) {
            String url = urlSpan.getURL();
            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                UrlClickableSpan clickableSpan = new UrlClickableSpan(url);
                // Span bounds are read from the linkified copy; they match the builder because
                // both hold the same characters.
                spannableStringBuilder.setSpan(clickableSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The mask is zeroed before setText so the TextView does not add its own URLSpans back
        // over the custom ones.
        textView.setAutoLinkMask(0);
        textView.setText(spannableStringBuilder);
        // Without LinkMovementMethod, ClickableSpan.onClick would never be called.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Link span that passes its url to IYYUriService.handleUriString on click instead of opening
     * it directly, and is drawn red with no underline.
     */
    public static final class UrlClickableSpan extends ClickableSpan {
        private String url;

        public UrlClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            ((IYYUriService) ServiceManagerProxy.getServiceManager().getService(IYYUriService.class)).handleUriString(url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }
    }

    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent kvoEventIntent) {
        if (ivAvatar != null) {
            HeadFrameType nowType = kvoEventIntent.source();
            int type = (int) nowType.headFrameType;
            IHonorService service = getServiceManager().getService(IHonorService.class);
            ivAvatar.setHeadFrame(service.getHeadFrameUrlFromCache(type));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onUserStatusChanged(((ChatMessageItem) v.getTag(R.id.chat_message_data)).message.getUid(), 8);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.content || id == R.id.iv_image_msg) {
            if (v.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
                if (getEventCallback() != null) {
                    getEventCallback().onLongPress(((ChatMessageItem) v.getTag(R.id.chat_message_data)), v);
                }

                return true;
            }
        }

        return false;
    }

}
