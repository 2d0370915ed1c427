/*
 * Shows the home tab page in a CustomWebView, built from the tab_act_home_tab_url resource with
 * the default API domain replaced by the one kept in preferences. onCreate sets the client and
 * loads the page. Back steps through the page history and only asks to close the screen once the
 * home start URL is showing or nothing is left to go back to.
 */
package com.eltalin.activity.home;

import android.os.Bundle;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.AbstractBaseActivity;
import com.eltalin.activity.web.CustomWebView;
import com.eltalin.activity.web.CustomWebViewClient;
import com.eltalin.util.EmtgPreferenceHelper;

public class HomeActivity extends AbstractBaseActivity {

    // ***********************************************
    // Field
    // ***********************************************

    /** Web-View */
    private CustomWebView mWebView;

    // *************************************************
    // Callback
    // *************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        this.mWebView = (CustomWebView)this.findViewById(R.id.home_act_custom_webview);
        this.mWebView.setWebViewClient(new CustomWebViewClient(this));

        this.onLoadWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadWebView(){

        // Returns early while mWebView is still unset, since onCreate assigns it before its own
        // call here.
        if (this.mWebView == null) {
            return;
        }
        // The default domain text in the resource URL is replaced by the stored domain, so the URL
        // always points at the host chosen on the developer screen.
        this.mWebView.loadUrl(NpfApplication.getStringResource(R.string.tab_act_home_tab_url).replace(
                getString(R.string.emtg_api_domain), EmtgPreferenceHelper.getNpfDomain(this)));
    }

    @Override
    public void onBackPressed() {
        // The start URL is rebuilt the same way as in onLoadWebView and used as a pattern for
        // matches, so it has to be built from the same resource and domain for the start page to
        // be recognised.
        if (mWebView.canGoBack() && !mWebView.getUrl().matches(NpfApplication.getStringResource(R.string.tab_act_home_tab_url).replace(
                getString(R.string.emtg_api_domain), EmtgPreferenceHelper.getNpfDomain(this)))) {
            mWebView.goBack();
        } else {
            this.finishWithConfirm();
        }
    }

    @Override
    protected boolean isAndroidBackButtonEnable() {
        return true;
    }

}
