/*
 * Binds a BaseViewModel to the stamp-check footer: the view model's specialEventFlg and
 * consumeButtonFlg LiveData control whether the special-event image and the pass-code button are
 * visible, and a click on the pass-code button calls onConsumeButton. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings takes and clears
 * those bits under the lock and updates only the affected views. The two LiveData fields are
 * observed in slots 0 and 1.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.generated.callback.OnClickListener;

/**
 * Dirty bits: 0x1 specialEventFlg emission, 0x2 consumeButtonFlg emission, 0x4 viewModel set, 0x8
 * full invalidation.
 */
public class IncludeStampCheckFooterBindingImpl extends IncludeStampCheckFooterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: all three views are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public IncludeStampCheckFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects three views: slot 0 is the root layout, slot 1 the special-event image and slot
        // 2 the pass-code button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeStampCheckFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots, matching the LiveData registrations 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passCodeEnter.setTag(null);
        this.specialEventEnter.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every mask in executeBindings, so it replaces any pending bits.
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
        // Returns false for any variable id other than viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.BaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks 0xd and 0xe, so a new view model refreshes both visibilities
            // and re-registers both LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpecialEventFlg((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelConsumeButtonFlg((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpecialEventFlg(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSpecialEventFlg, int fieldId) {
        // Only whole-object changes (BR._all), as reported by a LiveData emission, mark the field
        // dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConsumeButtonFlg(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelConsumeButtonFlg, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags under the lock; changes arriving later set new bits
            // and trigger another pass.
            mDirtyFlags = 0;
        }
        jp.soltara.tixpluslib.ticket.BaseViewModel viewModel = mViewModel;
        int viewModelSpecialEventFlgViewVISIBLEViewINVISIBLE = 0;
        int viewModelConsumeButtonFlgViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is full rebind, view model change or a specialEventFlg emission (0x1); a
            // consumeButtonFlg emission alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {


                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSpecialEventFlg = null;
                    java.lang.Boolean viewModelSpecialEventFlgGetValue = null;
                if (viewModel != null) {
                    // read viewModel.specialEventFlg
                    viewModelSpecialEventFlg = viewModel.getSpecialEventFlg();
                }
                // Observes the current view model's LiveData in slot 0, or drops the observation
                // when there is none.
                updateLiveDataRegistration(0, viewModelSpecialEventFlg);


                if (viewModelSpecialEventFlg != null) {
                    // read viewModel.specialEventFlg.getValue()
                    viewModelSpecialEventFlgGetValue = viewModelSpecialEventFlg.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.specialEventFlg.getValue())
                boolean viewModelSpecialEventFlgJavaLangObjectNull = ViewDataBinding.safeUnbox(viewModelSpecialEventFlgGetValue);
                if ((dirtyFlags & 0xdL) != 0) {
                    if(viewModelSpecialEventFlgJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.specialEventFlg.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelSpecialEventFlgViewVISIBLEViewINVISIBLE = ((viewModelSpecialEventFlgJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0xe is full rebind, view model change or a consumeButtonFlg emission (0x2).
            if ((dirtyFlags & 0xeL) != 0) {


                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConsumeButtonFlg = null;
                    java.lang.Boolean viewModelConsumeButtonFlgGetValue = null;
                if (viewModel != null) {
                    // read viewModel.consumeButtonFlg
                    viewModelConsumeButtonFlg = viewModel.getConsumeButtonFlg();
                }
                updateLiveDataRegistration(1, viewModelConsumeButtonFlg);


                if (viewModelConsumeButtonFlg != null) {
                    // read viewModel.consumeButtonFlg.getValue()
                    viewModelConsumeButtonFlgGetValue = viewModelConsumeButtonFlg.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.consumeButtonFlg.getValue())
                boolean viewModelConsumeButtonFlgJavaLangObjectNull = ViewDataBinding.safeUnbox(viewModelConsumeButtonFlgGetValue);
                if ((dirtyFlags & 0xeL) != 0) {
                    if(viewModelConsumeButtonFlgJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.consumeButtonFlg.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelConsumeButtonFlgViewVISIBLEViewINVISIBLE = ((viewModelConsumeButtonFlgJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }

        // The listener is attached only on a full rebind, since it reads the current view model
        // when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.passCodeEnter.setOnClickListener(mCallback26);
        }
        // Example: only consumeButtonFlg emitted, so dirtyFlags is 0x2; 0x2 & 0xe is non-zero and
        // 0x2 & 0xd is zero, so only the pass-code button visibility changes.
        if ((dirtyFlags & 0xeL) != 0) {
            this.passCodeEnter.setVisibility(viewModelConsumeButtonFlgViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.specialEventEnter.setVisibility(viewModelSpecialEventFlgViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        jp.soltara.tixpluslib.ticket.BaseViewModel viewModel = mViewModel;
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click with no view model bound does nothing; sourceId is not checked because there is
        // only one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onConsumeButton();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
