/*
 * Base fragment that hosts a SoltaraHelper web view inside the fragment_web_view layout.
 * onCreateView creates the helper, registers the plugin callback, and loads a page if a URI is
 * waiting in the arguments. A URI requested while the fragment has no context is stored in the
 * arguments instead, and onCreateView picks it up once. Each stored URI is removed when it is
 * read, so later loads fall back to the subclass's default page resource. Plugin callbacks let the
 * page show or hide MainTabActivity's tab menu, or trigger a reload.
 */
package com.eltalin.activity;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.classesArtist.Utility;
import com.eltalin.fragment.AbstractBaseFragment;
import com.eltalin.util.EmtgPreferenceHelper;

import jp.soltara.tixpluslib.helper.SoltaraHelper;
import jp.soltara.tixpluslib.helper.SoltaraHelperInterface;

public abstract class EmtgWebViewFragment extends AbstractBaseFragment {

    public SoltaraHelper emtgHelper;
    protected LinearLayout mLayoutWebview;

    public enum ArgumentKeys{
        /**
         * Each constant's key is its own name, so URI.key is "URI".
         */
        URI
        ;

        public String key;
        ArgumentKeys() {
            key = name();
        }
    }
    protected abstract int getDefaultPageUrlStringResId();

    private FrameLayout mIndicatorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_web_view, container, false);
        // The helper and the plugin callback are set up before any page is loaded, so the very
        // first page can already reach the callback.
        this.emtgHelper = new SoltaraHelper(getFragmentManager(), getContext());
        mLayoutWebview = (LinearLayout) v.findViewById(R.id.myticket_act_emtghelperlib_webview);
        mIndicatorView = (FrameLayout) v.findViewById(R.id.web_view_indicator);
        registerBehaviorByEachValueFromCordova();
        Bundle args = getArguments();
        // Only a non-empty stored URI triggers a load here; otherwise the page waits for an
        // explicit onLoadWebView call.
        if (args != null && !args.getString(ArgumentKeys.URI.key, "").isEmpty()) {
            onLoadWebView(getUriString());
        }


        return v;
    }

    private void registerBehaviorByEachValueFromCordova() {
        emtgHelper.setPluginInterface(new SoltaraHelperInterface.PluginInterface() {
            @Override
            public void onPluginResult(final String url) {
                // Callbacks act only while the fragment is attached to a MainTabActivity; in any
                // other host they are ignored.
                if (getActivity() != null) {
                    if (getActivity() instanceof MainTabActivity) {
                        String fullPath = Uri.parse(url).getPath();
                        String animationQuery = Uri.parse(url).getQuery();
                        MainTabActivity parentActivity = (MainTabActivity) getActivity();

                        // These are substring checks in this order, so a path that contains both
                        // "show" and "hide" counts as show.
                        if (fullPath.contains("show")) {
                            if (canAnimation(animationQuery)) {
                                parentActivity.showTabMenuByAnimation();
                            } else {
                                parentActivity.showTabMenu();
                            }
                        } else if (fullPath.contains("hide")) {
                            if (canAnimation(animationQuery)) {
                                parentActivity.hideTabMenuByAnimation();
                            } else {
                                parentActivity.hideTabMenu();
                            }
                        } else if (fullPath.contains("smsFinish")) {
                            // Reloads through getUriString; the stored URI was already consumed,
                            // so this opens the default page.
                            onLoadWebView();
                        }


                    }
                }
            }
        });
    }

    /**
     * Only a query that is exactly "animate=no" turns animation off; a null query, or
     * "animate=no&x=1", still animates.
     */
    public boolean canAnimation(String queryParams) {
        if (queryParams == null) {
            return true;
        }
        if (queryParams.equals("animate=no")) {
            return false;
        }
        return true;
    }

    private String getDomain() {
        return EmtgPreferenceHelper.getNpfDomain(requireContext());
    }

    private String getUriString() {
        String uri = "";
        Bundle args = getArguments();
        if (args != null) {
            uri = args.getString(ArgumentKeys.URI.key, "");
            // The stored URI is removed as it is returned, so it is used once only.
            if (!uri.isEmpty()) {
                args.remove(ArgumentKeys.URI.key);
                return uri;
            }
        }
        uri = NpfApplication.getStringResource(getDefaultPageUrlStringResId());

        return uri;
    }

    private void setArgumentsUri(String uri) {
        Bundle args = new Bundle();
        args.putString(ArgumentKeys.URI.key, uri);
        // Replaces the whole arguments bundle, dropping any other arguments.
        setArguments(args);
    }

    public void onLoadWebView() {
        if (getContext() == null) {
            setArgumentsUri(getUriString());
            return;
        }
        onLoadWebView(getUriString());
    }

    public void onLoadWebView(String uri) {
        // With no context the URI is parked in the arguments, and onCreateView loads it later.
        if (getContext() == null) {
            setArgumentsUri(uri);
            return;
        }
        String languageCode = Utility.getLanguageCode();

        String appnumber = EmtgPreferenceHelper.getAppVersion(getContext());
        // Loads the page into mLayoutWebview with scale 1.0 at offset (0, 0), passing the stored
        // domain, language code, app version and project code.
        emtgHelper.openWebView(mLayoutWebview, null, uri, 1.0f, new Point(0, 0), getDomain(), languageCode, appnumber, getString(R.string.ProjectCode));
    }

    protected void setProgressOverlayVisible(final boolean visible) {
        mIndicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
