/*
 * Handles each intent on the IntentService worker thread. It claims the URL in a set shared on
 * NpfApplication, works out a file name, creates the folder, and streams the HTTP response into
 * the file. The claim is released in finally whatever happens, so the same URL can be requested
 * again after a failure.
 */
package com.eltalin.classesArtist;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.eltalin.NpfApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image that the extras name (image_url, image_name, image_extension, image_title,
 * ua) and saves it in the app's pictures folder, under a sub-folder named by the title.
 */
public class ImageDownloadService extends IntentService {
    private static final String TAG = "ImageDownloadService";

    public ImageDownloadService() {
        super("ImageDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String url = intent.getStringExtra("image_url");
        // Without a URL there is nothing to claim or download.
        if (url == null) {
            return;
        }
        // The same image is not downloaded twice at once.
        synchronized (NpfApplication.ImageDownloadService_downloadTask) {
            if (NpfApplication.ImageDownloadService_downloadTask.contains(url)) {
                return;
            }
            NpfApplication.ImageDownloadService_downloadTask.add(url);
        }
        try {
            String name = intent.getStringExtra("image_name");
            if (name == null || name.isEmpty()) {
                // Falls back to the last path segment of the URL. For example, .../img/cat.png
                // gives cat.png.
                name = Uri.parse(url).getLastPathSegment();
            }
            if (name == null || name.isEmpty()) {
                // The last fallback is the current time in milliseconds, so a name always exists.
                name = String.valueOf(System.currentTimeMillis());
            }
            final String extension = intent.getStringExtra("image_extension");
            // The extension is added only when the name doesn't already end with it. With
            // extension png, photo becomes photo.png and photo.png stays as it is.
            if (extension != null && !extension.isEmpty() && !name.endsWith("." + extension)) {
                name = name + "." + extension;
            }
            final String title = intent.getStringExtra("image_title");
            // A null title puts the file directly in the pictures folder. The result of mkdirs is
            // ignored, so a missing folder only shows up as an exception when the file is opened.
            File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), title == null ? "" : title);
            dir.mkdirs();

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            final String ua = intent.getStringExtra("ua");
            if (ua != null) {
                connection.setRequestProperty("User-Agent", ua);
            }
            // A status other than 200 writes no file. The return still runs the finally block that
            // frees the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "download failed: " + connection.getResponseCode() + " " + url);
                return;
            }
            // Any file of the same name is overwritten. Both streams are closed even when a read
            // or write throws.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "download error.", e);
        } finally {
            synchronized (NpfApplication.ImageDownloadService_downloadTask) {
                NpfApplication.ImageDownloadService_downloadTask.remove(url);
            }
        }
    }
}
