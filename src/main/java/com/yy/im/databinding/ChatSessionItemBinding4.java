/*
 * Runs the same dirty-bit binding cycle as the full session row, for a smaller layout. mapBindings
 * fills five slots and the constructor keeps the four views. executeBindings writes the title,
 * subtitle and unread count, and an icon taken from the first avatar URL or, failing that, from
 * the default avatar. The session is the only observed field, at local id 0.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.BR;
import com.yy.im.model.ChatSession;
import com.yy.im.viewmodel.BindingAdapters;

import java.util.List;

/**
 * Binds the channel-entrance session row (im_channel_entrace_session_item: root slot 0, icon 1, title 2,
 * subtitle 3, unread count 4) to a ChatSession. The session is observed: any property change rebinds the
 * row. Bit 1 = session, bit 2 = paused, bit 4 = everything.
 */
public class ChatSessionItemBinding4 extends ViewDataBinding {
    @NonNull
    public final RecycleImageView iconView;
    @NonNull
    public final YYTextView titleView;
    @NonNull
    public final YYTextView subtitleView;
    @NonNull
    public final YYTextView countView;
    /**
     * executeBindings reads this field; it is replaced only through setSession, so observation
     * always follows the current session.
     */
    @Bindable
    protected ChatSession mSession;
    private ObservableBoolean mPaused;
    /**
     * Every bit is set at first; invalidateAll in the constructor replaces them with the
     * full-rebind bit 4.
     */
    private long mDirtyFlags = -1L;

    public ChatSessionItemBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ChatSessionItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field slot is the one used by updateRegistration(0, session).
        super(bindingComponent, root, 1);
        this.iconView = (RecycleImageView) bindings[1];
        this.titleView = (YYTextView) bindings[2];
        this.subtitleView = (YYTextView) bindings[3];
        this.countView = (YYTextView) bindings[4];
        // Clears the tags mapBindings used to locate views before the root is tagged as this
        // binding's.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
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
        // Observation moves to the new session; passing null only stops observing the old one.
        updateRegistration(0, session);
        this.mSession = session;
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
        // A change to any property of the observed session marks the session bit, so the whole row
        // is redrawn.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the session bit 1 or the full bit 4 lead to writes; a change from setPaused alone
        // ends here.
        if ((dirtyFlags & 0x5L) == 0) {
            return;
        }
        ChatSession session = this.mSession;
        String title = null;
        CharSequence subTitle = null;
        List<String> avatarUrls = null;
        int unread = 0;
        int defaultAvatar = 0;
        if (session != null) {
            title = session.getTitle();
            subTitle = session.getSubTitle();
            avatarUrls = session.getAvatarUrls();
            unread = session.getUnReadCounts();
            defaultAvatar = session.getDefaultAvatar();
        }
        TextViewBindingAdapter.setText(titleView, title);
        TextViewBindingAdapter.setText(subtitleView, subTitle);
        // The text is always set, but at zero the view is INVISIBLE and keeps its space; for
        // example, 100 unread shows "99+".
        TextViewBindingAdapter.setText(countView, unread > 99 ? "99+" : String.valueOf(unread));
        countView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        // The first URL wins. With no URL and a default of zero, the icon is left as it was,
        // showing whatever image it last had.
        if (avatarUrls != null && !avatarUrls.isEmpty()) {
            BindingAdapters.loadAvatar(iconView, avatarUrls.get(0));
        } else if (defaultAvatar != 0) {
            BindingAdapters.setSmallIcon(iconView, defaultAvatar);
        }
    }
}
