/*
 * Runs DownloadNews on the IntentService worker thread, handling one intent at a time, so the
 * network and database work stays off the main thread.
 */
package com.eltalin.classesArtist;

import android.app.IntentService;
import android.content.Intent;

/**
 * ニュース(RSS)をダウンロードし、アプリ内のDBまで更新するためのサービス
 */
public class DownloadNewsService extends IntentService {

    public DownloadNewsService() {
        super("DownloadNewsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new DownloadNews(this.getApplicationContext()).downloadNews();
    }
}
