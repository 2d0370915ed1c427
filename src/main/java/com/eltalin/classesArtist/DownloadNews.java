/*
 * Fetches the news feed over HTTP and turns each item element into a row. Only after the whole
 * feed is parsed does it replace the contents of newsTable inside one transaction and then raise
 * the widget's news flag in the default shared preferences. Parsing finishes before the database
 * is opened, so a network or parse failure leaves the old rows in place and only schedules a
 * retry.
 */
package com.eltalin.classesArtist;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;

import com.eltalin.NpfApplication;
import com.eltalin.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the news feed (RSS 2.0: channel/item/title/link/pubDate/category) from the app's
 * server into newsTable and raises widget_update_news; a failure retries through
 * Utility.scheduleNews.
 */
public class DownloadNews {
	private static final String TAG = "DownloadNews";

	private final Context context;

	public DownloadNews(Context context) {
		this.context = context;
	}

	public void downloadNews() {
		List<ContentValues> rows;
		try {
			rows = parse(WidgettaConstants.NEWS_URL);
		} catch (Exception e) {
			Log.e(TAG, "news download error.", e);
			Utility.scheduleNews(context, DownloadNews.class, true);
			return;
		}
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		try {
			db.beginTransaction();
			// The delete and the inserts share one transaction, so readers see either the old list
			// or the new one. A feed with no items leaves the table empty.
			db.delete("newsTable", null, null);
			for (ContentValues row : rows) {
				db.insert("newsTable", null, row);
			}
			db.setTransactionSuccessful();
		} finally {
			// This runs even if an exception escapes. In that case the transaction was never
			// marked successful, so it is rolled back.
			db.endTransaction();
			db.close();
		}
		// The flag is raised only after the new rows are committed, so whatever reacts to it reads
		// the new list.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.widget_update_news), true).commit();
	}

	private List<ContentValues> parse(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestProperty("User-Agent", NpfApplication.getUserAgent());
		int timeout = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		// Any status other than 200 is thrown as an exception, so downloadNews treats it like a
		// network failure and schedules a retry.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IllegalStateException("HTTP " + connection.getResponseCode());
		}
		List<ContentValues> rows = new ArrayList<ContentValues>();
		try (InputStream in = connection.getInputStream()) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			ContentValues row = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("item".equals(name)) {
						// All four columns are preset to the empty string, so an item that lacks
						// title, link, category or pubDate still inserts with every column filled.
						row = new ContentValues();
						row.put("title", "");
						row.put("date", "");
						row.put("category", "");
						row.put("link", "");
					} else if (row != null && "title".equals(name)) {
						row.put("title", parser.nextText());
					} else if (row != null && "link".equals(name)) {
						row.put("link", parser.nextText());
					} else if (row != null && "category".equals(name)) {
						row.put("category", parser.nextText());
					} else if (row != null && "pubDate".equals(name)) {
						// The stored date is the value that AnalysisDate.analysisPubDate returns
						// for the feed text, not the raw pubDate.
						row.put("date", AnalysisDate.analysisPubDate(parser.nextText()));
					}
				} else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName()) && row != null) {
					rows.add(row);
					row = null;
				}
			}
		}
		return rows;
	}
}
