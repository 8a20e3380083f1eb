package com.yy.im.module.room.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.refactor.RoomMessageListener;
import com.yy.im.oas.ui.ImTimeView;

/**
 * Base of the chat rows: binds a ChatMessageItem (setData(ChatMessageItem); the binder's
 * setData(Object) lands there) and offers what rows share: the send time, the users' profiles and
 * avatars, the peer's head frame, the app's services.
 */
public class ChatBaseHolder extends RoomItemViewHolder<Object> {
    /** Longest side of an image message's view, px. */
    protected static final int MAX_PIC_SIZE = ResolutionUtils.dip2Px(160);
    /** Side of a square image message's view, px. */
    protected static final int DEFAULT_PIC_SIZE = ResolutionUtils.dip2Px(120);

    public ChatBaseHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast: the binder must pass only ChatMessageItem, or this throws
        // ClassCastException.
        setData((ChatMessageItem) data);
    }

    public void setData(ChatMessageItem data) {
        // Subclasses override this overload, and it stores the item in the base holder.
        super.setData(data);
    }

    public IServiceManager getServiceManager() {
        return ServiceManagerProxy.getServiceManager();
    }

    /** The profile held for uid (one with only the uid while none is loaded). */
    public UserInfoBean getUserInfo(long uid) {
        // The user info service must be registered, because its result is used without a null
        // check.
        return getServiceManager().getService(IUserInfoService.class).getUserInfo(uid, null);
    }

    /** The user's avatar, or the default one of the user's sex. */
    public void showAvatar(RecycleImageView avatarView, UserInfoBean userInfo) {
        if (avatarView == null) {
            return;
        }
        // Sex 0 picks the female default; any other sex, or no profile at all, picks the male one.
        int defaultAvatar = userInfo != null && userInfo.getSex() == 0
                ? R.drawable.icon_avatar_default_female : R.drawable.icon_avatar_default_male;
        // A null or empty avatar URL loads only the default image.
        if (userInfo == null || userInfo.getAvatar() == null || userInfo.getAvatar().isEmpty()) {
            ImageLoader.loadImage(avatarView, defaultAvatar);
        } else {
            // The size-75 thumbnail postfix keeps the load small, with the default of the user's
            // sex as the fallback.
            ImageLoader.loadImage(avatarView, userInfo.getAvatar() + YYImageUtils.getThumbnailPostfix(75), defaultAvatar);
        }
    }

    /** The head frame of the peer, as the page's listener holds it; null when none. */
    public HeadFrameType getOtherHeadFrameType() {
        RoomMessageListener callback = getEventCallback();
        // With no listener attached yet this returns null, the same as having no frame.
        return callback == null ? null : callback.getHeadFrameType();
    }

    /** Shows the item's send time when the page says this row shows one, else hides the view. */
    public void setFormatTimeInfo(TextView timeView, ChatMessageItem item) {
        if (timeView == null) {
            return;
        }
        RoomMessageListener callback = getEventCallback();
        // The time shows only when the item, its message and the listener all exist and the
        // listener asks for a time.
        if (item != null && item.message != null && callback != null && callback.needShowTime(item)) {
            timeView.setText(ImTimeView.Companion.formatTime(item.message.getSendTime()));
            timeView.setVisibility(View.VISIBLE);
        } else {
            // Always set, so a recycled row never keeps an earlier row's time.
            timeView.setVisibility(View.GONE);
        }
    }

    /** Shows an image message; rows that show images override it. */
    protected void showImage(ImageView loadingView, RoundImageView imageView, ChatMessageItem data) {
    }
}
