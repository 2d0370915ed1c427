/*
 * Concrete binding for the ticket list layout that turns two Boolean LiveData flags from the view
 * model into the visibility of two nested ConstraintLayouts. setViewModel and invalidateAll set
 * bits in a dirty mask. Each executeBindings pass rereads only the flags whose bits are set and
 * registers this binding as their observer, so a later value change comes back through
 * onFieldChange. Bit 0x1 tracks progressFlg, 0x2 emptyTicketFlg, 0x4 the view model and 0x8 a full
 * refresh. A true flag shows its container; false or null hides it with GONE.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;

public class FragmentTicketListBindingImpl extends FragmentTicketListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so the slot mapping covers only views in this layout.
        sIncludes = null;
        // Plain id-only views take slots 3 to 7, and slots 0 to 2 hold the three ConstraintLayouts
        // below, giving the eight slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.ticket_list_recycler_view, 3);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.empty_ticket_image, 4);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.empty_ticket_text1, 5);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.empty_ticket_text2, 6);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.progressBar, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Its visibility is driven by emptyTicketFlg.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Its visibility is driven by progressFlg.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the mask with 0x8.
     */
    private long mDirtyFlags = -1;

    public FragmentTicketListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTicketListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes progressFlg and slot 1 observes emptyTicketFlg. These
        // are the numbers used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and every mask tested in executeBindings includes
                // it.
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
        if (jp.soltara.tixpluslib.BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.list.TicketListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 makes the next pass reread both flags from the new model and observe them again.
     */
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.list.TicketListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(jp.soltara.tixpluslib.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData arrives here when its value changes. Slot 0 is progressFlg and slot 1 is
        // emptyTicketFlg; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmptyTicketFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgressFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressFlg, int fieldId) {
        switch (fieldId) {
            // A whole-object notification marks progressFlg dirty. Other field ids return false
            // and schedule nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEmptyTicketFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEmptyTicketFlg, int fieldId) {
        // Same rule for emptyTicketFlg, using bit 0x2.
        switch (fieldId) {
            case BR._all: {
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
        // Copies and clears the mask under the lock, so a change that arrives mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelProgressFlgBoolean = false;
        int viewModelProgressFlgBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelEmptyTicketFlgBoolean = false;
        int viewModelEmptyTicketFlgBooleanViewVISIBLEViewGONE = 0;
        jp.soltara.tixpluslib.ticket.list.TicketListViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressFlg = null;
        java.lang.Boolean viewModelProgressFlgJavaLangBoolean = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEmptyTicketFlg = null;
        java.lang.Boolean viewModelEmptyTicketFlgJavaLangBoolean = null;

        // 0xf covers all four input bits, so nothing is read unless a flag, the model or a full
        // refresh is pending.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8 | 0x4 | 0x1, meaning a full refresh, a new model or a progressFlg change.
            // For example, after setViewModel the mask is 0x4, which matches both 0xd and 0xe, so
            // both flags are reread.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressFlg
                        viewModelProgressFlg = viewModel.getProgressFlg();
                    }
                    // Puts the LiveData in slot 0, replacing any earlier one. With a null model
                    // this passes null, which drops the old observer.
                    updateLiveDataRegistration(0, viewModelProgressFlg);


                    if (viewModelProgressFlg != null) {
                        // read viewModel.progressFlg.getValue()
                        viewModelProgressFlgJavaLangBoolean = viewModelProgressFlg.getValue();
                    }

                // A null model or a null LiveData value unboxes to false, so the container ends up
                // GONE.
                viewModelProgressFlgBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressFlgJavaLangBoolean);
            // Records the chosen branch in the local copy only: 0x20 for true, 0x10 for false.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelProgressFlgBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressFlg.getValue())
                viewModelProgressFlgBooleanViewVISIBLEViewGONE = ((viewModelProgressFlgBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe = 0x8 | 0x4 | 0x2. An emptyTicketFlg change alone gives 0x2, which misses 0xd,
            // so progressFlg is not reread and its view is not touched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyTicketFlg
                        viewModelEmptyTicketFlg = viewModel.getEmptyTicketFlg();
                    }
                    updateLiveDataRegistration(1, viewModelEmptyTicketFlg);


                    if (viewModelEmptyTicketFlg != null) {
                        // read viewModel.emptyTicketFlg.getValue()
                        viewModelEmptyTicketFlgJavaLangBoolean = viewModelEmptyTicketFlg.getValue();
                    }

                viewModelEmptyTicketFlgBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyTicketFlgJavaLangBoolean);
            // Records the branch in the local copy: 0x80 for true, 0x40 for false.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelEmptyTicketFlgBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emptyTicketFlg.getValue())
                viewModelEmptyTicketFlgBooleanViewVISIBLEViewGONE = ((viewModelEmptyTicketFlgBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Visibility is written only for a flag whose mask matched, so the other view keeps
        // whatever value it was last given.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(viewModelEmptyTicketFlgBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(viewModelProgressFlgBooleanViewVISIBLEViewGONE);
        }
    }
}
