/*
 * Holds typed references to the views of the view_ticket_page_blur layout and three bindable
 * values shown on it: a ticket page item, a blur item and a view model. The static inflate methods
 * create an instance by inflating that layout, and the bind methods attach one to a view that
 * already exists. The overloads that take no component pass DataBindingUtil's default component on
 * to the deprecated overloads that do. Setters are abstract, so a concrete subclass decides how
 * each value reaches the views, while the getters only return the protected fields.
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
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;

public abstract class ViewTicketPageBlurBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and marked non-null, so callers can use it
   * without a null check.
   */
  @NonNull
  public final TextViewWrap blurButton;

  @NonNull
  public final TextViewWrap blurExpiredAt;

  @NonNull
  public final ConstraintLayout blurExpiredRoot;

  @NonNull
  public final TextViewWrap blurExpiredTitle;

  @NonNull
  public final ImageView blurMark;

  @NonNull
  public final TextViewWrap blurMessage;

  @NonNull
  public final ConstraintLayout blurRoot;

  @NonNull
  public final TextViewWrap blurTitle;

  @NonNull
  public final ConstraintLayout enterRedisplayBlur;

  @NonNull
  public final TextViewWrap enterRedisplayButton;

  @NonNull
  public final TextViewWrap enterRedisplayMessage1;

  @NonNull
  public final TextViewWrap enterRedisplayMessage2;

  @NonNull
  public final ImageButton mirrorButton;

  /**
   * getTicketPage returns this field as it stands, so it stays null until a subclass assigns it.
   */
  @Bindable
  protected TicketPageViewItem mTicketPage;

  @Bindable
  protected BlurViewItem mBlur;

  @Bindable
  protected TicketPageViewModel mViewModel;

  /**
   * The local field count goes to ViewDataBinding, which uses it to size its tracking of observed
   * fields. The view arguments are stored without any check.
   */
  protected ViewTicketPageBlurBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewWrap blurButton, TextViewWrap blurExpiredAt, ConstraintLayout blurExpiredRoot,
      TextViewWrap blurExpiredTitle, ImageView blurMark, TextViewWrap blurMessage,
      ConstraintLayout blurRoot, TextViewWrap blurTitle, ConstraintLayout enterRedisplayBlur,
      TextViewWrap enterRedisplayButton, TextViewWrap enterRedisplayMessage1,
      TextViewWrap enterRedisplayMessage2, ImageButton mirrorButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurButton = blurButton;
    this.blurExpiredAt = blurExpiredAt;
    this.blurExpiredRoot = blurExpiredRoot;
    this.blurExpiredTitle = blurExpiredTitle;
    this.blurMark = blurMark;
    this.blurMessage = blurMessage;
    this.blurRoot = blurRoot;
    this.blurTitle = blurTitle;
    this.enterRedisplayBlur = enterRedisplayBlur;
    this.enterRedisplayButton = enterRedisplayButton;
    this.enterRedisplayMessage1 = enterRedisplayMessage1;
    this.enterRedisplayMessage2 = enterRedisplayMessage2;
    this.mirrorButton = mirrorButton;
  }

  /**
   * The subclass supplies this; null is allowed by the annotation.
   */
  public abstract void setTicketPage(@Nullable TicketPageViewItem ticketPage);

  @Nullable
  public TicketPageViewItem getTicketPage() {
    return mTicketPage;
  }

  public abstract void setBlur(@Nullable BlurViewItem blur);

  @Nullable
  public BlurViewItem getBlur() {
    return mBlur;
  }

  public abstract void setViewModel(@Nullable TicketPageViewModel viewModel);

  @Nullable
  public TicketPageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewTicketPageBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this is the usual entry point when no custom
    // binding component is in use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewTicketPageBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ViewTicketPageBlurBinding>inflateInternal(inflater, R.layout.view_ticket_page_blur, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTicketPageBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, like the three-argument inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewTicketPageBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the new view has no parent and no parent layout parameters until
    // the caller adds it somewhere.
    return ViewDataBinding.<ViewTicketPageBlurBinding>inflateInternal(inflater, R.layout.view_ticket_page_blur, null, false, component);
  }

  public static ViewTicketPageBlurBinding bind(@NonNull View view) {
    // Binds the existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewTicketPageBlurBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view was built from view_ticket_page_blur, since that layout id is
    // what is passed to ViewDataBinding.bind.
    return (ViewTicketPageBlurBinding)bind(component, view, R.layout.view_ticket_page_blur);
  }
}
