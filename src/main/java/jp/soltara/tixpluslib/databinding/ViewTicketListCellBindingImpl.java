/*
 * Binds one ticket list cell to a TicketCell, filling the artist, the tour title, the thumbnail
 * size and image, and a label that shows the today label, the other-tickets label or nothing.
 * setTicketCell and invalidateAll set dirty bits and request a rebind. executeBindings takes and
 * clears those bits and, when bit 0x1 or 0x4 is set, reads every TicketCell property once and
 * writes all views together. No observable fields are tracked, so a change inside an existing
 * TicketCell appears only after setTicketCell or invalidateAll is called again.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;

public class ViewTicketListCellBindingImpl extends ViewTicketListCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only wavy_line is located by resource id, at slot 5; the other views are found by their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wavy_line, 5);
    }
    /**
     * The root ConstraintLayout at slot 0 is kept so its binding tag can be cleared; no expression
     * binds to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewTicketListCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 4 are the tagged views and 5 is the wavy line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewTicketListCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields matches the empty switch in onFieldChange. wavyLine gets no
        // setTag(null) below because it was found by id, not by a tag.
        super(bindingComponent, root, 0
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.artist.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail.setTag(null);
        this.todayText.setTag(null);
        this.tourTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; with the ticketCell bit 0x1 it makes up the 0x5
                // mask that guards every view write.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ticketCell == variableId) {
            setTicketCell((jp.soltara.tixpluslib.ticket.list.TicketListViewItem.TicketCell) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.list.TicketListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTicketCell(@Nullable jp.soltara.tixpluslib.ticket.list.TicketListViewItem.TicketCell TicketCell) {
        this.mTicketCell = TicketCell;
        synchronized(this) {
            // Bit 0x1 alone refreshes every view, because all properties are read from the one
            // ticketCell.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ticketCell);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.list.TicketListViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.soltara.tixpluslib.ticket.list.TicketListViewItem.TicketCell ticketCell = mTicketCell;
        int ticketCellCellHeight = 0;
        int ticketCellThumbnailMarginColor = 0;
        java.lang.String ticketCellArtist = null;
        java.lang.String ticketCellTodayFlgValueToday = null;
        java.lang.String ticketCellFutureFlgValueOtherTicket = null;
        java.lang.String ticketCellTourTitle = null;
        java.lang.String ticketCellThumbnail = null;
        int ticketCellFutureFlgValueThisTickeViewVISIBLEViewGONE = 0;
        int ticketCellTodayFlg = 0;
        boolean ticketCellTodayFlgInt1 = false;
        boolean ticketCellFutureFlg = false;

        // A new ticket cell (0x1) or a full refresh (0x4) reads every property. A null ticketCell
        // leaves zeros and nulls, so the texts clear, height 0 goes to the adapter and the label
        // becomes empty and GONE.
        if ((dirtyFlags & 0x5L) != 0) {



                if (ticketCell != null) {
                    // read ticketCell.cellHeight
                    ticketCellCellHeight = ticketCell.getCellHeight();
                    // read ticketCell.thumbnailMarginColor
                    ticketCellThumbnailMarginColor = ticketCell.getThumbnailMarginColor();
                    // read ticketCell.artist
                    ticketCellArtist = ticketCell.getArtist();
                    // read ticketCell.tourTitle
                    ticketCellTourTitle = ticketCell.getTourTitle();
                    // read ticketCell.thumbnail
                    ticketCellThumbnail = ticketCell.getThumbnail();
                    // read ticketCell.todayFlg
                    ticketCellTodayFlg = ticketCell.getTodayFlg();
                }


                // read ticketCell.todayFlg == 1
                ticketCellTodayFlgInt1 = (ticketCellTodayFlg) == (1);
            // 0x20 and 0x200 mark that todayFlg is not 1, the only case where futureFlg has to be
            // read.
            if((dirtyFlags & 0x5L) != 0) {
                if(ticketCellTodayFlgInt1) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // Entered only when todayFlg is not 1; when it is 1 the today label wins, so futureFlg is
        // never read and stays false.
        if ((dirtyFlags & 0x220L) != 0) {


                if (ticketCell != null) {
                    // read ticketCell.futureFlg
                    ticketCellFutureFlg = ticketCell.getFutureFlg();
                }
            if((dirtyFlags & 0x200L) != 0) {
                if(ticketCellFutureFlg) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Example: todayFlg 0 with futureFlg true gives the other-tickets label, and with
            // futureFlg false an empty string.
            if((dirtyFlags & 0x200L) != 0) {

                // read ticketCell.futureFlg ? "その他のチケット" : ""
                ticketCellFutureFlgValueOtherTicket = ((ticketCellFutureFlg) ? ("その他のチケット") : (""));
            }
        }
        // todayFlg == 1 picks the today label whatever futureFlg is; any other value takes the
        // string chosen in the futureFlg block.
        if ((dirtyFlags & 0x5L) != 0) {

                // read ticketCell.todayFlg == 1 ? "本日のチケット" : ticketCell.futureFlg ? "その他のチケット" : ""
                ticketCellTodayFlgValueToday = ((ticketCellTodayFlgInt1) ? ("本日のチケット") : (ticketCellFutureFlgValueOtherTicket));


                // read ticketCell.todayFlg == 1 || ticketCell.futureFlg
                ticketCellTodayFlgInt1 = ticketCellTodayFlgInt1 ? true : ticketCellFutureFlg;
                // ticketCellTodayFlgInt1 now holds todayFlg == 1 || futureFlg rather than the
                // plain today test, and the label is shown when either holds.
                if((dirtyFlags & 0x5L) != 0) {
                    if(ticketCellTodayFlgInt1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // Example: todayFlg 2 with futureFlg false gives an empty label and GONE; todayFlg
                // 1 gives VISIBLE even though futureFlg was never read.
                ticketCellFutureFlgValueThisTickeViewVISIBLEViewGONE = ((ticketCellTodayFlgInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // All views are written together because the single ticketCell bit covers every
            // property.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, ticketCellArtist);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setThumbnailHeight(this.thumbnail, ticketCellCellHeight);
            // The height adapter runs before the image adapter, and both receive the raw values
            // read above.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setThumbnailImage(this.thumbnail, ticketCellThumbnail, ticketCellThumbnailMarginColor);
            // Label text and visibility come from the same pass, so an empty label is always
            // hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.todayText, ticketCellTodayFlgValueToday);
            this.todayText.setVisibility(ticketCellFutureFlgValueThisTickeViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tourTitle, ticketCellTourTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
