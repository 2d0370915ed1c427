/*
 * Shows the news tab page in a CustomWebView. The page URL is the tab_act_news_tab_url resource
 * with the emtg_api_domain text replaced by the domain stored through EmtgPreferenceHelper, so a
 * domain saved on the developer screen takes effect here. onCreate loads the page once, and Back
 * walks the WebView history until the start page is reached, then asks to finish.
 */
package com.eltalin.activity.feed;

import android.os.Bundle;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.AbstractBaseActivity;
import com.eltalin.activity.web.CustomWebView;
import com.eltalin.activity.web.CustomWebViewClient;
import com.eltalin.util.EmtgPreferenceHelper;

public class NewsActivity extends AbstractBaseActivity {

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
        this.setContentView(R.layout.activity_news);
        this.mWebView = (CustomWebView)this.findViewById(R.id.news_act_custom_webview);
        this.mWebView.setWebViewClient(new CustomWebViewClient(this));

        onLoadWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadWebView(){

        // The view is only assigned in onCreate, so a call to this override before that point
        // returns without loading.
        if (this.mWebView == null) {
            return;
        }
        // String.replace swaps every occurrence of the default domain text in the resource URL for
        // the stored domain; the rest of the path is kept.
        this.mWebView.loadUrl(NpfApplication.getStringResource(R.string.tab_act_news_tab_url).replace(
                getString(R.string.emtg_api_domain), EmtgPreferenceHelper.getNpfDomain(this)));
    }

    @Override
    public void onBackPressed() {
        // The rebuilt start URL is used as a regular expression in matches, so a dot in it matches
        // any character. When the current page is the start page, or there is no history, Back
        // goes to finishWithConfirm instead of to an earlier page.
        if (mWebView.canGoBack() && !mWebView.getUrl().matches(NpfApplication.getStringResource(R.string.tab_act_news_tab_url).replace(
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
