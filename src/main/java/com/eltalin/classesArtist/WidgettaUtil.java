/*
 * Static helpers that decide whether a URL may be shown, by testing it against white list patterns
 * of one type that are stored in the local whitelist table. It also formats dates and maps the SIM
 * operator name to a numeric code. Each check removes any user-info part of the URL, opens a
 * readable database, loads the rows of its type through WhiteListDao, and closes the database.
 * Artist-site checks need the whole URL to match a pattern, while the exterior-site check accepts
 * a match anywhere in the URL.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.eltalin.classesArtist.dao.WhiteListDao;
import com.eltalin.classesArtist.entity.WhiteListEntity;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WidgettaUtil {
	
	/**
	 * Set only by the constructor and never read here. The static methods take their own Context
	 * argument instead.
	 */
	private static Context mContext;
	
	/** コンストラクタ */
	public WidgettaUtil(Context context) {
		// コンテキストの取得
		mContext = context;
	}
	
	/**
	 * URL判定
	 * @param url
	 * @return
	 */
	public static boolean checkUrl(String url , List<WhiteListEntity> list) {
		// Each entry's url is compiled as a regex, and matches() needs the whole string to match.
		// An empty list returns false, and an invalid pattern throws PatternSyntaxException.
		boolean matchFlg = false;
		
		for(WhiteListEntity obj : list) {
			Pattern pattern = Pattern.compile(obj.getUrl());
			Matcher matcher = pattern.matcher(url);
			if(matcher.matches()) {
				matchFlg = true;
				break;
			}
		}
		return matchFlg;
	}
	
	public static boolean checkNoHistory(Context context, String urlStr) {
		
		// indexOf takes a plain string, so the bracket is literal. A result greater than 0 means
		// the marker at position 0 does not count.
		String pattern = "launchSafari[";
		if(urlStr.indexOf(pattern) > 0) {
			return false;
		}

		Uri uri = Uri.parse(urlStr);
		String userInfo = uri.getUserInfo();
		if(userInfo != null) {
			urlStr = urlStr.replaceFirst(userInfo +"@", "");
		}

		//パターンマッチ
		boolean matchFlg = false;
		//DB生成
		DatabaseHelper dbHelper = new DatabaseHelper(context);
	    SQLiteDatabase db = dbHelper.getReadableDatabase();
	    WhiteListDao wlDao = new WhiteListDao(db);

		//ホワイトリストに登録されているURLのみアプリ内画面に表示する
	    List<WhiteListEntity> list = wlDao.findAll(5);
	    
	    //データベースのクローズ
		db.close();
	    
		matchFlg = checkUrl(urlStr, list);
				
		return matchFlg;
	}
	
	public static boolean checkFacebookLoginFinish(Context context, String urlStr) {

        String pattern = "launchSafari[";
        if(urlStr.indexOf(pattern) > 0) {
            return false;
        }

        Uri uri = Uri.parse(urlStr);
        String userInfo = uri.getUserInfo();
        if(userInfo != null) {
            urlStr = urlStr.replaceFirst(userInfo +"@", "");
        }

        //パターンマッチ
        boolean matchFlg = false;
        //DB生成
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        WhiteListDao wlDao = new WhiteListDao(db);

        //ホワイトリストに登録されているURLのみアプリ内画面に表示する
        List<WhiteListEntity> list = wlDao.findAll(4);

        //データベースのクローズ
        db.close();

        matchFlg = checkUrl(urlStr,list);

        return matchFlg;
    }

	public static boolean checkEmtgArtistSite(Context context, String urlStr) {
		
		String pattern = "launchSafari[";
		if(urlStr.indexOf(pattern) > 0) {
			return false;
		}

		Uri uri = Uri.parse(urlStr);
		String userInfo = uri.getUserInfo();
		if(userInfo != null) {
			urlStr = urlStr.replaceFirst(userInfo +"@", "");
		}

		boolean matchFlg = false;
		//DB生成
		DatabaseHelper dbHelper = new DatabaseHelper(context);
	    SQLiteDatabase db = dbHelper.getReadableDatabase();
	    WhiteListDao wlDao = new WhiteListDao(db);

		//ホワイトリストに登録されているURLのみアプリ内画面に表示する
	    List<WhiteListEntity> list = wlDao.findAll(1);
		// Same full-match logic as checkUrl, written inline for type 1. The database stays open
		// until the loop ends.
		for(WhiteListEntity obj : list) {
			Pattern p = Pattern.compile(obj.getUrl());
			Matcher m = p.matcher(urlStr);
			if(m.matches()) {
				matchFlg = true;
				break;
			}
		}
	    //データベースのクローズ
		db.close();
		return matchFlg;
	}
	
	/**
	 * Unlike the other checks, this one does not look for the launchSafari marker before matching.
	 */
	public static boolean checkEmtgExteriorSite(Context context, String urlStr) {
		
		Uri uri = Uri.parse(urlStr);
		String userInfo = uri.getUserInfo();
		if(userInfo != null) {
			urlStr = urlStr.replaceFirst(userInfo +"@", "");
		}

		boolean matchFlg = false;
		//DB生成
		DatabaseHelper dbHelper = new DatabaseHelper(context);
	    SQLiteDatabase db = dbHelper.getReadableDatabase();
	    WhiteListDao wlDao = new WhiteListDao(db);

		//ホワイトリストに登録されているURLのみブラウザで開く
	    List<WhiteListEntity> list = wlDao.findAll(3);
		for(WhiteListEntity obj : list) {
			Pattern p = Pattern.compile(obj.getUrl());
			Matcher m = p.matcher(urlStr);
			// find() accepts a pattern that matches any part of the URL. The type test repeats the
			// type-3 filter of the query.
			if(m.find() && obj.getType() == 3) {
				matchFlg = true;
				break;
			}
		}
	    //データベースのクローズ
		db.close();
		return matchFlg;
	}
	
	
	
	/** UNIXタイムスタンプ(秒)を日付文字列に変換 */
	public static String getDateFromUnixTs(String unix_ts){
		try{
			// Appending three zeros turns seconds into milliseconds, so "1700000000" becomes
			// 1700000000000. Non-numeric or null input makes parseLong throw, which returns
			// "ERROR".
			unix_ts = unix_ts+"000";
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(Long.parseLong(unix_ts));
			return getDate2(cal,1);
		} catch(Exception e) {
			return "ERROR";
		}
		
	}
	
	/** 日時を文字列で取得 */
	public static String getDate2(Calendar cal,int type){
        // Pads every field to two digits. Calendar.MONTH starts at zero, so a value below 9 is a
        // shown month below 10. Type 0 gives the full labeled date and time, type 1 gives month
        // and day, and any other type gives an empty string.
        String year = Integer.toString(cal.get(Calendar.YEAR));
        String month = Integer.toString(cal.get(Calendar.MONTH) + 1);
        if (cal.get(Calendar.MONTH) < 9) {
            month = "0" + month;
        }
        String day = Integer.toString(cal.get(Calendar.DATE));
        if (cal.get(Calendar.DATE) < 10) {
            day = "0" + day;
        }
        String hour = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
        if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
            hour = "0" + hour;
        }
        String minute = Integer.toString(cal.get(Calendar.MINUTE));
        if (cal.get(Calendar.MINUTE) < 10) {
            minute = "0" + minute;
        }
        String second = Integer.toString(cal.get(Calendar.SECOND));
        if (cal.get(Calendar.SECOND) < 10) {
            second = "0" + second;
        }
        if(type==0){
        	return "前回更新日時"+year + "/" + month + "/" + day + " " + hour + ":" + minute + ":" + second;
        }else if(type==1){
        	return month + "月" + day +"日";
        }else{
        	return "";
        }

	}
	
	/**
	 * Formats the current time with type 0, the full labeled form.
	 */
	public static String getDate(){
        Calendar cal = Calendar.getInstance();
        return getDate2(cal,0);
	}
	
	/** キャリアIDを取得 */
	public static String getCarrierId(Context context){

		TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Lowercasing lets the substring checks below ignore case. The checks run in order, and
		// the first operator-name hit wins: "1", "3" or "2". No hit gives "0".
		String carrierId = manager.getSimOperatorName().toLowerCase();
		// docomo 1 , au 2 , softbank 3 , その他 0
		String icrs = "0";

		if(carrierId.indexOf("ntt") > -1){
			icrs = "1";
		}else if(carrierId.indexOf("softbank") > -1){
			icrs = "3";
		}else if(carrierId.indexOf("kddi") > -1){
			icrs = "2";
		}

		return icrs;
		
	}
	
}
