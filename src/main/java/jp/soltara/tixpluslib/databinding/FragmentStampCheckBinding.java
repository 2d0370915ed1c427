/*
 * Declares the typed view handles and the bindable stampCheck and viewModel variables for the
 * fragment_stamp_check layout, with static factories that inflate or bind that layout into a
 * concrete subclass. Factories without a component pass DataBindingUtil.getDefaultComponent() to
 * the ones that call ViewDataBinding.inflateInternal or bind with R.layout.fragment_stamp_check.
 * The constructor stores views that are already resolved, including three include bindings.
 * Subclasses implement setStampCheck and setViewModel to fill the protected fields read by the
 * getters.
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

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewItem;
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView;

public abstract class FragmentStampCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextViewWrap enterMessage;

  /**
   * Binding of the included footer layout rather than a plain view; its own variables and rebinds
   * are handled through that object.
   */
  @NonNull
  public final IncludeStampCheckFooterBinding includeEnterFooter;

  @NonNull
  public final IncludeNavigationBarTixBinding includeNavigationBar;

  @NonNull
  public final FragmentViewPagerTixBinding includeViewPager;

  @NonNull
  public final ConstraintLayout stampCheckMainLayout;

  @NonNull
  public final VaccineCertificateView vaccineView;

  @NonNull
  public final FrameLayout vaccineViewFrame;

  /**
   * Null until setStampCheck stores a value; getStampCheck returns it unchanged.
   */
  @Bindable
  protected StampCheckViewItem mStampCheck;

  @Bindable
  protected StampCheckViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the base class; the remaining arguments are assigned to
   * the matching final fields without checks.
   */
  protected FragmentStampCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewWrap enterMessage, IncludeStampCheckFooterBinding includeEnterFooter,
      IncludeNavigationBarTixBinding includeNavigationBar,
      FragmentViewPagerTixBinding includeViewPager, ConstraintLayout stampCheckMainLayout,
      VaccineCertificateView vaccineView, FrameLayout vaccineViewFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enterMessage = enterMessage;
    this.includeEnterFooter = includeEnterFooter;
    this.includeNavigationBar = includeNavigationBar;
    this.includeViewPager = includeViewPager;
    this.stampCheckMainLayout = stampCheckMainLayout;
    this.vaccineView = vaccineView;
    this.vaccineViewFrame = vaccineViewFrame;
  }

  public abstract void setStampCheck(@Nullable StampCheckViewItem stampCheck);

  @Nullable
  public StampCheckViewItem getStampCheck() {
    return mStampCheck;
  }

  public abstract void setViewModel(@Nullable StampCheckViewModel viewModel);

  @Nullable
  public StampCheckViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStampCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStampCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStampCheckBinding>inflateInternal(inflater, R.layout.fragment_stamp_check, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStampCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStampCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached with no parent, so the caller has to place the returned root in a view
    // hierarchy.
    return ViewDataBinding.<FragmentStampCheckBinding>inflateInternal(inflater, R.layout.fragment_stamp_check, null, false, component);
  }

  public static FragmentStampCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStampCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from fragment_stamp_check, the layout id passed
    // here for the lookup.
    return (FragmentStampCheckBinding)bind(component, view, R.layout.fragment_stamp_check);
  }
}
