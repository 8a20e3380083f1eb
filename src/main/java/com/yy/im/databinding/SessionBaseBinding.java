/*
 * Abstract data-binding base for a session row that shows several avatars. It keeps the row's
 * views as final public fields so callers can reach them directly, and it holds a bindable session
 * for a subclass to fill. Subclasses pass their view bindings through the protected constructor.
 * That constructor forwards the component, root and watched-field count to ViewDataBinding, then
 * stores each view.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.widget.MutipleAvatarView;

/**
 * Base binding of a session row with a multi-avatar (im_session_wemeet_item): the row's views and the bound
 * session. The subclass passes the views in this constructor order.
 */
public abstract class SessionBaseBinding extends ViewDataBinding {
    @NonNull
    public final YYView div1;
    @NonNull
    public final MutipleAvatarView avatarView;
    @NonNull
    public final YYTextView nameView;
    @NonNull
    public final YYTextView subtitleView;
    @NonNull
    public final YYTextView unreadCountView;
    @NonNull
    public final YYImageView iconView;
    /**
     * Never assigned in this class; the Bindable annotation lets a subclass's binding expressions
     * read it.
     */
    @Bindable
    protected ChatSession mSession;

    protected SessionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, YYView div1,
                                 MutipleAvatarView avatarView, YYTextView nameView, YYTextView subtitleView,
                                 YYTextView unreadCountView, YYImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.div1 = div1;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.unreadCountView = unreadCountView;
        this.iconView = iconView;
    }
}
