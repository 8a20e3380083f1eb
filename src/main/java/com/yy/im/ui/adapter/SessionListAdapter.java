/*
 * Binds chat-session rows by data binding, using view-type layouts supplied by the caller. It can
 * hand each bound row to an optional listener for extra setup.
 */
package com.yy.im.ui.adapter;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.yy.im.BR;
import com.yy.im.model.ChatSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于显示聊天会话列表
 */
public class SessionListAdapter extends DataBindingListAdapter<ChatSession> {

    public interface SessionItemInitListener {
        void onInitItemWithData(View itemRoot, ChatSession session, int position);
    }

    /**
     * Owns its own copy of the caller's layout entries, so later changes to the caller's map do
     * not change which layouts are used.
     */
    private Map<Integer, Integer> layoutMap = new HashMap<>();
    private SessionItemInitListener itemInitListener;
    /** Delete mode: rows are picked for removal instead of opened. */
    public final ObservableBoolean removable = new ObservableBoolean(false);

    public SessionListAdapter(LiveData<List<ChatSession>> liveData, Map<Integer, Integer> layouts) {
        super(liveData);
        // A null layouts argument leaves the map empty.
        if (layouts != null) {
            layoutMap.putAll(layouts);
        }
    }

    /**
     * The listener runs after both binding variables are set, so it sees the row already filled;
     * with no listener set the row is only data-bound.
     */
    @Override
    public void bindItem(ViewDataBinding binding, ChatSession data, int position) {
        binding.setVariable(BR.item, data);
        binding.setVariable(BR.paused, paused);

        if (itemInitListener != null){
            itemInitListener.onInitItemWithData(binding.getRoot(), data, position);
        }
    }

    @Override
    public Map<Integer, Integer> getViewTypeLayouts() {
        return layoutMap;
    }

    public void setItemInitListener(SessionItemInitListener itemInitListener) {
        this.itemInitListener = itemInitListener;
    }
}
