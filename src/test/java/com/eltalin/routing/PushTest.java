/*
 * Robolectric tests that feed FCM callbacks, notification taps and dialog clicks to the app's
 * services and activities while a LocalServer runs. They then check what the server recorded, what
 * the shared preferences hold, which notifications are posted and which intents are started. Setup
 * keeps the default uncaught handler and restores it in tearDown, and marks the install as not new
 * with the tutorial viewed. Reports reach the server from background work, so the server's state
 * is read reflectively through served and polled by waitFor until the expected text appears.
 */
package com.eltalin.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltalin.R;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.SplashActivity;
import com.eltalin.classesArtist.PushDialogActivity;
import com.eltalin.classesArtist.Utility;
import com.eltalin.service.MyFcmListenerService;
import com.eltalin.start.AppStart;
import com.eltalin.util.PreferenceHelper;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.lang.reflect.Method;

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

/** Push token, push message, push-open report, push dialog, as FCM and Android hand them to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private LocalServer server;
    private Thread.UncaughtExceptionHandler handler;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The handler is saved before any app code runs, because starting the app can replace it.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = LocalServer.start(0, new File("stubs/server/example-data.json"));
        app = RuntimeEnvironment.getApplication();
        AppStart.prepare(app, server);
        Utility.saveNewInstall(app, false);
        PreferenceHelper.saveTutorialViewed(app, true);
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** The server's state table, as JSON text. */
    private String served(String table) throws Exception {
        // table is not public, so it is reached by reflection; String.valueOf turns a null result
        // into the text "null" instead of throwing.
        Method m = LocalServer.class.getDeclaredMethod("table", String.class);
        m.setAccessible(true);
        return String.valueOf(m.invoke(server, table));
    }

    private String waitFor(String table, String part) throws Exception {
        // This polls for up to 200 rounds of about 50 ms each and returns the final text either
        // way, so callers still assert on what comes back.
        for (int i = 0; i < 200 && !served(table).contains(part); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return served(table);
    }

    @Test
    public void newTokenIsRegisteredAndSavedForTheTicketLibrary() throws Exception {
        // the app has started once (its device ids are made there)
        Robolectric.buildActivity(SplashActivity.class, AppStart.launchIntent(app)).setup();
        AppStart.settle(app);
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onNewToken("token-1");
        // Matching the quoted JSON pair checks that the value was stored as the token field, not
        // just that it appears somewhere.
        assertTrue(waitFor("devices", "token-1").contains("\"token\":\"token-1\""));
        String saved = "";
        // The preference is written asynchronously, so it is polled up to 100 times at 20 ms; the
        // empty default means it has not been written yet.
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(20);
            saved = app.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).getString("emtg_device_token", "");
        }
        assertEquals("token-1", saved);

        // Firebase's own token request can't reach Google: its failure path keeps the saved token
        MyFcmListenerService.registerFCM(app);
        AppStart.settle(app);
        // The saved token is still token-1 after the failed request, so that failure path did not
        // clear it.
        assertEquals("token-1", app.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).getString("emtg_device_token", ""));
    }

    @Test
    public void pushMessageNotifiesThenOpensTheHomeTabAndReportsTheOpen() throws Exception {
        String url = server.getBaseUrl() + "/home2";
        RemoteMessage message = new RemoteMessage.Builder("app@fcm").addData("title", "T").addData("message", "Dates are out")
                .addData("url", url).addData("id", "5001").build();
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted for the message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The channel id is expected to be the app_name string.
        assertEquals(app.getString(R.string.app_name), notification.getChannelId());
        assertEquals("Dates are out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_push_notification, notification.getSmallIcon().getResId());

        // the user taps it: the splash opens the home tab on the pushed page and reports the open
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        Intent next = AppStart.settle(app);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // The tabs are settled again so that the pushed page loads and the open report is sent.
        AppStart.settle(app);
        assertEquals(url, shadowOf((WebView) tabs.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(waitFor("pushes", "\"opened\":1").contains("\"opened\":1"));

        // the app already running: the splash routes at once to new tabs (their start clears the task) and the open
        // is reported once for this tap
        ActivityController<SplashActivity> warm = Robolectric.buildActivity(SplashActivity.class, tap);
        // A splash that is not the task root stands for an app that is already running, so it
        // routes at once and the next intent is read from the started-activity queue.
        shadowOf(warm.get()).setIsTaskRoot(false);
        warm.setup();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(url, next.getStringExtra("widget_url"));
        Robolectric.buildActivity(MainTabActivity.class, next).setup();
        assertTrue(waitFor("pushes", "\"opened\":2").contains("\"opened\":2"));
        AppStart.settle(app);
        // Checking again after settling confirms the count stays at 2, so the tap is not reported
        // twice.
        assertTrue(served("pushes").contains("\"opened\":2"));

        // notifications refused: nothing is posted, and the next start asks for them once
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(message);
        // With the permission denied the count stays at 1, so the second message posted nothing.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppStart.launchIntent(app)).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        splash = Robolectric.buildActivity(SplashActivity.class, AppStart.launchIntent(app)).setup().get();
        // The second start finds no new permission request, so the app asks only once.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        AppStart.settle(app);
    }

    @Test
    public void pushDialogClosesOrOpensTheDetailThroughTheSplash() {
        Intent intent = new Intent(app, PushDialogActivity.class).putExtra("message", "Dates are out")
                .putExtra("url", server.getBaseUrl() + "/home").putExtra("pushId", 5001);
        // A saved push id lets the close button be checked by its clearing the id to 0.
        Utility.savePushId(app, 5001);
        PushDialogActivity dialog = Robolectric.buildActivity(PushDialogActivity.class, intent).setup().get();
        assertEquals("Dates are out", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_close_button).performClick();
        assertEquals(0, Utility.getPushId(app));
        assertTrue(dialog.isFinishing());

        // A fresh dialog from the same intent tests the detail button separately from the close
        // path.
        dialog = Robolectric.buildActivity(PushDialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.dialog_detail_button).performClick();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertNotNull(splash);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/home", splash.getStringExtra("widget_url"));
        // The splash intent carries the pushed URL, the boot_notification flag and the push id, so
        // the splash can route to the detail page.
        assertTrue(splash.getBooleanExtra("boot_notification", false));
        assertEquals(5001, splash.getIntExtra("pushId", 0));
    }
}
