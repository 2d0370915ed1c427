/*
 * Concrete binding for fragment_smartticket: it resolves the layout's views and two includes,
 * records changes as bits in mDirtyFlags, and on rebind hands the current SmartTicketViewModel to
 * the footer include. setViewModel and the include change callbacks set bits under the object's
 * lock and request a rebind. executeBindings takes and clears the bits, forwards the view model
 * when bit 0x8 (viewModel) or 0x10 (full invalidation) is set, and then runs both includes'
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also reach the two includes.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;

public class FragmentSmartticketBindingImpl extends FragmentSmartticketBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the MyConstraintLayout root at 0, the navigation bar and footer includes at
        // 1 and 2, and the four id-tagged views at 3 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"include_navigation_bar_tix", "include_ticket_page_footer"},
            new int[] {1, 2},
            new int[] {jp.soltara.tixpluslib.R.layout.include_navigation_bar_tix,
                jp.soltara.tixpluslib.R.layout.include_ticket_page_footer});
        // Maps view ids to slots: recycler view parent at 3, recycler view at 4, vaccine frame at
        // 5 and vaccine view at 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.smart_ticket_recycler_view_parent, 3);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.smart_ticket_recycler_view, 4);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view_frame, 5);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine_view, 6);
    }

    public FragmentSmartticketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSmartticketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself and becomes smartTicketMainLayout; 2 counts the observed local
        // fields, the two includes with ids 0 and 1.
        super(bindingComponent, root, 2
            , (jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) bindings[1]
            , (jp.soltara.tixpluslib.databinding.IncludeTicketPageFooterBinding) bindings[2]
            , (jp.soltara.tixpluslib.ticket.MyConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            );
        // Links each include to this binding so a rebind requested by the include goes through
        // this one.
        setContainedBinding(this.includeSmartTicketNavigationBar);
        setContainedBinding(this.includeSmartticketFooter);
        // Clears the lookup tag on the root before setRootTag stores this binding on it for later
        // lookup from the view.
        this.smartTicketMainLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x10 so the first pass forwards the view model to the footer, even while it is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing all pending bits with the single
                // full-invalidation bit.
                mDirtyFlags = 0x10L;
        }
        includeSmartTicketNavigationBar.invalidateAll();
        includeSmartticketFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeSmartTicketNavigationBar.hasPendingBindings()) {
            return true;
        }
        if (includeSmartticketFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than smartTicketList and viewModel; a value of the wrong
        // type fails with ClassCastException at the cast.
        if (BR.smartTicketList == variableId) {
            setSmartTicketList((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSmartTicketList(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment SmartTicketList) {
        // Only stores the reference; no dirty bit or rebind follows, and executeBindings does not
        // read it.
        this.mSmartTicketList = SmartTicketList;
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is the viewModel bit tested by the 0x18 mask in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeSmartTicketNavigationBar.setLifecycleOwner(lifecycleOwner);
        includeSmartticketFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the navigation bar include and 1 the footer; any other id returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeSmartTicketNavigationBar((jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding) object, fieldId);
            case 1 :
                return onChangeIncludeSmartticketFooter((jp.soltara.tixpluslib.databinding.IncludeTicketPageFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeSmartTicketNavigationBar(jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBinding IncludeSmartTicketNavigationBar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change sets a bit, 0x1 for the navigation bar; other field ids
            // return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeSmartticketFooter(jp.soltara.tixpluslib.databinding.IncludeTicketPageFooterBinding IncludeSmartticketFooter, int fieldId) {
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
            // Copying and clearing under the lock lets bits set during this pass wait for the next
            // one rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;
        // 0x18 combines viewModel (0x8) and full invalidation (0x10); for example, after
        // setViewModel the flags hold 0x8, so the footer receives the new model.
        if ((dirtyFlags & 0x18L) != 0) {

            this.includeSmartticketFooter.setViewModel(viewModel);
        }
        // The footer's variable is set above before its bindings run here, so it applies the new
        // view model in this same pass.
        executeBindingsOn(includeSmartTicketNavigationBar);
        executeBindingsOn(includeSmartticketFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeSmartTicketNavigationBar
        flag 1 (0x2L): includeSmartticketFooter
        flag 2 (0x4L): smartTicketList
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
