/*
 * Declares the binding type for the view_smartticket_blur layout. It holds seven views as final
 * fields and three bindable variables (main cell, blur item and view model) whose setters are
 * abstract. Static inflate and bind methods get a concrete binding for the layout through
 * ViewDataBinding. Each getter returns its protected field, which stays null until a setter
 * assigns it.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.BlurViewItem;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;

public abstract class ViewSmartticketBlurBinding extends ViewDataBinding {
  @NonNull
  public final TextViewWrap blurButton;

  @NonNull
  public final ImageView blurMark;

  @NonNull
  public final TextViewWrap blurMessage;

  @NonNull
  public final ConstraintLayout blurRoot;

  @NonNull
  public final TextViewWrap blurTitle;

  @NonNull
  public final ConstraintLayout mainCellBlur;

  @NonNull
  public final ImageButton mirrorButton;

  @Bindable
  protected SmartTicketViewItem.MainCell mMaincell;

  @Bindable
  protected BlurViewItem mBlur;

  @Bindable
  protected SmartTicketViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class as the number of observable fields that a subclass
   * tracks. The views are stored exactly as passed and are annotated non-null.
   */
  protected ViewSmartticketBlurBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewWrap blurButton, ImageView blurMark, TextViewWrap blurMessage,
      ConstraintLayout blurRoot, TextViewWrap blurTitle, ConstraintLayout mainCellBlur,
      ImageButton mirrorButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurButton = blurButton;
    this.blurMark = blurMark;
    this.blurMessage = blurMessage;
    this.blurRoot = blurRoot;
    this.blurTitle = blurTitle;
    this.mainCellBlur = mainCellBlur;
    this.mirrorButton = mirrorButton;
  }

  /**
   * Only the setter is abstract; getMaincell returns mMaincell, which subclasses assign.
   */
  public abstract void setMaincell(@Nullable SmartTicketViewItem.MainCell maincell);

  @Nullable
  public SmartTicketViewItem.MainCell getMaincell() {
    return mMaincell;
  }

  public abstract void setBlur(@Nullable BlurViewItem blur);

  @Nullable
  public BlurViewItem getBlur() {
    return mBlur;
  }

  public abstract void setViewModel(@Nullable SmartTicketViewModel viewModel);

  @Nullable
  public SmartTicketViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewSmartticketBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSmartticketBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. When it is false, root is used
    // only for layout parameters.
    return ViewDataBinding.<ViewSmartticketBlurBinding>inflateInternal(inflater, R.layout.view_smartticket_blur, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSmartticketBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSmartticketBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the binding's root
    // view itself.
    return ViewDataBinding.<ViewSmartticketBlurBinding>inflateInternal(inflater, R.layout.view_smartticket_blur, null, false, component);
  }

  public static ViewSmartticketBlurBinding bind(@NonNull View view) {
    // Uses the default component when binding a view that has already been inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSmartticketBlurBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from view_smartticket_blur and casts it to this
    // type.
    return (ViewSmartticketBlurBinding)bind(component, view, R.layout.view_smartticket_blur);
  }
}
