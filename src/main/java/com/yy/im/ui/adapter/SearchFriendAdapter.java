/*
 * Binds friend search results into data-binding layouts: each row receives its SearchFriend item
 * and one shared SearchFriendViewModel as layout variables, and getViewTypeLayouts maps each view
 * type to its layout.
 */
package com.yy.im.ui.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.SearchFriend;
import com.yy.im.viewmodel.SearchFriendViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter for friend search results. View type 0 is a friend row and type 1 is a section title.
 */
public class SearchFriendAdapter extends DataBindingListAdapter<SearchFriend> {
    /**
     * Looked up lazily on the first bind and reused for every later row.
     */
    private SearchFriendViewModel viewModel;

    public SearchFriendAdapter(SearchFriendViewModel model, MutableLiveData<List<SearchFriend>> data) {
        super(data);
    }

    @Override
    public void bindItem(ViewDataBinding binding, SearchFriend item, int position) {
        if (this.viewModel == null) {
            // The root view's context is cast to FragmentActivity, so the list must be hosted in
            // one; the model is scoped to that activity.
            this.viewModel = (SearchFriendViewModel) ViewModelProviders.of((FragmentActivity) binding.getRoot().getContext()).get(SearchFriendViewModel.class);
        }
        binding.setVariable(BR.item, item);
        binding.setVariable(BR.viewModel, this.viewModel);
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
    }

    @Override
    public Map<Integer, Integer> getViewTypeLayouts() {
        // A new map is built on every call.
        Map<Integer, Integer> layoutMap = new HashMap();
        layoutMap.put(Integer.valueOf(0), Integer.valueOf(R.layout.im_friend_item));
        layoutMap.put(Integer.valueOf(1), Integer.valueOf(R.layout.im_search_friend_title_item));
        return layoutMap;
    }
}
