/*
 * Inflates the header layout with the given ChatSessionViewModel bound to it and exposes its root;
 * window attach and detach do nothing.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.yy.im.R;
import com.yy.im.databinding.SessionDetailBaseBinding;
import com.yy.im.interfaces.IComponent;
import com.yy.im.viewmodel.ChatSessionViewModel;

public class FbHeaderComponent implements IComponent {

    private View rootView;

    public FbHeaderComponent(Context context,
                             ViewGroup parent, ChatSessionViewModel vm) {
        SessionDetailBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.im_bind_fb_header, parent, false);
        binding.setViewModel(vm);
        // Only the root view is kept, so the view model can't be rebound after construction.
        rootView = binding.getRoot();
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @Override
    public void onWindowAttach() {

    }

    @Override
    public void onWindowDetach() {

    }
}
