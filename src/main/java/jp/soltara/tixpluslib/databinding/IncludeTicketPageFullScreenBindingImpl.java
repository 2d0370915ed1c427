/*
 * Binds a full-screen ticket page layout to three variables: a FullScreenViewItem that supplies
 * labels and visibility, a TicketPageViewItem that supplies ticket text, flags and LiveData, and a
 * TicketPageViewModel that turns colour strings into colour ints and handles the vaccine button
 * click. The setters and LiveData observers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits, reads only the variables whose bits are set, works out
 * text, visibility, colours and sizes, and writes them to the views. The included blur layout gets
 * the same lifecycle owner and view model, and is rebound at the end of each pass.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;

/**
 * Also acts as the click-listener target, so the vaccine button's callback object can route clicks
 * back into _internalCallbackOnClick here.
 */
public class IncludeTicketPageFullScreenBindingImpl extends IncludeTicketPageFullScreenBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single included layout, which is placed under the root view. mapBindings uses
     * it to inflate-bind the blur sub-binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to their slots in the bindings array, so the
     * base class can still hold references to them. Slots 24 and 26 to 30 are filled this way.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for all 31 binding slots. This is the same count that the public constructor
        // passes to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        // Root slot 0 includes the blur layout, and its binding lands in slot 25. That is why the
        // private constructor casts bindings[25] to ViewTicketPageBlurBinding.
        sIncludes.setIncludes(0, 
            new String[] {"view_ticket_page_blur"},
            new int[] {25},
            new int[] {jp.soltara.tixpluslib.R.layout.view_ticket_page_blur});
        // Filled in the static block, so every instance shares one id-to-slot table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine, 24);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.consumed_at_layout, 26);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.consumed_at_year, 27);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.consumed_at_month_day, 28);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.consumed_at_time, 29);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.stamp_circle, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;
    /**
     * Created once in the constructor with source id 1. executeBindings attaches it to the vaccine
     * button only on a full rebind (bit 0x100).
     */
    @Nullable
    private final android.view.View.OnClickListener vaccineButtonCallback;

    /**
     * Walks the inflated view tree once through mapBindings, which fills a 31-element array
     * indexed by the slot numbers above. It then hands that array to the private constructor.
     */
    public IncludeTicketPageFullScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped view array. The first argument after root, 5, is the number of LiveData
     * observer slots (0 to 4) that onFieldChange and updateLiveDataRegistration share.
     */
    private IncludeTicketPageFullScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pulls a view out of its mapped slot in the order the base class expects its
        // fields. Reordering these arguments would assign views to the wrong fields without any
        // compile error where the types match.
        super(bindingComponent, root, 5
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBinding) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[28]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[29]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[27]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[19]
            , (android.widget.FrameLayout) bindings[17]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[20]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[12]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[8]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[14]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[10]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[13]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[9]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[15]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[23]
            , (jp.soltara.tixpluslib.ticket.stamp.BaseStampView) bindings[22]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[11]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[21]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
            , (android.view.View) bindings[24]
            , (android.widget.ImageButton) bindings[16]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            );
        // Clears the tags that mapBindings relied on to find bound views, so those tags do not
        // linger on the views after mapping.
        this.artist.setTag(null);
        // Registers blur as a child binding, which lets changes inside it reach this binding
        // through onFieldChange slot 1.
        setContainedBinding(this.blur);
        this.date.setTag(null);
        this.facePic.setTag(null);
        this.facePicMessage.setTag(null);
        this.facePicView.setTag(null);
        this.guidance.setTag(null);
        this.labelArtist.setTag(null);
        this.labelDate.setTag(null);
        this.labelName.setTag(null);
        this.labelOpen.setTag(null);
        this.labelSeat.setTag(null);
        this.labelStart.setTag(null);
        this.labelVenue.setTag(null);
        // The root ConstraintLayout is kept in this class's own field, unlike the other views,
        // because it also receives margins and the full ticket image.
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.name.setTag(null);
        this.openTime.setTag(null);
        this.seat.setTag(null);
        this.stampImg.setTag(null);
        this.stampView.setTag(null);
        this.startTime.setTag(null);
        this.ticketNotice.setTag(null);
        this.tourTitle.setTag(null);
        this.vaccineButton.setTag(null);
        this.venue.setTag(null);
        // Tags the root view with this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        vaccineButtonCallback = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        // Must come last in the constructor. It marks everything dirty and schedules the first
        // executeBindings, and by then every view field and the callback exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, so any narrower pending bits are dropped; they are
                // redundant once a full rebind is queued.
                mDirtyFlags = 0x100L;
        }
        blur.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or if the included blur binding still
     * has unapplied changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blur.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the matching typed setter. An id this layout does not
     * declare leaves every field untouched and returns false. A value of the wrong type for a
     * known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fullscreen == variableId) {
            setFullscreen((jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem) variable);
        }
        else if (BR.ticketPage == variableId) {
            setTicketPage((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel) variable);
        }
        else {
            // Tells the caller this binding has no such variable, so it can try another binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFullscreen(@Nullable jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem Fullscreen) {
        this.mFullscreen = Fullscreen;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear
            // mDirtyFlags, so an update racing with a pass is not lost.
            mDirtyFlags |= 0x20L;
        }
        // Lets listeners of this binding's own property changes know that the fullscreen variable
        // was replaced.
        notifyPropertyChanged(BR.fullscreen);
        // Only schedules the rebind, so several setter calls in a row collapse into one
        // executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setTicketPage(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem TicketPage) {
        this.mTicketPage = TicketPage;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.ticketPage);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.blur.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast matches what executeBindings registered in slot 0. Changing a slot
                // number in one place without the other would cast the wrong LiveData type here.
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
        // An unknown slot triggers no rebind.
        return false;
    }
    /**
     * Reacts only to whole-object change notifications (BR._all), which is what a LiveData value
     * change delivers. It sets bit 0x1, so the next pass rereads only the stamp image value and
     * reapplies setStampImage.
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
     * Sets bit 0x2 on a whole-object change of the included blur binding and asks for a rebind.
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
    /**
     * Sets bit 0x4. The next pass recomputes only the stamp image alpha, from the touch flag.
     */
    private boolean onChangeTicketPageTouchStampFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageTouchStampFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8. The next pass rereads the status Integer and reapplies setVaccineImage on the
     * button.
     */
    private boolean onChangeTicketPageVaccineStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> TicketPageVaccineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10. The next pass rereads the consumed flag and toggles stampView between VISIBLE
     * and INVISIBLE.
     */
    private boolean onChangeTicketPageConsumedFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageConsumedFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock. A change that arrives while this
            // pass runs sets fresh bits and gets its own rebind instead of being wiped at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once, so a setter running concurrently cannot swap an
        // object halfway through the pass.
        jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem fullscreen = mFullscreen;
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem ticketPage = mTicketPage;
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;
        // Every derived value starts at null, false or 0. A block skipped because its bit is clear
        // leaves its value at the default, but the matching view-update block is skipped too, so
        // the default is never written.
        java.lang.String nameLabel = null;
        java.lang.String artistLabel = null;
        java.lang.String fullTicketImage = null;
        java.lang.String venueLabel = null;
        java.lang.String dateLabel = null;
        java.lang.String seatLabel = null;
        java.lang.String labelColorTicket = null;
        java.lang.String textColorNotice = null;
        boolean fullscreenUserNameVisible = false;
        boolean fullscreenConcertDateVisible = false;
        int fullscreenUserNameVisibleViewVISIBLEViewINVISIBLE = 0;
        int fullscreenConcertDateVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.String stampImgValue = null;
        boolean ticketPageTourTitleVisible = false;
        java.lang.String ticketNotice = null;
        boolean ticketPageSeatVisible = false;
        java.lang.String openTimeLabel = null;
        android.text.Spanned venue = null;
        boolean ticketPageArtistVisible = false;
        android.text.Spanned name = null;
        int deviceSizeFlg = 0;
        java.lang.String artist = null;
        java.lang.String startTime = null;
        boolean ticketPageFacePicFlg = false;
        java.lang.String seat = null;
        java.lang.String facePicMessage = null;
        java.lang.String openTime = null;
        java.lang.String day = null;
        java.lang.String facePic = null;
        boolean ticketPageConcertTimeVisible = false;
        boolean ticketPageVaccineFlg = false;
        java.lang.String startTimeLabel = null;
        java.lang.String tourTitle = null;
        java.lang.String guidance = null;
        int ticketPageTourTitleVisibleViewVISIBLEViewINVISIBLE = 0;
        int ticketPageSeatVisibleViewVISIBLEViewINVISIBLE = 0;
        int ticketPageArtistVisibleViewVISIBLEViewINVISIBLE = 0;
        boolean ticketPageDeviceSizeFlg0 = false;
        int ticketPageFacePicFlgViewVISIBLEViewGONE = 0;
        int ticketPageConcertTimeVisibleViewVISIBLEViewINVISIBLE = 0;
        int ticketPageVaccineFlgViewVISIBLEViewINVISIBLE = 0;
        boolean facePicMessageEmpty = false;
        int facePicMessageEmptyViewINVISIBLEViewVISIBLE = 0;
        float facePicWidth = 0;
        float facePicHeight = 0;
        float sideMargin = 0;
        boolean ticketPageTouchStampFlgBoolean = false;
        float ticketPageTouchStampFlgBooleanFloat = 0;
        java.lang.String textColorConcert = null;
        java.lang.String labelColorConcert = null;
        java.lang.String textColorTicket = null;
        int ticketPageVaccineStatusGetValue = 0;
        boolean ticketPageConsumedFlgBoolean = false;
        int ticketPageConsumedFlgViewVISIBLEViewINVISIBLE = 0;
        int textColorNoticeColor = 0;
        int labelColorTicketColor = 0;
        int textColorTicketColor = 0;
        int textColorConcertColor = 0;
        int labelColorConcertColor = 0;
        float topMargin = 0;
        float stampViewSize = 0;

        // Runs when fullscreen, viewModel or a full rebind is pending. The viewModel bit is
        // included because the label and notice colour strings read below feed viewModel.setColor
        // later.
        if ((dirtyFlags & 0x1a0L) != 0) {

            // This inner part depends on fullscreen alone. With a null fullscreen every label
            // stays null and both visibility flags stay false.
            if ((dirtyFlags & 0x120L) != 0) {

                    if (fullscreen != null) {
                        // read fullscreen.nameLabel
                        nameLabel = fullscreen.getNameLabel();
                        // read fullscreen.artistLabel
                        artistLabel = fullscreen.getArtistLabel();
                        // read fullscreen.userNameVisible
                        fullscreenUserNameVisible = fullscreen.isUserNameVisible();
                        // read fullscreen.fullTicketImage
                        fullTicketImage = fullscreen.getFullTicketImage();
                        // read fullscreen.venueLabel
                        venueLabel = fullscreen.getVenueLabel();
                        // read fullscreen.dateLabel
                        dateLabel = fullscreen.getDateLabel();
                        // read fullscreen.seatLabel
                        seatLabel = fullscreen.getSeatLabel();
                        // read fullscreen.concertDateVisible
                        fullscreenConcertDateVisible = fullscreen.isConcertDateVisible();
                    }

                // Records the branch taken in high bits of the local flags only; these bits are
                // never written back to mDirtyFlags.
                if((dirtyFlags & 0x120L) != 0) {
                    if(fullscreenUserNameVisible) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                if((dirtyFlags & 0x120L) != 0) {
                    if(fullscreenConcertDateVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // The ints are View.VISIBLE (0) and View.INVISIBLE (4). INVISIBLE keeps the
                    // view's space, so hiding the name or date does not shift the rest of the
                    // ticket layout.
                    if(fullscreenUserNameVisible) {
                        fullscreenUserNameVisibleViewVISIBLEViewINVISIBLE = 0;
                    }
                    else {
                        fullscreenUserNameVisibleViewVISIBLEViewINVISIBLE = 4;
                    }
                    if(fullscreenConcertDateVisible) {
                        fullscreenConcertDateVisibleViewVISIBLEViewINVISIBLE = 0;
                    }
                    else {
                        fullscreenConcertDateVisibleViewVISIBLEViewINVISIBLE = 4;
                    }
            }

                // These two colour strings are read whenever fullscreen or the view model changed.
                // setColor needs them again whenever either of those is replaced.
                if (fullscreen != null) {
                    // read fullscreen.labelColorTicket
                    labelColorTicket = fullscreen.getLabelColorTicket();
                    // read fullscreen.textColorNotice
                    textColorNotice = fullscreen.getTextColorNotice();
                }
        }
        // The union of every ticketPage-related bit: the item itself, its four LiveData slots, the
        // view model and a full rebind. Each inner block narrows to its own mask.
        if ((dirtyFlags & 0x1ddL) != 0) {


            // Runs for a stamp image change, a new ticketPage or a full rebind.
            if ((dirtyFlags & 0x141L) != 0) {

                    androidx.lifecycle.MutableLiveData<java.lang.String> TicketPageStampImg = null;
                    if (ticketPage != null) {
                        // read ticketPage.stampImg
                        TicketPageStampImg = ticketPage.getStampImg();
                    }
                    // Observes this LiveData in slot 0 and replaces any observer on the previous
                    // item's LiveData. A null argument removes observation, so a null ticketPage
                    // stops stamp updates.
                    updateLiveDataRegistration(0, TicketPageStampImg);


                    // A LiveData with no value yet gives null, which is passed straight to
                    // setStampImage.
                    if (TicketPageStampImg != null) {
                        // read ticketPage.stampImg.getValue()
                        stampImgValue = TicketPageStampImg.getValue();
                    }
            }
            // Plain, non-LiveData ticket fields are reread only when the whole item changed or on
            // a full rebind; the values are not observed between rebinds.
            if ((dirtyFlags & 0x140L) != 0) {


                    // With a null ticketPage all of these keep their defaults: text null, flags
                    // false and deviceSizeFlg 0. So the page is laid out as size class 0 with
                    // those views hidden.
                    if (ticketPage != null) {
                        // read ticketPage.tourTitleVisible
                        ticketPageTourTitleVisible = ticketPage.isTourTitleVisible();
                        // read ticketPage.ticketNotice
                        ticketNotice = ticketPage.getTicketNotice();
                        // read ticketPage.seatVisible
                        ticketPageSeatVisible = ticketPage.isSeatVisible();
                        // read ticketPage.openTimeLabel
                        openTimeLabel = ticketPage.getOpenTimeLabel();
                        // read ticketPage.venue
                        venue = ticketPage.getVenue();
                        // read ticketPage.artistVisible
                        ticketPageArtistVisible = ticketPage.isArtistVisible();
                        // read ticketPage.name
                        name = ticketPage.getName();
                        // read ticketPage.deviceSizeFlg
                        deviceSizeFlg = ticketPage.getDeviceSizeFlg();
                        // read ticketPage.artist
                        artist = ticketPage.getArtist();
                        // read ticketPage.startTime
                        startTime = ticketPage.getStartTime();
                        // read ticketPage.facePicFlg
                        ticketPageFacePicFlg = ticketPage.getFacePicFlg();
                        // read ticketPage.seat
                        seat = ticketPage.getSeat();
                        // read ticketPage.facePicMessage
                        facePicMessage = ticketPage.getFacePicMessage();
                        // read ticketPage.openTime
                        openTime = ticketPage.getOpenTime();
                        // read ticketPage.day
                        day = ticketPage.getDay();
                        // read ticketPage.facePic
                        facePic = ticketPage.getFacePic();
                        // read ticketPage.concertTimeVisible
                        ticketPageConcertTimeVisible = ticketPage.isConcertTimeVisible();
                        // read ticketPage.vaccineFlg
                        ticketPageVaccineFlg = ticketPage.getVaccineFlg();
                        // read ticketPage.startTimeLabel
                        startTimeLabel = ticketPage.getStartTimeLabel();
                        // read ticketPage.tourTitle
                        tourTitle = ticketPage.getTourTitle();
                        // read ticketPage.guidance
                        guidance = ticketPage.getGuidance();
                    }

                // Each of these only records in the local flags which branch the flag that follows
                // takes.
                if((dirtyFlags & 0x140L) != 0) {
                    if(ticketPageTourTitleVisible) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                if((dirtyFlags & 0x140L) != 0) {
                    if(ticketPageSeatVisible) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if((dirtyFlags & 0x140L) != 0) {
                    if(ticketPageArtistVisible) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if((dirtyFlags & 0x140L) != 0) {
                    if(ticketPageFacePicFlg) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x140L) != 0) {
                    if(ticketPageConcertTimeVisible) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                if((dirtyFlags & 0x140L) != 0) {
                    if(ticketPageVaccineFlg) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // Maps each visibility boolean to View.VISIBLE (0) or View.INVISIBLE (4) for
                    // the write phase.
                    if(ticketPageTourTitleVisible) {
                        ticketPageTourTitleVisibleViewVISIBLEViewINVISIBLE = 0;
                    }
                    else {
                        ticketPageTourTitleVisibleViewVISIBLEViewINVISIBLE = 4;
                    }
                    if(ticketPageSeatVisible) {
                        ticketPageSeatVisibleViewVISIBLEViewINVISIBLE = 0;
                    }
                    else {
                        ticketPageSeatVisibleViewVISIBLEViewINVISIBLE = 4;
                    }
                    if(ticketPageArtistVisible) {
                        ticketPageArtistVisibleViewVISIBLEViewINVISIBLE = 0;
                    }
                    else {
                        ticketPageArtistVisibleViewVISIBLEViewINVISIBLE = 4;
                    }
                    // Size class 0 is singled out because the dimension lookups below split into a
                    // 0 case and a non-zero case. The non-zero case is later split again into 1
                    // versus any other value.
                    if((deviceSizeFlg) == (0)) {
                        ticketPageDeviceSizeFlg0 = true;
                    }
                    else {
                        ticketPageDeviceSizeFlg0 = false;
                    }
                    // Unlike the other toggles, the face picture container uses View.GONE (8), so
                    // a ticket without a face picture gives up that space in the layout.
                    if(ticketPageFacePicFlg) {
                        ticketPageFacePicFlgViewVISIBLEViewGONE = 0;
                    }
                    else {
                        ticketPageFacePicFlgViewVISIBLEViewGONE = 8;
                    }
                    if(ticketPageConcertTimeVisible) {
                        ticketPageConcertTimeVisibleViewVISIBLEViewINVISIBLE = 0;
                    }
                    else {
                        ticketPageConcertTimeVisibleViewVISIBLEViewINVISIBLE = 4;
                    }
                    if(ticketPageVaccineFlg) {
                        ticketPageVaccineFlgViewVISIBLEViewINVISIBLE = 0;
                    }
                    else {
                        ticketPageVaccineFlgViewVISIBLEViewINVISIBLE = 4;
                    }
                // In the non-zero branch, bits 0x8000 and 0x8000000 are the ones the size block
                // after the colour reads tests, to pick stamp size and top margin for classes 1
                // and above.
                if((dirtyFlags & 0x140L) != 0) {
                    if(ticketPageDeviceSizeFlg0) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }
                    // A null message counts as not empty here, so the message view stays visible
                    // with null text. Only a zero-length string hides it.
                    if (facePicMessage != null) {
                        // read ticketPage.facePicMessage.empty
                        facePicMessageEmpty = facePicMessage.isEmpty();
                    }
                // Records in the local flags which face-message branch is taken.
                if((dirtyFlags & 0x140L) != 0) {
                    if(facePicMessageEmpty) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                    // Face picture width and side margin take only two values: the _0 resource for
                    // size class 0 and the _1 resource for every other class.
                    facePicWidth = this.facePicView.getResources().getDimension(ticketPageDeviceSizeFlg0 ? jp.soltara.tixpluslib.R.dimen.ticket_face_pic_width_0 : jp.soltara.tixpluslib.R.dimen.ticket_face_pic_width_1);
                    sideMargin = ticketPageDeviceSizeFlg0 ? boundRoot.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_side_margin_0) : boundRoot.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_side_margin_1);
                // Height follows the same two-way split as width, so classes 1, 2 and higher share
                // one face picture size.
                if(ticketPageDeviceSizeFlg0) {
                    facePicHeight = this.facePicView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_face_pic_height_0);
                }
                else {
                    facePicHeight = this.facePicView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_face_pic_height_1);
                }
                    // The inverse mapping of the others: an empty message gives INVISIBLE (4), and
                    // anything else, including null, gives VISIBLE (0).
                    facePicMessageEmptyViewINVISIBLEViewVISIBLE = facePicMessageEmpty ? 4 : 0;
            }
            // Runs for a touch-flag change, a new ticketPage or a full rebind. It re-registers
            // slot 2 before reading the value.
            if ((dirtyFlags & 0x144L) != 0) {

                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageTouchStampFlg = null;
                    java.lang.Boolean ticketPageTouchStampFlgGetValue = null;
                    if (ticketPage != null) {
                        // read ticketPage.touchStampFlg
                        TicketPageTouchStampFlg = ticketPage.getTouchStampFlg();
                    }
                    // Slot 2 must match case 2 of onFieldChange. The registration is redone
                    // whenever ticketPage changes, so the observer follows the current item's
                    // LiveData.
                    updateLiveDataRegistration(2, TicketPageTouchStampFlg);


                    if (TicketPageTouchStampFlg != null) {
                        // read ticketPage.touchStampFlg.getValue()
                        ticketPageTouchStampFlgGetValue = TicketPageTouchStampFlg.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(ticketPage.touchStampFlg.getValue())
                    ticketPageTouchStampFlgBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ticketPageTouchStampFlgGetValue);
                // Records in the local flags which alpha branch is taken.
                if((dirtyFlags & 0x144L) != 0) {
                    if(ticketPageTouchStampFlgBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // The touched state dims the stamp image to a quarter opacity. A null or unset
                    // value unboxes to false and gives full opacity 1.0.
                    if(ticketPageTouchStampFlgBoolean) {
                        ticketPageTouchStampFlgBooleanFloat = 0.25f;
                    }
                    else {
                        ticketPageTouchStampFlgBooleanFloat = 1.0f;
                    }
            }
            // Colour strings from ticketPage are reread when either the item or the view model
            // changes, because both are needed to produce the colour ints.
            if ((dirtyFlags & 0x1c0L) != 0) {


                    if (ticketPage != null) {
                        // read ticketPage.textColorConcert
                        textColorConcert = ticketPage.getTextColorConcert();
                        // read ticketPage.labelColorConcert
                        labelColorConcert = ticketPage.getLabelColorConcert();
                        // read ticketPage.textColorTicket
                        textColorTicket = ticketPage.getTextColorTicket();
                    }
            }
            // Runs for a vaccine status change, a new ticketPage or a full rebind, using observer
            // slot 3.
            if ((dirtyFlags & 0x148L) != 0) {

                    androidx.lifecycle.MutableLiveData<java.lang.Integer> TicketPageVaccineStatus = null;
                    java.lang.Integer ticketPageVaccineStatusValue = null;
                    if (ticketPage != null) {
                        // read ticketPage.vaccineStatus
                        TicketPageVaccineStatus = ticketPage.getVaccineStatus();
                    }
                    updateLiveDataRegistration(3, TicketPageVaccineStatus);


                    if (TicketPageVaccineStatus != null) {
                        // read ticketPage.vaccineStatus.getValue()
                        ticketPageVaccineStatusValue = TicketPageVaccineStatus.getValue();
                    }
                    // A missing item, a null LiveData or a LiveData without a value all unbox to
                    // status 0 before reaching setVaccineImage.
                    ticketPageVaccineStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ticketPageVaccineStatusValue);
            }
            // Runs for a consumed-flag change, a new ticketPage or a full rebind, using observer
            // slot 4.
            if ((dirtyFlags & 0x150L) != 0) {

                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageConsumedFlg = null;
                    java.lang.Boolean ticketPageConsumedFlgGetValue = null;
                    if (ticketPage != null) {
                        // read ticketPage.consumedFlg
                        TicketPageConsumedFlg = ticketPage.getConsumedFlg();
                    }
                    updateLiveDataRegistration(4, TicketPageConsumedFlg);


                    if (TicketPageConsumedFlg != null) {
                        // read ticketPage.consumedFlg.getValue()
                        ticketPageConsumedFlgGetValue = TicketPageConsumedFlg.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(ticketPage.consumedFlg.getValue())
                    ticketPageConsumedFlgBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ticketPageConsumedFlgGetValue);
                // Records in the local flags which consumed branch is taken.
                if((dirtyFlags & 0x150L) != 0) {
                    if(ticketPageConsumedFlgBoolean) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // The stamp view is shown only for a consumed ticket. Null or unset values
                    // unbox to false and hide it, while it keeps its space.
                    if(ticketPageConsumedFlgBoolean) {
                        ticketPageConsumedFlgViewVISIBLEViewINVISIBLE = 0;
                    }
                    else {
                        ticketPageConsumedFlgViewVISIBLEViewINVISIBLE = 4;
                    }
            }
        }
        // Colour conversion runs whenever a colour string or the converter could have changed.
        // With a null viewModel every colour int stays 0, which is the fully transparent colour
        // when passed to setTextColor.
        if ((dirtyFlags & 0x1e0L) != 0) {
            // Covers the fullscreen-sourced colours, which feed labelName, labelSeat and
            // ticketNotice.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.setColor(fullscreen.textColorNotice)
                        textColorNoticeColor = viewModel.setColor(textColorNotice);
                        // read viewModel.setColor(fullscreen.labelColorTicket)
                        labelColorTicketColor = viewModel.setColor(labelColorTicket);
                    }
            }
            // Covers the ticketPage-sourced colours: textColorTicket for name and seat,
            // textColorConcert for concert details, labelColorConcert for concert labels.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.setColor(ticketPage.textColorTicket)
                        textColorTicketColor = viewModel.setColor(textColorTicket);
                        // read viewModel.setColor(ticketPage.textColorConcert)
                        textColorConcertColor = viewModel.setColor(textColorConcert);
                        // read viewModel.setColor(ticketPage.labelColorConcert)
                        labelColorConcertColor = viewModel.setColor(labelColorConcert);
                    }
            }
        }
        // sizes for deviceSizeFlg != 0; deviceSizeFlg == 0 is handled below
        if ((dirtyFlags & 0x8008000L) != 0) {

                // Example: deviceSizeFlg 1 selects stamp_view_size_1 and ticket_top_margin_1, and
                // deviceSizeFlg 2 (or 5, or -1) selects the _2 resources. Class 0 never sets bits
                // 0x8000 or 0x8000000, so it skips this block.
                boolean ticketPageDeviceSizeFlg1 = (deviceSizeFlg) == (1);
            // Bit 0x8000000 is set only in the non-zero branch of the device-size split, so this
            // reads the top margin only for those size classes.
            if ((dirtyFlags & 0x8000000L) != 0) {
                if(ticketPageDeviceSizeFlg1) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
            // Bit 0x8000 marks the same non-zero branch, so this picks the stamp size for size
            // classes 1 and above.
            if ((dirtyFlags & 0x8000L) != 0) {
                if(ticketPageDeviceSizeFlg1) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            // Recording the branch bits first and reading the resource second keeps the lookup
            // tied to the same branch decision.
            if ((dirtyFlags & 0x8000000L) != 0) {
                    if(ticketPageDeviceSizeFlg1) {
                        topMargin = boundRoot.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_top_margin_1);
                    }
                    else {
                        topMargin = boundRoot.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_top_margin_2);
                    }
            }
            // The stamp is square: one dimension later feeds both setLayoutWidth and
            // setLayoutHeight.
            if ((dirtyFlags & 0x8000L) != 0) {
                    if(ticketPageDeviceSizeFlg1) {
                        stampViewSize = stampView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.stamp_view_size_1);
                    }
                    else {
                        stampViewSize = stampView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.stamp_view_size_2);
                    }
            }
        }
        // Fills in the class-0 values after the non-zero block. Together the two cover every
        // deviceSizeFlg, so topMargin and stampViewSize always hold a resource value whenever
        // ticketPage or a full rebind is pending.
        if ((dirtyFlags & 0x140L) != 0) {
                // Only size class 0 overrides here; for other classes the values computed just
                // above stay in place.
                if (ticketPageDeviceSizeFlg0) {
                    stampViewSize = stampView.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.stamp_view_size_0);
                }
                if (ticketPageDeviceSizeFlg0) {
                    topMargin = boundRoot.getResources().getDimension(jp.soltara.tixpluslib.R.dimen.ticket_top_margin_0);
                }
        }
        else {
                // Reached only when neither ticketPage nor a full rebind is pending, in which case
                // the write block that uses these values is skipped as well.
                topMargin = 0;
                stampViewSize = 0;
        }
        // Writes every ticketPage-driven value. Stamp image, alpha, consumed visibility and
        // vaccine image are left to their own narrower blocks, so a LiveData change does not
        // rewrite all the text.
        if ((dirtyFlags & 0x140L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, artist);
            // The artist value and its label share one visibility, so hiding the artist hides both
            // together.
            this.artist.setVisibility(ticketPageArtistVisibleViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, day);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setFacePicture(this.facePic, facePic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.facePicMessage, facePicMessage);
            // The face message view's visibility comes from the message itself, while the
            // enclosing face picture container follows facePicFlg.
            this.facePicMessage.setVisibility(facePicMessageEmptyViewINVISIBLEViewVISIBLE);
            this.facePicView.setVisibility(ticketPageFacePicFlgViewVISIBLEViewGONE);
            // Width and height are pushed as pixel floats from getDimension, through the library's
            // own binding adapters.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.facePicView, facePicHeight);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutWidth(this.facePicView, facePicWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.guidance, guidance);
            this.labelArtist.setVisibility(ticketPageArtistVisibleViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelOpen, openTimeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelStart, startTimeLabel);
            // The same side margin is applied to both start and end, which keeps the ticket
            // content horizontally centred within the root.
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindStartMargin(this.boundRoot, sideMargin);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTopMargin(this.boundRoot, topMargin);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindEndMargin(this.boundRoot, sideMargin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openTime, openTime);
            this.openTime.setVisibility(ticketPageConcertTimeVisibleViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seat, seat);
            this.seat.setVisibility(ticketPageSeatVisibleViewVISIBLEViewINVISIBLE);
            // The same size is applied to both dimensions, so the stamp view stays square for
            // every size class.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutWidth(this.stampView, stampViewSize);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.stampView, stampViewSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, startTime);
            this.startTime.setVisibility(ticketPageConcertTimeVisibleViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketNotice, ticketNotice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tourTitle, tourTitle);
            this.tourTitle.setVisibility(ticketPageTourTitleVisibleViewVISIBLEViewINVISIBLE);
            this.vaccineButton.setVisibility(ticketPageVaccineFlgViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venue, venue);
        }
        // Text colours are reapplied when either the item or the view model changes. Either one
        // can alter the colour ints computed above.
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.artist.setTextColor(textColorConcertColor);
            this.date.setTextColor(textColorConcertColor);
            this.labelArtist.setTextColor(labelColorConcertColor);
            this.labelDate.setTextColor(labelColorConcertColor);
            this.labelOpen.setTextColor(labelColorConcertColor);
            this.labelStart.setTextColor(labelColorConcertColor);
            this.labelVenue.setTextColor(labelColorConcertColor);
            this.name.setTextColor(textColorTicketColor);
            this.openTime.setTextColor(textColorConcertColor);
            this.seat.setTextColor(textColorTicketColor);
            this.startTime.setTextColor(textColorConcertColor);
            this.tourTitle.setTextColor(textColorConcertColor);
            this.venue.setTextColor(textColorConcertColor);
        }
        // Hands the current view model to the blur binding. Its own rebind runs at the end of this
        // pass.
        if ((dirtyFlags & 0x180L) != 0) {

            this.blur.setViewModel(viewModel);
        }
        // Writes fullscreen-driven label text, the full ticket image on the root, and the name and
        // date visibility. A null fullscreen clears the labels and makes the name and date
        // invisible.
        if ((dirtyFlags & 0x120L) != 0) {

            this.date.setVisibility(fullscreenConcertDateVisibleViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelArtist, artistLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelDate, dateLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelName, nameLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelSeat, seatLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelVenue, venueLabel);
            // The full ticket image is set on the root layout, behind the child views.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setFullTicketImage(this.boundRoot, fullTicketImage);
            this.name.setVisibility(fullscreenUserNameVisibleViewVISIBLEViewINVISIBLE);
        }
        // Label and notice colours depend on fullscreen strings and the view model, so they share
        // that block's 0x1a0 mask.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.labelName.setTextColor(labelColorTicketColor);
            this.labelSeat.setTextColor(labelColorTicketColor);
            this.ticketNotice.setTextColor(textColorNoticeColor);
        }
        // Alpha is reapplied only when the touch flag, the item or everything changed.
        if ((dirtyFlags & 0x144L) != 0) {

            // View.setAlpha exists only from API 11, so on older platforms the dimming is skipped
            // and the stamp stays fully opaque.
            if(getBuildSdkInt() >= 11)
                this.stampImg.setAlpha(ticketPageTouchStampFlgBooleanFloat);
        }
        // The stamp image changes when its LiveData emits or when the item is replaced, which is
        // why it has its own mask instead of 0x140.
        if ((dirtyFlags & 0x141L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setStampImage(this.stampImg, stampImgValue);
        }
        // Consumed visibility has its own mask, so a consumed-flag change touches only this view.
        if ((dirtyFlags & 0x150L) != 0) {

            this.stampView.setVisibility(ticketPageConsumedFlgViewVISIBLEViewINVISIBLE);
        }
        // The listener is attached only on a full rebind. The callback reads the current fields at
        // click time, so it never needs reattaching when variables change.
        if ((dirtyFlags & 0x100L) != 0) {

            this.vaccineButton.setOnClickListener(vaccineButtonCallback);
        }
        // Passes the unboxed status int, with 0 for a missing value, to the vaccine image adapter
        // on each status or item change.
        if ((dirtyFlags & 0x148L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setVaccineImage(this.vaccineButton, ticketPageVaccineStatusGetValue);
        }
        // Runs after this binding has pushed the view model into blur, so the included layout
        // applies the latest value in the same pass.
        executeBindingsOn(blur);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ticketPage
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem ticketPage = mTicketPage;
        // viewModel
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads fields at click time, not at bind time, so a click always uses the latest item and
        // view model. sourceId is not checked because this layout registers one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, a click on the vaccine button does nothing.
        if (viewModelJavaLangObjectNull) {




            // Passes the current ticket item, which may be null if none has been set; the view
            // model decides what the click does.
            viewModel.onVaccineButtonClick(ticketPage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ticketPage.stampImg
        flag 1 (0x2L): blur
        flag 2 (0x4L): ticketPage.touchStampFlg
        flag 3 (0x8L): ticketPage.vaccineStatus
        flag 4 (0x10L): ticketPage.consumedFlg
        flag 5 (0x20L): fullscreen
        flag 6 (0x40L): ticketPage
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): full rebind
        higher flags: branches taken while evaluating the bindings
    */
}
