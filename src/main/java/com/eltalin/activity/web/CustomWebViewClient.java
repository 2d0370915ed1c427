/*
 * A reusable WebViewClient that reports loading state to an AbstractBaseActivity and routes
 * special URLs. shouldOverrideUrlLoading checks, in order, an external-browser query flag, the
 * ticketsdk path, the exact retry URL and non-web schemes, and leaves all other URLs to the
 * WebView. A load error shows an alert, clears the history and loads a bundled error page chosen
 * by the current language code.
 */
package com.eltalin.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.AbstractBaseActivity;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.classesArtist.Utility;
import com.eltalin.util.EmtgPreferenceHelper;

import jp.glpgs.bootstrap.utils.SystemInfo;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Used for the loading overlay, alerts, browser launches and retries, and held for as long as
     * this client exists.
     */
    protected AbstractBaseActivity mBaseActivity;

    public CustomWebViewClient(AbstractBaseActivity baseActivity) {

        mBaseActivity = baseActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // オフラインの場合はWebViewを非表示
        if (!SystemInfo.isConnectInternet(mBaseActivity)) {
            // When offline, the view is hidden while loading; onPageFinished shows it again only
            // if still offline. The overlay is toggled either way.
            view.setVisibility(View.GONE);
        }
        // ローディングを表示する
        mBaseActivity.setProgressOverlayVisible(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Uri uri = Uri.parse(url);

        if (uri == null) {
            return false;
        }

        // クエリパラメータから外部ブラウザを起動
        String query = uri.getQuery();
        // This is a substring test on the raw query, so "a=1&_normalbrowse_=1" matches, and so
        // does a longer value such as "_normalbrowse_=10".
        if (!TextUtils.isEmpty(query) && query.contains("_normalbrowse_=1")) {
            mBaseActivity.startBrowser(url, true);
            return true;
        }

        String path = uri.getPath();
        // ticketsdk のパスはタブ画面へ渡して開く
        if(!TextUtils.isEmpty(path) && path.contains("/ticketsdk/openwebview/")){
            String uriStr = uri.toString();
            String str = uriStr.substring(uriStr.indexOf("/ticketsdk/openwebview/") + "/ticketsdk/openwebview/".length(), uri.toString().length());
            MainTabActivity.start(mBaseActivity, Uri.parse("myapp:///ticketsdk/" + str), MainTabActivity.TabIdentity.Tab02);
            return true;
        }

        // リトライボタン押下
        if (uri.toString().equals("myapp:///retryloadingpage")) {
            mBaseActivity.onLoadWebView();
            return true;
        }

        // http、https、fileの場合のみWebViewで表示、それ以外はアプリに移行
        if (!uri.getScheme().equals("http") && !uri.getScheme().equals("https") && !uri.getScheme().equals("file")) {
            // Non-web schemes are stopped and sent to another app in a new task; when no app
            // handles them nothing happens, but the URL is still consumed.
            view.stopLoading();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 対応するアプリがない場合は何もしない
            }
            return true;
        }

        // デフォルトを呼ぶ
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // オフラインの場合はWebViewを表示
        if (!SystemInfo.isConnectInternet(mBaseActivity)) {
            // Undoes the hiding done in onPageStarted.
            view.setVisibility(View.VISIBLE);
        }

        // ローディングを非表示にする
        mBaseActivity.setProgressOverlayVisible(false);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {

        super.onReceivedError(view, errorCode, description, failingUrl);
        mBaseActivity.showAlert(R.string.alert_message_network_error, null);
        // The history is cleared before the error page loads.
        view.clearHistory();

        String langCode = Utility.getLanguageCode();
        // The code "en" uses "error.html", and any other code, such as "fr", uses "error_fr.html"
        // from the app's assets.
        String file = (!langCode.equals("en"))? "error_"+ langCode +".html" : "error.html";
        String url = "file:///android_asset/www/"+ file;
        view.loadUrl(url);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        String username = NpfApplication.getStringResource(R.string.emtg_basic_auth_user);
        String password = NpfApplication.getStringResource(R.string.emtg_basic_auth_password);

        // Unlike the activity's inline client, this needs a non-empty user name; the password may
        // be empty. The host must still equal the NPF domain's host.
        if (!username.equals("") && Uri.parse(EmtgPreferenceHelper.getNpfDomain(mBaseActivity)).getHost().equalsIgnoreCase(host)) {
            handler.proceed(username, password);
        } else {
            handler.cancel();
        }
    }

}
