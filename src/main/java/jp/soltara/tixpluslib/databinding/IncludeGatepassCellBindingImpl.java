/*
 * Keeps the gate-pass cell views in step with its cell item and view model. It does this through a
 * 64-bit dirty mask, where each low bit marks one changed input: four LiveData on the cell, the
 * cell itself, the view model, and a full-bind bit. Setters and LiveData change callbacks OR bits
 * into the mask and request a rebind. executeBindings then takes and clears the mask under the
 * lock, reads only the inputs the set bits cover, and pushes the results into the views. Clicks on
 * the cell background and the vaccine button come back to _internalCallbackOnClick as source ids 1
 * and 2, which hand the current cell to the view model.
 */
package jp.soltara.tixpluslib.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.generated.callback.OnClickListener;
import jp.soltara.tixpluslib.ticket.BindingAdapters;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem;
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel;

public class IncludeGatepassCellBindingImpl extends IncludeGatepassCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views have ids but no bound expressions. Mapping them to slots 8 and 9 makes
        // mapBindings place them in the bindings array after the eight tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cell_separate_line, 8);
        sViewsWithIds.put(R.id.linearLayout2, 9);
    }
    /**
     * Click listener with source id 2, attached to vaccineButton. mCallback5 uses id 1 and is
     * attached to cellBg.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IncludeGatepassCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 10-entry array. Tagged views go to indexes 0–7, and
        // the id-only views go to 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IncludeGatepassCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 reserves observable slots 0–3, which must match the slot numbers used in
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            );
        // The tags were used to locate views during mapping. Clearing them leaves the views
        // without those values once mapping is done.
        this.cellBg.setTag(null);
        this.passedImage.setTag(null);
        this.seatInfo.setTag(null);
        this.seatType.setTag(null);
        this.selectImage.setTag(null);
        this.statusMessage.setTag(null);
        this.userName.setTag(null);
        this.vaccineButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 1);
        // Schedules the first full pass, which is also the only pass that attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because 0x40 is part of every mask that
                // executeBindings tests, so it alone forces every view to be rebound.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means some input changed since the last executeBindings, which
            // clears the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so a caller can tell the
        // value was ignored. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.mainCell == variableId) {
            setMainCell((jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem.MainCell) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainCell(@Nullable jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem.MainCell MainCell) {
        this.mMainCell = MainCell;
        synchronized(this) {
            // 0x10 is in every mask except the listener-only 0x40 test. Setting a new cell
            // therefore refreshes all of its fields and the colours that come from the view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.mainCell);
        super.requestRebind();
    }
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 appears only in the 0x7f and 0x73 masks. A new view model therefore re-reads
            // the two flags and recomputes background, seat-type colour and status image, and
            // nothing else.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registrations in executeBindings: 0 selectedFlg, 1 passedFlg, 2
        // vaccineStatus, 3 message. Any other slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeMainCellSelectedFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMainCellPassedFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMainCellVaccineStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeMainCellMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainCellSelectedFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MainCellSelectedFlg, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1 and returns true, which lets the base
        // class schedule a rebind. Any other field id is ignored.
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
    private boolean onChangeMainCellMessage(androidx.lifecycle.MutableLiveData<java.lang.String> MainCellMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step. A change that arrives during this pass
        // therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GatePassViewItem.MainCell mainCell = mMainCell;
        GatePassViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.Boolean> mainCellSelectedFlg = null;
        MutableLiveData<java.lang.Boolean> mainCellPassedFlg = null;
        MutableLiveData<java.lang.Integer> mainCellVaccineStatus = null;
        MutableLiveData<java.lang.String> mainCellMessage = null;
        java.lang.Boolean mainCellSelectedFlgGetValue = null;
        java.lang.Boolean mainCellPassedFlgGetValue = null;
        java.lang.Integer mainCellVaccineStatusGetValue = null;
        boolean mainCellSelectedFlgUnbox = false;
        boolean mainCellPassedFlgUnbox = false;
        int mainCellVaccineStatusUnbox = 0;
        int mainCellSelectedFlgTextColor = 0;
        int mainCellPassedFlgViewVISIBLEViewGONE = 0;
        int mainCellVaccineFlgViewVISIBLEViewINVISIBLE = 0;
        boolean mainCellVaccineFlg = false;
        Spanned mainCellName = null;
        java.lang.String mainCellSeatType = null;
        java.lang.String mainCellSeatInfo = null;
        java.lang.String mainCellMessageGetValue = null;
        int viewModelSetTextColor = 0;
        Drawable viewModelSetBackground = null;
        int viewModelSetStatus = 0;

        // 0x7f covers bits 0–6, the only bits set from outside. Higher bits are added only to the
        // local copy inside this method.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x73 combines selectedFlg, passedFlg, cell, view model and full bind. For example, a
            // view-model change alone (0x20) still lands here, because the view model's methods
            // need both flags.
            if ((dirtyFlags & 0x73L) != 0) {
                    if (mainCell != null) {
                        // read mainCell.selectedFlg
                        mainCellSelectedFlg = mainCell.getSelectedFlg();
                        // read mainCell.passedFlg
                        mainCellPassedFlg = mainCell.getPassedFlg();
                    }
                    // Re-registers slots 0 and 1 with the current cell's LiveData, or clears them
                    // when the cell is null. This way a replaced cell stops driving updates into
                    // this binding.
                    updateLiveDataRegistration(0, mainCellSelectedFlg);
                    updateLiveDataRegistration(1, mainCellPassedFlg);


                    if (mainCellSelectedFlg != null) {
                        // read mainCell.selectedFlg.getValue()
                        mainCellSelectedFlgGetValue = mainCellSelectedFlg.getValue();
                    }
                    if (mainCellPassedFlg != null) {
                        // read mainCell.passedFlg.getValue()
                        mainCellPassedFlgGetValue = mainCellPassedFlg.getValue();
                    }


                    // safeUnbox turns a null value into false, so a missing cell or an unset
                    // LiveData reads as not selected and not passed.
                    mainCellSelectedFlgUnbox = ViewDataBinding.safeUnbox(mainCellSelectedFlgGetValue);
                    mainCellPassedFlgUnbox = ViewDataBinding.safeUnbox(mainCellPassedFlgGetValue);
                    if ((dirtyFlags & 0x51L) != 0) {
                        if(mainCellSelectedFlgUnbox) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    if ((dirtyFlags & 0x52L) != 0) {
                        if(mainCellPassedFlgUnbox) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // 0x51 is selectedFlg, cell or full bind. For example, selected true parses to
                    // opaque white, which is applied to seatInfo and userName further down.
                    if ((dirtyFlags & 0x51L) != 0) {
                        // white text on a selected cell, dark text otherwise
                        mainCellSelectedFlgTextColor = Color.parseColor(mainCellSelectedFlgUnbox ? "#FFFFFF" : "#1A1A1A");
                    }
                    if ((dirtyFlags & 0x52L) != 0) {
                        // GONE removes passedImage from layout entirely when the ticket has not
                        // passed, rather than leaving an empty gap.
                        mainCellPassedFlgViewVISIBLEViewGONE = mainCellPassedFlgUnbox ? View.VISIBLE : View.GONE;
                    }
            }

            // 0x54 is vaccineStatus, cell or full bind. A null cell or null value unboxes to 0.
            if ((dirtyFlags & 0x54L) != 0) {


                if (mainCell != null) {
                    // read mainCell.vaccineStatus
                    mainCellVaccineStatus = mainCell.getVaccineStatus();
                }
                updateLiveDataRegistration(2, mainCellVaccineStatus);


                if (mainCellVaccineStatus != null) {
                    // read mainCell.vaccineStatus.getValue()
                    mainCellVaccineStatusGetValue = mainCellVaccineStatus.getValue();
                }
                mainCellVaccineStatusUnbox = ViewDataBinding.safeUnbox(mainCellVaccineStatusGetValue);
            }
            // 0x58 is message, cell or full bind. The message stays null when there is no cell or
            // no LiveData.
            if ((dirtyFlags & 0x58L) != 0) {


                if (mainCell != null) {
                    // read mainCell.message
                    mainCellMessage = mainCell.getMessage();
                }
                updateLiveDataRegistration(3, mainCellMessage);


                if (mainCellMessage != null) {
                    // read mainCell.message.getValue()
                    mainCellMessageGetValue = mainCellMessage.getValue();
                }
            }

            // Name, vaccine flag, seat type and seat info are plain getters with no observer. They
            // refresh only when a new cell is set or everything is invalidated, never when a
            // LiveData on the cell changes.
            if ((dirtyFlags & 0x50L) != 0) {


                if (mainCell != null) {
                    // read mainCell.name
                    mainCellName = mainCell.getName();
                    // read mainCell.vaccineFlg
                    mainCellVaccineFlg = mainCell.getVaccineFlg();
                    // read mainCell.seatType
                    mainCellSeatType = mainCell.getSeatType();
                    // read mainCell.seatInfo
                    mainCellSeatInfo = mainCell.getSeatInfo();
                }
                if(mainCellVaccineFlg) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                // INVISIBLE, unlike GONE, keeps the vaccine button's space in the row, so the
                // neighbouring views do not shift when the flag is false.
                mainCellVaccineFlgViewVISIBLEViewINVISIBLE = mainCellVaccineFlg ? View.VISIBLE : View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x73L) != 0) {
            // With no view model, colour stays 0 (fully transparent), background stays null and
            // status stays 0, and the code below still applies these values.
            if (viewModel != null) {
                viewModelSetTextColor = viewModel.setTextColor(mainCellSelectedFlgUnbox, mainCellPassedFlgUnbox);
                viewModelSetBackground = viewModel.setBackground(mainCellSelectedFlgUnbox, mainCellPassedFlgUnbox);
                viewModelSetStatus = viewModel.setStatus(mainCellSelectedFlgUnbox, mainCellPassedFlgUnbox);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on the full-bind pass (bit 0x40). Listeners are set once, and later cell
            // or view-model changes need no re-attachment because the callbacks read the fields
            // when clicked.
            this.cellBg.setOnClickListener(mCallback5);
            this.vaccineButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x73L) != 0) {
            ViewBindingAdapter.setBackground(this.cellBg, viewModelSetBackground);
            // seatType takes its colour from the view model, while seatInfo and userName use the
            // selected-based colour set below.
            this.seatType.setTextColor(viewModelSetTextColor);
            BindingAdapters.setStatusImage(this.selectImage, viewModelSetStatus);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.passedImage.setVisibility(mainCellPassedFlgViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.seatInfo, mainCellSeatInfo);
            TextViewBindingAdapter.setText(this.seatType, mainCellSeatType);
            TextViewBindingAdapter.setText(this.userName, mainCellName);
            this.vaccineButton.setVisibility(mainCellVaccineFlgViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.seatInfo.setTextColor(mainCellSelectedFlgTextColor);
            this.userName.setTextColor(mainCellSelectedFlgTextColor);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // Updated whenever the message LiveData, the cell, or a full bind marks 0x58.
            TextViewBindingAdapter.setText(this.statusMessage, mainCellMessageGetValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // Passes the unboxed status, so an absent value reaches the adapter as 0.
            BindingAdapters.setVaccineImage(this.vaccineButton, mainCellVaccineStatusUnbox);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback5 on cellBg, and source id 2 comes from mCallback6 on
        // vaccineButton.
        if (sourceId == 1) {
            // localize variables for thread safety
            GatePassViewModel viewModel = mViewModel;
            // Reads both fields once into locals. A null cell is still forwarded, and the click is
            // dropped only when there is no view model.
            GatePassViewItem.MainCell mainCell = mMainCell;

            if (viewModel != null) {
                viewModel.onMainCellClick(mainCell);
            }
        }
        else if (sourceId == 2) {
            // localize variables for thread safety
            GatePassViewModel viewModel = mViewModel;
            GatePassViewItem.MainCell mainCell = mMainCell;

            if (viewModel != null) {
                viewModel.onVaccineButtonClick(mainCell);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): mainCell.selectedFlg
        flag 1 (0x2L): mainCell.passedFlg
        flag 2 (0x4L): mainCell.vaccineStatus
        flag 3 (0x8L): mainCell.message
        flag 4 (0x10L): mainCell
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
