/*
 * Shows a full-screen splash screen, reads an optional push id from the launching intent, then
 * does its startup work on a background AsyncTask and closes itself. The task holds the splash for
 * two seconds. It then refreshes the local white list table, but only when the remote update time
 * is later than the stored one. After that it registers for FCM, boots the push API and finishes
 * the activity. The white list is replaced inside one transaction, and any sync error is only
 * logged, so registration, boot and finish still run.
 */
package com.eltalin.classesArtist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.classesArtist.dao.WhiteListDao;
import com.eltalin.classesArtist.entity.WhiteListEntity;
import com.eltalin.service.MyFcmListenerService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WidgettaSplashActivity extends Activity {
	private static final String TAG = "WidgettaSplashActivity";

	/**
	 * Stays 0 when the intent carries no extras or no pushId key, because getIntExtra falls back
	 * to the default 0. bootApi treats 0 as no push.
	 */
	private int pushId = 0;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate start");

		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_full);

        Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            pushId = getIntent().getIntExtra("pushId", 0);
        }

        splash();

        Log.d(TAG, "onCreate end");
    }

	private void splash() {
		new SplashTask().execute();
	}

    /**
     * The push API is booted only for a positive id, for example 12 but not 0. The saved push id
     * and push URL are cleared in every case, so a later launch does not replay the same push.
     */
    protected void bootApi(Context context, int pushId) {
        if (pushId > 0) {
            ApiPush.boot(context, pushId);
        }

        Utility.savePushId(context, 0);
        Utility.savePushUrl(context, "");
    }

    protected void registerFCM(Context context) {
        MyFcmListenerService.registerFCM(context);
    }

    private class SplashTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts.
            NpfApplication.getUserAgent();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // 2秒スリープ
            try {
                // Keeps the splash visible for about two seconds. If the sleep is interrupted, the
                // interruption is logged and the sync carries on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "sleep exception.", e);
            }
            try {
                Date update = Utility.getWhiteListUpdate(getApplicationContext());
                Date checkWl = DownloadWhiteList.whiteListUpdate(WidgettaSplashActivity.this);
                if (checkWl != null) {
                    // The refresh runs only when the remote time is strictly later. For example,
                    // stored 1000 ms and remote 2000 ms triggers it; equal values skip it.
                    if(update.getTime() < checkWl.getTime()) {
                        //最終更新日より新しいホワイトリストの更新が行われている場合のみ行う

                        List<WhiteListEntity> list = DownloadWhiteList.getWhiteList(getApplicationContext());
                        // An empty list means the download failed: the stored rows and the old sync time stay.
                        if (list.isEmpty()) {
                            throw new IllegalStateException("white list download failed");
                        }

                        //DB生成
                        DatabaseHelper dbHelper = new DatabaseHelper(WidgettaSplashActivity.this);
                        // The outer finally closes the database even when the transaction or an
                        // insert throws.
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        try {
                            WhiteListDao wlDao = new WhiteListDao(db);
                            db.beginTransaction();
                            try {
                                //一度リストを全部削除
                                wlDao.deleteAll();

                                //保存
                                // The sync time is saved only after every insert succeeds. If anything
                                // throws, the old time stays, so the next launch tries again.
                                for (WhiteListEntity obj : list) {
                                    wlDao.insert(obj);
                                }
                                // If this line is not reached, endTransaction rolls back, which
                                // also undoes deleteAll, so the old rows survive.
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                        } finally {
                            db.close();
                        }

                        //最終更新日を更新
                        Utility.saveWhiteListUpdate(getApplicationContext(), Calendar.getInstance().getTime());
                    }
                }
            } catch (Exception e) {
                // Catches every failure in the sync, including the empty-list exception above, so
                // that FCM registration and the push boot below still happen.
                Log.e(TAG, "whitelist sync error.", e);
            }

            // Runs on the background thread, after the white list step whether or not it
            // succeeded.
            registerFCM(getApplicationContext());
            bootApi(getApplicationContext(), pushId);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);

                // Closes the splash once the background work has returned. No other screen is
                // started from this class.
                finish();
            } catch (Exception e) {
                Log.e(TAG, "error.", e);
            }
        }

    }

}
