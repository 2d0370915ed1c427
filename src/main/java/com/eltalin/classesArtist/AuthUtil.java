/*
 * Builds and stores a per-device identifier pair and uses it with several HTTP endpoints for
 * version, review-mode and login checks. The constructor first derives the UID, reusing the value
 * in preferences or building a new one, and then derives the AID from it, so CreateAID depends on
 * mUID already being set. Each network method builds an Apache HttpClient with the same
 * resource-defined timeouts and optional Basic credentials, runs one request, parses the reply and
 * shuts the connection manager down in a finally block. loginCheck and the XML helpers write
 * results into static fields of NpfApplication, and the seqno, retcode, reason and duedate getters
 * read from those fields rather than from this instance.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Xml;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.util.EmtgPreferenceHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthUtil {

	/**
	 * Algorithm names passed straight to MessageDigest.getInstance by hash.
	 */
	public static final String CHANGE_MD5 = "MD5";
	public static final String CHANGE_SHA256 = "SHA-256";

	private Context context;
	/**
	 * Starts empty and is replaced by CreateUID during construction, so after the constructor it
	 * holds the stored or newly generated hash.
	 */
	private String mUID = "";
	private String mAID = "";
	private int mStatus = 0;

	private static final String TAG = "AuthUtil";
	/**
	 * Compared as text with the body of the retcode element in simpleResponse.
	 */
	private static final String RESULT_OK = "0";
	private static final String PREFERENCES_SUFFIX = ".preferences";

	public String getmUID() {
		return mUID;
	}

	public String getmAID() {
		return mAID;
	}

	public int getStatus() {
		return mStatus;
	}

	public String getSeqno() {
		return NpfApplication.AuthUtil_seqno;
	}

	public String getRetcode() {
		return NpfApplication.AuthUtil_retcode;
	}

	public String getReason() {
		return NpfApplication.AuthUtil_reason;
	}

	public String getDuedate() {
		return NpfApplication.AuthUtil_duedate;
	}

	/**
	 * Order matters: CreateAID hashes mUID, so it must run after CreateUID has loaded or generated
	 * the UID.
	 */
	public AuthUtil(Context con) {
		context = con;
		CreateUID();
		CreateAID();
	}

	/**
	 * 端末の UID を作成します。
	 */
	private void CreateUID() {
		// 一度作っていたら再生成しない
		mUID = EmtgPreferenceHelper.getEmtgUid(context);
		// A new UID is made when preferences hold nothing or hold this one fixed value; any other
		// stored value is reused unchanged across launches.
		if (mUID.equals("") || mUID.equals("37e215c3e6421b00edd81cfc39ddce5f")) {

			String s = UUID.randomUUID().toString();
			Random r = new Random();
			DateFormat d = new SimpleDateFormat("yyyyMMdd-HHmmss");
			Date date = new Date(System.currentTimeMillis());
			// The raw seed joins the UUID text, a random double and a yyyyMMdd-HHmmss timestamp,
			// for example "<uuid>0.4182...<yyyyMMdd-HHmmss>".
			this.mUID = s + r.nextDouble() + d.format(date);

			// The unhashed seed is stored through saveImei before hashing, while the stored UID is
			// only the hash made next.
			EmtgPreferenceHelper.saveImei(context, this.mUID);

			// MD5 of seed plus UID_KEY gives a 32-character lowercase hex string.
			this.mUID = hash(this.mUID + WidgettaConstants.UID_KEY, CHANGE_MD5);

			EmtgPreferenceHelper.saveEmtgUid(context, this.mUID);

		}

	}

	/**
	 * 端末の AID を作成します。
	 */
	public void CreateAID() {
		// The AID is not stored; it is recomputed from mUID, so the same UID always yields the
		// same AID.
		this.mAID = hash(this.mUID + WidgettaConstants.AID_KEY, CHANGE_MD5);
	}

	/**
	 * 引数 src を引数 hashType で ハッシュ化して返します。
	 *
	 * @param src     : ハッシュ元文字列
	 * @param hashType: ハッシュ⻩方 (MD5/SHA-256)
	 * @return ハッシュ化された文字列
	 */
	public static final String hash(final String src, final String hashType) {
		try {
			// An unknown algorithm name throws NoSuchAlgorithmException, which is caught below and
			// turns into an empty result.
			final MessageDigest messageDigest = MessageDigest.getInstance(hashType);
			final StringBuilder stringBuilder = new StringBuilder();
			int data;

			messageDigest.reset();
			// getBytes uses the platform default charset, so the digest of non-ASCII input depends
			// on that charset.
			messageDigest.update(src.getBytes());

			final byte byteData[] = messageDigest.digest();
			for (int i = 0; i < byteData.length; i++) {
				// Masking to 0..255 stops sign extension: byte -1 becomes 255 and prints as "ff"
				// instead of "ffffffff".
				data = byteData[i] & 0xFF;
				// Single-digit values are zero-padded, so 0x0a becomes "0a" and every byte adds
				// exactly two characters (MD5: 16 bytes, 32 chars).
				if (Integer.toHexString(data).length() == 1) {
					stringBuilder.append("0");
				}
				stringBuilder.append(Integer.toHexString(data));
			}

			return stringBuilder.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		// Reached only when the algorithm is unavailable; callers then hash or send an empty
		// string.
		return "";
	}

	public static String versionCheck(Context con, String ua) {
		// Result codes: "-2" when an exception occurs, "0" on any non-200 status, otherwise the
		// response body decoded as UTF-8.
		String result = "-2";
		try {
			String VERSIONNAME = con.getPackageManager().getPackageInfo(con.getPackageName(), PackageManager.GET_META_DATA).versionName;
			String url = WidgettaConstants.VERSION_CHECK_URL;
			HttpGet httpGet = new HttpGet(url);
			// The installed versionName goes to the server in the "v" header.
			httpGet.setHeader("v",VERSIONNAME);

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			// 回線接続タイムアウトを指定
			int timeoutConnection = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
			// Connection and socket timeouts both come from the same integer resource, in
			// milliseconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			// waiting data time out
			int timeoutSocket = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// User-Agentをセット
			HttpProtocolParams.setUserAgent(httpParameters, ua);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			// Basic認証のユーザ名パスワードが設定されていたらBasic認証付きとする
			String basicAuthId = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
			String basicAuthPasswd = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);
			// Credentials are attached only when both resource strings are non-empty; if the URL
			// has no explicit port, getPort returns -1, which AuthScope treats as any port.
			if( basicAuthId.equals("")==false && basicAuthPasswd.equals("")==false){
				UsernamePasswordCredentials creq = new UsernamePasswordCredentials(basicAuthId, basicAuthPasswd);
				AuthScope scope = new AuthScope(httpGet.getURI().getHost(),httpGet.getURI().getPort());
				httpClient.getCredentialsProvider().setCredentials(scope, creq);
			}
			try {
			HttpResponse response = httpClient.execute(httpGet);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e("Connection.download", "download failed");
				result = "0";
			} else {
				byte[] datas = EntityUtils.toByteArray(response.getEntity());
				result = new String(datas, "UTF-8");
			}
			} finally {
				// Shutdown sits in finally so the client's connections are released even when
				// execute or reading the body throws.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception ex) {
			// Any exception, including timeouts and a missing package, returns the value held so
			// far, normally "-2".
			return result;
		}
		return result;
	}

	/**
	 * Returns nothing: the only effect is saving the review flag through Utility.saveReviewStatus,
	 * and every failure is silently dropped.
	 */
	public static void getReviewMode(Context con, String ua) {
		try{
			String VERSIONNAME = con.getPackageManager().getPackageInfo(con.getPackageName(), PackageManager.GET_META_DATA).versionName;
			String app_id = NpfApplication.getStringResource(R.string.app_id);
			// The URL comes from a format resource filled first with app_id and then with the
			// installed versionName.
			String url = String.format(NpfApplication.getStringResource(R.string.api_getreview), app_id, VERSIONNAME);
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("v",VERSIONNAME);
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			// 回線接続タイムアウトを指定
			int timeoutConnection = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			// waiting data time out
			int timeoutSocket = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// User-Agentをセット
			HttpProtocolParams.setUserAgent(httpParameters, ua);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			// Basic認証のユーザ名パスワードが設定されていたらBasic認証付きとする
			String basicAuthId = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
			String basicAuthPasswd = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);
			if( basicAuthId.equals("")==false && basicAuthPasswd.equals("")==false){
				UsernamePasswordCredentials creq = new UsernamePasswordCredentials(basicAuthId, basicAuthPasswd);
				AuthScope scope = new AuthScope(httpGet.getURI().getHost(),httpGet.getURI().getPort());
				httpClient.getCredentialsProvider().setCredentials(scope, creq);
			}
			try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e("Connection.download", "download failed");
			} else {
				byte[] datas = EntityUtils.toByteArray(response.getEntity());
				String xmlString = new String(datas, "UTF-8");
				XmlPullParser xpp = Xml.newPullParser();
				xpp.setInput( new StringReader ( xmlString ));
				int eventType = xpp.getEventType();
				boolean isReview = false;
				// isReview is true only between the start and end of review_flg, so only text
				// inside that element is saved; for example <review_flg>1</review_flg> saves 1.
				while (eventType != XmlPullParser.END_DOCUMENT){
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							//ドキュメント開始
							break;
						case XmlPullParser.START_TAG:
							//開始タグ
							if (xpp.getName().equals("review_flg")) {
								isReview = true;
							}
							break;
						case XmlPullParser.END_TAG:
							//終了タグ
							if (xpp.getName().equals("review_flg")) {
								isReview = false;
							}
							break;
						case XmlPullParser.TEXT:
							//テキスト
							if( isReview == true) {
								// Non-numeric text throws NumberFormatException, which ends
								// parsing through the outer catch; the finally block still shuts
								// the client down.
								Utility.saveReviewStatus(con, Integer.parseInt(xpp.getText()));
							}
							break;
					}
					eventType = xpp.next();
				}
			}
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}catch(Exception e){
			//エラーは無視
		}
	}

	public static HashMap<String, String> loginCheck(Context con, String ua, String mUID, String mAID, String id, String pass_h) {
		// The shared map is replaced before anything else, so after a failed call NpfApplication
		// holds an empty map while this method returns null.
		NpfApplication.AuthUtil_xmlHm = new HashMap<String, String>();

		String carrier = WidgettaUtil.getCarrierId(con);
		try {
			// The endpoint is chosen from the carrier id reported by WidgettaUtil.
			String url = WidgettaConstants.getLoginCheckUrl(carrier);
			URI uri = new URI(url);
			HttpPost httpPost = new HttpPost(uri);

			// header の作成
			httpPost.setHeader("X-SMARTPHONE-UID", mUID);
			httpPost.setHeader("X-SMARTPHONE-AID", mAID);

			// 接続タイムアウトのためにParamsをセット
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			// 回線接続タイムアウトを指定
			int timeoutConnection = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			// waiting data time out
			int timeoutSocket = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// User-Agentをセット
			HttpProtocolParams.setUserAgent(httpParameters, ua);
			// Timeouts and User-Agent are attached to the request here, because the client below
			// is created without parameters.
			httpPost.setParams(httpParameters);

			DefaultHttpClient httpClient = new DefaultHttpClient();

			// Basic認証のユーザ名パスワードが設定されていたらBasic認証付きとする
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// The body is form-encoded with fields email and passwd, taken as given from the
			// caller.
			nvps.add(new BasicNameValuePair("email", id));
			nvps.add(new BasicNameValuePair("passwd", pass_h));
			httpPost.setEntity(new UrlEncodedFormEntity(nvps));
			String basicAuthId = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
			String basicAuthPasswd = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);
			if( basicAuthId.equals("")==false && basicAuthPasswd.equals("")==false){
				UsernamePasswordCredentials creq = new UsernamePasswordCredentials(basicAuthId, basicAuthPasswd);
				AuthScope scope = new AuthScope(httpPost.getURI().getHost(),httpPost.getURI().getPort());
				httpClient.getCredentialsProvider().setCredentials(scope, creq);
			}

			try {
			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e("Connection.download", "download failed");
				// Any non-200 status returns null; the finally block still runs shutdown.
				return null;

			} else {
				byte[] datas = EntityUtils.toByteArray(response.getEntity());
				ByteArrayInputStream in = new ByteArrayInputStream(datas);

				XmlPullParser xpp = Xml.newPullParser();
				xpp.setInput(new InputStreamReader(in));

				// xmlParser fills the shared map from the response.
				xmlParser(xpp);
			}
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception ex) {
			return null;
		}

		// Returns the same map object stored in NpfApplication, so later changes to that field's
		// map are visible to holders of this reference.
		return NpfApplication.AuthUtil_xmlHm;
	}

	/**
	 * ログインチェックに応答された XML をパースします。
	 *
	 * @param xpp
	 */
	private static void xmlParser(XmlPullParser xpp) {

		try {
			int eventType = xpp.getEventType();

			// For seqno, retcode, reason and duedate, the parser moves one event ahead and stores
			// text only if that next event is TEXT, so an empty element like <reason></reason>
			// stores nothing; repeated tags overwrite earlier values.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String nodeName = xpp.getName();
					if (nodeName.equals("seqno")) {
						xpp.next();
						if (xpp.getEventType() == XmlPullParser.TEXT) {
							NpfApplication.AuthUtil_xmlHm.put("seqno", xpp.getText());
						}
					} else if (nodeName.equals("retcode")) {
						xpp.next();
						if (xpp.getEventType() == XmlPullParser.TEXT) {
							NpfApplication.AuthUtil_xmlHm.put("retcode", xpp.getText());
						}
					} else if (nodeName.equals("reason")) {
						xpp.next();
						if (xpp.getEventType() == XmlPullParser.TEXT) {
							NpfApplication.AuthUtil_xmlHm.put("reason", xpp.getText());
						}
					} else if (nodeName.equals("duedate")) {
						xpp.next();
						if (xpp.getEventType() == XmlPullParser.TEXT) {
							NpfApplication.AuthUtil_xmlHm.put("duedate", xpp.getText());
						}
					}
				}

				System.out.println("");
				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			// A parse or read error stops the loop, and the map keeps whatever values were stored
			// before the error.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * ログインチェックの結果(NODE)を保持します。
	 * @param xpp
	 * @param tagInner
	 */
	private static void setNodeData(XmlPullParser xpp, String tagInner) {
		try {
			// Reads the event after the current start tag; only a TEXT event is recorded, and tag
			// names match regardless of case.
			int eventType = xpp.next();
			// ノードに値があるか判定
			if (eventType == XmlPullParser.TEXT) {
				// 値を取得
				if (tagInner.equalsIgnoreCase("seqno")) {
					NpfApplication.AuthUtil_xmlHm.put("seqno", xpp.getText());
				} else if (tagInner.equalsIgnoreCase("retcode")) {
					// Besides the map entry, retcode, reason and duedate also set the static
					// fields read by getRetcode, getReason and getDuedate; seqno goes only into
					// the map.
					NpfApplication.AuthUtil_xmlHm.put("retcode", xpp.getText());
					NpfApplication.AuthUtil_retcode = xpp.getText();
				} else if (tagInner.equalsIgnoreCase("reason")) {
					NpfApplication.AuthUtil_xmlHm.put("reason", xpp.getText());
					NpfApplication.AuthUtil_reason = xpp.getText();
				} else if (tagInner.equalsIgnoreCase("duedate")) {
					NpfApplication.AuthUtil_xmlHm.put("duedate", xpp.getText());
					NpfApplication.AuthUtil_duedate = xpp.getText();
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Sends a GET to AUTHORIZE_URL with this instance's UID and AID and returns true only for a
	 * 200 reply whose XML has a retcode of "0".
	 */
	public boolean CheckLogin( ) {

		String url = WidgettaConstants.AUTHORIZE_URL;
		String uid = this.getmUID();
		String aid = this.getmAID();
		String uastr = NpfApplication.getUserAgent();

		boolean result = false;
		try {
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("X-SMARTPHONE-UID", uid);
			httpGet.setHeader("X-SMARTPHONE-AID", aid);
			// User-Agent is set as a request header here rather than through HttpProtocolParams.
			httpGet.setHeader("User-Agent", uastr);

			Log.d(TAG, "URL: "+url);
			Log.d(TAG, "User-Agent: "+uastr);
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			// 回線接続タイムアウトを指定
			int timeoutConnection = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			// waiting data time out
			int timeoutSocket = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			try {
			HttpResponse response = httpClient.execute(httpGet);

			final StatusLine requestStatusLine = response.getStatusLine();
			// A non-200 status returns false at once; the finally block still shuts the client
			// down.
			if (requestStatusLine.getStatusCode() != HttpStatus.SC_OK) {
				// Error
				Log.d(TAG, "Login Check Error (" + requestStatusLine.getStatusCode() + ")");
				result = false;
				return result;
			}
			Log.d(TAG, "Login Check OK");

			final byte[] datas = EntityUtils.toByteArray(response.getEntity());
			final ByteArrayInputStream in = new ByteArrayInputStream(datas);
			final XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(new InputStreamReader(in));

			// ログインチェック
			result = simpleResponse(xpp);
			Log.d(TAG, "Login Check = " + result);
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

		} catch (Exception e) {
			Log.e(TAG, "url : "+url);
			Log.e(TAG, "User-Agent: "+uastr);
			Log.e(TAG, "Error : "+e.getMessage());

			// Network, parse or setup errors are logged with the URL and User-Agent and reported
			// as not logged in.
			result = false;
		}

		return result;
	}

	/**
	 * 自身の <retcode> をチェックします。 XmlPullParser は pull 型 XML パーサーです。
	 *
	 * <retcode>0</retcode>であれば成功を意味します。
	 *
	 * @param xpp
	 * @return RESULT_OK(0)であれば成功を意味します。
	 */
	private static boolean simpleResponse(XmlPullParser xpp) {
		// Scans the whole document and returns true at the first retcode whose text is exactly
		// "0"; a non-zero retcode does not stop the scan, so a later retcode can still succeed.
		try {
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if ("retcode".equals(xpp.getName())) {
						// nextText reads the element's text and moves to its end tag; text with
						// surrounding spaces, such as " 0 ", does not match.
						if (RESULT_OK.equals(xpp.nextText())) {
							return true;
						}
					}
				}

				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			Log.e(TAG, "XmlPullParserException exception.", e);

		} catch (IOException e) {
			Log.e(TAG, "IOException.", e);

		}

		// Reached when no matching retcode exists or parsing fails; both cases report failure.
		return false;
	}
}
