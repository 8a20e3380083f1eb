package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.ImLocalMsgDef;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.widget.MutipleAvatarView;
import com.yy.im.viewmodel.BindingAdapters;

import java.util.List;

/**
 * Binds one chat-session row to a ChatSession. Dirty bits 0x1 to 0x80 track the session and its
 * seven observed properties, 0x100 means bind everything, and bits above 0x100 are only set on the
 * local copy inside executeBindings.
 */
public class ChatSessionItemBinding3 extends SessionBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // div1 is fetched as bindings[7] but never bound, so it is passed to the base class and
        // nothing else is done with it.
        sViewsWithIds.put(R.id.div1, 7);
    }
    // views
    @NonNull
    private final YYRelativeLayout mboundView0;
    @NonNull
    private final YYTextView mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener defaultAvatarListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of session.defaultAvatar
            //         is session.setDefaultAvatar(defaultAvatar)
            int defaultAvatar = MutipleAvatarView.getDefaultAvatarValue(avatarView);
            // localize variables for thread safety
            // session != null
            boolean sessionJavaLangObjectNull = false;
            // session
            ChatSession session = mSession;

            // mSession is copied into a local first, so a setSession on another thread cannot swap
            // it to null between this check and the setter call.
            sessionJavaLangObjectNull = (session) != (null);
            if (sessionJavaLangObjectNull) {
                session.setDefaultAvatar(defaultAvatar);
            }
        }
    };
    private InverseBindingListener avatarUrlsListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of session.avatarUrls
            //         is session.setAvatarUrls(avatarUrls)
            List<String> avatarUrls = null;
            // localize variables for thread safety
            // session
            ChatSession session = mSession;
            // session != null
            boolean sessionJavaLangObjectNull = false;

            // The view's current avatar list is written back into the session, so a change made
            // inside the view reaches the model.
            avatarUrls = MutipleAvatarView.getAvatars(avatarView);
            sessionJavaLangObjectNull = (session) != (null);
            if (sessionJavaLangObjectNull) {
                session.setAvatarUrls(avatarUrls);
            }
        }
    };

    public ChatSessionItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the number of view slots, indexes 0 to 7, that mapBindings fills. The casts in
        // the private constructor depend on these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatSessionItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Only slot 0, the session, is registered in
        // setSession.
        super(bindingComponent, root, 1
            , (YYView) bindings[7]
            , (MutipleAvatarView) bindings[1]
            , (YYTextView) bindings[6]
            , (YYTextView) bindings[5]
            , (YYTextView) bindings[3]
            , (YYImageView) bindings[2]
            );
        this.avatarView.setTag(null);
        this.mboundView0 = (YYRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (YYTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.subtitleView.setTag(null);
        this.nameView.setTag(null);
        this.unreadCountView.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        // Every view is bound once at construction, before any session is set. All text then comes
        // out null, and both unread badges are INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets the full-rebind bit and clears all others. Every mask in
                // executeBindings includes 0x100, so all bindings run, including the one-time
                // listener setup.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (ImLocalMsgDef.session == variableId) {
            setSession((ChatSession) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSession(@Nullable ChatSession Session) {
        // The session is registered in slot 0 before it is stored, so its property changes reach
        // onFieldChange and mark the dirty bits below.
        updateRegistration(0, Session);
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ImLocalMsgDef.session);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSessionFieldChanged((ChatSession) object, fieldId);
        }
        return false;
    }
    private boolean onSessionFieldChanged(ChatSession Session, int fieldId) {
        switch (fieldId) {
            // An _all notification sets the same bit as replacing the session, so every field is
            // reread.
            case ImLocalMsgDef._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case ImLocalMsgDef.defaultAvatar: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case ImLocalMsgDef.avatarUrls: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case ImLocalMsgDef.avatarType: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case ImLocalMsgDef.showIcon: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case ImLocalMsgDef.unReadCounts: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case ImLocalMsgDef.title: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case ImLocalMsgDef.subTitle: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String sessionTitle = null;
        int mboundView4Visibility = 0;
        String unreadCountText = null;
        boolean sessionTypeIsFour = false;
        int sessionType = 0;
        int sessionUnreadCount = 0;
        int unreadCountViewVisibility = 0;
        CharSequence sessionSubTitle = null;
        ChatSession Session = mSession;
        int sessionDefaultAvatar = 0;
        boolean hasUnread = false;
        int iconViewVisibility = 0;
        String unreadCountString = null;
        int sessionAvatarType = 0;
        int sessionShowIcon = 0;
        boolean unreadOverLimit = false;
        List<String> sessionAvatarUrls = null;
        boolean sessionTypeIsNotFour = false;

        // 0x1ff covers the session bit, the seven property bits and the full-rebind bit. Each
        // group below tests one property bit plus 0x101. For example, 0x141 = session | title |
        // all.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x141L) != 0) {

                    if (Session != null) {
                        // read session.title
                        sessionTitle = Session.getTitle();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (Session != null) {
                        // read session.unReadCounts
                        sessionUnreadCount = Session.getUnReadCounts();
                    }

                    // read session.unReadCounts > 0
                    hasUnread = (sessionUnreadCount) > (0);
                    // read session.unReadCounts > 99
                    unreadOverLimit = (sessionUnreadCount) > (99);
                // The bits set here exist only in the local copy of the flags. They decide whether
                // sessionType is read further down.
                if((dirtyFlags & 0x121L) != 0) {
                    if(hasUnread) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x121L) != 0) {
                    if(unreadOverLimit) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {

                    if (Session != null) {
                        // read session.subTitle
                        sessionSubTitle = Session.getSubTitle();
                    }
            }
            if ((dirtyFlags & 0x103L) != 0) {

                    if (Session != null) {
                        // read session.defaultAvatar
                        sessionDefaultAvatar = Session.getDefaultAvatar();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (Session != null) {
                        // read session.getAvatarType()
                        sessionAvatarType = Session.getAvatarType();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (Session != null) {
                        // read session.getShowIcon()
                        sessionShowIcon = Session.getShowIcon();
                    }

                    // read session.getShowIcon() == 1
                    boolean showIcon = (sessionShowIcon) == (1);
                if((dirtyFlags & 0x111L) != 0) {
                    if(showIcon) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read session.getShowIcon() == 1?View.VISIBLE:View.GONE
                    iconViewVisibility = ((showIcon) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x105L) != 0) {

                    if (Session != null) {
                        // read session.avatarUrls
                        sessionAvatarUrls = Session.getAvatarUrls();
                    }
            }
        }
        // sessionType is read only when a branch will use it. That happens only when hasUnread is
        // true (bits 0x10000 and 0x40000), so it is never read for a row with zero unread.
        if ((dirtyFlags & 0x50000L) != 0) {

                if (Session != null) {
                    // read session.sessionType
                    sessionType = Session.getSessionType();
                }
            if ((dirtyFlags & 0x10000L) != 0) {
                // read session.sessionType == 4
                sessionTypeIsFour = (sessionType) == (4);
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                // read session.sessionType != 4
                sessionTypeIsNotFour = (sessionType) != (4);
            }
        }
            // 0x800 means the count is 99 or less, so the number is shown as it is. For example, 5
            // becomes "5" and 120 becomes "99+".
            if ((dirtyFlags & 0x800L) != 0) {
                unreadCountString = String.valueOf(sessionUnreadCount);
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    // read session.unReadCounts > 99?"99+":String.valueOf(session.unReadCounts)
                    unreadCountText = ((unreadOverLimit) ? ("99+") : (unreadCountString));
                    // Only one badge can be visible at a time. mboundView4 shows for type 4 and
                    // unreadCountView shows for every other type. Both use INVISIBLE rather than
                    // GONE, so the layout space is kept.
                    boolean showMboundView4 = ((hasUnread) ? (sessionTypeIsFour) : (false));
                    boolean showUnreadCount = ((hasUnread) ? (sessionTypeIsNotFour) : (false));
                if((dirtyFlags & 0x121L) != 0) {
                    if(showMboundView4) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x121L) != 0) {
                    if(showUnreadCount) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    mboundView4Visibility = ((showMboundView4) ? (View.VISIBLE) : (View.INVISIBLE));
                    unreadCountViewVisibility = ((showUnreadCount) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        if ((dirtyFlags & 0x101L) != 0) {
            BindingAdapters.bindChatSessionPage(this.avatarView, Session);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            BindingAdapters.setDefaultAvatar(this.avatarView, sessionDefaultAvatar);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The inverse listeners are attached only on a full rebind, because they stay the same
            // for the life of this binding.
            MutipleAvatarView.setDefaultAvatarChangeListener(this.avatarView, defaultAvatarListener);
            MutipleAvatarView.setAvatarsChangeListener(this.avatarView, avatarUrlsListener);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            BindingAdapters.setAvatars(this.avatarView, sessionAvatarUrls);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            BindingAdapters.setAvatarType(this.avatarView, sessionAvatarType);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.mboundView4.setVisibility(mboundView4Visibility);
            TextViewBindingAdapter.setText(this.unreadCountView, unreadCountText);
            this.unreadCountView.setVisibility(unreadCountViewVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, sessionSubTitle);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, sessionTitle);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.iconView.setVisibility(iconViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
