/*
 * Data binding for a session row. Setters and setVariable store the session or the paused flag,
 * set dirty bits and request a rebind; executeBindings later copies the session's fields into the
 * row's views. The session is registered as observed field 0, so its own property changes come
 * back through onFieldChange and set the session bit again. The dirty flags are the only state
 * shared between setters and the rebind, and every access to them holds the binding's lock.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.BR;
import com.yy.im.model.ChatSession;
import com.yy.im.viewmodel.BindingAdapters;

import java.util.List;

/**
 * Binds one stranger-session row (im_session_item_stranger: root slot 0, views in slots 1 to 8 in the base's
 * order) to a ChatSession. The session is observed: any property change rebinds the row. Bit 1 = session,
 * bit 2 = paused, bit 4 = everything.
 */
public class SessionItemBinding extends SessionCellBinding {
    private ObservableBoolean mPaused;
    private long mDirtyFlags = -1L;

    public SessionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at index 0 plus the eight row views that the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private SessionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields, matching the single slot 0 used for the session.
        super(bindingComponent, root, 1
            , (YYView) bindings[1]
            , (CircleImageView) bindings[2]
            , (YYTextView) bindings[3]
            , (YYTextView) bindings[4]
            , (YYTextView) bindings[5]
            , (YYTextView) bindings[6]
            , (YYTextView) bindings[7]
            , (YYImageView) bindings[8]
        );
        // Clears the tags the layout used to locate the views before the root tag is set, so the
        // root's tag ends up holding this binding.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        // Sets the all bit so the first rebind fills every view, even before a session is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setSession((ChatSession) variable);
        } else if (BR.paused == variableId) {
            setPaused((ObservableBoolean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setSession(@Nullable ChatSession session) {
        // Moves observed slot 0 to the new session, so the old one stops reporting changes to this
        // row.
        updateRegistration(0, session);
        this.session = session;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setPaused(@Nullable ObservableBoolean paused) {
        this.mPaused = paused;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.paused);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and reset under the lock, so a flag set by another thread after this point
            // waits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask covers the session and all bits. After only setPaused the flags are 2, and 2 &
        // 5 is 0, so the views keep what they show.
        if ((dirtyFlags & 0x5L) == 0) {
            return;
        }
        ChatSession session = this.session;
        String title = null;
        CharSequence subTitle = null;
        List<String> avatarUrls = null;
        int unread = 0;
        int defaultAvatar = 0;
        int showIcon = 0;
        long timestamp = 0;
        if (session != null) {
            title = session.getTitle();
            subTitle = session.getSubTitle();
            avatarUrls = session.getAvatarUrls();
            unread = session.getUnReadCounts();
            defaultAvatar = session.getDefaultAvatar();
            showIcon = session.getShowIcon();
            timestamp = session.getTimestamp();
        }
        TextViewBindingAdapter.setText(titleView, title);
        TextViewBindingAdapter.setText(subtitleView, subTitle);
        if (timestamp > 0) {
            BindingAdapters.setTimeStr(timeView, timestamp, false);
        } else {
            TextViewBindingAdapter.setText(timeView, null);
        }
        // Example: 150 unread shows 99+ and 7 shows 7. At 0 the text is 0 but the view is
        // invisible and keeps its space, while the badge below is removed from layout.
        TextViewBindingAdapter.setText(countView, unread > 99 ? "99+" : String.valueOf(unread));
        countView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        badgeView.setVisibility(showIcon == 1 ? View.VISIBLE : View.GONE);
        // Only the first url is loaded. With no urls and no default resource, the avatar keeps
        // whatever image it had.
        if (avatarUrls != null && !avatarUrls.isEmpty()) {
            BindingAdapters.loadAvatarUrl(avatarView, avatarUrls.get(0), 0, 0);
        } else if (defaultAvatar != 0) {
            avatarView.setImageResource(defaultAvatar);
        }
    }
}
