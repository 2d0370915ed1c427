/*
 * Binds a blur overlay cell to a BlurViewItem whose six MutableLiveData fields drive a mark image,
 * a title, a message, button text and the visibility of the overlay, its button, its message and
 * the mirror button. Setters and LiveData observers only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and refreshes just the views whose
 * bits are set. Clicks on the two buttons go through numbered OnClickListener callbacks into
 * _internalCallbackOnClick, which passes the current main cell's id to the SmartTicketViewModel,
 * read at click time rather than during binding.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.soltara.tixpluslib.BR;

public class ViewSmartticketBlurBindingImpl extends ViewSmartticketBlurBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views located only by
     * resource id, so mapBindings fills every slot from the views' binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * mCallback2 serves mirrorButton and mCallback1 serves blurButton; each calls back into
     * _internalCallbackOnClick with its own source id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ViewSmartticketBlurBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a seven-slot array indexed by each view's binding tag number; slot 0
        // is the root mainCellBlur and slot 6 is the mirror button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewSmartticketBlurBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, one per LiveData in BlurViewItem, matching ids
        // 0 to 5 in onFieldChange; each cast maps an array slot to the view field the superclass
        // expects.
        super(bindingComponent, root, 6
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find each view once they have been
        // mapped.
        this.blurButton.setTag(null);
        this.blurMark.setTag(null);
        this.blurMessage.setTag(null);
        this.blurRoot.setTag(null);
        this.blurTitle.setTag(null);
        this.mainCellBlur.setTag(null);
        this.mirrorButton.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 2);
        mCallback1 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass attaches the click listeners
        // and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit: every section mask in executeBindings includes
                // it, and it alone attaches the click listeners, so plain assignment is enough
                // here and any pending bits are covered.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still set, that is, a setter, LiveData change or invalidateAll
            // has not yet been flushed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id and returns false for any id this layout does not declare, so
        // the caller can tell the value was ignored; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.blur == variableId) {
            setBlur((jp.soltara.tixpluslib.ticket.BlurViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel) variable);
        }
        else if (BR.maincell == variableId) {
            setMaincell((jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlur(@Nullable jp.soltara.tixpluslib.ticket.BlurViewItem Blur) {
        // Bit 0x40 is in every field section mask of executeBindings, so a new BlurViewItem
        // re-reads and re-registers all six LiveData fields and refreshes every bound view.
        this.mBlur = Blur;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.blur);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel ViewModel) {
        // Bit 0x80 is in no mask in executeBindings, so this rebind changes no view; the view
        // model is only read when a button is clicked.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setMaincell(@Nullable jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell Maincell) {
        // Like the view model, bit 0x100 is in no binding mask; the main cell is only read in the
        // click handler to supply its id.
        this.mMaincell = Maincell;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.maincell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and each
        // case sets the matching bit from 0x1 to 0x20; returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBlurBlurMarkResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeBlurNoneBlurFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeBlurBlurButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBlurBlurTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBlurMirrorButtonFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeBlurBlurMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlurBlurMarkResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> BlurBlurMarkResId, int fieldId) {
        // LiveData notifications arrive with BR._all; any other field id returns false and causes
        // no rebind. Bit 0x1 selects only the mark image section.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurNoneBlurFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BlurNoneBlurFlg, int fieldId) {
        // Bit 0x2 selects only the blurRoot visibility section.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurBlurButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> BlurBlurButtonText, int fieldId) {
        // Bit 0x4 selects the button text and button visibility section.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurBlurTitle(androidx.lifecycle.MutableLiveData<java.lang.String> BlurBlurTitle, int fieldId) {
        // Bit 0x8 selects only the title text section.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurMirrorButtonFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BlurMirrorButtonFlg, int fieldId) {
        // Bit 0x10 selects only the mirror button visibility section.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurBlurMessage(androidx.lifecycle.MutableLiveData<java.lang.String> BlurBlurMessage, int fieldId) {
        // Bit 0x20 selects the message text and message visibility section.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so a setter or LiveData change arriving
        // during this pass marks bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once so the whole pass works on one BlurViewItem even if
        // setBlur runs meanwhile.
        jp.soltara.tixpluslib.ticket.BlurViewItem blur = mBlur;
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;
        jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell maincell = mMaincell;
        java.lang.Integer blurBlurMarkResIdGetValue = null;
        int blurNoneBlurFlgViewGONEViewVISIBLE = 0;
        int blurBlurButtonTextViewGONEViewVISIBLE = 0;
        int blurMirrorButtonFlgViewVISIBLEViewGONE = 0;
        java.lang.String blurBlurButtonTextGetValue = null;
        java.lang.String blurBlurTitleGetValue = null;
        boolean blurMirrorButtonFlgGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> blurBlurMarkResId = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> blurNoneBlurFlg = null;
        boolean blurNoneBlurFlgGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> blurBlurButtonText = null;
        int blurBlurMessageViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> blurBlurTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> blurMirrorButtonFlg = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> blurBlurMessage = null;
        java.lang.String blurBlurMessageGetValue = null;
        boolean blurBlurMessageIsEmpty = false;

        // 0x27f is the union of all field sections: full refresh 0x200, blur 0x40 and the six
        // LiveData bits. Each inner mask is 0x240 plus one LiveData bit, so one changed value
        // refreshes one section while a new blur or invalidateAll refreshes all.
        if ((dirtyFlags & 0x27fL) != 0) {


            if ((dirtyFlags & 0x241L) != 0) {

                    if (blur != null) {
                        // read blur.blurMarkResId
                        blurBlurMarkResId = blur.getBlurMarkResId();
                    }
                    // This runs even when blur is null; registering null drops the previous
                    // observer, so a replaced BlurViewItem stops driving this binding. LiveData
                    // observers only fire once a lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, blurBlurMarkResId);


                    if (blurBlurMarkResId != null) {
                        // read blur.blurMarkResId.getValue()
                        blurBlurMarkResIdGetValue = blurBlurMarkResId.getValue();
                    }
            }
            if ((dirtyFlags & 0x242L) != 0) {

                    if (blur != null) {
                        // read blur.noneBlurFlg
                        blurNoneBlurFlg = blur.getNoneBlurFlg();
                    }
                    updateLiveDataRegistration(1, blurNoneBlurFlg);


                    if (blurNoneBlurFlg != null) {
                        // read blur.noneBlurFlg.getValue()
                        blurNoneBlurFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(blurNoneBlurFlg.getValue());
                    }
                if((dirtyFlags & 0x242L) != 0) {
                    if(blurNoneBlurFlgGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read blur.noneBlurFlg.getValue() ? View.GONE : View.VISIBLE
                    blurNoneBlurFlgViewGONEViewVISIBLE = ((blurNoneBlurFlgGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x244L) != 0) {

                    if (blur != null) {
                        // read blur.blurButtonText
                        blurBlurButtonText = blur.getBlurButtonText();
                    }
                    updateLiveDataRegistration(2, blurBlurButtonText);


                    if (blurBlurButtonText != null) {
                        // read blur.blurButtonText.getValue()
                        blurBlurButtonTextGetValue = blurBlurButtonText.getValue();
                    }
                if((dirtyFlags & 0x244L) != 0) {
                    // Only null hides blurButton; an empty string still shows it.
                    if(blurBlurButtonTextGetValue == null) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read blur.blurButtonText.getValue() == null ? View.GONE : View.VISIBLE
                    blurBlurButtonTextViewGONEViewVISIBLE = ((blurBlurButtonTextGetValue == null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x248L) != 0) {

                    if (blur != null) {
                        // read blur.blurTitle
                        blurBlurTitle = blur.getBlurTitle();
                    }
                    updateLiveDataRegistration(3, blurBlurTitle);


                    if (blurBlurTitle != null) {
                        // read blur.blurTitle.getValue()
                        blurBlurTitleGetValue = blurBlurTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x250L) != 0) {

                    if (blur != null) {
                        // read blur.mirrorButtonFlg
                        blurMirrorButtonFlg = blur.getMirrorButtonFlg();
                    }
                    updateLiveDataRegistration(4, blurMirrorButtonFlg);


                    if (blurMirrorButtonFlg != null) {
                        // read blur.mirrorButtonFlg.getValue()
                        blurMirrorButtonFlgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(blurMirrorButtonFlg.getValue());
                    }
                if((dirtyFlags & 0x250L) != 0) {
                    if(blurMirrorButtonFlgGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read blur.mirrorButtonFlg.getValue() ? View.VISIBLE : View.GONE
                    blurMirrorButtonFlgViewVISIBLEViewGONE = ((blurMirrorButtonFlgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x260L) != 0) {

                    if (blur != null) {
                        // read blur.blurMessage
                        blurBlurMessage = blur.getBlurMessage();
                    }
                    updateLiveDataRegistration(5, blurBlurMessage);


                    if (blurBlurMessage != null) {
                        // read blur.blurMessage.getValue()
                        blurBlurMessageGetValue = blurBlurMessage.getValue();
                    }


                    // Only an empty string hides the message: a null value skips this check,
                    // leaves blurBlurMessageIsEmpty false and shows blurMessage with null text.
                    // Example: "" gives GONE, while null or "x" gives VISIBLE.
                    if (blurBlurMessageGetValue != null) {
                        // read blur.blurMessage.getValue().isEmpty()
                        blurBlurMessageIsEmpty = blurBlurMessageGetValue.isEmpty();
                    }
                if((dirtyFlags & 0x260L) != 0) {
                    if(blurBlurMessageIsEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read blur.blurMessage.getValue().isEmpty() ? View.GONE : View.VISIBLE
                    blurBlurMessageViewGONEViewVISIBLE = ((blurBlurMessageIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {

            // Listeners are attached only on a full refresh, which the constructor triggers, and
            // stay in place across later partial rebinds.
            this.blurButton.setOnClickListener(mCallback1);
            this.mirrorButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x244L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // repeated rebinds of the same value do not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.blurButton, blurBlurButtonTextGetValue);
            this.blurButton.setVisibility(blurBlurButtonTextViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // The resource id is null when blur, its LiveData or the LiveData value is null, and
            // it is passed on unchanged.
            jp.soltara.tixpluslib.ticket.BindingAdapters.setDrawable(this.blurMark, blurBlurMarkResIdGetValue);
        }
        if ((dirtyFlags & 0x260L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.blurMessage, blurBlurMessageGetValue);
            this.blurMessage.setVisibility(blurBlurMessageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            // noneBlurFlg true hides the whole overlay root; false or null shows it.
            this.blurRoot.setVisibility(blurNoneBlurFlgViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x248L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.blurTitle, blurBlurTitleGetValue);
        }
        if ((dirtyFlags & 0x250L) != 0) {

            this.mirrorButton.setVisibility(blurMirrorButtonFlgViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 2 comes from mirrorButton's listener and 1 from blurButton's. Each case reads
        // the fields at click time, so a view model or main cell set after binding is used without
        // a rebind, and the click does nothing if either is null.
        switch(sourceId) {
            case 2: {
                // viewModel
                jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;
                // maincell
                jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell maincell = mMaincell;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // maincell != null
                boolean maincellJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                maincellJavaLangObjectNull = (maincell) != (null);
                if (viewModelJavaLangObjectNull && maincellJavaLangObjectNull) {



                    // Only the main cell's id reaches the view model, not the cell itself.
                    viewModel.onMirrorButtonClick(maincell.getId());
                }
                break;
            }
            case 1: {
                // viewModel
                jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel viewModel = mViewModel;
                // maincell
                jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem.MainCell maincell = mMaincell;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // maincell != null
                boolean maincellJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                maincellJavaLangObjectNull = (maincell) != (null);
                if (viewModelJavaLangObjectNull && maincellJavaLangObjectNull) {



                    viewModel.onBlurButtonClick(maincell.getId());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
