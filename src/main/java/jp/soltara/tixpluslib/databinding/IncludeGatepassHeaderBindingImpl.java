/*
 * Fills the gate-pass header's five text views from a HeaderCell: artist, date, order name, time
 * and venue. The cell's concert value goes to the venue view, and its time and name are Spanned so
 * that styled text is kept. Nothing is observed, so the views change only when setHeaderCell or
 * invalidateAll sets a dirty bit (0x1 for the cell, 0x2 for a full invalidation). executeBindings
 * then runs under the 0x3 mask.
 */
package jp.soltara.tixpluslib.databinding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem;

public class IncludeGatepassHeaderBindingImpl extends IncludeGatepassHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These six views are found by id and are never written by this binding; the bound views
        // take slots 0 to 5.
        sViewsWithIds.put(R.id.header_cell_area, 6);
        sViewsWithIds.put(R.id.ticket_logo, 7);
        sViewsWithIds.put(R.id.oval_left, 8);
        sViewsWithIds.put(R.id.oval_right, 9);
        sViewsWithIds.put(R.id.gatepass_view, 10);
        sViewsWithIds.put(R.id.slide_bg_view, 11);
    }

    public IncludeGatepassHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root header view at 0, order name, date, time, artist and venue at 1
        // to 5, and the id-only views at 6 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncludeGatepassHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the HeaderCell is read as a plain object, so later changes inside it
        // go unseen until setHeaderCell is called again.
        super(bindingComponent, root, 0
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            );
        // Clears the binding tags on the six data-bound views now that they are held in fields.
        this.artist.setTag(null);
        this.date.setTag(null);
        this.headerView.setTag(null);
        this.orderName.setTag(null);
        this.time.setTag(null);
        this.venue.setTag(null);
        setRootTag(root);
        // Schedules a first pass that writes all five texts even when no cell is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full invalidation rewrites every text view.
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
        if (BR.headerCell == variableId) {
            setHeaderCell((GatePassViewItem.HeaderCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderCell(@Nullable GatePassViewItem.HeaderCell HeaderCell) {
        this.mHeaderCell = HeaderCell;
        synchronized(this) {
            // Any new cell, including null or the same instance again, sets 0x1 and causes all
            // five views to be rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerCell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the setter's lock, so a cell set mid-pass is picked
        // up by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned headerCellTime = null;
        java.lang.String headerCellArtist = null;
        java.lang.String headerCellConcert = null;
        Spanned headerCellName = null;
        java.lang.String headerCellDate = null;
        GatePassViewItem.HeaderCell headerCell = mHeaderCell;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null cell leaves every value null, and each of the five text views is then set
                // to null.
                if (headerCell != null) {
                    // read headerCell.time
                    headerCellTime = headerCell.getTime();
                    // read headerCell.artist
                    headerCellArtist = headerCell.getArtist();
                    // read headerCell.concert
                    headerCellConcert = headerCell.getConcert();
                    // read headerCell.name
                    headerCellName = headerCell.getName();
                    // read headerCell.date
                    headerCellDate = headerCell.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, headerCellArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, headerCellDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderName, headerCellName);
            // Time is passed as Spanned, so any span styling in the cell's value reaches the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, headerCellTime);
            // The cell's concert value is shown in the venue view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venue, headerCellConcert);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerCell
        flag 1 (0x2L): null
    flag mapping end*/
}
