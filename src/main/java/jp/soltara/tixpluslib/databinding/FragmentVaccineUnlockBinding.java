/*
 * Abstract binding for the vaccine unlock layout. It holds the included navigation bar and view
 * pager bindings and a bindable view model, with static helpers that inflate the layout or bind an
 * existing view. Subclasses supply setViewModel, which decides how a new model reaches the views.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel;

public abstract class FragmentVaccineUnlockBinding extends ViewDataBinding {

  @NonNull
  public final IncludeNavigationBarTixBinding includeNavigationBar;

  @NonNull
  public final FragmentViewPagerTixBinding includeViewPager;

  @Bindable
  protected VaccineUnlockViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks, and it is passed
   * straight to ViewDataBinding.
   */
  protected FragmentVaccineUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeNavigationBarTixBinding includeNavigationBar,
      FragmentViewPagerTixBinding includeViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeNavigationBar = includeNavigationBar;
    this.includeViewPager = includeViewPager;
  }

  public abstract void setViewModel(@Nullable VaccineUnlockViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before any call.
   */
  @Nullable
  public VaccineUnlockViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Every inflate variant ends in inflateInternal with R.layout.fragment_vaccine_unlock. The
   * overloads differ only in parent, attach flag and component.
   */
  @NonNull
  public static FragmentVaccineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVaccineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root.
    return ViewDataBinding.<FragmentVaccineUnlockBinding>inflateInternal(inflater, R.layout.fragment_vaccine_unlock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVaccineUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVaccineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout_ attributes are not resolved against any container.
    return ViewDataBinding.<FragmentVaccineUnlockBinding>inflateInternal(inflater, R.layout.fragment_vaccine_unlock, null, false, component);
  }

  public static FragmentVaccineUnlockBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVaccineUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_vaccine_unlock, otherwise the cast fails.
    return (FragmentVaccineUnlockBinding)bind(component, view, R.layout.fragment_vaccine_unlock);
  }
}
