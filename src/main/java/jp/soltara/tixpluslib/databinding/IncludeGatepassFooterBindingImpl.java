/*
 * Binds a gate-pass footer layout to a GatePassViewModel. The model's count-text LiveData fills
 * the selected-ticket-count text, and its special-event flag LiveData sets both the visibility of
 * the special-event view and the footer's height. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and
 * refreshes just the views whose inputs changed. Bit 0x1 is the count text, 0x2 the flag, 0x4 the
 * view model and 0x8 a full invalidation, so 0xd and 0xe are the masks for the two outputs.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;

public class IncludeGatepassFooterBindingImpl extends IncludeGatepassFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the pass-code button is looked up by id, and it takes slot 3 of the four-slot
        // bindings array. The other slots hold the root and the two views this binding writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pass_code_button, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeGatepassFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root layout at 0, the two bound views at 1 and 2, and the
        // id-only button at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeGatepassFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Slot 0 is the count-text LiveData and slot
        // 1 the special-event flag LiveData, matching the ids used in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views, now that they are
        // held in fields.
        this.mboundView0.setTag(null);
        this.selectedTicketCount.setTag(null);
        this.specialEventEnter.setTag(null);
        // Marks the root as belonging to this binding so a later bind on the same view can find
        // this instance.
        setRootTag(root);
        // Forces a first pass that binds every view even before a model is set. With no model the
        // text is null, the special-event view is GONE and the gate_pass_footer_height2 dimension
        // is used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 lies in both the 0xd and 0xe masks, so this single
                // bit refreshes the text, the visibility and the height.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any recorded input change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not set here.
        if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both output masks, so a new model makes executeBindings reread both
            // LiveData fields and move its observers onto them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local slot that updateLiveDataRegistration assigned; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSpecialEventFlg((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountText(androidx.lifecycle.LiveData<java.lang.String> ViewModelCountText, int fieldId) {
        // Only a whole-value change (BR._all) counts, and returning true lets the base class
        // request a rebind. 0x1 lies only in the 0xd mask, so just the count text is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpecialEventFlg(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSpecialEventFlg, int fieldId) {
        // 0x2 lies only in the 0xe mask, so only the visibility and the height are recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the same lock the setters use. A change that
        // arrives mid-pass therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCountTextGetValue = null;
        boolean viewModelSpecialEventFlgGetValue = false;
        float layoutHeight = 0f;
        int viewModelSpecialEventFlgViewGONEViewVISIBLE = 0;
        jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSpecialEventFlg = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCountText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.countText
                        viewModelCountText = viewModel.getCountText();
                    }
                // Moves the observation at slot 0 to the current LiveData and drops the old one; a
                // null model leaves the slot unobserved. LiveData updates reach the binding only
                // when it has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelCountText);


                if (viewModelCountText != null) {
                    // read viewModel.countText.getValue()
                    viewModelCountTextGetValue = viewModelCountText.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.specialEventFlg
                        viewModelSpecialEventFlg = viewModel.getSpecialEventFlg();
                    }
                updateLiveDataRegistration(1, viewModelSpecialEventFlg);


                if (viewModelSpecialEventFlg != null) {
                    // read viewModel.specialEventFlg.getValue()
                    viewModelSpecialEventFlgGetValue = ViewDataBinding.safeUnbox(viewModelSpecialEventFlg.getValue());
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelSpecialEventFlgGetValue) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read ViewModel.specialEventFlg.getValue() ? View.VISIBLE : View.GONE
                    viewModelSpecialEventFlgViewGONEViewVISIBLE = ((viewModelSpecialEventFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // Example: a true flag gives a VISIBLE special-event view and the
                // gate_pass_footer_height dimension in pixels. A false flag gives GONE and
                // gate_pass_footer_height2.
                if(viewModelSpecialEventFlgGetValue) {
                    layoutHeight = mboundView0.getResources().getDimension(R.dimen.gate_pass_footer_height);
                } else {
                    layoutHeight = mboundView0.getResources().getDimension(R.dimen.gate_pass_footer_height2);
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // Height and visibility are applied under the same mask from the same flag value,
                // so within a pass they always agree.
                jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.mboundView0, layoutHeight);
                this.specialEventEnter.setVisibility(viewModelSpecialEventFlgViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null count text, as when no model is set, goes straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedTicketCount, viewModelCountTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countText
        flag 1 (0x2L): viewModel.specialEventFlg
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.specialEventFlg ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.specialEventFlg ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.specialEventFlg ? @dimen/gate_pass_footer_height : @dimen/gate_pass_footer_height2
        flag 7 (0x80L): viewModel.specialEventFlg ? @dimen/gate_pass_footer_height : @dimen/gate_pass_footer_height2
    flag mapping end*/
}
