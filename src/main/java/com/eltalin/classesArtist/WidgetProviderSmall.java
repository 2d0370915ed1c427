/*
 * Does the same job as WidgetProvider for the small widget: it keeps its own WIDGET_FLAG_SMALL and
 * SCREEN_ON_FLAG_SMALL keys in the same "WidgetPreference" file, starts and stops
 * WidgetServiceSmall, and registers that class with Utility's contents and news alarms. The alarms
 * are shared and tracked by registrant class, so disabling one widget leaves them running for the
 * other. They are cancelled only when no registrant remains.
 */
package com.eltalin.classesArtist;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltalin.NpfApplication;

/**
 * Widgetのプロバイダー
 */
public class WidgetProviderSmall extends AppWidgetProvider {
    private static final String TAG = "com.eltalin.classesArtist.WidgetProviderSmall";

    private static final String FILE_NAME = "WidgetPreference";

    /**
     * Reassigned at the start of each callback, so no callback relies on a value left by another.
     */
    private SharedPreferences preference;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        //Preference保存
        preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("WIDGET_FLAG_SMALL", "1");
        // Both keys carry the _SMALL suffix, so this widget's state never overwrites
        // WidgetProvider's entries in the shared file.
        editor.putString("SCREEN_ON_FLAG_SMALL", "0");
        editor.commit();

        Intent intent = new Intent(context, WidgetServiceSmall.class);
        context.startService(intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        Log.v(TAG, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Only ACTION_USER_PRESENT triggers a restart here. Widget update broadcasts reach
        // super.onReceive and its onUpdate, which only logs.
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            //Preferenceから読み込み
            preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            String mWidgetFlag = preference.getString("WIDGET_FLAG_SMALL", "0");
            String mScreenOnFlag = preference.getString("SCREEN_ON_FLAG_SMALL", "0");

            // Widgetが有効で画面オンフラグが0ならサービスを再開
            if (mWidgetFlag.equals("1") && mScreenOnFlag.equals("0")) {
                Log.v(TAG, "Restart Service");
                NpfApplication.createUserAgent();
                Intent service = new Intent(context, WidgetServiceSmall.class);
                context.startService(service);

                NpfApplication.createUserAgent();
                // Registers WidgetServiceSmall as its own entry, so disabling the large widget
                // alone does not cancel the alarms this widget needs.
                Utility.scheduleMain(context, WidgetServiceSmall.class, true);

                Utility.scheduleNews(context, WidgetServiceSmall.class, true);
            }

            // 画面オンフラグを0に戻す
            preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            // Reset after every user-present broadcast, whether or not the service was restarted.
            editor.putString("SCREEN_ON_FLAG_SMALL", "0");
            editor.commit();
        }
    }


    @Override
    public void onDisabled(Context context) {
        Log.v(TAG, "onDisabled");

        //Preference保存
        preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("WIDGET_FLAG_SMALL", "0");
        editor.putString("SCREEN_ON_FLAG_SMALL", "0");
        editor.commit();

        Intent intent = new Intent(context, WidgetServiceSmall.class);
        context.stopService(intent);
        // Removes only WidgetServiceSmall; the alarms keep running while any other registrant
        // remains.
        Utility.scheduleMain(context, WidgetServiceSmall.class, false);
        Utility.scheduleNews(context, WidgetServiceSmall.class, false);

        super.onDisabled(context);
    }

}
