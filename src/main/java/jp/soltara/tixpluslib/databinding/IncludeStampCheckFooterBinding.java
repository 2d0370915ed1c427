/*
 * Declares the binding for the stamp-check footer layout: it exposes the pass-code button and the
 * special-event image, holds the bound BaseViewModel, and offers static inflate and bind factories
 * that all resolve to layout include_stamp_check_footer.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.BaseViewModel;

public abstract class IncludeStampCheckFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton passCodeEnter;

  @NonNull
  public final ImageView specialEventEnter;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * Receives the two views already found in the inflated tree; the subclass passes the local field
   * count for its observed LiveData.
   */
  protected IncludeStampCheckFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton passCodeEnter, ImageView specialEventEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passCodeEnter = passCodeEnter;
    this.specialEventEnter = specialEventEnter;
  }

  /**
   * Implemented by the subclass so that setting the view model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeStampCheckFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; the binding is attached to root only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeStampCheckFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the footer layout and returns its binding, built for this layout.
    return ViewDataBinding.<IncludeStampCheckFooterBinding>inflateInternal(inflater, R.layout.include_stamp_check_footer, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeStampCheckFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeStampCheckFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view is created without layout parameters from a
    // parent and is not attached.
    return ViewDataBinding.<IncludeStampCheckFooterBinding>inflateInternal(inflater, R.layout.include_stamp_check_footer, null, false, component);
  }

  @NonNull
  public static IncludeStampCheckFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeStampCheckFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated footer view; a view from another layout fails the cast.
    return (IncludeStampCheckFooterBinding)bind(component, view, R.layout.include_stamp_check_footer);
  }
}
