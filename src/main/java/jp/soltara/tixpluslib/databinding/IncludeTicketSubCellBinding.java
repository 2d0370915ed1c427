/*
 * Gives typed access to the views of the include_ticket_sub_cell layout and holds two data-binding
 * variables: a TicketListViewItem.TicketSubCell row and a TicketListViewModel. The static inflate
 * and bind factories all hand the layout resource id to ViewDataBinding's inflateInternal or bind.
 * The overloads without a component pass DataBindingUtil's default component. The setters are
 * abstract: a concrete subclass stores the value, marks it dirty and schedules a rebind. The
 * getters only return the protected fields.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.list.TicketListViewItem;
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel;

/**
 * Abstract, so the concrete subclass owns dirty tracking and executeBindings. This type fixes only
 * the view fields and variables that callers see.
 */
public abstract class IncludeTicketSubCellBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and keeps the view that was found there
   * for its lifetime.
   */
  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final LinearLayout dateInformation;

  @NonNull
  public final TextViewWrap day1;

  @NonNull
  public final TextViewWrap day2;

  @NonNull
  public final TextViewWrap dayOfWeek1;

  @NonNull
  public final TextViewWrap dayOfWeek2;

  @NonNull
  public final ImageView dottedLine;

  @NonNull
  public final TextViewWrap labelStart1;

  @NonNull
  public final TextViewWrap seatName;

  @NonNull
  public final TextViewWrap seeTicket;

  @NonNull
  public final View separationLine1;

  @NonNull
  public final ConstraintLayout startTime;

  @NonNull
  public final TextViewWrap startTime1;

  @NonNull
  public final TextViewWrap termMark;

  @NonNull
  public final TextViewWrap ticketCount;

  @NonNull
  public final ImageView ticketIconRoot;

  @NonNull
  public final TextViewWrap venue;

  @NonNull
  public final TextViewWrap year1;

  @NonNull
  public final TextViewWrap year2;

  /**
   * Change this only through setTicketSubCell, which also marks it dirty and requests a rebind.
   * Assigning the field directly would not redraw the row.
   */
  @Bindable
  protected TicketListViewItem.TicketSubCell mTicketSubCell;

  /**
   * The subclass reads this only when the row is tapped, not while filling views.
   */
  @Bindable
  protected TicketListViewModel mViewModel;

  /**
   * Views arrive in parameter order from the subclass, which picks each by slot. A mismatch
   * between the two orders would put the wrong view in a field.
   */
  protected IncludeTicketSubCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImg, LinearLayout dateInformation, TextViewWrap day1, TextViewWrap day2,
      TextViewWrap dayOfWeek1, TextViewWrap dayOfWeek2, ImageView dottedLine,
      TextViewWrap labelStart1, TextViewWrap seatName, TextViewWrap seeTicket, View separationLine1,
      ConstraintLayout startTime, TextViewWrap startTime1, TextViewWrap termMark,
      TextViewWrap ticketCount, ImageView ticketIconRoot, TextViewWrap venue, TextViewWrap year1,
      TextViewWrap year2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.dateInformation = dateInformation;
    this.day1 = day1;
    this.day2 = day2;
    this.dayOfWeek1 = dayOfWeek1;
    this.dayOfWeek2 = dayOfWeek2;
    this.dottedLine = dottedLine;
    this.labelStart1 = labelStart1;
    this.seatName = seatName;
    this.seeTicket = seeTicket;
    this.separationLine1 = separationLine1;
    this.startTime = startTime;
    this.startTime1 = startTime1;
    this.termMark = termMark;
    this.ticketCount = ticketCount;
    this.ticketIconRoot = ticketIconRoot;
    this.venue = venue;
    this.year1 = year1;
    this.year2 = year2;
  }

  public abstract void setTicketSubCell(@Nullable TicketListViewItem.TicketSubCell ticketSubCell);

  @Nullable
  public TicketListViewItem.TicketSubCell getTicketSubCell() {
    return mTicketSubCell;
  }

  public abstract void setViewModel(@Nullable TicketListViewModel viewModel);

  @Nullable
  public TicketListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeTicketSubCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument overload, which does the
    // work.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTicketSubCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is left
    // unattached.
    return ViewDataBinding.<IncludeTicketSubCellBinding>inflateInternal(inflater, R.layout.include_ticket_sub_cell, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeTicketSubCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTicketSubCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view gets no layout params from a container and is not attached
    // anywhere.
    return ViewDataBinding.<IncludeTicketSubCellBinding>inflateInternal(inflater, R.layout.include_ticket_sub_cell, null, false, component);
  }

  @NonNull
  public static IncludeTicketSubCellBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeTicketSubCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout, identified by its layout resource id.
    return (IncludeTicketSubCellBinding)bind(component, view, R.layout.include_ticket_sub_cell);
  }
}
