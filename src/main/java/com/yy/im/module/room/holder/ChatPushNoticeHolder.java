/*
 * Shows a push-notice chat message as one text line: a leading icon, the message content in gray
 * and a blue underlined action text from resources. Tapping the line forwards the item as an
 * avatar click, and long pressing forwards it as a long press.
 */
package com.yy.im.module.room.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

/**
 * @Description: 推送通知提示消息的ViewHolder
 */
@DontProguardClass
public class ChatPushNoticeHolder extends ChatBaseHolder implements View.OnClickListener, View.OnLongClickListener {

    public static BaseItemBinder<ChatMessageItem, ChatPushNoticeHolder> getBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatPushNoticeHolder>() {
            @NonNull
            @Override
            protected ChatPushNoticeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatPushNoticeHolder(inflater.inflate(R.layout.layout_item_im_push_notice, parent, false), mvpContext);
            }
        };
    }

    private YYTextView tvContent;

    public ChatPushNoticeHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);

        // The inflated item view itself is the text view, so this cast requires the layout's root
        // to be a YYTextView.
        tvContent = (YYTextView) itemView;
    }

    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);

        String pressText = getContext().getString(R.string.push_pemission_click_text);
        String prefixText = item.message.getContent();
        // The leading space is a placeholder that the image span covers, and the middle space
        // separates the content from the action text.
        String noticeStr = " " + prefixText + " " + pressText;

        SpannableString spannableString = new SpannableString(noticeStr);

        // Span ranges traced for content "Hi" and action text "Open": the string " Hi Open" has
        // length 8, the icon covers 0–1, gray covers 1–3, and end 4 to end2 8 is blue and
        // underlined.
        int end = noticeStr.length() - pressText.length();
        int end2 = noticeStr.length();

        Drawable drawable = ResourceUtils.getDrawable(R.drawable.im_chat_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        spannableString.setSpan(new CustomImageSpan(drawable, 2, 0, ResolutionUtils.dip2Px(3)),
            0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
            1, 1 + prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#42a4ff")),
            end, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(),
            end, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableString);

        // The whole line is clickable, not only the action text, and the tag lets both listeners
        // recover the item.
        tvContent.setTag(R.id.chat_message_data, item);

        tvContent.setOnClickListener(this);
        tvContent.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag(R.id.chat_message_data) instanceof ChatMessageItem)) {
            return;
        }
        ChatMessageItem item = (ChatMessageItem) v.getTag(R.id.chat_message_data);
        if (getEventCallback() != null) {
            getEventCallback().onAvatarClick(v, item);
        }
    }

    /**
     * Consumes the long press only when a message item is tagged; otherwise it returns false so
     * the event passes on.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getTag(R.id.chat_message_data) instanceof ChatMessageItem) {
            if (getEventCallback() != null) {
                getEventCallback().onLongPress((ChatMessageItem) v.getTag(R.id.chat_message_data), v);
            }
            return true;
        }
        return false;
    }
}
