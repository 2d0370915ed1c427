/*
 * Binds the views of a ticket page layout to a TicketPageViewItem and a TicketPageViewModel, and
 * passes the view model on to an included blur layout. Setters and LiveData change handlers set
 * bits in a shared dirty mask while holding this object's lock. executeBindings takes and clears
 * that mask, reads only the ticket-page data that the set bits call for, derives visibilities,
 * text sizes, margins and widths from it, and writes the results to the views. Four LiveData
 * values sit in numbered observation slots, so a change to one of them rebinds only the views that
 * depend on it. Clicks on two views reach the view model through _internalCallbackOnClick.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;

/**
 * Also acts as the click listener target: each callback object created in the constructor carries
 * a source id, and clicks come back to _internalCallbackOnClick with that id.
 */
public class IncludeTicketPageBindingImpl extends IncludeTicketPageBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: the blur layout is nested inside the container in slot 1,
     * and its binding is stored in slot 31 of the 39-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids that have no bound expressions to their slots (30 and 32–38), so mapBindings
     * can still place those views in the array handed to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 39 is the total slot count. It must match the size passed to mapBindings, and every
        // index cast in the private constructor must fall below it.
        sIncludes = new ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(1, 
            new String[] {"view_ticket_page_blur"},
            new int[] {31},
            new int[] {jp.soltara.tixpluslib.R.layout.view_ticket_page_blur});
        // Only these eight views are found by id. The other slots are filled from layout tags,
        // which is why the constructor later clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine, 30);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.constraintLayout2, 32);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.upper_container, 33);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.start_date_container, 34);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.margin, 35);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.separation_line, 36);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.under_container, 37);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.stamp_circle, 38);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback0;
    /**
     * Root container (slot 0). It is held here rather than in the superclass because no expression
     * outside this class refers to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container in slot 1 that holds the blur include. Its top margin is bound from deviceSizeFlg.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Collects every view of the inflated layout into a 39-element array in one walk of the tree,
     * then hands that array to the private constructor.
     */
    public IncludeTicketPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast pulls a fixed slot out of the array. The order of arguments must match the
     * superclass constructor's field order, or views would be bound to the wrong fields.
     */
    private IncludeTicketPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observation slots, 0 through 4, that onFieldChange switches on: stamp
        // image, blur, touch-stamp flag, vaccine status and consumed flag.
        super(bindingComponent, root, 5
            , (jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBinding) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[10]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[24]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[25]
            , (android.widget.FrameLayout) bindings[23]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[19]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[13]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[15]
            , (android.view.View) bindings[35]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[22]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[14]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[18]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[21]
            , (android.view.View) bindings[36]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[29]
            , (jp.soltara.tixpluslib.ticket.stamp.TicketPageStampView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[16]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.view.View) bindings[30]
            , (android.widget.ImageButton) bindings[26]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[17]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[9]
            );
        // Links the included blur binding to this binding as its container, before any rebind is
        // requested.
        this.setContainedBinding(this.blur);
        // Clearing the tags that were used to locate views leaves no lookup markers on the live
        // views after mapping.
        this.dateContainer.setTag(null);
        this.day1.setTag(null);
        this.day2.setTag(null);
        this.dayOfWeek1.setTag(null);
        this.dayOfWeek2.setTag(null);
        this.endDateContainer.setTag(null);
        this.facePic.setTag(null);
        this.facePicMessage.setTag(null);
        this.facePicView.setTag(null);
        this.gate.setTag(null);
        this.labelOpen.setTag(null);
        this.labelStart.setTag(null);
        // These two fields belong to this class, not the superclass, so they can only be assigned
        // from the array after super has returned.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.name.setTag(null);
        this.openTime.setTag(null);
        this.seat.setTag(null);
        this.seatName.setTag(null);
        this.stampImg.setTag(null);
        this.stampView.setTag(null);
        this.startTime.setTag(null);
        this.termMark.setTag(null);
        this.ticketImg.setTag(null);
        this.ticketNotice.setTag(null);
        this.timeContainer.setTag(null);
        this.tourTitle.setTag(null);
        this.vaccineButton.setTag(null);
        this.venue.setTag(null);
        this.year1.setTag(null);
        this.year2.setTag(null);
        // Ties the root view to this binding, so the binding can later be found from its root.
        setRootTag(root);
        // listeners
        mCallback0 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 2);
        // Source id 2 (mCallback0) goes to the vaccine button and source id 1 (mCallback1) goes to
        // the venue text; _internalCallbackOnClick switches on these ids. Both listener fields are
        // final, which is why they are made here.
        mCallback1 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        // The first call marks everything dirty, so the first executeBindings pass binds all views
        // and attaches the click listeners. Those listeners are attached only when bit 0x80 is
        // set.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x80 rather than ORing into it, because 0x80 is included in every
     * mask that executeBindings tests. The included blur binding is invalidated too, so a full
     * refresh covers both layouts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        blur.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when either this binding's mask is non-zero or the blur binding still
     * has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The lock is released before the child is asked, so this binding's lock is never held
        // while the blur binding is queried.
        if (blur.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to the matching typed setter and returns false for any other id. A
     * value of the wrong type for a known id fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ticketPage == variableId) {
            setTicketPage((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item first and only then raises bit 0x20, so any executeBindings that sees the
     * bit also sees the new item. A null item is allowed; every read of it in executeBindings is
     * null-guarded.
     */
    public void setTicketPage(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem TicketPage) {
        this.mTicketPage = TicketPage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.ticketPage);
        super.requestRebind();
    }
    /**
     * Bit 0x40 only feeds the 0xc0 test in executeBindings, so setting the view model rebinds just
     * the blur layout's view model. The click callbacks read mViewModel when the click happens, so
     * they need no rebind.
     */
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner so the blur layout's LiveData observers follow the same lifecycle as this
     * binding's own.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blur.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot number used when the object was registered: 0, 2, 3 and 4 come from
     * the updateLiveDataRegistration calls in executeBindings, and 1 is the blur binding. Any
     * other id returns false and marks nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTicketPageStampImg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBlur((jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBinding) object, fieldId);
            case 2 :
                return onChangeTicketPageTouchStampFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeTicketPageVaccineStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeTicketPageConsumedFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId BR._all: it sets its own dirty bit and returns true,
     * which tells the caller a rebind is needed. Any other fieldId returns false and leaves the
     * mask as it was.
     */
    private boolean onChangeTicketPageStampImg(androidx.lifecycle.MutableLiveData<java.lang.String> TicketPageStampImg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for a change reported by the nested blur binding. executeBindings always ends
     * by running the blur binding's own pending bindings.
     */
    private boolean onChangeBlur(jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBinding Blur, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageTouchStampFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageTouchStampFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageVaccineStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> TicketPageVaccineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageConsumedFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageConsumedFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }

    /**
     * Takes one snapshot of the mask, computes every value from it and applies it, then runs the
     * blur binding. Bits above 0x80 are set only on the local copy, so they record choices made
     * within this pass and never reach mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter or LiveData change that arrives
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ticketPageStampImgValue = null;
        java.lang.String ticketPageDayOfWeek2 = null;
        java.lang.String ticketPageFacePic = null;
        java.lang.String ticketPageDayOfWeek = null;
        java.lang.String ticketPageFacePicMessage = null;
        java.lang.String ticketPageGate = null;
        // Reading mTicketPage and mViewModel into locals once keeps the whole pass consistent,
        // even if a setter runs on another thread midway.
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem ticketPage = mTicketPage;
        java.lang.String ticketPageDay2 = null;
        java.lang.String ticketPageDay = null;
        // These defaults are what the views get when ticketPage is null. For example deviceSizeFlg
        // stays 0, so a null item is laid out with the size-0 dimensions.
        float dateContainerMaxWidth = 0f;
        boolean ticketPageDeviceSizeFlgInt0 = false;
        boolean ticketPageDeviceSizeFlgInt1 = false;
        int ticketPageDeviceSizeFlg = 0;
        java.lang.String ticketPageTicketNotice = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ticketPageTouchStampFlg = null;
        java.lang.Boolean ticketPageTouchStampFlgGetValue = null;
        boolean ticketPageTouchStampFlgValue = false;
        float stampViewEndMargin = 0f;
        java.lang.String ticketPageTicketImg = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ticketPageVaccineStatus = null;
        java.lang.Integer ticketPageVaccineStatusGetValue = null;
        int ticketPageVaccineStatusValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ticketPageConsumedFlg = null;
        java.lang.Boolean ticketPageConsumedFlgGetValue = null;
        boolean ticketPageConsumedFlgValue = false;
        boolean ticketPageSeatVisible = false;
        boolean ticketPageFacePicFlg = false;
        boolean ticketPageConcertTimeVisible = false;
        boolean ticketPageVaccineFlg = false;
        boolean ticketPageTourTitleVisible = false;
        java.lang.String ticketPageStartTime = null;
        int stampViewVisibility = 0;
        android.text.Spanned ticketPageSeatName = null;
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;
        float ticketNoticeTextSize = 0f;
        float gateTextSize = 0f;
        float seatNameTextSize = 0f;
        android.text.Spanned ticketPageVenue = null;
        android.text.Spanned ticketPageName = null;
        java.lang.String ticketPageYear = null;
        java.lang.String ticketPageYear2 = null;
        int tourTitleVisibility = 0;
        int timeContainerVisibility = 0;
        java.lang.Integer ticketPageTicketImgMarginColor = null;
        boolean facePicMessageEmpty = false;
        java.lang.String ticketPageSeat = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ticketPageStampImg = null;
        float stampImgAlpha = 0f;
        int seatVisibility = 0;
        int endDateContainerVisibility = 0;
        java.lang.String ticketPageOpenTimeLabel = null;
        int vaccineButtonVisibility = 0;
        java.lang.String ticketPageTourTitle = null;
        boolean dayEmpty = false;
        java.lang.String ticketPageStartTimeLabel = null;
        java.lang.String ticketPageOpenTime = null;
        int facePicMessageVisibility = 0;
        int facePicViewVisibility = 0;
        float stampViewSize = 0f;
        float ticketTopMarginForDeviceSize = 0f;
        float mboundView1TopMargin = 0f;

        // 0xbd is the union of 0x80, 0x20 and the four LiveData bits 0x1, 0x4, 0x8 and 0x10. Dirty
        // bits 0x2 or 0x40 on their own skip all ticketPage reads. For example, a vaccine-status
        // change sets only 0x8, so this block runs the 0xa8 section and leaves the 0xa0 section
        // alone.
        if ((dirtyFlags & 0xbdL) != 0) {


            // The stamp image is re-read on a full refresh (0x80), on a new item (0x20) or when
            // its LiveData fires (0x1).
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (ticketPage != null) {
                        // read ticketPage.stampImg
                        ticketPageStampImg = ticketPage.getStampImg();
                    }
                    // Re-points slot 0 at the current item's LiveData on every run of this
                    // section, so after setTicketPage the old item's LiveData is replaced in that
                    // slot by the new one's.
                    updateLiveDataRegistration(0, ticketPageStampImg);


                    if (ticketPageStampImg != null) {
                        // read ticketPage.stampImg.value
                        ticketPageStampImgValue = ticketPageStampImg.getValue();
                    }
            }
            // Every plain, non-LiveData property of the item is read only when the item itself
            // changed or everything was invalidated. Inside this block the nested 0xa0 tests are
            // always true.
            if ((dirtyFlags & 0xa0L) != 0) {

                    if (ticketPage != null) {
                        // read ticketPage.ticketNotice
                        ticketPageTicketNotice = ticketPage.getTicketNotice();
                        // read ticketPage.dayOfWeek
                        ticketPageDayOfWeek = ticketPage.getDayOfWeek();
                        // read ticketPage.seatVisible
                        ticketPageSeatVisible = ticketPage.isSeatVisible();
                        // read ticketPage.dayOfWeek2
                        ticketPageDayOfWeek2 = ticketPage.getDayOfWeek2();
                        // read ticketPage.openTimeLabel
                        ticketPageOpenTimeLabel = ticketPage.getOpenTimeLabel();
                        // read ticketPage.ticketImg
                        ticketPageTicketImg = ticketPage.getTicketImg();
                        // read ticketPage.venue
                        ticketPageVenue = ticketPage.getVenue();
                        // read ticketPage.name
                        ticketPageName = ticketPage.getName();
                        // read ticketPage.deviceSizeFlg
                        ticketPageDeviceSizeFlg = ticketPage.getDeviceSizeFlg();
                        // read ticketPage.day2
                        ticketPageDay2 = ticketPage.getDay2();
                        // read ticketPage.year
                        ticketPageYear = ticketPage.getYear();
                        // read ticketPage.startTime
                        ticketPageStartTime = ticketPage.getStartTime();
                        // read ticketPage.facePicFlg
                        ticketPageFacePicFlg = ticketPage.getFacePicFlg();
                        // read ticketPage.seat
                        ticketPageSeat = ticketPage.getSeat();
                        // read ticketPage.seatName
                        ticketPageSeatName = ticketPage.getSeatName();
                        // read ticketPage.ticketImgMarginColor
                        ticketPageTicketImgMarginColor = ticketPage.getTicketImgMarginColor();
                        // read ticketPage.facePicMessage
                        ticketPageFacePicMessage = ticketPage.getFacePicMessage();
                        // read ticketPage.openTime
                        ticketPageOpenTime = ticketPage.getOpenTime();
                        // read ticketPage.day
                        ticketPageDay = ticketPage.getDay();
                        // read ticketPage.gate
                        ticketPageGate = ticketPage.getGate();
                        // read ticketPage.facePic
                        ticketPageFacePic = ticketPage.getFacePic();
                        // read ticketPage.concertTimeVisible
                        ticketPageConcertTimeVisible = ticketPage.isConcertTimeVisible();
                        // read ticketPage.vaccineFlg
                        ticketPageVaccineFlg = ticketPage.getVaccineFlg();
                        // read ticketPage.startTimeLabel
                        ticketPageStartTimeLabel = ticketPage.getStartTimeLabel();
                        // read ticketPage.tourTitleVisible
                        ticketPageTourTitleVisible = ticketPage.isTourTitleVisible();
                        // read ticketPage.tourTitle
                        ticketPageTourTitle = ticketPage.getTourTitle();
                        // read ticketPage.year2
                        ticketPageYear2 = ticketPage.getYear2();
                    }
                // A hidden seat uses INVISIBLE rather than GONE, so the seat view keeps its space
                // in the layout. The tour title, face picture view and vaccine button use GONE and
                // give up their space.
                if((dirtyFlags & 0xa0L) != 0) {
                    if(ticketPageSeatVisible) {
                            dirtyFlags |= 0x80000000L;
                        }
                        else {
                            dirtyFlags |= 0x40000000L;
                        }
                }
                if((dirtyFlags & 0xa0L) != 0) {
                    if(ticketPageFacePicFlg) {
                            dirtyFlags |= 0x800000L;
                        }
                        else {
                            dirtyFlags |= 0x400000L;
                        }
                }
                if((dirtyFlags & 0xa0L) != 0) {
                    if(ticketPageConcertTimeVisible) {
                            dirtyFlags |= 0x2000000000L;
                        }
                        else {
                            dirtyFlags |= 0x1000000000L;
                        }
                }
                // vaccineFlg drives two outputs: the vaccine button's visibility and which
                // end-margin dimension the stamp view gets.
                if((dirtyFlags & 0xa0L) != 0) {
                    if(ticketPageVaccineFlg) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x20000000000L;
                        }
                        else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x10000000000L;
                        }
                }
                if((dirtyFlags & 0xa0L) != 0) {
                    if(ticketPageTourTitleVisible) {
                            dirtyFlags |= 0x800000000L;
                        }
                        else {
                            dirtyFlags |= 0x400000000L;
                        }
                }


                    // read ticketPage.seatVisible ? View.VISIBLE : View.INVISIBLE
                    seatVisibility = ((ticketPageSeatVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read ticketPage.deviceSizeFlg == 0
                    ticketPageDeviceSizeFlgInt0 = (ticketPageDeviceSizeFlg) == (0);
                    // read ticketPage.facePicFlg ? View.VISIBLE : View.GONE
                    facePicViewVisibility = ((ticketPageFacePicFlg) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ticketPage.concertTimeVisible ? View.VISIBLE : View.INVISIBLE
                    timeContainerVisibility = ((ticketPageConcertTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read ticketPage.vaccineFlg ? View.VISIBLE : View.GONE
                    vaccineButtonVisibility = ((ticketPageVaccineFlg) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ticketPage.vaccineFlg ? @dimen/stamp_view_end_margin_vaccine : @dimen/stamp_view_end_margin
                    stampViewEndMargin = ((ticketPageVaccineFlg) ? (stampView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.stamp_view_end_margin_vaccine)) : (stampView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.stamp_view_end_margin)));
                    // read ticketPage.tourTitleVisible ? View.VISIBLE : View.GONE
                    tourTitleVisibility = ((ticketPageTourTitleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // deviceSizeFlg 0 selects the _0 dimensions. Any other value sets local bit 0x100,
                // which later chooses between top margins 1 and 2. For example, flag 2 gives Int0
                // false, which sets 0x100; then Int1 is false, so ticket_top_margin_2 is used.
                if((dirtyFlags & 0xa0L) != 0) {
                    if(ticketPageDeviceSizeFlgInt0) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x8000000L;
                        }
                        else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                        }
                }

                    // A null day2 leaves dayEmpty false, so it is treated like a second date and
                    // the end-date container stays visible. Only an actual empty string collapses
                    // it.
                    if(ticketPageDay2 != null) {

                        // read ticketPage.day2.isEmpty()
                        dayEmpty = ticketPageDay2.isEmpty();
                    }
                // For example, day2 "" gives dayEmpty true, which selects
                // ticket_view_max_width_single and makes both endDateContainer and termMark GONE.
                if((dirtyFlags & 0xa0L) != 0) {
                    if(dayEmpty) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000000L;
                        }
                        else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000000L;
                        }
                }

                    // As with day2, a null face-picture message counts as non-empty and stays
                    // VISIBLE. An empty string makes the message view INVISIBLE, so it keeps its
                    // space.
                    if(ticketPageFacePicMessage != null) {

                        // read ticketPage.facePicMessage.isEmpty()
                        facePicMessageEmpty = ticketPageFacePicMessage.isEmpty();
                    }
                if((dirtyFlags & 0xa0L) != 0) {
                    if(facePicMessageEmpty) {
                            dirtyFlags |= 0x8000000000L;
                        }
                        else {
                            dirtyFlags |= 0x4000000000L;
                        }
                }


                // Stamp view width and height share this one value, so the stamp always stays
                // square.
                if(ticketPageDeviceSizeFlgInt0) {
                    stampViewSize = stampView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.stamp_view_size_0);
                }
                else {
                    stampViewSize = stampView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.stamp_view_size_1);
                }


                // The ticket notice, gate and seat name all use the same small text-size pair,
                // chosen only by deviceSizeFlg == 0.
                if(ticketPageDeviceSizeFlgInt0) {
                    ticketNoticeTextSize = ticketNotice.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_view_text_size_small_0);
                }
                else {
                    ticketNoticeTextSize = ticketNotice.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_view_text_size_small_1);
                }


                if(ticketPageDeviceSizeFlgInt0) {
                    gateTextSize = gate.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_view_text_size_small_0);
                }
                else {
                    gateTextSize = gate.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_view_text_size_small_1);
                }


                if(ticketPageDeviceSizeFlgInt0) {
                    seatNameTextSize = seatName.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_view_text_size_small_0);
                }
                else {
                    seatNameTextSize = seatName.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_view_text_size_small_1);
                }


                // A single-day ticket gets the narrower single maximum width. A date range gets
                // the multi width, which leaves room for the end date.
                if(dayEmpty) {
                    dateContainerMaxWidth = dateContainer.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_view_max_width_single);
                }
                else {
                    dateContainerMaxWidth = dateContainer.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_view_max_width_multi);
                }


                if(dayEmpty) {
                    endDateContainerVisibility = android.view.View.GONE;
                }
                else {
                    endDateContainerVisibility = android.view.View.VISIBLE;
                }


                if(facePicMessageEmpty) {
                    facePicMessageVisibility = android.view.View.INVISIBLE;
                }
                else {
                    facePicMessageVisibility = android.view.View.VISIBLE;
                }
            }
            // The touch-stamp flag is re-read when its LiveData (slot 2, bit 0x4) fires, or on an
            // item change or full refresh.
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (ticketPage != null) {
                        // read ticketPage.touchStampFlg
                        ticketPageTouchStampFlg = ticketPage.getTouchStampFlg();
                    }
                    // Registering in slot 2 is what routes later changes of this LiveData through
                    // onFieldChange case 2 to bit 0x4.
                    updateLiveDataRegistration(2, ticketPageTouchStampFlg);


                    if (ticketPageTouchStampFlg != null) {
                        // read ticketPage.touchStampFlg.value
                        ticketPageTouchStampFlgGetValue = ticketPageTouchStampFlg.getValue();
                    }


                    // read ticketPage.touchStampFlg.value
                    ticketPageTouchStampFlgValue = ViewDataBinding.safeUnbox(ticketPageTouchStampFlgGetValue);
                // safeUnbox turns a null LiveData, or a null value, into false. For example, a
                // ticket that has never been touched keeps the stamp image at full alpha 1.0.
                if((dirtyFlags & 0xa4L) != 0) {
                    if(ticketPageTouchStampFlgValue) {
                            dirtyFlags |= 0x800L;
                        }
                        else {
                            dirtyFlags |= 0x400L;
                        }
                }


                // Once the stamp has been touched the stamp image is dimmed to a quarter opacity,
                // 0.25.
                if(ticketPageTouchStampFlgValue) {
                    stampImgAlpha = 0.25f;
                }
                else {
                    stampImgAlpha = 1.0f;
                }
            }
            // Vaccine status lives in slot 3 (bit 0x8). A null value unboxes to 0 before it is
            // passed to setVaccineImage.
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (ticketPage != null) {
                        // read ticketPage.vaccineStatus
                        ticketPageVaccineStatus = ticketPage.getVaccineStatus();
                    }
                    updateLiveDataRegistration(3, ticketPageVaccineStatus);


                    if (ticketPageVaccineStatus != null) {
                        // read ticketPage.vaccineStatus.value
                        ticketPageVaccineStatusGetValue = ticketPageVaccineStatus.getValue();
                    }


                    // read ticketPage.vaccineStatus.value
                    ticketPageVaccineStatusValue = ViewDataBinding.safeUnbox(ticketPageVaccineStatusGetValue);
            }
            // The consumed flag lives in slot 4 (bit 0x10). When it is false or null the stamp
            // view becomes INVISIBLE rather than GONE, so the layout does not shift when the
            // ticket is consumed.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (ticketPage != null) {
                        // read ticketPage.consumedFlg
                        ticketPageConsumedFlg = ticketPage.getConsumedFlg();
                    }
                    updateLiveDataRegistration(4, ticketPageConsumedFlg);


                    if (ticketPageConsumedFlg != null) {
                        // read ticketPage.consumedFlg.value
                        ticketPageConsumedFlgGetValue = ticketPageConsumedFlg.getValue();
                    }


                    // read ticketPage.consumedFlg.value
                    ticketPageConsumedFlgValue = ViewDataBinding.safeUnbox(ticketPageConsumedFlgGetValue);
                if((dirtyFlags & 0xb0L) != 0) {
                    if(ticketPageConsumedFlgValue) {
                            dirtyFlags |= 0x2000000L;
                        }
                        else {
                            dirtyFlags |= 0x1000000L;
                        }
                }


                if(ticketPageConsumedFlgValue) {
                    stampViewVisibility = android.view.View.VISIBLE;
                }
                else {
                    stampViewVisibility = android.view.View.INVISIBLE;
                }
            }
        }
        // 0x100 is only raised above when ticketPage.deviceSizeFlg != 0
        if ((dirtyFlags & 0x100L) != 0) {

                // read ticketPage.deviceSizeFlg == 1
                ticketPageDeviceSizeFlgInt1 = (ticketPageDeviceSizeFlg) == (1);
            // Runs only on the passes where deviceSizeFlg was just read as non-zero.
            // ticketPageDeviceSizeFlg is therefore fresh whenever this comparison happens.
            if((dirtyFlags & 0x100L) != 0) {
                if(ticketPageDeviceSizeFlgInt1) {
                        dirtyFlags |= 0x200000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000L;
                    }
            }


            // Flag 1 gives top margin 1. Every other non-zero value, including negative ones,
            // falls through to top margin 2.
            if(ticketPageDeviceSizeFlgInt1) {
                ticketTopMarginForDeviceSize = mboundView1.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_top_margin_1);
            }
            else {
                ticketTopMarginForDeviceSize = mboundView1.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_top_margin_2);
            }
        }

        // Combines both device-size tests: flag 0 gives ticket_top_margin_0, and otherwise the
        // value chosen above is used. On passes without 0xa0 this is skipped, so the stale default
        // of 0 is never applied.
        if ((dirtyFlags & 0xa0L) != 0) {

                // read ticketPage.deviceSizeFlg == 0 ? @dimen/ticket_top_margin_0 : ticketTopMarginForDeviceSize
                mboundView1TopMargin = ((ticketPageDeviceSizeFlgInt0) ? (mboundView1.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_top_margin_0)) : (ticketTopMarginForDeviceSize));
        }
        // The blur layout gets the view model whenever it was set (0x40) or on a full refresh
        // (0x80), even when it is null.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.blur.setViewModel(viewModel);
        }
        // All plain item properties are written together whenever the item changes. Each view gets
        // a value even if only one property differs from the last pass.
        if ((dirtyFlags & 0xa0L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutMaxWidth(this.dateContainer, dateContainerMaxWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.day1, ticketPageDay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.day2, ticketPageDay2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayOfWeek1, ticketPageDayOfWeek);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayOfWeek2, ticketPageDayOfWeek2);
            this.endDateContainer.setVisibility(endDateContainerVisibility);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setFacePicture(this.facePic, ticketPageFacePic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.facePicMessage, ticketPageFacePicMessage);
            this.facePicMessage.setVisibility(facePicMessageVisibility);
            this.facePicView.setVisibility(facePicViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gate, ticketPageGate);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTextSize(this.gate, gateTextSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelOpen, ticketPageOpenTimeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelStart, ticketPageStartTimeLabel);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTopMargin(this.mboundView1, mboundView1TopMargin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, ticketPageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openTime, ticketPageOpenTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seat, ticketPageSeat);
            this.seat.setVisibility(seatVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seatName, ticketPageSeatName);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTextSize(this.seatName, seatNameTextSize);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindEndMargin(this.stampView, stampViewEndMargin);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutWidth(this.stampView, stampViewSize);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.stampView, stampViewSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, ticketPageStartTime);
            // termMark shares endDateContainer's visibility, so the range mark and the end date
            // appear and disappear together.
            this.termMark.setVisibility(endDateContainerVisibility);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setTicketImage(this.ticketImg, ticketPageTicketImg, ticketPageTicketImgMarginColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketNotice, ticketPageTicketNotice);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTextSize(this.ticketNotice, ticketNoticeTextSize);
            this.timeContainer.setVisibility(timeContainerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tourTitle, ticketPageTourTitle);
            this.tourTitle.setVisibility(tourTitleVisibility);
            this.vaccineButton.setVisibility(vaccineButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venue, ticketPageVenue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.year1, ticketPageYear);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.year2, ticketPageYear2);
            // The tint needs API 21 or later. A null margin colour unboxes to 0 before it is
            // converted to a ColorStateList.
            if (getBuildSdkInt() >= 21) {
                this.ticketImg.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(ViewDataBinding.safeUnbox(ticketPageTicketImgMarginColor)));
            }
        }
        // Alpha is applied only when the touch-stamp flag or the item changed, or on a full
        // refresh, so other LiveData changes leave it alone.
        if ((dirtyFlags & 0xa4L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                this.stampImg.setAlpha(stampImgAlpha);
            }
        }
        // The stamp image adapter receives the LiveData's current String, which may be null when
        // the item or its LiveData is null.
        if ((dirtyFlags & 0xa1L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setStampImage(this.stampImg, ticketPageStampImgValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            this.stampView.setVisibility(stampViewVisibility);
        }
        // Listeners are attached only on a full refresh. They are final, and they read mViewModel
        // and mTicketPage at click time, so later setters never need to reattach them.
        if ((dirtyFlags & 0x80L) != 0) {

            this.vaccineButton.setOnClickListener(mCallback0);
            this.venue.setOnClickListener(mCallback1);
        }
        // Rebinds the vaccine image when its status LiveData fires, as well as on an item change
        // or full refresh.
        if ((dirtyFlags & 0xa8L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setVaccineImage(this.vaccineButton, ticketPageVaccineStatusValue);
        }
        // The nested blur binding runs its own pending bindings last, after this layout's views
        // and the blur's view model have been set.
        executeBindingsOn(blur);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback object in the constructor: 2 is the vaccine
        // button and 1 is the venue.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                    // viewModel.onVaccineButtonClick(ticketPage)
                jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;
                // ticketPage is passed on even when null. Only a null view model stops the call.
                jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem ticketPage = mTicketPage;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // When no view model has been set, the click is ignored and nothing is thrown.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onVaccineButtonClick(ticketPage);
                }
                break;
            }
            // A venue tap calls onMapClick with no arguments, so the item is not read in this
            // branch.
            case 1: {
                // localize variables for thread safety
                    // viewModel.onMapClick()
                jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMapClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
