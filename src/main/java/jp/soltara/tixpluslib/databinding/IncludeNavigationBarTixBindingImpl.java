/*
 * Sizes the ticket navigation bar from a NavigationBarItem. Its deviceSizeFlg picks between two
 * dimension resources, and the result is applied as the height of navigationMainLayout. The other
 * views are only looked up by id and held for callers. A change is recorded as a dirty bit (0x1
 * when an item is set, 0x2 on full invalidation), and the height is recomputed when
 * executeBindings finds either bit.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.NavigationBarItem;

public class IncludeNavigationBarTixBindingImpl extends IncludeNavigationBarTixBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ten id-only views take slots 2 to 11. Slot 0 is the root layout and slot 1 is
        // navigationMainLayout, the one view whose height is bound.
        sViewsWithIds.put(R.id.status_bar_margin_area, 2);
        sViewsWithIds.put(R.id.header_title, 3);
        sViewsWithIds.put(R.id.left_button_area, 4);
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.reload_button, 6);
        sViewsWithIds.put(R.id.right_button_area, 7);
        sViewsWithIds.put(R.id.custom_close_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
        sViewsWithIds.put(R.id.gate_pass_enter, 10);
        sViewsWithIds.put(R.id.new_collection_list_button, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeNavigationBarTixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the root, the sized layout and the ten id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncludeNavigationBarTixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the item is read as a plain value, so a later change to its
        // deviceSizeFlg has no effect until setNavigationBar is called again.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[8]
            , (android.widget.ImageButton) bindings[10]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[2]
            );
        // The root ConstraintLayout is held here only so its binding tag can be cleared; no value
        // is bound to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigationMainLayout.setTag(null);
        setRootTag(root);
        // Schedules a first pass that sets the height even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full invalidation recomputes the height.
                mDirtyFlags = 0x2L;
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
        if (BR.navigationBar == variableId) {
            setNavigationBar((NavigationBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNavigationBar(@Nullable NavigationBarItem NavigationBar) {
        this.mNavigationBar = NavigationBar;
        synchronized(this) {
            // Setting any item, null included, sets 0x1 and triggers a height recomputation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.navigationBar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the setter's lock, so an item set mid-pass is
        // handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float navigationBarHeightInt0NavigationBarHeightInt0TicketNavigationBarHeight0DimenTicketNavigationBarHeight1Dimen = 0f;
        int navigationBarDeviceSizeFlg = 0;
        boolean navigationBarDeviceSizeFlgInt0 = false;
        jp.soltara.tixpluslib.ticket.NavigationBarItem navigationBar = mNavigationBar;

        if ((dirtyFlags & 0x3L) != 0) {

                    // A null item leaves deviceSizeFlg at 0, which selects the same height as an
                    // item whose flag is 0.
                    if(navigationBar != null) {
                        // read navigationBar.deviceSizeFlg
                        navigationBarDeviceSizeFlg = navigationBar.getDeviceSizeFlg();
                    }
                    // Only exactly 0 selects ticket_navigation_bar_height_0. Any other value, for
                    // example 1 or -1, selects ticket_navigation_bar_height_1.
                    navigationBarDeviceSizeFlgInt0 = (navigationBarDeviceSizeFlg == 0);
                if((dirtyFlags & 0x3L) != 0) {
                    if(navigationBarDeviceSizeFlgInt0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // read navigationBar.deviceSizeFlg == 0 ? @dimen/ticket_navigation_bar_height_0 : @dimen/ticket_navigation_bar_height_1
                    navigationBarHeightInt0NavigationBarHeightInt0TicketNavigationBarHeight0DimenTicketNavigationBarHeight1Dimen = ((navigationBarDeviceSizeFlgInt0) ? (navigationMainLayout.getResources().getDimension(R.dimen.ticket_navigation_bar_height_0)) : (navigationMainLayout.getResources().getDimension(R.dimen.ticket_navigation_bar_height_1)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // getDimension gives the height in pixels as a float, which is handed to
            // BindingAdapters.setLayoutHeight for navigationMainLayout.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.navigationMainLayout, navigationBarHeightInt0NavigationBarHeightInt0TicketNavigationBarHeight0DimenTicketNavigationBarHeight1Dimen);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navigationBar
        flag 1 (0x2L): null
    flag mapping end*/
}
