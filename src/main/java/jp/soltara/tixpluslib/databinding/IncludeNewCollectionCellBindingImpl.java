/*
 * Connects a NewCollectionCell and a TicketListViewModel to the views of
 * include_new_collection_cell. Each setter stores the value, raises a dirty bit under the object
 * lock and requests a rebind; executeBindings later takes and clears the bits in one step and does
 * only the work they call for. Bit 0x1 and the startup bit 0x4 recompute which of three banners is
 * visible from getNewCollectionFlg, and 0x4 also attaches four click listeners. Every click
 * returns through _internalCallbackOnClick, which reads the current view model and cell at click
 * time, so setting the view model changes no view.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.generated.callback.OnClickListener;
import jp.soltara.tixpluslib.ticket.list.TicketListViewItem;
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel;

/**
 * Acts as its own OnClickListener.Listener, so the four listener objects each hold a reference
 * back to this binding.
 */
public class IncludeNewCollectionCellBindingImpl extends IncludeNewCollectionCellBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives the view ids for slots 6 and 7 of the bindings array the private constructor receives;
   * the other slots are not found through this table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.short_collection_base, 6);
    sViewsWithIds.put(R.id.short_collection, 7);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Slot 4 of the bindings array; it has no public field but still receives a tag and a click
   * listener.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView4;

  /**
   * Each listener carries a source id (27 to 1, 28 to 2, 29 to 3, 30 to 4) that
   * _internalCallbackOnClick switches on.
   */
  @NonNull
  private final android.view.View.OnClickListener mCallback27;

  @NonNull
  private final android.view.View.OnClickListener mCallback29;

  @NonNull
  private final android.view.View.OnClickListener mCallback30;

  @NonNull
  private final android.view.View.OnClickListener mCallback28;

  /**
   * Bit set of pending work, keyed at the end of the class; the all-ones start value is replaced
   * with 0x4 by invalidateAll during construction.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public IncludeNewCollectionCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots cover the root (0) and seven child views (1 to 7), in the order the private
    // constructor casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private IncludeNewCollectionCellBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        );
    this.collectionAndLottery.setTag(null);
    // Tags mark the collection views with "1" and the lottery views with "2"; the clicked view
    // itself goes to onNewCollectionClick, so its tag goes with it.
    this.longCollection.setTag("1");
    this.longLottery.setTag("2");
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.FrameLayout) bindings[4];
    this.mboundView4.setTag("1");
    this.shortLottery.setTag("2");
    // Marks the root so that a later bind on it finds this binding rather than building another.
    setRootTag(root);
    // listeners
    mCallback27 = new OnClickListener(this, 1);
    mCallback29 = new OnClickListener(this, 3);
    mCallback30 = new OnClickListener(this, 4);
    mCallback28 = new OnClickListener(this, 2);
    // Schedules the first pass, which attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the listener bit is set, but executeBindings tests mask 0x5, so this first pass
        // also sets the three banner visibilities, all to GONE while no cell is set.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns false for any id this layout does not declare, telling the caller the value was
    // ignored.
    if (BR.newCollectionCell == variableId) {
      setNewCollectionCell((TicketListViewItem.NewCollectionCell) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((TicketListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setNewCollectionCell(@Nullable TicketListViewItem.NewCollectionCell NewCollectionCell) {
    this.mNewCollectionCell = NewCollectionCell;
    synchronized(this) {
        // OR instead of assignment keeps bits already raised by other setters until
        // executeBindings clears them.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.newCollectionCell);
    super.requestRebind();
  }
  public void setViewModel(@Nullable TicketListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x2 is never tested in executeBindings; the view model is only read when a click is
        // handled.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so there is no change to react
    // to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear under the lock: a setter that runs after this point raises fresh bits and
    // gets another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TicketListViewItem.NewCollectionCell newCollectionCell = mNewCollectionCell;
    int newCollectionCellNewCollectionFlgInt3ViewVISIBLEViewGONE = 0;
    int newCollectionCellNewCollectionFlgInt1ViewVISIBLEViewGONE = 0;
    int newCollectionCellNewCollectionFlgInt2ViewVISIBLEViewGONE = 0;

    // Mask 0x5 is the cell bit 0x1 plus the startup bit 0x4, so visibilities are set on the first
    // pass and after every setNewCollectionCell.
    if ((dirtyFlags & 0x5L) != 0) {

        // read newCollectionCell.getNewCollectionFlg()
        int newCollectionCellNewCollectionFlg = 0;
        // A null cell reads as flag 0, which matches none of 1, 2 or 3 and hides all three
        // banners.
        if (newCollectionCell != null) {
            newCollectionCellNewCollectionFlg = newCollectionCell.getNewCollectionFlg();
        }

        // read newCollectionCell.getNewCollectionFlg() == 3
        boolean newCollectionCellNewCollectionFlgInt3 = (newCollectionCellNewCollectionFlg) == (3);
        // read newCollectionCell.getNewCollectionFlg() == 1
        boolean newCollectionCellNewCollectionFlgInt1 = (newCollectionCellNewCollectionFlg) == (1);
        // read newCollectionCell.getNewCollectionFlg() == 2
        boolean newCollectionCellNewCollectionFlgInt2 = (newCollectionCellNewCollectionFlg) == (2);
        if((dirtyFlags & 0x5L) != 0) {
            if(newCollectionCellNewCollectionFlgInt3) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(newCollectionCellNewCollectionFlgInt1) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(newCollectionCellNewCollectionFlgInt2) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // read newCollectionCell.getNewCollectionFlg() == 3 ? View.VISIBLE : View.GONE
        newCollectionCellNewCollectionFlgInt3ViewVISIBLEViewGONE = ((newCollectionCellNewCollectionFlgInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read newCollectionCell.getNewCollectionFlg() == 1 ? View.VISIBLE : View.GONE
        newCollectionCellNewCollectionFlgInt1ViewVISIBLEViewGONE = ((newCollectionCellNewCollectionFlgInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read newCollectionCell.getNewCollectionFlg() == 2 ? View.VISIBLE : View.GONE
        newCollectionCellNewCollectionFlgInt2ViewVISIBLEViewGONE = ((newCollectionCellNewCollectionFlgInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: flag 3 shows collectionAndLottery and hides both long views; flag 1 shows only
    // longCollection; flag 2 shows only longLottery.
    if ((dirtyFlags & 0x5L) != 0) {
        this.collectionAndLottery.setVisibility(newCollectionCellNewCollectionFlgInt3ViewVISIBLEViewGONE);
        this.longCollection.setVisibility(newCollectionCellNewCollectionFlgInt1ViewVISIBLEViewGONE);
        this.longLottery.setVisibility(newCollectionCellNewCollectionFlgInt2ViewVISIBLEViewGONE);
    }
    // Listeners are attached only on a pass carrying bit 0x4; later passes for the cell leave them
    // in place.
    if ((dirtyFlags & 0x4L) != 0) {
        this.longCollection.setOnClickListener(mCallback27);
        this.longLottery.setOnClickListener(mCallback28);
        this.mboundView4.setOnClickListener(mCallback29);
        this.shortLottery.setOnClickListener(mCallback30);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    TicketListViewModel viewModel = mViewModel;
    // newCollectionCell
    TicketListViewItem.NewCollectionCell newCollectionCell = mNewCollectionCell;


    // All four sources call the same handler with the same cell, and only the View argument
    // differs; nothing happens while no view model is set.
    switch(sourceId) {
      // Click on longCollection (mCallback27).
      case 1: {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onNewCollectionClick(callbackArg_0, newCollectionCell);
        }
        break;
      }
      // Click on longLottery (mCallback28).
      case 2: {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onNewCollectionClick(callbackArg_0, newCollectionCell);
        }
        break;
      }
      // Click on the frame in slot 4 (mCallback29).
      case 3: {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onNewCollectionClick(callbackArg_0, newCollectionCell);
        }
        break;
      }
      // Click on shortLottery (mCallback30).
      case 4: {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onNewCollectionClick(callbackArg_0, newCollectionCell);
        }
        break;
      }
    }
  }
  // dirty flag
  // flag bit 0x1L for newCollectionCell
  // flag bit 0x2L for viewModel
  // flag bit 0x4L for null (listeners)
  // flag bit 0x8L for newCollectionCell.getNewCollectionFlg() == 2 ? View.VISIBLE : View.GONE
  // flag bit 0x10L for newCollectionCell.getNewCollectionFlg() == 2 ? View.VISIBLE : View.GONE
  // flag bit 0x20L for newCollectionCell.getNewCollectionFlg() == 1 ? View.VISIBLE : View.GONE
  // flag bit 0x40L for newCollectionCell.getNewCollectionFlg() == 1 ? View.VISIBLE : View.GONE
  // flag bit 0x80L for newCollectionCell.getNewCollectionFlg() == 3 ? View.VISIBLE : View.GONE
  // flag bit 0x100L for newCollectionCell.getNewCollectionFlg() == 3 ? View.VISIBLE : View.GONE
}
