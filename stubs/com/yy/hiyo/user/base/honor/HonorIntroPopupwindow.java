// Stand-in for the app's user module (not part of this module): the popup explaining a user's honor badge.
package com.yy.hiyo.user.base.honor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class HonorIntroPopupwindow extends PopupWindow {
    private final TextView textView;

    public HonorIntroPopupwindow(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setBackgroundColor(Color.DKGRAY);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(24, 16, 24, 16);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void showHonorPopup(View anchor, String name, String desc) {
        textView.setText(name + "\n" + desc);
        showAsDropDown(anchor);
    }
}
