/*
 * Binds a header-cell item and a view model to the smart-ticket header layout. The constructor
 * maps the layout's 22 views, creates the venue click callback and marks everything dirty. Each
 * setter stores its variable, sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the dirty bits under the lock, derives texts, colors and visibilities from the header
 * cell, and writes them to the views when bit 0x1 or 0x4 is set. It attaches the venue click
 * listener only on a full (0x4) pass, and a venue click calls the view model's onMapClick when a
 * view model is set.
 */
package jp.soltara.tixpluslib.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the generated callback created with source id 1 route
 * venue clicks into _internalCallbackOnClick.
 */
public class IncludeSmartticketHeaderCellBindingImpl extends IncludeSmartticketHeaderCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get array slots 17 to 21, after the bound
        // views in slots 0 to 16, so the highest slot is 21 and mapBindings needs an array of 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 17);
        sViewsWithIds.put(R.id.ticket_logo, 18);
        sViewsWithIds.put(R.id.separation_line, 19);
        sViewsWithIds.put(R.id.label_open, 20);
        sViewsWithIds.put(R.id.label_start, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public IncludeSmartticketHeaderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the Object array from the inflated root, and the private constructor
        // casts each slot to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private IncludeSmartticketHeaderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[11]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[8]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[12]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[20]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[21]
            , (android.view.View) bindings[15]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[13]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[19]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[14]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[16]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[10]
            );
        // The layout's binding tags have already been used by mapBindings to find these views, so
        // they are cleared here.
        this.artist.setTag(null);
        this.artistImage.setTag(null);
        this.concert.setTag(null);
        this.day1.setTag(null);
        this.day2.setTag(null);
        this.dayOfWeek1.setTag(null);
        this.dayOfWeek2.setTag(null);
        this.margin.setTag(null);
        // Slot 0 is the root ConstraintLayout, which is kept here because the base class has no
        // field for it.
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.openTime.setTag(null);
        this.orderUser.setTag(null);
        this.startTime.setTag(null);
        this.termMark.setTag(null);
        this.tour.setTag(null);
        this.venue.setTag(null);
        this.year1.setTag(null);
        this.year2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing is enough, because the view block tests the mask
                // 0x5 and the listener block tests 0x4, so this bit alone forces both. No block
                // depends on 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than headerCell and viewModel return false, so the caller can tell this layout
        // has no such variable.
        boolean variableSet = true;
        if (BR.headerCell == variableId) {
            setHeaderCell((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.HeaderCell) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null header cell is accepted, and the next pass then writes null texts, color 0 and the
     * default visibilities described in executeBindings.
     */
    public void setHeaderCell(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.HeaderCell HeaderCell) {
        this.mHeaderCell = HeaderCell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerCell);
        super.requestRebind();
    }
    /**
     * The view model is read only when the venue is clicked, and no view block tests bit 0x2, so
     * changing it rewrites no views.
     */
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observable fields are registered (local field count 0).
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed in one synchronized step, so a setter that runs during
        // binding sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.HeaderCell headerCell = mHeaderCell;
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;
        java.lang.String headerCellArtist = null;
        java.lang.String headerCellOpen = null;
        Spanned headerCellOrderUser = null;
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.SmartTicketDate headerCellDate1 = null;
        java.lang.String headerCellDate1Day = null;
        java.lang.String headerCellDate1DayOfWeek = null;
        java.lang.String headerCellDate1Year = null;
        int headerCellDate1DayOfWeekColor = 0;
        java.lang.String headerCellConcert = null;
        java.lang.String headerCellDate2Day = null;
        java.lang.String headerCellDate2Year = null;
        java.lang.String headerCellDate2DayOfWeek = null;
        int headerCellDate2DayOfWeekColor = 0;
        java.lang.String headerCellTourImage = null;
        java.lang.String headerCellVenue = null;
        java.lang.String headerCellTour = null;
        java.lang.String headerCellStart = null;
        int headerCellDate2EmptyViewGONEViewVISIBLE = 0;
        int headerCellDate2EmptyViewVISIBLEViewGONE = 0;
        boolean headerCellVenueIsEmpty = false;
        boolean headerCellTourImageIsEmpty1 = false;
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.SmartTicketDate headerCellDate2 = null;
        boolean headerCellDate2DayIsEmpty = false;

        // Mask 0x5 means the header cell changed (0x1) or everything was invalidated (0x4). Every
        // value derived from the header cell is computed only in that case.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null header cell, all locals keep their defaults. The image becomes GONE
                // because the null tourImage counts as empty. The second-date views stay VISIBLE
                // and the margin GONE, because only a non-null empty day hides them.
                if (headerCell != null) {
                    // read headerCell.artist
                    headerCellArtist = headerCell.getArtist();
                    // read headerCell.open
                    headerCellOpen = headerCell.getOpen();
                    // read headerCell.orderUser
                    headerCellOrderUser = headerCell.getOrderUser();
                    // read headerCell.venue
                    headerCellVenue = headerCell.getVenue();
                    // read headerCell.date1
                    headerCellDate1 = headerCell.getDate1();
                    // read headerCell.tourImage
                    headerCellTourImage = headerCell.getTourImage();
                    // read headerCell.tour
                    headerCellTour = headerCell.getTour();
                    // read headerCell.start
                    headerCellStart = headerCell.getStart();
                    // read headerCell.date2
                    headerCellDate2 = headerCell.getDate2();
                    // read headerCell.concert
                    headerCellConcert = headerCell.getConcert();
                }


                // A null venue leaves the flag false, so the venue view shows null rather than the
                // concert. Only a non-null empty venue falls back to the concert.
                if (headerCellVenue != null) {
                    // read headerCell.venue.isEmpty()
                    headerCellVenueIsEmpty = headerCellVenue.isEmpty();
                }
            // Bits 0x80 and 0x100 record which venue branch applies, and they are set only in the
            // local copy.
            if((dirtyFlags & 0x5L) != 0) {
                if(headerCellVenueIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                if (headerCellDate1 != null) {
                    // read headerCell.date1.dayOfWeek
                    headerCellDate1DayOfWeek = headerCellDate1.getDayOfWeek();
                    // read headerCell.date1.day
                    headerCellDate1Day = headerCellDate1.getDay();
                    // read headerCell.date1.dayOfWeekColor
                    headerCellDate1DayOfWeekColor = headerCellDate1.getDayOfWeekColor();
                    // read headerCell.date1.year
                    headerCellDate1Year = headerCellDate1.getYear();
                }


                // Despite its name, headerCellTourImageIsEmpty1 is true exactly when tourImage is
                // null.
                if (headerCellTourImage == null) {
                    // read headerCell.tourImage == null
                    headerCellTourImageIsEmpty1 = (headerCellTourImage) == (null);
                }
            // Bit 0x8 means tourImage is non-null, and it gates the isEmpty() call below so that
            // call never runs on null.
            if((dirtyFlags & 0x5L) != 0) {
                if(headerCellTourImageIsEmpty1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                if (headerCellDate2 != null) {
                    // read headerCell.date2.day
                    headerCellDate2Day = headerCellDate2.getDay();
                    // read headerCell.date2.year
                    headerCellDate2Year = headerCellDate2.getYear();
                    // read headerCell.date2.dayOfWeek
                    headerCellDate2DayOfWeek = headerCellDate2.getDayOfWeek();
                    // read headerCell.date2.dayOfWeekColor
                    headerCellDate2DayOfWeekColor = headerCellDate2.getDayOfWeekColor();
                }


                // A day that is present but empty sets the flag. That hides day2, dayOfWeek2 and
                // termMark and shows the margin, while year2 keeps its visibility.
                if (headerCellDate2Day != null) {
                    // read headerCell.date2.day.isEmpty()
                    headerCellDate2DayIsEmpty = headerCellDate2Day.isEmpty();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(headerCellDate2DayIsEmpty) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }
                    // read headerCell.date2.day.isEmpty() ? View.GONE : View.VISIBLE
                    headerCellDate2EmptyViewGONEViewVISIBLE = ((headerCellDate2DayIsEmpty) ? (View.GONE) : (View.VISIBLE));
                    // read headerCell.date2.day.isEmpty() ? View.VISIBLE : View.GONE
                    headerCellDate2EmptyViewVISIBLEViewGONE = ((headerCellDate2DayIsEmpty) ? (View.VISIBLE) : (View.GONE));
            }

        boolean headerCellTourImageIsEmpty = false;
        // isEmpty() is evaluated only when the non-null branch bit 0x8 was set above.
        if ((dirtyFlags & 0x8L) != 0) {

                if (headerCellTourImage != null) {
                    // read headerCell.tourImage.isEmpty()
                    headerCellTourImageIsEmpty = headerCellTourImage.isEmpty();
                }
        }

        java.lang.String viewModelSmartTicketViewItemHeaderCellConcertViewModelSmartTicketViewItemHeaderCellVenueFromParts = null;
        boolean headerCellTourImageNullOrEmpty = false;
        int headerCellTourImageIsEmptyViewGONEViewVISIBLE = 0;
        // For example, venue "" with concert "A" gives the venue view the text "A". A tourImage of
        // null, or of "", counts as null-or-empty.
        if ((dirtyFlags & 0x5L) != 0) {

                // read headerCell.venue.isEmpty() ? headerCell.concert : headerCell.venue
                viewModelSmartTicketViewItemHeaderCellConcertViewModelSmartTicketViewItemHeaderCellVenueFromParts = ((headerCellVenueIsEmpty) ? (headerCellConcert) : (headerCellVenue));
                // read headerCell.tourImage == null ? true : headerCell.tourImage.isEmpty()
                headerCellTourImageNullOrEmpty = ((headerCellTourImageIsEmpty1) ? (true) : (headerCellTourImageIsEmpty));
            // For tourImage "", the null flag is false, bit 0x8 is set and isEmpty() is true. The
            // result is therefore true, bit 0x400 is set and the image goes GONE.
            if((dirtyFlags & 0x5L) != 0) {
                if(headerCellTourImageNullOrEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read (headerCell.tourImage == null || headerCell.tourImage.isEmpty()) ? View.GONE : View.VISIBLE
                headerCellTourImageIsEmptyViewGONEViewVISIBLE = ((headerCellTourImageNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All view writes happen in this one block, so a call to setViewModel alone leaves every
        // view untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, headerCellArtist);
            // The image visibility comes only from the null-or-empty check, and the same tourImage
            // value is also passed to the adapter.
            this.artistImage.setVisibility(headerCellTourImageIsEmptyViewGONEViewVISIBLE);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setTourImage(this.artistImage, headerCellTourImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.concert, headerCellConcert);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.day1, headerCellDate1Day);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.day2, headerCellDate2Day);
            this.day2.setVisibility(headerCellDate2EmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayOfWeek1, headerCellDate1DayOfWeek);
            // When date1 is null the color stays 0, which as an Android color int is fully
            // transparent.
            this.dayOfWeek1.setTextColor(headerCellDate1DayOfWeekColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayOfWeek2, headerCellDate2DayOfWeek);
            this.dayOfWeek2.setTextColor(headerCellDate2DayOfWeekColor);
            this.dayOfWeek2.setVisibility(headerCellDate2EmptyViewGONEViewVISIBLE);
            // The margin always takes the opposite visibility to day2, dayOfWeek2 and termMark, so
            // it fills the space when the second date is collapsed.
            this.margin.setVisibility(headerCellDate2EmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openTime, headerCellOpen);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderUser, headerCellOrderUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, headerCellStart);
            this.termMark.setVisibility(headerCellDate2EmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tour, headerCellTour);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venue, viewModelSmartTicketViewItemHeaderCellConcertViewModelSmartTicketViewItemHeaderCellVenueFromParts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.year1, headerCellDate1Year);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.year2, headerCellDate2Year);
        }
        // The listener is set only on a full invalidation, because mCallback1 never changes after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.venue.setOnClickListener(mCallback1);
        }
    }
    /**
     * sourceId is not checked because this binding creates only callback 1. mViewModel is copied
     * to a local so the null check and the call use the same reference, and a click with no view
     * model set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onMapClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
