package com.yy.im.module.room;

import android.content.Context;
import android.view.View;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

/**
 * The follow prompt over the bottom of the chat list (ImSubscribeVM): "follow <anchor>", shown
 * while the peer is not followed.
 */
public class SubscribeView extends YYTextView {
    private String anchorName = "";

    public SubscribeView(Context context) {
        super(context);
        // Hidden until show is called.
        setVisibility(View.GONE);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
        // The tip is formatted once here with the name, and again on every onResume.
        setText(ResourceUtils.getString(R.string.im_subscribe_tip, anchorName));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** The name may have changed while the page was away. */
    public void onResume() {
        setText(ResourceUtils.getString(R.string.im_subscribe_tip, anchorName));
    }

    public void onDestroy() {
        // Drops the click listener when the page ends.
        setOnClickListener(null);
    }
}
