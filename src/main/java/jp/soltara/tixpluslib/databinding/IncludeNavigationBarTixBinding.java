/*
 * Declares the typed view-holder base for the ticket navigation bar layout. Each final field is
 * one view from include_navigation_bar_tix: the back, reload, close, custom close, gate-pass and
 * collection-list buttons, the title, the two button areas and the status-bar spacer.
 * mNavigationBar holds the NavigationBarItem that the subclass reads to size the bar. The static
 * inflate and bind helpers create or attach instances.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.NavigationBarItem;

public abstract class IncludeNavigationBarTixBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final jp.soltara.tixpluslib.ticket.TextViewWrap customCloseButton;
    @NonNull
    public final android.widget.ImageButton gatePassEnter;
    @NonNull
    public final jp.soltara.tixpluslib.ticket.TextViewWrap headerTitle;
    @NonNull
    public final android.widget.LinearLayout leftButtonArea;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout navigationMainLayout;
    @NonNull
    public final android.widget.ImageButton newCollectionListButton;
    @NonNull
    public final android.widget.ImageButton reloadButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rightButtonArea;
    @NonNull
    public final android.view.View statusBarMarginArea;
    @Bindable
    protected NavigationBarItem mNavigationBar;

    /**
     * The views arrive already cast from the mapped bindings array. The shown subclass passes 0
     * for _localFieldCount, so nothing inside the item is observed.
     */
    protected IncludeNavigationBarTixBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        , android.widget.ImageButton closeButton
        , jp.soltara.tixpluslib.ticket.TextViewWrap customCloseButton
        , android.widget.ImageButton gatePassEnter
        , jp.soltara.tixpluslib.ticket.TextViewWrap headerTitle
        , android.widget.LinearLayout leftButtonArea
        , androidx.constraintlayout.widget.ConstraintLayout navigationMainLayout
        , android.widget.ImageButton newCollectionListButton
        , android.widget.ImageButton reloadButton
        , androidx.constraintlayout.widget.ConstraintLayout rightButtonArea
        , android.view.View statusBarMarginArea
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.customCloseButton = customCloseButton;
        this.gatePassEnter = gatePassEnter;
        this.headerTitle = headerTitle;
        this.leftButtonArea = leftButtonArea;
        this.navigationMainLayout = navigationMainLayout;
        this.newCollectionListButton = newCollectionListButton;
        this.reloadButton = reloadButton;
        this.rightButtonArea = rightButtonArea;
        this.statusBarMarginArea = statusBarMarginArea;
    }
    /**
     * The shown implementation stores the item and schedules a rebind; the bar height updates on
     * the next binding pass.
     */
    public abstract void setNavigationBar(@Nullable NavigationBarItem navigationBar);
    @Nullable
    public NavigationBarItem getNavigationBar() {
        return mNavigationBar;
    }

    @NonNull
    public static IncludeNavigationBarTixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; when attachToRoot is true, the layout is
        // also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeNavigationBarTixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated overloads take the component explicitly and inflate
        // include_navigation_bar_tix through the base class.
        return (IncludeNavigationBarTixBinding)ViewDataBinding.<IncludeNavigationBarTixBinding>inflateInternal(inflater, R.layout.include_navigation_bar_tix, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeNavigationBarTixBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeNavigationBarTixBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (IncludeNavigationBarTixBinding)ViewDataBinding.<IncludeNavigationBarTixBinding>inflateInternal(inflater, R.layout.include_navigation_bar_tix, null, false, bindingComponent);
    }
    @NonNull
    public static IncludeNavigationBarTixBinding bind(@NonNull View view) {
        // Attaches to an already inflated include_navigation_bar_tix hierarchy instead of
        // inflating a new one.
        return  bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeNavigationBarTixBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (IncludeNavigationBarTixBinding)bind(bindingComponent, view, R.layout.include_navigation_bar_tix);
    }
}
