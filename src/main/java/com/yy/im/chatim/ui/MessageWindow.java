package com.yy.im.chatim.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.module.room.InputLayout;
import com.yy.im.module.room.SingleUserIMTitleLayout;

/**
 * The one-to-one chat page: the title bar on top, the message list, the (hidden) record panel and
 * the input bar below it; an empty view lies over the list while a panel is open so that tapping
 * the list closes it. Remembers the last touch so menus can open where the finger was.
 */
public class MessageWindow extends DefaultWindow {

    private final SingleUserIMTitleLayout titleLayout;
    private final RecyclerView messageList;
    private final View emptyView;
    private final YYFrameLayout recordContainer;
    private final InputLayout inputLayout;
    private MotionEvent lastTouchEvent;

    public MessageWindow(Context context, UICallBacks callBacks) {
        super(context, callBacks, "IM");
        setWindowType(100);
        titleLayout = new SingleUserIMTitleLayout(context);
        getBarLayer().addView(titleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout listArea = new FrameLayout(context);
        messageList = new RecyclerView(context);
        listArea.addView(messageList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // emptyView is added after the list, so it lies over it. It stays GONE until a panel
        // opens.
        emptyView = new View(context);
        emptyView.setVisibility(View.GONE);
        listArea.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recordContainer = new YYFrameLayout(context);
        recordContainer.setVisibility(View.GONE);
        // recordContainer is added last and pinned to the bottom, so it draws over both the list
        // and emptyView.
        listArea.addView(recordContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        // Height 0 with weight 1 makes the list area fill the space left above the input bar.
        content.addView(listArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputLayout = new InputLayout(context);
        content.addView(inputLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getBaseLayer().addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SingleUserIMTitleLayout getTitleLayout() {
        return titleLayout;
    }

    public RecyclerView getMessageList() {
        return messageList;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public YYFrameLayout getRecordContainer() {
        return recordContainer;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** A copy of the last touch that reached the page (null before the first one). */
    public MotionEvent getLastTouchEvent() {
        return lastTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The previous copy is recycled before it is replaced. Whoever calls getLastTouchEvent
        // must not keep it past the next touch.
        if (lastTouchEvent != null) {
            lastTouchEvent.recycle();
        }
        // A copy is taken because ev belongs to the caller, who may recycle it after dispatch.
        lastTouchEvent = MotionEvent.obtain(ev);
        return super.dispatchTouchEvent(ev);
    }
}
