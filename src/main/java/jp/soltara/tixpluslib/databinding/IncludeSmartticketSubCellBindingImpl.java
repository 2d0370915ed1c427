/*
 * Binds one ticket sub-cell row: it copies a SubCell's ticket id, outline, detail and the
 * LiveData-held used date and button status into the row's views and their visibilities, and
 * routes the row's two button clicks to the view model. Setters and LiveData changes only set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock and recomputes only the view groups whose mask matches. The two LiveData values are
 * observed as local fields 0 and 1, so their changes arrive through onFieldChange. mViewModel is
 * read only inside the click callback, never in executeBindings.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.generated.callback.OnClickListener;

/**
 * Implementing the click Listener makes both button callbacks come back to
 * _internalCallbackOnClick, each tagged with its own source id.
 */
public class IncludeSmartticketSubCellBindingImpl extends IncludeSmartticketSubCellBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The barrier has no binding expression, so mapBindings finds it by view id and stores it
        // in bindings slot 7. sIncludes is null because no included binding is mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public IncludeSmartticketSubCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array (slots 0 to 7) from root, and the private constructor
        // casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeSmartticketSubCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields: the buttonStatus and usedDate LiveData
        // that executeBindings registers as ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.Button) bindings[4]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            );
        // The views are already in bindings, so their tags are cleared. expandingButton alone is
        // given the literal tag "2" instead of null.
        this.backInfoButton.setTag(null);
        this.expandingButton.setTag("2");
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketDetail.setTag(null);
        this.ticketNumber.setTag(null);
        this.ticketOutline.setTag(null);
        this.usedDate.setTag(null);
        // Attaches this binding to the root view's tag so it can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 2);
        mCallback14 = new OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x10, so the first
        // executeBindings fills every view and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough: it matches every mask tested in executeBindings (0x17,
                // 0x15, 0x16, 0x14 and 0x10), so every group is recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a setter, invalidateAll or LiveData change has not yet been applied;
            // executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not part of this layout.
        // A value of the wrong type fails the cast with ClassCastException.
        if (BR.subCell == variableId) {
            setSubCell((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.SubCell) variable);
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
    public void setSubCell(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.SubCell SubCell) {
        this.mSubCell = SubCell;
        synchronized(this) {
            // Bit 0x4 is in the 0x15, 0x16 and 0x14 masks, so a new SubCell recomputes its text,
            // both LiveData registrations and every visibility. The listeners are not reattached,
            // because that needs 0x10.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subCell);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in no mask of executeBindings, so a new view model triggers a rebind that
            // changes no view. The click callback picks it up from mViewModel at press time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration calls: 0 is buttonStatus and 1 is
        // usedDate. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSubCellButtonStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubCellUsedDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubCellButtonStatus(androidx.lifecycle.MutableLiveData<java.lang.String> SubCellButtonStatus, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1. Returning true tells the base class
        // this binding needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubCellUsedDate(androidx.lifecycle.MutableLiveData<java.lang.String> SubCellUsedDate, int fieldId) {
        // Bit 0x2 is matched only by the 0x16 and 0x17 masks, so a used-date change refreshes
        // nothing but the usedDate view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during the rest
            // of this method therefore sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subCellButtonStatusValue = null;
        int expandingButtonVisibility = 0;
        java.lang.String subCellUsedDateValue = null;
        java.lang.String subCellTkid = null;
        boolean subCellUsedDateValueNotEmpty = false;
        boolean subCellButtonStatusValueIsUp = false;
        int ticketOutlineVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> subCellUsedDate = null;
        java.lang.String subCellOutLine = null;
        boolean subCellExpandingBtnFlg = false;
        boolean subCellInfoBtnFlg = false;
        int subCellDetailVisibility = 0;
        java.lang.String subCellDetail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> subCellButtonStatus = null;
        boolean subCellOutLineNotEmpty = false;
        boolean subCellDetailNotEmpty = false;
        int subCellOutLineVisibility = 0;
        int usedDateVisibility = 0;
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.SubCell subCell = mSubCell;
        int backInfoButtonVisibility = 0;
        int ticketDetailVisibility = 0;

        // 0x17 covers buttonStatus, usedDate, subCell and the full-invalidate bit. When only the
        // view-model bit 0x8 is set, none of the computation below runs.
        if ((dirtyFlags & 0x17L) != 0) {


            // This is the button-status group (mask 0x15): it runs on a status change, a new
            // SubCell or a full invalidate.
            if ((dirtyFlags & 0x15L) != 0) {


                    if (subCell != null) {
                        // read subCell.buttonStatus
                        subCellButtonStatus = subCell.getButtonStatus();
                    }
                    // Registering again on each pass moves the observer to the current SubCell's
                    // LiveData.
                    updateLiveDataRegistration(0, subCellButtonStatus);


                    if (subCellButtonStatus != null) {
                        // read subCell.buttonStatus.getValue()
                        subCellButtonStatusValue = subCellButtonStatus.getValue();
                    }


                    // read subCell.buttonStatus.getValue() == "up"
                    subCellButtonStatusValueIsUp = "up".equals(subCellButtonStatusValue);
                // These extra bits live only in the local dirtyFlags. When the status is "up",
                // 0x100 and 0x400 request the detail and outline visibility work further down.
                if((dirtyFlags & 0x15L) != 0) {
                    if(subCellButtonStatusValueIsUp) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // This is the used-date group (mask 0x16): it runs on a usedDate change, a new SubCell
            // or a full invalidate.
            if ((dirtyFlags & 0x16L) != 0) {


                    if (subCell != null) {
                        // read subCell.usedDate
                        subCellUsedDate = subCell.getUsedDate();
                    }
                    updateLiveDataRegistration(1, subCellUsedDate);


                    if (subCellUsedDate != null) {
                        // read subCell.usedDate.getValue()
                        subCellUsedDateValue = subCellUsedDate.getValue();
                    }


                    // read subCell.usedDate.getValue() != ""
                    subCellUsedDateValueNotEmpty = !((subCellUsedDateValue) == (""));
                if((dirtyFlags & 0x16L) != 0) {
                    if(subCellUsedDateValueNotEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read subCell.usedDate.getValue() != "" ? View.VISIBLE : View.INVISIBLE
                    usedDateVisibility = ((subCellUsedDateValueNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Plain getters are not observed, so these values refresh only when the SubCell is
            // replaced or everything is invalidated. With a null SubCell both flags stay false and
            // both buttons become INVISIBLE.
            if ((dirtyFlags & 0x14L) != 0) {


                    if (subCell != null) {
                        // read subCell.tkid
                        subCellTkid = subCell.getTkid();
                        // read subCell.expandingBtnFlg
                        subCellExpandingBtnFlg = subCell.getExpandingBtnFlg();
                        // read subCell.outLine
                        subCellOutLine = subCell.getOutLine();
                        // read subCell.infoBtnFlg
                        subCellInfoBtnFlg = subCell.getInfoBtnFlg();
                        // read subCell.detail
                        subCellDetail = subCell.getDetail();
                    }
                if((dirtyFlags & 0x14L) != 0) {
                    if(subCellExpandingBtnFlg) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(subCellInfoBtnFlg) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read subCell.expandingBtnFlg ? View.VISIBLE : View.INVISIBLE
                    expandingButtonVisibility = ((subCellExpandingBtnFlg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read subCell.infoBtnFlg ? View.VISIBLE : View.INVISIBLE
                    backInfoButtonVisibility = ((subCellInfoBtnFlg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // This block runs only when this pass found the status "up", because 0x400 is set just
            // above and never stored in mDirtyFlags. outLine is read again since the 0x14 group
            // may not have run, as on a status-only change (0x1).
            if ((dirtyFlags & 0x400L) != 0) {


                    if (subCell != null) {
                        // read subCell.outLine
                        subCellOutLine = subCell.getOutLine();
                    }


                    // read subCell.outLine != ""
                    subCellOutLineNotEmpty = !((subCellOutLine) == (""));
                if((dirtyFlags & 0x400L) != 0) {
                    if(subCellOutLineNotEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read subCell.outLine != "" ? View.VISIBLE : View.GONE
                    subCellOutLineVisibility = ((subCellOutLineNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same as the outline block: it is entered only for status "up", and detail is re-read
            // because a status-only pass skips the 0x14 group.
            if ((dirtyFlags & 0x100L) != 0) {


                    if (subCell != null) {
                        // read subCell.detail
                        subCellDetail = subCell.getDetail();
                    }


                    // read subCell.detail != ""
                    subCellDetailNotEmpty = !((subCellDetail) == (""));
                if((dirtyFlags & 0x100L) != 0) {
                    if(subCellDetailNotEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read subCell.detail != "" ? View.VISIBLE : View.GONE
                    subCellDetailVisibility = ((subCellDetailNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: with status "down" and a non-empty detail, ticketDetail gets GONE, because
            // the 0x100 block was skipped. With status "up" it takes the VISIBLE or GONE chosen
            // there.
            if ((dirtyFlags & 0x15L) != 0) {

                    // read subCell.buttonStatus.getValue() == "up" ? (subCell.detail != "" ? View.VISIBLE : View.GONE) : View.GONE
                    ticketDetailVisibility = ((subCellButtonStatusValueIsUp) ? (subCellDetailVisibility) : (android.view.View.GONE));
                    // read subCell.buttonStatus.getValue() == "up" ? (subCell.outLine != "" ? View.VISIBLE : View.GONE) : View.GONE
                    ticketOutlineVisibility = ((subCellButtonStatusValueIsUp) ? (subCellOutLineVisibility) : (android.view.View.GONE));
            }
        }
        // Only a full invalidate (0x10) attaches the click listeners, which happens once from the
        // constructor's invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backInfoButton.setOnClickListener(mCallback14);
            this.expandingButton.setOnClickListener(mCallback15);
        }
        // Text and button visibility depend only on the SubCell getters, so a LiveData change
        // leaves them untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            this.backInfoButton.setVisibility(backInfoButtonVisibility);
            this.expandingButton.setVisibility(expandingButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketDetail, subCellDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketNumber, subCellTkid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketOutline, subCellOutLine);
        }
        // setExpandingBtn receives the raw status string, which is null when the SubCell, its
        // LiveData or its value is null.
        if ((dirtyFlags & 0x15L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setExpandingBtn(this.expandingButton, subCellButtonStatusValue);
            this.ticketDetail.setVisibility(ticketDetailVisibility);
            this.ticketOutline.setVisibility(ticketOutlineVisibility);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedDate, subCellUsedDateValue);
            // INVISIBLE, chosen when the not-empty test fails, keeps the date's space in the row.
            // Detail and outline use GONE instead.
            this.usedDate.setVisibility(usedDateVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // subCell
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.SubCell subCell = mSubCell;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;



        // Both cases read mSubCell and mViewModel at click time, so with no view model a click
        // does nothing. Source 2 passes the current SubCell; source 1 passes no argument.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onExpandingButtonClick(subCell);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackInfoButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subCell.buttonStatus
        flag 1 (0x2L): subCell.usedDate
        flag 2 (0x4L): subCell
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): subCell.infoBtnFlg ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): subCell.infoBtnFlg ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): subCell.buttonStatus.getValue() == "up" ? (subCell.detail != "" ? View.VISIBLE : View.GONE) : View.GONE
        flag 8 (0x100L): subCell.buttonStatus.getValue() == "up" ? (subCell.detail != "" ? View.VISIBLE : View.GONE) : View.GONE
        flag 9 (0x200L): subCell.buttonStatus.getValue() == "up" ? (subCell.outLine != "" ? View.VISIBLE : View.GONE) : View.GONE
        flag 10 (0x400L): subCell.buttonStatus.getValue() == "up" ? (subCell.outLine != "" ? View.VISIBLE : View.GONE) : View.GONE
        flag 11 (0x800L): subCell.detail != "" ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): subCell.detail != "" ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): subCell.usedDate.getValue() != "" ? View.VISIBLE : View.INVISIBLE
        flag 14 (0x4000L): subCell.usedDate.getValue() != "" ? View.VISIBLE : View.INVISIBLE
        flag 15 (0x8000L): subCell.outLine != "" ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): subCell.outLine != "" ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): subCell.expandingBtnFlg ? View.VISIBLE : View.INVISIBLE
        flag 18 (0x40000L): subCell.expandingBtnFlg ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
