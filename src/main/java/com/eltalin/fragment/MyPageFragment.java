/*
 * Web page fragment for the my-page URL. It shows a loading overlay as soon as its view is
 * created. The overlay is hidden when the helper reports that the page has loaded, or by a
 * 20-second fallback, whichever comes first. A page load also cancels the pending fallback. Back
 * presses are swallowed.
 */
package com.eltalin.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.R;
import com.eltalin.activity.EmtgWebViewFragment;

import jp.soltara.tixpluslib.helper.SoltaraHelperInterface;

public class MyPageFragment extends EmtgWebViewFragment {

    public static MyPageFragment newInstance() {
        return new MyPageFragment();
    }

    /* ローディング強制終了の予約と取消に同じHandlerを使う */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted from onCreateView and removed in pageLoaded. Both use the same handler, since
     * removeCallbacks only cancels what was posted to that handler.
     */
    private final Runnable disappearProgressByForce = new Runnable() {
        @Override
        public void run() {
            setProgressOverlayVisible(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        /* ローディング開始 */
        setProgressOverlayVisible(true);
        // 20000 ms is 20 seconds before the overlay is forced off.
        final int APP_DELAY_PROGRESS_TIME = 20000;
        handler.postDelayed(disappearProgressByForce, APP_DELAY_PROGRESS_TIME);

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again on every onStart, so the newest listener replaces any earlier one.
        emtgHelper.setOnLoadInterface(new SoltaraHelperInterface.OnLoadInterface() {
            @Override
            public void pageLoaded() {
                setProgressOverlayVisible(false);
                handler.removeCallbacks(disappearProgressByForce);
            }
        });
    }

    @Override
    protected int getDefaultPageUrlStringResId() {
        return R.string.my_page_url;
    }

    /**
     * An empty body, so a back press does nothing in this fragment.
     */
    public void onBackPressed() {
    }
}
