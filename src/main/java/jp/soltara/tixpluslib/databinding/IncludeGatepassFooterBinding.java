/*
 * Gives typed access to the footer views of the include_gatepass_footer layout: the pass-code
 * button, the selected-ticket count text and the special-event image. It also holds one bindable
 * input, a GatePassViewModel. Instances come from inflate, which builds the layout through
 * ViewDataBinding.inflateInternal, or from bind, which wraps an already inflated view. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies setViewModel, and getViewModel returns the stored field.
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
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel;

public abstract class IncludeGatepassFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton passCodeButton;

  @NonNull
  public final TextViewWrap selectedTicketCount;

  @NonNull
  public final ImageView specialEventEnter;

  /**
   * Written by the subclass's setViewModel and read back through getViewModel.
   */
  @Bindable
  protected GatePassViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots that the concrete subclass reserves in the
   * base class.
   */
  protected IncludeGatepassFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton passCodeButton, TextViewWrap selectedTicketCount, ImageView specialEventEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passCodeButton = passCodeButton;
    this.selectedTicketCount = selectedTicketCount;
    this.specialEventEnter = specialEventEnter;
  }

  /**
   * Implementations must store the value and schedule a rebind, so that the footer views reflect
   * the new view model.
   */
  public abstract void setViewModel(@Nullable GatePassViewModel viewModel);

  @Nullable
  public GatePassViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeGatepassFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeGatepassFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the footer is added to root. When it is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<IncludeGatepassFooterBinding>inflateInternal(inflater, R.layout.include_gatepass_footer, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeGatepassFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeGatepassFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the footer root has no parent-derived layout parameters until a
    // caller attaches it.
    return ViewDataBinding.<IncludeGatepassFooterBinding>inflateInternal(inflater, R.layout.include_gatepass_footer, null, false, component);
  }

  public static IncludeGatepassFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeGatepassFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated include_gatepass_footer layout for the cast to the
    // footer binding to hold.
    return (IncludeGatepassFooterBinding)bind(component, view, R.layout.include_gatepass_footer);
  }
}
