/*
 * Gives typed access to the ticket page footer: one image button, three text views, one image view
 * and a horizontal scroll area. It also holds a footer item and a general view model. Instances
 * come from the inflate overloads, which read include_ticket_page_footer, or from bind on an
 * existing view. After that, data is supplied through the abstract setters and read back through
 * the getters.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.BaseViewModel;
import jp.soltara.tixpluslib.ticket.FooterViewItem;
import jp.soltara.tixpluslib.ticket.TextViewWrap;

public abstract class IncludeTicketPageFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton consumeButton;

  @NonNull
  public final TextViewWrap privilege;

  @NonNull
  public final TextViewWrap sendTicketTap;

  @NonNull
  public final ImageView specialEvent;

  @NonNull
  public final HorizontalScrollView ticketFooterButtonArea;

  @NonNull
  public final TextViewWrap tradeTicketTap;

  /**
   * Typed as the broader BaseViewModel, so any subclass of it can be stored; getViewModel returns
   * null until one is set.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * Backing field for getFooter; null until a footer item is stored.
   */
  @Bindable
  protected FooterViewItem mFooter;

  /**
   * Stores the six views located in the footer layout once, in final fields.
   */
  protected IncludeTicketPageFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton consumeButton, TextViewWrap privilege,
      TextViewWrap sendTicketTap, ImageView specialEvent,
      HorizontalScrollView ticketFooterButtonArea, TextViewWrap tradeTicketTap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consumeButton = consumeButton;
    this.privilege = privilege;
    this.sendTicketTap = sendTicketTap;
    this.specialEvent = specialEvent;
    this.ticketFooterButtonArea = ticketFooterButtonArea;
    this.tradeTicketTap = tradeTicketTap;
  }

  /**
   * Subclasses implement how a new model reaches the footer views; null is accepted.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFooter(@Nullable FooterViewItem footer);

  @Nullable
  public FooterViewItem getFooter() {
    return mFooter;
  }

  @NonNull
  public static IncludeTicketPageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTicketPageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the view tree from include_ticket_page_footer and returns it typed without a cast.
    return ViewDataBinding.<IncludeTicketPageFooterBinding>inflateInternal(inflater, R.layout.include_ticket_page_footer, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeTicketPageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTicketPageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the footer view is not attached anywhere until the
    // caller adds it to a parent.
    return ViewDataBinding.<IncludeTicketPageFooterBinding>inflateInternal(inflater, R.layout.include_ticket_page_footer, null, false, component);
  }

  public static IncludeTicketPageFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTicketPageFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding returned by the base bind to this footer type for the given
    // view.
    return (IncludeTicketPageFooterBinding)bind(component, view, R.layout.include_ticket_page_footer);
  }
}
