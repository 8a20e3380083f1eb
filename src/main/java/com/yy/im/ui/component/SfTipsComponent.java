package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.yy.im.R;
import com.yy.im.databinding.SessionTitleBinding;
import com.yy.im.interfaces.IComponent;

/**
 * The tips block the add-friends page shows when there are no suggested friends: a picture, a
 * title and a subtitle, top to bottom. The setters return this so calls can be chained.
 */
public class SfTipsComponent implements IComponent {

    private SessionTitleBinding binding;

    public SfTipsComponent(Context context, ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.im_sf_tips_component, parent, false);
    }

    /** Top margin of the picture. */
    public SfTipsComponent setFirstViewTopMargin(int topMargin) {
        setTopMargin(binding.avatarView, topMargin);
        return this;
    }

    /** Top margin of the title. */
    public SfTipsComponent setSecondViewTopMargin(int topMargin) {
        setTopMargin(binding.titleView, topMargin);
        return this;
    }

    /** Top margin of the subtitle. */
    public SfTipsComponent setThirdViewTopMargin(int topMargin) {
        setTopMargin(binding.subtitleView, topMargin);
        return this;
    }

    public SfTipsComponent setTitle(String title) {
        binding.setTitleText(title);
        return this;
    }

    public SfTipsComponent setSubtitle(String subtitle) {
        binding.setSubtitleText(subtitle);
        return this;
    }

    /** Shows or hides the tips picture. */
    public SfTipsComponent setTipsEnabled(boolean enabled) {
        binding.setShowImage(enabled);
        return this;
    }

    /**
     * Margins are in pixels, as layout params hold them. The cast needs the parent to give
     * margin-aware params; any other kind throws ClassCastException.
     */
    private static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topMargin;
        // Setting the params back makes the view lay out again with the new margin.
        view.setLayoutParams(layoutParams);
    }

    @Override
    public View getRoot() {
        return binding.getRoot();
    }

    @Override
    public void onWindowAttach() {
    }

    @Override
    public void onWindowDetach() {
    }
}
