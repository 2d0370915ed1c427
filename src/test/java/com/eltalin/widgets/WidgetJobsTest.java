package com.eltalin.widgets;

import static com.eltalin.app.StartTest.servedWhiteList;
import static com.eltalin.app.StartTest.storedWhiteList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.classesArtist.DatabaseGet;
import com.eltalin.classesArtist.DatabaseHelper;
import com.eltalin.classesArtist.DownloadContents;
import com.eltalin.classesArtist.DownloadContentsService;
import com.eltalin.classesArtist.DownloadNews;
import com.eltalin.classesArtist.DownloadNewsService;
import com.eltalin.classesArtist.Settings;
import com.eltalin.classesArtist.Utility;
import com.eltalin.classesArtist.WidgetProvider;
import com.eltalin.classesArtist.WidgetProviderSmall;
import com.eltalin.classesArtist.WidgetService;
import com.eltalin.classesArtist.WidgetServiceSmall;
import com.eltalin.classesArtist.WidgettaConstants;
import com.eltalin.classesArtist.WidgettaSplashActivity;
import com.eltalin.start.AppStart;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

/** The widget jobs as the launcher's widget host and the alarm manager call them, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    private static final long HOUR = 60 * 60 * 1000;
    private LocalServer server;
    private Application app;
    private ShadowAppWidgetManager widgets;
    private ShadowAlarmManager alarms;
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0, new File("stubs/server/example-data.json"));
        app = RuntimeEnvironment.getApplication();
        AppStart.prepare(app, server);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        // the alarm registrations are process-wide
        NpfApplication.Utility_mainSet.clear();
        NpfApplication.Utility_newsSet.clear();
        server.stop();
    }

    /** Adding widgets sets their flags, starts their services and the downloads; removing the last stops them. */
    @Test
    public void addingAndRemovingWidgets() {
        // the host sends ENABLED for a provider's first widget (the shadow does so only once per run)
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_main);
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        SharedPreferences flags = app.getSharedPreferences("WidgetPreference", 0);
        assertEquals("1", flags.getString("WIDGET_FLAG", "0"));
        assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(6 * HOUR, alarmFor(DownloadContentsService.class).interval);
        assertEquals(HOUR, alarmFor(DownloadNewsService.class).interval);

        // the small widget; its service registers for the downloads too
        int small = widgets.createWidget(WidgetProviderSmall.class, R.layout.widget_small);
        widgets.getAppWidgetProviderFor(small).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertEquals("1", flags.getString("WIDGET_FLAG_SMALL", "0"));
        startService(WidgetServiceSmall.class, WidgetServiceSmall.class);

        remove(id);
        assertEquals("0", flags.getString("WIDGET_FLAG", "1"));
        assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(2, alarms.getScheduledAlarms().size());
        remove(small);
        assertEquals("0", flags.getString("WIDGET_FLAG_SMALL", "1"));
        assertEquals(WidgetServiceSmall.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** The widget service shows the stored contents, news, battery and frame; prev/next step through the news. */
    @Test
    public void widgetShowsContentsNewsBatteryAndFrame() throws Exception {
        ServiceController<WidgetService> service = startService(WidgetService.class, WidgetService.class);
        // the widget host, files and tables as the service sees them (Robolectric may give it another context)
        Context context = service.get();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_main);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(app.getString(R.string.widgetframe_key), " frame2").commit();
        new DownloadContents(context).downloadContents();
        new DownloadNews(context).downloadNews();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));

        List<Map<String, String>> news = new DatabaseGet(context).getNews();
        assertEquals(3, news.size());
        String title = app.getString(R.string.news_title);
        // the host applies an update to the widget's views on the service's thread, in the order the views were set:
        // the looks start once the update with the battery has set the news and the buttons, the last views it sets
        // (each look goes through the host)
        waitFor(() -> "42%".equals(text(id, R.id.widget_battery)) && news.get(0).get(title).equals(text(id, R.id.widget_news_title))
                && widgets.getViewFor(id).findViewById(R.id.widget_news_next).hasOnClickListeners());
        View view = widgets.getViewFor(id);
        assertNotNull(((ImageView) view.findViewById(R.id.widget_banner)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.widget_main_image)).getDrawable());
        assertEquals(app.getDrawable(R.drawable.bg_b).getConstantState(),
                ((ImageView) view.findViewById(R.id.widget_background)).getDrawable().getConstantState());
        assertEquals("Tour final 2027/03/01", text(id, R.id.widget_countdown));
        // today's picture of the countdown's archive (the example data's white one), with its link
        ImageView countdown = view.findViewById(R.id.widget_countdown_image);
        assertEquals(Color.WHITE, ((BitmapDrawable) countdown.getDrawable()).getBitmap().getPixel(0, 0));
        countdown.performClick();
        assertEquals(server.getBaseUrl() + "/home2", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(news.get(0).get(app.getString(R.string.news_date)), text(id, R.id.widget_news_date));

        // the next button's intent reaches the running service
        service.withIntent(click(widgets.getViewFor(id).findViewById(R.id.widget_news_next))).startCommand(0, 2);
        waitFor(() -> news.get(1).get(title).equals(text(id, R.id.widget_news_title)));
        service.withIntent(click(widgets.getViewFor(id).findViewById(R.id.widget_news_prev))).startCommand(0, 3);
        waitFor(() -> news.get(0).get(title).equals(text(id, R.id.widget_news_title)));
    }

    /** The contents alarm fills the contents tables and files and flags the widgets; a failure re-arms it 3 min out. */
    @Test
    public void contentsAlarmDownloadsContentsAndRetriesAfterFailure() throws Exception {
        widgets.createWidget(WidgetProvider.class, R.layout.widget_main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        fire(DownloadContentsService.class);
        waitFor(() -> prefs.getBoolean(app.getString(R.string.widget_update_main), false));
        assertTrue(prefs.getBoolean(app.getString(R.string.widget_update_main_small), false));
        assertFalse(prefs.getBoolean(app.getString(R.string.contents_miss_flg), true));
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "bannerTable"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "countDownTable"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "countDownDetailTable"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "mainImgTable"));
        try (Cursor rows = db.rawQuery("SELECT img FROM bannerTable UNION ALL SELECT img FROM mainImgTable UNION ALL SELECT img FROM countDownDetailTable", null)) {
            while (rows.moveToNext()) {
                assertTrue(rows.getString(0), new File(app.getFilesDir(), rows.getString(0)).length() > 0);
            }
        }
        db.close();

        server.stop();
        prefs.edit().putBoolean(app.getString(R.string.widget_update_main), false).commit();
        long before = System.currentTimeMillis();
        fire(DownloadContentsService.class);
        waitFor(() -> prefs.getBoolean(app.getString(R.string.contents_miss_flg), false)
                && !prefs.getBoolean(app.getString(R.string.widget_update_main_way), true));
        assertFalse(prefs.getBoolean(app.getString(R.string.widget_update_main), true));
        long retry = alarmFor(DownloadContentsService.class).triggerAtTime;
        assertTrue(retry >= before + 3 * 60 * 1000 && retry < before + HOUR);
        server = LocalServer.start(0, new File("stubs/server/example-data.json"));
    }

    /** The hourly news alarm fills what DatabaseGet.getNews reads and flags the widget's news. */
    @Test
    public void newsAlarmDownloadsTheNews() throws Exception {
        widgets.createWidget(WidgetProvider.class, R.layout.widget_main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        fire(DownloadNewsService.class);
        waitFor(() -> prefs.getBoolean(app.getString(R.string.widget_update_news), false));
        List<Map<String, String>> news = new DatabaseGet(app).getNews();
        assertEquals(3, news.size());
        assertEquals("Winter hall dates announced", news.get(0).get(app.getString(R.string.news_title)));
        assertTrue(news.get(0).get(app.getString(R.string.news_date)).matches("\\d{4}/\\d{2}/\\d{2}"));
        assertEquals(server.getBaseUrl() + "/home2", news.get(0).get(app.getString(R.string.news_link)));
    }

    /**
     * The widget host opens the configure screen that the large widget's provider XML names; it lists the frames
     * and the server's backgrounds; saving stores the choice, reschedules and hands the widget id back.
     */
    @Test
    public void settingsStoreFrameAndIntervalAndReschedule() throws Exception {
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_main);
        XmlResourceParser xml = app.getPackageManager().getReceiverInfo(new ComponentName(app, WidgetProvider.class), PackageManager.GET_META_DATA)
                .loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (xml.next() != XmlPullParser.START_TAG) {
            // to <appwidget-provider>
        }
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .setClassName(app, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));
        assertEquals(Settings.class.getName(), app.getPackageManager().resolveActivity(configure, 0).activityInfo.name);
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class, configure).setup();
        Settings settings = controller.get();
        LinearLayout line = settings.findViewById(R.id.line);
        waitFor(() -> line.getChildCount() == 5);
        assertTrue(new File(app.getFilesDir(), "back_night.png").exists());

        touch(settings.findViewById(1004));
        touch(settings.findViewById(R.id.three_hour_text));
        settings.findViewById(R.id.setting_save).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("back_night.png", prefs.getString(app.getString(R.string.widgetframe_key), ""));
        assertEquals("3", prefs.getString(app.getString(R.string.frequency_key), ""));
        assertTrue(prefs.getBoolean(app.getString(R.string.widget_update_back), false));
        assertEquals(12 * HOUR, alarmFor(DownloadContentsService.class).interval);
        assertTrue(alarmFor(DownloadContentsService.class).triggerAtTime > System.currentTimeMillis() + 11 * HOUR);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(id, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(WidgetService.class.getName()));
        assertNotNull(started);
    }

    /** The widget splash takes the server's newer white list, reports the push open and closes. */
    @Test
    public void widgetSplashSyncsWhiteListAndCloses() throws Exception {
        Utility.savePushId(app, 7);
        List<String> served = servedWhiteList(app);
        WidgettaSplashActivity splash = Robolectric.buildActivity(WidgettaSplashActivity.class,
                new Intent(app, WidgettaSplashActivity.class).putExtra("pushId", 7)).setup().get();
        waitFor(splash::isFinishing);
        assertFalse(served.isEmpty());
        assertEquals(served, storedWhiteList(app));
        assertTrue(Utility.getWhiteListUpdate(app).getTime() > 0);
        assertEquals(0, Utility.getPushId(app));

        // the server has a newer list that can't be had: the stored list and the old sync time stay
        Utility.saveWhiteListUpdate(app, new Date(0));
        WidgettaConstants.WHITELIST_URL = server.getBaseUrl() + "/app/whitelist-missing";
        splash = Robolectric.buildActivity(WidgettaSplashActivity.class, new Intent(app, WidgettaSplashActivity.class)).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(served, storedWhiteList(app));
        assertEquals(0, Utility.getWhiteListUpdate(app).getTime());
    }

    private String text(int widget, int view) {
        return ((TextView) widgets.getViewFor(widget).findViewById(view)).getText().toString();
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> service) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(service.getName())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + service.getSimpleName());
    }

    /** The alarm goes off: its intent starts the download service, which handles it on its own thread. */
    private void fire(Class<? extends Service> service) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(service);
        alarms.fireAlarm(alarm);
        startService(service, service);
    }

    /** Creates and starts the service that the app last asked to start (it must be of the given class). */
    private <T extends Service> ServiceController<T> startService(Class<T> cls, Class<?> expected) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(expected.getName()));
        ServiceController<T> controller = Robolectric.buildService(cls, intent != null ? intent : new Intent(app, cls));
        controller.create().startCommand(0, 1);
        services.add(controller);
        return controller;
    }

    /** The host removes a widget: DELETED, then DISABLED for the provider's last one. */
    private void remove(int id) {
        AppWidgetProvider provider = widgets.getAppWidgetProviderFor(id);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    }

    /** The user taps a widget button: the intent of the service start that its PendingIntent makes. */
    private Intent click(View button) {
        while (shadowOf(app).getNextStartedService() != null) {
            // the starts made before the tap
        }
        button.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Runs the main looper until the condition holds (background work runs on its own threads), 15 s at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
