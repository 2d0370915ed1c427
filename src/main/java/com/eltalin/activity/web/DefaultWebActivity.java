/*
 * Shows the shared web screen as a modal and loads the given absolute URL on creation, including
 * on recreation, using the URL from saved state.
 */
package com.eltalin.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eltalin.activity.AbstractBaseActivity;

/**
 * 汎用のWebViewを表示するActivityです。
 *  url を指定して呼び出されます。
 *
 */
public class DefaultWebActivity extends AbstractBaseWebActivity {

    public static void start(final Activity from, final String url) {
        // Does nothing when the activity is null or the URL is null or empty; otherwise passes the
        // URL and modal mode as extras.
        if (from != null && url != null && !url.isEmpty()) {
            Intent intent = new Intent(from, DefaultWebActivity.class);
            intent.putExtra("ARG_URL", url);
            intent.putExtra("ARGS_ACTIVITY_MODE", AbstractBaseActivity.ActivityMode.MODAL);
            from.startActivity(intent);
        }
    }

    /**
     * 各Activityで初回呼ばれるべき初期化処理。
     */
    @Override
    void onInitialLoad() {
        // Loads the URL as absolute, with no domain prefix, and loads nothing when mUrl is empty.
        if (!TextUtils.isEmpty(mUrl)) {
            load(mUrl, false);
        }
    }

    @Override
    protected boolean isFinishAnimation() {
        // Returning true keeps the default closing transition, since onBackPressed removes it only
        // when this is false.
        return true;
    }

}
