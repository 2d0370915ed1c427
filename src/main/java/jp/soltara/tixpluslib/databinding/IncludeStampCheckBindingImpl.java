/*
 * Binds a stamp-check item and its view model to the stamp-check layout. The item supplies the
 * name, seats, ticket count, face picture, stamp image and concert color, and the view model
 * converts the color and handles the vaccine-button click. Setters and LiveData callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and rewrites only the view properties whose bits are set. Three LiveData fields
 * of the item (stamp image, vaccine status, consumed flag) are observed through slots 0 to 2. The
 * item's deviceSizeFlg chooses between two sets of dimension resources for sizes and margins.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.generated.callback.OnClickListener;

/**
 * Dirty bits used here: 0x1 stamp-image LiveData, 0x2 vaccine-status LiveData, 0x4 consumed-flag
 * LiveData, 0x8 stampCheck variable, 0x10 viewModel variable, 0x20 full invalidation; each mask
 * tested in executeBindings is an OR of these.
 */
public class IncludeStampCheckBindingImpl extends IncludeStampCheckBinding implements OnClickListener.Listener {

    /**
     * Null because the layout embeds no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts constraintLayout3 at slot 13, which the private constructor passes to the
        // superclass as its second view.
        sViewsWithIds.put(R.id.constraintLayout3, 13);
    }
    /**
     * The single click listener, source id 1; it forwards to _internalCallbackOnClick and is
     * attached to the vaccine button on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public IncludeStampCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated view tree once and collects 14 views (slots 0 to 13), which the
        // private constructor casts to their concrete types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncludeStampCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the three LiveData registrations 0 to
        // 2 in executeBindings.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (jp.soltara.tixpluslib.ticket.stamp.StampCheckStampView) bindings[8]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            );
        // Clears the binding tags mapBindings relied on, so the views carry no leftover tag values
        // once they are bound.
        this.concertColor.setTag(null);
        this.facePicFrame.setTag(null);
        this.includeStampCheckMain.setTag(null);
        this.nameAndSeats.setTag(null);
        this.stampCheckName.setTag(null);
        this.stampCheckSeats.setTag(null);
        this.stampCircle.setTag(null);
        this.stampFacePic.setTag(null);
        this.stampFacePicMessage.setTag(null);
        this.stampImg.setTag(null);
        this.stampView.setTag(null);
        this.ticketCount.setTag(null);
        this.vaccineButtonEnter.setTag(null);
        // Tags the root with this binding so later lookups on the same view return this instance.
        setRootTag(root);
        // listeners
        mCallback17 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first executeBindings, so the click listener
        // and all values are applied even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone makes every mask test in executeBindings
                // pass, so the pending per-field bits are no longer needed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still unapplied, including a pending full invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a generic variable id to the typed setter and returns false for ids this layout
     * does not declare; a value of the wrong class fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.stampCheck == variableId) {
            setStampCheck((jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item first and then sets bit 0x8, so a rebind on another thread sees the new item
     * with the flag. A null item makes every item-derived value fall back to null, 0, false or
     * INVISIBLE.
     */
    public void setStampCheck(@Nullable jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewItem StampCheck) {
        this.mStampCheck = StampCheck;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of the binding itself before the rebind is scheduled.
        notifyPropertyChanged(BR.stampCheck);
        super.requestRebind();
    }
    /**
     * Sets 0x10, which only the concert-color mask 0x38 includes, so a new view model recomputes
     * only the background color.
     */
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData in slot 0, 1 or 2 emits; returning true tells the base
     * class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStampCheckStampImg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStampCheckVaccineStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeStampCheckConsumedFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStampCheckStampImg(androidx.lifecycle.MutableLiveData<java.lang.String> StampCheckStampImg, int fieldId) {
        // Only whole-object changes (BR._all) count, which is what a LiveData emission reports.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStampCheckVaccineStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> StampCheckVaccineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStampCheckConsumedFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> StampCheckConsumedFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so changes that arrive during this pass set
        // fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once into locals so a setter running concurrently cannot mix old and
        // new objects within one pass.
        jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewItem stampCheck = mStampCheck;
        jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel viewModel = mViewModel;
        android.text.Spanned stampCheckName = null;
        java.lang.String stampCheckSeats = null;
        java.lang.String stampCheckTicketsCount = null;
        java.lang.String stampCheckFacePicImg = null;
        java.lang.String stampCheckFacePicMessage = null;
        java.lang.String stampCheckConcertColor = null;
        java.lang.String stampCheckStampImgGetValue = null;
        int stampCheckVaccineStatusJavaLangObjectNull = 0;
        int stampCheckConsumedFlgIntegerJavaLangObjectNullViewVISIBLEViewINVISIBLE = 0;
        int viewVISIBLEViewINVISIBLEStampCheckVaccineFlgRegisterJavaLangObjectNullBooleanIsTrue1StampCheckVaccineFlgRegisterJavaLangObjectNullBooleanIsTrue0 = 0;
        int stampCheckFacePicFlgViewVISIBLEViewINVISIBLE = 0;
        int stampCheckFacePicMessageIsEmptyViewINVISIBLEViewVISIBLE = 0;
        int viewModelSetConcertColorStampCheckConcertColor = 0;
        float concertColorHeight = 0f;
        float facePicHeight = 0f;
        float facePicWidth = 0f;
        float nameTopMargin = 0f;
        float stampCircleSize = 0f;
        float stampImageSize = 0f;
        float stampViewMargin = 0f;
        float ticketCountTextSize = 0f;

        // 0x3f covers all six change bits; if none is set, the computation is skipped and the
        // output blocks below see the default values.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x28 means the item was replaced or a full rebind is due; these properties are read
            // directly from the item and are not observed, so they refresh only then.
            if ((dirtyFlags & 0x28L) != 0) {
                boolean stampCheckVaccineFlg = false;
                int stampCheckDeviceSizeFlg = 0;
                boolean stampCheckFacePicFlg = false;
                boolean stampCheckFacePicMessageIsEmpty = false;

                // With a null item every field stays null, false or 0, so the name and seats
                // become empty, both visibility results are INVISIBLE and the second dimension set
                // is used.
                if (stampCheck != null) {
                    // read stampCheck.facePicImg
                    stampCheckFacePicImg = stampCheck.getFacePicImg();
                    // read stampCheck.vaccineFlg
                    stampCheckVaccineFlg = stampCheck.getVaccineFlg();
                    // read stampCheck.deviceSizeFlg
                    stampCheckDeviceSizeFlg = stampCheck.getDeviceSizeFlg();
                    // read stampCheck.facePicFlg
                    stampCheckFacePicFlg = stampCheck.getFacePicFlg();
                    // read stampCheck.facePicMessage
                    stampCheckFacePicMessage = stampCheck.getFacePicMessage();
                    // read stampCheck.name
                    stampCheckName = stampCheck.getName();
                    // read stampCheck.ticketsCount
                    stampCheckTicketsCount = stampCheck.getTicketsCount();
                    // read stampCheck.seats
                    stampCheckSeats = stampCheck.getSeats();
                }

                if ((dirtyFlags & 0x28L) != 0) {
                    if(stampCheckVaccineFlg) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x28L) != 0) {
                    if(stampCheckFacePicFlg) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read StampCheck.vaccineFlg ? View.VISIBLE : View.INVISIBLE
                    viewVISIBLEViewINVISIBLEStampCheckVaccineFlgRegisterJavaLangObjectNullBooleanIsTrue1StampCheckVaccineFlgRegisterJavaLangObjectNullBooleanIsTrue0 = ((stampCheckVaccineFlg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read stampCheck.deviceSizeFlg == 0
                    boolean stampCheckDeviceSizeFlg0 = (stampCheckDeviceSizeFlg) == (0);

                    // read StampCheck.facePicFlg ? View.VISIBLE : View.INVISIBLE
                    stampCheckFacePicFlgViewVISIBLEViewINVISIBLE = ((stampCheckFacePicFlg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        if ((dirtyFlags & 0x28L) != 0) {
                            // Any deviceSizeFlg other than 0 (for example 1 or 2) takes the else
                            // branch and the _1 dimensions below.
                            if(stampCheckDeviceSizeFlg0) {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x800000L;
                                    dirtyFlags |= 0x2000000L;
                                    dirtyFlags |= 0x8000000L;
                                    dirtyFlags |= 0x20000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x4000000L;
                                    dirtyFlags |= 0x10000000L;
                            }
                        }

                // A null message is treated as not empty, so a null facePicMessage still leaves
                // the message view VISIBLE with empty text.
                if (stampCheckFacePicMessage != null) {
                    // read stampCheck.facePicMessage.isEmpty()
                    stampCheckFacePicMessageIsEmpty = stampCheckFacePicMessage.isEmpty();
                }
                if ((dirtyFlags & 0x28L) != 0) {
                    if(stampCheckFacePicMessageIsEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // read stampCheck.deviceSizeFlg == 0 ? @dimen/stamp_image_size_0 : @dimen/stamp_image_size_1
                    stampImageSize = ((stampCheckDeviceSizeFlg0) ? (this.stampImg.getResources().getDimension(R.dimen.stamp_image_size_0)) : (this.stampImg.getResources().getDimension(R.dimen.stamp_image_size_1)));

                    // read stampCheck.deviceSizeFlg == 0 ? @dimen/face_pic_height_0 : @dimen/face_pic_height_1
                    facePicHeight = ((stampCheckDeviceSizeFlg0) ? (facePicFrame.getResources().getDimension(R.dimen.face_pic_height_0)) : (facePicFrame.getResources().getDimension(R.dimen.face_pic_height_1)));

                    // read stampCheck.deviceSizeFlg == 0 ? @dimen/stamp_view_top_margin_0 : @dimen/stamp_view_top_margin_1
                    stampViewMargin = ((stampCheckDeviceSizeFlg0) ? (stampView.getResources().getDimension(R.dimen.stamp_view_top_margin_0)) : (stampView.getResources().getDimension(R.dimen.stamp_view_top_margin_1)));

                    // read stampCheck.deviceSizeFlg == 0 ? @dimen/stamp_circle_size_0 : @dimen/stamp_circle_size_1
                    stampCircleSize = ((stampCheckDeviceSizeFlg0) ? (stampCircle.getResources().getDimension(R.dimen.stamp_circle_size_0)) : (stampCircle.getResources().getDimension(R.dimen.stamp_circle_size_1)));

                    // read stampCheck.deviceSizeFlg == 0 ? @dimen/stamp_ticket_count_size_0 : @dimen/stamp_ticket_count_size_1
                    ticketCountTextSize = ((stampCheckDeviceSizeFlg0) ? (ticketCount.getResources().getDimension(R.dimen.stamp_ticket_count_size_0)) : (ticketCount.getResources().getDimension(R.dimen.stamp_ticket_count_size_1)));

                    // read stampCheck.deviceSizeFlg == 0 ? @dimen/concert_color_height_0 : @dimen/concert_color_height_1
                    concertColorHeight = ((stampCheckDeviceSizeFlg0) ? (this.concertColor.getResources().getDimension(R.dimen.concert_color_height_0)) : (this.concertColor.getResources().getDimension(R.dimen.concert_color_height_1)));

                    // read stampCheck.deviceSizeFlg == 0 ? @dimen/face_pic_width_0 : @dimen/face_pic_width_1
                    facePicWidth = ((stampCheckDeviceSizeFlg0) ? (facePicFrame.getResources().getDimension(R.dimen.face_pic_width_0)) : (facePicFrame.getResources().getDimension(R.dimen.face_pic_width_1)));

                    // read stampCheck.deviceSizeFlg == 0 ? @dimen/stamp_name_top_margin_0 : @dimen/stamp_name_top_margin_1
                    nameTopMargin = ((stampCheckDeviceSizeFlg0) ? (nameAndSeats.getResources().getDimension(R.dimen.stamp_name_top_margin_0)) : (nameAndSeats.getResources().getDimension(R.dimen.stamp_name_top_margin_1)));

                    // read StampCheck.facePicMessage.isEmpty() ? View.INVISIBLE : View.VISIBLE
                    stampCheckFacePicMessageIsEmptyViewINVISIBLEViewVISIBLE = ((stampCheckFacePicMessageIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // 0x29 is item change, full rebind or a stamp-image emission (0x1).
            if ((dirtyFlags & 0x29L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> stampCheckStampImg = null;
                if (stampCheck != null) {
                    // read stampCheck.stampImg
                    stampCheckStampImg = stampCheck.getStampImg();
                }
                // Moves the observer in slot 0 to the current item's LiveData, or removes it when
                // the item or its LiveData is null; emissions reach onFieldChange only while a
                // lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, stampCheckStampImg);


                // getValue can still be null before any value is posted, and it is passed to
                // setStampImage as null.
                if (stampCheckStampImg != null) {
                    // read stampCheck.stampImg.getValue()
                    stampCheckStampImgGetValue = stampCheckStampImg.getValue();
                }
            }
            // 0x2a is item change, full rebind or a vaccine-status emission (0x2).
            if ((dirtyFlags & 0x2aL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> StampCheckVaccineStatus = null;
                java.lang.Integer stampCheckVaccineStatusGetValue = null;

                if (stampCheck != null) {
                    // read stampCheck.vaccineStatus
                    StampCheckVaccineStatus = stampCheck.getVaccineStatus();
                }
                // Slot 1, so a later emission sets bit 0x2 through
                // onChangeStampCheckVaccineStatus.
                updateLiveDataRegistration(1, StampCheckVaccineStatus);


                if (StampCheckVaccineStatus != null) {
                    // read stampCheck.vaccineStatus.getValue()
                    stampCheckVaccineStatusGetValue = StampCheckVaccineStatus.getValue();
                }


                    // read ViewDataBinding.safeUnbox(stampCheck.vaccineStatus.getValue())
                    stampCheckVaccineStatusJavaLangObjectNull = ViewDataBinding.safeUnbox(stampCheckVaccineStatusGetValue);
            }
            // 0x38 includes the viewModel bit because the color goes through
            // viewModel.setConcertColor; the item is read again here because the 0x28 block may
            // not have run.
            if ((dirtyFlags & 0x38L) != 0) {
                if (stampCheck != null) {
                    // read stampCheck.concertColor
                    stampCheckConcertColor = stampCheck.getConcertColor();
                }
            }
            // 0x2c is item change, full rebind or a consumed-flag emission (0x4).
            if ((dirtyFlags & 0x2cL) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> stampCheckConsumedFlg = null;
                    java.lang.Boolean stampCheckConsumedFlgGetValue = null;

                    if (stampCheck != null) {
                        // read stampCheck.consumedFlg
                        stampCheckConsumedFlg = stampCheck.getConsumedFlg();
                    }
                    // Slot 2, so a later emission sets bit 0x4 through
                    // onChangeStampCheckConsumedFlg.
                    updateLiveDataRegistration(2, stampCheckConsumedFlg);


                    if (stampCheckConsumedFlg != null) {
                        // read stampCheck.consumedFlg.getValue()
                        stampCheckConsumedFlgGetValue = stampCheckConsumedFlg.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(stampCheck.consumedFlg.getValue())
                    boolean javaLangObjectNull = ViewDataBinding.safeUnbox(stampCheckConsumedFlgGetValue);
                if ((dirtyFlags & 0x2cL) != 0) {
                    if(javaLangObjectNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(stampCheck.consumedFlg.getValue()) ? View.VISIBLE : View.INVISIBLE
                    stampCheckConsumedFlgIntegerJavaLangObjectNullViewVISIBLEViewINVISIBLE = ((javaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }

        // Example: only setViewModel was called, so dirtyFlags is 0x10; 0x10 & 0x38 is non-zero
        // and only this background block runs, while 0x28, 0x2c, 0x29, 0x20 and 0x2a all test
        // zero.
        if ((dirtyFlags & 0x38L) != 0) {
            // With no view model the color stays 0, which becomes the drawable's background color.
            if (viewModel != null) {
                // read viewModel.setConcertColor(stampCheck.concertColor)
                viewModelSetConcertColorStampCheckConcertColor = viewModel.setConcertColor(stampCheckConcertColor);
            }
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.concertColor, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelSetConcertColorStampCheckConcertColor));
        }
        // Rewrites every property taken directly from the item, together with the size-dependent
        // dimensions.
        if ((dirtyFlags & 0x28L) != 0) {
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.concertColor, concertColorHeight);
            this.facePicFrame.setVisibility(stampCheckFacePicFlgViewVISIBLEViewINVISIBLE);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.facePicFrame, facePicHeight);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutWidth(this.facePicFrame, facePicWidth);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTopMargin(this.nameAndSeats, nameTopMargin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stampCheckName, stampCheckName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stampCheckSeats, stampCheckSeats);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.stampCircle, stampCircleSize);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setFacePicture(this.stampFacePic, stampCheckFacePicImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stampFacePicMessage, stampCheckFacePicMessage);
            this.stampFacePicMessage.setVisibility(stampCheckFacePicMessageIsEmptyViewINVISIBLEViewVISIBLE);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.stampImg, stampImageSize);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTopMargin(this.stampView, stampViewMargin);
            // The stamp view receives the same margin value at the top and at the bottom.
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindBottomMargin(this.stampView, stampViewMargin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketCount, stampCheckTicketsCount);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTextSize(this.ticketCount, ticketCountTextSize);
            this.vaccineButtonEnter.setVisibility(viewVISIBLEViewINVISIBLEStampCheckVaccineFlgRegisterJavaLangObjectNullBooleanIsTrue1StampCheckVaccineFlgRegisterJavaLangObjectNullBooleanIsTrue0);
        }
        // Example: only the consumed flag emitted, so dirtyFlags is 0x4; only this block runs and
        // sets the stamp image VISIBLE for true and INVISIBLE for false or null.
        if ((dirtyFlags & 0x2cL) != 0) {
            this.stampImg.setVisibility(stampCheckConsumedFlgIntegerJavaLangObjectNullViewVISIBLEViewINVISIBLE);
        }
        // Kept apart from the visibility block so a new image URL-or-name and a consumed-flag
        // change each touch only their own property.
        if ((dirtyFlags & 0x29L) != 0) {
            jp.soltara.tixpluslib.ticket.BindingAdapters.setStampImage(this.stampImg, stampCheckStampImgGetValue);
        }
        // Set only on a full rebind (0x20), since the same listener object serves every item; the
        // click reads the current fields at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.vaccineButtonEnter.setOnClickListener(mCallback17);
        }
        // 0x2a: runs on item change, full rebind or a vaccine-status emission.
        if ((dirtyFlags & 0x2aL) != 0) {
            jp.soltara.tixpluslib.ticket.BindingAdapters.setVaccineImageEnter(this.vaccineButtonEnter, stampCheckVaccineStatusJavaLangObjectNull);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        // Reads the fields at click time, so the click acts on whatever item and view model are
        // bound at that moment and ignores sourceId, as only one callback exists.
        jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel viewModel = mViewModel;
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewItem stampCheck = mStampCheck;



        // A click with no view model bound does nothing; a null item is still passed through to
        // onVaccineButtonClick.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onVaccineButtonClick(stampCheck);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
