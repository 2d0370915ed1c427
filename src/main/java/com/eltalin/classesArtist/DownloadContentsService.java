/*
 * On its worker thread, for each intent delivered, creates a DownloadContents with the application
 * context and runs its downloadContents, whatever the intent carries.
 */
package com.eltalin.classesArtist;

import android.app.IntentService;
import android.content.Intent;

/**
 * TOPのXMLデータをダウンロードし、アプリ内のDBまで更新するためのサービス
 */
public class DownloadContentsService extends IntentService{

    public DownloadContentsService() {
        super("DownloadContentsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DownloadContents downloadTop = new DownloadContents(this.getApplicationContext());
        downloadTop.downloadContents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
