package com.eltalin.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.eltalin.NpfApplication;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.SplashActivity;
import com.eltalin.classesArtist.Utility;
import com.eltalin.start.AppStart;
import com.eltalin.util.PreferenceHelper;

import java.io.File;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shared setup of the tab tests: the local server, the app pointed at it, an installed app past its tutorial. */
public abstract class AppTabs {
    LocalServer server;
    Thread.UncaughtExceptionHandler handler;
    Application app;
    String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = LocalServer.start(0, new File("stubs/server/example-data.json"));
        base = server.getBaseUrl();
        AppStart.prepare(app, server);
        Utility.saveNewInstall(app, false);
        PreferenceHelper.saveTutorialViewed(app, true);
        NpfApplication.EmtgAppMainActivity_appLoginEnable = false;
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** The app's start: the splash, then the main tabs that it opens (home tab). */
    static ActivityController<MainTabActivity> open(Application app) throws Exception {
        Robolectric.buildActivity(SplashActivity.class, AppStart.launchIntent(app)).setup();
        Intent next = AppStart.settle(app);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup();
        waitFor(() -> false, 10);
        // the home tab's process-wide handler would end the test JVM on a background thread's exception
        Thread.setDefaultUncaughtExceptionHandler(null);
        return tabs;
    }

    /** Runs the main looper and waits for background work until the condition holds (bounded). */
    static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The next alert dialog after the one given (null when none comes). */
    static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous, 100);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == previous ? null : d;
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String last(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }
}
