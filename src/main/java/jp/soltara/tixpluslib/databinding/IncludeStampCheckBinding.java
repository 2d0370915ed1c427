/*
 * Declares the view fields and two bindable variables for the include_stamp_check layout and
 * leaves the setters to a concrete subclass. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view already inflated from
 * it. The overloads without a component pass DataBindingUtil.getDefaultComponent(). Callers keep
 * the returned binding, reach views through its public final fields and supply data through
 * setStampCheck and setViewModel.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.stamp.StampCheckStampView;
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewItem;
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel;

public abstract class IncludeStampCheckBinding extends ViewDataBinding {
  @NonNull
  public final View concertColor;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final FrameLayout facePicFrame;

  @NonNull
  public final ConstraintLayout includeStampCheckMain;

  @NonNull
  public final ConstraintLayout nameAndSeats;

  @NonNull
  public final TextViewWrap stampCheckName;

  @NonNull
  public final TextViewWrap stampCheckSeats;

  @NonNull
  public final ImageView stampCircle;

  @NonNull
  public final ImageView stampFacePic;

  @NonNull
  public final TextViewWrap stampFacePicMessage;

  @NonNull
  public final ImageView stampImg;

  @NonNull
  public final StampCheckStampView stampView;

  @NonNull
  public final TextViewWrap ticketCount;

  @NonNull
  public final ImageButton vaccineButtonEnter;

  @Bindable
  protected StampCheckViewItem mStampCheck;

  @Bindable
  protected StampCheckViewModel mViewModel;

  /**
   * A subclass calls this once its views are located. Each view argument is stored as given, and
   * _localFieldCount goes to the base class.
   */
  protected IncludeStampCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View concertColor, ConstraintLayout constraintLayout3, FrameLayout facePicFrame,
      ConstraintLayout includeStampCheckMain, ConstraintLayout nameAndSeats,
      TextViewWrap stampCheckName, TextViewWrap stampCheckSeats, ImageView stampCircle,
      ImageView stampFacePic, TextViewWrap stampFacePicMessage, ImageView stampImg,
      StampCheckStampView stampView, TextViewWrap ticketCount, ImageButton vaccineButtonEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.concertColor = concertColor;
    this.constraintLayout3 = constraintLayout3;
    this.facePicFrame = facePicFrame;
    this.includeStampCheckMain = includeStampCheckMain;
    this.nameAndSeats = nameAndSeats;
    this.stampCheckName = stampCheckName;
    this.stampCheckSeats = stampCheckSeats;
    this.stampCircle = stampCircle;
    this.stampFacePic = stampFacePic;
    this.stampFacePicMessage = stampFacePicMessage;
    this.stampImg = stampImg;
    this.stampView = stampView;
    this.ticketCount = ticketCount;
    this.vaccineButtonEnter = vaccineButtonEnter;
  }

  /**
   * Abstract: the subclass decides how the value is stored and which views refresh.
   */
  public abstract void setStampCheck(@Nullable StampCheckViewItem stampCheck);

  @Nullable
  public StampCheckViewItem getStampCheck() {
    return mStampCheck;
  }

  public abstract void setViewModel(@Nullable StampCheckViewModel viewModel);

  @Nullable
  public StampCheckViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeStampCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeStampCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeStampCheckBinding>inflateInternal(inflater, R.layout.include_stamp_check, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeStampCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeStampCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeStampCheckBinding>inflateInternal(inflater, R.layout.include_stamp_check, null, false, component);
  }

  public static IncludeStampCheckBinding bind(@NonNull View view) {
    // view is expected to be the root of an include_stamp_check layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeStampCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning a binding for R.layout.include_stamp_check.
    return (IncludeStampCheckBinding)bind(component, view, R.layout.include_stamp_check);
  }
}
