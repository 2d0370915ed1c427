/*
 * Declares the abstract data-binding class for the include_ticket_page_full_screen layout. It
 * holds final references to that layout's views, including a nested blur binding, plus three
 * bindable variables for the ticket page item, the full-screen item and the ticket page view
 * model. Getters return the stored variables, while the setters are abstract and left to a
 * subclass that writes the values to the views. Static inflate and bind methods create or attach
 * an instance. The overloads without a component pass DataBindingUtil's default component, and
 * every inflate path ends in inflateInternal with this layout's id.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView;
import jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;

public abstract class IncludeTicketPageFullScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextViewWrap artist;

  /**
   * A nested binding for an included blur layout rather than a View; that layout's own views are
   * reached through it.
   */
  @NonNull
  public final ViewTicketPageBlurBinding blur;

  @NonNull
  public final LinearLayout consumedAtLayout;

  @NonNull
  public final TextViewWrap consumedAtMonthDay;

  @NonNull
  public final TextViewWrap consumedAtTime;

  @NonNull
  public final TextViewWrap consumedAtYear;

  @NonNull
  public final TextViewWrap date;

  @NonNull
  public final ImageView facePic;

  @NonNull
  public final TextViewWrap facePicMessage;

  @NonNull
  public final FrameLayout facePicView;

  @NonNull
  public final TextViewWrap guidance;

  @NonNull
  public final TextViewWrap labelArtist;

  @NonNull
  public final TextViewWrap labelDate;

  @NonNull
  public final TextViewWrap labelName;

  @NonNull
  public final TextViewWrap labelOpen;

  @NonNull
  public final TextViewWrap labelSeat;

  @NonNull
  public final TextViewWrap labelStart;

  @NonNull
  public final TextViewWrap labelVenue;

  @NonNull
  public final TextViewWrap name;

  @NonNull
  public final TextViewWrap openTime;

  @NonNull
  public final TextViewWrap seat;

  @NonNull
  public final ImageView stampCircle;

  @NonNull
  public final ImageView stampImg;

  @NonNull
  public final BaseStampView stampView;

  @NonNull
  public final TextViewWrap startTime;

  @NonNull
  public final TextViewWrap ticketNotice;

  @NonNull
  public final TextViewWrap tourTitle;

  /**
   * Kept as a plain View, so only base View operations are available on it without a cast.
   */
  @NonNull
  public final View vaccine;

  @NonNull
  public final ImageButton vaccineButton;

  @NonNull
  public final TextViewWrap venue;

  /**
   * These three fields are written by the subclass's setters, and each getter returns null until
   * its setter has been called.
   */
  @Bindable
  protected TicketPageViewItem mTicketPage;

  @Bindable
  protected FullScreenViewItem mFullscreen;

  @Bindable
  protected TicketPageViewModel mViewModel;

  /**
   * Called by the subclass once it has found the views. _localFieldCount sizes the base class's
   * observer slots, and the view arguments are stored as given.
   */
  protected IncludeTicketPageFullScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextViewWrap artist, ViewTicketPageBlurBinding blur,
      LinearLayout consumedAtLayout, TextViewWrap consumedAtMonthDay,
      TextViewWrap consumedAtTime, TextViewWrap consumedAtYear, TextViewWrap date,
      ImageView facePic, TextViewWrap facePicMessage, FrameLayout facePicView,
      TextViewWrap guidance, TextViewWrap labelArtist, TextViewWrap labelDate,
      TextViewWrap labelName, TextViewWrap labelOpen, TextViewWrap labelSeat,
      TextViewWrap labelStart, TextViewWrap labelVenue, TextViewWrap name, TextViewWrap openTime,
      TextViewWrap seat, ImageView stampCircle, ImageView stampImg, BaseStampView stampView,
      TextViewWrap startTime, TextViewWrap ticketNotice, TextViewWrap tourTitle, View vaccine,
      ImageButton vaccineButton, TextViewWrap venue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artist = artist;
    this.blur = blur;
    this.consumedAtLayout = consumedAtLayout;
    this.consumedAtMonthDay = consumedAtMonthDay;
    this.consumedAtTime = consumedAtTime;
    this.consumedAtYear = consumedAtYear;
    this.date = date;
    this.facePic = facePic;
    this.facePicMessage = facePicMessage;
    this.facePicView = facePicView;
    this.guidance = guidance;
    this.labelArtist = labelArtist;
    this.labelDate = labelDate;
    this.labelName = labelName;
    this.labelOpen = labelOpen;
    this.labelSeat = labelSeat;
    this.labelStart = labelStart;
    this.labelVenue = labelVenue;
    this.name = name;
    this.openTime = openTime;
    this.seat = seat;
    this.stampCircle = stampCircle;
    this.stampImg = stampImg;
    this.stampView = stampView;
    this.startTime = startTime;
    this.ticketNotice = ticketNotice;
    this.tourTitle = tourTitle;
    this.vaccine = vaccine;
    this.vaccineButton = vaccineButton;
    this.venue = venue;
  }

  public abstract void setTicketPage(@Nullable TicketPageViewItem ticketPage);

  @Nullable
  public TicketPageViewItem getTicketPage() {
    return mTicketPage;
  }

  public abstract void setFullscreen(@Nullable FullScreenViewItem fullscreen);

  @Nullable
  public FullScreenViewItem getFullscreen() {
    return mFullscreen;
  }

  public abstract void setViewModel(@Nullable TicketPageViewModel viewModel);

  @Nullable
  public TicketPageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the new root to root, while false only uses
   * root for layout parameters.
   */
  @NonNull
  public static IncludeTicketPageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTicketPageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeTicketPageFullScreenBinding>inflateInternal(inflater, R.layout.include_ticket_page_full_screen, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeTicketPageFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTicketPageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and has no
    // parent layout parameters.
    return ViewDataBinding.<IncludeTicketPageFullScreenBinding>inflateInternal(inflater, R.layout.include_ticket_page_full_screen, null, false, component);
  }

  /**
   * The view must be the root of include_ticket_page_full_screen, since that layout id is passed
   * along to pick the binding.
   */
  public static IncludeTicketPageFullScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTicketPageFullScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the binding created for this layout id is of this type.
    return (IncludeTicketPageFullScreenBinding)bind(component, view, R.layout.include_ticket_page_full_screen);
  }
}
