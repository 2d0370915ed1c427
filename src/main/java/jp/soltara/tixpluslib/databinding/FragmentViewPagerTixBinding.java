/*
 * Abstract binding for the view-pager layout. It exposes two tab indicators, the frame around them
 * and the ViewPager2, with static helpers to inflate the layout or bind an existing view. It
 * declares no variables, so callers use the four view fields directly after inflating.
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

public abstract class FragmentViewPagerTixBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.tabs.TabLayout indicator;

  @NonNull
  public final com.google.android.material.tabs.TabLayout indicator2;

  @NonNull
  public final android.widget.FrameLayout indicatorFrame;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * All four views are fixed at construction; the fields are final and cannot be reassigned.
   */
  protected FragmentViewPagerTixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout indicator,
      com.google.android.material.tabs.TabLayout indicator2,
      android.widget.FrameLayout indicatorFrame, androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.indicator2 = indicator2;
    this.indicatorFrame = indicatorFrame;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentViewPagerTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the four-argument overload does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing root lets the root view's layout_ attributes be resolved against that parent even when
   * attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static FragmentViewPagerTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root.
    return ViewDataBinding.<FragmentViewPagerTixBinding>inflateInternal(inflater, R.layout.fragment_view_pager_tix, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewPagerTixBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the result is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewPagerTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout_ attributes are not resolved against any container.
    return ViewDataBinding.<FragmentViewPagerTixBinding>inflateInternal(inflater, R.layout.fragment_view_pager_tix, null, false, component);
  }

  public static FragmentViewPagerTixBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentViewPagerTixBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_view_pager_tix, otherwise the cast fails.
    return (FragmentViewPagerTixBinding)bind(component, view, R.layout.fragment_view_pager_tix);
  }
}
