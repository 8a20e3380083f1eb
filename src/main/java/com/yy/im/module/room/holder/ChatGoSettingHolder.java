/*
 * Builds a one-line prompt for the match-gender setting: an icon, a plain sentence and an
 * underlined, link-colored phrase, all in one SpannableString. The row's root view is itself the
 * text view that shows it. Tapping the row calls the callback's onHide and logs the click.
 */
package com.yy.im.module.room.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.CustomImageSpan;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * Description：前往设置
 */
@DontProguardClass
public class ChatGoSettingHolder
        extends RoomItemViewHolder<ChatMessageItem>
        implements View.OnClickListener {
    private static final String TAG = "ChatGoSettingHolder";

    private YYTextView tvContent;

    public ChatGoSettingHolder(@NotNull View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);
        // The inflated layout root must be a YYTextView; any other root throws ClassCastException
        // here.
        this.tvContent = (YYTextView) itemView;
    }

    public static BaseItemBinder<ChatMessageItem, ChatGoSettingHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatGoSettingHolder>() {
            @NonNull
            @Override
            protected ChatGoSettingHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                View itemView = inflater.inflate(R.layout.layout_item_im_go_setting, parent, false);
                return new ChatGoSettingHolder(itemView, iMvpContext);
            }
        };
    }


    @Override
    public void setData(ChatMessageItem chatMessageItem) {
        super.setData(chatMessageItem);
        String mClickString = ResourceUtils.getString(R.string.summary_match_gender_click);
        String mAddedString = ResourceUtils.getString(R.string.summary_match_gender);

        // The text is " " + sentence + " " + link; the leading space is a placeholder that the
        // image span draws over.
        String mText = " " + mAddedString + " " + mClickString;
        SpannableString ss = new SpannableString(mText);
        // The link phrase is the tail of the text: with sentence "ab" and link "cd", mText is " ab
        // cd" (length 6), so start is 4 and end is 6.
        int start = mText.length() - mClickString.length();
        int end = mText.length();
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.ico_gender);
        // Bounds must be set before the drawable goes into a span, or it draws at zero size; here
        // they are 20dp square.
        drawable.setBounds(0, 0, ResolutionUtils.dip2Px(20), ResolutionUtils.dip2Px(20));

        CustomImageSpan drawableSpan = new CustomImageSpan(drawable,
                2, 0, ResolutionUtils.dip2Px(3));

        ss.setSpan(drawableSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                1, 1 + mAddedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#42a4ff")),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color and underline share the same range, so the whole link phrase is styled as one
        // unit.
        ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(ss);
        tvContent.setTag(R.id.chat_message_data, chatMessageItem);
        tvContent.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only a tagged item triggers onHide, and the log line runs even when there is no
        // callback.
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onHide();
            }
            MLog.info(TAG, "click");
        }
    }
}
