/*
 * Draws one sticker cell: a vertical layout sized 80 by 90 dp, with a centered 55dp square image
 * above an 11sp grey caption. bind fills both parts from a StickerInfo, showing either an image
 * loaded from the sticker's file or a bundled install icon.
 */
package com.yy.im.module.room.sticker.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.im.R;
import com.yy.im.module.room.sticker.StickerInfo;

public class StickerItemView extends YYLinearLayout {

    private RecycleImageView iconView;
    private YYTextView titleView;

    public StickerItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
        // The fixed size is set in the constructor, so every cell the adapter creates has the same
        // dimensions before it is added to the grid.
        setLayoutParams(new ViewGroup.LayoutParams(ResolutionUtils.dip2Px(80), ResolutionUtils.dip2Px(90)));
    }

    private void initViews() {
        iconView = new RecycleImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams iconLayoutParams = new LayoutParams(ResolutionUtils.dip2Px(55), ResolutionUtils.dip2Px(55));
        iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconView.setLayoutParams(iconLayoutParams);
        addView(iconView);

        titleView = new YYTextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setTextColor(ColorUtils.parseColor("#999999"));
        // The caption fills whatever space the icon leaves in the cell and centers its text
        // horizontally.
        LinearLayout.LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleLayoutParams);
        addView(titleView);
    }

    public void bind(StickerInfo stickerInfo) {
        titleView.setText(stickerInfo.description);
        // Both branches set the image, so a recycled cell never keeps the previous sticker's
        // picture. Entries flagged isInstallIcon show the bundled drawable instead of reading
        // filePath.
        if (!stickerInfo.isInstallIcon) {
            ImageLoader.loadImage(iconView, stickerInfo.filePath);
        } else {
            iconView.setImageResource(R.drawable.im_whatsapp_install_icon);
        }
    }
}
