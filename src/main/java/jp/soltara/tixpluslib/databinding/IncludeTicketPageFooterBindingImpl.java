/*
 * Keeps a ticket-page footer layout in step with a FooterViewItem and a BaseViewModel: seven
 * footer views are shown or hidden from Boolean LiveData flags on the footer item, the root's
 * height follows the view model's integer deviceSizeFlg, and taps on six views call view-model
 * actions. setFooter, setViewModel, invalidateAll and the LiveData change callbacks all OR bits
 * into the shared mDirtyFlags mask under the instance lock and then ask for a rebind.
 * executeBindings takes and clears that mask, re-reads and re-observes only the sources whose bits
 * are set, and writes only the matching views. The click listeners are built once in the
 * constructor and are attached only by a pass that sees the 0x400 bit from invalidateAll. Each
 * listener reports a source id from 1 to 6 back to _internalCallbackOnClick, which picks the
 * view-model method to call.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;

/**
 * Implements the click-callback Listener so the six listener objects hand every tap back to this
 * instance with their own source id, instead of each one holding view-model logic.
 */
public class IncludeTicketPageFooterBindingImpl extends IncludeTicketPageFooterBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    /**
     * Null because the footer layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are looked up by id rather than by binding tag to their slot in the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The button area is the only such view; slot 8 is the last of the 9 slots and is passed
        // to the base constructor as the HorizontalScrollView.
        sViewsWithIds.put(R.id.ticket_footer_button_area, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    /**
     * Has no base-class field. It takes its visibility from returnButtonFlg (GONE when false), and
     * its tap becomes source id 2, which calls onReturnButton.
     */
    @NonNull
    private final jp.soltara.tixpluslib.ticket.TextViewWrap boundView2;
    /**
     * Takes its visibility from returnCloakButtonFlg (GONE when false), and its tap becomes source
     * id 4, which calls onReturnCloakButton.
     */
    @NonNull
    private final jp.soltara.tixpluslib.ticket.TextViewWrap boundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Each mCallbackN field is created with source id N minus 19, so mCallback20 reports 1 and
     * mCallback25 reports 6. That id, not the field name, is what _internalCallbackOnClick
     * switches on.
     */
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback22;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root once and fills a 9-slot array (indices 0 to 8) from the
     * views' binding tags plus the sViewsWithIds table; the private constructor then picks views
     * out by index.
     */
    public IncludeTicketPageFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncludeTicketPageFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData observer slots, matching registration ids 0 to 7 used by
        // updateLiveDataRegistration and onFieldChange. The view arguments must stay in the order
        // the base constructor declares.
        super(bindingComponent, root, 8
            , (android.widget.ImageButton) bindings[7]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.HorizontalScrollView) bindings[8]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            );
        // Clearing the tags that mapBindings matched on leaves these views' tags null once binding
        // is done.
        this.consumeButton.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView2 = (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2];
        this.boundView2.setTag(null);
        this.boundView4 = (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4];
        this.boundView4.setTag(null);
        this.privilege.setTag(null);
        this.sendTicketTap.setTag(null);
        this.specialEvent.setTag(null);
        this.tradeTicketTap.setTag(null);
        // Tags the root with this binding so that later lookups of the same root find this
        // instance.
        setRootTag(root);
        // listeners
        mCallback23 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 4);
        mCallback24 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 5);
        mCallback25 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 6);
        mCallback21 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 2);
        mCallback20 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        mCallback22 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 3);
        // Runs last so the first pass sees every view and listener field already assigned. It
        // replaces the all-ones starting value of mDirtyFlags with 0x400.
        invalidateAll();
    }

    /**
     * Assigns 0x400 rather than ORing it, which drops any pending bits. That is enough because
     * every mask tested in executeBindings includes 0x400, so the next pass recomputes all values,
     * re-registers all eight LiveData sources and re-attaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Only schedules a pass; the views change when executeBindings later runs, not before this
        // method returns.
        requestRebind();
    }

    /**
     * True while any dirty bit is set. executeBindings zeroes the mask at its start, so this turns
     * false as soon as a pass begins.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by BR id to the two typed setters and returns false for any other id, so the caller
     * can tell the variable does not belong to this layout. A value of the wrong type fails at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.footer == variableId) {
            setFooter((jp.soltara.tixpluslib.ticket.FooterViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x100 is part of the 0x5df gate and of each of the seven footer masks (0x501 to 0x580),
     * so a new footer re-reads and re-observes every flag. It is not in 0x620, so the height is
     * left alone.
     */
    public void setFooter(@Nullable jp.soltara.tixpluslib.ticket.FooterViewItem Footer) {
        this.mFooter = Footer;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding's footer property before the rebind is scheduled.
        notifyPropertyChanged(BR.footer);
        super.requestRebind();
    }
    /**
     * Bit 0x200 only opens the 0x620 height block. The click handlers read mViewModel at tap time,
     * so they use the new model without any listener being re-attached.
     */
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.BaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration, and each slot n sets bit 1 <<
     * n; for example, slot 5 (deviceSizeFlg) sets 0x20. Returning true asks the base class to
     * schedule a pass, while an unknown slot returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooterReturnCloakButtonFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFooterConsumeButtonFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeFooterReturnButtonFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeFooterTradeButtonFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeFooterSendButtonFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelDeviceSizeFlg((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeFooterSpecialEventFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeFooterPrivilegeButtonFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId BR._all, the id a whole-value LiveData change reports, marks the bit; any other
     * id returns false and leaves the mask as it was. The same rule holds for the seven handlers
     * below.
     */
    private boolean onChangeFooterReturnCloakButtonFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FooterReturnCloakButtonFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterConsumeButtonFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FooterConsumeButtonFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterReturnButtonFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FooterReturnButtonFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterTradeButtonFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FooterTradeButtonFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterSendButtonFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FooterSendButtonFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is the one Integer source. Its bit 0x20 is tested only by the 0x620 height block, never
     * by the footer masks.
     */
    private boolean onChangeViewModelDeviceSizeFlg(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDeviceSizeFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterSpecialEventFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FooterSpecialEventFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterPrivilegeButtonFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FooterPrivilegeButtonFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask inside the lock, so a change that arrives while views are being
     * written sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their defaults unless their block runs. Each value is written to a
        // view only under the same mask it was computed under, so a default never reaches a view.
        int footerTradeButtonFlgGetValueViewVISIBLEViewGONE = 0;
        java.lang.Boolean footerTradeButtonFlgGetValue = null;
        int footerReturnButtonFlgGetValueViewVISIBLEViewGONE = 0;
        int footerConsumeButtonFlgGetValueViewVISIBLEViewINVISIBLE = 0;
        jp.soltara.tixpluslib.ticket.FooterViewItem footer = mFooter;
        float footerHeight = 0;
        int footerReturnCloakButtonFlgGetValueViewVISIBLEViewGONE = 0;
        jp.soltara.tixpluslib.ticket.BaseViewModel viewModel = mViewModel;
        java.lang.Integer viewModelDeviceSizeFlgGetValue = null;
        java.lang.Boolean footerPrivilegeButtonFlgGetValue = null;
        java.lang.Boolean footerSendButtonFlgGetValue = null;
        java.lang.Boolean footerReturnCloakButtonFlgGetValue = null;
        java.lang.Boolean footerSpecialEventFlgGetValue = null;
        java.lang.Boolean footerReturnButtonFlgGetValue = null;
        int footerPrivilegeButtonFlgGetValueViewVISIBLEViewGONE = 0;
        int footerSendButtonFlgGetValueViewVISIBLEViewGONE = 0;
        int footerSpecialEventFlgGetValueViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> footerReturnCloakButtonFlg1;
        java.lang.Boolean footerConsumeButtonFlgGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> footerConsumeButtonFlg1;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> footerReturnButtonFlg1;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> footerTradeButtonFlg1;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> footerSendButtonFlg1;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDeviceSizeFlg;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> footerSpecialEventFlg1;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> footerPrivilegeButtonFlg1;

        // 0x5df covers every footer flag bit (0x1, 0x2, 0x4, 0x8, 0x10, 0x40, 0x80) plus footer
        // 0x100 and full refresh 0x400, leaving out only the view-model bits 0x20 and 0x200.
        if ((dirtyFlags & 0x5dfL) != 0) {

            // Example: if only returnCloakButtonFlg changed, the mask is 0x1. Since 0x1 & 0x501 is
            // nonzero, this block runs, but 0x1 & 0x502 is zero, so the consume flag is neither
            // re-read nor re-applied.
            if ((dirtyFlags & 0x501L) != 0) {

                    // A null footer yields a null LiveData, which clears slot 0's observer;
                    // safeUnbox then turns the null value into false, so the view goes GONE.
                    if (footer != null) {
                        // read footer.returnCloakButtonFlg
                        footerReturnCloakButtonFlg1 = footer.getReturnCloakButtonFlg();
                    }
                    else {
                        footerReturnCloakButtonFlg1 = null;
                    }
                    // Points slot 0 at the current LiveData, replacing whatever it watched before,
                    // so a new footer's flag is observed and the old one no longer triggers
                    // passes. The library only observes LiveData once a LifecycleOwner has been
                    // set on the binding.
                    updateLiveDataRegistration(0, footerReturnCloakButtonFlg1);


                    if (footerReturnCloakButtonFlg1 != null) {
                        // read footer.returnCloakButtonFlg.getValue()
                        footerReturnCloakButtonFlgGetValue = footerReturnCloakButtonFlg1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.returnCloakButtonFlg.getValue())
                    footerReturnCloakButtonFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(footerReturnCloakButtonFlgGetValue);
                if((dirtyFlags & 0x501L) != 0) {
                    if(footerReturnCloakButtonFlgGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.returnCloakButtonFlg.getValue()) ? View.VISIBLE : View.GONE
                    footerReturnCloakButtonFlgGetValueViewVISIBLEViewGONE = ((footerReturnCloakButtonFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Unlike the GONE-based flags, a false consumeButtonFlg makes the consume button
            // INVISIBLE, so it keeps its space in the layout.
            if ((dirtyFlags & 0x502L) != 0) {

                    if (footer != null) {
                        // read footer.consumeButtonFlg
                        footerConsumeButtonFlg1 = footer.getConsumeButtonFlg();
                    }
                    else {
                        footerConsumeButtonFlg1 = null;
                    }
                    updateLiveDataRegistration(1, footerConsumeButtonFlg1);


                    if (footerConsumeButtonFlg1 != null) {
                        // read footer.consumeButtonFlg.getValue()
                        footerConsumeButtonFlgGetValue = footerConsumeButtonFlg1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.consumeButtonFlg.getValue())
                    footerConsumeButtonFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(footerConsumeButtonFlgGetValue);
                if((dirtyFlags & 0x502L) != 0) {
                    if(footerConsumeButtonFlgGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.consumeButtonFlg.getValue()) ? View.VISIBLE : View.INVISIBLE
                    footerConsumeButtonFlgGetValueViewVISIBLEViewINVISIBLE = ((footerConsumeButtonFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x504L) != 0) {

                    if (footer != null) {
                        // read footer.returnButtonFlg
                        footerReturnButtonFlg1 = footer.getReturnButtonFlg();
                    }
                    else {
                        footerReturnButtonFlg1 = null;
                    }
                    updateLiveDataRegistration(2, footerReturnButtonFlg1);


                    if (footerReturnButtonFlg1 != null) {
                        // read footer.returnButtonFlg.getValue()
                        footerReturnButtonFlgGetValue = footerReturnButtonFlg1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.returnButtonFlg.getValue())
                    footerReturnButtonFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(footerReturnButtonFlgGetValue);
                if((dirtyFlags & 0x504L) != 0) {
                    if(footerReturnButtonFlgGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.returnButtonFlg.getValue()) ? View.VISIBLE : View.GONE
                    footerReturnButtonFlgGetValueViewVISIBLEViewGONE = ((footerReturnButtonFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x508L) != 0) {

                    if (footer != null) {
                        // read footer.tradeButtonFlg
                        footerTradeButtonFlg1 = footer.getTradeButtonFlg();
                    }
                    else {
                        footerTradeButtonFlg1 = null;
                    }
                    updateLiveDataRegistration(3, footerTradeButtonFlg1);


                    if (footerTradeButtonFlg1 != null) {
                        // read footer.tradeButtonFlg.getValue()
                        footerTradeButtonFlgGetValue = footerTradeButtonFlg1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.tradeButtonFlg.getValue())
                    footerTradeButtonFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(footerTradeButtonFlgGetValue);
                if((dirtyFlags & 0x508L) != 0) {
                    if(footerTradeButtonFlgGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.tradeButtonFlg.getValue()) ? View.VISIBLE : View.GONE
                    footerTradeButtonFlgGetValueViewVISIBLEViewGONE = ((footerTradeButtonFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x510L) != 0) {

                    if (footer != null) {
                        // read footer.sendButtonFlg
                        footerSendButtonFlg1 = footer.getSendButtonFlg();
                    }
                    else {
                        footerSendButtonFlg1 = null;
                    }
                    updateLiveDataRegistration(4, footerSendButtonFlg1);


                    if (footerSendButtonFlg1 != null) {
                        // read footer.sendButtonFlg.getValue()
                        footerSendButtonFlgGetValue = footerSendButtonFlg1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.sendButtonFlg.getValue())
                    footerSendButtonFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(footerSendButtonFlgGetValue);
                if((dirtyFlags & 0x510L) != 0) {
                    if(footerSendButtonFlgGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.sendButtonFlg.getValue()) ? View.VISIBLE : View.GONE
                    footerSendButtonFlgGetValueViewVISIBLEViewGONE = ((footerSendButtonFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // specialEventFlg also maps false to INVISIBLE rather than GONE, so the view keeps its
            // space.
            if ((dirtyFlags & 0x540L) != 0) {

                    if (footer != null) {
                        // read footer.specialEventFlg
                        footerSpecialEventFlg1 = footer.getSpecialEventFlg();
                    }
                    else {
                        footerSpecialEventFlg1 = null;
                    }
                    updateLiveDataRegistration(6, footerSpecialEventFlg1);


                    if (footerSpecialEventFlg1 != null) {
                        // read footer.specialEventFlg.getValue()
                        footerSpecialEventFlgGetValue = footerSpecialEventFlg1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.specialEventFlg.getValue())
                    footerSpecialEventFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(footerSpecialEventFlgGetValue);
                if((dirtyFlags & 0x540L) != 0) {
                    if(footerSpecialEventFlgGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.specialEventFlg.getValue()) ? View.VISIBLE : View.INVISIBLE
                    footerSpecialEventFlgGetValueViewVISIBLEViewINVISIBLE = ((footerSpecialEventFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x580L) != 0) {

                    if (footer != null) {
                        // read footer.privilegeButtonFlg
                        footerPrivilegeButtonFlg1 = footer.getPrivilegeButtonFlg();
                    }
                    else {
                        footerPrivilegeButtonFlg1 = null;
                    }
                    updateLiveDataRegistration(7, footerPrivilegeButtonFlg1);


                    if (footerPrivilegeButtonFlg1 != null) {
                        // read footer.privilegeButtonFlg.getValue()
                        footerPrivilegeButtonFlgGetValue = footerPrivilegeButtonFlg1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.privilegeButtonFlg.getValue())
                    footerPrivilegeButtonFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(footerPrivilegeButtonFlgGetValue);
                if((dirtyFlags & 0x580L) != 0) {
                    if(footerPrivilegeButtonFlgGetValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(footer.privilegeButtonFlg.getValue()) ? View.VISIBLE : View.GONE
                    footerPrivilegeButtonFlgGetValueViewVISIBLEViewGONE = ((footerPrivilegeButtonFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The gate 0x620 is viewModel 0x200 plus deviceSizeFlg 0x20 plus full refresh 0x400, so a
        // footer change alone never reaches this block.
        if ((dirtyFlags & 0x620L) != 0) {

                // A null view model clears slot 5 and unboxes to 0, which selects
                // ticket_footer_height_0.
                if (viewModel != null) {
                    // read viewModel.deviceSizeFlg
                    viewModelDeviceSizeFlg = viewModel.getDeviceSizeFlg();
                }
                else {
                    viewModelDeviceSizeFlg = null;
                }
                updateLiveDataRegistration(5, viewModelDeviceSizeFlg);


                if (viewModelDeviceSizeFlg != null) {
                    // read viewModel.deviceSizeFlg.getValue()
                    viewModelDeviceSizeFlgGetValue = viewModelDeviceSizeFlg.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.deviceSizeFlg.getValue())
                viewModelDeviceSizeFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDeviceSizeFlgGetValue);
            if((dirtyFlags & 0x620L) != 0) {
                // Example: a deviceSizeFlg of 0 or null gives ticket_footer_height_0, and any
                // other value, such as 1 or 2, gives ticket_footer_height_1. getDimension returns
                // that dimension in pixels.
                if((androidx.databinding.ViewDataBinding.safeUnbox(viewModelDeviceSizeFlgGetValue) == 0)) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.deviceSizeFlg.getValue()) == 0) ? @dimen/ticket_footer_height_0 : @dimen/ticket_footer_height_1
                footerHeight = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelDeviceSizeFlgGetValue) == 0) ? (boundView0.getResources().getDimension(R.dimen.ticket_footer_height_0)) : (boundView0.getResources().getDimension(R.dimen.ticket_footer_height_1)));
        }
        // Only a pass carrying 0x400 attaches the listeners, and only invalidateAll sets that bit,
        // so setFooter, setViewModel and LiveData changes never re-attach them.
        if ((dirtyFlags & 0x400L) != 0) {

            this.consumeButton.setOnClickListener(mCallback25);
            this.boundView2.setOnClickListener(mCallback21);
            this.boundView4.setOnClickListener(mCallback23);
            this.privilege.setOnClickListener(mCallback24);
            this.sendTicketTap.setOnClickListener(mCallback20);
            this.tradeTicketTap.setOnClickListener(mCallback22);
        }
        // From here, each view update repeats the mask its value was computed under, so a pass
        // writes only the views whose inputs changed.
        if ((dirtyFlags & 0x502L) != 0) {

            this.consumeButton.setVisibility(footerConsumeButtonFlgGetValueViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Receives the pixel height chosen above; how that height is applied to the root is
            // left to BindingAdapters.setLayoutHeight.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.boundView0, footerHeight);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            this.boundView2.setVisibility(footerReturnButtonFlgGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.boundView4.setVisibility(footerReturnCloakButtonFlgGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            this.privilege.setVisibility(footerPrivilegeButtonFlgGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            this.sendTicketTap.setVisibility(footerSendButtonFlgGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            this.specialEvent.setVisibility(footerSpecialEventFlgGetValueViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            this.tradeTicketTap.setVisibility(footerTradeButtonFlgGetValueViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.soltara.tixpluslib.ticket.BaseViewModel viewModel = mViewModel;


        // The view model is read once into a local before the switch, so every case works on one
        // reference even if setViewModel runs meanwhile. Each case does nothing when no view model
        // is bound.
        switch(sourceId) {
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source id 4 comes from mCallback23, which is attached to boundView4.
                    viewModel.onReturnCloakButton();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onPrivilegeButton();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source id 6 comes from mCallback25, which is attached to consumeButton.
                    viewModel.onConsumeButton();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onReturnButton();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source ids 1 and 3 both call onSendButton and differ only in the string
                    // resource passed, which is footer_button_send_ticket here, read through the
                    // tapped view's resources.
                    viewModel.onSendButton(this.sendTicketTap.getResources().getString(R.string.footer_button_send_ticket));
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // The trade view's tap reaches the same onSendButton as id 1 and is told apart
                    // only by footer_button_trade_ticket.
                    viewModel.onSendButton(this.tradeTicketTap.getResources().getString(R.string.footer_button_trade_ticket));
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): footer.returnCloakButtonFlg
        flag 1 (0x2L): footer.consumeButtonFlg
        flag 2 (0x4L): footer.returnButtonFlg
        flag 3 (0x8L): footer.tradeButtonFlg
        flag 4 (0x10L): footer.sendButtonFlg
        flag 5 (0x20L): viewModel.deviceSizeFlg
        flag 6 (0x40L): footer.specialEventFlg
        flag 7 (0x80L): footer.privilegeButtonFlg
        flag 8 (0x100L): footer
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
