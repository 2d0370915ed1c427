/*
 * Declares the view fields and the two bindable variables for the smart-ticket main-cell layout,
 * leaving the variable setters for a subclass to implement. The static inflate and bind methods
 * create the binding for include_smartticket_main_cell through ViewDataBinding and
 * DataBindingUtil's default component. The overloads without a component delegate to the ones that
 * take one.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;

public abstract class IncludeSmartticketMainCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cellSeparateLine;

  @NonNull
  public final TextViewWrap gate;

  @NonNull
  public final ConstraintLayout mainCellArea;

  @NonNull
  public final ImageView passedImage;

  @NonNull
  public final TextViewWrap seatInfo;

  @NonNull
  public final TextViewWrap seatType;

  /**
   * This field holds the binding object of an included layout, not a view, so that layout's own
   * views are reached through it.
   */
  @NonNull
  public final ViewSmartticketBlurBinding smartTicketBlur;

  @NonNull
  public final TextViewWrap ticketNotice;

  @NonNull
  public final TextViewWrap ticketPrice;

  @NonNull
  public final TextViewWrap ticketsCount;

  @NonNull
  public final TextViewWrap userName;

  @NonNull
  public final ImageButton vaccineButton;

  /**
   * Both variables are protected so subclass setters can store into them. The getters return them
   * as stored, which is null until a setter runs.
   */
  @Bindable
  protected SmartTicketViewItem.MainCell mMainCell;

  @Bindable
  protected SmartTicketViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its tracking of
   * observable fields. The view arguments are kept in final public fields.
   */
  protected IncludeSmartticketMainCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cellSeparateLine, TextViewWrap gate,
      ConstraintLayout mainCellArea, ImageView passedImage, TextViewWrap seatInfo,
      TextViewWrap seatType, ViewSmartticketBlurBinding smartTicketBlur,
      TextViewWrap ticketNotice, TextViewWrap ticketPrice, TextViewWrap ticketsCount,
      TextViewWrap userName, ImageButton vaccineButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellSeparateLine = cellSeparateLine;
    this.gate = gate;
    this.mainCellArea = mainCellArea;
    this.passedImage = passedImage;
    this.seatInfo = seatInfo;
    this.seatType = seatType;
    this.smartTicketBlur = smartTicketBlur;
    this.ticketNotice = ticketNotice;
    this.ticketPrice = ticketPrice;
    this.ticketsCount = ticketsCount;
    this.userName = userName;
    this.vaccineButton = vaccineButton;
  }

  public abstract void setMainCell(SmartTicketViewItem.MainCell mainCell);

  @Nullable
  public SmartTicketViewItem.MainCell getMainCell() {
    return mMainCell;
  }

  public abstract void setViewModel(SmartTicketViewModel viewModel);

  @Nullable
  public SmartTicketViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeSmartticketMainCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmartticketMainCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the main-cell layout and returns the binding created for it, cast
    // to this type.
    return ViewDataBinding.<IncludeSmartticketMainCellBinding>inflateInternal(inflater, R.layout.include_smartticket_main_cell, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmartticketMainCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmartticketMainCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartticketMainCellBinding>inflateInternal(inflater, R.layout.include_smartticket_main_cell, null, false, component);
  }

  public static IncludeSmartticketMainCellBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from the main-cell layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmartticketMainCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeSmartticketMainCellBinding)bind(component, view, R.layout.include_smartticket_main_cell);
  }
}
