package com.yy.im.session.guide;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.im.R;

/**
 * The one-time hint drawn on a layer under a session row with many unread messages, telling that a
 * long press opens the row's menu. Once shown it is never shown again; a tap or dismiss() removes it.
 */
public class SessionOperateGuideHandler {

    private static final String KEY_SHOWN = "key_im_session_operate_guide_shown";

    private final ViewGroup layer;
    private final View anchor;
    private View guideView;

    public SessionOperateGuideHandler(ViewGroup layer, View anchor) {
        this.layer = layer;
        this.anchor = anchor;
    }

    public void show() {
        // A second call while the hint is up, or any call once it has been shown before, does
        // nothing.
        if (guideView != null || SettingFlags.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        // The flag is set before the view is built, so the hint counts as shown even if it never
        // appears.
        SettingFlags.setBoolean(KEY_SHOWN, true);
        TextView text = new TextView(layer.getContext());
        text.setText(ResourceUtils.getString(R.string.tips_im_session_operate_guide));
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        text.setOnClickListener(v -> dismiss());
        int[] layerPos = new int[2];
        int[] anchorPos = new int[2];
        layer.getLocationInWindow(layerPos);
        anchor.getLocationInWindow(anchorPos);
        // Both positions are window coordinates, so their difference places the hint in the
        // layer's own space, and adding the anchor height puts it just below the row. For example,
        // a layer at y 100 and an anchor at y 400 that is 80 tall give translationY 380.
        text.setTranslationX(anchorPos[0] - layerPos[0]);
        text.setTranslationY(anchorPos[1] - layerPos[1] + anchor.getHeight());
        layer.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        guideView = text;
    }

    public void dismiss() {
        if (guideView != null) {
            layer.removeView(guideView);
            guideView = null;
        }
    }
}
