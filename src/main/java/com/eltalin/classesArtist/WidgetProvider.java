/*
 * Starts and stops the widget's background service and its download alarms in step with the widget
 * lifecycle, using flags in the "WidgetPreference" file. onEnabled sets WIDGET_FLAG to "1" and
 * starts WidgetService. On a user-present or widget-update broadcast, onReceive restarts the
 * service and re-registers WidgetService with both Utility alarms while the flag reads "1".
 * onDisabled clears the flag, stops the service and unregisters from both alarms.
 * WidgetProviderSmall uses the same file with _SMALL keys, so the two widgets keep separate state.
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
public class WidgetProvider extends AppWidgetProvider {
    private static final String TAG = "com.eltalin.classesArtist.WidgetProvider";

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
        editor.putString("WIDGET_FLAG", "1");
        // SCREEN_ON_FLAG is reset to "0" on enable, so the next qualifying broadcast is allowed to
        // restart the service.
        editor.putString("SCREEN_ON_FLAG", "0");
        editor.commit();

        Intent intent = new Intent(context, WidgetService.class);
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

        // Unlike WidgetProviderSmall, this provider restarts on ACTION_APPWIDGET_UPDATE as well as
        // ACTION_USER_PRESENT.
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) || intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            //Preferenceから読み込み
            preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

            String mWidgetFlag = preference.getString("WIDGET_FLAG", "0");
            String mScreenOnFlag = preference.getString("SCREEN_ON_FLAG", "0");

            // Widgetが有効で画面オンフラグが0ならサービスを再開
            if (mWidgetFlag.equals("1") && mScreenOnFlag.equals("0")) {
                NpfApplication.createUserAgent();
                Log.v(TAG, "Restart Service");
                Intent service = new Intent(context, WidgetService.class);
                context.startService(service);

                NpfApplication.createUserAgent();
                // Registering WidgetService makes the contents alarm fire 3 s later and the news
                // alarm at once. Each call cancels and re-sets its alarm, so repeated broadcasts
                // do not stack alarms.
                Utility.scheduleMain(context, WidgetService.class, true);

                Utility.scheduleNews(context, WidgetService.class, true);
            }

            // 画面オンフラグを0に戻す
            preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            // Runs whether or not the restart happened, so the flag reads "0" after every handled
            // broadcast.
            editor.putString("SCREEN_ON_FLAG", "0");
            editor.commit();
        }
    }


    @Override
    public void onDisabled(Context context) {
        Log.v(TAG, "onDisabled");

        //Preference保存
        preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("WIDGET_FLAG", "0");
        editor.putString("SCREEN_ON_FLAG", "0");
        editor.commit();

        Intent intent = new Intent(context, WidgetService.class);
        context.stopService(intent);
        // Unregisters only this provider's service class; each alarm is cancelled only if no other
        // registrant, such as WidgetServiceSmall, remains.
        Utility.scheduleMain(context, WidgetService.class, false);
        Utility.scheduleNews(context, WidgetService.class, false);

        super.onDisabled(context);
    }

}
