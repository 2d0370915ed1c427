/*
 * Declares the views and the two bindable variables of the smart-ticket header cell layout, along
 * with static factories that inflate or bind it. Setting the variables is left abstract for a
 * subclass, which is given the views through the constructor. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the include_smartticket_header_cell layout, and each bind
 * overload ends in ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class IncludeSmartticketHeaderCellBinding extends ViewDataBinding {
  @NonNull
  public final TextViewWrap artist;

  @NonNull
  public final ImageView artistImage;

  @NonNull
  public final TextViewWrap concert;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextViewWrap day1;

  @NonNull
  public final TextViewWrap day2;

  @NonNull
  public final TextViewWrap dayOfWeek1;

  @NonNull
  public final TextViewWrap dayOfWeek2;

  @NonNull
  public final TextViewWrap labelOpen;

  @NonNull
  public final TextViewWrap labelStart;

  @NonNull
  public final View margin;

  @NonNull
  public final TextViewWrap openTime;

  @NonNull
  public final TextViewWrap orderUser;

  @NonNull
  public final TextViewWrap separationLine;

  @NonNull
  public final TextViewWrap startTime;

  @NonNull
  public final TextViewWrap termMark;

  @NonNull
  public final ImageView ticketLogo;

  @NonNull
  public final TextViewWrap tour;

  @NonNull
  public final TextViewWrap venue;

  @NonNull
  public final TextViewWrap year1;

  @NonNull
  public final TextViewWrap year2;

  /**
   * Holds whatever the subclass's setHeaderCell last stored; getHeaderCell returns it, and it
   * stays null until it is set.
   */
  @Bindable
  protected SmartTicketViewItem.HeaderCell mHeaderCell;

  /**
   * Holds whatever setViewModel last stored, and getViewModel returns that value.
   */
  @Bindable
  protected SmartTicketViewModel mViewModel;

  /**
   * Receives views that were already located; the argument order has to match the one the subclass
   * passes, and _localFieldCount is the number of observed slots it uses.
   */
  protected IncludeSmartticketHeaderCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextViewWrap artist, ImageView artistImage, TextViewWrap concert,
      ConstraintLayout constraintLayout, TextViewWrap day1, TextViewWrap day2,
      TextViewWrap dayOfWeek1, TextViewWrap dayOfWeek2, TextViewWrap labelOpen,
      TextViewWrap labelStart, View margin, TextViewWrap openTime, TextViewWrap orderUser,
      TextViewWrap separationLine, TextViewWrap startTime, TextViewWrap termMark,
      ImageView ticketLogo, TextViewWrap tour, TextViewWrap venue, TextViewWrap year1,
      TextViewWrap year2) {
    // The superclass has to be set up before the view fields are assigned, because the fields are
    // final and are assigned just once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.artist = artist;
    this.artistImage = artistImage;
    this.concert = concert;
    this.constraintLayout = constraintLayout;
    this.day1 = day1;
    this.day2 = day2;
    this.dayOfWeek1 = dayOfWeek1;
    this.dayOfWeek2 = dayOfWeek2;
    this.labelOpen = labelOpen;
    this.labelStart = labelStart;
    this.margin = margin;
    this.openTime = openTime;
    this.orderUser = orderUser;
    this.separationLine = separationLine;
    this.startTime = startTime;
    this.termMark = termMark;
    this.ticketLogo = ticketLogo;
    this.tour = tour;
    this.venue = venue;
    this.year1 = year1;
    this.year2 = year2;
  }

  public abstract void setHeaderCell(@Nullable SmartTicketViewItem.HeaderCell headerCell);

  @Nullable
  public SmartTicketViewItem.HeaderCell getHeaderCell() {
    return mHeaderCell;
  }

  public abstract void setViewModel(@Nullable SmartTicketViewModel viewModel);

  @Nullable
  public SmartTicketViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With a non-null root and attachToRoot true the new view is added to root; otherwise root is
   * used only to supply layout parameters.
   */
  @NonNull
  public static IncludeSmartticketHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmartticketHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartticketHeaderCellBinding>inflateInternal(inflater, R.layout.include_smartticket_header_cell, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false for attachToRoot, so the view comes back detached and without
   * parent layout parameters.
   */
  @NonNull
  public static IncludeSmartticketHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmartticketHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSmartticketHeaderCellBinding>inflateInternal(inflater, R.layout.include_smartticket_header_cell, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout instead of inflating a new one.
   */
  public static IncludeSmartticketHeaderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmartticketHeaderCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from include_smartticket_header_cell, which is the
    // layout id passed to bind.
    return (IncludeSmartticketHeaderCellBinding)bind(component, view, R.layout.include_smartticket_header_cell);
  }
}
