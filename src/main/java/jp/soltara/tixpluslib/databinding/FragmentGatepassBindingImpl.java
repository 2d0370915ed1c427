/*
 * Concrete binding for the gate-pass layout. A static table maps included layouts and id'd views
 * to slots in a 12-entry array. The constructor casts those slots into the parent's fields and
 * marks everything dirty. Setters and observed changes set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings later takes and clears those bits, reads the view model's
 * specialEventFlg LiveData, sets the footer height from it, and passes the view model to the
 * footer. The three nested bindings are invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;

public class FragmentGatepassBindingImpl extends FragmentGatepassBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 12 slots: 0 is the root ConstraintLayout, 1 the LinearLayout, 2 to 4 the
        // included layouts and 5 to 11 the id'd views. These numbers must agree with the indexes
        // cast in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The root in slot 0 contains the navigation bar (slot 2) and the footer (slot 4); the
        // LinearLayout in slot 1 contains the header (slot 3).
        sIncludes.setIncludes(0, 
            new String[] {"include_navigation_bar_tix", "include_gatepass_footer"},
            new int[] {2, 4},
            new int[] {jp.soltara.tixpluslib.R.layout.include_navigation_bar_tix,
                jp.soltara.tixpluslib.R.layout.include_gatepass_footer});
        sIncludes.setIncludes(1, 
            new String[] {"include_gatepass_header"},
            new int[] {3},
            new int[] {jp.soltara.tixpluslib.R.layout.include_gatepass_header});
        // Views that are reached only by id and carry no binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.mask_image, 5);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.enter_message_gatepass, 6);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.gatepass_recycler_view, 7);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view_frame, 8);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view, 9);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.guideline2, 10);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.guideline4, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentGatepassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills the 12-slot array using
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentGatepassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (jp.soltara.tixpluslib.databinding.IncludeGatepassFooterBinding) bindings[4]
            , (jp.soltara.tixpluslib.databinding.IncludeGatepassHeaderBinding) bindings[3]
            , (jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            );
        // Marks these as nested bindings, so a rebind requested by any of them is routed through
        // this one.
        setContainedBinding(this.includeGatepassFooter);
        setContainedBinding(this.includeGatepassHeaderCell);
        setContainedBinding(this.includeGatepassNavigationBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the catch-all bit. Because 0x40 & 0x52 and 0x40 & 0x50 are both
                // non-zero, a full invalidate recomputes the footer height and resends the view
                // model.
                mDirtyFlags = 0x40L;
        }
        // Nested bindings are invalidated too, so they also redraw on the next pass.
        includeGatepassNavigationBar.invalidateAll();
        includeGatepassHeaderCell.invalidateAll();
        includeGatepassFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding or any nested one still has dirty state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeGatepassNavigationBar.hasPendingBindings()) {
            return true;
        }
        if (includeGatepassHeaderCell.hasPendingBindings()) {
            return true;
        }
        if (includeGatepassFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps a BR id to its setter. Any other id is ignored and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel) variable);
        }
        else if (BR.gatePass == variableId) {
            setGatePass((jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in both 0x52 and 0x50, so the next pass re-reads specialEventFlg and also
            // hands the new model to the footer.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Only stores the field. It sets no dirty bit and requests no rebind, so changing gatePass
     * alone refreshes no view.
     */
    public void setGatePass(@Nullable jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment GatePass) {
        this.mGatePass = GatePass;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Nested bindings get the same owner, so their LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeGatepassNavigationBar.setLifecycleOwner(lifecycleOwner);
        includeGatepassHeaderCell.setLifecycleOwner(lifecycleOwner);
        includeGatepassFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a source was registered under. Slot 1 matches
        // updateLiveDataRegistration(1, ...) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeGatepassHeaderCell((jp.soltara.tixpluslib.databinding.IncludeGatepassHeaderBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSpecialEventFlg((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeIncludeGatepassFooter((jp.soltara.tixpluslib.databinding.IncludeGatepassFooterBinding) object, fieldId);
            case 3 :
                return onChangeIncludeGatepassNavigationBar((jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeGatepassHeaderCell(jp.soltara.tixpluslib.databinding.IncludeGatepassHeaderBinding IncludeGatepassHeaderCell, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; property-specific
        // notifications return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpecialEventFlg(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSpecialEventFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 is inside 0x52 but not 0x50 (0x2 & 0x50 = 0). A new flag value
                    // recomputes the footer height without resending the view model.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeGatepassFooter(jp.soltara.tixpluslib.databinding.IncludeGatepassFooterBinding IncludeGatepassFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 matches neither mask in executeBindings; the footer's own work runs
                    // through executeBindingsOn.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeGatepassNavigationBar(jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding IncludeGatepassNavigationBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 matches neither mask in executeBindings; the navigation bar's own work
                    // runs through executeBindingsOn.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so changes that arrive during binding set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSpecialEventFlgBoolean = false;
        jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSpecialEventFlg = null;
        float viewModelSpecialEventFlgBooleanGatePassFooterHeight = 0f;
        java.lang.Boolean viewModelSpecialEventFlgGetValue = null;

        // 0x52 is viewModel (0x10), specialEventFlg (0x2) and invalidateAll (0x40) combined.
        if ((dirtyFlags & 0x52L) != 0) {



                if (viewModel != null) {
                    // read viewModel.specialEventFlg
                    viewModelSpecialEventFlg = viewModel.getSpecialEventFlg();
                }
                // Re-registers slot 1 on each such pass: a new model swaps which LiveData is
                // observed, and a null model stops observing.
                updateLiveDataRegistration(1, viewModelSpecialEventFlg);


                // A null model, a null LiveData or a null value each leave the flag false, because
                // safeUnbox turns null into false.
                if (viewModelSpecialEventFlg != null) {
                    // read viewModel.specialEventFlg.getValue()
                    viewModelSpecialEventFlgGetValue = viewModelSpecialEventFlg.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.specialEventFlg.getValue())
                viewModelSpecialEventFlgBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpecialEventFlgGetValue);
            // Records the branch taken only in the local copy: 0x100 for true, 0x80 for false.
            if((dirtyFlags & 0x52L) != 0) {
                if(viewModelSpecialEventFlgBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.specialEventFlg.getValue()) ? @dimen/gate_pass_footer_height : @dimen/gate_pass_footer_height2
                viewModelSpecialEventFlgBooleanGatePassFooterHeight = viewModelSpecialEventFlgBoolean ? getRoot().getResources().getDimension(R.dimen.gate_pass_footer_height) : getRoot().getResources().getDimension(R.dimen.gate_pass_footer_height2);
        }
        // For example, with specialEventFlg true the footer root gets gate_pass_footer_height;
        // with false or no value it gets gate_pass_footer_height2.
        if ((dirtyFlags & 0x52L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.includeGatepassFooter.getRoot(), viewModelSpecialEventFlgBooleanGatePassFooterHeight);
        }
        // 0x50 leaves out 0x2, so the footer receives the model only on a model change or a full
        // invalidate, not on a flag change alone.
        if ((dirtyFlags & 0x50L) != 0) {

            this.includeGatepassFooter.setViewModel(viewModel);
        }
        // Nested bindings run after this one, so the footer binds with the view model just passed
        // to it.
        executeBindingsOn(includeGatepassNavigationBar);
        executeBindingsOn(includeGatepassHeaderCell);
        executeBindingsOn(includeGatepassFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeGatepassHeaderCell
        flag 1 (0x2L): viewModel.specialEventFlg
        flag 2 (0x4L): includeGatepassFooter
        flag 3 (0x8L): includeGatepassNavigationBar
        flag 4 (0x10L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.specialEventFlg.getValue()) is false
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.specialEventFlg.getValue()) is true
    flag mapping end*/
}
