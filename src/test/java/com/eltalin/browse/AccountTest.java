/*
 * Exercises account features from the home tab opened by AppTabs.open, through the JavaScript
 * object the home WebView exposes as "emtgbrowsingutil". The login test drives showLoginDialog
 * into LoginActivity, feeds that activity's result back to the tabs, and reads the dialog that
 * follows. The push test switches settings through the bridge and the push setting screen, and
 * points the domain at an unreachable address to force failures. The subscription test opens the
 * purchase page from an app_regist: link and hands a purchase to BillingRepository directly. app,
 * base, open, click, last, nextDialog and waitFor come from AppTabs, and nextDialog(before) picks
 * up the first dialog shown after a known one.
 */
package com.eltalin.browse;

import static com.eltalin.browse.AppTabs.click;
import static com.eltalin.browse.AppTabs.last;
import static com.eltalin.browse.AppTabs.nextDialog;
import static com.eltalin.browse.AppTabs.open;
import static com.eltalin.browse.AppTabs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.web.PblDescriptionActivity;
import com.eltalin.classesArtist.AuthUtil;
import com.eltalin.classesArtist.BillingRepository;
import com.eltalin.classesArtist.JavaScriptUtil;
import com.eltalin.classesArtist.LoginActivity;
import com.eltalin.classesArtist.PushSettingActivity;
import com.eltalin.classesArtist.Utility;
import com.eltalin.util.EmtgPreferenceHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, the JS bridge, the push setting screen and the subscription page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTabs {

    /** The page's login form, the server's check, the stored login and the logout link. */
    @Test
    public void emailLoginIsCheckedByTheServerAndLogoutForgetsIt() throws Exception {
        MainTabActivity tabs = open(app).get();
        WebView home = tabs.findViewById(R.id.webView);
        JavaScriptUtil js = (JavaScriptUtil) shadowOf(home).getJavascriptInterface("emtgbrowsingutil");
        // No login is stored at the start of the test.
        assertFalse(new AuthUtil(app).CheckLogin());

        // The server refuses the wrong password, and the failure dialog is returned.
        AlertDialog failed = login(tabs, js, "hanako@example.com", "wrong-pass");
        assertEquals(app.getString(R.string.login_failed), shadowOf(failed).getTitle().toString());
        click(failed, AlertDialog.BUTTON_NEGATIVE);
        // Dismissing the failure leaves app login off.
        assertFalse(NpfApplication.EmtgAppMainActivity_appLoginEnable);

        // The page is cleared so that last(home) afterwards shows the home reload that the
        // successful login causes.
        home.loadUrl("about:blank");
        AlertDialog success = login(tabs, js, "hanako@example.com", "hanako-pass");
        assertEquals(app.getString(R.string.login_success), shadowOf(success).getTitle().toString());
        click(success, AlertDialog.BUTTON_POSITIVE);
        assertTrue(js.isAppLoginEnable());
        assertEquals("hanako@example.com", app.getSharedPreferences("pref", 0).getString("sp_key_email", ""));
        // The stored password must not be the typed text as it is.
        assertNotEquals("hanako-pass", app.getSharedPreferences("pref", 0).getString("sp_key_password", ""));
        assertEquals(base + "/home", last(home));
        assertTrue(new AuthUtil(app).CheckLogin());

        home.loadUrl("about:blank");
        // The client claims a link ending in app_logout:; handling it shows the logged-out toast,
        // clears the stored e-mail, turns login off and reloads home.
        assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, base + "/app_logout:"));
        assertEquals(app.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
        // The default "x" makes the check fail if the key is removed, so logout must store an
        // empty string.
        assertEquals("", app.getSharedPreferences("pref", 0).getString("sp_key_email", "x"));
        assertFalse(js.isAppLoginEnable());
        assertEquals(base + "/home", last(home));

        // the second tab's form stores the login the same way
        ((BottomNavigationView) tabs.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.bottom_navigation_view_item1);
        // A condition that never holds makes waitFor run to its limit of 5, giving the tab switch
        // time to finish.
        waitFor(() -> false, 5);
        // The second tab's WebView is read from a static field on NpfApplication.
        WebView second = NpfApplication.EmtgAppSubFragment_mainWv;
        click(login(tabs, (JavaScriptUtil) shadowOf(second).getJavascriptInterface("emtgbrowsingutil"), "hanako@example.com", "hanako-pass"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("hanako@example.com", app.getSharedPreferences("pref", 0).getString("sp_key_email", ""));
        assertNotEquals("hanako-pass", app.getSharedPreferences("pref", 0).getString("sp_key_password", ""));
    }

    /** Fills the form that showLoginDialog() opens (an empty one first: input error) and hands the result back. */
    private AlertDialog login(MainTabActivity tabs, JavaScriptUtil js, String email, String password) throws Exception {
        // The login form is started for a result; the shadow records that intent instead of
        // launching it.
        js.showLoginDialog();
        ShadowActivity.IntentForResult form = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), form.intent.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, form.intent).setup().get();
        activity.findViewById(R.id.login_send_bt).performClick();
        // Sending with empty fields shows the input-error dialog and keeps the activity open.
        assertEquals(app.getString(R.string.input_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.mail_address)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_send_bt).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Delivers LoginActivity's result to the tabs as the system would; the dialog shown next
        // is the login outcome.
        shadowOf(tabs).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        return nextDialog(before);
    }

    /** The JS bridge and the push setting screen switch push on the server and store it. */
    @Test
    public void jsBridgeAndPushSettingScreenSwitchPushOnTheServer() throws Exception {
        MainTabActivity tabs = open(app).get();
        WebView home = tabs.findViewById(R.id.webView);
        JavaScriptUtil js = (JavaScriptUtil) shadowOf(home).getJavascriptInterface("emtgbrowsingutil");
        // Each bridge call returns true once the server accepts the change, and isPushEnable then
        // reflects it.
        assertTrue(js.disabledPush());
        assertFalse(js.isPushEnable());
        assertTrue(js.enabledPush());
        assertTrue(js.isPushEnable());
        // The bridge reports JavaScript version "1".
        assertEquals("1", js.returnAppNativeJavascriptVersion());
        assertFalse(js.isAppLoginEnable());
        js.showAppInfoDialog();
        assertEquals("Version 1.3.3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_ver)).getText().toString());
        // Nothing listens on port 1 of the loopback address, so the push call fails; the call
        // returns false and the flag keeps its earlier value.
        EmtgPreferenceHelper.saveNpfDomain(app, "http://127.0.0.1:1");
        assertFalse(js.disabledPush()); // no server: the stored flag stays
        assertTrue(js.isPushEnable());
        // Restores the stub server's domain before the screen test.
        EmtgPreferenceHelper.saveNpfDomain(app, base);

        js.showPushSettingDialog();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), next.getComponent().getClassName());
        PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class, next).setup().get();
        ToggleButton push = screen.findViewById(R.id.push_toggle_button);
        ToggleButton vibration = screen.findViewById(R.id.vibration_toggle_button);
        // The vibration toggle is stored at once, with no server call; it is switched off and back
        // on.
        vibration.performClick();
        assertFalse(Utility.getPushVibrationFlag(app));
        vibration.performClick();
        assertTrue(Utility.getPushVibrationFlag(app));

        push.performClick();
        // The push change reaches the server and is stored asynchronously, so waitFor polls for
        // the flag for up to 100.
        assertTrue(waitFor(() -> !Utility.getPushFlag(app), 100));
        // Turning push off also disables the vibration toggle and clears the vibration flag.
        assertTrue(waitFor(() -> !vibration.isEnabled(), 20));
        assertFalse(Utility.getPushVibrationFlag(app));
        push.performClick();
        // Turning push back on sets the flag again and re-enables the vibration toggle.
        assertTrue(waitFor(() -> Utility.getPushFlag(app) && vibration.isEnabled(), 100));

        EmtgPreferenceHelper.saveNpfDomain(app, "http://127.0.0.1:1");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With the server unreachable again, the click shows the error dialog, the toggle returns
        // to checked, and the stored flag stays on.
        push.performClick();
        AlertDialog error = nextDialog(before);
        assertEquals(app.getString(R.string.error_dialog_title), shadowOf(error).getTitle().toString());
        assertTrue(waitFor(push::isChecked, 20));
        assertTrue(Utility.getPushFlag(app));
    }

    /** The subscription page from an app_regist: link; with no store nothing is bought, and the server refuses receipts. */
    @Test
    public void subscriptionWithoutAStoreBuysNothingAndReceiptsAreRefused() throws Exception {
        MainTabActivity tabs = open(app).get();
        WebView home = tabs.findViewById(R.id.webView);
        // The client claims an app_regist: link and starts PblDescriptionActivity.
        assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, base + "/app_regist:"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PblDescriptionActivity.class.getName(), next.getComponent().getClassName());
        PblDescriptionActivity page = Robolectric.buildActivity(PblDescriptionActivity.class, next).setup().get();
        WebView view = page.findViewById(R.id.webview);
        // The page loads the stub server's /pbl address with a query string.
        assertTrue(last(view).startsWith(base + "/pbl?"));
        WebViewClient client = shadowOf(view).getWebViewClient();

        // Both the subscribe and restore links end in the common error, since no billing store is
        // reachable in the test.
        for (String link : new String[] {"/pbl?subscribe=1", "/pbl?restore=1"}) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(client.shouldOverrideUrlLoading(view, base + link));
            AlertDialog told = nextDialog(before);
            assertEquals(app.getString(R.string.pbl_error_common), shadowOf(told).getMessage().toString());
        }

        // the store set to paid by the test: the server's receipt check still refuses
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The purchase callback is called directly with an OK response and one purchase built from
        // JSON, so the receipt check against the server runs.
        new BillingRepository(app, page, page).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"com.eltalin.yearly\",\"purchaseToken\":\"test-token\",\"purchaseState\":0}", "sig")));
        AlertDialog refused = nextDialog(before);
        // The message shown is the server's refusal text.
        assertEquals("This purchase could not be verified.", shadowOf(refused).getMessage().toString());
        assertFalse(page.isFinishing());
        // After a refused receipt, the page stays open and is not given the registered result
        // code.
        assertNotEquals(PblDescriptionActivity.RESULT_CODE_REGISTERED, shadowOf(page).getResultCode());
    }
}
