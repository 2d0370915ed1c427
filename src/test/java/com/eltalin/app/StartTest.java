/*
 * Runs the app's start-up under Robolectric against a local stub server fed from a JSON file. Each
 * test builds an activity and then calls AppStart.settle. The tests treat the intent it returns as
 * the next activity started and assert on that intent's class and extras; a null return ends the
 * drain loops. setUp saves the default uncaught-exception handler and starts the server before
 * AppStart.prepare receives the app and the server. tearDown stops the server and restores the
 * handler. The two static helpers read the white list once from the server and once from the
 * database, so the two can be compared.
 */
package com.eltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.SplashActivity;
import com.eltalin.activity.tutorial.TutorialActivity;
import com.eltalin.classesArtist.DatabaseHelper;
import com.eltalin.classesArtist.DownloadWhiteList;
import com.eltalin.classesArtist.Utility;
import com.eltalin.classesArtist.entity.WhiteListEntity;
import com.eltalin.fragment.EmtgAppMainFragment;
import com.eltalin.start.AppStart;
import com.eltalin.util.EmtgPreferenceHelper;
import com.eltalin.util.PreferenceHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher: splash, tutorial once, then the main tabs on the home tab; the white list sync. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private LocalServer server;
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        // Saved before any activity runs so tearDown can put it back.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 leaves the choice of a free port to the system; the tests build their URLs from
        // server.getBaseUrl().
        server = LocalServer.start(0, new File("stubs/server/example-data.json"));
        AppStart.prepare(RuntimeEnvironment.getApplication(), server);
    }

    @After
    public void tearDown() {
        server.stop();
        // the home tab installs a process-wide handler that ends the process
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void freshInstallShowsTheTutorialOnceThenTheHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = AppStart.launchIntent(app);
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));
        // The UID, user-agent and white-list checks below are made only after this settle, so
        // start-up work is expected to be done by the time it returns.
        Intent next = AppStart.settle(app);
        assertFalse(app.getSharedPreferences("EmtgPreferences", 0).getString("APP-UID", "").isEmpty());
        assertFalse(PreferenceHelper.getUserAgent(app).isEmpty());
        // The global user agent must contain the UID header marker, not just be non-empty.
        assertTrue(NpfApplication.getUserAgent().contains("**boundary** X-SMARTPHONE-UID:"));
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        // The white list table must already hold rows after the first start, before the tutorial
        // is shown.
        assertTrue(DatabaseUtils.queryNumEntries(db, "whitelist") > 0);
        db.close();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());

        // the user taps the tutorial page's link
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        WebView page = tutorial.findViewById(R.id.tutorial_custom_webview);
        // The client must claim the tutorial's link by returning true, and handling it stores the
        // tutorial as viewed, which sends the next settle to the tabs.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.getBaseUrl() + "/home"));
        assertTrue(PreferenceHelper.getTutorialViewed(app));
        next = AppStart.settle(app);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // A further settle lets the home tab's start-up finish before the bar, the fragment and
        // the loaded URL are checked.
        AppStart.settle(app);
        BottomNavigationView bar = tabs.findViewById(R.id.bottom_navigation_view);
        assertEquals(R.id.bottom_navigation_view_item0, bar.getSelectedItemId());
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.main_contents) instanceof EmtgAppMainFragment);
        WebView home = tabs.findViewById(R.id.webView);
        // The expected home URL is the stored domain followed by "/home".
        assertEquals(EmtgPreferenceHelper.getNpfDomain(app) + "/home", shadowOf(home).getLastLoadedUrl());

        // next start: straight to the tabs
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The same launcher intent now leads straight to the tabs, because the tutorial flag set
        // above persists.
        next = AppStart.settle(app);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void existingInstallTakesTheServersNewerWhiteList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preset as an existing install that has seen the tutorial, so the splash goes directly to
        // the tabs.
        Utility.saveNewInstall(app, false);
        PreferenceHelper.saveTutorialViewed(app, true);
        // Fetched before the start, so the comparison below is against what the server serves.
        List<String> served = servedWhiteList(app);

        Robolectric.buildActivity(SplashActivity.class, AppStart.launchIntent(app)).setup();
        assertEquals(MainTabActivity.class.getName(), AppStart.settle(app).getComponent().getClassName());
        // This extra settle lets the white-list sync finish after the tabs open.
        AppStart.settle(app);

        assertFalse(served.isEmpty());
        // Same URLs in the same order; storedWhiteList sorts by id to make the order fixed.
        assertEquals(served, storedWhiteList(app));
        // The update time must have been set, not left at zero.
        assertTrue(Utility.getWhiteListUpdate(app).getTime() > 0);
    }

    @Test
    public void existingInstallRoutesTicketLinksToTheTicketTabAndPushesToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utility.saveNewInstall(app, false);
        PreferenceHelper.saveTutorialViewed(app, true);

        Uri link = Uri.parse("com.eltalin://host/ticketsdk/list");
        // setClass targets the splash directly instead of resolving the intent through the
        // manifest.
        Intent view = new Intent(Intent.ACTION_VIEW, link).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, view).setup();
        Intent next = AppStart.settle(app);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // A /ticketsdk/list link selects Tab02 and passes the link itself as ARG_URI.
        assertEquals(MainTabActivity.TabIdentity.Tab02, next.getSerializableExtra("ARG_TAB_IDENTITY"));
        assertEquals(link, next.getParcelableExtra("ARG_URI"));
        // The queue is drained here so the next case's first settle returns that case's intent.
        while (AppStart.settle(app) != null) {
            // the splash task routes once more for an existing install
        }

        Uri bare = Uri.parse("com.eltalin:news"); // the app's scheme, no host and no path
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, bare).setClass(app, SplashActivity.class)).setup();
        next = AppStart.settle(app);
        // A link in the app's scheme with no host or path falls back to Tab00 but still carries
        // the URI.
        assertEquals(MainTabActivity.TabIdentity.Tab00, next.getSerializableExtra("ARG_TAB_IDENTITY"));
        assertEquals(bare, next.getParcelableExtra("ARG_URI"));
        while (AppStart.settle(app) != null) {
            // routed once more by the splash task
        }

        String pushUrl = server.getBaseUrl() + "/home2";
        // A launcher intent with widget_url and pushId extras stands for a tapped push; the tabs
        // must receive the URL and the id 7 under their own keys.
        Intent push = AppStart.launchIntent(app).putExtra("widget_url", pushUrl).putExtra("pushId", 7);
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        next = AppStart.settle(app);
        assertEquals(MainTabActivity.TabIdentity.Tab00, next.getSerializableExtra("ARG_TAB_IDENTITY"));
        assertEquals(pushUrl, next.getStringExtra(MainTabActivity.ARG_PUSH_URL));
        assertEquals(7, next.getIntExtra(MainTabActivity.ARG_PUSH_ID, 0));
    }

    /** The white list that the server serves, as the app downloads it. */
    public static List<String> servedWhiteList(Application app) throws Exception {
        // Kept in download order, for comparison with the database order.
        List<String> served = new ArrayList<>();
        // Uses the app's own download call, so the list comes from the stub server.
        for (WhiteListEntity entity : DownloadWhiteList.getWhiteList(app)) {
            served.add(entity.getUrl());
        }
        return served;
    }

    /** The white list that the app stored in its database. */
    public static List<String> storedWhiteList(Application app) {
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        List<String> stored = new ArrayList<>();
        // ORDER BY id fixes the row order so the list can be compared element by element with
        // servedWhiteList.
        try (Cursor rows = db.rawQuery("SELECT url FROM whitelist ORDER BY id", null)) {
            while (rows.moveToNext()) {
                stored.add(rows.getString(0));
            }
        }
        // try-with-resources closes only the cursor, so the database is closed here.
        db.close();
        return stored;
    }
}
