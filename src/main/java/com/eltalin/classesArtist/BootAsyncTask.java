/*
 * Calls ApiPush.boot on a background thread with the single push id passed to execute, and skips
 * the call when the id is missing or not positive.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.os.AsyncTask;

public class BootAsyncTask extends AsyncTask<Integer, Void, Void> {

    private Context context;

    public BootAsyncTask(Context con) {
        this.context = con;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        int push_id   = 0;

        if (params != null && params.length == 1) {
            push_id = params[0];
        }

        if (push_id > 0) {
            ApiPush.boot(context, push_id);
        }

        return null;
    }
}
