/*
 * Hosts a friend-search page as a swipe-dismissable window whose list, status layout and adapter
 * all take their data and load listeners from the shared SearchFriendViewModel. The constructor
 * wires everything in initViews, and onShown later depends on that adapter. Scrolling,
 * pull-to-refresh and item clicks flow back to the view model or to the caller's listener. The
 * soft keyboard opens when an empty page is shown and closes on hide or on drag. onDetached
 * unregisters the adapter and clears the input's editor listener.
 */
package com.yy.im.ui.window;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.ui.widget.EndlessListScrollListener;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ImeUtil;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.R;
import com.yy.im.databinding.SearchFriendFragmentBinding;
import com.yy.im.interfaces.OnSearchItemClickListener;
import com.yy.im.ui.adapter.SearchFriendAdapter;
import com.yy.im.viewmodel.SearchFriendViewModel;

public class SearchFriendWindow extends DefaultWindow {
    private SearchFriendFragmentBinding binding;
    private EditText searchInput;
    private PullToRefreshListView refreshList;
    private CommonStatusLayout statusLayout;
    /**
     * May be null; item clicks are then silently dropped by the binding's click handler.
     */
    private OnSearchItemClickListener listener;
    private EndlessListScrollListener scrollListener;
    private YYRelativeLayout container;
    private SearchFriendViewModel viewModel;
    private YYTextView hintText;
    private SearchFriendAdapter adapter;

    public SearchFriendWindow(Context context, SearchFriendViewModel viewModel, UICallBacks uiCallBacks,
                              OnSearchItemClickListener listener) {
        super(context, uiCallBacks, "SearchFriend");
        this.listener = listener;
        this.viewModel = viewModel;
        // Must run before any lifecycle callback, because onShown dereferences adapter without a
        // null check.
        initViews();
        setEnableSwipeGesture(true);
    }

    private void initViews() {
        // Passing true attaches the inflated page directly into the base layer, so no separate
        // addView is needed.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_search_friend_page,
                getBaseLayer(), true);
        refreshList = binding.resultList;
        statusLayout = binding.statusLayout;
        // Keeps the base endless-scroll behaviour (status layout and load-more) and additionally
        // closes the keyboard as soon as the user starts dragging the list.
        scrollListener = new EndlessListScrollListener(statusLayout) {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // The cast requires the window's context to be an Activity; any other context
                    // throws ClassCastException.
                    ImeUtil.hideIME((Activity) getContext());
                }
            }
        };
        scrollListener.setListener(viewModel.getLoadMoreListener());
        // Only pull-down refresh is enabled; further pages come from the scroll listener's
        // load-more callback instead.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setOnScrollListener(scrollListener);
        refreshList.setOnRefreshListener(viewModel.getRefreshListener());
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(v);
                }
            }
        });
        binding.setViewModel(viewModel);
        viewModel.bindListView(refreshList);
        viewModel.bindStatusLayout(statusLayout);
        // The adapter reads the view model's result list, so it and the bound list view see the
        // same data.
        adapter = new SearchFriendAdapter(viewModel, viewModel.getSearchResults());
        binding.setAdapter(adapter);
        searchInput = binding.searchInput;
        container = binding.listContainer;
        hintText = binding.hintText;
    }


    @Override
    public void onShown() {
        super.onShown();
        // ADJUST_NOTHING lets the keyboard overlay the page without resizing or panning the list.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // With no results yet the input gets focus and the keyboard opens after 100 ms. With
        // results already present the keyboard stays closed so the list is visible.
        if (adapter.getCount() == 0) {
            binding.searchInput.requestFocus();
            ImeUtil.showIMEDelay((Activity) getContext(), binding.searchInput, 100L);
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        ImeUtil.hideIME((Activity) getContext());
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        if (adapter != null) {
            adapter.unregister();
        }
        if (null != searchInput) {
            searchInput.setOnEditorActionListener(null);
        }
    }
}
