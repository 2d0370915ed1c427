/*
 * Opens a URL in a modal web screen with request code 258, without transition animations on
 * opening or closing, and with the left menu disabled. A null caller or a null or empty URL
 * launches nothing.
 */
package com.eltalin.activity.web;

import android.content.Intent;

import com.eltalin.activity.AbstractBaseActivity;

public class PushNotificationWebActivity extends DefaultWebActivity {
    @Override
    protected void onStart() {
        super.onStart();

    }

    static public void start(final AbstractBaseActivity from, final String url) {

        if (from == null ||
            url == null ||
            url.isEmpty()) {
            return;
        }

        Intent intent = new Intent(from, PushNotificationWebActivity.class);
        intent.putExtra("ARG_URL", url);
        from.startActivityForResult(intent, AbstractBaseActivity.ActivityMode.MODAL,
                                    258);

        // transitionなし
        from.overridePendingTransition(0,0);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the exit animation is replaced; 0,0 means no animation.
        overridePendingTransition(0,0);
    }

    @Override
    protected boolean isLeftMenuEnable() {
        return false;
    }

}
