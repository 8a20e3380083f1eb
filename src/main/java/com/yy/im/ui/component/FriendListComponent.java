/*
 * Inflates the friends list layout, gives it a ContactListAdapter built over the view model's
 * friend-items live data as its bound item, and exposes the inflated root to the host. The host's
 * window attach and detach calls are passed on to the adapter as resume and unregister, so the
 * host must forward them for the adapter to follow the data.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.yy.im.R;
import com.yy.im.databinding.AbstractListBinding;
import com.yy.im.interfaces.IComponent;
import com.yy.im.ui.adapter.ContactListAdapter;
import com.yy.im.viewmodel.FriendListViewModel;

/**
 * The friends tab's list: the view model's contact items shown through a ContactListAdapter. The
 * adapter follows the items while the window is attached.
 */
public class FriendListComponent implements IComponent {

    private AbstractListBinding binding;
    private ContactListAdapter adapter;

    public FriendListComponent(Context context, ViewGroup parent, FriendListViewModel viewModel) {
        // attachToParent is false: the parent only supplies layout params, and the view is
        // reachable only through getRoot().
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.im_friend_list_component, parent, false);
        adapter = new ContactListAdapter(viewModel.getFriendItemsLiveData());
        // The adapter itself is the binding's item, so the layout wires the list to it.
        binding.setItem(adapter);
    }

    @Override
    public View getRoot() {
        return binding.getRoot();
    }

    @Override
    public void onWindowAttach() {
        adapter.resume();
    }

    @Override
    public void onWindowDetach() {
        adapter.unregister();
    }
}
