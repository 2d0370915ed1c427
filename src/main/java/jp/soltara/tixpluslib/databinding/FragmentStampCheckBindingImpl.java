/*
 * Binds a stamp-check screen whose root ConstraintLayout holds three included layouts (a
 * navigation bar, a view pager and a footer) and three plain views found by id. A 64-bit dirty
 * mask records what changed. setViewModel, invalidateAll and change callbacks from the included
 * bindings set bits under the instance lock, and executeBindings takes and clears them in one
 * step. The only value pushed anywhere is the view model, which goes into the footer binding; each
 * pass then runs the three child bindings' own pending work. Invalidation and the lifecycle owner
 * are forwarded to all three children so they refresh together with this binding.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;

public class FragmentStampCheckBindingImpl extends FragmentStampCheckBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all. Slot 0 is the root, and slots 1 to 3 are the included
        // layouts listed below, in the same order as their layout ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"include_navigation_bar_tix", "fragment_view_pager_tix", "include_stamp_check_footer"},
            new int[] {1, 2, 3},
            new int[] {jp.soltara.tixpluslib.R.layout.include_navigation_bar_tix,
                jp.soltara.tixpluslib.R.layout.fragment_view_pager_tix, 
                jp.soltara.tixpluslib.R.layout.include_stamp_check_footer});
        // Views that carry an id but no expression take slots 4 to 6, after the includes, which
        // matches the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.enter_message, 4);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view_frame, 5);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view, 6);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the mask with 0x20.
     */
    private long mDirtyFlags = -1;

    public FragmentStampCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 3 matches the three included bindings handled in onFieldChange.
     * Each bindings[] index is cast to the type the slot tables above put there.
     */
    private FragmentStampCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (jp.soltara.tixpluslib.databinding.IncludeStampCheckFooterBinding) bindings[3]
            , (jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) bindings[1]
            , (jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            );
        // Marks each included binding as contained by this one, so a rebind requested by a child
        // is routed to this binding's pass, which then runs the child through executeBindingsOn.
        setContainedBinding(this.includeEnterFooter);
        setContainedBinding(this.includeNavigationBar);
        setContainedBinding(this.includeViewPager);
        // Clears the layout tag that the slot mapping read from this view; setRootTag then links
        // the root view to this binding.
        this.stampCheckMainLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x20 is the full-refresh bit tested in executeBindings. Assigning it instead of OR-ing
        // drops any smaller bits, since a full pass covers them.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated before the rebind request, so the pass started here also
        // finds their work pending.
        includeNavigationBar.invalidateAll();
        includeViewPager.invalidateAll();
        includeEnterFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first, then each child in turn. Any pending child makes
        // the whole binding pending even when this mask is zero.
        synchronized(this) {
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
        if (includeEnterFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than viewModel and stampCheck, which tells the
        // caller the layout does not declare it.
        boolean variableSet = true;
        if (jp.soltara.tixpluslib.BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel) variable);
        }
        else if (jp.soltara.tixpluslib.BR.stampCheck == variableId) {
            setStampCheck((jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 marks the view model. Together with 0x20 it forms the 0x28 mask that decides whether
     * the footer receives the model.
     */
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(jp.soltara.tixpluslib.BR.viewModel);
        super.requestRebind();
    }
    /**
     * Only stores the item. No dirty bit is set and no rebind is requested, so this call alone
     * changes nothing on screen.
     */
    public void setStampCheck(@Nullable jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewItem StampCheck) {
        this.mStampCheck = StampCheck;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so LiveData observed inside the included layouts follows
        // this binding's lifecycle as well.
        super.setLifecycleOwner(lifecycleOwner);
        includeNavigationBar.setLifecycleOwner(lifecycleOwner);
        includeViewPager.setLifecycleOwner(lifecycleOwner);
        includeEnterFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 are the footer, the navigation bar and the view pager; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeEnterFooter((jp.soltara.tixpluslib.databinding.IncludeStampCheckFooterBinding) object, fieldId);
            case 1 :
                return onChangeIncludeNavigationBar((jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) object, fieldId);
            case 2 :
                return onChangeIncludeViewPager((jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeEnterFooter(jp.soltara.tixpluslib.databinding.IncludeStampCheckFooterBinding IncludeEnterFooter, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the child counts, and any specific field id falls
            // through to false. Bit 0x1 is not tested in executeBindings, so its only effect is to
            // keep the binding pending until the next pass clears it.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeNavigationBar(jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding IncludeNavigationBar, int fieldId) {
        switch (fieldId) {
            // Same rule as the footer, using bit 0x2.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeViewPager(jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBinding IncludeViewPager, int fieldId) {
        switch (fieldId) {
            // Same rule as the footer, using bit 0x4.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that arrives during the pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel viewModel = mViewModel;

        // 0x28 = 0x20 | 0x8. After setViewModel the mask is 0x8, and 0x8 & 0x28 is nonzero, so the
        // footer gets the model. After a child change alone the mask is 0x1, the test fails, and
        // the footer keeps its old model.
        if ((dirtyFlags & 0x28L) != 0) {

            this.includeEnterFooter.setViewModel(viewModel);
        }
        // The child bindings run on every pass, whatever this mask holds.
        executeBindingsOn(includeNavigationBar);
        executeBindingsOn(includeViewPager);
        executeBindingsOn(includeEnterFooter);
    }
}
