// Stand-in for the app's IM base module (not part of this module): the long-press menu popup: one row per item the config shows.
package com.yy.hiyo.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class IMMessagePopMenu extends PopupWindow implements IMessagePopMenu {
    private final LinearLayout list;

    public IMMessagePopMenu(Context context, Config config, IFunClick click) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.DKGRAY);
        add(context, config.showCopy, "Copy", click::onCopy);
        add(context, config.showMention, "Mention", click::onMention);
        add(context, config.showReport, "Report", click::onReport);
        add(context, config.showAddEmoji, "Add emoji", click::onAddEmoji);
        add(context, config.showRevoke, "Recall", click::onRevokeClick);
        add(context, config.showTranslate, "Translate", click::onTranslateClick);
        add(context, config.showDelete, "Delete", click::onDeleteClick);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void add(Context context, boolean show, String text, Runnable action) {
        if (!show) {
            return;
        }
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setPadding(40, 24, 40, 24);
        item.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        list.addView(item);
    }
}
