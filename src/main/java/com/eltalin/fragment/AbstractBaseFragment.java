/*
 * Base fragment that prepares cookies and a stamp-ticket helper for its subclasses. When created,
 * it dismisses any open confirm dialog, then starts cookie syncing with cookies accepted and
 * expired ones removed. On each resume it builds a new helper, sets the project code and requests
 * stamp tickets from a URL made of the stored domain, a fixed path and the project code.
 * Destroying the fragment stops the cookie sync. For the distribution request code, an OK activity
 * result sets a forced-reload flag.
 */
package com.eltalin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.fragment.app.Fragment;

import com.eltalin.R;
import com.eltalin.activity.AbstractBaseActivity;
import com.eltalin.util.EmtgPreferenceHelper;
import com.eltalin.util.PreferenceHelper;

import java.util.Objects;

import jp.glpgs.bootstrap.fragment.GlpgsConfirmDialogFragment;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

public abstract class AbstractBaseFragment extends Fragment {

    /* EMTG機能提供 */
    private SoltaraHelper emtgHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws NullPointerException if the fragment has no activity at this point.
        GlpgsConfirmDialogFragment.dismiss(Objects.requireNonNull(getActivity()).getSupportFragmentManager());

        // createInstance must come before getInstance. The sync started here is stopped in
        // onDestroy.
        CookieSyncManager.createInstance(requireContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeExpiredCookie();

        /* インスタンス生成 */
        emtgHelper = new SoltaraHelper(requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume, so the instance from onCreate is replaced before it is used
        // here.
        emtgHelper = new SoltaraHelper(requireContext());
        String url = EmtgPreferenceHelper.getNpfDomain(requireContext()) +
                "/api/stamp_ticket_delay_for_app/" + getString(R.string.ProjectCode);
        emtgHelper.setValueProjectCode(getString(R.string.ProjectCode));

        emtgHelper.stampTicketsDelay(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case AbstractBaseActivity.REQUEST_CODE_DISTRIBUTION:
                // For the distribution request code, only an OK result flags a forced reload. Other codes and
                // results are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    PreferenceHelper.setRequiredForceReload(requireContext(), true);
                }
                break;
            default:
                break;
        }
    }
}
