/*
 * Shows an official social card message with a title, content text, two side icons, a main image
 * and the time; the reserve fields carry the card parts (reserve1 and reserve3 the icons, reserve2
 * the title, reserve4 a safe-image flag, reserve5 passed on when the card is tapped). The
 * constructor registers one click listener that reads msgBean, which setData replaces on every
 * bind, so a tap always builds a SocialMediaInfo from the current message, hands it to
 * ISocialMediaService and reports a click event. setData chooses the image path from the reserve4
 * flag: unsafe images load into a fixed 330:240 box, while safe ones load as bitmaps and the view
 * height is recomputed from the bitmap's own aspect ratio.
 */
package com.yy.im.module.room.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.ISocialMediaService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.socialmdeia.SocialMediaInfo;
import com.yy.appbase.socialmdeia.SocialMediaSource;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * Description 官方社交卡片消息
 *
 */
@DontProguardClass
public class OfficialSocialHolder extends ChatBaseHolder {
    private YYTextView title;
    private YYTextView tvContent;
    private YYTextView tvTime;
    private RecycleImageView ivImage;
    private RecycleImageView leftIcon;
    private RecycleImageView rightIcon;
    private View container;
    /**
     * The message bound last. The container click handler reads it, and the async bitmap callbacks
     * compare their URL against it. It is null until the first setData, so a tap before any bind
     * does nothing.
     */
    private ImMessageDBBean msgBean;
    /**
     * The image URL from the previous bind. Comparing against it keeps the current drawable when
     * the same image is bound again, instead of blanking it.
     */
    private String lastImageUrl;

    public OfficialSocialHolder(View itemView, final IMvpContext iMvpContext) {
        super(itemView, iMvpContext);
        container = itemView.findViewById(R.id.container);
        title = itemView.findViewById(R.id.title);
        tvContent = itemView.findViewById(R.id.content);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivImage = itemView.findViewById(R.id.image);
        leftIcon = itemView.findViewById(R.id.leftIcon);
        rightIcon = itemView.findViewById(R.id.rightIcon);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != msgBean) {
                    //点击卡片消息，交给社交媒体服务处理
                    SocialMediaInfo socialMediaInfo = new SocialMediaInfo(true, true,
                            msgBean.getContent(), msgBean.getImageUrl(), msgBean.getJumpUrl(), msgBean.getExtra(),
                            msgBean.getReserve5(), SocialMediaSource.OFFICIAL_MSG);
                    ((ISocialMediaService) (ServiceManagerProxy.getServiceManager().getService(ISocialMediaService.class))).onSocialClick(socialMediaInfo);
                    // Reported only when a message is bound, after the click has been handed to
                    // the service.
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20038709").put("function_id", "message_click"));
                }
            }
        });
    }

    public static BaseItemBinder<ChatMessageItem, OfficialSocialHolder> getBinder(final IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, OfficialSocialHolder>() {
            @NonNull
            @Override
            protected OfficialSocialHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new OfficialSocialHolder(inflater.inflate(R.layout.layout_item_im_official_social, parent, false), iMvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);
        setFormatTimeInfo(tvTime, item);
        msgBean = item.message;
        tvContent.setText(msgBean.getContent());
        ImageLoader.loadImage(leftIcon, msgBean.getReserve1());
        ImageLoader.loadImage(rightIcon, msgBean.getReserve3());
        // An empty title clears any title left on a recycled view.
        if (!FP.empty(msgBean.getReserve2())) {
            title.setText(msgBean.getReserve2());
        } else {
            title.setText("");
        }

        //加载安全图
        boolean isSafe = false;
        // reserve4 is parsed as a boolean; when it is empty or absent, isSafe stays false and the
        // fixed-ratio path is used.
        String temp = msgBean.getReserve4();
        if (!FP.empty(temp)) {
            isSafe = StringUtils.parseBoolean(temp);
        }

        String imageUrl = msgBean.getImageUrl();
        if (!StringUtils.equal(imageUrl, lastImageUrl)) {
            // The old image is cleared only when the URL changed, so a recycled row never shows
            // the previous card's picture while the new one loads.
            ivImage.setImageDrawableToNull();
        }
        lastImageUrl = imageUrl;
        // Made visible on every bind because a failed safe load on an earlier bind sets the view
        // to GONE.
        ivImage.setVisibility(View.VISIBLE);

        // 先获取 ConstraintLayout.LayoutParams 为了计算高度
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivImage.getLayoutParams();
        if (!isSafe) {
            //非安全图片，强制流式比例330 * 240压缩加载
            params.dimensionRatio = "H,330:240";
            // The height must be MATCH_CONSTRAINT for the dimension ratio to control it.
            params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            // 重设新的params
            ivImage.setLayoutParams(params);

            //非安全图片，强制流式比例330 * 240压缩加载
            ImageLoader.loadImage(ivImage, imageUrl);
        } else {
            //安全图片加载原图
            ImageLoader.loadBitmap(ivImage.getContext(), imageUrl, new ImageLoader.BitmapLoadListener() {
                //记下请求的地址，因为多张图片之间复用同一个holder
                private String requestUrl = imageUrl;

                @Override
                public void onResourceReady(Bitmap resource) {
                    //必须判断引用的图片操作是否正确，规避多图同时申请时候图片引用异常
                    if (!StringUtils.equal(requestUrl, msgBean.getImageUrl())) {
                        return;
                    }
                    if (null != resource && null != ivImage) {
                        //通过缩放计算高度
                        int rawWidth = resource.getWidth();
                        int rawHeight = resource.getHeight();

                        // The height keeps the bitmap's aspect ratio at the view's current width;
                        // for example, a 1000x500 bitmap in a 660px-wide view gives 0.5 * 660 =
                        // 330px.
                        int newHeight = (int) (((float) rawHeight / (float) rawWidth) * ivImage.getWidth());
                        // 修改布局比例
                        params.height = newHeight;
                        // The empty ratio removes the 330:240 constraint that an earlier unsafe
                        // bind may have left, so the explicit height takes effect.
                        params.dimensionRatio = "";
                        // 重设新的params
                        ivImage.setLayoutParams(params);

                        //设置源图片
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        ivImage.setImageDrawable(bitmapDrawable);
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                    //必须判断引用的图片操作是否正确，规避多图同时申请时候图片引用异常
                    if (!StringUtils.equal(requestUrl, msgBean.getImageUrl())) {
                        return;
                    }
                    // On failure the image slot is hidden entirely; the next setData makes it
                    // visible again.
                    ivImage.setVisibility(View.GONE);
                }
            });
        }
        // A show event is reported on every bind, including rebinds of the same message.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20038709").put("function_id", "message_show"));
    }
}
