package com.eltalin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.util.EmtgPreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (not a test: its name is outside surefire's default includes, so it runs only when asked for):
 * starts the local replacement server with its example data, then the app as Android would — NpfApplication from
 * the manifest, the launcher activity found through the manifest's MAIN/LAUNCHER filter, with an optional start
 * intent — grants the permissions the app asks for, runs the main looper and the background work, follows every
 * activity the app starts, and for each screen prints the activity, its fragments and visible views and saves a
 * screenshot under target/app-start/.
 *
 * <pre>mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.uri=com.eltalin://host/ticketsdk/list]
 *     [-Dstart.widget_url=URL] [-Dstart.pushId=N] [-Dstart.boot_notification=true] [-Dstart.taps=1]
 *     [-Dstart.click=bottom_navigation_view_item2]</pre>
 * Robolectric draws no web page: on a screen where the flow stops, the start plays the user tapping the first link of
 * the page that a web view shows (or the page itself when it has none), start.taps times (default 1), through the
 * web view's own client. -Dstart.click=ID[,ID...] then plays the user's clicks on the views of those id names, one after
 * another, e.g. -Dstart.click=bottom_navigation_view_item2,bottom_navigation_view_item3 for the ticket and my-page tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    private static final File OUT = new File("target/app-start");
    private int screen = 0;

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.start(0, new File("stubs/server/example-data.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            prepare(app, server);
            OUT.mkdirs();
            run(app, launchIntent(app), Integer.getInteger("start.taps", 1));
        } finally {
            server.stop();
        }
    }

    /**
     * What Android does before the launcher starts, on a device whose server setting points at the local server: the
     * manifest's content providers (Firebase's init provider among them) are created and the permissions that the
     * app asks for are granted.
     */
    @SuppressWarnings("unchecked")
    public static void prepare(Application app, LocalServer server) throws Exception {
        EmtgPreferenceHelper.saveNpfDomain(app, server.getBaseUrl());
        // the library's setting for its my-page menu API
        app.getSharedPreferences("EmtgPreferences", 0).edit().putString("emtg_KEY_MYPAGE_API_BASE", server.getBaseUrl()).commit();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName(""); // a device without a SIM, as Android gives it
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** The launcher activity from the manifest, with the start intent given on the command line. */
    public static Intent launchIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ComponentName launcher = new ComponentName(app.getPackageName(), found.get(0).activityInfo.name);
        Intent intent = new Intent(main).setComponent(launcher);
        String uri = System.getProperty("start.uri");
        if (uri != null && !uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(launcher);
        }
        if (System.getProperty("start.widget_url") != null) {
            intent.putExtra("widget_url", System.getProperty("start.widget_url"));
        }
        if (System.getProperty("start.pushId") != null) {
            intent.putExtra("pushId", Integer.parseInt(System.getProperty("start.pushId")));
        }
        if (System.getProperty("start.boot_notification") != null) {
            intent.putExtra("boot_notification", Boolean.parseBoolean(System.getProperty("start.boot_notification")));
        }
        return intent;
    }

    /** Starts the intent's activity and follows each activity that the app starts after it. */
    private void run(Application app, Intent intent, int taps) throws Exception {
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("start.click", "").split(",")));
        clicks.removeIf(String::isEmpty);
        Activity current = null;
        while (intent != null) {
            System.out.println("\n=== start " + intent);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(cls, intent).setup().get();
            intent = settle(app);
            report(current);
            while (intent == null && (taps > 0 || !clicks.isEmpty())) {
                if (taps > 0) {
                    taps--;
                    if (!tapFirstLink(current)) {
                        continue;
                    }
                } else {
                    String name = clicks.remove(0);
                    View view = current.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
                    System.out.println("  click #" + name + (view == null ? " (not shown)" : ""));
                    if (view == null) {
                        continue;
                    }
                    view.performClick();
                }
                intent = settle(app);
                if (intent == null) {
                    report(current);
                }
            }
        }
    }

    /** Runs the main looper, its delayed messages and the background threads until the app starts an activity or all is quiet. */
    public static Intent settle(Application app) throws InterruptedException {
        // longer while an AsyncTask still runs: the splash's task waits behind an earlier one in the serial queue
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 100 || (i < 400 && tasks.getActiveCount() > 0); i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void report(Activity activity) throws Exception {
        screen++;
        System.out.println("--- screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                printFragment(f, "  ");
            }
        }
        View root = activity.getWindow().getDecorView();
        printViews(root, "  ");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(OUT, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot " + png.getPath());
        }
    }

    private static void printFragment(Fragment f, String indent) {
        if (!f.isVisible()) {
            return;
        }
        System.out.println(indent + "fragment " + f.getClass().getName());
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            printFragment(child, indent + "  ");
        }
    }

    private static void printViews(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && v.getId() != 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof WebView) {
            line.append(" url=").append(shadowOf((WebView) v).getLastLoadedUrl());
        }
        System.out.println(line);
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** The user taps the first link of the page that a visible web view shows; false when there is none. */
    private static boolean tapFirstLink(Activity activity) throws Exception {
        WebView web = findWebView(activity.getWindow().getDecorView());
        if (web == null || shadowOf(web).getLastLoadedUrl() == null || shadowOf(web).getWebViewClient() == null) {
            return false;
        }
        String page = shadowOf(web).getLastLoadedUrl();
        String link = page;
        try (InputStream in = new URL(page).openStream()) {
            Matcher m = Pattern.compile("<a[^>]*href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (m.find()) {
                link = new URL(new URL(page), m.group(1).replace("&amp;", "&")).toString();
            }
        } catch (Exception e) {
            // a page the server doesn't serve is tapped through its own address
            System.out.println("  (page " + page + " could not be read: " + e + ")");
        }
        System.out.println("  tap " + link);
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link)) {
            web.loadUrl(link);
        }
        return true;
    }

    private static WebView findWebView(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
