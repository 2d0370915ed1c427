/*
 * Robolectric tests for the app's web page activities, their client's link and error handling, and
 * the screen views sent to Analytics. Setup starts the stub server, lets AppStart.prepare point
 * the app at it, marks an existing install whose tutorial has been seen, and stores a user id and
 * login session id that the pages are expected to send as a header. Robolectric loads no real
 * pages, so the tests read the URL and headers each web view was last asked to load and call its
 * WebViewClient callbacks directly.
 */
package com.eltalin.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalin.R;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.SplashActivity;
import com.eltalin.activity.feed.NewsActivity;
import com.eltalin.activity.home.HomeActivity;
import com.eltalin.activity.web.DefaultWebActivity;
import com.eltalin.activity.web.PrivilegeActivity;
import com.eltalin.activity.web.PushNotificationWebActivity;
import com.eltalin.activity.web.VideoWebActivity;
import com.eltalin.classesArtist.Utility;
import com.eltalin.start.AppStart;
import com.eltalin.util.PreferenceHelper;

import java.io.File;
import java.util.Map;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The web page activities, CustomWebViewClient's links and errors, the screen views sent to Analytics. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private LocalServer server;
    private Thread.UncaughtExceptionHandler handler;
    private Application app;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = LocalServer.start(0, new File("stubs/server/example-data.json"));
        app = RuntimeEnvironment.getApplication();
        AppStart.prepare(app, server);
        Utility.saveNewInstall(app, false);
        PreferenceHelper.saveTutorialViewed(app, true);
        // The session id "sess-101" is what the first test expects in each page's loginsessionid
        // header.
        app.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()
                .putString("emtg_oem_user_id", "101").putString("emtg_login_session_id", "sess-101").apply();
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Depth-first search that returns the first WebView in the tree, visible or not; null when
     * none exists.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachPageOpensItsUrlWithLanguageAndLoginHeaders() throws Exception {
        String page = server.getBaseUrl() + "/home2";
        // Each row pairs an activity with its start intent; PrivilegeActivity also takes ARG_CID,
        // while HomeActivity and NewsActivity choose their own URL.
        Object[][] pages = {
                {DefaultWebActivity.class, new Intent().putExtra("ARG_URL", page)},
                {PushNotificationWebActivity.class, new Intent().putExtra("ARG_URL", page)},
                {PrivilegeActivity.class, new Intent().putExtra("ARG_URL", page).putExtra("ARG_CID", "7")},
                {HomeActivity.class, new Intent()},
                {NewsActivity.class, new Intent()},
        };
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) p[0];
            // setClass aims the bare intent at the row's activity before it is built.
            Activity activity = Robolectric.buildActivity(cls, ((Intent) p[1]).setClass(app, cls)).setup().get();
            AppStart.settle(app);
            WebView web = webView(activity.getWindow().getDecorView());
            String loaded = shadowOf(web).getLastLoadedUrl();
            // The message names the class and URL, so a failing row can be identified inside the
            // loop.
            assertTrue(cls + " " + loaded, loaded.startsWith(server.getBaseUrl()) && loaded.contains("lang="));
            Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
            assertEquals(cls.getName(), "sess-101", headers.get("loginsessionid"));
        }
        // the legacy browser opens a page of the white list (synced by the app's start)
        Robolectric.buildActivity(SplashActivity.class, AppStart.launchIntent(app)).setup();
        // The first settle stops at the activity the splash starts, which is not built here; the
        // second keeps the looper and background threads running so other work started at launch
        // can finish.
        AppStart.settle(app);
        AppStart.settle(app);
        page = server.getBaseUrl() + "/home";
        VideoWebActivity video = Robolectric.buildActivity(VideoWebActivity.class,
                new Intent(app, VideoWebActivity.class).putExtra(VideoWebActivity.INTENT_KEY_VIDEO_UEL, page)).setup().get();
        AppStart.settle(app);
        // The legacy browser loads the given page exactly, with nothing appended.
        assertEquals(page, shadowOf((WebView) video.findViewById(R.id.webViewVideo)).getLastLoadedUrl());
    }

    @Test
    public void customClientRoutesLinksAndShowsTheErrorPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        WebView web = home.findViewById(R.id.home_act_custom_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The _normalbrowse_=1 query sends the page to an outside browser as an ACTION_VIEW
        // intent.
        String outside = server.getBaseUrl() + "/home?_normalbrowse_=1";
        assertTrue(client.shouldOverrideUrlLoading(web, outside));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());

        client.shouldOverrideUrlLoading(web, server.getBaseUrl() + "/ticketsdk/openwebview/list");
        Intent tabs = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals(Uri.parse("myapp:///ticketsdk/list"), tabs.getParcelableExtra("ARG_URI"));

        // tel: links go to another app with the number left unchanged.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0312345678"));
        assertEquals("tel:0312345678", shadowOf(app).getNextStartedActivity().getDataString());

        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", server.getBaseUrl() + "/gone");
        // The regex strips the appended lang parameter, so only the bundled error page's address
        // is compared.
        assertEquals("file:///android_asset/www/error.html", shadowOf(web).getLastLoadedUrl().replaceAll("[?&]lang=.*$", ""));
    }

    @Test
    public void openingAPageSendsItsScreenView() throws Exception {
        // Makes ShadowLog keep the verbose FA lines, which the loop below searches.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        String page = server.getBaseUrl() + "/home2";
        DefaultWebActivity activity = Robolectric.buildActivity(DefaultWebActivity.class,
                new Intent(app, DefaultWebActivity.class).putExtra("ARG_URL", page)).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // Called by hand because Robolectric loads no page; this is the client callback under
        // test.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        AppStart.settle(app);
        // the served Firebase Analytics takes the page's screen_view (a refused one logs "Name is reserved ..." instead)
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            // |= keeps the flag once any FA line matches, whatever comes after it.
            logged |= String.valueOf(item.msg).startsWith("Logging screen view with name, class: " + page + ",");
        }
        assertTrue(logged);
    }
}
