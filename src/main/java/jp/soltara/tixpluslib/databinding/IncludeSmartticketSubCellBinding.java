/*
 * Declares the abstract binding for the ticket sub cell layout: seven named views, the bindable
 * SubCell and view model fields, and static factories. Every factory reaches ViewDataBinding with
 * R.layout.include_smartticket_sub_cell, either to inflate a new view or to bind an existing one.
 * The setters are abstract and left to the concrete binding, while the getters return the stored
 * fields.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;

public abstract class IncludeSmartticketSubCellBinding extends ViewDataBinding {
  @NonNull
  public final Button backInfoButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button expandingButton;

  @NonNull
  public final TextViewWrap ticketDetail;

  @NonNull
  public final TextViewWrap ticketNumber;

  @NonNull
  public final TextViewWrap ticketOutline;

  @NonNull
  public final TextViewWrap usedDate;

  /**
   * Written by the concrete setSubCell and read back by getSubCell.
   */
  @Bindable
  protected SmartTicketViewItem.SubCell mSubCell;

  @Bindable
  protected SmartTicketViewModel mViewModel;

  protected IncludeSmartticketSubCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backInfoButton, Barrier barrier, Button expandingButton, TextViewWrap ticketDetail,
      TextViewWrap ticketNumber, TextViewWrap ticketOutline, TextViewWrap usedDate) {
    // _localFieldCount sizes the observer slots in ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backInfoButton = backInfoButton;
    this.barrier = barrier;
    this.expandingButton = expandingButton;
    this.ticketDetail = ticketDetail;
    this.ticketNumber = ticketNumber;
    this.ticketOutline = ticketOutline;
    this.usedDate = usedDate;
  }

  public abstract void setSubCell(@Nullable SmartTicketViewItem.SubCell subCell);

  @Nullable
  public SmartTicketViewItem.SubCell getSubCell() {
    return mSubCell;
  }

  public abstract void setViewModel(@Nullable SmartTicketViewModel viewModel);

  @Nullable
  public SmartTicketViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeSmartticketSubCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmartticketSubCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has the same meaning as in LayoutInflater: with false, root only supplies
    // layout params.
    return ViewDataBinding.<IncludeSmartticketSubCellBinding>inflateInternal(inflater, R.layout.include_smartticket_sub_cell, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmartticketSubCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmartticketSubCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is not attached anywhere.
    return ViewDataBinding.<IncludeSmartticketSubCellBinding>inflateInternal(inflater, R.layout.include_smartticket_sub_cell, null, false, component);
  }

  @NonNull
  public static IncludeSmartticketSubCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmartticketSubCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (IncludeSmartticketSubCellBinding)bind(component, view, R.layout.include_smartticket_sub_cell);
  }
}
