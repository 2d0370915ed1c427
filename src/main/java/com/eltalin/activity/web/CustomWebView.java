/*
 * A WebView that applies its settings once at construction, reports changes in scroll direction to
 * one listener, and adds login headers to loads on the app's own domain. Each loadUrl(String) call
 * first rewrites the URL with the current language code. It then sends the user id and session id
 * as headers only when both are non-empty and the URL's scheme and host match the stored NPF
 * domain; otherwise it loads the URL plainly.
 */
package com.eltalin.activity.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.classesArtist.Utility;
import com.eltalin.util.EmtgPreferenceHelper;

import java.util.HashMap;

/**
 * アプリ用の WebView です。
 *
 */
public class CustomWebView extends WebView {

    private static final String APPENDIX_USER_AGENT = NpfApplication.getStringResource(R.string.appendix_user_agent);

    private OnScrollDirectionChangeListener mDirectionChangeListener;

    /**
     * Null until the first scroll event, so that first event always notifies the listener.
     */
    private Boolean mIsDown = null;

    public interface OnScrollDirectionChangeListener {
        /**
         * isDown is true when the vertical offset grew, meaning the content scrolled down.
         */
        void onScrollDirectionChanged(boolean isDown);
    }

    /**
     * init runs in this constructor, which is the one used when the view is inflated from XML.
     */
    public CustomWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnScrollDirectionChangeListener(final OnScrollDirectionChangeListener listener) {
        mDirectionChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean changed = true;
        // With mIsDown null, t=100 and oldt=50 give isDown true and a notification; t=120 and
        // oldt=100 stay true, so no call is made; t=110 and oldt=120 flip to false and notify
        // again. An equal t counts as not down.
        boolean isDown = t > oldt;
        if (mIsDown != null) {
            changed = (mIsDown != isDown);
        }
        mIsDown = isDown;
        if (changed && mDirectionChangeListener != null) {
            mDirectionChangeListener.onScrollDirectionChanged(isDown);
        }
    }

    @Override
    public void addView(final View child, final int index) {
        // A child of this specific SurfaceView class is taken off the top of the z-order so it
        // does not draw over other views.
        if (child.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")) {
            ((SurfaceView) child).setZOrderOnTop(false);
        }
        super.addView(child, index);
    }

    private void init() {
        setVerticalScrollbarOverlay(true);
        // setWebContentsDebuggingEnabled is static, so remote debugging of every WebView in the
        // app follows whether the app is a debuggable build.
        setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings settings = this.getSettings();
        // エンコードをutf-8へ。
        settings.setDefaultTextEncodingName("utf-8");
        // javascriptを使用する設定。
        settings.setJavaScriptEnabled(true);
        // localStorageを使用する設定。
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // ZOOMボタンを非表示にする。
        settings.setBuiltInZoomControls(false);
        // DataBaseを使用する。
        settings.setDatabaseEnabled(true);
        // javascriptでのウィンドウオープンを許可する。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // コンテンツの幅を画面の幅に合わせる。
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // The user agent is built first, so getUserAgent returns a value that includes it.
        NpfApplication.createUserAgent();
        settings.setUserAgentString(NpfApplication.getUserAgent());

        // Pages start on a hardware layer; the activity's onPageStarted may change this for each
        // page.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void loadUrl(String url) {

        // Both values are read on every call, so a new login takes effect on the next load.
        final String mOemUserId = EmtgPreferenceHelper.getOemUserId(getContext());
        final String mLoginSessionId = EmtgPreferenceHelper.getLoginSessionId(getContext());

        // The language rewrite happens before the domain check, so the check sees the final URL.
        url = Utility.generateUrlWithLangCode(url, Utility.getLanguageCode());

        if (!mOemUserId.isEmpty() && !mLoginSessionId.isEmpty() && isNpfDomainUrl(url)) {
            // The double-brace anonymous HashMap carries the two header values for this request.
            super.loadUrl(url, new HashMap<String, String>() {{
                put("oemuserid", mOemUserId);
                put("loginsessionid", mLoginSessionId);
            }});
        } else {
            super.loadUrl(url);
        }
    }

    private boolean isNpfDomainUrl(final String url) {
        String domain = EmtgPreferenceHelper.getNpfDomain(getContext());
        // A null URL or domain never counts as a match, so no headers are sent.
        if (url == null || domain == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(domain);
        String host = target.getHost();
        String scheme = target.getScheme();
        // Only scheme and host are compared, ignoring case; port and path are ignored, so http and
        // https on the same host do not match.
        return host != null && scheme != null
                && host.equalsIgnoreCase(base.getHost())
                && scheme.equalsIgnoreCase(base.getScheme());
    }
}
