/*
 * Declares the typed view handles and the bindable smartTicketList and viewModel variables for the
 * fragment_smartticket layout, plus static factories that inflate or bind that layout into a
 * concrete subclass. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to the ones that call ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_smartticket. Views arrive already resolved through the constructor. The
 * subclass implements the two abstract setters, which fill the protected fields that the getters
 * hand back.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.MyConstraintLayout;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView;

public abstract class FragmentSmartticketBinding extends ViewDataBinding {
  @NonNull
  public final IncludeNavigationBarTixBinding includeSmartTicketNavigationBar;

  @NonNull
  public final IncludeTicketPageFooterBinding includeSmartticketFooter;

  /**
   * Holds the layout's root view; the subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final MyConstraintLayout smartTicketMainLayout;

  @NonNull
  public final RecyclerView smartTicketRecyclerView;

  @NonNull
  public final ConstraintLayout smartTicketRecyclerViewParent;

  @NonNull
  public final VaccineCertificateView vaccineView;

  @NonNull
  public final FrameLayout vaccineViewFrame;

  /**
   * Typed as SmartTicketFragment; the getter returns the value last passed to setSmartTicketList,
   * or null if none was.
   */
  @Bindable
  protected SmartTicketFragment mSmartTicketList;

  /**
   * Set by setViewModel; the subclass also forwards it to the footer include on each rebind that
   * sees it changed.
   */
  @Bindable
  protected SmartTicketViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the two include
   * bindings come in already built and are only stored here.
   */
  protected FragmentSmartticketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeNavigationBarTixBinding includeSmartTicketNavigationBar,
      IncludeTicketPageFooterBinding includeSmartticketFooter,
      MyConstraintLayout smartTicketMainLayout, RecyclerView smartTicketRecyclerView,
      ConstraintLayout smartTicketRecyclerViewParent, VaccineCertificateView vaccineView,
      FrameLayout vaccineViewFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeSmartTicketNavigationBar = includeSmartTicketNavigationBar;
    this.includeSmartticketFooter = includeSmartticketFooter;
    this.smartTicketMainLayout = smartTicketMainLayout;
    this.smartTicketRecyclerView = smartTicketRecyclerView;
    this.smartTicketRecyclerViewParent = smartTicketRecyclerViewParent;
    this.vaccineView = vaccineView;
    this.vaccineViewFrame = vaccineViewFrame;
  }

  public abstract void setSmartTicketList(@Nullable SmartTicketFragment smartTicketList);

  @Nullable
  public SmartTicketFragment getSmartTicketList() {
    return mSmartTicketList;
  }

  public abstract void setViewModel(@Nullable SmartTicketViewModel viewModel);

  @Nullable
  public SmartTicketViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSmartticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartticketBinding>inflateInternal(inflater, R.layout.fragment_smartticket, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartticketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.<FragmentSmartticketBinding>inflateInternal(inflater, R.layout.fragment_smartticket, null, false, component);
  }

  public static FragmentSmartticketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartticketBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view's layout is fragment_smartticket, the id passed here for the
    // lookup.
    return (FragmentSmartticketBinding)bind(component, view, R.layout.fragment_smartticket);
  }
}
