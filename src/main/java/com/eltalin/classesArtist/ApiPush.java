/*
 * Makes blocking HTTP calls to the push API to switch push on or off, report an app launch from a
 * push, and register a device token. Each call sends UID and AID headers from AuthUtil, a user
 * agent, a timeout from resources and basic-auth credentials when both are configured. Each one
 * shuts its client down in finally. setting and regist succeed only when the XML reply has a
 * retcode of "1", while boot needs only HTTP 200. Every failure returns false and exceptions are
 * logged rather than thrown. The calls do network I/O and so cannot run on Android's main thread.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.eltalin.NpfApplication;
import com.eltalin.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ApiPush {
    private static final String TAG = "DownloadPush";

    /**
     * Compared exactly against retcode text, so " 1" or "01" counts as failure.
     */
    private static final String RESULT_OK = "1";

    /**
     * プッシュON/OFF設定します。
     */
    public static boolean setting(Context context, boolean enable) {
        Log.d(TAG, "setting start");

        boolean result = false;
        DefaultHttpClient client = null;

        try {
            // true becomes 1 and false becomes 0 in the URL built by WidgettaConstants.
            int switchInt = enable ? 1 : 0;
            String uri = getSettingUrl(switchInt);
            Log.d(TAG, "url: " + uri);

            AuthUtil authUtil = new AuthUtil(context);
            HttpGet httpGet = new HttpGet(uri);
            httpGet.setHeader("X-SMARTPHONE-UID", authUtil.getmUID());
            httpGet.setHeader("X-SMARTPHONE-AID", authUtil.getmAID());
            String ua = NpfApplication.getUserAgent();
            httpGet.setHeader("User-Agent", ua);
            Log.d(TAG, "userAgent: " + ua);

            HttpParams params = new BasicHttpParams();
            // The same value limits both connecting and waiting for data on the socket, each
            // separately.
            int timeout = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
            params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
            params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
            client = new DefaultHttpClient(params);

            // BASIC認証ユーザーを設定
            String stgUserName = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
            String stgPass = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

            // Credentials are set only when both resources are non-empty. The scope is the
            // request's host and port, and getPort gives -1 for a URL without an explicit port,
            // which AuthScope treats as any port.
            if (!stgUserName.equals("") && !stgPass.equals("")) {
                UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(stgUserName, stgPass);
                AuthScope authScope = new AuthScope(httpGet.getURI().getHost(), httpGet.getURI().getPort());
                client.getCredentialsProvider().setCredentials(authScope, credentials);
            }


            HttpResponse res = client.execute(httpGet);

            // ステータスコードチェック
            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                Log.e(TAG, "push setting failed.");
                return false;
            }

            // api処理
            byte[] bytes = EntityUtils.toByteArray(res.getEntity());
            InputStream is = new ByteArrayInputStream(bytes);

            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(new InputStreamReader(is));

            result = simpleResponse(xpp);
            Log.e(TAG, "push setting success.");

        } catch (Exception e) {
            Log.d(TAG, "boot exception.", e);
        } finally {
            if (client != null) {
                // A new client is made per call, so shutting its connection manager down frees all
                // of its connections.
                client.getConnectionManager().shutdown();
            }
        }

        Log.d(TAG, "boot end");
        return result;
    }

    /**
     * プッシュからの起動を通知します。
     */
    public static boolean boot(Context context, int pushId) {
        Log.d(TAG, "boot start");

        boolean result = false;
        DefaultHttpClient client = null;

        try {
            String uri = getBootUrl(pushId);
            Log.d(TAG, "url: " + uri);

            AuthUtil authUtil = new AuthUtil(context);
            HttpGet httpGet = new HttpGet(uri);
            httpGet.setHeader("X-SMARTPHONE-UID", authUtil.getmUID());
            httpGet.setHeader("X-SMARTPHONE-AID", authUtil.getmAID());
            String ua = NpfApplication.getUserAgent();
            httpGet.setHeader("User-Agent", ua);
            Log.d(TAG, "userAgent: " + ua);

            HttpParams params = new BasicHttpParams();
            int timeout = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
            params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
            params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
            client = new DefaultHttpClient(params);

            // BASIC認証ユーザーを設定
            String stgUserName = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
            String stgPass = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

            if (!stgUserName.equals("") && !stgPass.equals("")) {
                UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(stgUserName, stgPass);
                AuthScope authScope = new AuthScope(httpGet.getURI().getHost(), httpGet.getURI().getPort());
                client.getCredentialsProvider().setCredentials(authScope, credentials);
            }

            HttpResponse res = client.execute(httpGet);

            // ステータスコードチェック
            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                Log.e(TAG, "push boot failed.");
                return false;
            }

            // レスポンスは読み捨てる
            EntityUtils.toByteArray(res.getEntity());
            result = true;

            Log.e(TAG, "push boot success.");
        } catch (Exception e) {
            Log.d(TAG, "boot exception.", e);
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        Log.d(TAG, "boot end");
        return result;
    }

    /**
     * Scans events up to the document end. The first retcode start tag whose text is "1" returns
     * true, while a retcode with other text does not stop the scan. For example,
     * <r><retcode>0</retcode></r> gives false, and so does a reply with no retcode.
     */
    private static boolean simpleResponse(XmlPullParser xmlPullParser) {
        try {
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "retcode".equals(xmlPullParser.getName())) {
                    // nextText reads the element's text and leaves the parser on its end tag, and
                    // next() then continues from there.
                    if (RESULT_OK.equals(xmlPullParser.nextText())) {
                        return true;
                    }
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException exception.", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException.", e);
        }
        // Parse errors, I/O errors and a missing "1" all give false.
        return false;
    }

    /**
     * register
     */
    public static boolean regist(Context context, String registrationId) {
        boolean result = false;
        DefaultHttpClient client = null;

        try {
            AuthUtil authUtil = new AuthUtil(context);
            String uri = getRegistUrl();
            Log.d(TAG, "url: " + uri);

            HttpPost postRequest = new HttpPost(uri);
            postRequest.setHeader("X-SMARTPHONE-UID", authUtil.getmUID());
            postRequest.setHeader("X-SMARTPHONE-AID", authUtil.getmAID());
            // ua starts with the value read on the calling thread. The task posted to the main
            // thread overwrites it later, and setHeader does not wait for that, so the header
            // normally carries this first value.
            final AtomicReference<String> ua = new AtomicReference<String>(NpfApplication.getUserAgent());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> ua.set(NpfApplication.getUserAgent()));
            postRequest.setHeader("User-Agent", ua.get());

            Log.d(TAG, "userAgent: " + NpfApplication.getUserAgent());

            HttpParams params = new BasicHttpParams();
            int timeout = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
            params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
            params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);

            List<NameValuePair> nvps = new ArrayList<NameValuePair>(1);

            // Sent as a URL-encoded form body holding registration_id and type=gcm.
            nvps.add(new BasicNameValuePair("registration_id", registrationId));
            nvps.add(new BasicNameValuePair("type", "gcm"));

            Log.d(TAG, "type: " + "gcm");

            postRequest.setEntity(new UrlEncodedFormEntity(nvps));

            client = new DefaultHttpClient(params);

            // BASIC認証ユーザーを設定
            String stgUserName = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
            String stgPass = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

            if (!stgUserName.equals("") && !stgPass.equals("")) {
                UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(stgUserName, stgPass);
                AuthScope authScope = new AuthScope(postRequest.getURI().getHost(), postRequest.getURI().getPort());
                client.getCredentialsProvider().setCredentials(authScope, credentials);
            }

            /* send reqest */
            HttpResponse res = client.execute(postRequest);

            // ステータスコードチェック
            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                Log.e(TAG, "registrationId regist failed.");
                return false;
            }

            // api処理
            byte[] bytes = EntityUtils.toByteArray(res.getEntity());
            InputStream is = new ByteArrayInputStream(bytes);

            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(new InputStreamReader(is));

            result = simpleResponse(xpp);

        } catch (Exception e) {
            Log.d(TAG, "regist exception.", e);
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        return result;
    }

    /**
     * The value is the 1 or 0 that setting derived from its boolean.
     */
    private static String getSettingUrl (final int settingValue) {
        return WidgettaConstants.getPushSettingUrl(settingValue);
    }

    private static String getBootUrl (final int pushId) {
        return WidgettaConstants.getPushBootUrl(pushId);
    }

    private static String getRegistUrl() {
        return WidgettaConstants.PUSH_REGIST_URL;
    }
}
