package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.ImLocalMsgDef;
import com.yy.im.R;
import com.yy.im.viewmodel.ChatSessionViewModel;

/**
 * Binds the detail bar to a ChatSessionViewModel. Bit 0x1 marks visibilityFlag, 0x2 marks title,
 * 0x4 marks the view model and 0x8 marks a full rebind.
 */
public class SessionDetailBinding extends SessionDetailBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.div1, 4);
        sViewsWithIds.put(R.id.div2, 5);
    }
    // views
    @NonNull
    private final YYRelativeLayout mboundView0;
    // listeners
    private OnDetailClickListener mViewModelContactTipsCloseAndroidViewViewOnClickListener;
    private OnSecondaryClickListener mViewModelContactBindClickAndroidViewViewOnClickListener;

    public SessionDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of view slots. The divider ids fill slots 4 and 5, and these are the
        // header and content views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SessionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (YYView) bindings[4]
            , (YYView) bindings[5]
            , (YYImageView) bindings[1]
            , (YYTextView) bindings[3]
            , (YYTextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.mboundView0 = (YYRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (ImLocalMsgDef.viewModel == variableId) {
            setViewModel((ChatSessionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatSessionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ImLocalMsgDef.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot indexes must match the updateRegistration calls in executeBindings: 0 is
                // visibilityFlag and 1 is title.
                return onVisibilityFlagChanged((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onVisibilityFlagChanged(ObservableField<Boolean> ViewModelVisibilityFlag, int fieldId) {
        switch (fieldId) {
            case ImLocalMsgDef._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case ImLocalMsgDef._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mboundView0Visibility = 0;
        String viewModelTitleJavaLangStringTitle = null;
        ObservableField<Boolean> viewModelVisibilityFlag = null;
        OnDetailClickListener viewModelContactTipsCloseAndroidViewViewOnClickListenerValue = null;
        ChatSessionViewModel viewModel = this.viewModel;
        OnSecondaryClickListener viewModelContactBindClickAndroidViewViewOnClickListenerValue = null;
        Boolean viewModelVisibilityFlagGet = null;
        ObservableField<String> viewModelTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visibilityFlag
                            viewModelVisibilityFlag = viewModel.contactTipsVisible;
                        }
                        // This is called even with null, so it releases the observer on the field
                        // of a previous view model.
                        updateRegistration(0, viewModelVisibilityFlag);

                        if (viewModelVisibilityFlag != null) {
                            // read viewModel.visibilityFlag.get()
                            viewModelVisibilityFlagGet = viewModelVisibilityFlag.get();
                        }

                        // safeUnbox turns a null Boolean into false, so a missing flag leaves the
                        // root VISIBLE. A value of true hides the whole root with GONE.
                        boolean viewModelVisibilityFlagBooleanIsTrue = ViewDataBinding.safeUnbox(viewModelVisibilityFlagGet);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelVisibilityFlagBooleanIsTrue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                        // read viewModel.visibilityFlag.get() ? View.GONE : View.VISIBLE
                        mboundView0Visibility = ((viewModelVisibilityFlagBooleanIsTrue) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // The listener objects are created once and reused. setValue returns null
                        // for a null model, which clears the click handlers.
                        viewModelContactTipsCloseAndroidViewViewOnClickListenerValue = (((mViewModelContactTipsCloseAndroidViewViewOnClickListener == null) ? (mViewModelContactTipsCloseAndroidViewViewOnClickListener = new OnDetailClickListener()) : mViewModelContactTipsCloseAndroidViewViewOnClickListener).setValue(viewModel));
                        viewModelContactBindClickAndroidViewViewOnClickListenerValue = (((mViewModelContactBindClickAndroidViewViewOnClickListener == null) ? (mViewModelContactBindClickAndroidViewViewOnClickListener = new OnSecondaryClickListener()) : mViewModelContactBindClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.tipsText;
                        }
                        // The title field is re-registered whenever the model changes, so set() on
                        // the new field triggers a rebind through slot 1.
                        updateRegistration(1, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleJavaLangStringTitle = viewModelTitle.get();
                        }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.iconView.setOnClickListener(viewModelContactTipsCloseAndroidViewViewOnClickListenerValue);
            this.actionView.setOnClickListener(viewModelContactBindClickAndroidViewViewOnClickListenerValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView0.setVisibility(mboundView0Visibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelTitleJavaLangStringTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnDetailClickListener implements View.OnClickListener{
        private ChatSessionViewModel value;
        public OnDetailClickListener setValue(ChatSessionViewModel value) {
            this.value = value;
            // Returning null lets the caller pass the result straight to setOnClickListener, so no
            // listener ever holds a null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is never null here, because the instance is only attached when setValue
            // returned this.
            this.value.onContactTipsClose(arg0);
        }
    }
    public static class OnSecondaryClickListener implements View.OnClickListener{
        private ChatSessionViewModel value;
        public OnSecondaryClickListener setValue(ChatSessionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onContactBindClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
