/*
 * Abstract binding for the ticket page layout. It exposes two TextViewWrap views, a
 * MyConstraintLayout, a VaccineCertificateView with a FrameLayout, and bindings for three included
 * layouts: a footer, a navigation bar and a view pager. It holds two bindable variables, a
 * TicketPageViewItem and a TicketPageViewModel, whose setters a subclass supplies. Static inflate
 * and bind methods create an instance for R.layout.fragment_ticket_page or attach one to an
 * existing view. The overloads without a component use DataBindingUtil's default one.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.MyConstraintLayout;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView;

public abstract class FragmentTicketPageBinding extends ViewDataBinding {

  @NonNull
  public final TextViewWrap detailButton;

  /**
   * These three fields are child bindings of included layouts rather than views, and each carries
   * its own views and variables.
   */
  @NonNull
  public final IncludeTicketPageFooterBinding includeFooter;

  @NonNull
  public final IncludeNavigationBarTixBinding includeNavigationBar;

  @NonNull
  public final FragmentViewPagerTixBinding includeViewPager;

  @NonNull
  public final MyConstraintLayout ticketPageMainLayout;

  @NonNull
  public final TextViewWrap ticketsCount;

  @NonNull
  public final VaccineCertificateView vaccineView;

  @NonNull
  public final FrameLayout vaccineViewFrame;

  /**
   * Both variables are set only through the abstract setters and returned as is by the getters, so
   * each is null until set.
   */
  @Bindable
  protected TicketPageViewItem mTicketPage;

  @Bindable
  protected TicketPageViewModel mViewModel;

  /**
   * Assigns every view and child binding exactly once, as passed in by the subclass.
   */
  protected FragmentTicketPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewWrap detailButton, IncludeTicketPageFooterBinding includeFooter,
      IncludeNavigationBarTixBinding includeNavigationBar,
      FragmentViewPagerTixBinding includeViewPager, MyConstraintLayout ticketPageMainLayout,
      TextViewWrap ticketsCount, VaccineCertificateView vaccineView,
      FrameLayout vaccineViewFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailButton = detailButton;
    this.includeFooter = includeFooter;
    this.includeNavigationBar = includeNavigationBar;
    this.includeViewPager = includeViewPager;
    this.ticketPageMainLayout = ticketPageMainLayout;
    this.ticketsCount = ticketsCount;
    this.vaccineView = vaccineView;
    this.vaccineViewFrame = vaccineViewFrame;
  }

  public abstract void setTicketPage(@Nullable TicketPageViewItem ticketPage);

  @Nullable
  public TicketPageViewItem getTicketPage() {
    return mTicketPage;
  }

  public abstract void setViewModel(@Nullable TicketPageViewModel viewModel);

  @Nullable
  public TicketPageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component.
   */
  @NonNull
  public static FragmentTicketPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id through the library and returns the binding typed to this
    // class.
    return ViewDataBinding.<FragmentTicketPageBinding>inflateInternal(inflater, R.layout.fragment_ticket_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTicketPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the root view itself.
   */
  @NonNull
  @Deprecated
  public static FragmentTicketPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTicketPageBinding>inflateInternal(inflater, R.layout.fragment_ticket_page, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of creating a new one.
   */
  public static FragmentTicketPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTicketPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTicketPageBinding)bind(component, view, R.layout.fragment_ticket_page);
  }
}
