// Stand-in for the app's framework (not part of this module): shows dialogs and popup menus as
// real android Dialogs / PopupWindows, one at a time.
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.framework.core.ui.dialog.popmenu.OnItemClickListener;

import java.util.List;

public class DialogLinkManager {
    private Context context;
    private Dialog current;
    private BaseDialog currentBase;

    public DialogLinkManager(Context context) {
        this.context = context;
    }

    public void updateContext(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public Dialog showDialog(BaseDialog baseDialog) {
        return show(baseDialog, new Dialog(context));
    }

    public Dialog showFullscreenDialog(BaseDialog baseDialog) {
        return show(baseDialog, new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen));
    }

    private Dialog show(BaseDialog baseDialog, Dialog dialog) {
        dismissDialog();
        current = dialog;
        currentBase = baseDialog;
        baseDialog.init(dialog);
        dialog.show();
        return dialog;
    }

    public boolean isShowing() {
        return current != null && current.isShowing();
    }

    public BaseDialog getCurrentDialog() {
        return isShowing() ? currentBase : null;
    }

    public void dismissDialog() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
        currentBase = null;
    }

    public Dialog showCommonPopupDialog(List<ButtonItem> items, boolean cancelable, boolean cancelOnTouchOutside) {
        return showCommonPopupDialog(0, items, cancelable, cancelOnTouchOutside);
    }

    /** A dialog with one row per button; a tap closes it and runs the button's listener. */
    public Dialog showCommonPopupDialog(final int id, final List<ButtonItem> items, final boolean cancelable,
                                       final boolean cancelOnTouchOutside) {
        return showDialog(new BaseDialog() {
            @Override
            public int getId() {
                return id;
            }

            @Override
            public void init(final Dialog dialog) {
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
                LinearLayout list = new LinearLayout(dialog.getContext());
                list.setOrientation(LinearLayout.VERTICAL);
                for (final ButtonItem item : items) {
                    TextView row = new TextView(dialog.getContext());
                    row.setText(item.getText());
                    row.setGravity(Gravity.CENTER);
                    row.setPadding(40, 30, 40, 30);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (item.getListener() != null) {
                                item.getListener().onClick();
                            }
                        }
                    });
                    list.addView(row);
                }
                dialog.setContentView(list);
            }
        });
    }

    /** A popup menu by the anchor view: one row per title; a tap closes it and goes to the listener. */
    public PopupWindow showPopupMenuDialog(View anchor, String[] titles, int[] colors, boolean outsideTouchable,
                                           final OnItemClickListener listener) {
        LinearLayout list = new LinearLayout(anchor.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView row = new TextView(anchor.getContext());
            row.setText(titles[i]);
            if (colors != null && i < colors.length) {
                row.setTextColor(colors[i]);
            }
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (listener != null) {
                        listener.onItemClick(popup, position);
                    }
                }
            });
            list.addView(row);
        }
        popup.setOutsideTouchable(outsideTouchable);
        popup.showAsDropDown(anchor);
        return popup;
    }
}
