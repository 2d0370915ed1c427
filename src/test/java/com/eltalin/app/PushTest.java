package com.eltalin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eltalin.activity.SplashActivity;
import com.eltalin.service.MyFcmListenerService;
import com.eltalin.start.AppStart;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message as FCM hands it: a notification that opens the splash with the push's URL and id. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void pushMessageShowsANotificationThatOpensTheSplashWithItsUrlAndId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start(0, new File("stubs/server/example-data.json"));
        try {
            AppStart.prepare(app, server);
            MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
            String url = server.getBaseUrl() + "/home2";
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("message", "Winter hall dates announced").addData("url", url).addData("id", "12").build());

            List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("Winter hall dates announced", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
            assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(url, open.getStringExtra("widget_url"));
            assertEquals(12, open.getIntExtra("pushId", 0));
            assertTrue(open.getBooleanExtra("boot_notification", false));
        } finally {
            server.stop();
        }
    }
}
