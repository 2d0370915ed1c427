/*
 * Gives typed access to the views of the include_vaccine_unlock layout and holds two data-binding
 * variables: a VaccineUnlockViewItem and a VaccineUnlockViewModel. The static inflate and bind
 * factories all pass that layout's resource id to ViewDataBinding's inflateInternal or bind. The
 * overloads without a component fill in DataBindingUtil's default component. The setters are
 * abstract, so a concrete subclass decides how changes reach the views; the getters only return
 * the protected fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.stamp.UnlockStampView;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewItem;
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel;

/**
 * Abstract, so the concrete subclass owns dirty tracking and view updates. This type fixes only
 * the fields and variables that callers see.
 */
public abstract class IncludeVaccineUnlockBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and keeps that view for the binding's
   * lifetime.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * The guidelines are exposed like any other view with an id, so code can move them at run time.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextViewWrap message1;

  @NonNull
  public final TextViewWrap message2;

  @NonNull
  public final TextViewWrap message3;

  @NonNull
  public final TextViewWrap name;

  @NonNull
  public final ImageView stampCircle;

  @NonNull
  public final ImageView stampImg;

  /**
   * A project view type, typed here so callers can use its own methods without a cast.
   */
  @NonNull
  public final UnlockStampView stampView;

  @NonNull
  public final ImageButton unlockButton;

  @NonNull
  public final ImageButton vaccineButtonEnter;

  @NonNull
  public final ImageView vaccineIcon;

  /**
   * Change this only through setVaccineUnlock so the subclass can mark it dirty. Assigning the
   * field directly would not update the views.
   */
  @Bindable
  protected VaccineUnlockViewItem mVaccineUnlock;

  /**
   * Held alongside the item; like the item, it is replaced only through the abstract setter.
   */
  @Bindable
  protected VaccineUnlockViewModel mViewModel;

  /**
   * The subclass must pass views in exactly this parameter order; a mismatch would put the wrong
   * view in a field.
   */
  protected IncludeVaccineUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout3, Guideline guideline1, Guideline guideline2,
      TextViewWrap message1, TextViewWrap message2, TextViewWrap message3, TextViewWrap name,
      ImageView stampCircle, ImageView stampImg, UnlockStampView stampView,
      ImageButton unlockButton, ImageButton vaccineButtonEnter, ImageView vaccineIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout3 = constraintLayout3;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.message1 = message1;
    this.message2 = message2;
    this.message3 = message3;
    this.name = name;
    this.stampCircle = stampCircle;
    this.stampImg = stampImg;
    this.stampView = stampView;
    this.unlockButton = unlockButton;
    this.vaccineButtonEnter = vaccineButtonEnter;
    this.vaccineIcon = vaccineIcon;
  }

  public abstract void setVaccineUnlock(@Nullable VaccineUnlockViewItem vaccineUnlock);

  @Nullable
  public VaccineUnlockViewItem getVaccineUnlock() {
    return mVaccineUnlock;
  }

  public abstract void setViewModel(@Nullable VaccineUnlockViewModel viewModel);

  @Nullable
  public VaccineUnlockViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeVaccineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeVaccineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is left
    // unattached.
    return ViewDataBinding.<IncludeVaccineUnlockBinding>inflateInternal(inflater, R.layout.include_vaccine_unlock, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeVaccineUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeVaccineUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view gets no layout params from a container and is not attached.
    return ViewDataBinding.<IncludeVaccineUnlockBinding>inflateInternal(inflater, R.layout.include_vaccine_unlock, null, false, component);
  }

  @NonNull
  public static IncludeVaccineUnlockBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeVaccineUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from include_vaccine_unlock, identified by its layout resource
    // id.
    return (IncludeVaccineUnlockBinding)bind(component, view, R.layout.include_vaccine_unlock);
  }
}
