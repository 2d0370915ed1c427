/*
 * Copies a SmartTicketViewItem.MainCell and a SmartTicketViewModel onto the views of a ticket cell
 * layout through a dirty-bit scheme. Each setter and each LiveData change only sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes a snapshot of the bits, clears
 * them, and refreshes only the views tied to the set bits. The included blur binding is
 * invalidated, given the lifecycle owner and executed together with this one, and it receives the
 * view model. A click on the vaccine button reaches _internalCallbackOnClick, which passes the
 * current mainCell to the view model.
 */
package jp.soltara.tixpluslib.databinding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;

public class IncludeSmartticketMainCellBindingImpl extends IncludeSmartticketMainCellBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 13 matches the 13 slots passed to mapBindings; the include entry puts the blur
        // layout, tagged under root index 0, into slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"view_smartticket_blur"},
            new int[] {10},
            new int[] {jp.soltara.tixpluslib.R.layout.view_smartticket_blur});
        // These views have ids but no expressions, so they get slots 11 and 12 and the constructor
        // can still hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.main_cell_area, 11);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.cell_separate_line, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @Nullable
    private final android.view.View.OnClickListener mVaccineButtonCallback;

    public IncludeSmartticketMainCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 13-element array indexed by slot, which
        // the private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private IncludeSmartticketMainCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: slot 0 is the blur binding, slot 1 is
        // passedFlg and slot 2 is vaccineStatus, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[12]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (jp.soltara.tixpluslib.databinding.ViewSmartticketBlurBinding) bindings[10]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, so the tag
        // does not stay on the view.
        this.gate.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.passedImage.setTag(null);
        this.seatInfo.setTag(null);
        this.seatType.setTag(null);
        // Registers the included blur binding as a child of this binding.
        setContainedBinding(this.smartTicketBlur);
        this.ticketNotice.setTag(null);
        this.ticketPrice.setTag(null);
        this.ticketsCount.setTag(null);
        this.userName.setTag(null);
        this.vaccineButton.setTag(null);
        setRootTag(root);
        // listeners
        mVaccineButtonCallback = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 (flag 5) appears in every mask that executeBindings tests (0x2e, 0x28,
                // 0x2a, 0x2c, 0x30). Setting only this bit therefore reruns every block, for
                // example 0x20 & 0x28 != 0.
                mDirtyFlags = 0x20L;
        }
        // The child keeps its own flags, so it must be invalidated separately for a full refresh.
        smartTicketBlur.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A binding counts as pending if either its own bits or the child's are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (smartTicketBlur.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id that is not mainCell or viewModel returns false so the caller can tell that the
        // variable does not belong to this layout.
        if (BR.mainCell == variableId) {
            setMainCell((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainCell(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell MainCell) {
        // The field is assigned before the bit is set so the next executeBindings reads the new
        // object. Bit 0x8 falls in masks 0x28, 0x2a and 0x2c, so texts, passedFlg and
        // vaccineStatus are all re-read from the new cell.
        this.mMainCell = MainCell;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mainCell);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears only in mask 0x30, so a new view model just refreshes the blur
            // binding's view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The child's LiveData needs the same owner to be observed.
        super.setLifecycleOwner(lifecycleOwner);
        smartTicketBlur.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot. It returns true only when a bit was marked, which
        // is the cue that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSmartTicketBlur((jp.soltara.tixpluslib.databinding.ViewSmartticketBlurBinding) object, fieldId);
            case 1 :
                return onChangeMainCellPassedFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMainCellVaccineStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSmartTicketBlur(jp.soltara.tixpluslib.databinding.ViewSmartticketBlurBinding SmartTicketBlur, int fieldId) {
        // Only BR._all is treated as a change; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainCellPassedFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MainCellPassedFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainCellVaccineStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> MainCellVaccineStatus, int fieldId) {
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
        // Reading and zeroing the bits under the lock lets changes that arrive mid-binding set
        // fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell mainCell = mMainCell;
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;
        java.lang.String mainCellSeatInfo = null;
        java.lang.String mainCellPrice = null;
        java.lang.String mainCellGate = null;
        boolean mainCellVaccineFlg = false;
        java.lang.Integer mainCellVaccineStatusGetValue = null;
        java.lang.String mainCellTicketNotice = null;
        java.lang.String mainCellSeatType = null;
        java.lang.Boolean mainCellPassedFlgGetValue = null;
        java.lang.String mainCellTicketsCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mainCellPassedFlg = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mainCellVaccineStatus = null;
        int vaccineButtonAndroidVisibilityMainCellVaccineFlgInvisibleVisible = 0;
        int passedImageAndroidVisibilityMainCellPassedFlgGetValue1Invisible = 0;
        Spanned mainCellUserName = null;

        // 0x2e covers bits 1, 2, 3 and 5.
        if ((dirtyFlags & 0x2eL) != 0) {

            if ((dirtyFlags & 0x28L) != 0) {

                // When mainCell is null every text stays null and vaccineFlg stays false, so the
                // texts are cleared and the button becomes INVISIBLE.
                if (mainCell != null) {
                    // read mainCell.ticketsCount
                    mainCellTicketsCount = mainCell.getTicketsCount();
                    // read mainCell.price
                    mainCellPrice = mainCell.getPrice();
                    // read mainCell.vaccineFlg
                    mainCellVaccineFlg = mainCell.getVaccineFlg();
                    // read mainCell.userName
                    mainCellUserName = mainCell.getUserName();
                    // read mainCell.gate
                    mainCellGate = mainCell.getGate();
                    // read mainCell.seatType
                    mainCellSeatType = mainCell.getSeatType();
                    // read mainCell.seatInfo
                    mainCellSeatInfo = mainCell.getSeatInfo();
                    // read mainCell.ticketNotice
                    mainCellTicketNotice = mainCell.getTicketNotice();
                }
            if ((dirtyFlags & 0x28L) != 0) {
                if(mainCellVaccineFlg) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read mainCell.vaccineFlg ? View.VISIBLE : View.INVISIBLE
                vaccineButtonAndroidVisibilityMainCellVaccineFlgInvisibleVisible = ((mainCellVaccineFlg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // 0x2a covers a passedFlg change (bit 1), a new mainCell (bit 3) or a full invalidation
        // (bit 5).
        if ((dirtyFlags & 0x2aL) != 0) {


                if (mainCell != null) {
                    // read mainCell.passedFlg
                    mainCellPassedFlg = mainCell.getPassedFlg();
                }
                // Re-registering slot 1 moves the observer to the current cell's LiveData, or
                // drops it when null, so later changes arrive at onChangeMainCellPassedFlg.
                updateLiveDataRegistration(1, mainCellPassedFlg);


                // A null LiveData or a null value unboxes to false, which hides passedImage with
                // GONE rather than INVISIBLE.
                if (mainCellPassedFlg != null) {
                    // read mainCell.passedFlg.getValue()
                    mainCellPassedFlgGetValue = mainCellPassedFlg.getValue();
                }


                // read mainCell.passedFlg.getValue() ? View.VISIBLE : View.GONE
                passedImageAndroidVisibilityMainCellPassedFlgGetValue1Invisible = ((androidx.databinding.ViewDataBinding.safeUnbox(mainCellPassedFlgGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if ((dirtyFlags & 0x2aL) != 0) {
                if(safeUnbox(mainCellPassedFlgGetValue)) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // 0x2c covers bits 2, 3 and 5.
        if ((dirtyFlags & 0x2cL) != 0) {

                if (mainCell != null) {
                    // read mainCell.vaccineStatus
                    mainCellVaccineStatus = mainCell.getVaccineStatus();
                }
                // Same swap as slot 1, for vaccineStatus.
                updateLiveDataRegistration(2, mainCellVaccineStatus);

                if (mainCellVaccineStatus != null) {
                    // read mainCell.vaccineStatus.getValue()
                    mainCellVaccineStatusGetValue = mainCellVaccineStatus.getValue();
                }
        }
        // The listener is reattached only on full invalidation because it never changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.vaccineButton.setOnClickListener(mVaccineButtonCallback);
        }
        // The texts change only with a new mainCell or a full invalidation, since these values are
        // not LiveData.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gate, mainCellGate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seatInfo, mainCellSeatInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seatType, mainCellSeatType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketNotice, mainCellTicketNotice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketPrice, mainCellPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketsCount, mainCellTicketsCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, mainCellUserName);
            this.vaccineButton.setVisibility(vaccineButtonAndroidVisibilityMainCellVaccineFlgInvisibleVisible);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.passedImage.setVisibility(passedImageAndroidVisibilityMainCellPassedFlgGetValue1Invisible);
        }
        // 0x30 covers a new viewModel (bit 4) or a full invalidation.
        if ((dirtyFlags & 0x30L) != 0) {

            this.smartTicketBlur.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // A null status unboxes to 0 before setVaccineImage receives it.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setVaccineImage(this.vaccineButton, androidx.databinding.ViewDataBinding.safeUnbox(mainCellVaccineStatusGetValue));
        }
        // The child applies its own pending bits in the same pass, after this binding's views.
        executeBindingsOn(smartTicketBlur);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;
        // mainCell
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell mainCell = mMainCell;



        // Nothing happens on a click while no view model is set; mainCell is passed as is, even
        // when null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onVaccineButtonClick(mainCell);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): smartTicketBlur
        flag 1 (0x2L): mainCell.passedFlg
        flag 2 (0x4L): mainCell.vaccineStatus
        flag 3 (0x8L): mainCell
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): mainCell.vaccineFlg ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): mainCell.vaccineFlg ? View.VISIBLE : View.INVISIBLE
        flag 8 (0x100L): mainCell.passedFlg.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): mainCell.passedFlg.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
