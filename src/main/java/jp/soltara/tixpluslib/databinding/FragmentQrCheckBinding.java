/*
 * Declares the typed view handles and the two bindable variables for the fragment_qr_check layout,
 * and the static factories that inflate or bind that layout into a concrete subclass. The inflate
 * and bind overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the overloads that take one, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_qr_check. The constructor only stores views it is handed already resolved.
 * Subclasses implement setQrCheck and setViewModel, which fill the protected mQrCheck and
 * mViewModel fields that the getters return.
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
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem;
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView;

public abstract class FragmentQrCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextViewWrap enterMessage;

  @NonNull
  public final IncludeNavigationBarTixBinding includeNavigationBar;

  @NonNull
  public final FragmentViewPagerTixBinding includeViewPager;

  @NonNull
  public final VaccineCertificateView vaccineView;

  @NonNull
  public final FrameLayout vaccineViewFrame;

  /**
   * Written by the subclass's setQrCheck; getQrCheck returns it unchanged, so it stays null until
   * a value has been set.
   */
  @Bindable
  protected QRCheckViewItem mQrCheck;

  @Bindable
  protected QRCheckViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the base class as the number of observed fields; the
   * two include bindings arrive already built and are only stored here.
   */
  protected FragmentQrCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewWrap enterMessage, IncludeNavigationBarTixBinding includeNavigationBar,
      FragmentViewPagerTixBinding includeViewPager, VaccineCertificateView vaccineView,
      FrameLayout vaccineViewFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enterMessage = enterMessage;
    this.includeNavigationBar = includeNavigationBar;
    this.includeViewPager = includeViewPager;
    this.vaccineView = vaccineView;
    this.vaccineViewFrame = vaccineViewFrame;
  }

  public abstract void setQrCheck(@Nullable QRCheckViewItem qrCheck);

  @Nullable
  public QRCheckViewItem getQrCheck() {
    return mQrCheck;
  }

  public abstract void setViewModel(@Nullable QRCheckViewModel viewModel);

  @Nullable
  public QRCheckViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentQrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCheckBinding>inflateInternal(inflater, R.layout.fragment_qr_check, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root to a view hierarchy itself.
    return ViewDataBinding.<FragmentQrCheckBinding>inflateInternal(inflater, R.layout.fragment_qr_check, null, false, component);
  }

  public static FragmentQrCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from fragment_qr_check, the layout id passed here
    // for the lookup.
    return (FragmentQrCheckBinding)bind(component, view, R.layout.fragment_qr_check);
  }
}
