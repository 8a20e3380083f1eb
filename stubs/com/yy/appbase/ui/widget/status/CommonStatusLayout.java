// Stand-in for the app's base library (com.yy.appbase, not part of this module): CommonStatusLayout.
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A container that can cover its content with a loading, error or no-data state. */
public class CommonStatusLayout extends FrameLayout {
    private View statusView;
    private View.OnClickListener statusClickListener;

    public CommonStatusLayout(Context context) {
        super(context);
    }

    public CommonStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStatusClickListener(View.OnClickListener listener) {
        this.statusClickListener = listener;
    }

    private void showStatus(View v) {
        hideAllStatus();
        statusView = v;
        v.setOnClickListener(statusClickListener);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView text(String s) {
        TextView t = new TextView(getContext());
        t.setText(s);
        return t;
    }

    public void showLoading() {
        showStatus(new ProgressBar(getContext()));
    }

    public void showError() {
        showStatus(text("Error"));
    }

    public void showError(int iconRes, String msg) {
        showStatus(text(msg));
    }

    public void showNetworkError() {
        showStatus(text("Network error"));
    }

    public void showNoData() {
        showStatus(text("No data"));
    }

    public void showNoData(int iconRes, String msg) {
        showStatus(text(msg));
    }

    public void hideAllStatus() {
        if (statusView != null) {
            removeView(statusView);
            statusView = null;
        }
    }

    public void hideLoading() {
        hideAllStatus();
    }

    public void hideError() {
        hideAllStatus();
    }

    public void hideNoData() {
        hideAllStatus();
    }
}
