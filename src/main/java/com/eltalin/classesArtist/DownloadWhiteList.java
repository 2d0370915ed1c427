/*
 * Both public methods fetch a body through get and read it with an XmlPullParser. Any failure is
 * logged and turned into a null date or an empty list, so callers never see an exception. get
 * sends the device's UID and AID headers from AuthUtil, applies one timeout to both connecting and
 * reading, and returns null on any status other than 200.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.classesArtist.entity.WhiteListEntity;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The white list and its update time from the app's server, in the XML form that
 * DefaultWhiteList parses: {@code <whitelist><item><url/><type/></item>...</whitelist>} and
 * {@code <update>yyyy-MM-dd HH:mm:ss</update>}. Called off the UI thread.
 */
public class DownloadWhiteList {
    private static final String TAG = "DownloadWhiteList";

    /** The server's last update time of the white list, or null when it can't be had. */
    public static Date whiteListUpdate(Context context) {
        try {
            String body = get(context, WidgettaConstants.WHITELIST_UPDATE_URL);
            if (body == null) {
                return null;
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(body));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "update".equals(parser.getName())) {
                    // Only the first update element counts. The format has no zone, so the time is
                    // read in the device's default time zone after trimming whitespace. Text that
                    // doesn't match throws a ParseException, which the catch below turns into
                    // null.
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "whitelist update time error.", e);
        }
        // Also reached when the body contains no update element.
        return null;
    }

    /** The server's white list; empty when it can't be had. */
    public static List<WhiteListEntity> getWhiteList(Context context) {
        try {
            String body = get(context, WidgettaConstants.WHITELIST_URL);
            if (body != null) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(body));
                // Any parser exception escapes to the catch below, which returns the empty list.
                return DefaultWhiteList.whiteListXmlParser(parser);
            }
        } catch (Exception e) {
            Log.e(TAG, "whitelist error.", e);
        }
        // The same empty list stands for a failed download, a failed parse and a server list with
        // no items, so callers cannot tell these apart.
        return new ArrayList<WhiteListEntity>();
    }

    private static String get(Context context, String url) throws Exception {
        AuthUtil authUtil = new AuthUtil(context);
        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeader("X-SMARTPHONE-UID", authUtil.getmUID());
        httpGet.setHeader("X-SMARTPHONE-AID", authUtil.getmAID());
        httpGet.setHeader("User-Agent", NpfApplication.getUserAgent());

        HttpParams params = new BasicHttpParams();
        int timeout = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
        // CONNECTION_TIMEOUT limits how long connecting may take, and SO_TIMEOUT limits each wait
        // for data. Both use the same resource value.
        params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
        params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
        DefaultHttpClient client = new DefaultHttpClient(params);
        try {
            HttpResponse res = client.execute(httpGet);
            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                Log.e(TAG, "download failed: " + url);
                return null;
            }
            // The body is decoded as UTF-8 only when the response names no charset of its own.
            return EntityUtils.toString(res.getEntity(), "UTF-8");
        } finally {
            // A new client is built for every call. Shutting down its connection manager releases
            // the connection after success, after a status other than 200, and after an exception
            // alike.
            client.getConnectionManager().shutdown();
        }
    }
}
