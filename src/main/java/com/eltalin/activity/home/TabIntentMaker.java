/*
 * Builds Intents for opening the home tab. The push variant adds the message and URL extras when
 * they are given. Both builders mark the intent PUSHED when the calling activity reports it is
 * resumed. The string constants name further extra keys and values.
 */
package com.eltalin.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltalin.activity.AbstractBaseActivity;

public class TabIntentMaker {

    // **********
    // IntentMaker

    private static Intent makeTabIntent(final Context from) {
        return null;
    }

    public static Intent makeIntentForHomeActStartWithUrlFromPush(
            final AbstractBaseActivity from, final String pushMessage, final String pushUrl) {
        final Intent intent = makeTabIntent(from);

        // A null message or URL is left out, so the receiver finds no extra rather than a null
        // value.
        if (pushMessage != null) {
            // The keys ARG_MESSAGE and ARG_URL are literal strings here, so the receiving side
            // must read exactly the same text.
            intent.putExtra("ARG_MESSAGE", pushMessage);
        }

        if (pushUrl != null) {
            intent.putExtra("ARG_URL", pushUrl);
        }

        // PUSHED mode is added only while the caller is resumed; otherwise the mode extra is
        // absent.
        if (from.getIsResume()) {
            intent.putExtra("ARGS_ACTIVITY_MODE", AbstractBaseActivity.ActivityMode.PUSHED);
        }

        return intent;
    }

    public static final String ST_START_WITH_URL_PUSH = "ST_START_WITH_URL_PUSH";

    public static final String ST_TYPE = "ST_TYPE";

    public static final String ST_START = "ST_START";

    public static final String ST_START_CONTENT_RELOAD = "ST_START_CONTENT_RELOAD";

    public static final String IS_RESUMED = "IS_RESUMED";

    public static Intent makeIntentForHomeActStart(
            final AbstractBaseActivity from, final Uri aUri, final boolean checkLogin) {

        final Intent intent = makeTabIntent(from);

        // 起動中であればPUSHEDモードを設定
        if (from.getIsResume()) {
            intent.putExtra("ARGS_ACTIVITY_MODE", AbstractBaseActivity.ActivityMode.PUSHED);
        }

        return intent;
    }


    // **********

    public static Intent makeIntentHomeActStartWithContentsReload(
            final AbstractBaseActivity from) {
        return null;
    }

}
