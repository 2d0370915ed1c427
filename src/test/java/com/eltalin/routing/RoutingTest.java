/*
 * Robolectric tests that drive the app's start and its navigation against a local stub server fed
 * with example data. Each test starts the server, lets AppStart.prepare point the app's domain at
 * it, grant every requested permission and create the manifest's content providers, then builds
 * activities from intents. AppStart.settle runs the main looper and background threads until the
 * app starts an activity and returns that intent, so route() tells which screen and tab extras the
 * splash chose. Each getNextStartedActivity or settle call consumes the started intent it returns,
 * which is why a later null proves that only one activity was started.
 */
package com.eltalin.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.eltalin.R;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.SplashActivity;
import com.eltalin.activity.dev.DevEnvListActivity;
import com.eltalin.activity.tutorial.TutorialActivity;
import com.eltalin.classesArtist.Utility;
import com.eltalin.classesArtist.WidgettaConstants;
import com.eltalin.fragment.EmtgAppMainFragment;
import com.eltalin.fragment.EmtgAppSubFragment;
import com.eltalin.fragment.MyPageFragment;
import com.eltalin.fragment.MyTicketFragment;
import com.eltalin.start.AppStart;
import com.eltalin.util.EmtgPreferenceHelper;
import com.eltalin.util.PreferenceHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import jp.soltara.tixpluslib.helper.SoltaraHelper;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Start routing, the missing-permission dialog, the tutorial, the main tabs and the developer domain. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    private LocalServer server;
    /**
     * Saved before the test and put back in tearDown, so a default handler set during one test
     * does not carry over into the next.
     */
    private Thread.UncaughtExceptionHandler handler;
    private Application app;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 is passed; the tests read the real address back only through getBaseUrl and
        // getPort.
        server = LocalServer.start(0, new File("stubs/server/example-data.json"));
        app = RuntimeEnvironment.getApplication();
        // Must run before any activity is built: it saves the server's base URL as the domain and
        // grants the requested permissions.
        AppStart.prepare(app, server);
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Marks the app as not newly installed and the tutorial as seen, so the splash routes to the
     * tabs; the tutorial test omits this call and lands on TutorialActivity instead.
     */
    private void existingInstall() {
        Utility.saveNewInstall(app, false);
        PreferenceHelper.saveTutorialViewed(app, true);
    }

    /** The splash started with the intent Android delivers; the activity it routes to. */
    private Intent route(Intent intent) throws Exception {
        // setup() runs create, start and resume; settle then returns the first activity the splash
        // starts, or null once all is quiet.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return AppStart.settle(app);
    }

    /**
     * Android delivers a deep link to the launcher activity, so the VIEW intent takes the
     * launcher's component from launchIntent.
     */
    private Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(AppStart.launchIntent(app).getComponent());
    }

    private static Object tab(Intent intent) {
        return intent.getSerializableExtra("ARG_TAB_IDENTITY");
    }

    /**
     * Looks only at top-level support fragments and returns the first visible one, or null when
     * none is visible.
     */
    private static Fragment shown(MainTabActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void linksAndPushesRouteToTheirTabs() throws Exception {
        existingInstall();
        Intent next = route(link("com.eltalin://host/ticketsdk/list"));
        assertEquals(MainTabActivity.TabIdentity.Tab02, tab(next));
        assertEquals(Uri.parse("com.eltalin://host/ticketsdk/list"), next.getParcelableExtra("ARG_URI"));
        // The routed intent was already consumed above, so null here proves the splash started no
        // second activity.
        assertNull("routed once", AppStart.settle(app));
        // The tab screen is built from the splash's own intent, so the ARG_TAB_IDENTITY and
        // ARG_URI extras decide which tab is selected.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        AppStart.settle(app);
        assertEquals(R.id.bottom_navigation_view_item2, ((BottomNavigationView) tabs.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
        assertTrue(shown(tabs) instanceof MyTicketFragment);

        // A link with a different scheme but a ticketsdk path also lands on Tab02.
        assertEquals(MainTabActivity.TabIdentity.Tab02, tab(route(link("com.hypster-fc://host/ticketsdk/ticket/1"))));
        next = route(link("com.eltalin://showFreeLogin"));
        assertEquals(MainTabActivity.TabIdentity.Tab02, tab(next));
        // A bare scheme with no host or path falls back to Tab00, and no ARG_URI is passed on.
        next = route(link("com.eltalin://"));
        assertEquals(MainTabActivity.TabIdentity.Tab00, tab(next));
        assertNull(next.getParcelableExtra("ARG_URI"));
        String pushed = server.getBaseUrl() + "/home2";
        // The widget_url extra on a launcher intent is handed through unchanged to the home tab.
        next = route(AppStart.launchIntent(app).putExtra("widget_url", pushed));
        assertEquals(MainTabActivity.TabIdentity.Tab00, tab(next));
        assertEquals(pushed, next.getStringExtra("widget_url"));

        // the app already runs: the splash is not the task root and routes at once
        ActivityController<SplashActivity> running = Robolectric.buildActivity(SplashActivity.class, AppStart.launchIntent(app));
        // Must be set before create(); no settle is needed because the splash starts the tabs and
        // finishes inside create itself.
        shadowOf(running.get()).setIsTaskRoot(false);
        running.create();
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(running.get().isFinishing());
    }

    @Test
    public void refusedPermissionAsksForTheSettingsPage() throws Exception {
        // Overrides the grant made by AppStart.prepare for this one permission, so the splash has
        // to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_NUMBERS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppStart.launchIntent(app)).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_NUMBERS, asked[0]);
        // The request code from the last request is reused, so the result below reaches the same
        // request.
        int code = shadowOf(splash).getLastRequestedPermission().requestCode;

        // the user refuses: the dialog shows; its button opens the app's settings page
        splash.onRequestPermissionsResult(code, asked, new int[] {PackageManager.PERMISSION_DENIED});
        AppStart.settle(app);
        // Assumes the dialog fragment is the first fragment the splash's manager holds.
        Dialog dialog = ((DialogFragment) splash.getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertTrue(dialog.isShowing());
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so it runs only when the looper idles.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A "package:" URI opens this app's own details page in Settings.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tutorialLoadsFromTheServerAndOpensTheTabsWithTheLink() throws Exception {
        // No existingInstall here, so fresh preferences send even a deep link to the tutorial,
        // which carries the link on.
        Intent next = route(link("com.eltalin://host/ticketsdk/list"));
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        WebView page = tutorial.findViewById(R.id.tutorial_custom_webview);
        // Only the prefix is checked, so a query appended to the tutorial URL does not fail the
        // test.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.getBaseUrl() + "/tutorial"));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // The retry address is consumed by the client yet neither marks the tutorial as seen nor
        // starts an activity.
        assertTrue(client.shouldOverrideUrlLoading(page, "myapp:///retryloadingpage"));
        assertFalse(PreferenceHelper.getTutorialViewed(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Reaching the server's /home page ends the tutorial: the flag is saved and the tabs open
        // with the original link as ARG_URI.
        assertTrue(client.shouldOverrideUrlLoading(page, server.getBaseUrl() + "/home"));
        assertTrue(PreferenceHelper.getTutorialViewed(app));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.parse("com.eltalin://host/ticketsdk/list"), next.getParcelableExtra("ARG_URI"));
    }

    @Test
    public void mainTabsSwitchReloadLoginAndHideTheBar() throws Exception {
        existingInstall();
        PreferenceHelper.saveAppFinishedFlag(app, true); // the user confirmed the exit last time
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, route(AppStart.launchIntent(app))).setup();
        MainTabActivity tabs = controller.get();
        AppStart.settle(app);
        BottomNavigationView bar = tabs.findViewById(R.id.bottom_navigation_view);
        // The bottom bar has four items, item0 to item3, which the steps below select in turn.
        assertEquals(4, bar.getMenu().size());
        assertTrue(shown(tabs) instanceof EmtgAppMainFragment);

        // reselecting home reloads it
        WebView home = tabs.findViewById(R.id.webView);
        // Loading a blank page first means a HOME_URL found as the last loaded URL afterwards can
        // only come from the reselection.
        home.loadUrl("about:blank");
        bar.setSelectedItemId(R.id.bottom_navigation_view_item0);
        AppStart.settle(app);
        assertEquals(WidgettaConstants.HOME_URL, shadowOf(home).getLastLoadedUrl());

        bar.setSelectedItemId(R.id.bottom_navigation_view_item1);
        AppStart.settle(app);
        assertTrue(shown(tabs) instanceof EmtgAppSubFragment);
        bar.setSelectedItemId(R.id.bottom_navigation_view_item3);
        AppStart.settle(app);
        assertTrue(shown(tabs) instanceof MyPageFragment);
        bar.setSelectedItemId(R.id.bottom_navigation_view_item2);
        AppStart.settle(app);
        assertTrue(shown(tabs) instanceof MyTicketFragment);

        // the library's plugin events hide and show the tab bar
        SoltaraHelper.Companion.getPluginInterface().onPluginResult("hide?animate=no");
        assertEquals(View.GONE, bar.getVisibility());
        SoltaraHelper.Companion.getPluginInterface().onPluginResult("show?animate=no");
        assertEquals(View.VISIBLE, bar.getVisibility());

        // a login request from the home tab's page switches to the ticket tab
        bar.setSelectedItemId(R.id.bottom_navigation_view_item0);
        AppStart.settle(app);
        // Called while the home tab is shown, so the move to item2 comes from onLogin itself.
        tabs.onLogin();
        AppStart.settle(app);
        assertEquals(R.id.bottom_navigation_view_item2, bar.getSelectedItemId());
        assertTrue(shown(tabs) instanceof MyTicketFragment);

        // back from another app: the tabs stay
        controller.pause().stop().restart().start().resume();
        // Stopping and restarting the activity does not finish it, even though the finished flag
        // was saved as true before start.
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void developerDomainIsShownSavedOrLeft() throws Exception {
        existingInstall();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, route(AppStart.launchIntent(app))).setup().get();
        AppStart.settle(app);
        // The menu button opens the developer domain list rather than a tab.
        tabs.findViewById(R.id.btnMenu).performClick();
        Intent menu = shadowOf(app).getNextStartedActivity();
        assertEquals(DevEnvListActivity.class.getName(), menu.getComponent().getClassName());

        DevEnvListActivity dev = Robolectric.buildActivity(DevEnvListActivity.class, menu).setup().get();
        // npfDomain1 shows the domain that AppStart.prepare saved, the server's base URL.
        assertEquals(server.getBaseUrl(), ((TextView) dev.findViewById(R.id.npfDomain1)).getText().toString());
        ((TextView) dev.findViewById(R.id.npfDomain2)).setText("http://example.invalid");
        // Cancel discards the text typed into npfDomain2, so the saved domain is unchanged.
        dev.findViewById(R.id.btnCancel).performClick();
        assertEquals(server.getBaseUrl(), EmtgPreferenceHelper.getNpfDomain(app));

        // The same server under a different host name, so the new domain differs from the old one
        // yet stays reachable.
        String other = "http://localhost:" + server.getPort();
        // A fresh activity is built from the same menu intent, because the earlier one was left by
        // Cancel.
        dev = Robolectric.buildActivity(DevEnvListActivity.class, menu).setup().get();
        ((TextView) dev.findViewById(R.id.npfDomain2)).setText(other);
        dev.findViewById(R.id.btnSave).performClick();
        assertTrue(dev.isFinishing());
        assertEquals(other, EmtgPreferenceHelper.getNpfDomain(app));
        // HOME_URL is read again after the save and follows the new domain with /home appended.
        assertEquals(other + "/home", WidgettaConstants.HOME_URL);

        // the ticket library takes the new domain when the ticket tab opens
        ((BottomNavigationView) tabs.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.bottom_navigation_view_item2);
        AppStart.settle(app);
        // The regex strips any trailing slashes from the library's stored host, so the comparison
        // does not depend on how it was stored.
        assertEquals(other, app.getSharedPreferences("EmtgPreferences", 0).getString("emtg_KEY_SDK_HOST", "").replaceAll("/+$", ""));
    }
}
