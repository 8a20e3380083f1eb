/*
 * Inflates the tips layout with a ChatSessionViewModel bound to it. Each setter returns this so
 * calls can be chained: some adjust the top margins of the icon, subtitle and action views, while
 * others push the title, subtitle, status and badge flag into the binding. The binding stays in a
 * field, so the root is read from it on each getRoot call, and window attach and detach do
 * nothing.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;
import com.yy.im.databinding.ChatSessionBindingBase;
import com.yy.im.interfaces.IComponent;
import com.yy.im.viewmodel.ChatSessionViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FbTipsComponent implements IComponent {

    private ChatSessionBindingBase binding;

    public FbTipsComponent(Context context, ViewGroup parent, ChatSessionViewModel viewModel) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.im_fb_tips_component, parent, false);
        binding.setViewModel(viewModel);
    }

    public FbTipsComponent setIconTopMargin(int topMargin) {
        // The icon's layout params must be MarginLayoutParams or the cast throws; setting them
        // again makes the new margin take effect. The same applies to the subtitle and button
        // setters below.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.iconView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        binding.iconView.setLayoutParams(layoutParams);
        return this;
    }

    public FbTipsComponent setSubtitleTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.subtitleView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        binding.subtitleView.setLayoutParams(layoutParams);
        return this;
    }

    public FbTipsComponent setButtonTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.actionView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        binding.actionView.setLayoutParams(layoutParams);
        return this;
    }

    public FbTipsComponent setTitle(String s) {
        binding.setTitle(s);
        return this;
    }

    public FbTipsComponent setSubtitle(String s) {
        binding.setSubtitle(s);
        return this;
    }

    /**
     * The style is passed to the binding as its status; style 1 makes the button 45 dp tall, and
     * any other value 40 dp.
     */
    public FbTipsComponent setStyle(int style) {
        binding.setStatus(style);
        binding.actionView.setHeight(ResourceUtils.getDimen(style == 1 ? R.dimen.dp45 : R.dimen.dp40));
        return this;
    }

    public FbTipsComponent setIconResource(int resId) {
        binding.iconView.setImageResource(resId);
        return this;
    }

    public FbTipsComponent setBadgeVisible(boolean badgeVisible) {
        binding.setShowBadge(badgeVisible);
        return this;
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

    /**
     * Has no members, and with SOURCE retention it is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FuncState {
    }
}
