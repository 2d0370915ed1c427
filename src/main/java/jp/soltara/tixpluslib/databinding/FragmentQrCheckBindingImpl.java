/*
 * Concrete binding for fragment_qr_check: it resolves the layout's views and two included layouts,
 * records changes as bits in mDirtyFlags, and on each rebind sizes the included navigation bar
 * from qrCheck's device size flag. setQrCheck and the include change callbacks set bits under the
 * object's lock and request a rebind. executeBindings takes and clears the bits, applies the
 * height when bit 0x4 (qrCheck) or 0x10 (full invalidation) is set, then runs the included
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each cover both includes as
 * well as this binding.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;

public class FragmentQrCheckBindingImpl extends FragmentQrCheckBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots, one per bound view: the root at index 0, the two includes at 1 and 2, and the
        // three id-tagged views at 3 to 5; setIncludes records that both includes sit directly
        // under the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_navigation_bar_tix", "fragment_view_pager_tix"},
            new int[] {1, 2},
            new int[] {jp.soltara.tixpluslib.R.layout.include_navigation_bar_tix,
                jp.soltara.tixpluslib.R.layout.fragment_view_pager_tix});
        // Maps each view id to its slot, so mapBindings places enter_message at 3,
        // vaccine_view_frame at 4 and vaccine_view at 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.enter_message, 3);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view_frame, 4);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentQrCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an Object[6] filled according to the two tables
        // above; the private constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQrCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: ids 0 and 1, the navigation bar and view pager
        // includes, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) bindings[1]
            , (jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBinding) bindings[2]
            , (jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            );
        // Links each include to this binding, so a rebind requested by the include is routed
        // through this one.
        setContainedBinding(this.includeNavigationBar);
        setContainedBinding(this.includeViewPager);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tag on the root view; setRootTag then stores this binding on root so
        // it can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the navigation bar height
        // even while qrCheck is null; this also replaces the all-ones starting value of
        // mDirtyFlags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the single
                // full-invalidation bit, which the 0x14 checks in executeBindings treat like a
                // qrCheck change.
                mDirtyFlags = 0x10L;
        }
        includeNavigationBar.invalidateAll();
        includeViewPager.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits first, then each include, returning true as soon as
            // any of them has work waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeNavigationBar.hasPendingBindings()) {
            return true;
        }
        if (includeViewPager.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than qrCheck or viewModel, telling the caller this layout
        // has no such variable; a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.qrCheck == variableId) {
            setQrCheck((jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQrCheck(@Nullable jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem QrCheck) {
        this.mQrCheck = QrCheck;
        synchronized(this) {
            // Bit 0x4 marks qrCheck as changed; notifyPropertyChanged informs observers of this
            // binding and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.qrCheck);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel ViewModel) {
        // Only stores the reference: it sets no dirty bit, requests no rebind, and executeBindings
        // does not read mViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included bindings observe with the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        includeNavigationBar.setLifecycleOwner(lifecycleOwner);
        includeViewPager.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when the change should trigger a rebind; ids other than 0 and 1 return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeNavigationBar((jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) object, fieldId);
            case 1 :
                return onChangeIncludeViewPager((jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeNavigationBar(jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding IncludeNavigationBar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) of the include sets bit 0x1; any other field id
            // returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeViewPager(jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBinding IncludeViewPager, int fieldId) {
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
        synchronized(this) {
            // Copying and clearing under the lock lets a setter that runs during this pass leave
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem qrCheck = mQrCheck;
        float tixNavigationBarHeight = 0;
        boolean qrCheckDeviceSizeFlgInt0 = false;
        int qrCheckDeviceSizeFlg = 0;

        // 0x14 is qrCheck (0x4) or full invalidation (0x10); for example, right after construction
        // the flags are 0x10 and, with qrCheck still null, the device size flag reads as 0.
        if ((dirtyFlags & 0x14L) != 0) {

                    // read qrCheck != null
                    boolean qrCheckJavaLangObjectNull = false;
                    qrCheckJavaLangObjectNull = (qrCheck) != (null);


                    // read qrCheck != null ? qrCheck.getDeviceSizeFlg() : 0
                    qrCheckDeviceSizeFlg = ((qrCheckJavaLangObjectNull) ? (qrCheck.getDeviceSizeFlg()) : (0));

                    // read (qrCheck != null ? qrCheck.getDeviceSizeFlg() : 0) == 0
                    qrCheckDeviceSizeFlgInt0 = (qrCheckDeviceSizeFlg) == (0);
                if((dirtyFlags & 0x14L) != 0) {
                    if(qrCheckDeviceSizeFlgInt0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }

        if ((dirtyFlags & 0x14L) != 0) {

                // A null qrCheck or getDeviceSizeFlg() returning 0 selects
                // ticket_navigation_bar_height_0; any other value, such as 1 or 2, selects
                // ticket_navigation_bar_height_1.
                if(qrCheckDeviceSizeFlgInt0) {
                    // getDimension converts the dimension resource to pixels for the current
                    // display metrics, returned as a float.
                    tixNavigationBarHeight = getRoot().getResources().getDimension(R.dimen.ticket_navigation_bar_height_0);
                }
                else {
                    tixNavigationBarHeight = getRoot().getResources().getDimension(R.dimen.ticket_navigation_bar_height_1);
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Applies the chosen height to the navigation bar include's root view through the
            // project's binding adapter.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.includeNavigationBar.getRoot(), tixNavigationBarHeight);
        }
        // Runs the includes' own pending bindings after this layout's, so they update in the same
        // pass.
        executeBindingsOn(includeNavigationBar);
        executeBindingsOn(includeViewPager);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeNavigationBar
        flag 1 (0x2L): includeViewPager
        flag 2 (0x4L): qrCheck
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): (qrCheck != null ? qrCheck.getDeviceSizeFlg() : 0) == 0 is false
        flag 6 (0x40L): (qrCheck != null ? qrCheck.getDeviceSizeFlg() : 0) == 0 is true
    flag mapping end*/
}
