/*
 * Declares the typed view-holder base for the gate-pass header layout. Each final field is one
 * view from include_gatepass_header, and mHeaderCell holds the HeaderCell whose values the
 * subclass writes into those views. The static inflate and bind helpers return instances of this
 * type. The copying of the cell's values into the text views happens in the subclass's
 * setHeaderCell and executeBindings.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem;

public abstract class IncludeGatepassHeaderBinding extends ViewDataBinding {
    @NonNull
    public final jp.soltara.tixpluslib.ticket.TextViewWrap artist;
    @NonNull
    public final jp.soltara.tixpluslib.ticket.TextViewWrap date;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gatepassView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerCellArea;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerView;
    @NonNull
    public final jp.soltara.tixpluslib.ticket.TextViewWrap orderName;
    @NonNull
    public final android.widget.ImageView ovalLeft;
    @NonNull
    public final android.widget.ImageView ovalRight;
    @NonNull
    public final jp.soltara.tixpluslib.ticket.TextViewWrap slideBgView;
    @NonNull
    public final android.widget.ImageView ticketLogo;
    @NonNull
    public final jp.soltara.tixpluslib.ticket.TextViewWrap time;
    @NonNull
    public final jp.soltara.tixpluslib.ticket.TextViewWrap venue;
    @Bindable
    protected GatePassViewItem.HeaderCell mHeaderCell;

    /**
     * The views arrive already cast from the mapped bindings array. _localFieldCount is the number
     * of observable fields the subclass watches, and the header subclass passes 0.
     */
    protected IncludeGatepassHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.soltara.tixpluslib.ticket.TextViewWrap artist
        , jp.soltara.tixpluslib.ticket.TextViewWrap date
        , androidx.recyclerview.widget.RecyclerView gatepassView
        , androidx.constraintlayout.widget.ConstraintLayout headerCellArea
        , androidx.constraintlayout.widget.ConstraintLayout headerView
        , jp.soltara.tixpluslib.ticket.TextViewWrap orderName
        , android.widget.ImageView ovalLeft
        , android.widget.ImageView ovalRight
        , jp.soltara.tixpluslib.ticket.TextViewWrap slideBgView
        , android.widget.ImageView ticketLogo
        , jp.soltara.tixpluslib.ticket.TextViewWrap time
        , jp.soltara.tixpluslib.ticket.TextViewWrap venue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artist = artist;
        this.date = date;
        this.gatepassView = gatepassView;
        this.headerCellArea = headerCellArea;
        this.headerView = headerView;
        this.orderName = orderName;
        this.ovalLeft = ovalLeft;
        this.ovalRight = ovalRight;
        this.slideBgView = slideBgView;
        this.ticketLogo = ticketLogo;
        this.time = time;
        this.venue = venue;
    }
    /**
     * In the shown implementation the cell is stored, marked dirty and a rebind is requested. The
     * views change on the next binding pass, not during this call.
     */
    public abstract void setHeaderCell(@Nullable GatePassViewItem.HeaderCell headerCell);
    @Nullable
    public GatePassViewItem.HeaderCell getHeaderCell() {
        return mHeaderCell;
    }

    @NonNull
    public static IncludeGatepassHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent. When attachToRoot is true, the inflated
        // layout is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeGatepassHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated overloads take the component explicitly and inflate
        // include_gatepass_header through the base class.
        return (IncludeGatepassHeaderBinding)ViewDataBinding.<IncludeGatepassHeaderBinding>inflateInternal(inflater, R.layout.include_gatepass_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeGatepassHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the new root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeGatepassHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (IncludeGatepassHeaderBinding)ViewDataBinding.<IncludeGatepassHeaderBinding>inflateInternal(inflater, R.layout.include_gatepass_header, null, false, bindingComponent);
    }
    @NonNull
    public static IncludeGatepassHeaderBinding bind(@NonNull View view) {
        // Attaches to an already inflated include_gatepass_header hierarchy, such as one brought
        // in by an include, instead of inflating a new one.
        return  bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeGatepassHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (IncludeGatepassHeaderBinding)bind(bindingComponent, view, R.layout.include_gatepass_header);
    }
}
