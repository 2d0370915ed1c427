/*
 * Gives typed access to the views of the include_qr_check layout (text fields, the QR code and
 * face picture images with their frames, a details container, an image button and a nested footer)
 * and holds a QRCheckViewItem and a QRCheckViewModel as bindable inputs. Instances come from
 * inflate or bind, which pass R.layout.include_qr_check to the data-binding runtime and return a
 * concrete subclass that finds the views and implements the two setters. The footer is a binding
 * of its own, so its views are reached through it rather than through fields here.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewItem;
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckViewModel;

public abstract class IncludeQrCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextViewWrap artist;

  /**
   * Typed as another binding rather than a View, so code reaches the footer's views and variables
   * through that binding's own fields and setters.
   */
  @NonNull
  public final IncludeStampCheckFooterBinding includeEnterFooter;

  @NonNull
  public final TextViewWrap name;

  @NonNull
  public final TextViewWrap noticeMessage;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView qrFacePic;

  @NonNull
  public final FrameLayout qrFacePicFrame;

  @NonNull
  public final TextViewWrap qrFacePicMessage;

  @NonNull
  public final FrameLayout qrImageFrame;

  @NonNull
  public final TextViewWrap seat;

  @NonNull
  public final LinearLayout ticketDetails;

  @NonNull
  public final TextViewWrap tourTitle;

  @NonNull
  public final ImageButton vaccineButtonEnter;

  /**
   * Null until setQrCheck is called; getQrCheck returns exactly what was last set.
   */
  @Bindable
  protected QRCheckViewItem mQrCheck;

  @Bindable
  protected QRCheckViewModel mViewModel;

  /**
   * Takes thirteen view references; each is stored once in a final field and never reassigned.
   */
  protected IncludeQrCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewWrap artist, IncludeStampCheckFooterBinding includeEnterFooter, TextViewWrap name,
      TextViewWrap noticeMessage, ImageView qrCode, ImageView qrFacePic,
      FrameLayout qrFacePicFrame, TextViewWrap qrFacePicMessage, FrameLayout qrImageFrame,
      TextViewWrap seat, LinearLayout ticketDetails, TextViewWrap tourTitle,
      ImageButton vaccineButtonEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artist = artist;
    this.includeEnterFooter = includeEnterFooter;
    this.name = name;
    this.noticeMessage = noticeMessage;
    this.qrCode = qrCode;
    this.qrFacePic = qrFacePic;
    this.qrFacePicFrame = qrFacePicFrame;
    this.qrFacePicMessage = qrFacePicMessage;
    this.qrImageFrame = qrImageFrame;
    this.seat = seat;
    this.ticketDetails = ticketDetails;
    this.tourTitle = tourTitle;
    this.vaccineButtonEnter = vaccineButtonEnter;
  }

  public abstract void setQrCheck(@Nullable QRCheckViewItem qrCheck);

  @Nullable
  public QRCheckViewItem getQrCheck() {
    return mQrCheck;
  }

  public abstract void setViewModel(@Nullable QRCheckViewModel viewModel);

  @Nullable
  public QRCheckViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the new hierarchy is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static IncludeQrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads let a caller pass a binding component other than the default one.
   */
  @NonNull
  @Deprecated
  public static IncludeQrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeQrCheckBinding>inflateInternal(inflater, R.layout.include_qr_check, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the hierarchy is inflated detached and without parent layout
   * parameters.
   */
  @NonNull
  public static IncludeQrCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeQrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeQrCheckBinding>inflateInternal(inflater, R.layout.include_qr_check, null, false, component);
  }

  /**
   * The view must be the root of an inflated include_qr_check, because the runtime resolves the
   * binding class by that layout id.
   */
  @NonNull
  public static IncludeQrCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeQrCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeQrCheckBinding)bind(component, view, R.layout.include_qr_check);
  }
}
