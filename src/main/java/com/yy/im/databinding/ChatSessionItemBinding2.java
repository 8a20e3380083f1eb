/*
 * Turns one ChatSession into the row's views using the data binding cycle. Setters record changed
 * inputs as bits in mDirtyFlags and request a rebind. The session is registered as observed field
 * 0, so its property changes set the session bit too. executeBindings takes and clears the bits
 * under the lock, then writes the text, time, unread count or badge, status icon and avatars into
 * views the base class holds.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.hiyo.game.base.widget.GameDownloadingView;
import com.yy.im.BR;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.widget.MutipleAvatarView;
import com.yy.im.viewmodel.BindingAdapters;

import java.util.List;

/**
 * Binds one chat-session row (im_session_item: root slot 0, views in slots 1 to 11 in the base's order) to a
 * ChatSession. The session is observed: any property change rebinds the row. Bit 1 = session, bit 2 = paused,
 * bit 4 = everything.
 */
public class ChatSessionItemBinding2 extends ChatSessionItemBinding {
    private ObservableBoolean mPaused;
    /**
     * Starts with every bit set, so the binding counts as dirty until invalidateAll in the
     * constructor narrows the flags to bit 4.
     */
    private long mDirtyFlags = -1L;

    public ChatSessionItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots are mapped: the root at 0 and eleven views, looked up once from the
        // inflated layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, null));
    }

    private ChatSessionItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field to the base, the observed session, so updateRegistration(0,
        // ...) has a slot to use.
        super(bindingComponent, root, 1
            , (YYView) bindings[1]
            , (GameDownloadingView) bindings[2]
            , (MutipleAvatarView) bindings[3]
            , (YYImageView) bindings[4]
            , (RecycleImageView) bindings[5]
            , (YYTextView) bindings[6]
            , (YYTextView) bindings[7]
            , (YYTextView) bindings[8]
            , (YYTextView) bindings[9]
            , (YYTextView) bindings[10]
            , (YYImageView) bindings[11]
        );
        // Clears the tags that mapBindings used to find the views; setRootTag then marks the root
        // as belonging to this binding.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        // Schedules the first full bind, so a row shows its values even before any setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone means "rebind everything" and passes executeBindings' 0x5 mask just as
            // the session bit does.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from construction until an executeBindings pass clears the flags,
            // and again after any setter or session change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables are matched by generated BR id; an unknown id returns false so the caller
        // knows the binding did not take it.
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
        // Moves observation from any previous session to this one, so the new session's property
        // changes reach onFieldChange with local id 0.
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
        // Any property change of the session counts, whatever fieldId is, so the whole row is
        // rebound.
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
            // Reading and clearing happen in one locked step, so a change arriving during binding
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x5 is session bit 1 plus full bit 4; a pass flagged only by the paused bit 2
        // writes nothing.
        if ((dirtyFlags & 0x5L) == 0) {
            return;
        }
        ChatSession session = this.session;
        String title = null;
        CharSequence subTitle = null;
        List<String> avatarUrls = null;
        int unread = 0;
        int defaultAvatar = 0;
        int avatarType = 0;
        int showIcon = 0;
        int sessionType = 0;
        long timestamp = 0;
        // A null session binds null text and zero defaults: the count is invisible, and the badge
        // and status icon are gone.
        if (session != null) {
            title = session.getTitle();
            subTitle = session.getSubTitle();
            avatarUrls = session.getAvatarUrls();
            unread = session.getUnReadCounts();
            defaultAvatar = session.getDefaultAvatar();
            avatarType = session.getAvatarType();
            showIcon = session.getShowIcon();
            sessionType = session.getSessionType();
            timestamp = session.getTimestamp();
        }
        TextViewBindingAdapter.setText(nameView, title);
        TextViewBindingAdapter.setText(contentView, subTitle);
        // A time of zero or below leaves the time field empty instead of formatting it.
        if (timestamp > 0) {
            BindingAdapters.setTimeStr(timeView, timestamp, false);
        } else {
            TextViewBindingAdapter.setText(timeView, null);
        }
        // Type 4 sessions show a dot for unread messages, the others the count ("99+" above 99).
        boolean dot = unread > 0 && sessionType == 4;
        TextViewBindingAdapter.setText(countView, unread > 99 ? "99+" : String.valueOf(unread));
        // For example, unread 150 of type 2 shows "99+". Unread 5 of type 4 hides the count but
        // with INVISIBLE, which keeps its space, while the badge uses GONE when not shown.
        countView.setVisibility(unread > 0 && !dot ? View.VISIBLE : View.INVISIBLE);
        badgeView.setVisibility(dot ? View.VISIBLE : View.GONE);
        // Only the value 1 shows the status icon; any other value removes it from layout.
        statusIcon.setVisibility(showIcon == 1 ? View.VISIBLE : View.GONE);
        BindingAdapters.setDefaultAvatar(avatarsView, defaultAvatar);
        BindingAdapters.setAvatarType(avatarsView, avatarType);
        BindingAdapters.setAvatars(avatarsView, avatarUrls);
        // The session itself, which may be null, also goes to the avatar and download views.
        BindingAdapters.bindChatSessionPage(avatarsView, session);
        BindingAdapters.bindDownloadView(downloadingView, session);
    }
}
