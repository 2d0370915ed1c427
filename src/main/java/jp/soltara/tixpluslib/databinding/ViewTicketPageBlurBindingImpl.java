/*
 * Binds a ticket page's blur overlay layout to three variables: a ticket page item, a blur item
 * whose eight LiveData fields feed text, icon and visibility, and a view model that styles the
 * redisplay button and receives clicks. Setters and LiveData observers only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, recomputes only the
 * affected values and pushes them into the views. The three button clicks go through one shared
 * listener type keyed by source id into _internalCallbackOnClick, which reads the current view
 * model and ticket page at click time.
 */
package jp.soltara.tixpluslib.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.BindingAdapters;
import jp.soltara.tixpluslib.ticket.BlurViewItem;
import jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;

/**
 * Implements the OnClickListener.Listener interface so that each wrapped click listener created in
 * the constructor calls back into _internalCallbackOnClick with its own numeric source id.
 */
public class ViewTicketPageBlurBindingImpl extends ViewTicketPageBlurBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the binding array for views that are found by id rather than by a
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Places the blur_expired_title view in slot 13 of the 14-slot array, so the constructor
        // receives it as bindings[13]; no expression here writes to that view.
        sViewsWithIds.put(R.id.blur_expired_title, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;

    public ViewTicketPageBlurBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 14-element array, indexed 0 to 13, which
        // the private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewTicketPageBlurBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed to the superclass is the number of observable slots, matching onFieldChange
        // cases 0 through 7 and the registration ids used in executeBindings.
        super(bindingComponent, root, 8
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[12]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[10]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[11]
            , (android.widget.ImageButton) bindings[8]
            );
        // Clears the layout tag that mapBindings used to find each bound view, now that the
        // references are held in fields.
        this.blurButton.setTag(null);
        this.blurExpiredAt.setTag(null);
        this.blurExpiredRoot.setTag(null);
        this.blurMark.setTag(null);
        this.blurMessage.setTag(null);
        this.blurRoot.setTag(null);
        this.blurTitle.setTag(null);
        this.enterRedisplayBlur.setTag(null);
        this.enterRedisplayButton.setTag(null);
        this.enterRedisplayMessage1.setTag(null);
        this.enterRedisplayMessage2.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mirrorButton.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback11 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 2);
        mCallback12 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 3);
        mCallback10 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass fills every view and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x800 alone is enough, because every section test
                // in executeBindings includes 0x800 in its mask, so the next pass recomputes all
                // values.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a LiveData change or invalidateAll, counts as
            // pending until executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id to the typed setter; an unknown id leaves the binding untouched and
        // returns false so the caller knows this layout has no such variable.
        boolean variableSet = true;
        if (BR.ticketPage == variableId) {
            // The cast throws ClassCastException if a caller passes an object of the wrong type
            // for this id.
            setTicketPage((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem) variable);
        }
        else if (BR.blur == variableId) {
            setBlur((jp.soltara.tixpluslib.ticket.BlurViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTicketPage(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem TicketPage) {
        // The field is written before the dirty bit is set, so a rebind triggered by the bit
        // always sees the new item.
        this.mTicketPage = TicketPage;
        synchronized(this) {
            // Bit 0x100 drives the device-size and full-screen section (mask 0x900) of
            // executeBindings.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.ticketPage);
        super.requestRebind();
    }
    @Override
    public void setBlur(@Nullable jp.soltara.tixpluslib.ticket.BlurViewItem Blur) {
        this.mBlur = Blur;
        synchronized(this) {
            // Bit 0x200 is part of every blur mask (0xa01 to 0xa80), so replacing the blur item
            // re-reads and re-registers all eight of its LiveData fields.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.blur);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 drives only the redisplay button styling (mask 0xc00); click handlers read
            // mViewModel directly at click time.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings; each slot n
        // maps to dirty bit 1 << n, for example slot 5 to 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeBlurBlurTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBlurMirrorButtonFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeBlurEnterRedisplayBlurFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeBlurBlurMarkResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeBlurNoneBlurFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeBlurBlurButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeBlurExpiredAt((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeBlurBlurMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 7 are not registered by this binding, so they report no change.
        return false;
    }
    private boolean onChangeBlurBlurTitle(androidx.lifecycle.MutableLiveData<java.lang.String> BlurBlurTitle, int fieldId) {
        // Only a whole-object change reported as BR._all marks the title bit; any other field id
        // returns false and schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurMirrorButtonFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BlurMirrorButtonFlg, int fieldId) {
        // Marks bit 0x2, which feeds the mirror button visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurEnterRedisplayBlurFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BlurEnterRedisplayBlurFlg, int fieldId) {
        // Marks bit 0x4, which feeds the redisplay blur visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurBlurMarkResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> BlurBlurMarkResId, int fieldId) {
        // Marks bit 0x8, which feeds the blur mark icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurNoneBlurFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BlurNoneBlurFlg, int fieldId) {
        // Marks bit 0x10, which feeds the blur root visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurBlurButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> BlurBlurButtonText, int fieldId) {
        // Marks bit 0x20, which feeds both the blur button text and its visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurExpiredAt(androidx.lifecycle.MutableLiveData<java.lang.String> BlurExpiredAt, int fieldId) {
        // Marks bit 0x40, which feeds the expiry text and its container's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlurBlurMessage(androidx.lifecycle.MutableLiveData<java.lang.String> BlurBlurMessage, int fieldId) {
        // Marks bit 0x80, which feeds the blur message text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes the field under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the pass consistent even if a setter replaces a field while the views
        // are being updated.
        TicketPageViewItem ticketPage = mTicketPage;
        BlurViewItem blur = mBlur;
        TicketPageViewModel viewModel = mViewModel;
        float blurTitleTextSize = 0;
        float enterRedisplayMessage1TopMargin = 0;
        float enterRedisplayMessage2TextSize = 0;
        Drawable enterRedisplayBlurBackground = null;
        Drawable blurRootBackground = null;

        // Runs when the ticket page changed (0x100) or on a full invalidation (0x800).
        if ((dirtyFlags & 0x900L) != 0) {
            int ticketPageDeviceSizeFlg = 0;
            FullScreenViewItem ticketPageFullScreenItem = null;
            // A null ticket page leaves deviceSizeFlg at 0 and fullScreenItem at null, so it takes
            // the same branches as a size-0, non-full-screen page.
            if (ticketPage != null) {
                // read ticketPage.deviceSizeFlg
                ticketPageDeviceSizeFlg = ticketPage.getDeviceSizeFlg();
                // read ticketPage.fullScreenItem
                ticketPageFullScreenItem = ticketPage.getFullScreenItem();
            }
            // Only the value 0 selects the _0 resources; every other value, for example 1 or 2,
            // selects the _1 resources.
            boolean ticketPageDeviceSizeFlgIs0 = ticketPageDeviceSizeFlg == 0;
            boolean ticketPageFullScreenItemIsNull = ticketPageFullScreenItem == null;

            // These bits are ORed into the local copy only and do not reach mDirtyFlags.
            if (ticketPageDeviceSizeFlgIs0) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x1000000L;
            }
            if (ticketPageFullScreenItemIsNull) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x10000000L;
            }

            // Example: deviceSizeFlg 0 gives blur_message1_text_size_0 for the title,
            // ticket_redisplay_blur_top_margin_0 for the first message and the same _0 text size
            // for the second message; any other value gives the _1 counterparts.
            blurTitleTextSize = this.blurTitle.getResources().getDimension(ticketPageDeviceSizeFlgIs0 ? R.dimen.blur_message1_text_size_0 : R.dimen.blur_message1_text_size_1);
            enterRedisplayMessage1TopMargin = ticketPageDeviceSizeFlgIs0
                    ? this.enterRedisplayMessage1.getResources().getDimension(R.dimen.ticket_redisplay_blur_top_margin_0)
                    : this.enterRedisplayMessage1.getResources().getDimension(R.dimen.ticket_redisplay_blur_top_margin_1);
            enterRedisplayMessage2TextSize = this.enterRedisplayMessage2.getResources().getDimension(ticketPageDeviceSizeFlgIs0 ? R.dimen.blur_message1_text_size_0 : R.dimen.blur_message1_text_size_1);

            // With no full-screen item both backgrounds use the radius_10 drawables; with one they
            // use the radius_5 drawables.
            if (ticketPageFullScreenItemIsNull) {
                enterRedisplayBlurBackground = AppCompatResources.getDrawable(this.enterRedisplayBlur.getContext(), R.drawable.enter_mask_gradiation_top_radius_10);
                blurRootBackground = AppCompatResources.getDrawable(this.blurRoot.getContext(), R.drawable.all_radius_10_black_blur);
            }
            else {
                enterRedisplayBlurBackground = AppCompatResources.getDrawable(this.enterRedisplayBlur.getContext(), R.drawable.enter_mask_gradiation_top_radius_5);
                blurRootBackground = AppCompatResources.getDrawable(this.blurRoot.getContext(), R.drawable.all_radius_5_black_blur);
            }
        }

        String blurTitleValue = null;
        String blurMessageValue = null;
        String blurButtonTextValue = null;
        String blurExpiredAtValue = null;
        Integer blurMarkResIdValue = null;
        int blurButtonVisibility = 0;
        int blurExpiredRootVisibility = 0;
        int blurRootVisibility = 0;
        int enterRedisplayBlurVisibility = 0;
        int mirrorButtonVisibility = 0;

        // 0xaff combines full invalidation, a new blur item (0x200) and the eight LiveData bits;
        // each sub-block below tests its own single bit plus 0xa00.
        if ((dirtyFlags & 0xaffL) != 0) {
            if ((dirtyFlags & 0xa01L) != 0) {
                MutableLiveData<String> blurBlurTitle = null;
                if (blur != null) {
                    // read blur.blurTitle
                    blurBlurTitle = blur.getBlurTitle();
                }
                // Registers slot 0 against the current LiveData, replacing any earlier one; with a
                // null blur the slot is left without an observer and the title value stays null.
                updateLiveDataRegistration(0, blurBlurTitle);
                if (blurBlurTitle != null) {
                    blurTitleValue = blurBlurTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                MutableLiveData<Boolean> blurMirrorButtonFlg = null;
                if (blur != null) {
                    // read blur.mirrorButtonFlg
                    blurMirrorButtonFlg = blur.getMirrorButtonFlg();
                }
                updateLiveDataRegistration(1, blurMirrorButtonFlg);
                // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                // value hides the mirror button.
                boolean mirrorButtonFlg = ViewDataBinding.safeUnbox(blurMirrorButtonFlg != null ? blurMirrorButtonFlg.getValue() : null);
                if (mirrorButtonFlg) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                mirrorButtonVisibility = mirrorButtonFlg ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                MutableLiveData<Boolean> blurEnterRedisplayBlurFlg = null;
                if (blur != null) {
                    // read blur.enterRedisplayBlurFlg
                    blurEnterRedisplayBlurFlg = blur.getEnterRedisplayBlurFlg();
                }
                // Slot 2 keeps the redisplay blur updated; a null or false value hides it with
                // GONE.
                updateLiveDataRegistration(2, blurEnterRedisplayBlurFlg);
                boolean enterRedisplayBlurFlg = ViewDataBinding.safeUnbox(blurEnterRedisplayBlurFlg != null ? blurEnterRedisplayBlurFlg.getValue() : null);
                if (enterRedisplayBlurFlg) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                enterRedisplayBlurVisibility = enterRedisplayBlurFlg ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                MutableLiveData<Integer> blurBlurMarkResId = null;
                if (blur != null) {
                    // read blur.blurMarkResId
                    blurBlurMarkResId = blur.getBlurMarkResId();
                }
                // A null Integer is passed on unchanged to BindingAdapters.setDrawable.
                updateLiveDataRegistration(3, blurBlurMarkResId);
                if (blurBlurMarkResId != null) {
                    blurMarkResIdValue = blurBlurMarkResId.getValue();
                }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                MutableLiveData<Boolean> blurNoneBlurFlg = null;
                if (blur != null) {
                    // read blur.noneBlurFlg
                    blurNoneBlurFlg = blur.getNoneBlurFlg();
                }
                updateLiveDataRegistration(4, blurNoneBlurFlg);
                // Unlike the other flags this one is inverted: true hides the blur root, while
                // false or null shows it.
                boolean noneBlurFlg = ViewDataBinding.safeUnbox(blurNoneBlurFlg != null ? blurNoneBlurFlg.getValue() : null);
                if (noneBlurFlg) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
                blurRootVisibility = noneBlurFlg ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xa20L) != 0) {
                MutableLiveData<String> blurBlurButtonText = null;
                if (blur != null) {
                    // read blur.blurButtonText
                    blurBlurButtonText = blur.getBlurButtonText();
                }
                updateLiveDataRegistration(5, blurBlurButtonText);
                if (blurBlurButtonText != null) {
                    blurButtonTextValue = blurBlurButtonText.getValue();
                }
                // Only a null text hides the button; an empty string still leaves it VISIBLE.
                boolean blurButtonTextIsNull = blurButtonTextValue == null;
                if (blurButtonTextIsNull) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                blurButtonVisibility = blurButtonTextIsNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                MutableLiveData<String> blurExpiredAt = null;
                if (blur != null) {
                    // read blur.expiredAt
                    blurExpiredAt = blur.getExpiredAt();
                }
                updateLiveDataRegistration(6, blurExpiredAt);
                if (blurExpiredAt != null) {
                    blurExpiredAtValue = blurExpiredAt.getValue();
                }
                // The expiry container is hidden only when the expiry text is null, so an empty
                // string still shows it.
                boolean blurExpiredAtIsNull = blurExpiredAtValue == null;
                if (blurExpiredAtIsNull) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
                blurExpiredRootVisibility = blurExpiredAtIsNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                MutableLiveData<String> blurBlurMessage = null;
                if (blur != null) {
                    // read blur.blurMessage
                    blurBlurMessage = blur.getBlurMessage();
                }
                // The message is only set as text; no visibility depends on it.
                updateLiveDataRegistration(7, blurBlurMessage);
                if (blurBlurMessage != null) {
                    blurMessageValue = blurBlurMessage.getValue();
                }
            }
        }

        int viewModelButtonTextColor = 0;
        Drawable viewModelButtonBackground = null;
        // Runs on a new view model or full invalidation; with a null view model the color stays 0,
        // which is fully transparent, and the background stays null, and both are still applied
        // below.
        if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {
                // read viewModel.setButtonTextColor()
                viewModelButtonTextColor = viewModel.setButtonTextColor();

                // read viewModel.setButtonBackground()
                viewModelButtonBackground = viewModel.setButtonBackground();
        }

        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {
            // Listeners are attached only on full invalidation because they never change; they
            // resolve the view model and ticket page when clicked.
            this.blurButton.setOnClickListener(mCallback10);
            this.enterRedisplayButton.setOnClickListener(mCallback12);
            this.mirrorButton.setOnClickListener(mCallback11);
        }
        // Each apply block uses the same mask as the block that computed its value, so a view is
        // written only when one of its inputs changed.
        if ((dirtyFlags & 0xa20L) != 0) {
            TextViewBindingAdapter.setText(this.blurButton, blurButtonTextValue);
            this.blurButton.setVisibility(blurButtonVisibility);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            TextViewBindingAdapter.setText(this.blurExpiredAt, blurExpiredAtValue);
            this.blurExpiredRoot.setVisibility(blurExpiredRootVisibility);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            BindingAdapters.setDrawable(this.blurMark, blurMarkResIdValue);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            TextViewBindingAdapter.setText(this.blurMessage, blurMessageValue);
        }
        // All five size and background values come from the one ticket page section, so they are
        // applied together.
        if ((dirtyFlags & 0x900L) != 0) {
            ViewBindingAdapter.setBackground(this.blurRoot, blurRootBackground);
            BindingAdapters.bindTextSize(this.blurTitle, blurTitleTextSize);
            ViewBindingAdapter.setBackground(this.enterRedisplayBlur, enterRedisplayBlurBackground);
            BindingAdapters.bindTopMargin(this.enterRedisplayMessage1, enterRedisplayMessage1TopMargin);
            BindingAdapters.bindTextSize(this.enterRedisplayMessage2, enterRedisplayMessage2TextSize);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            this.blurRoot.setVisibility(blurRootVisibility);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            TextViewBindingAdapter.setText(this.blurTitle, blurTitleValue);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            this.enterRedisplayBlur.setVisibility(enterRedisplayBlurVisibility);
        }
        // Background and text color are applied together so the redisplay button never shows one
        // view model's background with another's color.
        if ((dirtyFlags & 0xc00L) != 0) {
            ViewBindingAdapter.setBackground(this.enterRedisplayButton, viewModelButtonBackground);
            this.enterRedisplayButton.setTextColor(viewModelButtonTextColor);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            this.mirrorButton.setVisibility(mirrorButtonVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNotNull1 = false;
        // Both pairs of locals read the same fields once, so a concurrent setter cannot change the
        // objects between the null check and the call.
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelNotNull = false;
        // viewModel
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel1 = mViewModel;
        // ticketPage != null
        boolean ticketPageNotNull = false;
        // ticketPage
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem ticketPage1 = mTicketPage;

        switch(sourceId) {
            // Source id 3 is the enter-redisplay button; it needs only a non-null view model.
            case 3: {
                // viewModel != null
                viewModelNotNull1 = (viewModel) != (null);
                if (viewModelNotNull1) {
                // viewModel.onEnterRedisplayButton()
                viewModel.onEnterRedisplayButton();
                }
                break;
            }
            // Source id 1 is the blur button; with either the view model or the ticket page null
            // the click does nothing.
            case 1: {
                // viewModel != null
                viewModelNotNull = (viewModel1) != (null);
                // ticketPage != null
                ticketPageNotNull = (ticketPage1) != (null);
                if ((viewModelNotNull) && (ticketPageNotNull)) {
                    // viewModel.onBlurButtonClick(ticketPage.getId())
                    viewModel1.onBlurButtonClick(ticketPage1.getId());
                }
                break;
            }
            // Source id 2 is the mirror button, guarded the same way as the blur button.
            case 2: {
                // viewModel != null
                viewModelNotNull = (viewModel1) != (null);
                // ticketPage != null
                ticketPageNotNull = (ticketPage1) != (null);
                if ((viewModelNotNull) && (ticketPageNotNull)) {
                    // viewModel.onMirrorButtonClick(ticketPage.getId())
                    viewModel1.onMirrorButtonClick(ticketPage1.getId());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffff;
}
