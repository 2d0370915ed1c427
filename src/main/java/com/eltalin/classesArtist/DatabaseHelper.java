/*
 * Defines and migrates the local SQLite database that DatabaseGet reads. A fresh install runs
 * onCreate, which builds every table at the current version. An existing database below DB_VER
 * runs onUpgrade, which adds only the tables its old version lacks. Both paths seed user_settings
 * with opposite flags, so the stored version_up and new_install values tell a fresh install from
 * an upgrade.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, so each new schema
     * step has to be added both there and in onCreate.
     */
    private static final int DB_VER = 3;  //DB バージョン
    private static final String DB_NAME = "contentsdb"; //DB 名

    /**
     * コンストラクタ
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    // データベースを生成する
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQL作成&DB作成
        String sql;
        sql = "";
        sql += "create table newsTable (";
        sql += " id integer primary key autoincrement";
        sql += ",title text not null";
        sql += ",date text not null";
        sql += ",category text not null";
        sql += ",link text not null";
        sql += ")";
        db.execSQL(sql);

        sql = "";
        sql += "create table bannerTable (";
        sql += " id integer primary key autoincrement";
        sql += ",img text not null";
        sql += ",url text not null";
        sql += ")";
        db.execSQL(sql);

        sql = "";
        sql += "create table countDownTable (";
        sql += " id integer primary key autoincrement";
        sql += ",title text not null";
        sql += ",event_date text not null";
        sql += ",file text not null";
        sql += ",position text not null";
        sql += ",start_date text not null";
        sql += ",end_date text not null";
        sql += ")";
        db.execSQL(sql);

        sql = "";
        sql += "create table countDownDetailTable (";
        sql += " id integer primary key autoincrement";
        sql += ",position text not null";
        sql += ",img text not null";
        sql += ",url text not null";
        sql += ",start_date text not null";
        sql += ",w_start_date text not null";
        sql += ",w_end_date text not null";
        sql += ")";
        db.execSQL(sql);

        sql = "";
        sql += "create table mainImgTable (";
        sql += " id integer primary key autoincrement";
        sql += ",start_date text not null";
        sql += ",img text not null";
        sql += ")";
        db.execSQL(sql);

        sql = "";
        sql += "create table backgroundTable (";
        sql += " id integer primary key autoincrement";
        sql += ",name text not null";
        sql += ",img text not null";
        sql += ")";
        db.execSQL(sql);

        // create "whitelist" table
        sql = "create table whitelist (";
        sql += " id INTEGER PRIMARY KEY AUTOINCREMENT";
        sql += ",url TEXT";
        sql += ",type INTEGER";
        sql += ");";
        db.execSQL(sql);

        // create "settings" table
        sql = "create table user_settings (";
        sql += " key text primary key not null";
        sql += ",value text not null)";
        db.execSQL(sql);
        // A fresh install is seeded with new_install 1 and version_up 0, the reverse of the
        // upgrade path.
        db.execSQL("insert into user_settings(key, value) values('version_up', '0');");
        db.execSQL("insert into user_settings(key, value) values('new_install', '1');");
    }

    // DBをアップグレードする
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // The steps are separate ifs rather than else-ifs, so a jump across versions runs every
        // missing step: going from 1 to 3 runs both blocks, and going from 2 to 3 runs only the
        // settings block.
        String sql;
        /* (version1->version2) create "whitelist" table */
        if (oldVer == 1) {
            // create "whitelist" table
            sql = "create table whitelist (";
            // Same columns as the whitelist table in onCreate, so upgraded and fresh schemas
            // match.
            sql += " id INTEGER PRIMARY KEY AUTOINCREMENT";
            sql += ",url TEXT";
            sql += ",type INTEGER";
            sql += ");";
            db.execSQL(sql);
        }

        /* (version2->version3) create "settings" table */
        if (oldVer <= 2 && newVer >= 3) {
            // create "settings" table
            sql = "create table user_settings (";
            sql += " key text primary key not null";
            sql += ",value text not null)";
            db.execSQL(sql);
            // Upgraded databases are marked with version_up 1 and new_install 0.
            db.execSQL("insert into user_settings(key, value) values('version_up', '1');");
            db.execSQL("insert into user_settings(key, value) values('new_install', '0');");
        }
    }
}
