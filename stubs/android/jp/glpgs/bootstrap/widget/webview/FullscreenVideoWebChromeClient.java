// Stand-in for jp.glpgs.bootstrap.widget.webview.FullscreenVideoWebChromeClient (outside library,
// served by no registry), written from its callers: a WebChromeClient that shows an HTML5 video's
// full-screen view over the activity and leaves it again.
package jp.glpgs.bootstrap.widget.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class FullscreenVideoWebChromeClient extends WebChromeClient {
    private final Activity mActivity;
    private View mCustomView;
    private CustomViewCallback mCallback;
    private FrameLayout mContainer;

    public FullscreenVideoWebChromeClient(final Activity activity) {
        mActivity = activity;
    }

    public boolean isFullscreen() {
        return mCustomView != null;
    }

    @Override
    public void onShowCustomView(final View view, final CustomViewCallback callback) {
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCallback = callback;
        mContainer = new FrameLayout(mActivity);
        mContainer.setBackgroundColor(Color.BLACK);
        mContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mContainer);
        mContainer.removeAllViews();
        mContainer = null;
        mCustomView = null;
        if (mCallback != null) {
            mCallback.onCustomViewHidden();
            mCallback = null;
        }
    }

    public void finishFullscreen() {
        onHideCustomView();
    }
}
