/*
 * Downloads a background XML feed for the configured service and artist and saves the referenced
 * images as private files. It then replaces the rows of backgroundTable and removes stale image
 * files, retrying the whole sequence on failure. downloadContents runs downloadData, which calls
 * downloadImage for each img value, then insertDB and then deleteFile. These steps share instance
 * fields instead of passing values: missFlg marks a failure, backgroundUpdateFlg decides whether
 * anything is written, and two lists carry the results forward.
 */
package com.eltalin.classesArtist;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Xml;

import com.eltalin.NpfApplication;
import com.eltalin.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DownloadBackground {

    /**
     * Set by whichever step fails; later steps in the same attempt check it, and its final value
     * is stored under background_miss_flg.
     */
    private boolean missFlg = false;

    /**
     * Parsed rows, one map per list element, keyed by XML child tag names; downloadData rebuilds
     * it on each call.
     */
    private List<Map<String,String>> insertListBackground;
    private Map<String,String> insertMapBackground;

    private SharedPreferences sharedPreferences;

    private Context context;
    private String url = "";
    private String user_agent = "";
    /**
     * Becomes 1 when the root background element is seen, and only then are depth-2 list and
     * update elements handled. It is not reset between attempts.
     */
    private int dataNo;

    /**
     * Local names of images saved in the current attempt; deleteFile keeps exactly these among the
     * files named back_.
     */
    private List<String> downloadFileNameList;
    /**
     * An img value must start with this prefix to be downloaded; any other img value is stored
     * unchanged.
     */
    private String downloadURLImage = "";

    /**
     * Decides whether this run rewrites the table and prunes files. It is set when update is read
     * and is not reset per attempt, so a feed without an update element keeps the earlier value.
     */
    private boolean backgroundUpdateFlg = false;

    /**
     * コンストラクタ
     * @param context Context
     */
    public DownloadBackground(Context context) {
        dataNo = 0;

        this.context = context;

        String service_id = context.getString(R.string.service_id);
        String artist_id = this.context.getString(R.string.artist_id);
        // For example, service_id "s1" and artist_id "a1" give an image prefix ending in
        // "bgimg/service_id/s1/" and a feed URL ending in "service_id/s1/artist_id/a1/".
        this.downloadURLImage = WidgettaConstants.WIDGET_BASE_URL + "bgimg/service_id/" + service_id + "/";
        this.url = WidgettaConstants.WIDGET_BACKGROUND_URL + "service_id/" + service_id + "/artist_id/" + artist_id + "/";

        String appVersionName = "";

        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package lookup fails, appVersionName stays empty and the agent string ends in
            // a bare slash.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            appVersionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        this.user_agent = context.getString(R.string.user_agent) + "/" + appVersionName;

    }

    /**
     * 背景用のXMLデータのダウンロード及び格納(失敗時は再試行)
     */
    public synchronized void downloadContents() {

        // Has to be set before downloadData reads the previous failure flag from it, so
        // downloadData and insertDB are reached only through this method.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        int failedCount = 0;

        // failedCount rises before each attempt, and the loop repeats while it is at most 3 and
        // the attempt failed. That allows at most four attempts: after the fourth, failedCount is
        // 4 and the loop ends whatever the outcome.
        do {
            failedCount += 1;
            this.missFlg = false;
            // Cleared on each attempt so that deleteFile keeps only the files saved by this
            // attempt.
            this.downloadFileNameList = new ArrayList<String>();

            if (!missFlg) {
                this.downloadData();
            }

            if (!missFlg) {
                this.insertDB();
            }

            if (!missFlg) {
                this.deleteFile();
            }

            // Written after every attempt. After a failed attempt, the next downloadData reads
            // true and rewrites the data even though the update date is unchanged.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(context.getString(R.string.background_miss_flg), missFlg);
            editor.commit();

        } while (failedCount <= 3 && missFlg);

    }

    /**
     * 背景XMLデータのダウンロード及び解析
     */
    private void downloadData(){

        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        // Appends the app's agent string to the client's default agent, separated by a space.
        httpParams.setParameter(CoreProtocolPNames.USER_AGENT, httpParams.getParameter(CoreProtocolPNames.USER_AGENT).toString() + " " + this.user_agent);

        HttpGet httpGet = new HttpGet();
        XmlPullParser xmlPullParser;
        InputStream in;
        int eventType;
        int inListTag = 0;
        // Read before parsing stores the new update date.
        boolean previousFailed = sharedPreferences.getBoolean(context.getString(R.string.background_miss_flg), false);

        this.insertListBackground = new ArrayList<Map<String,String>>();
        this.insertMapBackground = new HashMap<String,String>();

        try {
            URI uri = new URI(url);
            uri.getPath();
            httpGet.setURI(uri);

            String basicAuthId = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
            String basicAuthPass = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

            // Credentials are set only when both resource strings are non-empty and are scoped to
            // the feed's host and port. Image requests through this client get them only for that
            // same host and port.
            if(!basicAuthId.equals("") && !basicAuthPass.equals("")) {
                UsernamePasswordCredentials userPass = new UsernamePasswordCredentials(basicAuthId, basicAuthPass);
                AuthScope authScope = new AuthScope( httpGet.getURI().getHost(), httpGet.getURI().getPort() );
                httpClient.getCredentialsProvider().setCredentials(authScope, userPass);
            }

            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();

            // read whole, so that the connection is free for the image requests made while parsing
            in = new java.io.ByteArrayInputStream(org.apache.http.util.EntityUtils.toByteArray(entity));
            xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(in, "UTF-8");

            eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int depth = xmlPullParser.getDepth();
                        String xpp_name = xmlPullParser.getName();

                        // The root element is at depth 1, so list and update are accepted only
                        // directly under a root named background.
                        if (depth == 1 && xpp_name.equals("background")) {
                            dataNo = 1;
                        }

                        if (depth == 2 && dataNo == 1) {

                            if (xpp_name.equals("list")) {
                                inListTag = 1;
                                insertMapBackground = new HashMap<String,String>();
                            }else if (xpp_name.equals("update")) {
                                String updateDate = xmlPullParser.nextText();

                                // 更新状況確認
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                String previousDate = sharedPreferences.getString(context.getString(R.string.background_update), "");
                                // Example: stored date "A" with feed date "B" triggers an update.
                                // Stored "A" with feed "A" triggers one only if the last stored
                                // miss flag was true.
                                if( !updateDate.equals(previousDate) ) {
                                    // 更新のある場合(Preferenceの更新日とXMLの更新日が異なる)は更新を行う
                                    this.backgroundUpdateFlg = true;
                                }else {
                                    // 更新の無い場合(Preferenceの更新日とXMLの更新日が同じ)は、前回失敗していなければ更新を行わない
                                    this.backgroundUpdateFlg = false;
                                    if(previousFailed){
                                        this.backgroundUpdateFlg = true;
                                    }
                                }
                                // The new date is saved at once, before any image or row is
                                // written, so a later failure is caught only by the stored miss
                                // flag.
                                editor.putString(context.getString(R.string.background_update), updateDate);
                                editor.commit();
                            }
                        }

                        // Children of a list element. They are stored only when an update is due,
                        // so with no update every map stays empty.
                        if (depth == 3 && inListTag != 0) {
                            String text = xmlPullParser.nextText();

                            // The decision is fixed when update is read, so list elements that
                            // come before update in the feed use the earlier value.
                            if (this.backgroundUpdateFlg == true) {

                                if (text.length() <= 0) {
                                    text = "";
                                }

                                if (xpp_name.equals("img")) {
                                    // Example: img "BASE/x/y.png", where BASE is the image prefix,
                                    // is saved as back_y.png, and that file name replaces the URL
                                    // in the map.
                                    text = this.downloadImage(text, text, httpClient, httpGet);

                                }

                                // Keys are tag names, so insertBackground finds values only if the
                                // background_name and background_img resource strings equal those
                                // tag names.
                                insertMapBackground.put(xpp_name, text);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        xpp_name = xmlPullParser.getName();

                        if (inListTag != 0 && xpp_name.equals("list")) {
                            // Empty maps are not added; with no update due, that covers every
                            // list.
                            if (insertMapBackground != null && insertMapBackground.size() > 0) {
                                insertListBackground.add(insertMapBackground);
                            }
                            inListTag = 0;
                        }
                        break;
                }

                // A failed image download stops parsing at once; the remaining steps of this
                // attempt then skip.
                if(missFlg == true) {
                    break;
                }

                eventType = xmlPullParser.next();

            }

        } catch (ClientProtocolException e) {
            this.missFlg = true;
            e.printStackTrace();
        } catch (IOException e) {
            this.missFlg = true;
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            this.missFlg = true;
            e.printStackTrace();
        } catch ( URISyntaxException e ) {
            this.missFlg = true;
            e.printStackTrace();
        } finally {
            // The image downloads use this same client, so this runs after them and closes all its
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * 画像ダウンロード(アプリ内部ストレージに保存)
     * @param oldValue 変更前のパス
     * @param newValue 変更後のパス
     * @param httpClient httpClient
     * @param httpGet httpGet
     * @return 変更後のパス
     */
    private String downloadImage(String oldValue, String newValue, HttpClient httpClient, HttpGet httpGet) {
        try {

            // URLs outside the image prefix are returned unchanged, with no request made and
            // nothing recorded.
            if (oldValue.startsWith(downloadURLImage)) {

                String[] split = newValue.split("/");
                if (split.length >= 0) {
                    //保存する際の画像名用生成
                    String savePath = split[split.length - 1];
                    // Example: "BASE/a/b.png" splits on "/" with last part "b.png" and is saved as
                    // "back_b.png". Two URLs with the same last segment share one file.
                    savePath = "back_" + savePath;

                    URI imageUri = new URI(oldValue);
                    imageUri.getPath();
                    // Reuses the caller's request object, switching its URI from the feed to the
                    // image.
                    httpGet.setURI(imageUri);
                    HttpResponse imageResponse = httpClient.execute(httpGet);
                    HttpEntity imageEntity = imageResponse.getEntity();
                    if (imageResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        if (imageEntity != null) {
                            // On a non-200 status the body is drained so the connection can be
                            // reused, the attempt is marked failed, and the URL is returned in
                            // place of a file name.
                            imageEntity.consumeContent();
                        }
                        this.missFlg = true;
                        return newValue;
                    }

                    InputStream imageIn = imageEntity.getContent();
                    // MODE_PRIVATE replaces any existing file of that name; the loop copies the
                    // body in 10 KB chunks until read returns -1.
                    FileOutputStream imageOut = context.openFileOutput(savePath, Context.MODE_PRIVATE);

                    byte[] buff = new byte[1024 * 10];
                    try {
                        while (true) {
                            int readLen = imageIn.read(buff);
                            if (readLen == -1) {
                                break;
                            }
                            imageOut.write(buff, 0, readLen);
                        }
                    } finally {
                        imageOut.close();
                    }

                    newValue = savePath;
                    // Recorded so that deleteFile keeps this file.
                    downloadFileNameList.add(savePath);

                }
            }

        } catch ( URISyntaxException e ) {
            this.missFlg = true;
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            this.missFlg = true;
            e.printStackTrace();
        } catch (IOException e) {
            this.missFlg = true;
            e.printStackTrace();
        }
        return newValue;
    }

    /**
     * DB格納
     */
    private void insertDB(){
        DatabaseHelper helper = new DatabaseHelper(this.context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // The delete and the inserts share one transaction. If an exception skips
        // setTransactionSuccessful, endTransaction rolls them back and the old rows stay.
        db.beginTransaction();

        try {
            // When no update is due, the transaction commits with no changes.
            if(this.backgroundUpdateFlg == true){
                this.insertBackground(db);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            this.missFlg = true;
        } finally {
            db.endTransaction();
            db.close();
        }

        // The widget update flags are set after any attempt without failure, including one where
        // nothing needed updating.
        if( this.missFlg == false ) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(this.context.getString(R.string.widget_update_back), true);
            editor.putBoolean(this.context.getString(R.string.widget_update_back_small), true);
            editor.commit();
        }
    }

    /**
     * Background格納
     * @param db SQLiteDatabase
     */
    private void insertBackground(SQLiteDatabase db){

        try {
            // Every existing row is removed first, so the table ends up holding only this feed's
            // rows. The finally still runs the inserts if the delete throws; the exception then
            // reaches insertDB and the transaction rolls back.
            db.delete("backgroundTable", null, null);
        } finally {
            for (int i = 0; i < this.insertListBackground.size(); i++) {
                Map<String, String> insertMap = this.insertListBackground.get(i);
                ContentValues values = new ContentValues();

                // A key missing from the map gives null, so that column is inserted as NULL.
                values.put(context.getString(R.string.background_name), insertMap.get(context.getString(R.string.background_name)));
                values.put(context.getString(R.string.background_img), insertMap.get(context.getString(R.string.background_img)));

                db.insert("backgroundTable", null, values);
            }
        }
    }

    /**
     * XML格納に際し不要となる画像ファイルの削除
     */
    public void deleteFile(){
        int check = 0;

        // Pruning runs only when an update was due. Example: with files back_a.png, back_b.png and
        // other.db, and back_a.png downloaded, only back_b.png is deleted. Names without the back_
        // prefix are left alone, and if no image was downloaded every back_ file is removed.
        if (this.backgroundUpdateFlg == true) {

            String[] fileList = context.fileList();

            if (fileList.length > 0) {

                for (int i = 0; i < fileList.length; i++) {

                    check = 1;

                    for (String downloadFileName : this.downloadFileNameList) {
                            if (fileList[i].equals(downloadFileName)) {
                                check = 0;
                                break;
                            }
                    }

                    if (check == 1) {
                        String deleteFile = fileList[i];

                        if (deleteFile.startsWith("back_")) {

                            context.deleteFile(deleteFile);
                        }
                    }
                }
            }
        }
    }


}
