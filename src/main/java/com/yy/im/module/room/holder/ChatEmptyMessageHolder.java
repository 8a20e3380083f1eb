/*
 * Renders a blank spacer row in the chat list whose height comes from the message content. The
 * binder inflates the row, and bind sizes the whole item view to full width and the parsed height.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

public class ChatEmptyMessageHolder extends ChatBaseHolder {
    private View view;

    public ChatEmptyMessageHolder(View itemView, final IMvpContext mvpContext) {
        super(itemView, mvpContext);
        view = itemView;
    }

    public static BaseItemBinder<ChatMessageItem, ChatEmptyMessageHolder> newBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatEmptyMessageHolder>() {
            @NonNull
            @Override
            protected ChatEmptyMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatEmptyMessageHolder(inflater.inflate(R.layout.layout_item_dress_empty_msg, parent, false), mvpContext);
            }
        };
    }

    public void bind(final ChatMessageItem item) {
        // Base data is set before the null check, so the base class also receives null or
        // incomplete items.
        super.setData(item);

        if (item == null || item.message == null) {
            return;
        }

        int height = 0;
        ImMessageDBBean imMessageDBBean = item.message;
        try {
            // Content is read as a pixel height: "120" gives 120, while null or non-numeric text
            // throws, is logged, and leaves height at 0.
            height = Integer.valueOf(imMessageDBBean.getContent());
        } catch (Exception e) {
            MLog.info("ChatEmptyMessageHolder", " Integer ex: %s", e);
        }

        // Zero, negative and unparsable heights all fall back to 45dp converted to pixels.
        if (height <= 0) {
            height = ResolutionUtils.dip2Px(45f);
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void setData(Object data) {
        bind((ChatMessageItem) data);
    }
}
