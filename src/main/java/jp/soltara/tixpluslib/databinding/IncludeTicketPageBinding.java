/*
 * Gives typed access to the views of the ticket page layout and to the two objects bound to it: a
 * page view model and a single ticket page item. Callers obtain an instance through one of the
 * inflate overloads, which build the view tree from include_ticket_page, or through bind, which
 * wraps a view tree that already exists. The constructor stores each view reference once in final
 * fields. Callers then pass in the model and item through the abstract setters, and the getters
 * report what is currently held.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import jp.soltara.tixpluslib.ticket.stamp.TicketPageStampView;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;

/**
 * Abstract, so every instance is a subclass that supplies setViewModel and setTicketPage; the
 * inflate and bind methods below return it typed as this class.
 */
public abstract class IncludeTicketPageBinding extends ViewDataBinding {
  /**
   * Holds the binding object of a nested layout rather than a plain view, so its own views are
   * reached through it.
   */
  @NonNull
  public final ViewTicketPageBlurBinding blur;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final TextViewWrap day1;

  @NonNull
  public final TextViewWrap day2;

  @NonNull
  public final TextViewWrap dayOfWeek1;

  @NonNull
  public final TextViewWrap dayOfWeek2;

  @NonNull
  public final ConstraintLayout endDateContainer;

  @NonNull
  public final ImageView facePic;

  @NonNull
  public final TextViewWrap facePicMessage;

  @NonNull
  public final FrameLayout facePicView;

  @NonNull
  public final TextViewWrap gate;

  @NonNull
  public final TextViewWrap labelOpen;

  @NonNull
  public final TextViewWrap labelStart;

  @NonNull
  public final View margin;

  @NonNull
  public final TextViewWrap name;

  @NonNull
  public final TextViewWrap openTime;

  @NonNull
  public final TextViewWrap seat;

  @NonNull
  public final TextViewWrap seatName;

  @NonNull
  public final View separationLine;

  @NonNull
  public final ImageView stampCircle;

  @NonNull
  public final ImageView stampImg;

  @NonNull
  public final TicketPageStampView stampView;

  @NonNull
  public final ConstraintLayout startDateContainer;

  @NonNull
  public final TextViewWrap startTime;

  @NonNull
  public final TextViewWrap termMark;

  @NonNull
  public final ImageView ticketImg;

  @NonNull
  public final TextViewWrap ticketNotice;

  @NonNull
  public final ConstraintLayout timeContainer;

  @NonNull
  public final TextViewWrap tourTitle;

  @NonNull
  public final ConstraintLayout underContainer;

  @NonNull
  public final ConstraintLayout upperContainer;

  @NonNull
  public final View vaccine;

  @NonNull
  public final ImageButton vaccineButton;

  @NonNull
  public final TextViewWrap venue;

  @NonNull
  public final TextViewWrap year1;

  @NonNull
  public final TextViewWrap year2;

  /**
   * Backing field read by getViewModel; it stays null until a value is stored, so callers of the
   * getter must handle null.
   */
  @Bindable
  protected TicketPageViewModel mViewModel;

  /**
   * Backing field read by getTicketPage; null until a ticket page item is stored.
   */
  @Bindable
  protected TicketPageViewItem mTicketPage;

  /**
   * Receives every view already located in the root view tree and keeps each in a final field, so
   * the references cannot be swapped after construction.
   */
  protected IncludeTicketPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewTicketPageBlurBinding blur, ConstraintLayout constraintLayout2,
      ConstraintLayout dateContainer, TextViewWrap day1, TextViewWrap day2,
      TextViewWrap dayOfWeek1, TextViewWrap dayOfWeek2, ConstraintLayout endDateContainer,
      ImageView facePic, TextViewWrap facePicMessage, FrameLayout facePicView, TextViewWrap gate,
      TextViewWrap labelOpen, TextViewWrap labelStart, View margin, TextViewWrap name,
      TextViewWrap openTime, TextViewWrap seat, TextViewWrap seatName, View separationLine,
      ImageView stampCircle, ImageView stampImg, TicketPageStampView stampView,
      ConstraintLayout startDateContainer, TextViewWrap startTime, TextViewWrap termMark,
      ImageView ticketImg, TextViewWrap ticketNotice, ConstraintLayout timeContainer,
      TextViewWrap tourTitle, ConstraintLayout underContainer, ConstraintLayout upperContainer,
      View vaccine, ImageButton vaccineButton, TextViewWrap venue, TextViewWrap year1,
      TextViewWrap year2) {
    // The base class must get the root view and the count of locally observed fields before any
    // field assignment, as Java requires super to run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.blur = blur;
    this.constraintLayout2 = constraintLayout2;
    this.dateContainer = dateContainer;
    this.day1 = day1;
    this.day2 = day2;
    this.dayOfWeek1 = dayOfWeek1;
    this.dayOfWeek2 = dayOfWeek2;
    this.endDateContainer = endDateContainer;
    this.facePic = facePic;
    this.facePicMessage = facePicMessage;
    this.facePicView = facePicView;
    this.gate = gate;
    this.labelOpen = labelOpen;
    this.labelStart = labelStart;
    this.margin = margin;
    this.name = name;
    this.openTime = openTime;
    this.seat = seat;
    this.seatName = seatName;
    this.separationLine = separationLine;
    this.stampCircle = stampCircle;
    this.stampImg = stampImg;
    this.stampView = stampView;
    this.startDateContainer = startDateContainer;
    this.startTime = startTime;
    this.termMark = termMark;
    this.ticketImg = ticketImg;
    this.ticketNotice = ticketNotice;
    this.timeContainer = timeContainer;
    this.tourTitle = tourTitle;
    this.underContainer = underContainer;
    this.upperContainer = upperContainer;
    this.vaccine = vaccine;
    this.vaccineButton = vaccineButton;
    this.venue = venue;
    this.year1 = year1;
    this.year2 = year2;
  }

  /**
   * Subclasses decide how storing a new view model updates the views; a null argument is allowed.
   */
  public abstract void setViewModel(@Nullable TicketPageViewModel viewModel);

  @Nullable
  public TicketPageViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setTicketPage(@Nullable TicketPageViewItem ticketPage);

  @Nullable
  public TicketPageViewItem getTicketPage() {
    return mTicketPage;
  }

  /**
   * Convenience form that fills in the default binding component and delegates to the
   * four-argument overload.
   */
  @NonNull
  public static IncludeTicketPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTicketPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML this binding reads; the generic type argument lets the result
    // come back without a cast.
    return ViewDataBinding.<IncludeTicketPageBinding>inflateInternal(inflater, R.layout.include_ticket_page, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeTicketPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; it delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTicketPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false leaves the new view tree detached, so the caller
    // must add the root view to a parent itself.
    return ViewDataBinding.<IncludeTicketPageBinding>inflateInternal(inflater, R.layout.include_ticket_page, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one, using the default component.
   */
  public static IncludeTicketPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTicketPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general binding type, so the cast narrows it to this class for the
    // include_ticket_page layout.
    return (IncludeTicketPageBinding)bind(component, view, R.layout.include_ticket_page);
  }
}
