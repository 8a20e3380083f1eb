package com.yy.im.interfaces;

import android.view.View;

import com.yy.im.model.ChatSession;

/** Tap on a row of a session list. */
public interface OnItemDataClickListener {
    /**
     * For rows that are not sessions; data is the row's item.
     */
    void onClickItem(View view, Object data, int position);

    void onSessionClick(View view, ChatSession session, int position);
}
