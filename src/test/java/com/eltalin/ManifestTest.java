/*
 * Checks through Robolectric's package manager, which reads the app manifest, that the launcher
 * intent resolves to exactly one activity, the splash. It also checks that a browsable VIEW link
 * in each of the two custom schemes resolves to the splash first.
 */
package com.eltalin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher and the app's link schemes reach the splash, as Android resolves them from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void launcherAndLinksOpenTheSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eltalin");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals("com.eltalin.activity.SplashActivity", found.get(0).activityInfo.name);
        // Each scheme is tried with the same host and path, and the scheme doubles as the
        // assertion message so a failure names it.
        for (String scheme : new String[] {"com.eltalin", "com.hypster-fc"}) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://host/ticketsdk/list"))
                    .addCategory(Intent.CATEGORY_BROWSABLE).setPackage("com.eltalin");
            List<ResolveInfo> links = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
            // If nothing resolves, get(0) throws an index error before the equality check runs.
            assertEquals(scheme, "com.eltalin.activity.SplashActivity", links.get(0).activityInfo.name);
        }
    }
}
