/*
 * Declares the view handles and the two bindable variables for the fragment_gatepass layout, along
 * with the static factories that inflate or bind that layout. The constructor only stores views
 * already resolved by the caller. The concrete subclass supplies setGatePass and setViewModel and
 * decides how changes to them reach the views. The three include fields are nested bindings for
 * included layouts, so their views and variables are reached through them.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView;

public abstract class FragmentGatepassBinding extends ViewDataBinding {
  @NonNull
  public final TextViewWrap enterMessageGatepass;

  @NonNull
  public final RecyclerView gatepassRecyclerView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final IncludeGatepassFooterBinding includeGatepassFooter;

  @NonNull
  public final IncludeGatepassHeaderBinding includeGatepassHeaderCell;

  @NonNull
  public final IncludeNavigationBarTixBinding includeGatepassNavigationBar;

  @NonNull
  public final ImageView maskImage;

  @NonNull
  public final VaccineCertificateView vaccineView;

  @NonNull
  public final FrameLayout vaccineViewFrame;

  /**
   * Read back by getGatePass; set only through the subclass's setGatePass.
   */
  @Bindable
  protected GatePassFragment mGatePass;

  /**
   * Read back by getViewModel. The subclass's setter stores it here and schedules a rebind.
   */
  @Bindable
  protected GatePassViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable sources the subclass can track.
   */
  protected FragmentGatepassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewWrap enterMessageGatepass, RecyclerView gatepassRecyclerView, Guideline guideline2,
      Guideline guideline4, IncludeGatepassFooterBinding includeGatepassFooter,
      IncludeGatepassHeaderBinding includeGatepassHeaderCell,
      IncludeNavigationBarTixBinding includeGatepassNavigationBar, ImageView maskImage,
      VaccineCertificateView vaccineView, FrameLayout vaccineViewFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enterMessageGatepass = enterMessageGatepass;
    this.gatepassRecyclerView = gatepassRecyclerView;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.includeGatepassFooter = includeGatepassFooter;
    this.includeGatepassHeaderCell = includeGatepassHeaderCell;
    this.includeGatepassNavigationBar = includeGatepassNavigationBar;
    this.maskImage = maskImage;
    this.vaccineView = vaccineView;
    this.vaccineViewFrame = vaccineViewFrame;
  }

  public abstract void setGatePass(@Nullable GatePassFragment gatePass);

  @Nullable
  public GatePassFragment getGatePass() {
    return mGatePass;
  }

  public abstract void setViewModel(@Nullable GatePassViewModel viewModel);

  @Nullable
  public GatePassViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component. root supplies layout parameters, and attachToRoot
   * decides whether the new view is added to it.
   */
  @NonNull
  public static FragmentGatepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a component lets binding adapters be chosen per call instead of taken from the
   * default.
   */
  @NonNull
  @Deprecated
  public static FragmentGatepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGatepassBinding>inflateInternal(inflater, R.layout.fragment_gatepass, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGatepassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGatepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is never
    // attached.
    return ViewDataBinding.<FragmentGatepassBinding>inflateInternal(inflater, R.layout.fragment_gatepass, null, false, component);
  }

  /**
   * The view must be the root of a fragment_gatepass inflation, because the layout id passed below
   * is fixed.
   */
  public static FragmentGatepassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGatepassBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGatepassBinding)bind(component, view, R.layout.fragment_gatepass);
  }
}
