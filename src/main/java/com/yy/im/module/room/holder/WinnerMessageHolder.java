/*
 * Renders a wealth notice row: the time from reserve2 in milliseconds, the diamond amount from
 * reserve1 in a custom font, and a row of gift tiles rebuilt on each bind. The tiles come from two
 * parallel comma-separated lists, gift ids in reserve3 and counts in reserve4, matched by index.
 * Each id is looked up through IGiftService in the voice-room gift channel; empty ids and gifts
 * the service does not return are logged and skipped. Each tile is a vertical layout with a 35dp
 * icon above an "x<count>" label.
 */
package com.yy.im.module.room.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.utils.LayoutUtil;
import com.yy.base.featurelog.FeatureLog;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.hiyo.wallet.base.GiftChannel;
import com.yy.hiyo.wallet.base.IGiftService;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftItemInfo;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;

/**
 * Description: 财神爷
 */
@DontProguardClass
public class WinnerMessageHolder extends ChatBaseHolder {

    private static final String TAG = "WinnerMessageHolder";

    private TextView mTvTime;
    private TextView mTvDiamond;
    private LinearLayout mLlContent;

    public WinnerMessageHolder(@NonNull View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);

        mTvTime = itemView.findViewById(R.id.tv_im_wealth_time);
        mTvDiamond = itemView.findViewById(R.id.tv_wealth_im_diamond);
        mLlContent = itemView.findViewById(R.id.ll_wealth_im_content);
    }

    public static BaseItemBinder<ChatMessageItem, WinnerMessageHolder> getBinder(final IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, WinnerMessageHolder>() {
            @NonNull
            @Override
            protected WinnerMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new WinnerMessageHolder(inflater.inflate(R.layout.layout_im_wealth_item, parent, false), iMvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);

        ImMessageDBBean bean = item.message;
        // A null message is logged and the method returns before any view is updated.
        if (bean == null) {
            MLog.error(TAG, "updateItem message is null");
            return;
        }
        // reserve2 must be a decimal number string; an empty or non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        long time = Long.valueOf(bean.getReserve2());
        // The pattern gives a zero-padded year-month-day hour:minute string.
        mTvTime.setText(TimeUtils.getTimeStringFromMillis(time, "%04d-%02d-%02d %02d:%02d"));
        String diamond = bean.getReserve1();
        mTvDiamond.setText(diamond);
        FontUtils.setFontType(mTvDiamond, FontUtils.getTypeFace(FontUtils.FontType.DINMittelschriftAlternate));
        mTvDiamond.setIncludeFontPadding(false);
        // The tiles from the previous bind are removed first, because the row is recycled and
        // tiles are only ever added below.
        mLlContent.removeAllViews();
        // Example: reserve3 "101,,205" with reserve4 "3,,1" gives three entries; index 1 is empty
        // and skipped, leaving tiles "x3" for gift 101 and "x1" for gift 205 if both are known.
        // String.split drops trailing empty entries, and counts are read by the same index, so
        // reserve4 needs at least as many entries as reserve3.
        String[] giftIds = bean.getReserve3().split(",");
        String[] giftCounts = bean.getReserve4().split(",");
        for (int i = 0, len = giftIds.length; i < len; i++) {
            if (TextUtils.isEmpty(giftIds[i])) {
                FeatureLog.i("FTWealth", "gift null");
                continue;
            }
            IGiftService giftService = (IGiftService) ServiceManagerProxy.getServiceManager().getService(IGiftService.class);
            // The id must parse as an integer; Integer.valueOf throws NumberFormatException for
            // anything else.
            GiftItemInfo giftItemInfo = giftService.getGift(GiftChannel.VOICE_ROOM_USED_CHANNEL.getChannel(), Integer.valueOf(giftIds[i]));
            if (giftItemInfo == null) {
                FeatureLog.i("FTWealth", "gift null");
                continue;
            }

            YYLinearLayout llItem = new YYLinearLayout(getContext());
            llItem.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams wrapLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            wrapLp.rightMargin = ResolutionUtils.dip2Px(4);
            LayoutUtil.setStartEndMargin(wrapLp);
            llItem.setLayoutParams(wrapLp);

            RecycleImageView ivIcon = new RecycleImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResolutionUtils.dip2Px(35), ResolutionUtils.dip2Px(35));
            ImageLoader.loadImage(ivIcon, giftItemInfo.getStaticIcon(), R.drawable.icon_gift_default);
            ivIcon.setLayoutParams(layoutParams);
            llItem.addView(ivIcon);

            YYTextView tvNum = new YYTextView(getContext());
            // The count text is shown as given, so "3" becomes "x3".
            tvNum.setText("x"+giftCounts[i]);
            tvNum.setTextSize(10);
            tvNum.setGravity(Gravity.CENTER);
            tvNum.setTextColor(Color.parseColor("#000000"));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = ResolutionUtils.dip2Px(3);
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            tvNum.setLayoutParams(layoutParams1);
            llItem.addView(tvNum);
            mLlContent.addView(llItem);
        }
    }
}
