/*
 * Refreshes the widget's banner, countdown and main-image content. It fetches a contents XML and
 * checks each section's update stamps against the saved ones. Changed sections get their images or
 * a countdown ZIP downloaded into app-private storage, their database tables replaced in one
 * transaction, and their stale files removed. downloadContents runs these steps in a fixed order,
 * and each step after the first is skipped once the shared missFlg marks the attempt failed. The
 * three update flags set by checkUpdate decide which sections downloadData fills, insertDB
 * rewrites and the delete methods prune, so the private steps rely on being called in that
 * sequence.
 */
package com.eltalin.classesArtist;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Xml;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.util.EmtgPreferenceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * タイル用データダウンロードクラス
 */
public class DownloadContents {

	/** コンテキスト */
	private Context context;

	/** XMLダウンロード先URl */
	private String url = "";
	/** ユーザーエージェント */
	private String user_agent = "";
	/** UID */
	private String uid = "";
	/** AID */
	private String aid = "";
	/** ダウンロード先URl */
	private String downloadURLImage = "";

	/** Shared Preferences */
	private SharedPreferences sharedPreferences;
	/**
	 * File names written during the current attempt, one list per section, reset at the start of
	 * each attempt; the delete methods keep files named here and remove other files with the
	 * section's prefix.
	 */
	private List<String> downloadBannerList;
	private List<String> downloadCountdownList;
	private List<String> downloadMainList;

	/**
	 * 取得フラグ
	 * true:失敗 false:成功
	 */
	private boolean missFlg = false;
	/**
	 * 登録箇所判定用フラグ
	 * 0:なし 1:banner 2:count_down 3:image
	 */
	private int dataNo = 0;

	/**
	 * Rows collected by downloadData, one map per list, count_down or detail element, keyed by
	 * child tag name; insertDB turns them into table rows.
	 */
	private List<Map<String, String>> insertListBanner;
	private List<Map<String, String>> insertListCountDown;
	private List<Map<String, String>> insertListCountDownDetail;
	private List<Map<String, String>> insertListImage;
	/**
	 * The map being filled right now; a new one is created at each opening list, count_down or
	 * detail element and added to its list at the closing tag.
	 */
	private Map<String, String> insertMapBanner;
	private Map<String, String> insertMapCountDown;
	private Map<String, String> insertMapCountDownDetail;
	private Map<String, String> insertMapImage;

	/**
	 * Set by checkUpdate when a section must be refreshed; they gate value collection in
	 * downloadData, the table rewrite in insertDB and the file pruning.
	 */
	private boolean bannerUpdateFlg = false;
	private boolean countdownUpdateFlg = false;
	private boolean mainUpdateFlg = false;

	/**
	 * Private-storage file that downloadXML writes and that checkUpdate and downloadData both
	 * parse.
	 */
	private String xmlFileName = "contents.xml";

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 */
	public DownloadContents(Context context) {
		this.context = context;
		String service_id = this.context.getString(R.string.service_id);
		String artist_id = this.context.getString(R.string.artist_id);

		downloadURLImage = WidgettaConstants.WIDGET_BASE_URL;
		// The contents URL carries the service and artist resource ids as path segments, with a
		// fixed banner_limit of 2.
		this.url = WidgettaConstants.WIDGET_CONTENTS_URL
				+ "service_id/" + service_id + "/"
				+ "artist_id/" + artist_id + "/banner_limit/2/";

        String user_agent_original = NpfApplication.getNormalUserAgent();

		String app_version;
		PackageManager packageManager = this.context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
			app_version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			app_version = "";
		}
		// The agent becomes the application's normal agent, a space, the user_agent resource, a
		// slash and the versionName; if the package lookup fails the version part is empty.
		this.user_agent = user_agent_original + " " + context.getString(R.string.user_agent) + "/" + app_version;

		// IMEIを取得し、UID/AIDを生成する
		final String token = EmtgPreferenceHelper.getImei(context);
		// With no stored token both ids stay empty, and downloadXML then sends neither identifier
		// header.
		if (!token.isEmpty()) {
			try {
				// The AID is chained from the UID rather than the token, so both change together;
				// if MD5 is unavailable neither is assigned and both keep their empty initial
				// values.
				uid = md5(token + "UID_SALT_PLACEHOLDER");
				aid = md5(uid + "AID_SALT_PLACEHOLDER");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		} else {
			uid = "";
			aid = "";
		}
	}

	/**
	 * ダウンロード処理.
	 *
	 */
	public void downloadContents() {
		// Locking on the Context serialises runs of this method that share the same Context
		// object, so they do not interleave writes to the XML file, tables and preferences.
		synchronized (context) {
			// 共有プリファレンスオブジェクトの取得
			this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// ウィジェット更新中のフラグをON
			editor.putBoolean(this.context.getString(R.string.widget_update_main_way), true);
			// commit writes synchronously, so the in-progress flag is stored before any network
			// work begins.
			editor.commit();

			// 失敗時は再試行
			int i = 0;
			// i is incremented before the test, so the loop runs at most four times: after
			// attempts 1, 2 and 3 it repeats on failure, and after attempt 4 it stops regardless.
			do {
				i++;
				// Clearing the flag and the file lists makes each attempt start fresh, so names
				// from a failed attempt do not protect files from deletion.
				missFlg = false;
				downloadBannerList = new ArrayList<String>();
				downloadCountdownList = new ArrayList<String>();
				downloadMainList = new ArrayList<String>();

				// XMLダウンロード
				if (!missFlg) {
					downloadXML();
				}
				// 更新判定
				if (!missFlg) {
					checkUpdate();
				}
				// データダウンロード
				if (!missFlg) {
					downloadData();
				}
				// DB更新
				if (!missFlg) {
					insertDB();
				}
				// ファイル削除
				if (!missFlg) {
					// Pruning runs only after the database rewrite succeeded; a failed attempt
					// leaves the previous files in place for the old rows.
					deleteFileBanner();
					deleteFileCountdown();
					deleteFileMain();
				}
				// 欠損フラグ設定
				editor = sharedPreferences.edit();
				// Stored after every attempt, success or failure; the next attempt's or next run's
				// checkUpdate reads it and forces every section to refresh when the previous
				// attempt failed.
				editor.putBoolean(context.getString(R.string.contents_miss_flg), missFlg);
				editor.commit();
			} while (i <= 3 && missFlg);

			// After the loop missFlg reflects only the last attempt: success raises both widget
			// update flags, failure hands off to Utility.scheduleMain instead.
			editor = sharedPreferences.edit();
			// ウィジェット更新中のフラグをOFF
			editor.putBoolean(this.context.getString(R.string.widget_update_main_way), false);
			// フラグによりウィジェット更新フラグ設定
			if (!missFlg) {
				// 更新完了の場合
				// ウィジェット更新フラグをON
				editor.putBoolean(this.context.getString(R.string.widget_update_main), true);
				editor.putBoolean(this.context.getString(R.string.widget_update_main_small), true);
			} else {
				// 再試行処理
				Utility.scheduleMain(context, DownloadContents.class, true);
			}
			editor.commit();
		}
	}

	/**
	 * XMLダウンロード処理.
	 *
	 */
	private void downloadXML() {

		try {
			DefaultHttpClient client = new DefaultHttpClient();

			// この設定をしないとuser-agentで対象を判断しているサーバに弾かれる可能性がある
			HttpParams httpParam = client.getParams();
			// The extra agent is appended to the client's default User-Agent value rather than
			// replacing it.
			httpParam.setParameter(
					CoreProtocolPNames.USER_AGENT,
					httpParam.getParameter(CoreProtocolPNames.USER_AGENT).toString() + " " + user_agent);

			// Create URL string.
			HttpGet httpGet = new HttpGet();
			URI uri = new URI(this.url);

			uri.getPath();

			httpGet.setURI(uri);

			// The identifier headers are sent only as a pair; if either is empty neither goes out.
			if(uid.length() > 0 && aid.length() > 0){
				httpGet.setHeader("X_SMARTPHONE_UID" ,uid);
				httpGet.setHeader("X_SMARTPHONE_AID" ,aid);
			}

            // ベーシック認証用の値を設定される
            String BASIC_AUTHENTICATION_ID = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
            String BASIC_AUTHENTICATION_PASSWORD = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

            // ベーシック認証には、IDとパスワードともにあることを条件とする
            if (!BASIC_AUTHENTICATION_ID.equals("") && !BASIC_AUTHENTICATION_PASSWORD.equals("")) {
                Credentials credentials = new UsernamePasswordCredentials(BASIC_AUTHENTICATION_ID, BASIC_AUTHENTICATION_PASSWORD);
                // The credentials are scoped to the request's host and port; a URL with no
                // explicit port gives -1, which AuthScope treats as any port.
                AuthScope authScope = new AuthScope(httpGet.getURI().getHost(), httpGet.getURI().getPort());
                client.getCredentialsProvider().setCredentials(authScope, credentials);
            }

            // XMLデータ取得
			HttpResponse httpResponse = client.execute(httpGet);

			InputStream inputStream = httpResponse.getEntity().getContent();
			// The body is copied in 10 KB chunks into the private XML file, which MODE_PRIVATE
			// truncates and overwrites on each download.
			byte[] buf = new byte[1024 * 10];
			int siz = 0;

			FileOutputStream fos = null;
			try {
				fos = context.openFileOutput(this.xmlFileName,
						Context.MODE_PRIVATE);

				while ((siz = inputStream.read(buf)) != -1) {
					fos.write(buf, 0, siz);
				}
			} finally {
				// The closes run in a nested try so the connection manager is shut down even when
				// a close throws.
				try {
					if (fos != null) {
						fos.close();
					}
					inputStream.close();
				} finally {
					client.getConnectionManager().shutdown();
				}
			}

		} catch (ClientProtocolException e) {
			// Any network, I/O or URL failure marks the attempt failed, so the later steps of this
			// attempt are skipped.
			this.missFlg = true;
			e.printStackTrace();
		} catch (IOException e) {
			this.missFlg = true;
			e.printStackTrace();
		} catch (URISyntaxException e) {
			this.missFlg = true;
			e.printStackTrace();
		}
	}

	/**
	 * 更新判定処理.
	 *
	 */
	private void checkUpdate() {
		String tag = "";
		// Collects the text of every update element under count_down, concatenated in document
		// order, so a change to any one stamp changes the combined value; stamps "A" and "B" give
		// "AB".
		String countDownTag = "";
		FileInputStream fileInputStream = null;
		try {
			// ファイルの読込み
			fileInputStream = context.openFileInput(this.xmlFileName);

			// XMLのパースを行う
			XmlPullParser parser = Xml.newPullParser();

			// XMLの入力を登録する
			parser.setInput(fileInputStream, "UTF-8");
			// The failure flag saved by the previous attempt or run; when true, each section
			// counts as changed even if its stamp matches, because its data may not have been
			// stored.
			boolean missFlgSaved = this.sharedPreferences.getBoolean(context.getString(R.string.contents_miss_flg), false);

			// タグがなくなるまで回す
			int eventType = parser.getEventType();
			// The root element is depth 1, so the section elements banner, count_down and image
			// sit at depth 2 and their update children at depth 3; dataNo remembers the last
			// section opened.
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				// タグの開始時の処理
				case XmlPullParser.START_TAG:
					// タグの名前を取得する
					int depth = parser.getDepth();
					tag = parser.getName();

					// 情報を用途別に分ける
					if (depth == 2 && tag.equals("banner")) {
						// バナーフラグ設定
						dataNo = 1;
					} else if (depth == 2 && tag.equals("count_down")) {
						// カウントダウンフラグ設定
						dataNo = 2;
					} else if (depth == 2 && tag.equals("image")) {
						// メイン画像フラグ設定
						dataNo = 3;
					}

					// バナー
					if (depth == 3 && dataNo == 1
							&& tag.equals("update")) {
						// バナー更新日時取得
						String bannerUpdateTime = parser.nextText();
						// A banner stamp that differs from the saved one, including any non-empty
						// stamp against the empty default on a first run, marks the banner for
						// refresh.
						if (!bannerUpdateTime.equals(this.sharedPreferences
								.getString(context.getString(R.string.banner_update), ""))) {
							this.bannerUpdateFlg = true;
						}else{
							this.bannerUpdateFlg = false;
							if (missFlgSaved) {
								this.bannerUpdateFlg = true;
							}
						}
						// 保存する場合の処理です
						SharedPreferences.Editor editor = this.sharedPreferences
								.edit();
						// The new stamp is saved at once, before any data is downloaded; if a
						// later step fails, the contents_miss_flg stored by downloadContents is
						// what forces the refresh next time.
						editor.putString(context.getString(R.string.banner_update),
								bannerUpdateTime);
						editor.commit();
					} else if (depth == 3 && dataNo == 2
							&& tag.equals("update")) {
						// カウントダウン更新日時取得
						countDownTag = countDownTag + parser.nextText();
					} else if (depth == 3 && dataNo == 3
							&& tag.equals("update")) {
						// メイン画像更新日時取得
						String imageUpdateTime = parser.nextText();
						// The main image stamp follows the same rule as the banner stamp.
						if (!imageUpdateTime.equals(this.sharedPreferences
								.getString(context.getString(R.string.main_update), ""))) {
							this.mainUpdateFlg = true;
						}else{
							this.mainUpdateFlg = false;
							if (missFlgSaved) {
								this.mainUpdateFlg = true;
							}
						}
						// 保存する場合の処理です
						SharedPreferences.Editor editor = this.sharedPreferences
								.edit();
						editor.putString(context.getString(R.string.main_update),
								imageUpdateTime);
						editor.commit();
					}
					break;
				// タグが終了された場合の処理です
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}

			// カウントダウン更新日時チェック
			if (!countDownTag.equals(this.sharedPreferences
					.getString(context.getString(R.string.countdown_update), ""))) {
				// Decided once after the whole document, because the countdown stamp is the
				// concatenation; with no count_down section it is empty, which matches an empty
				// saved value.
				this.countdownUpdateFlg = true;
			} else {
				this.countdownUpdateFlg = false;
				if (missFlgSaved) {
					this.countdownUpdateFlg = true;
				}
			}
			// 更新日時保存する場合の処理です
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			editor.putString(context.getString(R.string.countdown_update), countDownTag);
			editor.commit();
		} catch (IOException e) {
			// A missing file or malformed XML marks the attempt failed; stamps already saved
			// before the error stay stored.
			this.missFlg = true;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			this.missFlg = true;
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * データダウンロード処理.
	 *
	 */
	private void downloadData() {
		// One client and one request object are shared by every image and ZIP fetch in this pass
		// and shut down in the finally block.
		HttpClient client = new DefaultHttpClient();

		// この設定をしないとuser-agentで対象を判断しているサーバに弾かれる可能性がある
		HttpParams httpParam = client.getParams();
		httpParam.setParameter(
				CoreProtocolPNames.USER_AGENT,
				httpParam.getParameter(CoreProtocolPNames.USER_AGENT).toString() + " " + this.user_agent);

		HttpGet httpGet = new HttpGet();

		// 挿入MAP初期化
		insertListBanner = new ArrayList<Map<String, String>>();
		// The lists and maps are rebuilt on each call so a retry does not keep rows from an
		// earlier attempt.
		insertListCountDown = new ArrayList<Map<String, String>>();
		insertListCountDownDetail = new ArrayList<Map<String, String>>();
		insertListImage = new ArrayList<Map<String, String>>();
		insertMapBanner = new HashMap<>();
		insertMapCountDown = new HashMap<>();
		insertMapCountDownDetail = new HashMap<>();
		insertMapImage = new HashMap<>();

		// バナーフラグ初期化
		dataNo = 0;

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = context.openFileInput(this.xmlFileName);
			XmlPullParser parser = Xml.newPullParser();

			parser.setInput(fileInputStream, "UTF-8");

			// Each records which element the parser is inside, turning on at an opening list,
			// count_down or detail element and off at its matching closing tag.
			boolean inTagListBanner = false;
			boolean inTagCountDown = false;
			boolean inTagCountDownDetail = false;
			boolean inTagListImage = false;

			String tag = "";

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					// タグの開始時の処理
				case XmlPullParser.START_TAG:

					// タグの名前を取得する
					int depth = parser.getDepth();
					tag = parser.getName();

					// 情報を用途別に分ける
					if (depth == 2 && tag.equals("banner")) {
						// バナーフラグ設定
						dataNo = 1;
					} else if (depth == 2 && tag.equals("count_down")) {
						// カウントダウンフラグ設定
						dataNo = 2;
					} else if (depth == 2 && tag.equals("image")) {
						// メイン画像フラグ設定
						dataNo = 3;
					}

					// バナー
					if (depth == 3 && dataNo == 1
							&& tag.equals("list")) {
						inTagListBanner = true;
						insertMapBanner = new HashMap<>();
					} else if (depth == 2 && dataNo == 2
							&& tag.equals("count_down")) {
						// カウントダウン
						inTagCountDown = true;
						insertMapCountDown = new HashMap<>();
					} else if (depth == 3 && dataNo == 2
							&& tag.equals("detail")) {
						// カウントダウン詳細
						inTagCountDownDetail = true;
						insertMapCountDownDetail = new HashMap<>();
					} else if (depth == 3 && dataNo == 3
							&& tag.equals("list")) {
						// メイン画像
						inTagListImage = true;
						insertMapImage = new HashMap<>();
					}

					// タグテキストの取得
					String text = "";
					// Each child of an open element is read with nextText, which leaves the parser
					// on that child's end tag, so the switch below only ever sees container end
					// tags.
					if (depth == 4 && inTagListBanner) {
						// バナー
						String tagText = parser.nextText();
						// When the section is unchanged the text is still consumed but nothing is
						// stored, so the maps stay empty and are not added to the lists.
						if (bannerUpdateFlg) {
							if (tagText.length() > 0) {
								text = tagText;
							}
							// For img children the stored value becomes the local file name
							// returned by downloadImage; other children keep their raw text, and
							// empty text stays "".
							if (tag.equals("img")) {
								text = downloadImage(tagText, text, client, httpGet, "bnr");
							}
							insertMapBanner.put(tag, text);
						}
					} else if (depth == 3 && inTagCountDown
							&& !tag.equals("detail") && !tag.equals("update")) {
						// カウントダウン
						String tagText = parser.nextText();
						if (countdownUpdateFlg) {
							if (tagText.length() > 0) {
								text = tagText;
							}
							// The countdown file child names a ZIP; downloadImage extracts it and
							// returns its last path segment with no prefix.
							if (tag.equals("file")) {
								text = downloadImage(tagText, text, client, httpGet, "countdown");
							}
							insertMapCountDown.put(tag, text);
						}
					} else if (depth == 4 && inTagCountDownDetail) {
						// カウントダウン詳細
						String tagText = parser.nextText();
						if (countdownUpdateFlg) {
							if (tagText.length() > 0) {
								text = tagText;
							}
							insertMapCountDownDetail.put(tag, text);
						}
					} else if (depth == 4 && inTagListImage) {
						// メイン画像
						String tagText = parser.nextText();
						if (mainUpdateFlg) {
							if (tagText.length() > 0) {
								text = tagText;
							}
							if (tag.equals("img")) {
								text = downloadImage(tagText, text, client, httpGet, "img");
							}
							insertMapImage.put(tag, text);
						}
					}
					break;
					// タグが終了された場合の処理です
				case XmlPullParser.END_TAG:

					// タグの名前を取得する
					tag = parser.getName();
					// A container end tag closes its row; banner, countdown and image maps are
					// added only when something was stored.
					if (inTagListBanner && tag.equals("list")) {
						inTagListBanner = false;
						if (insertMapBanner != null
								&& insertMapBanner.size() > 0) {
							insertListBanner.add(insertMapBanner);
						}
					} else if (inTagCountDown && tag.equals("count_down")) {
						inTagCountDown = false;
						if (insertMapCountDown != null
								&& insertMapCountDown.size() > 0) {
							insertListCountDown.add(insertMapCountDown);
						}
					} else if (inTagCountDownDetail && tag.equals("detail")) {
						inTagCountDownDetail = false;

						// Relies on the enclosing countdown's title, position, start_date and
						// end_date having been read before the detail element; the detail row
						// copies them, storing the dates as w_start_date and w_end_date.
						if (insertMapCountDown != null
								&& insertMapCountDown.size() > 0) {
							String title = insertMapCountDown.get("title")
									.toString();
							String position = insertMapCountDown.get("position")
									.toString();
							String startDate = insertMapCountDown.get(
									"start_date").toString();
							String endDate = insertMapCountDown.get("end_date")
									.toString();

							insertMapCountDownDetail.put("title", title);
							insertMapCountDownDetail.put("position", position);
							insertMapCountDownDetail.put(
									"w_start_date", startDate);
							insertMapCountDownDetail
									.put("w_end_date", endDate);
						}
						// The detail map is added even when empty, unlike the other rows.
						insertListCountDownDetail.add(insertMapCountDownDetail);
					} else if (inTagListImage && tag.equals("list")) {
						inTagListImage = false;
						if (insertMapImage != null && insertMapImage.size() > 0) {
							insertListImage.add(insertMapImage);
						}
					}
					break;
				}

				// A failed image or ZIP fetch sets missFlg inside downloadImage, and parsing stops
				// at once instead of fetching more files for a discarded attempt.
				if(this.missFlg){
					break;
				}
				eventType = parser.next();
			}

		} catch (IOException e) {
			this.missFlg = true;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			this.missFlg = true;
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The shared client is shut down after parsing ends, whether it finished, stopped
			// early or threw.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 画像ダウンロード処理.
	 *
	 * @param tag タグテキスト(ダウンロード元URL)
	 * @param text 初期値
	 * @param client クライアント
	 * @param httpGet GETリクエスト
	 * @param fileType ファイル種別
	 * @return ファイル名
	 */
	private String downloadImage(String tag, String text, HttpClient client,
									   HttpGet httpGet, String fileType) {

		// Only a URL that starts with the base URL directly followed by the file type is fetched;
		// any other value is returned unchanged. The local name is the last slash-separated
		// segment, so a URL ending in "x/a.png" with type img is saved as "img_a.png".
		try {

			// ベースURLで始まるか判定
			if (tag.startsWith(this.downloadURLImage + fileType)) {

				// URLをスラッシュでSplit
				String[] wkSplits = text.split("/");

				// スラッシュでsplitできるか判定
				if (wkSplits.length >= 0) {

					// ファイル名取得
					text = wkSplits[wkSplits.length - 1];

					// カウントダウン以外の処理
					if (!fileType.equals("countdown")) {

						// タイトルを結合
						text = fileType + "_" + text;

						// Create URI object.
						URI uri = new URI(tag);

						uri.getPath();

						// The shared request object is re-pointed at each URL in turn, so fetches
						// run strictly one after another.
						httpGet.setURI(uri);
						HttpResponse httpResponse = client.execute(httpGet);
						// On a non-200 status the body is consumed so the shared client's
						// connection is released, and the attempt is marked failed; the prefixed
						// name is still returned.
						if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
							if (httpResponse.getEntity() != null) {
								httpResponse.getEntity().consumeContent();
							}
							this.missFlg = true;
							return text;
						}

						// The image is copied in 10 KB chunks to a private file of that name,
						// replacing any earlier copy.
						InputStream inputStream2 = httpResponse.getEntity()
								.getContent();
						byte[] buf = new byte[1024 * 10];
						int siz = 0;
						FileOutputStream fos2 = context.openFileOutput(text,
								Context.MODE_PRIVATE);
						try {
							while ((siz = inputStream2.read(buf)) != -1) {
								fos2.write(buf, 0, siz);
							}
						} finally {
							fos2.close();
						}

						// Recording the name keeps the file from the matching delete method;
						// countdown names are recorded per extracted entry in downloadZIP instead.
						if(fileType.equals("bnr")){
							downloadBannerList.add(text);
						}else if(fileType.equals("img")){
							downloadMainList.add(text);
						}
					} else {
						// カウントダウンの場合

						// ZIPダウンロード処理を実行
						downloadZIP(tag, client, httpGet);
					}
				}
			}
		} catch (URISyntaxException e) {
			this.missFlg = true;
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			this.missFlg = true;
			e.printStackTrace();
		} catch (IOException e) {
			this.missFlg = true;
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * DB挿入.
	 */
	private void insertDB() {
		DatabaseHelper dbOpenHelper = new DatabaseHelper(this.context);
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		// トランザクション開始
		db.beginTransaction();
		// All rewrites share one transaction: any exception skips setTransactionSuccessful, so
		// endTransaction rolls back, every table keeps its previous rows and missFlg marks the
		// attempt failed.
		try {
			// インサート処理を実行
			if (bannerUpdateFlg) {
				// インサート処理（バナー）
				insertBanner(db);
			}
			// The countdown and detail tables share countdownUpdateFlg because both come from the
			// count_down section.
			if (countdownUpdateFlg) {
				// インサート処理（カウントダウン）
				insertCountDown(db);
			}
			if (countdownUpdateFlg) {
				// インサート処理（カウントダウン詳細）
				insertCountDownDetail(db);
			}
			if (mainUpdateFlg) {
				// インサート処理（メイン画像）
				insertMainImg(db);
			}

			// トランザクション成功
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// 失敗
			this.missFlg = true;
		} finally {
			// トランザクション終了
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * インサート処理（バナー）.
	 *
	 * @param db DBのインスタンス
	 */
	private void insertBanner(SQLiteDatabase db) {
		// The table is emptied and refilled from the collected rows; the inserts sit in finally,
		// so they run even if the delete throws, though that exception still reaches insertDB and
		// rolls everything back.
		try {
			db.delete("bannerTable", null, null);
		} finally {
			// Column keys come from string resources and double as map keys, so they must match
			// the XML child tag names; a missing child gives a null column value.
			for (int i = 0; i < insertListBanner.size(); i++) {
				Map<String, String> wkMap = insertListBanner.get(i);

				ContentValues contentValues = new ContentValues();
				contentValues.put(context.getString(R.string.banner_img),
						wkMap.get(context.getString(R.string.banner_img)));
				contentValues.put(context.getString(R.string.banner_url),
						wkMap.get(context.getString(R.string.banner_url)));

				db.insert("bannerTable", null, contentValues);
			}
		}
	}

	/**
	 * インサート処理（カウントダウン）.
	 *
	 * @param db DBのインスタンス
	 */
	private void insertCountDown(SQLiteDatabase db) {
		try {
			db.delete("countDownTable", null, null);
		} finally {
			// Six columns are copied by the same rule; the file column holds the ZIP's last path
			// segment.
			for (int i = 0; i < insertListCountDown.size(); i++) {
				Map<String, String> wkMap = insertListCountDown.get(i);

				ContentValues contentValues = new ContentValues();
				contentValues.put(context.getString(R.string.countdown_title),
						wkMap.get(context.getString(R.string.countdown_title)));
				contentValues.put(context.getString(R.string.countdown_event_date),
						wkMap.get(context.getString(R.string.countdown_event_date)));
				contentValues.put(context.getString(R.string.countdown_file),
						wkMap.get(context.getString(R.string.countdown_file)));
				contentValues.put(context.getString(R.string.countdown_position),
						wkMap.get(context.getString(R.string.countdown_position)));
				contentValues.put(context.getString(R.string.countdown_start_date),
						wkMap.get(context.getString(R.string.countdown_start_date)));
				contentValues.put(context.getString(R.string.countdown_end_date),
						wkMap.get(context.getString(R.string.countdown_end_date)));

				db.insert("countDownTable", null, contentValues);
			}
		}
	}

	/**
	 * インサート処理（カウントダウン詳細）.
	 *
	 * @param db DBのインスタンス
	 */
	private void insertCountDownDetail(SQLiteDatabase db) {
		try {
			db.delete("countDownDetailTable", null, null);
		} finally {
			for (int i = 0; i < insertListCountDownDetail.size(); i++) {
				Map<String, String> wkMap = insertListCountDownDetail.get(i);

				ContentValues contentValues = new ContentValues();
				contentValues.put(context.getString(R.string.detail_position),
						wkMap.get(context.getString(R.string.detail_position)));
				// The image gets the "countdown_" prefix to match the names under which
				// downloadZIP writes extracted entries.
				contentValues.put(context.getString(R.string.detail_img),
						"countdown_"
								+ wkMap.get(context.getString(R.string.detail_img)));
				contentValues.put(context.getString(R.string.detail_url),
						wkMap.get(context.getString(R.string.detail_url)));
				contentValues.put(context.getString(R.string.detail_start_date),
						wkMap.get(context.getString(R.string.detail_start_date)));
				// w_start_date and w_end_date hold the enclosing countdown's dates copied in
				// downloadData.
				contentValues.put(context.getString(R.string.detail_w_start_date),
						wkMap.get(context.getString(R.string.detail_w_start_date)));
				contentValues.put(context.getString(R.string.detail_w_end_date),
						wkMap.get(context.getString(R.string.detail_w_end_date)));

				db.insert("countDownDetailTable", null, contentValues);
			}
		}
	}

	/**
	 * インサート処理（メイン画像）.
	 *
	 * @param db DBのインスタンス
	 */
	private void insertMainImg(SQLiteDatabase db) {
		// Same delete-then-refill pattern as the banner table, copying the start date and the
		// local image file name.
		try {
			db.delete("mainImgTable", null, null);
		} finally {
			for (int i = 0; i < insertListImage.size(); i++) {
				Map<String, String> wkMap = insertListImage.get(i);

				ContentValues contentValues = new ContentValues();
				contentValues.put(context.getString(R.string.main_start_date),
						wkMap.get(context.getString(R.string.main_start_date)));
				contentValues.put(context.getString(R.string.main_img),
						wkMap.get(context.getString(R.string.main_img)));

				db.insert("mainImgTable", null, contentValues);
			}
		}
	}

	/**
	 * ファイル削除処理（バナー）.
	 */
	public void deleteFileBanner() {
		// Runs only when the banner section was refreshed; otherwise the existing files still back
		// the unchanged rows.
		if(bannerUpdateFlg) {
			String[] fileNameArray;
			fileNameArray = context.fileList();

			// ダウンロードしなかったファイルを削除
			for (String fileName : fileNameArray) {
				// A file is deleted when it has the bnr_ prefix and was not written in this
				// attempt: with bnr_a.png and bnr_b.png on disk and only bnr_a.png downloaded,
				// bnr_b.png goes. Files without the prefix, such as contents.xml, are left alone.
				boolean deleteFlg = true;
				for (String wkName : downloadBannerList) {
					if (fileName.equals(wkName)) {
						deleteFlg = false;
						break;
					}
				}
				if(deleteFlg && fileName.startsWith("bnr_")) {
					context.deleteFile(fileName);
				}
			}
		}
	}

	/**
	 * ファイル削除処理（カウントダウン）.
	 */
	public void deleteFileCountdown() {
		if(countdownUpdateFlg) {
			String[] fileNameArray;
			fileNameArray = context.fileList();

			// ダウンロードしなかったファイルを削除
			for (String fileName : fileNameArray) {
				boolean deleteFlg = true;
				for (String wkName : downloadCountdownList) {
					if (fileName.equals(wkName)) {
						deleteFlg = false;
						break;
					}
				}
				// The countdown_ prefix matches every extracted ZIP entry; the ZIP itself is never
				// stored as a file.
				if(deleteFlg && fileName.startsWith("countdown_")) {
					context.deleteFile(fileName);
				}
			}
		}
	}

	/**
	 * ファイル削除処理（メイン画像）.
	 */
	public void deleteFileMain() {
		// Main images are pruned the same way using the img_ prefix.
		if(mainUpdateFlg) {
			String[] fileNameArray;
			fileNameArray = context.fileList();

			// ダウンロードしなかったファイルを削除
			for (String fileName : fileNameArray) {
				boolean deleteFlg = true;
				for (String wkName : downloadMainList) {
					if (fileName.equals(wkName)) {
						deleteFlg = false;
						break;
					}
				}
				if(deleteFlg && fileName.startsWith("img_")) {
					context.deleteFile(fileName);
				}
			}
		}
	}

	/**
	 * カウントダウンZIPダウンロード処理.
	 *
	 * @param zipUrl ZIPのURL
	 * @param client クライアント
	 * @param httpGet GETリクエスト
	 */
	private void downloadZIP(String zipUrl, HttpClient client,
								   HttpGet httpGet) {

		// The archive is fetched with the shared client and request and extracted straight from
		// the response stream.
		try {
			// Create URI object.
			URI uri = new URI(zipUrl);

			uri.getPath();

			httpGet.setURI(uri);
			HttpResponse httpResponse = client.execute(httpGet);
			// Non-200 handling matches downloadImage: release the body, mark the attempt failed
			// and extract nothing.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
				this.missFlg = true;
				return;
			}

			InputStream inputStream = httpResponse.getEntity().getContent();

			// ZIP圧縮されたデータを取得するためのストリームを取得
			ZipInputStream zis = new ZipInputStream(inputStream);
			try {

				// ZIP内の全ファイルを取得するためのエントリオブジェクト
				ZipEntry entry;

				// The canonical files directory with a trailing slash is the prefix that every
				// extracted path must keep.
				String SD_PATH = context.getFilesDir().getCanonicalPath() + "/";
				String fName = "";

				// ZIP内の全ファイルを取得できたか判定
				while ((entry = zis.getNextEntry()) != null) {
					// Each entry is written as countdown_ plus its name; the canonical path check
					// skips any entry whose combined path resolves outside the files directory,
					// such as one with enough ../ segments to climb out.
					fName = "countdown_" +entry.getName();

					// Zip Slip対策
					File destFile = new File(SD_PATH, fName);
					String destPath = destFile.getCanonicalPath();
					if (!destPath.startsWith(SD_PATH)) {
						// 展開先外のエントリはスキップ
						continue;
					}

					// ファイルを出力するストリーム
					// file は存在しなければ新規に作成
					FileOutputStream fos = new FileOutputStream(SD_PATH+fName, false);

					try {
						// ファイルから出力バッファへ取り出す
						byte buf[] = new byte[1024];
						int size = -1;
						// read returns -1 at the end of the current entry, not of the whole
						// archive, so each loop copies exactly one entry.
						while( ( size = zis.read(buf, 0, 1024) ) > -1 ){
							// File出力
							fos.write(buf, 0, size);
						}
					} finally {
						// ストリームを閉じる
						fos.close();
					}
					// ZIPエントリを閉じる
					zis.closeEntry();

					// Recording each written name keeps it from deleteFileCountdown.
					downloadCountdownList.add(fName);
				}
			} finally {
				zis.close();
			}

		} catch (URISyntaxException e) {
			this.missFlg = true;
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			this.missFlg = true;
			e.printStackTrace();
		} catch (IOException e) {
			this.missFlg = true;
			e.printStackTrace();
		}
	}

	/**
	 * MD5ハッシュ生成
	 * @param str ハッシュ化前の文字列
	 *
	 * @return ハッシュ文字列
	 */
	public static String md5(String str) throws NoSuchAlgorithmException {
		StringBuilder md5_string = new StringBuilder();
		MessageDigest md = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so the hash of non-ASCII input depends on
		// it.
		md.update(str.getBytes());
		byte[] ret = md.digest();

		for (int i = 0; i < ret.length; i++) {
			// Each byte is masked to 0..255 and padded to two hex digits, so 0x0a gives "0a"
			// rather than "a" and the result is always 32 lowercase hex characters.
			if ((ret[i] & 0xff) < 0x10) {
				md5_string.append("0");
			}
			md5_string.append(Integer.toHexString(ret[i] & 0xff));
		}

		return md5_string.toString();
	}
}
