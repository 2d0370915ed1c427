/*
 * Robolectric tests that start MainTabActivity through the splash (open in AppTabs) against the
 * local server, then check where the tab web views load, which intents are started and which
 * dialogs appear. The routing test sends both the home and the second tab through the same private
 * walk (browse), so each tab's WebView is checked against the same link rules. The version-check
 * test repeats pause/resume cycles through resumeWithVersion, passing in the last dialog seen so
 * that only a new dialog counts. The download test builds the service by hand from each captured
 * start intent and then polls for the saved files.
 */
package com.eltalin.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.classesArtist.ImageDownloadService;
import com.eltalin.classesArtist.Utility;
import com.eltalin.fragment.EmtgAppMainFragment;
import com.eltalin.fragment.EmtgAppSubFragment;
import com.eltalin.util.EmtgPreferenceHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home and second tabs as the app opens them, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTabs {
    /** Each tab routes its links by the white list and walks back its own history. */
    @Test
    public void tabsRouteLinksByTheWhiteListAndGoBackInTheirOwnHistory() throws Exception {
        // open runs the splash, then the tabs, and clears the default uncaught handler, so the
        // home WebView should already hold the server's /home page.
        MainTabActivity tabs = open(app).get();
        WebView home = tabs.findViewById(R.id.webView);
        assertEquals(base + "/home", last(home));
        browse(tabs, home);

        BottomNavigationView bar = tabs.findViewById(R.id.bottom_navigation_view);
        bar.setSelectedItemId(R.id.bottom_navigation_view_item1);
        // The condition never holds, so this only runs the main looper and sleeps for five rounds
        // (about 250 ms), which lets the fragment swap and its first load finish.
        waitFor(() -> false, 5);
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.main_contents) instanceof EmtgAppSubFragment);
        // The second tab's WebView is read from the static field that NpfApplication holds, not
        // looked up by view id.
        WebView second = NpfApplication.EmtgAppSubFragment_mainWv;
        assertEquals(base + "/home2", last(second));
        browse(tabs, second);
    }

    private void browse(MainTabActivity tabs, WebView view) throws Exception {
        // Taking the client from the shadow lets the test call shouldOverrideUrlLoading directly
        // and exercise the tab's routing without a real page load.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // artist-site links stay in the tab
        for (String page : new String[] {"/home?page=2", "/home?page=3"}) {
            // A true return together with a matching last-loaded URL means the client handled the
            // link by loading it in the same view.
            assertTrue(client.shouldOverrideUrlLoading(view, base + page));
            assertEquals(base + page, last(view));
        }
        // getNextStartedActivity removes the intent it returns, so null here proves that neither
        // in-site link started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        // exterior (youtube) and unlisted links open the browser
        for (String url : new String[] {"https://www.youtube.com/watch?v=1", "https://example.com/news"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            // Each outside link should queue exactly one ACTION_VIEW intent that carries the link
            // as its data, and reading it consumes that intent before the next link is tried.
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(url, browser.getDataString());
        }
        // a no-history link loads, the login-finish link reloads the last page of the tab's history
        client.shouldOverrideUrlLoading(view, base + "/news/home2");
        assertEquals(base + "/news/home2", last(view));
        client.shouldOverrideUrlLoading(view, "https://www.facebook.com/connect/login_success.html#_=_");
        // The history is start, page 2, page 3, and the news page is not added to it, so the
        // login-finish link goes back to page 3 rather than to the news page.
        assertEquals(base + "/home?page=3", last(view));
        // back walks the tab's own history (start, page 2, page 3) and stops at its start
        shadowOf(view).setCanGoBack(true);
        int backs = shadowOf(view).getGoBackInvocations();
        tabs.onBackPressed();
        tabs.onBackPressed();
        // Two presses walk from page 3 to page 2 and then to the start, and each one calls goBack.
        assertEquals(backs + 2, shadowOf(view).getGoBackInvocations());
        tabs.onBackPressed();
        // The third press leaves the count unchanged even though canGoBack is true, so the
        // activity stops at the tab's own start.
        assertEquals(backs + 2, shadowOf(view).getGoBackInvocations());
    }

    /** A fresh install loads the start page (first_install_url is empty); a version-up shows the dialog (dialog_flag 1). */
    @Test
    public void firstStartLoadsTheHomePageAndAVersionUpShowsTheDialog() throws Exception {
        // The new-install flag is set before open so that the home tab takes its first-start
        // branch.
        Utility.saveNewInstall(app, true);
        ActivityController<MainTabActivity> started = open(app);
        MainTabActivity tabs = started.get();
        assertEquals(base + "/home", last(tabs.findViewById(R.id.webView)));
        assertFalse(Utility.getNewInstall(app));
        // turning the device builds the tabs again: one home tab, whose web view stays alive
        started.recreate();
        // The rebuilt home tab installs its process-wide handler again, so it has to be cleared
        // again.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Exactly one home fragment must remain, which means recreation did not add a second one
        // over the restored one.
        assertEquals(1, started.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof EmtgAppMainFragment).count());
        assertFalse(shadowOf((WebView) started.get().findViewById(R.id.webView)).wasDestroyCalled());

        Utility.saveVersionUp(app, true);
        // The latest dialog is captured before the second open so that nextDialog waits for a
        // dialog that is actually new.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tabs = open(app).get();
        WebView home = tabs.findViewById(R.id.webView);
        AlertDialog dialog = nextDialog(before);
        assertEquals(app.getString(R.string.version_up_title), shadowOf(dialog).getTitle().toString());
        // While the dialog is showing, nothing has loaded yet; the home page only loads after the
        // negative button is pressed.
        assertNull(last(home));
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(base + "/home", last(home));
        assertFalse(Utility.getVersionUp(app));
    }

    /** The server answers from the app's version on each resume. */
    @Test
    public void versionCheckOnResumeOffersForcesOrRefusesAnUpdate() throws Exception {
        ActivityController<MainTabActivity> tabs = open(app);
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        // With the package's own version name no dialog comes, so nextDialog waits its full 100
        // rounds (about 5 s) and then returns null.
        assertNull(nextDialog(none)); // 1.3.3 is the latest

        AlertDialog offered = resumeWithVersion(tabs, "1.2.0", none);
        assertEquals(app.getString(R.string.ver_info_2), shadowOf(offered).getMessage().toString());
        click(offered, AlertDialog.BUTTON_POSITIVE); // later
        // The positive button on the update offer only closes the dialog, and the activity keeps
        // running.
        assertFalse(tabs.get().isFinishing());

        // Nothing listens on loopback port 1, so the check fails to connect; passing offered as
        // the previous dialog means null shows that no new dialog appeared.
        EmtgPreferenceHelper.saveNpfDomain(app, "http://127.0.0.1:1"); // network error: nothing changes
        assertNull(resumeWithVersion(tabs, "0.9.0", offered));
        EmtgPreferenceHelper.saveNpfDomain(app, base);

        AlertDialog refused = resumeWithVersion(tabs, "1.1.0", offered);
        assertEquals(app.getString(R.string.ver_info_6), shadowOf(refused).getMessage().toString());
        click(refused, AlertDialog.BUTTON_POSITIVE);
        // The refusal's positive button finishes the activity, yet the same controller is still
        // resumed for the forced case below.
        assertTrue(tabs.get().isFinishing());

        AlertDialog forced = resumeWithVersion(tabs, "0.9.0", refused);
        assertEquals(app.getString(R.string.ver_info_1), shadowOf(forced).getMessage().toString());
        click(forced, AlertDialog.BUTTON_NEGATIVE); // update
        // The negative button of the forced dialog starts the store intent, which is read from the
        // application's started-activity queue.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.eltalin", store.getDataString());
    }

    private AlertDialog resumeWithVersion(ActivityController<MainTabActivity> tabs, String version, AlertDialog previous) throws Exception {
        // Changing versionName in the shadow package manager's PackageInfo makes the app read the
        // new version; the pause/resume cycle then triggers the check.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        tabs.pause().resume();
        return nextDialog(previous);
    }

    /** Download links start ImageDownloadService, which saves the server's image under the given name. */
    @Test
    public void downloadLinksSaveTheImage() throws Exception {
        MainTabActivity tabs = open(app).get();
        WebView home = tabs.findViewById(R.id.webView);
        WebViewClient client = shadowOf(home).getWebViewClient();
        // Two links use the bracketed downloadContents form and one uses the widget path with
        // via=download.php, so both forms are routed to the service.
        String[] links = {base + "/downloadContents[img/missing.png]", base + "/downloadContents[img/main2.png]",
                base + "/widget/img/main1.png?via=download.php&t=1"};
        for (String link : links) {
            assertTrue(client.shouldOverrideUrlLoading(home, link));
            assertEquals(app.getString(R.string.download_start), ShadowToast.getTextOfLatestToast());
            Intent started = shadowOf(app).getNextStartedService();
            // Other services may be started before ImageDownloadService, so the queue is drained
            // until its intent is found.
            while (!ImageDownloadService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService(); // Firebase's own services come first
            }
            // startCommand(0, 1) delivers the captured intent with no flags and start id 1, which
            // runs the download.
            Robolectric.buildService(ImageDownloadService.class, started).create().startCommand(0, 1);
        }
        File pictures = app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // The widget-path image is expected in Decomail and the bracketed image in Download Image;
        // the folder follows the link form.
        File decomail = new File(pictures, "Decomail/main1.png"), wallpaper = new File(pictures, "Download Image/main2.png");
        // The files are written in the background, so their lengths are polled for up to 100
        // rounds.
        assertTrue(waitFor(() -> decomail.length() > 0 && wallpaper.length() > 0, 100));
        assertFalse(new File(pictures, "Download Image/missing.png").exists());
    }
}
