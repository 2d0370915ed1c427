/*
 * Base activity that the app's screens extend, handling per-launch presentation, dialogs and the
 * navigation bar. onCreate reads an ActivityMode from the launching intent to pick a theme, and
 * finish uses the same mode to pick the exit animation. startActivity and startActivityForResult
 * write that mode into the next intent, but only while this activity is resumed, as tracked by
 * onResume and onPause. The showAlert, showConfirm and showPushDialog variants all funnel into one
 * static showDialog that skips empty messages. Subclasses shape the navigation bar and back-key
 * behaviour by overriding isBackButtonShow, isLeftMenuEnable, isWebView and showDivider.
 */
package com.eltalin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.web.PushNotificationWebActivity;
import com.eltalin.util.EmtgPreferenceHelper;
import com.eltalin.util.LinkUrlUtil;
import com.eltalin.util.PreferenceHelper;

import jp.glpgs.bootstrap.fragment.GlpgsConfirmDialogFragment;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

public class AbstractBaseActivity extends FragmentActivity {
    public static final String ARGS_ACTIVITY_MODE = "ARGS_ACTIVITY_MODE";

    /**
     * Request codes that onActivityResult reacts to before it passes the result on to the
     * registered listener.
     */
    public static final int REQUEST_CODE_DISTRIBUTION = 0x101;
    public static final int REQUEST_CODE_MYAPP_CALL = 0x102;

    /**
     * Launch style carried in the ARGS_ACTIVITY_MODE extra; it picks the theme in onCreate and the
     * exit transition in finish.
     */
    public enum ActivityMode {
        DEFAULT,
        MODAL,
        PUSHED
    }

    public static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final String ARG_MESSAGEID = "ARG_MESSAGEID";
    public static final String ARG_URL = "ARG_URL";

    /**
     * Value zero means "no button": a right button resource of zero leaves the forward button
     * alone, and as a dialog's second button it is passed on as zero.
     */
    protected static final int NAVIGATIONBAR_BUTTON_DEFAULT = 0;

    private ActivityMode mActivityMode = ActivityMode.DEFAULT;
    private View mProgressOverlay = null;
    /**
     * Starts true, so launches made before the first onResume, such as from onCreate, still get
     * their mode extra.
     */
    private boolean mIsResume = true;
    /**
     * Static, so it is shared by every activity instance; it is set on a REQUEST_CODE_MYAPP_CALL
     * result, and nothing in this class clears it.
     */
    public static boolean mIsMyAppCall;

    private OnActivityResultListener mOnActivityResultListener = null;

    private SoltaraHelper emtgHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // Without the extra the mode stays DEFAULT and no theme is set here.
        if (intent.hasExtra(ARGS_ACTIVITY_MODE)) {
            mActivityMode = (ActivityMode) intent.getSerializableExtra(ARGS_ACTIVITY_MODE);
        }

        // The theme has to be applied before super.onCreate so that it is already in place when
        // the window and content are created.
        switch (mActivityMode) {
            case MODAL:
                setTheme(R.style.ModalActivity);
                break;
            case PUSHED:
                setTheme(R.style.PushedActivity);
                break;
            case DEFAULT:
            default:
                break;
        }
        super.onCreate(savedInstanceState);

        // Any confirm dialog still held by the fragment manager is closed before this screen shows
        // its own.
        GlpgsConfirmDialogFragment.dismiss(getSupportFragmentManager());

        // クッキーを有効にする
        CookieSyncManager.createInstance(getApplicationContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().removeExpiredCookie();

        // Lets content draw under the status bar; setStatusBackground paints the
        // status_bar_margin_area view to fill that strip in the navigation bar's colour.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(Color.parseColor("#80000000"));
        }
        emtgHelper = new SoltaraHelper(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsResume = true;

        emtgHelper = new SoltaraHelper(getApplicationContext());


        String url = EmtgPreferenceHelper.getNpfDomain(this) + "/api/stamp_ticket_delay_for_app/" + getString(R.string.ProjectCode);

        emtgHelper.setValueProjectCode(getString(R.string.ProjectCode));
        emtgHelper.stampTicketsDelay(url);

        emtgHelper = new SoltaraHelper(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CookieSyncManager.getInstance().stopSync();
    }

    public void setActivityResultListener(final OnActivityResultListener listener) {
        mOnActivityResultListener = listener;
    }

    /**
     * Only one listener is held; each call to setActivityResultListener replaces the previous one,
     * and it receives every result after the codes below are handled.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DISTRIBUTION:
                if (resultCode == Activity.RESULT_OK) {
                    // A force-reload flag is stored only when a distribution result comes back
                    // with RESULT_OK; cancelled results change nothing.
                    PreferenceHelper.setRequiredForceReload(this, true);
                }
                break;
            case REQUEST_CODE_MYAPP_CALL:
                // Set whatever the result code is.
                mIsMyAppCall = true;
                break;
        }

        if (mOnActivityResultListener != null) {
            mOnActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called after super.finish so the chosen exit animation
        // replaces the default one; DEFAULT keeps the system animation.
        switch (mActivityMode) {
            case MODAL:
                overridePendingTransition(com.eltalin.R.anim.glpgslib_ios_slide_dont_move, com.eltalin.R.anim.glpgslib_ios_slide_out_down);
                break;
            case PUSHED:
                overridePendingTransition(com.eltalin.R.anim.glpgslib_ios_slide_in_left, com.eltalin.R.anim.glpgslib_ios_slide_out_right);
                break;
            case DEFAULT:
            default:
                break;
        }
    }

    /**
     * The intent is always launched, but the mode extra is added only while resumed, so a launch
     * from a paused activity opens with the DEFAULT style.
     */
    public final void startActivity(final Intent intent, final ActivityMode activityMode) {
        if (mIsResume) {
            intent.putExtra(ARGS_ACTIVITY_MODE, activityMode);
        }
        super.startActivity(intent);
    }

    /**
     * Unlike startActivity, this launches nothing at all while the activity is not resumed, so no
     * result will arrive for that request code.
     */
    public final void startActivityForResult(final Intent intent, final ActivityMode activityMode, final int requestCode) {
        if (mIsResume) {
            intent.putExtra(ARGS_ACTIVITY_MODE, activityMode);
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A null or empty url returns without launching; otherwise an ACTION_VIEW intent for the
     * parsed url is started.
     */
    public void startBrowser(final String url, final boolean confirming) {
        if (TextUtils.isEmpty(url)) { return; }

        if (!confirming) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            startBrowser(url, false);
        }
    }

    /**
     * With no url the dialog has only a close button and no listener; with a url it gets a second,
     * detail button.
     */
    public void showPushDialog(final String message, final String url) {
        if (TextUtils.isEmpty(url)) {
            showDialog(R.string.push_dialog_title_confirm, message, R.string.push_dialog_button_close, NAVIGATIONBAR_BUTTON_DEFAULT, null);
        } else {
            showDialog(R.string.push_dialog_title_confirm, message, R.string.push_dialog_button_close2, R.string.push_dialog_button_detail, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Only a click reported as BUTTON_NEGATIVE opens the link: a url carrying the
                    // external-link flag goes to the browser with the flag removed, and any other
                    // url opens in PushNotificationWebActivity.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        if (LinkUrlUtil.hasExternalLinkFlag(url)) {
                            final String eurl = LinkUrlUtil.removeExternalLinkFlag(url);
                            startBrowser(eurl, false);
                        } else {
                            PushNotificationWebActivity.start(AbstractBaseActivity.this, url);
                        }
                    }
                }});
        }
    }

    /**
     * Returns true and opens the browser only for urls marked with the external-link flag, so the
     * caller can handle unmarked urls itself.
     */
    public boolean startBrowerIfNeed(final String url) {
        if (LinkUrlUtil.hasExternalLinkFlag(url)) {
            final String eurl = LinkUrlUtil.removeExternalLinkFlag(url);
            startBrowser(eurl, true);

            return true;
        }
        return false;
    }

    public static void showConfirm(final FragmentActivity activity, final int messageResId, final int okResId, final int cancelResId,
                                   final DialogInterface.OnClickListener listener) {
        final String message = activity.getResources().getString(messageResId);
        showConfirm(activity, message, okResId, cancelResId, listener);
    }

    public static void showConfirm(final FragmentActivity activity, final String message, final int okResId, final int cancelResId,
                                   final DialogInterface.OnClickListener listener) {
        showDialog(activity, R.string.dialog_title_confirm, message, okResId, cancelResId, listener);
    }

    public void showConfirm(final int messageResId, final int okResId, final int cancelResId,
                            final DialogInterface.OnClickListener listener) {
        showConfirm(this, messageResId, okResId, cancelResId, listener);
    }

    public void showConfirm(final String message, final int okResId, final int cancelResId,
                            final DialogInterface.OnClickListener listener) {
        showDialog(R.string.dialog_title_confirm, message, okResId, cancelResId, listener);
    }

    public void showAlert(final int messageResId, final DialogInterface.OnClickListener listener) {
        showDialog(R.string.dialog_title_error, NpfApplication.getStringResource(messageResId), R.string.dialog_button_ok, NAVIGATIONBAR_BUTTON_DEFAULT, listener);
    }

    public void showAlert(final String message, final DialogInterface.OnClickListener listener) {
        showDialog(R.string.dialog_title_error, message, R.string.dialog_button_ok, NAVIGATIONBAR_BUTTON_DEFAULT, listener);
    }

    /**
     * The message id must be positive; an id of zero or below shows nothing, and otherwise the
     * text is looked up through NpfApplication.
     */
    public void showDialog(final int titleResId, final int messageResId, final int positiveResId, final int negativeResId,
                           final DialogInterface.OnClickListener listener) {
        if (messageResId > 0) {
            showDialog(titleResId, NpfApplication.getStringResource(messageResId), positiveResId, negativeResId, listener);
        }
    }

    /**
     * Every dialog helper ends here; a null or empty message shows no dialog.
     */
    public static void showDialog(final FragmentActivity activity, final int titleResId, final String message, final int positiveResId, final int negativeResId,
                                  final DialogInterface.OnClickListener listener) {
        if (!TextUtils.isEmpty(message)) {
            GlpgsConfirmDialogFragment.show(activity.getSupportFragmentManager(), titleResId, message, positiveResId, negativeResId, listener, null);
        }
    }

    public void showDialog(final int titleResId, final String message, final int positiveResId, final int negativeResId,
                           final DialogInterface.OnClickListener listener) {
        showDialog(this, titleResId, message, positiveResId, negativeResId, listener);
    }

    public void onLoadWebView(){}

    protected void setNavigationBarResource(final int titleResId) {
        setNavigationBarResource(titleResId, false, NAVIGATIONBAR_BUTTON_DEFAULT);
    }

    protected void setNavigationBarResource(final int titleResId, final boolean isBackBtnShow, final int rightBtnResId) {
        setNavigationBarResource(titleResId, isBackBtnShow, rightBtnResId, false);
    }

    /**
     * Back-key handling follows the back-button visibility by default, so subclasses that show a
     * back button also get the hardware back key.
     */
    protected boolean isAndroidBackButtonEnable() {
        return isBackButtonShow();
    }

    protected void setNavigationBarResource(final int titleResId, final boolean isBackBtnShow, final int rightBtnResId, final boolean forwardBtnInvisible) {
        setNavigationBarResource(titleResId, isBackBtnShow, rightBtnResId, forwardBtnInvisible, false);
    }

    protected void setNavigationBarResource(final int titleResId, final boolean isBackBtnShow, final int rightBtnResId, final boolean forwardBtnInvisible, final boolean isCenterTitle) {
        // Fills in the default title colour, a white bar and the default back-button tint.
        setNavigationBarResource(titleResId, isBackBtnShow, rightBtnResId, forwardBtnInvisible, isCenterTitle, ContextCompat.getColor(this, R.color.color_title_text), Color.WHITE, ContextCompat.getColor(this, R.color.color_new_gray_70));
    }

    /**
     * An ImageView has its drawable tinted; a TextView has its first compound drawable (the left
     * one) and its text tinted; a null view is ignored.
     */
    protected void setBackButtonColor(int backButtonTint, @Nullable View leftButton) {
        if (leftButton != null) {
            if (leftButton instanceof ImageView) {
                ((ImageView) leftButton).getDrawable().setColorFilter(backButtonTint, PorterDuff.Mode.SRC_ATOP);
            } else if (leftButton instanceof TextView) {
                TextView leftButtonTextView = (TextView) leftButton;
                leftButtonTextView.getCompoundDrawables()[0].setColorFilter(backButtonTint, PorterDuff.Mode.SRC_ATOP);
                leftButtonTextView.setTextColor(backButtonTint);
            }
        }
    }

    protected boolean showDivider() {
        return true;
    }

    protected void setNavigationBarResource(final int titleResId, final boolean isBackBtnShow, final int rightBtnResId,
                                            final boolean forwardBtnInvisible, final boolean isCenterTitle, int titleColor, int navigationBarColor, int backButtonTint) {
        final View navigationBar = findViewById(R.id.navigation_bar);
        // Layouts without a navigation_bar view are left untouched, so every call is a no-op
        // there.
        if (navigationBar == null) { return; }

        final TextView titleTextView = (TextView) navigationBar.findViewById(R.id.nav_bar_title);

        titleTextView.setText(titleResId);
        titleTextView.setTextColor(titleColor);
        titleTextView.setGravity(Gravity.CENTER);

        final TextView leftButton = (TextView) navigationBar.findViewById(R.id.nav_bar_left_button);
        setBackButtonColor(backButtonTint, leftButton);
        // The left button is shown if either the argument or isBackButtonShow asks for it.
        if (!isBackBtnShow && !isBackButtonShow()) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }

        final ImageButton imgCloseButton = (ImageButton) navigationBar.findViewById(R.id.nav_bar_right_button_close);

        final LinearLayout lnImgButtonFrame = (LinearLayout) navigationBar.findViewById(R.id.nav_bar_Image_button_frame);

        final TextView rightButton = (TextView) navigationBar.findViewById(R.id.nav_bar_right_button_forward);
        final View vDevider = navigationBar.findViewById(R.id.vDevider);
        vDevider.setVisibility(showDivider() ? View.VISIBLE : View.INVISIBLE);

        rightButton.setTextColor(titleColor);

        navigationBar.setBackgroundColor(navigationBarColor);
        setStatusBackground(navigationBarColor);

        // Modal and web-view screens always hide the forward button; otherwise a nonzero resource
        // shows it with that text, and zero leaves its layout visibility as it is.
        if (mActivityMode == ActivityMode.MODAL || isWebView()) {
            rightButton.setVisibility(View.GONE);
        } else if (rightBtnResId != NAVIGATIONBAR_BUTTON_DEFAULT) {   //Close or forward btn
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightBtnResId);
        }

        if (isLeftMenuEnable()) {
            lnImgButtonFrame.setVisibility(View.VISIBLE);
        } else {
            lnImgButtonFrame.setVisibility(View.GONE);
        }

        // This check comes last so it overrides the VISIBLE set above, hiding the button while
        // keeping its space in the layout.
        if (forwardBtnInvisible) {
            rightButton.setVisibility(View.INVISIBLE);
        }

    }

    protected void setStatusBackground(int color) {
        View vStatus = findViewById(R.id.status_bar_margin_area);
        if (vStatus != null) {
            vStatus.setBackgroundColor(color);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent dispatchEvent) {
        // The back key is consumed whenever isAndroidBackButtonEnable is false, which is the
        // default, so the base class ignores hardware back unless a subclass enables it.
        if (dispatchEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && !isAndroidBackButtonEnable()) {
            return true;
        }

        return super.dispatchKeyEvent(dispatchEvent);
    }

    public void onNavigationBarLeftButtonClick(final View v) {
        finish();
    }

    public void onNavigationBarRightButtonClick(final View v) {
        finish();
    }

    protected boolean isBackButtonShow() {
        return false;
    }
    public void finishWithConfirm() {}

    protected boolean isFinishAnimation() {
        return false;
    }

    /**
     * The overlay is inflated and added on top of the content view on the first call only; later
     * calls just toggle it between VISIBLE and GONE.
     */
    public void setProgressOverlayVisible(final boolean visible) {
        if (mProgressOverlay == null) {
            mProgressOverlay = View.inflate(this, R.layout.view_progress_overlay, null);
            ((ViewGroup) this.findViewById(android.R.id.content)).addView(mProgressOverlay);
        }
        mProgressOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected boolean isLoggedIn() {
        // The user counts as logged in when a non-empty uuid is stored.
        return !TextUtils.isEmpty(PreferenceHelper.getUuid(this));
    }

    protected void ensureUserAgent() {
        // ユーザーエージェント
        final String ua = PreferenceHelper.getUserAgent(this);
        // A WebView is built only when no user agent is stored yet, to read its default user agent
        // string and save it; WebView construction needs the main thread.
        if (TextUtils.isEmpty(ua)) {
            final WebView wv = new WebView(this);
            PreferenceHelper.saveUserAgent(this, wv.getSettings().getUserAgentString());
        }
    }

    public void onImageButtonClick(View view) {
        isLeftMenuEnable();
    }

    protected boolean isLeftMenuEnable() {
        return true;
    }

    protected boolean isWebView() {
        return false;
    }

    public boolean getIsResume() {
        return mIsResume;
    }

    public interface OnActivityResultListener {
        void onActivityResult(final int requestCode, final int resultCode, final Intent data);
    }
}
