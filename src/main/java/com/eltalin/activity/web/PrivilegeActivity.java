/*
 * Hosts a web page, opened from a URL and an id, and reports how long that URL takes to load.
 * start launches it modally with the values as ARG_URL and ARG_CID extras. onPageStarted records a
 * start time for mUrl only. onPageFinished sends the elapsed time to Analytics and clears it, and
 * onInitialLoad skips loading when the activity was restored.
 */
package com.eltalin.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.eltalin.activity.AbstractBaseActivity;
import com.eltalin.util.Analytics;

import java.util.List;

/**
 * 特典ページ
 */
public class PrivilegeActivity extends AbstractBaseWebActivity {

    /**
     * Zero means no timing is pending; it is set when mUrl starts loading and reset to zero once a
     * timing is sent.
     */
    private long mLoadStartedTime;

    /**
     * 特典ページを開く
     */
    public static void start(final AbstractBaseActivity from, final String url, final String cId) {
        // Does nothing when the caller is null or the URL or id is null or empty.
        if (from != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(cId)) {
            Intent intent = new Intent(from, PrivilegeActivity.class);
            intent.putExtra("ARG_URL", url);
            intent.putExtra("ARG_CID", cId);
            from.startActivity(intent, AbstractBaseActivity.ActivityMode.MODAL);
        }
    }

    @Override
    void onCreateWebviewAfter() {
        // レイヤータイプを変更
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    boolean isMoviePage(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        boolean isMovie = false;
        // Only the first path segment counts: "/movie/12" or "/message/3" is a movie page,
        // "/shop/movie" is not, and an empty path is not.
        if (pathSegments != null && pathSegments.size() > 0) {
            String path1 = pathSegments.get(0);
            if (path1 != null &&
                (path1.equals("message") || path1.equals("movie"))) {
                isMovie = true;
            }
        }
        return isMovie;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.sendScreen(this, Analytics.Screen.TICKET_PRIVILEGE);
    }

    @Override
    protected void onPageStarted(final String url) {
        super.onPageStarted(url);

        if (url.equals(mUrl)) {
            mLoadStartedTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onPageFinished(final boolean error, final String url) {
        super.onPageFinished(error, url);

        // A finish with an error sends nothing and leaves the start time set; the next start of
        // mUrl overwrites it.
        if (!error && url.equals(mUrl) && mLoadStartedTime != 0) {
            Analytics.sendTiming(this, Analytics.Timing.PRIVILEGE, System.currentTimeMillis() - mLoadStartedTime);
            mLoadStartedTime = 0;
        }
    }

    @Override
    void onInitialLoad() {
        // urlの読み込み。ただし復帰時には読み込まない
        if (!mRestored && !TextUtils.isEmpty(mUrl)) {
            load(mUrl, false);
        }
    }

    @Override
    protected boolean isFinishAnimation() {
        return true;
    }
}
