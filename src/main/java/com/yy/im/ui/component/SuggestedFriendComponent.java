/*
 * Builds a vertical RecyclerView whose adapter is given a list owned by this component. An
 * observer refills that list from the view model's suggested-friend live data. Each change clears
 * the list, copies in the new data, leaving it empty for null, and redraws the whole adapter. The
 * observer is registered in the constructor and again on window attach, and removed on window
 * detach.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.im.interfaces.AddFriendsActionListener;
import com.yy.im.ui.adapter.SuggestFriendAdapter;
import com.yy.im.viewmodel.SuggestedFriendViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested friends of the add-friends page: a list (title, friends, invite footer) over the
 * view model's suggestions, following them while the window is attached.
 */
public class SuggestedFriendComponent implements com.yy.im.interfaces.IComponent {

    private final RecyclerView listView;
    private final SuggestedFriendViewModel viewModel;
    /**
     * Final and only changed in place by the observer; the adapter is constructed with this same
     * list object.
     */
    private final List<SuggestFriendData> friends = new ArrayList<>();
    private final SuggestFriendAdapter adapter;

    private final Observer<List<SuggestFriendData>> friendsObserver = new Observer<List<SuggestFriendData>>() {
        @Override
        public void onChanged(List<SuggestFriendData> data) {
            // Clearing before copying means a null update empties the rows instead of keeping the
            // old ones.
            friends.clear();
            if (data != null) {
                friends.addAll(data);
            }
            // A full refresh: every row is rebound on each update, with no per-item diff.
            adapter.notifyDataSetChanged();
        }
    };

    public SuggestedFriendComponent(Context context, ViewGroup parent, SuggestedFriendViewModel viewModel,
                                    AddFriendsActionListener listener) {
        this.viewModel = viewModel;
        listView = new RecyclerView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SuggestFriendAdapter(friends, listener);
        listView.setAdapter(adapter);
        // observeForever ignores lifecycles, so only onWindowDetach removes this observer.
        // LiveData also delivers the current value at once if it has one.
        viewModel.getSuggestedFriendDatas().observeForever(friendsObserver);
    }

    @Override
    public View getRoot() {
        return listView;
    }

    @Override
    public void onWindowAttach() {
        // While the observer is still registered, for example after the constructor with no detach
        // in between, LiveData ignores this second registration of the same observer.
        viewModel.getSuggestedFriendDatas().observeForever(friendsObserver);
    }

    @Override
    public void onWindowDetach() {
        // After detach the list keeps its last data until the next attach registers again and
        // LiveData delivers the current value.
        viewModel.getSuggestedFriendDatas().removeObserver(friendsObserver);
    }
}
