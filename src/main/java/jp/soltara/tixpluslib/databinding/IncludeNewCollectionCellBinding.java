/*
 * Gives typed access to the views of the include_new_collection_cell layout and holds its two
 * bindable inputs, a NewCollectionCell item and a TicketListViewModel. Callers get an instance
 * through inflate or bind, which hand R.layout.include_new_collection_cell to the data-binding
 * runtime and receive a concrete subclass that finds the views and implements the setters. After
 * creation a caller sets the cell and the view model, and the subclass turns them into visibility
 * changes and click handling on the view fields declared here.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.list.TicketListViewItem;
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel;

/**
 * The view fields are final and assigned once in the constructor, so each one refers to the same
 * view object for the whole life of the binding.
 */
public abstract class IncludeNewCollectionCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout collectionAndLottery;

  @NonNull
  public final ImageView longCollection;

  @NonNull
  public final ImageView longLottery;

  @NonNull
  public final ImageView shortCollection;

  @NonNull
  public final ImageView shortCollectionBase;

  @NonNull
  public final ImageView shortLottery;

  /**
   * Only the subclass setter writes this, so it is null until setNewCollectionCell runs and
   * afterwards holds the last value passed in.
   */
  @Bindable
  protected TicketListViewItem.NewCollectionCell mNewCollectionCell;

  @Bindable
  protected TicketListViewModel mViewModel;

  /**
   * _localFieldCount tells the runtime how many observable fields this binding tracks; the view
   * arguments arrive in the order the subclass casts them out of the inflated layout.
   */
  protected IncludeNewCollectionCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout collectionAndLottery, ImageView longCollection, ImageView longLottery,
      ImageView shortCollection, ImageView shortCollectionBase, ImageView shortLottery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionAndLottery = collectionAndLottery;
    this.longCollection = longCollection;
    this.longLottery = longLottery;
    this.shortCollection = shortCollection;
    this.shortCollectionBase = shortCollectionBase;
    this.shortLottery = shortLottery;
  }

  public abstract void setNewCollectionCell(
      @Nullable TicketListViewItem.NewCollectionCell newCollectionCell);

  @Nullable
  public TicketListViewItem.NewCollectionCell getNewCollectionCell() {
    return mNewCollectionCell;
  }

  public abstract void setViewModel(@Nullable TicketListViewModel viewModel);

  @Nullable
  public TicketListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot works as in LayoutInflater, adding the new
   * hierarchy to root when true.
   */
  @NonNull
  public static IncludeNewCollectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads let a caller pass a binding component other than the default one.
   */
  @NonNull
  @Deprecated
  public static IncludeNewCollectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeNewCollectionCellBinding>inflateInternal(inflater, R.layout.include_new_collection_cell, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the top view gets no layout parameters from a parent.
   */
  @NonNull
  public static IncludeNewCollectionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeNewCollectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeNewCollectionCellBinding>inflateInternal(inflater, R.layout.include_new_collection_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated include_new_collection_cell, because the lookup is
   * keyed by that layout id.
   */
  @NonNull
  public static IncludeNewCollectionCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeNewCollectionCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeNewCollectionCellBinding)bind(component, view, R.layout.include_new_collection_cell);
  }
}
