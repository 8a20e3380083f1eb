/*
 * Renders a row with three actions: block, report and an underlined no-more-notice link. Each
 * action goes to the event callback only when one is registered. The root background comes from
 * the shared chat bubble resources. setData only records the item and its adapter position for the
 * report click.
 */
package com.yy.im.module.room.holder;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class ChatOutOfLineHolder extends ChatBaseHolder {
    private ConstraintLayout mRootView;
    private YYTextView mBlockBtn;
    private YYTextView mReportBtn;
    private YYTextView mNoMoreNoticeText;
    /**
     * The adapter position of the bound row, passed with the report click.
     */
    private int mPosition;
    /**
     * The item from the last bind. It is null until setData runs, and is passed unchanged with the
     * report click.
     */
    private ChatMessageItem mMessageData;

    public ChatOutOfLineHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        initView();
    }

    public static BaseItemBinder<ChatMessageItem, ChatOutOfLineHolder> getBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatOutOfLineHolder>() {

            @NonNull
            @Override
            protected ChatOutOfLineHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatOutOfLineHolder(inflater.inflate(R.layout.im_item_out_of_line, parent, false), mvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem data) {
        super.setData(data);
        mMessageData = data;
        // The position is captured at bind time, so the report click sends the position as it was
        // then, not at click time.
        mPosition = getAdapterPosition();
    }

    private void initView() {
        mBlockBtn = itemView.findViewById(R.id.block_btn);
        mReportBtn = itemView.findViewById(R.id.report_btn);
        mNoMoreNoticeText = itemView.findViewById(R.id.no_more_notice);
        mRootView = itemView.findViewById(R.id.outOfLineRoot);
        mRootView.setBackgroundResource(ChatBubbleRes.INSTANCE.getOutOfLineBg());
        // OR-ing keeps whatever paint flags the text already has and adds only the underline.
        mNoMoreNoticeText.setPaintFlags(mNoMoreNoticeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Block and no-more-notice pass no data; only report carries the item and its position.
        mBlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onDataChanged();
                }
            }
        });
        mReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onMessageAdded(mMessageData, mPosition);
                }
            }
        });
        mNoMoreNoticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onRetry();
                }
            }
        });
    }
}
