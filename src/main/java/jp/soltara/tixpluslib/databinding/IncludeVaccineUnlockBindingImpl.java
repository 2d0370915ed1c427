/*
 * Binds a vaccine-unlock item and a view model to a constraint layout. It sets the name, the
 * message margins and the stamp sizes from the item's device size flag, shows or hides the stamp
 * image from the item's unlocked LiveData, and loads the stamp image from its LiveData. Clicks on
 * the unlock button go to the view model. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * same lock and updates only the views whose inputs changed.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;

@SuppressWarnings("unchecked")
public class IncludeVaccineUnlockBindingImpl extends IncludeVaccineUnlockBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an ID but no binding expression to slots 7 through 13 of the bindings
     * array; slots 0 through 6 hold the views that carry bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout3, 7);
        sViewsWithIds.put(R.id.stamp_view, 8);
        sViewsWithIds.put(R.id.vaccine_icon, 9);
        sViewsWithIds.put(R.id.message3, 10);
        sViewsWithIds.put(R.id.guideline1, 11);
        sViewsWithIds.put(R.id.guideline2, 12);
        sViewsWithIds.put(R.id.vaccine_button_enter, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once with source id 1 and attached to the unlock button on the initial bind; clicks
     * come back through _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback16;

    public IncludeVaccineUnlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: one slot for each mapped view, and the highest index is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncludeVaccineUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData fields observed: the stamp image under local id 0 and the
        // unlocked flag under id 1. The slot indices cast here must follow the order of the base
        // constructor's parameters.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[10]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (jp.soltara.tixpluslib.ticket.stamp.UnlockStampView) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, now that each view is held in
        // a field.
        this.mboundView0.setTag(null);
        this.message1.setTag(null);
        this.message2.setTag(null);
        this.name.setTag(null);
        this.stampCircle.setTag(null);
        this.stampImg.setTag(null);
        this.unlockButton.setTag(null);
        // Ties the root view to this binding, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback16 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: this replaces the all-ones start value with the
                // initial-bind bit 0x10. That bit is part of every mask executeBindings tests
                // directly, so the next pass recomputes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller can tell that the variable does not belong
        // to this layout.
        boolean variableSet = true;
        if (BR.vaccineUnlock == variableId) {
            setVaccineUnlock((jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVaccineUnlock(@Nullable jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewItem VaccineUnlock) {
        this.mVaccineUnlock = VaccineUnlock;
        synchronized(this) {
            // 0x4 is in the masks 0x14, 0x15 and 0x16. A new item therefore refreshes the name,
            // margins, sizes, visibility and stamp image, and re-registers both LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vaccineUnlock);
        super.requestRebind();
    }
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in no mask in executeBindings, so a new view model redraws nothing; the click
            // handler reads mViewModel when the click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateLiveDataRegistration: 0 is the stamp image
        // and 1 is the unlocked flag. Any other id returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVaccineUnlockStampImg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVaccineUnlockUnlockedFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVaccineUnlockStampImg(androidx.lifecycle.MutableLiveData<java.lang.String> VaccineUnlockStampImg, int fieldId) {
        // Only BR._all marks the field dirty. Returning true tells the base class that a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVaccineUnlockUnlockedFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VaccineUnlockUnlockedFlg, int fieldId) {
        // The unlocked-flag bit 0x2 reaches the views only through mask 0x16, so only the stamp
        // image's visibility is redone.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewItem vaccineUnlock = mVaccineUnlock;
        jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel viewModel = mViewModel;
        java.lang.String vaccineUnlockStampImgGetValue = null;
        int vaccineUnlockDeviceSizeFlg = 0;
        int vaccineUnlockUnlockedFlgInt4Vie = 0;
        android.text.Spanned vaccineUnlockName = null;
        java.lang.Boolean vaccineUnlockUnlockedFlgGetValue = null;
        float stampCircleAndroidHeight = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vaccineUnlockStampImg = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vaccineUnlockUnlockedFlg = null;
        boolean vaccineUnlockDeviceSizeFlg1 = false;
        float message2AndroidHeight = 0;
        boolean vaccineUnlockUnlockedFlgAndroid = false;
        float stampImgAndroidHeight = 0;
        float message1AndroidHeight = 0;
        float stampCircleAndroidHeight1 = 0;
        float stampImgAndroidHeight1 = 0;
        boolean vaccineUnlockDeviceSizeFlg2 = false;

        // 0x17 covers the stamp image, the unlocked flag, the item and the initial bind; the view
        // model bit 0x8 is left out.
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x14L) != 0) {

                // With a null item, deviceSizeFlg stays 0 and the name stays null, so the view
                // renders with the size-0 dimensions and no name.
                if (vaccineUnlock != null) {
                    // read vaccineUnlock.deviceSizeFlg
                    vaccineUnlockDeviceSizeFlg = vaccineUnlock.getDeviceSizeFlg();
                    // read vaccineUnlock.name
                    vaccineUnlockName = vaccineUnlock.getName();
                }


                // read vaccineUnlock.deviceSizeFlg == 0
                vaccineUnlockDeviceSizeFlg2 = (vaccineUnlockDeviceSizeFlg) == (0);
            // Records the chosen branch in local bits: 0x40, 0x1000, 0x10000 and 0x40000 when
            // deviceSizeFlg is 0, and 0x20, 0x800, 0x8000 and 0x20000 otherwise. Later blocks test
            // 0x800 and 0x20000 to decide whether the size-1 and size-2 dimensions must be read.
            if((dirtyFlags & 0x14L) != 0) {
                if(vaccineUnlockDeviceSizeFlg2) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
            }


                // read vaccineUnlockDeviceSizeFlg2 ? @dimen/vaccine_view_bottom_margin_0 : @dimen/vaccine_view_bottom_margin_1
                message1AndroidHeight = (vaccineUnlockDeviceSizeFlg2) ? (message1.getResources().getDimension(R.dimen.vaccine_view_bottom_margin_0)) : (message1.getResources().getDimension(R.dimen.vaccine_view_bottom_margin_1));
                // read vaccineUnlockDeviceSizeFlg2 ? @dimen/vaccine_view_top_margin_0 : @dimen/vaccine_view_top_margin_1
                message2AndroidHeight = (vaccineUnlockDeviceSizeFlg2) ? (message2.getResources().getDimension(R.dimen.vaccine_view_top_margin_0)) : (message2.getResources().getDimension(R.dimen.vaccine_view_top_margin_1));
            }



            // Runs when the stamp-image LiveData changed, the item changed, or on the initial
            // bind.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (vaccineUnlock != null) {
                        // read vaccineUnlock.stampImg
                        vaccineUnlockStampImg = vaccineUnlock.getStampImg();
                    }
                    // Moves the id-0 observation to the current item's LiveData, or drops it when
                    // that LiveData is null, so later value changes reach
                    // onChangeVaccineUnlockStampImg.
                    updateLiveDataRegistration(0, vaccineUnlockStampImg);


                    if (vaccineUnlockStampImg != null) {
                        // read vaccineUnlock.stampImg.getValue()
                        vaccineUnlockStampImgGetValue = vaccineUnlockStampImg.getValue();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (vaccineUnlock != null) {
                        // read vaccineUnlock.unlockedFlg
                        vaccineUnlockUnlockedFlg = vaccineUnlock.getUnlockedFlg();
                    }
                    // Likewise moves the id-1 observation to the current unlocked-flag LiveData.
                    updateLiveDataRegistration(1, vaccineUnlockUnlockedFlg);


                    if (vaccineUnlockUnlockedFlg != null) {
                        // read vaccineUnlock.unlockedFlg.getValue()
                        vaccineUnlockUnlockedFlgGetValue = vaccineUnlockUnlockedFlg.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vaccineUnlock.unlockedFlg.getValue())
                    vaccineUnlockUnlockedFlgAndroid = ViewDataBinding.safeUnbox(vaccineUnlockUnlockedFlgGetValue);
                if((dirtyFlags & 0x16L) != 0) {
                    if(vaccineUnlockUnlockedFlgAndroid) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x16L) != 0) {
                    // read vaccineUnlockUnlockedFlgAndroid ? View.VISIBLE : View.INVISIBLE
                    vaccineUnlockUnlockedFlgInt4Vie = ((vaccineUnlockUnlockedFlgAndroid) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
            }
        }

        // Runs only when the nonzero branch above set 0x800 or 0x20000.
        if ((dirtyFlags & 0x20800L) != 0) {

                // read (vaccineUnlockDeviceSizeFlg) == (1)
                vaccineUnlockDeviceSizeFlg1 = (vaccineUnlockDeviceSizeFlg) == (1);
            if((dirtyFlags & 0x800L) != 0) {
                if(vaccineUnlockDeviceSizeFlg1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x20000L) != 0) {
                if(vaccineUnlockDeviceSizeFlg1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x800L) != 0) {
                // read vaccineUnlockDeviceSizeFlg1 ? @dimen/stamp_circle_size_1 : @dimen/stamp_circle_size_2
                stampCircleAndroidHeight = (vaccineUnlockDeviceSizeFlg1) ? (stampCircle.getResources().getDimension(R.dimen.stamp_circle_size_1)) : (stampCircle.getResources().getDimension(R.dimen.stamp_circle_size_2));
            }
            if((dirtyFlags & 0x20000L) != 0) {
                // read vaccineUnlockDeviceSizeFlg1 ? @dimen/stamp_image_size_1 : @dimen/stamp_image_size_2
                stampImgAndroidHeight = (vaccineUnlockDeviceSizeFlg1) ? (stampImg.getResources().getDimension(R.dimen.stamp_image_size_1)) : (stampImg.getResources().getDimension(R.dimen.stamp_image_size_2));
            }
        }
        // Example: a deviceSizeFlg of 0 takes stamp_circle_size_0 and stamp_image_size_0; any
        // other value keeps the heights picked in the block above.
        if ((dirtyFlags & 0x14L) != 0) {

                // read vaccineUnlockDeviceSizeFlg2 ? @dimen/stamp_circle_size_0 : stampCircleAndroidHeight
                stampCircleAndroidHeight1 = (vaccineUnlockDeviceSizeFlg2) ? (stampCircle.getResources().getDimension(R.dimen.stamp_circle_size_0)) : (stampCircleAndroidHeight);
                // read vaccineUnlockDeviceSizeFlg2 ? @dimen/stamp_image_size_0 : stampImgAndroidHeight
                stampImgAndroidHeight1 = (vaccineUnlockDeviceSizeFlg2) ? (stampImg.getResources().getDimension(R.dimen.stamp_image_size_0)) : (stampImgAndroidHeight);
        }
        // Item-driven values are pushed only when the item changed or on the initial bind.
        if ((dirtyFlags & 0x14L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.bindBottomMargin(this.message1, message1AndroidHeight);
            jp.soltara.tixpluslib.ticket.BindingAdapters.bindTopMargin(this.message2, message2AndroidHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, vaccineUnlockName);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.stampCircle, stampCircleAndroidHeight1);
            jp.soltara.tixpluslib.ticket.BindingAdapters.setLayoutHeight(this.stampImg, stampImgAndroidHeight1);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.stampImg.setVisibility(vaccineUnlockUnlockedFlgInt4Vie);
        }
        // The value may be null when the item or its LiveData is missing; it is passed to
        // setStampImage as it is.
        if ((dirtyFlags & 0x15L) != 0) {

            jp.soltara.tixpluslib.ticket.BindingAdapters.setStampImage(this.stampImg, vaccineUnlockStampImgGetValue);
        }
        // The listener is attached only on the initial bind. It needs no reattaching when the view
        // model changes, because the click reads mViewModel at that time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.unlockButton.setOnClickListener(mCallback16);
        }
    }
    /**
     * Called by mCallback16 with source id 1 when the unlock button is clicked. It reads
     * mViewModel once into a local, so the null check and the call use the same instance, and it
     * ignores the click while no view model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onUnlockButtonClick();
        }
    }
    // dirty flag: 0x1L stampImg, 0x2L unlockedFlg, 0x4L vaccineUnlock, 0x8L viewModel, 0x10L initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
