/*
 * Shows a floating toast that presents either a single-sender notice or a two-avatar match notice,
 * routes button clicks and taps to a listener, and lets the user swipe it away. The constructor
 * inflates and wires the views. The caller then fills them through bindToast, bindWemeetMatches or
 * bindPushInfo, and supplies the listener, extras and display data that the click paths read. The
 * first layout pass posts a slide-in-and-shake entry animation. onTouch tracks a drag, scrolls the
 * frame and, on release, either springs it back, animates it off-screen or treats it as a tap.
 * toastType, set at bind time, picks the branch in onClick and handleTapAction, and the animating
 * flag blocks touches while a swipe animation runs.
 */
package com.yy.im.pushnotify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.opensource.svgaplayer.hago.SVGAImageView;
import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.common.Callback;
import com.yy.appbase.data.oas.OfficialAccountsDb;
import com.yy.appbase.data.oas.OfficialAccountsMsgDb;
import com.yy.appbase.extlayer.IExtViewService;
import com.yy.appbase.im.GameMessageModel;
import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.span.ChainSpan;
import com.yy.appbase.span.MarginInfo;
import com.yy.appbase.span.TextSpan;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.svga.SvgaLoader;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.im.R;
import com.yy.im.hiido.OfficialMsgReporter;
import com.yy.im.model.JumpBbsDetailsData;
import com.yy.im.session.bean.ImOasSessionBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * The view is its own click listener for both action views and its own touch listener for the
 * whole frame, so all gesture and click state lives in fields of this instance.
 */
public class MessageToastView extends YYFrameLayout implements View.OnClickListener, View.OnTouchListener {

    private RoundImageView headerImage;
    private YYTextView contentText;
    private YYTextView nameText;
    private YYTextView actionText;
    private View contentLayout;
    /**
     * -1 until a bind method runs; no branch in onClick or handleTapAction matches -1, so an
     * unbound toast only reaches the onPushClicked calls.
     */
    private int toastType = -1;
    /**
     * Set by animateBack and animateDismiss, and onTouch ignores every event while it is true;
     * only animateBack clears it, so after a swipe dismissal the view stays unresponsive to
     * touches.
     */
    private boolean animating = false;
    private YYLinearLayout normalLayout;
    private YYLinearLayout wemeetLayout;
    //初次布局的时候播放入场动画
    private boolean laidOut = false;
    private Context context;

    private YYTextView wemeetNameText;
    private CircleImageView wemeetHeader1;
    private CircleImageView wemeetHeader2;
    /**
     * Can be null; it is passed to onPushClicked as stored.
     */
    private NotifyPushToastInfo pushInfo;
    private ToastActionListener listener;
    /**
     * Read only on click or tap; entries are cast directly, so "fromUid" must hold a Long when
     * present and the URL, room and token entries must hold Strings.
     */
    private Map<String, Object> extras;
    private ToastWindowListener windowListener;
    /**
     * Only forwarded to onMessageAction for type 0.
     */
    private GameMessageModel messageModel;
    private View friendTag;
    private View rootView;

    private View actionContainer;
    private SVGAImageView actionSvga;

    /**
     * context is assigned before initViews because initViews reads the field to compute touchSlop.
     */
    public MessageToastView(Context context, ToastWindowListener toastWindowListener, GameMessageModel gameMessageModel) {
        super(context);
        messageModel = gameMessageModel;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_im_toast_window, this, true);
        ViewGroup.LayoutParams params = generateDefaultLayoutParams();
        // -2 is WRAP_CONTENT, so the frame's height follows the inflated content.
        params.height = -2;
        setLayoutParams(params);

        // Stops children that are translated by the entry, shake and dismiss animations from being
        // clipped to this frame's bounds.
        setClipChildren(false);
        initViews(rootView);
        windowListener = toastWindowListener;

    }

    /**
     * Fills the normal layout, then lets the type adjust the button and content; headUrl must be
     * non-null because isEmpty is called on it.
     */
    public void bindToast(int type, SpannableStringBuilder message, String msgName, String headUrl, int gender) {
        toastType = type;
        // gender 0 picks the female placeholder; any other value, such as 1 or 2, picks the male
        // one.
        int headerId = (gender == 0) ? R.drawable.icon_avatar_default_female : R.drawable.icon_avatar_default_male;
        normalLayout.setVisibility(VISIBLE);
        wemeetLayout.setVisibility(GONE);
        contentText.setText(message);
        nameText.setText(msgName);
        // With an empty URL no load is started and the header keeps whatever it already showed.
        if (!headUrl.isEmpty()) {
            ImageLoader.loadImage(headerImage, headUrl + YYImageUtils.getThumbnailPostfix(75)
                    , headerId);
        }

        Spanned html;
        // Types 5 and 12 set the button label without touching its visibility, and types not
        // listed leave the button exactly as it was.
        switch (type) {
            case 0:
            case 11:
                actionText.setVisibility(VISIBLE);
                actionText.setText(ResourceUtils.getString(R.string.im_push_join));
                break;
            case 5:
                actionText.setText(ResourceUtils.getString(R.string.btn_quiz_message_chat));
                break;
            case 6:
                // Type 6 replaces the message argument with a fixed HTML invite text.
                html = StringUtils.getHtmlText(R.string.tips_channel_invite_toast);
                contentText.setText(html);
                actionText.setVisibility(VISIBLE);
                actionText.setText(ResourceUtils.getString(R.string.im_push_join));
                break;
            case 8:
                contentText.setText(message);
                actionText.setVisibility(VISIBLE);
                actionText.setText(ResourceUtils.getString(R.string.btn_quiz_message_chat));
                break;
            case 9:
                contentText.setText(message);
                actionText.setVisibility(VISIBLE);
                actionText.setText(ResourceUtils.getString(R.string.im_push_join));
                break;
            case 12:
                ImageLoader.loadImage(headerImage, R.drawable.icon_public_msg_avatar);
                actionText.setText(ResourceUtils.getString(R.string.short_tips_tab_challenge));
                break;
            // These types hide the button; their taps are handled by handleTapAction instead.
            case 13:
            case 14:
            case 15:
                actionText.setVisibility(GONE);
                break;
            case 16:
                contentText.setText(message);
                actionText.setVisibility(VISIBLE);
                actionText.setText(ResourceUtils.getString(R.string.btn_game_officila_toast));
                break;
            case 17:
                // Type 17 ignores the name, message and URL arguments and shows fixed resources
                // for the header and content.
                nameText.setVisibility(GONE);
                ImageLoader.loadImage(headerImage, "", R.drawable.icon_float_toast_hago_avatar);
                contentText.setText(ResourceUtils.getString(R.string.tips_choose_prefer_game_type));
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(ResourceUtils.getString(R.string.btn_game_officila_toast));
            default:
                break;
        }
    }

    /**
     * Hides the normal layout and fills the two-avatar layout, choosing each placeholder from its
     * own gender value.
     */
    public void bindWemeetMatches(int type, String nickName, String headUrl1, String headUrl2, int gender1, int gender2) {
        toastType = type;
        normalLayout.setVisibility(GONE);

        wemeetLayout.setVisibility(VISIBLE);

        wemeetNameText.setText(nickName);

        int headerId1 = (gender1 == 0) ? R.drawable.icon_avatar_default_female : R.drawable.icon_avatar_default_male;
        ImageLoader.loadImage(wemeetHeader1, headUrl1 + YYImageUtils.getThumbnailPostfix(75)
                , headerId1);

        int headerId2 = (gender2 == 0) ? R.drawable.icon_avatar_default_female : R.drawable.icon_avatar_default_male;
        ImageLoader.loadImage(wemeetHeader2, headUrl2 + YYImageUtils.getThumbnailPostfix(75)
                , headerId2);

        // actionText is shared with the normal layout, so only its label changes here and its
        // current visibility is kept.
        actionText.setText(ResourceUtils.getString(R.string.btn_im_push_wemeet_matches));
    }

    public void setListener(ToastActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stored as given and read at click or tap time.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Has no members and SOURCE retention, so it is discarded after compilation and places no
     * limit on the values it annotates.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotifyPushType {
    }

    /**
     * Looks up the views once; both actionText and actionContainer feed onClick, and onClick tells
     * them apart by view id.
     */
    private void initViews(View view) {
        headerImage = (RoundImageView) view.findViewById(R.id.iv_im_toast_header);
        actionText = (YYTextView) view.findViewById(R.id.tv_im_toast_action);
        contentText = (YYTextView) view.findViewById(R.id.tv_im_toast_content);
        nameText = (YYTextView) view.findViewById(R.id.tv_im_toast_name);
        nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        actionText.setTypeface(FontUtils.getTypeFace(FontUtils.FontType.HagoTitle));
        friendTag = view.findViewById(R.id.iv_im_toast_friend_tag);
        contentLayout = view.findViewById(R.id.content_layout);
        normalLayout = (YYLinearLayout) view.findViewById(R.id.layout_normal);
        wemeetLayout = (YYLinearLayout) view.findViewById(R.id.laout_wemeet_matches);

        wemeetNameText = (YYTextView) view.findViewById(R.id.tv_wemeet_name);
        wemeetHeader1 = (CircleImageView) view.findViewById(R.id.iv_wemeet_header1);
        wemeetHeader2 = (CircleImageView) view.findViewById(R.id.iv_wemeet_header2);
        actionContainer = view.findViewById(R.id.toast_action_container);
        actionContainer.setOnClickListener(this);
        actionSvga = view.findViewById(R.id.im_toast_action_svga);
        YYTextView actionTextV2 = view.findViewById(R.id.tv_im_toast_action_v2);
        // The second action label only gets its font here and is not stored.
        FontUtils.setFontType(actionTextV2, FontUtils.getTypeFace(FontUtils.FontType.HagoTitle));

        actionText.setOnClickListener(this);
        // Touches that reach this frame, outside the clickable action views, go to onTouch for
        // swipe and tap handling.
        setOnTouchListener(this);
        // Platform minimum drag distance; onTouch uses it to tell a tap from a move.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Wraps the action in a task handed to the ext view service together with the context, so none
     * of the work below happens until the service runs that task.
     */
    @Override
    public void onClick(View v) {
        Runnable task = () -> {
            int vid = v.getId();
            // Only the text button runs type-specific actions; a click on actionContainer skips
            // straight to onPushClicked with its own id.
            if (vid == R.id.tv_im_toast_action) {
                if (toastType == 0) {
                    if (listener != null) {
                        listener.onMessageAction(messageModel);
                    }
                } else if (toastType == 2 ||
                        toastType == 5) {
                    if (null != listener) {
                        listener.onActionType(toastType);
                    }
                } else if (toastType == 6) {
                    if (null != listener && null != extras) {
                        String url = (String) extras.get("inviteUrl");
                        if (StringUtils.isNotEmpty(url)) {
                            listener.onInviteUrlOpen(url);
                        } else {
                            Object objFromUid = extras.get("fromUid");
                            listener.onRoomJoin((String) extras.get("roomId"),
                                    (String) extras.get("roomToken"),
                                    (null == objFromUid) ? 0 : ((Long) objFromUid).longValue(),
                                    (String) extras.get("roomSource"));
                        }
                    }
                } else if ((toastType == 9 ||
                        toastType == 10) && null != extras) {
                    if (null != listener) {
                        listener.onRoomJoinWithType((String) extras.get("roomId"), (String) extras.get("roomToken"), toastType);
                    }
                } else if (toastType == 11) {
                    if (null != listener) {
                        listener.onDeepLinkJoin(GameContextDef.JoinFrom.FROM_DEEP_LINK);
                    }
                } else if (toastType == 12) {
                    if (null != listener) {
                        listener.onChallengeClick();
                    }
                } else if (toastType == 16) {
                    // Opens only when the "url" entry is a String, and reports the official
                    // message click after the listener call.
                    if (null != listener && extras.get("url") instanceof String) {
                        listener.onGameUrlOpen((String) extras.get("url"));
                        reportOfficialMsgClick();
                    }
                } else if (toastType == 17) {
                    // Starts the 300 ms slide-out first; the callback is delayed by the same 300
                    // ms, so preference selection opens after the toast has left. listener is read
                    // again when the delay ends.
                    dismissToast();
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onPreferGameSelect();
                            }
                        }
                    }, 300);
                }
            }
            // Runs for every click, after any type-specific action, with the clicked view's id.
            if (listener != null) {
                listener.onPushClicked(pushInfo, vid);
            }
        };

        IExtViewService extViewService = ServiceManagerProxy.getInstance().getService(IExtViewService.class);
        extViewService.jumpWithExecTask(getContext(), task);
    }


    private void reportOfficialMsgClick() {
        // Reports only when "data" is an ImOasSessionBean whose account record has at least one
        // message; the first message's id and the account id are sent with fixed extra arguments.
        if (extras.get("data") instanceof ImOasSessionBean) {
            ImOasSessionBean data = (ImOasSessionBean) extras.get("data");
            if (data.getOasDb() != null && !FP.empty(data.getOasDb().getMsgs())) {
                OfficialAccountsDb officialAccountsDb = data.getOasDb();
                OfficialAccountsMsgDb officialAccountsMsgDb = officialAccountsDb.getMsgs().get(0);
                OfficialMsgReporter.INSTANCE.reportOfficialMsgClick(officialAccountsDb.getSaid(), officialAccountsMsgDb.getMsgId(), "3", false, 4, 1);
            }
        }
    }

    /**
     * 25dp converted to pixels once, when the class loads; used as both width and height of the
     * gift image.
     */
    private static final int giftSize = ResolutionUtils.dip2Px(25);
    /**
     * Cached 75 thumbnail suffix used by showGiftContent; the other loaders call
     * getThumbnailPostfix(75) directly.
     */
    private static final String thumbnailPostfix = YYImageUtils.getThumbnailPostfix(75);

    /**
     * Stores the info before the null check, so a null info leaves the views unchanged but later
     * reaches onPushClicked as null.
     */
    public void bindPushInfo(NotifyPushToastInfo pushToastInfo) {
        pushInfo = pushToastInfo;
        if (pushToastInfo == null) {
            return;
        }
        if (null == pushToastInfo.getPushTittle()) {
            nameText.setVisibility(GONE);
        } else {
            nameText.setText(pushToastInfo.getPushTittle());
        }
        // Push type 4 switches the header to a rounded-corner shape with an 8dp radius and swaps
        // the text button for the animated container; type 3 does the same swap without changing
        // the header.
        if (pushToastInfo.getPushType() == 4) {
            headerImage.setType(1);
            headerImage.setBorderRadius(ResolutionUtils.dip2Px(8));
            actionText.setVisibility(GONE);
            actionContainer.setVisibility(VISIBLE);
            playRoomSvga();
        } else if (pushToastInfo.getPushType() == 3) {
            actionText.setVisibility(GONE);
            actionContainer.setVisibility(VISIBLE);
            playRoomSvga();
        } else {
            // Any other type shows the text button, unless the button text is null, in which case
            // it is hidden again.
            actionText.setVisibility(VISIBLE);
            actionContainer.setVisibility(GONE);
            if (null == pushToastInfo.getButtonText()) {
                actionText.setVisibility(GONE);
            } else {
                actionText.setText(pushToastInfo.getButtonText());
            }
        }
        if (null == pushToastInfo.getPushContent()) {
            contentText.setVisibility(GONE);
        } else {
            bindContent(pushToastInfo);
        }
        // Header source order: the image URL, with a default avatar chosen from sex; otherwise a
        // resource id; otherwise a fixed icon. The last two set the background rather than loading
        // an image.
        if (null != pushToastInfo.getImgUrl()) {
            ImageLoader.loadImage(headerImage, pushToastInfo.getImgUrl() + YYImageUtils.getThumbnailPostfix(75),
                    AvatarUtils.getDefaultAvatarSmall(pushToastInfo.getSex()));
        } else if (0 != pushToastInfo.getImgResId()) {
            headerImage.setBackgroundResource(pushToastInfo.getImgResId());
        } else {
            headerImage.setBackgroundResource(R.drawable.ico_hago);
        }
    }

    private void bindContent(NotifyPushToastInfo pushToastInfo) {
        // Show type 2 renders a gift line from extraString2 and propsCount; in that case
        // pushContent only decides, in bindPushInfo, that content is shown at all.
        if (pushToastInfo.getTextShowType() == 2) {
            showGiftContent(pushToastInfo.getExtraString2(), pushToastInfo.getPropsCount());
        } else {
            contentText.setText(pushToastInfo.getPushContent());
        }
    }

    private void showGiftContent(String url, int propsCount) {
        // Formats the gift summary with the count in 13-size black text, then replaces the
        // "[gift]" token with a 25dp image from url plus the thumbnail suffix, falling back to a
        // gift-box drawable. For propsCount 3 the summary resource is formatted with "3".
        ChainSpan.of()
                .append(ResourceUtils.getString(R.string.summary_im_send_gift, String.valueOf(propsCount)), TextSpan.of().size(13).color(0xFF000000).build())
                .replaceImage("[gift]", url + thumbnailPostfix,
                        giftSize, giftSize, R.drawable.icon_gift_box, MarginInfo.of())
                .onFinish(new Callback<Spannable>() {
                    @Override
                    public void onResponse(Spannable spannable) {
                        // The text view receives the finished Spannable only through this
                        // callback, not from build() itself.
                        contentText.setText(spannable);
                    }
                })
                .build();
    }

    /**
     * Read only by handleTapAction for type 13; while it is null, a type 13 tap takes no
     * navigation branch.
     */
    public void setDisplayData(JumpBbsDetailsData data) {
        displayData = data;
    }

    /**
     * Lets the hosting window follow the toast's life: touch start and end, spring-back finished,
     * entry finished, and dismissal from either a swipe or dismissToast.
     */
    public interface ToastWindowListener {
        void onTouchStart(MessageToastView view);

        void onTouchEnd(MessageToastView view);

        void onReturned(MessageToastView view);

        void onEntered();

        void onDismissed(MessageToastView view);
    }

    /**
     * One callback per action type; onPushClicked also follows every click and every tap.
     */
    public interface ToastActionListener {
        void onMessageAction(GameMessageModel messageModel);

        void onActionType(int type);

        void onPushClicked(NotifyPushToastInfo notifyPushToastInfo, int vid);

        void onRoomJoin(String roomId, String roomToken, long masterUid, String roomSource);

        void onRoomJoinWithType(String roomId, String roomToken, int type);

        void onDeepLinkJoin(GameContextDef.JoinFrom fromDeepLink);

        void onChallengeClick();

        void onInviteUrlOpen(String url);

        void onGameUrlOpen(String url);

        void onPreferGameSelect();
    }

    private void playRoomSvga() {
        // Skipped when the layout has no SVGA view; onDetachedFromWindow stops the animation if it
        // is still running.
        if (null != actionSvga) {
            SvgaLoader.load(actionSvga, "voice_game_room.svga", true);
        }
    }

    /**
     * Raw screen coordinates recorded on ACTION_DOWN; every later distance is measured from them.
     */
    int downY = 0;
    int downX = 0;
    /**
     * Horizontal drags store a signed offset, positive to the right; vertical drags store the
     * upward distance, which is never negative.
     */
    int moveOffset = 0;
    /**
     * A touch must move this far, 8dp, before a drag direction is chosen.
     */
    int directionThreshold = ResolutionUtils.dip2Px(8);
    /**
     * 0 means undecided, 1 horizontal and 2 vertical; once chosen it stays fixed until the next
     * ACTION_DOWN.
     */
    int direction = 0;
    private int touchSlop;
    /**
     * Becomes true once either axis passes touchSlop; if it is still false on release, the gesture
     * counts as a tap.
     */
    private boolean moved = false;

    /**
     * Uses the straight-line distance from the down point. For example, with a 24px threshold, a
     * move of dx 30 and dy 10 gives about 31.6px and returns 1, while dx 5 and dy -20 gives about
     * 20.6px and returns 0.
     */
    private int judgeMoveDirection(final int ang_x, final int ang_y) {
        // 判断当前移动距离是否已经大于阈值
        int currroot = (int) Math.sqrt(Math.pow(ang_x - downX, 2) + Math.pow(ang_y - downY, 2));
        if (currroot < directionThreshold) {
            return 0;
        }
        int value;
        // A tie between the axes counts as horizontal.
        if (Math.abs(ang_x - downX) >= Math.abs(ang_y - downY)) {
            value = 1;
        } else {
            value = 2;
        }
        MLog.info("MessageToastView", "judgeMoveDirection value: %s", value);
        return value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while an animation runs leaves the events unconsumed, so a new drag
        // cannot start mid-animation.
        if (animating) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveOffset = 0;
                direction = 0;
                downY = (int) event.getRawY();
                downX = (int) event.getRawX();
                if (null != windowListener) {
                    windowListener.onTouchStart(this);
                }
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int ang_x = (int) event.getRawX();
                final int ang_y = (int) event.getRawY();

                // The move that settles the direction does not scroll; scrolling begins with the
                // next move.
                if (direction == 0) {
                    direction = judgeMoveDirection(ang_x, ang_y);
                } else if (direction == 1) {
                    moveOffset = (ang_x - downX);
                    // The negative offset scrolls the content the same way the finger went, so a
                    // 100px drag to the right scrolls to -100.
                    scrollTo(-moveOffset, 0);
                } else if (downY >= ang_y) {
                    moveOffset = (downY - ang_y);
                    scrollTo(0, moveOffset);
                }
                if (!moved && (Math.abs(ang_x - downX) > touchSlop || Math.abs(ang_y - downY) > touchSlop)) {
                    moved = true;
                }
                break;
            // Handles every action other than DOWN and MOVE, including UP and CANCEL.
            default:
                // With no chosen direction or a zero offset, nothing moved, so the host is only
                // told the touch ended.
                if (direction == 0 || moveOffset == 0) {
                    if (null != windowListener) {
                        windowListener.onTouchEnd(this);
                    }
                } else {
                    int width = contentLayout.getMeasuredWidth();
                    int height = contentLayout.getMeasuredHeight();

                    if (direction == 1) {
                        // The swipe dismisses past 20% of the content size in integer math. With a
                        // 1000px-wide content, an offset of -250 (250 > 200) dismisses, while 150
                        // springs back.
                        if (Math.abs(moveOffset) > (width * 2 / 10)) {
                            // The slide distance is the whole frame's measured size, not the
                            // content layout's.
                            animateDismiss(moveOffset, 1, getMeasuredHeight(), getMeasuredWidth());
                        } else {
                            animateBack(moveOffset, 1);
                        }
                    } else {
                        if (Math.abs(moveOffset) > (height * 2 / 10)) {
                            animateDismiss(moveOffset, 2, getMeasuredHeight(), getMeasuredWidth());
                        } else {
                            animateBack(moveOffset, 2);
                        }
                    }
                }
                // Tap detection looks only at the moved flag, not at direction or moveOffset, and
                // goes through the same ext view service as onClick.
                if (!moved) {
                    Runnable task = () -> handleTapAction();
                    IExtViewService extViewService = ServiceManagerProxy.getInstance().getService(IExtViewService.class);
                    extViewService.jumpWithExecTask(getContext(), task);
                }
                break;
        }
        // Consuming each event keeps MOVE and UP flowing to this listener for the rest of the
        // gesture.
        return true;
    }

    private void handleTapAction() {
        // Type 13 navigation order: a direct-to-post jump opens the root post with its doAction;
        // jump type 0 with detail type 0 opens the notice detail; jump type 0 with any other
        // detail type opens the post itself with no action; every other jump type opens the notice
        // list.
        if (toastType == 13
                && null != displayData) {
            if (displayData.isDirectToPost()) {
                openPostDetail(displayData.getRootPostId(), displayData.isNeedBackToSquare(), displayData.getBackToChannelPost(), displayData.getBackToChannelId(), displayData.getDoAction());
            } else if (displayData.getJumpType() == 0) {
                if (displayData.getDetailType() == 0) {
                    openPostDetailNotice(displayData.getRootPostId(), displayData.getPostId(), displayData.getPostType(), displayData.isNeedBackToSquare(), displayData.getBackToChannelPost(), displayData.getBackToChannelId());
                } else {
                    openPostDetail(displayData.getPostId(), displayData.isNeedBackToSquare(), displayData.getBackToChannelPost(), displayData.getBackToChannelId(), 0);
                }
            } else {
                openNoticeList(displayData.isNeedBackToSquare(), displayData.getBackToChannelPost(), displayData.getBackToChannelId());
            }
            dismissToast();
        } else if (toastType == 14) {
            if (null != listener) {
                listener.onInviteUrlOpen((String) extras.get("url"));
            }
            dismissToast();
        } else if (toastType == 15) {
            IYYUriService uriService = ServiceManagerProxy.getInstance().getService(IYYUriService.class);
            uriService.handleUri(Uri.parse((String) extras.get("url")));
        }
        // Runs for every tap, even for types with no branch above, and reports content_layout as
        // the clicked view id.
        if (null != listener) {
            dismissToast();
            listener.onPushClicked(pushInfo, R.id.content_layout);
        }
    }


    /**
     * Animates the offset's magnitude back to 0 over 50 ms in a single run, then tells the host
     * and clears animating.
     */
    private void animateBack(int offset, int axis) {
        animating = true;
        ValueAnimator anim = ValueAnimator.ofInt(Math.abs(offset), 0);
        anim.setDuration(50);
        anim.setRepeatCount(0);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The sign is flipped whenever offset is positive, on either axis. A horizontal
                // offset of 120 scrolls from -120 back to 0, matching where the drag left it.
                if (offset > 0) {
                    value = -value;
                }
                if (axis == 1) {
                    scrollTo(value, 0);
                } else {
                    scrollTo(0, value);
                }
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != windowListener) {
                    windowListener.onReturned(MessageToastView.this);
                }
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }


    /**
     * Carries the drag on to the full width or height over 500 ms, then reports onDismissed;
     * animating is never cleared here.
     */
    private void animateDismiss(int offset, final int axis, int height, int width) {
        animating = true;
        int maxOffset = (axis == 1) ? width : height;
        ValueAnimator anim = ValueAnimator.ofInt(Math.abs(offset), maxOffset);
        anim.setDuration(500);
        anim.setRepeatCount(0);
        anim.setRepeatMode(ValueAnimator.RESTART);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (axis == 1) {
                    // Keeps the drag's sign on the horizontal axis. Dragging left by 300 on a
                    // 1080px frame scrolls from 300 to 1080, pushing the content off to the left.
                    if (offset > 0) {
                        value = -value;
                    }
                    scrollTo(value, 0);
                } else {
                    // The vertical value is always positive, so the content keeps moving upward.
                    scrollTo(0, value);
                }
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != windowListener) {
                    windowListener.onDismissed(MessageToastView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Posting defers the entry animation until after this layout pass, when contentLayout's
        // height is known.
        if (!laidOut) {
            laidOut = true;
            post(new Runnable() {
                @Override
                public void run() {
                    playEntryAnimation();
                }
            });
        }
    }

    public void showFriendTag() {
        friendTag.setVisibility(VISIBLE);
    }

    public void hideFriendTag() {
        friendTag.setVisibility(GONE);
    }

    private void playEntryAnimation() {

        // The content is moved above its resting place by its own height before it becomes
        // visible, so it never flashes in its final position.
        contentLayout.setTranslationY(-contentLayout.getHeight());
        contentLayout.setVisibility(VISIBLE);
        setFocusable(true);

        ObjectAnimator entryAnim = ObjectAnimator.ofFloat(contentLayout, "translationY"
                , -contentLayout.getHeight(), 0).setDuration(300);


        entryAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Requests a fresh layout after the slide ends, before telling the host the entry
                // finished.
                requestLayout();
                if (null != windowListener) {
                    windowListener.onEntered();
                }
            }
        });

        // The shake runs after the slide: translationX goes 0, -8dp, 0, +8dp, 0 in 200 ms and
        // repeats once. That is two cycles, so the whole entry lasts about 700 ms.
        float ampl = ResolutionUtils.dip2Px(8);
        ObjectAnimator vibrateAnim = ObjectAnimator.ofFloat(contentLayout, "translationX"
                , 0, -ampl, 0, ampl, 0);
        vibrateAnim.setInterpolator(new LinearInterpolator());
        vibrateAnim.setRepeatCount(1);
        vibrateAnim.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(entryAnim, vibrateAnim);
        set.start();
    }

    /**
     * Slides the content up by its own height over 300 ms with acceleration, then reports
     * onDismissed; it does not set animating.
     */
    public void dismissToast() {
        ViewCompat.animate(contentLayout)
                .translationY(-contentLayout.getHeight())
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (null != windowListener) {
                            windowListener.onDismissed(MessageToastView.this);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the room animation started by playRoomSvga once the view leaves the window.
        if (null != actionSvga && actionSvga.isAnimating()) {
            actionSvga.stopAnimation();
        }
    }

    /**
     * Sends an open-post request through the dispatcher, using moodId as the post id, source 7,
     * the back-navigation flags and an optional action entry.
     */
    private void openPostDetail(String moodId, boolean hasNoticeList, int fromChannelPost, String fromChannelId, int action) {
        Message msg = Message.obtain();
        msg.what = AppbaseMsgDef.BBSMsgDef.OPEN_POST_DETAIL;
        Bundle data = new Bundle();
        data.putSerializable("bbs_post_detail_postid", moodId);

        data.putBoolean("needBackToSquare", hasNoticeList);
        data.putInt("needBackToChannelPost", fromChannelPost);
        data.putString("needBackToChannelid", fromChannelId);

        data.putInt("bbs_post_detail_from", 7);

        //根据下推doAction，设置帖子详情页要执行的操作
        putPostDoAction(action, data);

        msg.setData(data);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    private void putPostDoAction(int doAction, @NonNull Bundle data) {
        // doAction 0 writes no action key at all.
        if (doAction == 0) {
            return;
        }
        int realAction;
        // 1, 2, 4 and 5 map to 1 and 3 maps to 2. Any other nonzero value writes 0 explicitly, so
        // doAction 9 still adds the key, with value 0.
        switch (doAction) {
            case 1:
            case 2:
            case 4:
            case 5:
                realAction = 1;
                break;
            case 3:
                realAction = 2;
                break;
            default:
                realAction = 0;
        }
        data.putInt("bbs_post_detail_do_action", realAction);
    }

    /**
     * 有moodId参数
     */
    private void openPostDetailNotice(String rootPostId, String moodId, int postType, boolean needShowNoticePage, int fromChannelPost, String fromChannelId) {
        // Sends a notice-detail request with moodId as the post id, source 1, the post type and
        // the same back-navigation flags as openPostDetail.
        Message msg = Message.obtain();
        msg.what = AppbaseMsgDef.BBSMsgDef.OPEN_POST_DETAIL_NOTICE;
        Bundle data = new Bundle();

        data.putSerializable("bbs_post_detail_postid", moodId);

        data.putInt("bbs_post_detail_from", 1);
        //帖子类型
        data.putInt("bbs_post_detail_type", postType);

        data.putBoolean("needBackToSquare", needShowNoticePage);
        data.putInt("needBackToChannelPost", fromChannelPost);
        data.putString("needBackToChannelid", fromChannelId);
        msg.setData(data);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    private void openNoticeList(boolean needShowNoticePage, int fromChannelPost, String fromChannelId) {
        // Sends a notice-list request that carries only the back-navigation flags.
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.OPEN_WINDOW_BBS_NOTICE_LIST;
        Bundle data = new Bundle();
        msg.setData(data);
        data.putBoolean("needBackToSquare", needShowNoticePage);
        data.putInt("needBackToChannelPost", fromChannelPost);
        data.putString("needBackToChannelid", fromChannelId);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * Set through setDisplayData and read only by handleTapAction.
     */
    private JumpBbsDetailsData displayData;
}
