/*
 * Shows a winning-streak notice: the content text and time are set immediately, while the streak
 * count is parsed from the JSON in reserve1 on a background thread and written back on the main
 * thread. The count view is tagged with the bound item, so a parse result that arrives after the
 * holder has been rebound to another item is dropped. A tap on the whole row passes the item to
 * the event callback's isRevokable.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.game.base.streakwin.StreakWinData;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

@DontProguardClass
public class WinningStreakNoticeHolder extends ChatBaseHolder {

    TextView tvCount;
    private TextView tvContent;
    private TextView tvTime;


    public WinningStreakNoticeHolder(@NonNull View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);
        tvCount = itemView.findViewById(R.id.streak_count);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTime = itemView.findViewById(R.id.tv_time);
        // The background does not depend on the message, so it is set once at creation.
        itemView.findViewById(R.id.ctyt_win_notice_root).setBackgroundResource(R.color.grey_f3f3f3);
    }

    public static BaseItemBinder<ChatMessageItem, WinningStreakNoticeHolder> getBinder(final IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, WinningStreakNoticeHolder>() {
            @NonNull
            @Override
            protected WinningStreakNoticeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new WinningStreakNoticeHolder(inflater.inflate(R.layout.layout_item_im_winning_streak_notice, parent, false), iMvpContext);
            }
        };
    }


    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);
        setFormatTimeInfo(tvTime, item);
        tvContent.setText(item.message.getContent());
        // A tap runs the page's action for the notice (the winning-streak dialog).
        itemView.setOnClickListener(v -> {
            if (getEventCallback() != null) {
                getEventCallback().isRevokable(item);
            }
        });
        // reserve1 is read here on the main thread, so the background parse uses this bind's
        // string even if the holder is rebound before the parse runs.
        String reserve1 = item.message.getReserve1();
        if (tvCount != null) {
            tvCount.setText("");
            // The tag is an identity token: the main-thread callback compares it with == against
            // the item captured by this bind.
            tvCount.setTag(R.id.streak_count, item);
        }

        // 在后台解析连胜数据，再回到主线程更新次数
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // When the parse yields null, the check below skips it and the count stays blank.
                StreakWinData streakWinData = JsonParser.parseJsonObject(reserve1, StreakWinData.class);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is cleared at bind, and a result is applied only while this
                        // item is still the one bound to the holder.
                        if (streakWinData != null && tvCount != null
                                && tvCount.getTag(R.id.streak_count) == item) {
                            tvCount.setText(String.valueOf(streakWinData.getCount()));
                        }
                    }
                });
            }
        });
    }
}
