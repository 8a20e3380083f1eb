/*
 * Binds the search-friend screen by pushing a SearchFriendViewModel, a SearchFriendAdapter and a
 * back-button click listener into the layout's views. Setters and observable-change handlers only
 * OR bits into mDirtyFlags under the object lock and then ask for a rebind. executeBindings later
 * takes and clears those bits and re-reads only the viewModel fields whose bits are set,
 * registering each observable in slots 0–6 so that later changes reach onFieldChange. It then
 * writes text, visibility, listeners and the adapter to just the views whose masks match. Four
 * small callback classes adapt viewModel methods to the Android listener interfaces; each is
 * created once and reused across rebinds.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.base.memoryrecycle.views.YYConstraintLayout;
import com.yy.im.ImLocalMsgDef;
import com.yy.im.R;
import com.yy.im.ui.adapter.SearchFriendAdapter;
import com.yy.im.viewmodel.SearchFriendViewModel;

/**
 * Bit layout of mDirtyFlags: 0x1–0x40 are observable slots 0–6, 0x80 is the viewModel, 0x100 the
 * adapter, 0x200 the click listener and 0x400 a full rebind. Bits from 0x800 upward are set only
 * in the local copy inside executeBindings, to record which side of each ternary was chosen.
 */
public class SearchFriendBindingImpl extends SearchFriendFragmentBinding  {

    /**
     * No included binding layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 11–14 are found by resource id rather than by layout tag. They have no binding
        // expressions and are only passed to the superclass constructor, so nothing in
        // executeBindings ever refreshes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_search, 11);
        sViewsWithIds.put(R.id.sl_status, 12);
        sViewsWithIds.put(R.id.iv_search, 13);
        sViewsWithIds.put(R.id.tv_ss_tips, 14);
    }
    // views
    @NonNull
    private final YYConstraintLayout mboundView0;
    // variables
    private SearchEditorActionListener mViewModelOnSearchActionAndroidWidgetTextViewOnEditorActionListener;
    /**
     * These four callback holders, including the one declared just above, are created on the first
     * bind that has a non-null viewModel and reused afterwards. Each rebind only re-points them at
     * the current viewModel through setValue.
     */
    private SearchClickListener mViewModelOnClearClickAndroidViewViewOnClickListener;
    private SearchTextWatcher mViewModelOnKeywordChangedAndroidTextTextWatcher;
    private ClearClickListener mViewModelOnSearchClickAndroidViewViewOnClickListener;

    /**
     * mapBindings fills a 15-entry array from root, with indices 0–10 found by layout tag and
     * 11–14 found through sViewsWithIds. The private constructor then casts each entry to its view
     * type.
     */
    public SearchFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SearchFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, matching the updateRegistration calls for slots 0–6
        // in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (com.yy.base.memoryrecycle.views.YYEditText) bindings[2]
            , (com.yy.base.memoryrecycle.views.YYImageView) bindings[1]
            , (com.yy.base.memoryrecycle.views.YYImageView) bindings[3]
            , (com.yy.base.memoryrecycle.views.YYImageView) bindings[13]
            , (com.handmark.pulltorefresh.library.PullToRefreshListView) bindings[4]
            , (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[11]
            , (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[9]
            , (com.yy.appbase.ui.widget.status.CommonStatusLayout) bindings[12]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[7]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[8]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[5]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[6]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[10]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[14]
            );
        // Clears the lookup tags on the eleven tag-found views at indices 0–10. The id-found views
        // at 11–14 keep their tags.
        this.searchInput.setTag(null);
        this.backButton.setTag(null);
        this.clearButton.setTag(null);
        this.resultList.setTag(null);
        this.mboundView0 = (YYConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.listContainer.setTag(null);
        this.tipText.setTag(null);
        this.cancelText.setTag(null);
        this.searchText.setTag(null);
        this.emptyText.setTag(null);
        this.hintText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // This runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags with only 0x400 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x400, so this one bit re-reads
                // every value and rewrites every bound view. The plain assignment also discards
                // any narrower bits that were already pending.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the ids ImLocalMsgDef.msgCode59, msgCode1 and msgCode7. The cast throws
        // ClassCastException if the value does not have the variable's type.
        boolean variableSet = true;
        if (ImLocalMsgDef.msgCode59 == variableId) {
            setViewModel((SearchFriendViewModel) variable);
        }
        else if (ImLocalMsgDef.msgCode1 == variableId) {
            setAdapter((SearchFriendAdapter) variable);
        }
        else if (ImLocalMsgDef.msgCode7 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids store nothing and return false, which tells the caller that this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchFriendViewModel ViewModel) {
        // Only the reference is stored here. Its observable fields are registered later, when
        // executeBindings reads them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every mask that reads the viewModel (0x481, 0x482, 0x480, 0x484, 0x488,
            // 0x490, 0x4a0, 0x4c0). A new viewModel therefore refreshes all its fields and
            // re-points all four listeners.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(ImLocalMsgDef.msgCode59);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable SearchFriendAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x100 appears only in mask 0x500, so a new adapter reaches resultList without
            // re-reading any viewModel value.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(ImLocalMsgDef.msgCode1);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x200 appears only in mask 0x600, so only backButton's click listener is reassigned.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(ImLocalMsgDef.msgCode7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration. Slot 0 drives tipText
        // and cancelText visibility, 1 searchText visibility, 2 the keyword views, 3 tipText text,
        // 4 emptyText visibility, 5 listContainer visibility and 6 searchText text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTipVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelEmptyVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelKeyword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelVidText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelEmptyHint((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelResultVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelNickText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTipVisibility(androidx.databinding.ObservableBoolean ViewModelTipVisibility, int fieldId) {
        // Only notifications carrying ImLocalMsgDef.msgCode0 mark the slot dirty. Returning true
        // makes ViewDataBinding request a rebind, while false for any other property id leaves the
        // views untouched. The six handlers below follow the same rule with bits 0x2 through 0x40.
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyVisibility(androidx.databinding.ObservableBoolean ViewModelEmptyVisibility, int fieldId) {
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKeyword(androidx.databinding.ObservableField<java.lang.String> ViewModelKeyword, int fieldId) {
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVidText(androidx.databinding.ObservableField<java.lang.String> ViewModelVidText, int fieldId) {
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyHint(androidx.databinding.ObservableBoolean ViewModelEmptyHint, int fieldId) {
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResultVisibility(androidx.databinding.ObservableBoolean ViewModelResultVisibility, int fieldId) {
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickText(androidx.databinding.ObservableField<java.lang.String> ViewModelNickText, int fieldId) {
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock matters for changes that arrive while views
        // are being written. Such a change sets fresh bits and triggers another pass, instead of
        // being cleared along with this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelTipVisibility = null;
        int viewModelEmptyVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelEmptyVisibility = false;
        androidx.databinding.ObservableBoolean viewModelEmptyVisibility1 = null;
        java.lang.String viewModelKeyword = null;
        com.yy.im.viewmodel.SearchFriendViewModel viewModel = this.mViewModel;
        int viewModelTipVisibilityViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelTipVisibilityGetBoolean1 = false;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        int viewModelKeywordInt8Int0 = 0;
        com.yy.im.ui.adapter.SearchFriendAdapter adapter = this.mAdapter;
        boolean viewModelEmptyHintGetBoolean1 = false;
        androidx.databinding.ObservableBoolean viewModelResultVisibility1 = null;
        java.lang.String viewModelVidText = null;
        java.lang.String viewModelNickText = null;
        int viewModelEmptyHintViewVISIBLEViewINVISIBLE = 0;
        TextViewBindingAdapter.OnTextChanged viewModelOnKeywordChangedAndroidTextTextWatcher = null;
        boolean viewModelResultVisibilityGetBoolean = false;
        android.widget.TextView.OnEditorActionListener viewModelOnSearchActionAndroidWidgetTextViewOnEditorActionListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelKeyword1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVidText1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNickText1 = null;
        android.view.View.OnClickListener viewModelOnClearClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnSearchClickAndroidViewViewOnClickListener = null;
        int viewModelResultVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelEmptyHint1 = null;
        boolean viewModelKeywordIsEmpty = false;

        // 0x4ff covers slots 0–6, the viewModel bit and the full-rebind bit. Example: after only
        // setAdapter, dirtyFlags is 0x100, and 0x100 & 0x4ff is 0, so no viewModel value is read.
        if ((dirtyFlags & 0x4ffL) != 0) {


            // 0x481 = 0x400 | 0x80 | 0x1, meaning a full rebind, a new viewModel, or a change in
            // slot 0.
            if ((dirtyFlags & 0x481L) != 0) {
                    // read viewModel.tipVisibility
                    viewModelTipVisibility = ((viewModel) != null) ? viewModel.emptyVisible : null;

                    // Starts listening to this observable in slot 0 and drops whatever was
                    // registered there before. With a null viewModel the argument is null, so the
                    // old listener is simply removed.
                    updateRegistration(0, viewModelTipVisibility);


                    // A missing observable keeps the default false, which gives INVISIBLE for
                    // tipText and cancelText.
                    if(viewModelTipVisibility != null) {
                        // read viewModel.tipVisibility.get()
                        viewModelTipVisibilityGetBoolean1 = viewModelTipVisibility.get();
                    }
                // 0x100000 and 0x80000 only mark the chosen branch in this local copy. mDirtyFlags
                // is already zero and is not written again.
                if((dirtyFlags & 0x481L) != 0) {
                    if(viewModelTipVisibilityGetBoolean1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }



                        // viewModel.tipVisibility.get() ? View.VISIBLE : View.INVISIBLE
                        viewModelTipVisibilityViewVISIBLEViewINVISIBLE = ((viewModelTipVisibilityGetBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0x482 = 0x400 | 0x80 | 0x2. Here false maps to GONE, so searchText gives up its
            // layout space when hidden.
            if ((dirtyFlags & 0x482L) != 0) {
                        // viewModel.emptyVisibility
                        viewModelEmptyVisibility1 = ((viewModel) != null) ? viewModel.emptyVisible : null;

                        updateRegistration(1, viewModelEmptyVisibility1);


                        if(viewModelEmptyVisibility1 != null) {
                            // read viewModel.emptyVisibility.get()
                            viewModelEmptyVisibility = viewModelEmptyVisibility1.get();
                        }
                if((dirtyFlags & 0x482L) != 0) {
                    if(viewModelEmptyVisibility) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }



                        // viewModel.emptyVisibility.get() ? View.VISIBLE : View.GONE
                        viewModelEmptyVisibilityViewVISIBLEViewGONE = ((viewModelEmptyVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x480 contains no observable bit. The listeners depend only on which viewModel is
            // set, so field changes never reassign them.
            if ((dirtyFlags & 0x480L) != 0) {

                    // With a null viewModel every listener local stays null. The calls after the
                    // reads then remove the listeners from the views rather than leave ones bound
                    // to the old viewModel.
                    if (viewModel != null) {
                        // read viewModel::onSearchAction
                        viewModelOnSearchActionAndroidWidgetTextViewOnEditorActionListener = (((mViewModelOnSearchActionAndroidWidgetTextViewOnEditorActionListener == null) ? (mViewModelOnSearchActionAndroidWidgetTextViewOnEditorActionListener = new SearchEditorActionListener()) : mViewModelOnSearchActionAndroidWidgetTextViewOnEditorActionListener).setValue(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::onClearClick
                        viewModelOnClearClickAndroidViewViewOnClickListener = (((mViewModelOnClearClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClearClickAndroidViewViewOnClickListener = new SearchClickListener()) : mViewModelOnClearClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::onKeywordChanged
                        viewModelOnKeywordChangedAndroidTextTextWatcher = (((mViewModelOnKeywordChangedAndroidTextTextWatcher == null) ? (mViewModelOnKeywordChangedAndroidTextTextWatcher = new SearchTextWatcher()) : mViewModelOnKeywordChangedAndroidTextTextWatcher).setValue(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::onSearchClick
                        viewModelOnSearchClickAndroidViewViewOnClickListener = (((mViewModelOnSearchClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSearchClickAndroidViewViewOnClickListener = new ClearClickListener()) : mViewModelOnSearchClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // 0x484 = 0x400 | 0x80 | 0x4; the keyword feeds searchInput, hintText and clearButton
            // visibility.
            if ((dirtyFlags & 0x484L) != 0) {
                        // viewModel.keyword
                        viewModelKeyword1 = ((viewModel) != null) ? viewModel.keyword : null;

                        updateRegistration(2, viewModelKeyword1);


                        if(viewModelKeyword1 != null) {
                            // read viewModel.keyword.get()
                            viewModelKeyword = viewModelKeyword1.get();
                        }


                        // viewModel.keyword is empty
                        viewModelKeywordIsEmpty = android.text.TextUtils.isEmpty(viewModelKeyword);
                // TextUtils.isEmpty is true for both null and "". For example, keyword "" makes
                // clearButton GONE, while keyword "ab" makes it VISIBLE.
                if((dirtyFlags & 0x484L) != 0) {
                    if(viewModelKeywordIsEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }



                        // viewModel.keyword is empty ? GONE : VISIBLE
                        viewModelKeywordInt8Int0 = ((viewModelKeywordIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x488 = 0x400 | 0x80 | 0x8; vidText becomes tipText's text.
            if ((dirtyFlags & 0x488L) != 0) {
                        // viewModel.vidText
                        viewModelVidText1 = ((viewModel) != null) ? viewModel.vidText : null;

                        updateRegistration(3, viewModelVidText1);


                        if(viewModelVidText1 != null) {
                            // read viewModel.vidText.get()
                            viewModelVidText = viewModelVidText1.get();
                        }
            }
            // Slot 4 reads addFriendVisible. False maps to INVISIBLE, so emptyText keeps its
            // layout space while hidden.
            if ((dirtyFlags & 0x490L) != 0) {
                        // viewModel.emptyHint
                        viewModelEmptyHint1 = ((viewModel) != null) ? viewModel.addFriendVisible : null;

                        updateRegistration(4, viewModelEmptyHint1);


                        if(viewModelEmptyHint1 != null) {
                            // read viewModel.emptyHint.get()
                            viewModelEmptyHintGetBoolean1 = viewModelEmptyHint1.get();
                        }
                if((dirtyFlags & 0x490L) != 0) {
                    if(viewModelEmptyHintGetBoolean1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }



                        // viewModel.emptyHint.get() ? View.VISIBLE : View.INVISIBLE
                        viewModelEmptyHintViewVISIBLEViewINVISIBLE = ((viewModelEmptyHintGetBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Slot 5 reads hintVisible and drives listContainer, which becomes GONE when the value
            // is false.
            if ((dirtyFlags & 0x4a0L) != 0) {
                        // viewModel.resultVisibility
                        viewModelResultVisibility1 = ((viewModel) != null) ? viewModel.hintVisible : null;

                        updateRegistration(5, viewModelResultVisibility1);


                        if(viewModelResultVisibility1 != null) {
                            // read viewModel.resultVisibility.get()
                            viewModelResultVisibilityGetBoolean = viewModelResultVisibility1.get();
                        }
                if((dirtyFlags & 0x4a0L) != 0) {
                    if(viewModelResultVisibilityGetBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }



                        // viewModel.resultVisibility.get() ? View.VISIBLE : View.GONE
                        viewModelResultVisibilityViewVISIBLEViewGONE = ((viewModelResultVisibilityGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 6 reads nickText, which becomes searchText's text.
            if ((dirtyFlags & 0x4c0L) != 0) {
                        // viewModel.nickText
                        viewModelNickText1 = ((viewModel) != null) ? viewModel.nickText : null;

                        updateRegistration(6, viewModelNickText1);


                        if(viewModelNickText1 != null) {
                            // read viewModel.nickText.get()
                            viewModelNickText = viewModelNickText1.get();
                        }
            }
        }
        if ((dirtyFlags & 0x480L) != 0) {

                this.searchInput.setOnEditorActionListener(viewModelOnSearchActionAndroidWidgetTextViewOnEditorActionListener);
                // Wraps only the on-text-changed callback. The adapter removes the watcher it
                // added on the previous bind before adding the new one, so rebinding does not
                // stack watchers.
                TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)viewModelOnKeywordChangedAndroidTextTextWatcher, (TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
                this.clearButton.setOnClickListener(viewModelOnClearClickAndroidViewViewOnClickListener);
                // listContainer clicks reach viewModel.onSearchClick through ClearClickListener.
                this.listContainer.setOnClickListener(viewModelOnSearchClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x484L) != 0) {

            // The same keyword goes to searchInput and hintText. TextViewBindingAdapter.setText
            // skips text equal to what is already shown, so re-binding the typed keyword does not
            // reset the cursor.
            TextViewBindingAdapter.setText(this.searchInput, viewModelKeyword);
            this.clearButton.setVisibility(viewModelKeywordInt8Int0);
            TextViewBindingAdapter.setText(this.hintText, viewModelKeyword);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            this.backButton.setOnClickListener(clickListener);
        }
        // The adapter is handed to BindingAdapters.setListAdapter, including when it is null.
        if ((dirtyFlags & 0x500L) != 0) {

            com.yy.im.viewmodel.BindingAdapters.setListAdapter(this.resultList, adapter);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {

            this.listContainer.setVisibility(viewModelResultVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x488L) != 0) {

            TextViewBindingAdapter.setText(this.tipText, viewModelVidText);
        }
        // tipText and cancelText share one visibility value from slot 0.
        if ((dirtyFlags & 0x481L) != 0) {

            this.tipText.setVisibility(viewModelTipVisibilityViewVISIBLEViewINVISIBLE);
            this.cancelText.setVisibility(viewModelTipVisibilityViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {

            TextViewBindingAdapter.setText(this.searchText, viewModelNickText);
        }
        // Slot 1 alone drives searchText visibility; its text comes from slot 6.
        if ((dirtyFlags & 0x482L) != 0) {

            this.searchText.setVisibility(viewModelEmptyVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x490L) != 0) {

            this.emptyText.setVisibility(viewModelEmptyHintViewVISIBLEViewINVISIBLE);
        }
    }
    // callbacks
    public static class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener{
        private SearchFriendViewModel value;
        /**
         * Returns null for a null viewModel, so the view receives no listener; otherwise returns
         * this with its target updated. The other three callback classes follow the same contract.
         */
        public SearchEditorActionListener setValue(SearchFriendViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
            // Needs a non-null value. The boolean result is returned to the TextView as whether
            // the editor action was consumed.
            return this.value.onSearchAction(arg0, arg1, arg2); 
        }
    }
    public static class SearchClickListener implements android.view.View.OnClickListener{
        private SearchFriendViewModel value;
        public SearchClickListener setValue(SearchFriendViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to clearButton and forwards to viewModel.onClearClick.
            this.value.onClearClick(arg0); 
        }
    }
    public static class SearchTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private SearchFriendViewModel value;
        public SearchTextWatcher setValue(SearchFriendViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards the text and the start, before and count values of searchInput's change
            // unchanged.
            this.value.onKeywordChanged(arg0, arg1, arg2, arg3); 
        }
    }
    public static class ClearClickListener implements android.view.View.OnClickListener{
        private SearchFriendViewModel value;
        public ClearClickListener setValue(SearchFriendViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to listContainer.
            this.value.onSearchClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
