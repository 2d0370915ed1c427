/*
 * Runs the tutorial as a full-screen web page and then hands off to MainTabActivity. start packs a
 * Uri into the intent. onCreate restores the Uri from saved state or from the intent, and
 * onSaveInstanceState keeps it across recreation. The page loads from act_tutorial_url with the
 * stored NPF domain substituted. Any link other than the retry URL marks the tutorial as viewed,
 * starts MainTabActivity with the kept Uri and closes this screen.
 */
package com.eltalin.activity.tutorial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.AbstractBaseActivity;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.web.CustomWebView;
import com.eltalin.activity.web.CustomWebViewClient;
import com.eltalin.util.EmtgPreferenceHelper;
import com.eltalin.util.PreferenceHelper;

public class TutorialActivity extends AbstractBaseActivity {

    // ***********************************************
    // Field
    // ***********************************************

    /** ステート保持用：URI */
    private static final String ARG_URI = "ARG_URI";
    /** URI */
    private Uri mUri = null;

    public static void start(final AbstractBaseActivity from, final Uri uri) {

        // The context only resolves the target class; startActivity is called on the caller
        // activity, so the tutorial opens in the caller's task.
        final Intent intent = new Intent(from.getApplicationContext(), TutorialActivity.class);
        // uri may be null, in which case mUri stays null after onCreate and MainTabActivity
        // receives null.
        intent.putExtra(ARG_URI, uri);

        from.startActivity(intent);
    }

    // *************************************************
    // Callback
    // *************************************************

    private CustomWebView mWebView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tutorial);

        // Saved state is checked first, so a recreated activity keeps the Uri it had and ignores
        // the intent.
        if (savedInstanceState != null) {

            this.mUri = savedInstanceState.getParcelable(TutorialActivity.ARG_URI);

        } else {

            final Intent intent = this.getIntent();

            if (intent != null) {
                this.mUri = intent.getParcelableExtra(TutorialActivity.ARG_URI);
            }
        }

        // ステータスバーを非表示にする
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mWebView = (CustomWebView)this.findViewById(R.id.tutorial_custom_webview);
        this.mWebView.setWebViewClient(new CustomWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // The retry URL reloads the tutorial page. Returning true stops the WebView
                // from loading this URL.
                if (uri.toString().equals("myapp:///retryloadingpage")) {
                    TutorialActivity.this.onLoadWebView();
                    return true;
                }

                // リトライ以外のURLが呼び出された場合、チュートリアルを終了
                PreferenceHelper.saveTutorialViewed(TutorialActivity.this, true);

                // Returning true stops the WebView from loading the URL. The activity is finished
                // so Back does not come back to the tutorial.
                // The link that opened the app is handed on.
                MainTabActivity.start(TutorialActivity.this, mUri);
                TutorialActivity.this.finish();
                return true;
            }
        });

        this.onLoadWebView();
    }

    @Override
    public void onLoadWebView()
    {
        if (this.mWebView == null) {
            return;
        }
        // As on the tab screens, the default domain text in the resource URL is replaced by the
        // domain kept in preferences.
        this.mWebView.loadUrl(NpfApplication.getStringResource(R.string.act_tutorial_url)
                .replace(this.getString(R.string.emtg_api_domain),
                        EmtgPreferenceHelper.getNpfDomain(this)));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // 状態保持用

        if (this.mUri != null) {
            // Only a non-null Uri is written. On restore a missing key reads as null, which is the
            // same as the unsaved case.
            outState.putParcelable(ARG_URI, this.mUri);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never steps through WebView history here; it always goes to finishWithConfirm.
        this.finishWithConfirm();
    }

    @Override
    protected boolean isAndroidBackButtonEnable() {
        return true;
    }

}
