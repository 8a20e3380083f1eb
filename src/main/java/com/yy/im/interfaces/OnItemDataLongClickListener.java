package com.yy.im.interfaces;

import android.view.View;

import com.yy.im.model.ChatSession;

/** Long press on a row of a session list. */
public interface OnItemDataLongClickListener {
    /**
     * For rows that are not sessions; data is the row's item.
     */
    void onLongClickItem(View view, Object data, int position);

    void onSessionLongClick(View view, ChatSession session, int position);
}
