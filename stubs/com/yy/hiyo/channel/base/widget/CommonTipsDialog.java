// Stand-in for the app's channel module (not part of this module): a dialog showing a given layout; tapping it closes it.
package com.yy.hiyo.channel.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;

public class CommonTipsDialog implements BaseDialog {
    private final Context context;
    private final int id;
    private final int layoutId;

    CommonTipsDialog(Context context, int id, int layoutId) { this.context = context; this.id = id; this.layoutId = layoutId; }

    @Override
    public int getId() { return id; }

    @Override
    public void init(final Dialog dialog) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        content.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
    }

    public static class Builder {
        private final Context context;
        private final int id;
        private int layoutId;

        public Builder(Context context, int id) { this.context = context; this.id = id; }
        public Builder setLayoutId(int layoutId) { this.layoutId = layoutId; return this; }
        public CommonTipsDialog create() { return new CommonTipsDialog(context, id, layoutId); }
    }
}
