/*
 * Declares the view fields and bindable variables for a ticket list cell and leaves the setters to
 * a subclass that does the binding. The static inflate and bind helpers inflate the
 * view_ticket_list_cell layout or attach to an existing view, using the default binding component
 * when none is given.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.list.TicketListViewItem;
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel;

public abstract class ViewTicketListCellBinding extends ViewDataBinding {
  @NonNull
  public final TextViewWrap artist;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextViewWrap todayText;

  @NonNull
  public final TextViewWrap tourTitle;

  @NonNull
  public final ImageView wavyLine;

  /**
   * Read back by getTicketCell; written only through the abstract setter, so the subclass can mark
   * its bindings dirty.
   */
  @Bindable
  protected TicketListViewItem.TicketCell mTicketCell;

  @Bindable
  protected TicketListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view references
   * come from the subclass's mapped binding array.
   */
  protected ViewTicketListCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewWrap artist, ImageView thumbnail, TextViewWrap todayText, TextViewWrap tourTitle,
      ImageView wavyLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artist = artist;
    this.thumbnail = thumbnail;
    this.todayText = todayText;
    this.tourTitle = tourTitle;
    this.wavyLine = wavyLine;
  }

  public abstract void setTicketCell(@Nullable TicketListViewItem.TicketCell ticketCell);

  @Nullable
  public TicketListViewItem.TicketCell getTicketCell() {
    return mTicketCell;
  }

  public abstract void setViewModel(@Nullable TicketListViewModel viewModel);

  @Nullable
  public TicketListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * view itself.
   */
  @NonNull
  public static ViewTicketListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTicketListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTicketListCellBinding>inflateInternal(inflater, R.layout.view_ticket_list_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTicketListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTicketListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate the view detached and without parent layout parameters.
    return ViewDataBinding.<ViewTicketListCellBinding>inflateInternal(inflater, R.layout.view_ticket_list_cell, null, false, component);
  }

  public static ViewTicketListCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTicketListCellBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a view_ticket_list_cell layout so the binding found or
    // created for it can be cast to this type.
    return (ViewTicketListCellBinding)bind(component, view, R.layout.view_ticket_list_cell);
  }
}
