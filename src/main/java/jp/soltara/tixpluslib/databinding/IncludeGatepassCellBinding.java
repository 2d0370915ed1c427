/*
 * Gives typed access to the ten views of the include_gatepass_cell layout and holds its two
 * bindable inputs, a GatePassViewModel.MainCell-style cell item and a GatePassViewModel. Callers
 * get an instance from the static inflate overloads, which build the layout through
 * ViewDataBinding.inflateInternal. They can also use bind, which wraps a view that is already
 * inflated. Overloads without a component argument use DataBindingUtil.getDefaultComponent(). A
 * concrete subclass supplies the setters that store each input and schedule a rebind. The getters
 * here only return what those setters stored.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel;

public abstract class IncludeGatepassCellBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cellBg;

  @NonNull
  public final ImageView cellSeparateLine;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView passedImage;

  @NonNull
  public final TextViewWrap seatInfo;

  @NonNull
  public final TextViewWrap seatType;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextViewWrap statusMessage;

  @NonNull
  public final TextViewWrap userName;

  @NonNull
  public final ImageButton vaccineButton;

  /**
   * Written only by the subclass setter, then read during the binding pass and when a click is
   * forwarded to the view model.
   */
  @Bindable
  protected GatePassViewItem.MainCell mMainCell;

  @Bindable
  protected GatePassViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for change
   * listeners. The subclass passes 4, one for each LiveData it watches on the cell.
   */
  protected IncludeGatepassCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cellBg, ImageView cellSeparateLine, LinearLayout linearLayout2,
      ImageView passedImage, TextViewWrap seatInfo, TextViewWrap seatType, ImageView selectImage,
      TextViewWrap statusMessage, TextViewWrap userName, ImageButton vaccineButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBg = cellBg;
    this.cellSeparateLine = cellSeparateLine;
    this.linearLayout2 = linearLayout2;
    this.passedImage = passedImage;
    this.seatInfo = seatInfo;
    this.seatType = seatType;
    this.selectImage = selectImage;
    this.statusMessage = statusMessage;
    this.userName = userName;
    this.vaccineButton = vaccineButton;
  }

  /**
   * Implementations must store the value and mark it dirty, so that the views refresh on the next
   * binding pass. A null cell makes every cell-derived view fall back to empty, false or zero
   * values.
   */
  public abstract void setMainCell(@Nullable GatePassViewItem.MainCell mainCell);

  @Nullable
  public GatePassViewItem.MainCell getMainCell() {
    return mMainCell;
  }

  /**
   * Same contract as setMainCell. The view model feeds the background, seat-type colour and status
   * image, and it receives click callbacks.
   */
  public abstract void setViewModel(@Nullable GatePassViewModel viewModel);

  @Nullable
  public GatePassViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeGatepassCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeGatepassCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeGatepassCellBinding>inflateInternal(inflater, R.layout.include_gatepass_cell, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeGatepassCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeGatepassCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent-derived layout parameters until a
    // caller attaches it.
    return ViewDataBinding.<IncludeGatepassCellBinding>inflateInternal(inflater, R.layout.include_gatepass_cell, null, false, component);
  }

  public static IncludeGatepassCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeGatepassCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated include_gatepass_cell layout for the cast to the
    // binding type to hold.
    return (IncludeGatepassCellBinding)bind(component, view, R.layout.include_gatepass_cell);
  }
}
