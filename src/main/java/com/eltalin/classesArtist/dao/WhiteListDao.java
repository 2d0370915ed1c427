/*
 * Data access for the whitelist table, with columns id, url and type, through a database handle
 * that the caller supplies. Reads come back ordered by id. Writes are single-row inserts and an
 * unconditional delete. The caller owns opening, closing and any transaction. Read errors are
 * logged and yield partial or empty results instead of throwing.
 */
package com.eltalin.classesArtist.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eltalin.classesArtist.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.List;

public class WhiteListDao {
	private static final String TAG = "WhiteListDao";
	private static final String TABLE = "whitelist";
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_URL = "url";
	private static final String COLUMN_TYPE = "type";
	
	/**
	 * Never closed here; every caller shown closes it after use.
	 */
	private SQLiteDatabase db;
	
	public WhiteListDao(SQLiteDatabase db) {
		this.db = db;
	}
	
	
	
	/**
	 * ホワイトリストのデータ件数を取得
	 */
	public Integer getCount() {
		// Counts rows by walking the cursor. On a query error it returns the count reached so far,
		// which may be 0.
		Integer count = 0;
		Cursor cursor = null;
		try {
			//抽出条件
			String[] cols = {COLUMN_ID,
							 COLUMN_URL,
							 COLUMN_TYPE};
			
			//抽出処理
		    cursor = db.query(TABLE,
		    						 cols,
		    						 null,
		    						 null,
		    						 null,
		    						 null,
		    						 COLUMN_ID);
		    //件数を数える
		    while (cursor.moveToNext()) {
		    	count++;
		    }
		} catch (Exception e) {
			Log.e(TAG, "exception.", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		//返却
		return count;
	}
	
	/**
	 * 指定タイプのホワイトリストのデータをすべて取得
	 * @param type
	 * @return
	 */
	public List<WhiteListEntity> findAll(int type) {
		//返却用
		List<WhiteListEntity> whiteList = new ArrayList<WhiteListEntity>();
		Cursor cursor = null;
		
		try {
			//抽出条件
			String[] cols = {COLUMN_ID,
							 COLUMN_URL,
							 COLUMN_TYPE};
			
			String selection = 
		    		COLUMN_TYPE + " = ?";
			
			// A bound argument, so the type value is passed to SQLite as a parameter and not
			// spliced into the SQL.
			String[] selectionArgs = {
					String.valueOf(type)};
			
			//抽出処理
		    cursor = db.query(TABLE,
		    						 cols,
		    						 selection,
		    						 selectionArgs,
		    						 null,
		    						 null,
		    						 COLUMN_ID);
		    
		    //抽出データから格納
		    while (cursor.moveToNext()) {
		    	WhiteListEntity obj = new WhiteListEntity();
		    	// The indices follow the order of cols: 0 is id, 1 is url, 2 is type.
		    	obj.setId(cursor.getInt(0));
		    	obj.setUrl(cursor.getString(1));
		    	obj.setType(cursor.getInt(2));
		        whiteList.add(obj);
		    }
		} catch (Exception e) {
			// Returns whatever rows were read before the error, possibly none. The URL checks then
			// treat that as no match.
			Log.e(TAG, "exception.", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		//返却
		return whiteList;
	}
	
	/**
	 * ホワイトリストのデータを登録
	 */
	public void insert(WhiteListEntity entity) {
		ContentValues values = new ContentValues();
		
		// Only url and type are written; the entity's id is not put into the values.
		values.put(COLUMN_URL, entity.getUrl());
		values.put(COLUMN_TYPE, entity.getType());
		db.insert(TABLE, null, values);
	}
	
	/**
	 * ホワイトリストのデータをすべて削除
	 */
	public void deleteAll() {
		// A null where clause deletes every row in the table.
		db.delete(TABLE, null, null);
	}

}
