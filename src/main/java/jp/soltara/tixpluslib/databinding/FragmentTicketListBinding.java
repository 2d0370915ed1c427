/*
 * Abstract binding for the ticket list layout. It exposes the list, a progress bar and three
 * empty-state views as final fields, and it holds the bindable view model whose setter a subclass
 * supplies. Static inflate and bind methods create an instance for R.layout.fragment_ticket_list
 * or attach one to an existing view. The overloads without a component use DataBindingUtil's
 * default one.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel;

public abstract class FragmentTicketListBinding extends ViewDataBinding {

  /**
   * The views are handed in by the subclass constructor and stay fixed for the binding's whole
   * life.
   */
  @NonNull
  public final ImageView emptyTicketImage;

  @NonNull
  public final TextViewWrap emptyTicketText1;

  @NonNull
  public final TextViewWrap emptyTicketText2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView ticketListRecyclerView;

  /**
   * Set only through the abstract setViewModel. The getter returns it as is, so it is null until a
   * model is set.
   */
  @Bindable
  protected TicketListViewModel mViewModel;

  protected FragmentTicketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyTicketImage, TextViewWrap emptyTicketText1, TextViewWrap emptyTicketText2,
      ProgressBar progressBar, RecyclerView ticketListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTicketImage = emptyTicketImage;
    this.emptyTicketText1 = emptyTicketText1;
    this.emptyTicketText2 = emptyTicketText2;
    this.progressBar = progressBar;
    this.ticketListRecyclerView = ticketListRecyclerView;
  }

  public abstract void setViewModel(@Nullable TicketListViewModel viewModel);

  @Nullable
  public TicketListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The new view is added to root only when attachToRoot is true; otherwise root serves only as
   * the parent for layout parameters.
   */
  @NonNull
  public static FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id through the library and returns the binding typed to this
    // class.
    return ViewDataBinding.<FragmentTicketListBinding>inflateInternal(inflater, R.layout.fragment_ticket_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the root view itself.
   */
  @NonNull
  @Deprecated
  public static FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTicketListBinding>inflateInternal(inflater, R.layout.fragment_ticket_list, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of creating a new one.
   */
  public static FragmentTicketListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTicketListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTicketListBinding)bind(component, view, R.layout.fragment_ticket_list);
  }
}
