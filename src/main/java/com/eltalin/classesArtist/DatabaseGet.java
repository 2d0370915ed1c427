/*
 * Reads the local content database into maps keyed by string-resource names, for news, banners,
 * countdowns, countdown details, main images and backgrounds. Each method opens its own
 * DatabaseHelper and readable database and runs one query. It copies columns by position starting
 * at 1, so the id column is skipped, and closes cursor and database in a finally block. The
 * positions follow the table layouts created in DatabaseHelper.onCreate, so adding or reordering
 * columns there shifts what each index reads here. An empty result gives an empty list or map, not
 * null.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltalin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseGet {

    /**
     * Used both to open the database and to resolve the map keys from string resources.
     */
    private Context context;
    // コンストラクタ
    public DatabaseGet(Context con) {
        this.context = con;
    }

    /**
     * DBから最新10件のニュースを取得しリストで返す
     */
    public List<Map<String, String>> getNews() {

        // SQL呼び出し
        // SQL作成
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT");
        sb.append(" *");
        sb.append(" FROM newsTable");
        // date is a text column, so the descending order comes from string comparison and gives
        // newest first only when the stored dates sort that way as text.
        sb.append(" ORDER BY date DESC"); // date の降順
        sb.append(" LIMIT 10;"); // 10件まで

        // Each call makes a new helper and connection, and the finally block closes them, so
        // callers never receive an open handle.
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sb.toString(), null);

        List<Map<String, String>> retList = new ArrayList<Map<String, String>>();

        try {
            // データがあるかチェック
            if (cursor.getCount() > 0) {
                Map<String, String> map;
                String title;
                String date;
                String category;
                String link;
                while (cursor.moveToNext()) {
                    map = new HashMap<String, String>();
                    // Indices 1 to 4 are title, date, category and link in newsTable's column
                    // order; index 0 is the id.
                    title = cursor.getString(1);
                    date = cursor.getString(2);
                    category = cursor.getString(3);
                    link = cursor.getString(4);
                    // The keys come from string resources, so code that reads these maps must look
                    // values up with the same resource strings.
                    map.put(context.getString(R.string.news_title), title);
                    map.put(context.getString(R.string.news_date), date);
                    map.put(context.getString(R.string.news_category), category);
                    map.put(context.getString(R.string.news_link), link);
                    retList.add(map);
                }
            }
        } finally {
            // カーソルクローズ
            cursor.close();
            // The database is closed after the loop, so the returned maps hold only strings that
            // were read before closing.
            db.close();
        }
        return retList;
    }

    /**
     * DBからバナーを取得しリストで返す
     */
    public List<Map<String, String>> getBanner() {

        // SQL呼び出し
        // SQL作成
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT");
        sb.append(" *");
        sb.append(" FROM bannerTable;");

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sb.toString(), null);

        List<Map<String, String>> retList = new ArrayList<Map<String, String>>();

        try {
            // データがあるかチェック
            if (cursor.getCount() > 0) {
                Map<String, String> map;
                String img;
                String url;
                while (cursor.moveToNext()) {
                    map = new HashMap<String, String>();
                    // img and then url, following bannerTable's columns after the id.
                    img = cursor.getString(1);
                    url = cursor.getString(2);
                    map.put(context.getString(R.string.banner_img), img);
                    map.put(context.getString(R.string.banner_url), url);
                    retList.add(map);
                }
            }
        } finally {
            // カーソルクローズ
            cursor.close();
            db.close();
        }
        return retList;
    }

    /**
     * DBから期間内のカウントダウンを1件取得しマップで返す
     */
    public Map<String, String> getCountdown(String m_position, String today) {

        // Bound parameters: position must equal m_position, and today must fall in start_date <=
        // today < end_date compared as text, so a row whose start_date equals today matches but
        // one whose end_date equals today does not.
        String position = " WHERE position = ?";
        String start_date = " AND start_date <= ?";
        String end_date = " AND end_date > ?";
        // SQL呼び出し
        // SQL作成
        String sql = " SELECT * FROM countDownTable" + position + start_date + end_date + ";";

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // today is bound twice, once for each date bound.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(m_position), String.valueOf(today), String.valueOf(today)});

        // Despite its name this holds one row's fields in a single map, and it stays empty when no
        // countdown matches.
        Map<String, String> retList = new HashMap<String, String>();

        try {
            // データがあるかチェック
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String title;
                    String event_date;
                    String file;
                    String db_position;
                    String db_start_date;
                    String db_end_date;
                    // Indices 1 to 6 follow countDownTable: title, event_date, file, position,
                    // start_date and end_date.
                    title = cursor.getString(1);
                    event_date = cursor.getString(2);
                    file = cursor.getString(3);
                    db_position = cursor.getString(4);
                    db_start_date = cursor.getString(5);
                    db_end_date = cursor.getString(6);
                    retList.put(context.getString(R.string.countdown_title), title);
                    retList.put(context.getString(R.string.countdown_event_date), event_date);
                    retList.put(context.getString(R.string.countdown_file), file);
                    retList.put(context.getString(R.string.countdown_position), db_position);
                    retList.put(context.getString(R.string.countdown_start_date), db_start_date);
                    retList.put(context.getString(R.string.countdown_end_date), db_end_date);
                    // Stops after the first row, so if several countdowns match, only the one the
                    // database returns first is used; the query has no ORDER BY to decide which
                    // one that is.
                    break;
                }
            }
        } finally {
            // カーソルクローズ
            cursor.close();
            db.close();
        }
        return retList;
    }

    /**
     * DBから詳細を取得しリストで返す
     */
    public List<Map<String, String>> getCountdownDetail(String m_position, String today, String week) {

        // position binds to m_position, w_start_date to today and w_end_date to week; both date
        // columns must match exactly, not as a range.
        String position  = " WHERE position = ?";
        String w_start_date = " AND w_start_date = ?";
        String w_end_date   = " AND w_end_date = ?";
        // SQL呼び出し
        // SQL作成
        String sql = " SELECT * FROM countDownDetailTable" + position + w_start_date + w_end_date + ";";

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(m_position), String.valueOf(today), String.valueOf(week)});

        List<Map<String, String>> retList = new ArrayList<Map<String, String>>();

        try {
            // データがあるかチェック
            if (cursor.getCount() > 0) {
                Map<String, String> map;
                String img;
                String url;
                String db_position;
                String db_start_date;
                while (cursor.moveToNext()) {
                    map = new HashMap<String, String>();
                    // Indices 1 to 4 are position, img, url and start_date; w_start_date and
                    // w_end_date are used to filter in the query but are not copied.
                    db_position = cursor.getString(1);
                    img = cursor.getString(2);
                    url = cursor.getString(3);
                    db_start_date = cursor.getString(4);
                    map.put(context.getString(R.string.detail_position), db_position);
                    map.put(context.getString(R.string.detail_img), img);
                    map.put(context.getString(R.string.detail_url), url);
                    map.put(context.getString(R.string.detail_start_date), db_start_date);
                    retList.add(map);
                }
            }
        } finally {
            // カーソルクローズ
            cursor.close();
            db.close();
        }
        return retList;
    }

    /**
     * DBからメイン画像を取得しリストで返す
     */
    public List<Map<String, String>> getMainImg() {

        // SQL呼び出し
        // SQL作成
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT");
        sb.append(" *");
        sb.append(" FROM mainImgTable;");

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sb.toString(), null);

        List<Map<String, String>> retList = new ArrayList<Map<String, String>>();

        try {
            // データがあるかチェック
            if (cursor.getCount() > 0) {
                Map<String, String> map;
                String start_date;
                String img;
                while (cursor.moveToNext()) {
                    map = new HashMap<String, String>();
                    // start_date and then img from mainImgTable; there is no date filter here, so
                    // every row is returned.
                    start_date = cursor.getString(1);
                    img = cursor.getString(2);
                    map.put(context.getString(R.string.main_start_date), start_date);
                    map.put(context.getString(R.string.main_img), img);
                    retList.add(map);
                }
            }
        } finally {
            // カーソルクローズ
            cursor.close();
            db.close();
        }
        return retList;
    }

    /**
     * DBから背景画像情報を取得しリストで返す
     */
    public List<Map<String, String>> getBackground() {

        // SQL呼び出し
        // SQL作成
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT");
        sb.append(" *");
        sb.append(" FROM backgroundTable");

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sb.toString(), null);

        List<Map<String, String>> retList = new ArrayList<Map<String, String>>();

        try {
            // データがあるかチェック
            if (cursor.getCount() > 0) {
                Map<String, String> map;
                String name;
                String img;
                while (cursor.moveToNext()) {
                    map = new HashMap<String, String>();
                    // name and then img, following backgroundTable's columns after the id.
                    name = cursor.getString(1);
                    img = cursor.getString(2);
                    map.put(context.getString(R.string.background_name), name);
                    map.put(context.getString(R.string.background_img), img);
                    retList.add(map);
                }
            }
        } finally {
            // カーソルクローズ
            cursor.close();
            db.close();
        }
        return retList;
    }
}
