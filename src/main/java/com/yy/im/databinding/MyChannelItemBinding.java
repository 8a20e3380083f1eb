package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the new channel-entrance session row (im_channel_entrace_session_item_new), whose views sit in the
 * same slots as im_channel_entrace_session_item's, the same way ChatSessionItemBinding4 does.
 */
public class MyChannelItemBinding extends ChatSessionItemBinding4 {
    /**
     * This works only while the new layout keeps five slots, in the same order and with the same
     * view types.
     */
    public MyChannelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
