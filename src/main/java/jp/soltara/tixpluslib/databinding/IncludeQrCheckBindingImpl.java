/*
 * Binds a QR check ticket item and its view model to a constraint-layout screen that includes a
 * stamp footer layout. The setters and the LiveData change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits under the lock, reads
 * only the values whose bits are set, writes them to the views and finally runs the footer's own
 * pending bindings. Two LiveData properties of the item are observed in slots 0 and 1, and the
 * footer in slot 2. A click on the vaccine button comes back through _internalCallbackOnClick and
 * is passed to the view model's onVaccineButtonClick.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;

/**
 * Implementing the callback listener interface lets one listener object send clicks back here,
 * tagged with the source id it was created with.
 */
public class IncludeQrCheckBindingImpl extends IncludeQrCheckBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 14 to match the 14 binding slots; the footer layout is included under the root
        // view, slot 0, and its binding is stored in slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"include_stamp_check_footer"},
            new int[] {10},
            new int[] {jp.soltara.tixpluslib.R.layout.include_stamp_check_footer});
        // These views have ids but no binding expressions; they are mapped to slots 11 to 13 only
        // so the constructor can hand them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticket_details, 11);
        sViewsWithIds.put(R.id.qr_image_frame, 12);
        sViewsWithIds.put(R.id.notice_message, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public IncludeQrCheckBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 14-entry array, using the slot
        // numbers declared in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncludeQrCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching cases 0 to 2 in onFieldChange; the
        // array entries are cast in the order the superclass constructor expects.
        super(bindingComponent, root, 3
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
            , (jp.soltara.tixpluslib.databinding.IncludeStampCheckFooterBinding) bindings[10]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            , (android.widget.ImageButton) bindings[9]
            );
        // The layout tags were needed only for mapBindings to find these views, so each one is
        // reset to null once its view is held in a field.
        this.artist.setTag(null);
        // Marks the footer as a nested binding of this one, so its changes are reported here
        // through slot 2.
        setContainedBinding(this.includeEnterFooter);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.qrCode.setTag(null);
        this.qrFacePic.setTag(null);
        this.qrFacePicFrame.setTag(null);
        this.qrFacePicMessage.setTag(null);
        this.seat.setTag(null);
        this.tourTitle.setTag(null);
        this.vaccineButtonEnter.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same view finds
        // it.
        setRootTag(root);
        // listeners
        mCallback19 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, and every mask tested in executeBindings (0x2b, 0x28, 0x29,
                // 0x2a, 0x30, 0x20) contains it, so this one bit forces a full rebind.
                mDirtyFlags = 0x20L;
        }
        // The footer keeps its own dirty flags, so it has to be invalidated separately.
        includeEnterFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock the setters and change callbacks use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the footer counts as pending for this binding too.
        if (includeEnterFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so a caller can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        if (BR.qrCheck == variableId) {
            setQrCheck((jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQrCheck(@Nullable jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem qrCheck) {
        this.mQrCheck = qrCheck;
        synchronized(this) {
            // Flag 3 is contained in masks 0x28, 0x29 and 0x2a, so a new item re-reads every
            // item-derived value and re-registers both LiveData observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.qrCheck);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 4 appears only in mask 0x30, so a new view model just re-sets the footer's view
            // model; click handling reads mViewModel at click time instead.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The footer needs the same owner so that its own LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeEnterFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the slots passed to updateLiveDataRegistration (0 and 1) and the footer's
        // slot 2; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeQrCheckQrCodeImg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeQrCheckVaccineStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeIncludeEnterFooter((jp.soltara.tixpluslib.databinding.IncludeStampCheckFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQrCheckQrCodeImg(androidx.lifecycle.MutableLiveData<java.lang.String> QrCheckQrCodeImg, int fieldId) {
        // Any field id other than BR._all is ignored and returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 0 sets off only mask 0x29 (and the outer 0x2b), which re-reads the QR
                    // image value without touching the other views.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQrCheckVaccineStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> QrCheckVaccineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 1 sets off mask 0x2a, so only the vaccine status image is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeEnterFooter(jp.soltara.tixpluslib.databinding.IncludeStampCheckFooterBinding IncludeEnterFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // No mask in executeBindings contains 0x4, so this bit only causes a pass
                    // whose last step runs the footer's pending bindings.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing the flags under the lock means a change that arrives
            // during binding sets new bits and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> qrCheckQrCodeImg = null;
        boolean qrCheckFacePicFlg = false;
        android.text.Spanned qrCheckValueName = null;
        // Copying both fields into locals keeps the item and the view model the same for the whole
        // pass.
        jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem qrCheck = mQrCheck;
        int qrCheckVaccineStatusUnboxed = 0;
        jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> qrCheckVaccineStatus = null;
        boolean qrCheckFacePicMessageEmpty = false;
        java.lang.String qrCheckFacePicMessage = null;
        boolean qrCheckVaccineFlg = false;
        java.lang.Integer qrCheckVaccineStatusGet = null;
        java.lang.String qrCheckValueTour = null;
        int qrCheckFacePicMessageVisibility = 0;
        int qrCheckFacePicFlgVisibility = 0;
        java.lang.String qrCheckValueSeats = null;
        int qrCheckVaccineFlgVisibility = 0;
        java.lang.String qrCheckValueArtist = null;
        java.lang.String qrCheckFacePicImg = null;
        java.lang.String qrCheckQrCodeImgValue = null;

        // 0x2b covers flags 0, 1, 3 and 5, which are the cases that need the item read.
        if ((dirtyFlags & 0x2bL) != 0) {

            // The plain properties are not observed, so they are re-read only when the item is
            // replaced or everything is invalidated (0x28).
            if ((dirtyFlags & 0x28L) != 0) {

                if (qrCheck != null) {
                    // read qrCheck.name
                    qrCheckValueName = qrCheck.getName();
                    // read qrCheck.tour
                    qrCheckValueTour = qrCheck.getTour();
                    // read qrCheck.seats
                    qrCheckValueSeats = qrCheck.getSeats();
                    // read qrCheck.facePicMessage
                    qrCheckFacePicMessage = qrCheck.getFacePicMessage();
                    // read qrCheck.vaccineFlg
                    qrCheckVaccineFlg = qrCheck.getVaccineFlg();
                    // read qrCheck.facePicFlg
                    qrCheckFacePicFlg = qrCheck.getFacePicFlg();
                    // read qrCheck.artist
                    qrCheckValueArtist = qrCheck.getArtist();
                    // read qrCheck.facePicImg
                    qrCheckFacePicImg = qrCheck.getFacePicImg();
                }

                // read qrCheck.facePicMessage.isEmpty(); a null message counts as not empty
                if (qrCheckFacePicMessage != null) {
                    qrCheckFacePicMessageEmpty = qrCheckFacePicMessage.isEmpty();
                }
                if(qrCheckVaccineFlg) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                if(qrCheckFacePicFlg) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // For a message of "" the label becomes INVISIBLE and still keeps its layout
                // space; for a null message the flag stays false and the label is VISIBLE with
                // null text.
                if(qrCheckFacePicMessageEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // read qrCheck.facePicMessage.isEmpty() ? View.INVISIBLE : View.VISIBLE
                qrCheckFacePicMessageVisibility = ((qrCheckFacePicMessageEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
                // 0x29 covers flags 0, 3 and 5: the QR LiveData posted a value, or the item was
                // replaced, or everything was invalidated.
                if ((dirtyFlags & 0x29L) != 0) {

                        if (qrCheck != null) {
                            // read qrCheck.qrCodeImg
                            qrCheckQrCodeImg = qrCheck.getQrCodeImg();
                        }
                        // Moves the observer in slot 0 to the current LiveData, or removes it when
                        // qrCheck is null, so a later value arrives through onFieldChange case 0.
                        updateLiveDataRegistration(0, qrCheckQrCodeImg);


                        if (qrCheckQrCodeImg != null) {
                            // read qrCheck.qrCodeImg.getValue()
                            qrCheckQrCodeImgValue = qrCheckQrCodeImg.getValue();
                        }
                }
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (qrCheck != null) {
                            // read qrCheck.vaccineStatus
                            qrCheckVaccineStatus = qrCheck.getVaccineStatus();
                        }
                        // Same swap for slot 1, the vaccine status LiveData.
                        updateLiveDataRegistration(1, qrCheckVaccineStatus);


                        if (qrCheckVaccineStatus != null) {
                            // read qrCheck.vaccineStatus.getValue()
                            qrCheckVaccineStatusGet = qrCheckVaccineStatus.getValue();
                        }


                        // read safeUnbox(qrCheck.vaccineStatus.getValue())
                        qrCheckVaccineStatusUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(qrCheckVaccineStatusGet);
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // read qrCheck.artist
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, qrCheckValueArtist);
            // read qrCheck.name
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, qrCheckValueName);
            // read qrCheck.facePicImg
            jp.soltara.tixpluslib.ticket.BindingAdapters.setFacePicture(this.qrFacePic, qrCheckFacePicImg);
            // read qrCheck.facePicFlg ? View.VISIBLE : View.INVISIBLE
            qrCheckFacePicFlgVisibility = ((qrCheckFacePicFlg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // Example: facePicFlg false makes the face picture frame INVISIBLE, while the picture
            // itself is still set from facePicImg.
            this.qrFacePicFrame.setVisibility(qrCheckFacePicFlgVisibility);
            // read qrCheck.facePicMessage
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qrFacePicMessage, qrCheckFacePicMessage);
            this.qrFacePicMessage.setVisibility(qrCheckFacePicMessageVisibility);
            // read qrCheck.seats
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seat, qrCheckValueSeats);
            // read qrCheck.tour
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tourTitle, qrCheckValueTour);
            // read qrCheck.vaccineFlg ? View.VISIBLE : View.INVISIBLE
            qrCheckVaccineFlgVisibility = ((qrCheckVaccineFlg) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // The vaccine button is shown only when vaccineFlg is true; otherwise it is INVISIBLE
            // and still takes up layout space.
            this.vaccineButtonEnter.setVisibility(qrCheckVaccineFlgVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Runs when the view model changes (0x10) or on a full invalidate (0x20).
            this.includeEnterFooter.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setQRCodeImage(this.qrCode, qrCheckQrCodeImgValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only flag 5 reaches here, so the listener, which never changes, is attached on full
            // invalidations only.
            this.vaccineButtonEnter.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setVaccineImageEnter(this.vaccineButtonEnter, qrCheckVaccineStatusUnboxed);
        }
        // Runs every pass and regardless of the flags, so footer changes that set bit 0x4 are
        // applied here.
        executeBindingsOn(includeEnterFooter);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel viewModel = mViewModel;
        // qrCheck
        jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem qrCheck = mQrCheck;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model is dropped; a null qrCheck is still passed through unchanged.
        if (viewModelJavaLangObjectNull) {



            viewModel.onVaccineButtonClick(qrCheck);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qrCheck.qrCodeImg
        flag 1 (0x2L): qrCheck.vaccineStatus
        flag 2 (0x4L): includeEnterFooter
        flag 3 (0x8L): qrCheck
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): qrCheck.vaccineFlg ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): qrCheck.vaccineFlg ? View.VISIBLE : View.INVISIBLE
        flag 8 (0x100L): qrCheck.facePicFlg ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): qrCheck.facePicFlg ? View.VISIBLE : View.INVISIBLE
        flag 10 (0x400L): qrCheck.facePicMessage.isEmpty() ? View.INVISIBLE : View.VISIBLE
        flag 11 (0x800L): qrCheck.facePicMessage.isEmpty() ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
