/*
 * Hosts the official chat layout in a framework window: the constructor builds
 * OfficialMessageRoomLayout from the given callbacks, loader, uid and context, adds it to the base
 * layer and turns on the swipe gesture. Each touch passes through dispatchTouchEvent, which
 * records the raw screen point of every press for getLastTouchX and getLastTouchY. Once shown, the
 * window switches to adjust-resize soft input so the keyboard shrinks the layout.
 */
package com.yy.im.module.room;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.R;
import com.yy.im.chatim.OfficialContext;
import com.yy.im.module.room.callback.OfficialMessageCallback;

public class OfficialMessageWindow extends DefaultWindow {

    private OfficialMessageRoomLayout messageView;
    /**
     * Raw screen coordinates truncated to int; both stay 0 until the first press.
     */
    private int lastTouchY;
    private int lastTouchX;
    public OfficialMessageWindow(Context context, UICallBacks callbacks,
                                 OfficialMessageCallback officialMessageCallback,
                                 ProfileListLoader profileListLoader,
                                 long toUserUid, OfficialContext context1) {
        super(context, callbacks, "OfficialMessage");
        this.messageView = new OfficialMessageRoomLayout(context, callbacks, officialMessageCallback, profileListLoader, toUserUid, context1);
        this.getBaseLayer().addView(messageView);
        this.setEnableSwipeGesture(true);
    }

    public OfficialMessageRoomLayout getMessageView() {
        return messageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only presses update the stored point; moves and releases leave it unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) event.getRawY();
            lastTouchX = (int) event.getRawX();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获得用户最后点击的屏幕y坐标
     */
    public int getLastTouchY() {
        return lastTouchY;
    }

    /**
     * 获得用户最后点击的屏幕x坐标
     */
    public int getLastTouchX() {
        return lastTouchX;
    }

    @Override
    public void onShown() {
        super.onShown();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public boolean isTranslucentBar() {
        return true;
    }

    @Override
    public boolean isDarkMode() {
        return true;
    }

    @Nullable
    @Override
    public View getNeedOffsetView() {
        // The title view is the one the framework offsets for the translucent bar.
        return messageView.findViewById(R.id.officialMessageRoomTitle);
    }
}
