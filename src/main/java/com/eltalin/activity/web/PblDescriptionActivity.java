/*
 * Shows a subscription description web page and turns certain in-page links into billing actions.
 * The first load takes the pbl_url resource and swaps in the API domain stored in preferences. A
 * tapped link that passes the artist-site check with subscribe=1 or restore=1 shows the progress
 * overlay and starts a purchase or restore on BillingRepository. Its listener callbacks hide the
 * overlay and show a dialog, and a success dialog returns RESULT_CODE_REGISTERED to the caller.
 * Links that fail the site check are handed to another app with ACTION_VIEW.
 */
package com.eltalin.activity.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.eltalin.R;
import com.eltalin.classesArtist.BillingRepository;
import com.eltalin.classesArtist.BillingRepositoryListener;
import com.eltalin.classesArtist.WidgettaUtil;
import com.eltalin.util.EmtgPreferenceHelper;

import java.util.regex.Pattern;

import jp.glpgs.bootstrap.utils.SystemInfo;

public class PblDescriptionActivity extends AbstractBaseWebActivity implements BillingRepositoryListener {
    /**
     * Result code passed to setResult only when the user taps OK on a purchase or restore success
     * dialog; the activity finishes right after.
     */
    public static final int RESULT_CODE_REGISTERED = 100;

    /**
     * Created in onCreate and closed in onDestroy; it reports outcomes back through the
     * BillingRepositoryListener callbacks of this class.
     */
    private BillingRepository mBillingRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBillingRepository = new BillingRepository(getApplicationContext(), this, this);
    }

    @Override
    protected void onDestroy() {
        // Ends the billing connection before the base teardown; this relies on onCreate having
        // assigned the field.
        mBillingRepository.endConnection();
        super.onDestroy();
    }

    @Override
    void onInitialLoad() {
        // Every occurrence of the emtg_api_domain string inside pbl_url is replaced with the
        // domain from EmtgPreferenceHelper before loading.
        load(getString(R.string.pbl_url).replace(getString(R.string.emtg_api_domain), EmtgPreferenceHelper.getNpfDomain(this)), false);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // The base class result is ignored; only the value returned below decides whether the
        // WebView navigates.
        super.shouldOverrideUrlLoading(view, url);

        // ネットワークチェック
        if (!SystemInfo.isConnectInternet(this)) {
            // オフライン警告
            showAlert(R.string.alert_message_network_error, null);
            // Returning true stops the WebView from navigating while offline.
            return true;
        }

        // A URL stays in this WebView only when the artist-site check passes and the exterior-site
        // check fails.
        if (WidgettaUtil.checkEmtgArtistSite(this, url) && !WidgettaUtil.checkEmtgExteriorSite(this, url)) {
            // emtgArtistページではwebViewの中に組み込む
            if (Pattern.compile(".*subscribe=1.*").matcher(url).matches()) {
                mProgressOverlay.setVisibility(View.VISIBLE);
                mBillingRepository.purchase();
                // The overlay stays visible until a purchase callback hides it.
                return true;

            } else if (Pattern.compile(".*restore=1.*").matcher(url).matches()) {
                mProgressOverlay.setVisibility(View.VISIBLE);
                mBillingRepository.restore();
                return true;
            }
            // Other in-site URLs return false so the WebView loads them itself.
            return false;
        } else {
            // リンク先が外部サイトの場合は外部ブラウザ遷移する
            startNormalWeb(url);
            // True keeps the WebView from also loading the external URL.
            return true;
        }
    }

    // 通常のWebに遷移
    private void startNormalWeb(String url) {

        // startActivity throws when no app can handle the URI; any exception here shows the
        // no_app_install alert instead.
        try {
            Uri uri = Uri.parse(url);
            startActivity(
                    new Intent(Intent.ACTION_VIEW, uri)
            );

        } catch (Exception e) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(getString(R.string.no_app_install));
            builder1.setPositiveButton("OK", null);
            builder1.show();
        }
    }

    @Override
    public void onPurchaseSuccess() {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so the overlay and
        // dialog are touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pbl登録
                mProgressOverlay.setVisibility(View.GONE);
                // Not cancelable, so OK is the only way out, and it sets the result and finishes.
                new AlertDialog.Builder(PblDescriptionActivity.this)
                        .setMessage(R.string.pbl_success)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                setResult(RESULT_CODE_REGISTERED);
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    @Override
    public void onPurchaseFailed(final int errorMessageRes) {
        // On failure the activity stays open with a plain dismissible dialog, so the user can tap
        // the link again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pbl登録失敗
                mProgressOverlay.setVisibility(View.GONE);
                new AlertDialog.Builder(PblDescriptionActivity.this)
                        .setMessage(errorMessageRes)
                        .setPositiveButton("OK", null)
                        .show();

            }
        });
    }

    @Override
    public void onPurchaseFailed(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pbl登録失敗
                mProgressOverlay.setVisibility(View.GONE);
                new AlertDialog.Builder(PblDescriptionActivity.this)
                        .setMessage(errorMessage)
                        .setPositiveButton("OK", null)
                        .show();

            }
        });
    }

    @Override
    public void onRestoreSuccess() {
        // A restore success shows the same message and returns the same result code as a purchase.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pbl復元
                mProgressOverlay.setVisibility(View.GONE);
                new AlertDialog.Builder(PblDescriptionActivity.this)
                        .setMessage(R.string.pbl_success)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                setResult(RESULT_CODE_REGISTERED);
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    @Override
    public void onRestoreFailed(final int errorMessageRes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pbl復元失敗
                mProgressOverlay.setVisibility(View.GONE);
                new AlertDialog.Builder(PblDescriptionActivity.this)
                        .setMessage(errorMessageRes)
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    @Override
    public void onRestoreFailed(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pbl復元失敗
                mProgressOverlay.setVisibility(View.GONE);
                new AlertDialog.Builder(PblDescriptionActivity.this)
                        .setMessage(errorMessage)
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    @Override
    protected boolean isFinishAnimation() {
        return true;
    }
}
