/*
 * Binds a system notice row with its time, content text and an image. Message type 21 gets a
 * bundled welcome background and a statistics report; any other type loads its image from a URL.
 * getBinder inflates the sys-notice layout, the constructor caches the child views, and setData
 * fills them and sets a tap listener that passes the item to the event callback.
 */
package com.yy.im.module.room.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

@DontProguardClass
public class ChatSysNoticeHolder extends ChatBaseHolder {
    private YYTextView tvContent;
    private YYTextView tvTime;
    private RecycleImageView ivImage;
    private YYTextView tvBtnTips;
    public ChatSysNoticeHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivImage = itemView.findViewById(R.id.iv_img);
        tvBtnTips = itemView.findViewById(R.id.tv_tips);
    }

    public static BaseItemBinder<ChatMessageItem, ChatSysNoticeHolder> getBinder(IMvpContext context) {
        return new BaseItemBinder<ChatMessageItem, ChatSysNoticeHolder>() {
            @NonNull
            @Override
            protected ChatSysNoticeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatSysNoticeHolder(inflater.inflate(R.layout.layout_item_im_sys_notice, parent, false), context);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem data) {
        super.setData(data);
        setFormatTimeInfo(tvTime, data);

        // Type 21 uses a bundled background instead of the message's image URL.
        if (data.message.getMsgType() == 21) {
            ImageLoader.loadImageResource(R.drawable.quiz_offical_wecome_bg, ivImage, ImageConfig.defaultImageConfig());
            if (!TextUtils.isEmpty(data.message.getJumpUrl())) {
                // The jump URL must hold exactly three comma-separated values: "12,3,99" gives
                // topicId 12, topicType 3 and qid 99 and is reported. Any other count skips the
                // report, and because split drops trailing empty strings, "12,3," yields only two
                // parts.
                String[] split = data.message.getJumpUrl().split(",");//topicId, topicType, qid
                if (split != null && split.length == 3) {
                    String topicId = split[0];
                    String topicType = split[1];
                    String qid = split[2];
                    // The report runs every time setData runs for such an item, not once per
                    // message.
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028337").put("function_id", "ent_show")
                            .put("ent_id", "3").put("topic_id", topicId).put("topic_type", topicType).put("record_id", qid));
                }
            }
        } else {
            // Any other notice loads its image URL and passes the same drawable for both fallback
            // arguments.
            ImageLoader.loadImage(ivImage, data.message.getImageUrl(), R.drawable.bg_official_sys_notice_loading, R.drawable.bg_official_sys_notice_loading);
        }

        tvContent.setText(data.message.getContent());
        // A tap runs the page's action for the notice (jump URL, quiz record).
        itemView.setOnClickListener(v -> {
            // The listener is replaced on each bind so it captures the current data; nothing
            // happens when no callback is set.
            if (getEventCallback() != null) {
                getEventCallback().isRevokable(data);
            }
        });
    }
}
