/*
 * Binds the ticket page layout by mapping the root, a detail button, three included layouts and
 * three views found by id. A bit set of dirty flags decides what executeBindings reapplies.
 * Setting the view model or invalidating marks bits and requests a rebind, and a whole-binding
 * change reported by an include marks that include's bit through onFieldChange. Each binding pass
 * clears the flags, wires the detail button's click to the view model, hands the view model to the
 * footer, and then runs the three included bindings. Lifecycle owner changes and pending-binding
 * checks are forwarded to the includes.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.generated.callback.OnClickListener;

public class FragmentTicketPageBindingImpl extends FragmentTicketPageBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight view slots. Slot 0 is the root. Slots 1 to 3 are the included navigation
        // bar, view pager and footer. Slot 4 is the detail button, and slots 5 to 7 are the views
        // found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_navigation_bar_tix", "fragment_view_pager_tix", "include_ticket_page_footer"},
            new int[] {1, 2, 3},
            new int[] {jp.soltara.tixpluslib.R.layout.include_navigation_bar_tix,
                jp.soltara.tixpluslib.R.layout.fragment_view_pager_tix,
                jp.soltara.tixpluslib.R.layout.include_ticket_page_footer});
        // These views are located by resource id rather than by binding tag, and each is paired
        // with its slot in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.tickets_count, 5);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view_frame, 6);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view, 7);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentTicketPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the eight-slot array from the view tree before the private constructor
        // casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTicketPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: the footer, navigation bar and view pager,
        // numbered 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (jp.soltara.tixpluslib.databinding.IncludeTicketPageFooterBinding) bindings[3]
            , (jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) bindings[1]
            , (jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBinding) bindings[2]
            , (jp.soltara.tixpluslib.ticket.MyConstraintLayout) bindings[0]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            );
        // The tags used to locate these views during mapping are cleared once the views are found.
        this.detailButton.setTag(null);
        // Marking each include as contained ties its rebind requests to this binding.
        setContainedBinding(this.includeFooter);
        setContainedBinding(this.includeNavigationBar);
        setContainedBinding(this.includeViewPager);
        this.ticketPageMainLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        // This leaves flag 5 set, so the first pass wires the click listener and gives the footer
        // the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the all-ones initial value. 0x20 alone
                // still passes both tests in executeBindings, since 0x20 & 0x20 and 0x20 & 0x30
                // are both nonzero.
                mDirtyFlags = 0x20L;
        }
        includeNavigationBar.invalidateAll();
        includeViewPager.invalidateAll();
        includeFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first, then each include, so a pending change anywhere on the page
        // counts.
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
        if (includeFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was not taken.
        boolean variableSet = true;
        if (BR.ticketPage == variableId) {
            setTicketPage((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTicketPage(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem TicketPage) {
        this.mTicketPage = TicketPage;
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This is flag 4. A pass with 0x10 set and 0x20 clear hands the footer the new view
            // model but leaves the click listener as it is.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is only scheduled here; the new value reaches the views when executeBindings
        // next runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner, so its LiveData expressions follow the same lifecycle
        // as this page.
        includeNavigationBar.setLifecycleOwner(lifecycleOwner);
        includeViewPager.setLifecycleOwner(lifecycleOwner);
        includeFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the footer, 1 the navigation bar and 2 the view pager; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeFooter((jp.soltara.tixpluslib.databinding.IncludeTicketPageFooterBinding) object, fieldId);
            case 1 :
                return onChangeIncludeNavigationBar((jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) object, fieldId);
            case 2 :
                return onChangeIncludeViewPager((jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeFooter(jp.soltara.tixpluslib.databinding.IncludeTicketPageFooterBinding IncludeFooter, int fieldId) {
        switch (fieldId) {
            // Only a whole-binding change (BR._all) sets this include's flag and reports a change.
            // Any other field id returns false and causes no rebind.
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
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change arriving during the pass
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses one value even if setViewModel runs
        // meanwhile.
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.detailButton.setOnClickListener(mCallback1);
        }
        // 0x30 covers flag 4 (view model set) and flag 5 (full invalidation). For example,
        // dirtyFlags 0x10 gives 0x10 & 0x30 = 0x10, so the footer is updated.
        if ((dirtyFlags & 0x30L) != 0) {

            this.includeFooter.setViewModel(viewModel);
        }
        // Included layouts run after this layout's own steps, so the footer binds with the view
        // model it was just given.
        executeBindingsOn(includeNavigationBar);
        executeBindingsOn(includeViewPager);
        executeBindingsOn(includeFooter);
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The field is copied to a local before the check, so a click before any view model is set
        // does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onConcertDetailsButton();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeFooter
        flag 1 (0x2L): includeNavigationBar
        flag 2 (0x4L): includeViewPager
        flag 3 (0x8L): ticketPage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
