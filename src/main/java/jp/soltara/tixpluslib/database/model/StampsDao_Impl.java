/*
 * Stores and looks up mst_stamps rows, each holding a stamp id with a passcode, a cancel passcode
 * and an image URL as nullable text. One insertion adapter, built in the constructor on the shared
 * RoomDatabase, writes a Stamps object in its own transaction. Three single-column lookups each
 * bind the stamp id, read at most the first row, and then close the cursor and release the pooled
 * statement in finally.
 */
package jp.soltara.tixpluslib.database.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.Stamps;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StampsDao_Impl implements StampsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Stamps> __insertionAdapterOfStamps;

  public StampsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStamps = new EntityInsertionAdapter<Stamps>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique or primary key and then inserts
        // the new one. Inserting an existing stamp therefore overwrites all four columns, and a
        // null getter value replaces the stored text with NULL.
        return "INSERT OR REPLACE INTO `mst_stamps` (`mst_stamp_id`,`stamp_passcode`,`stamp_cancel_passcode`,`stamp_image_url`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stamps value) {
        stmt.bindLong(1, value.getMst_stamp_id());
        // Each text field is null-checked because bindString rejects null. A null value is stored
        // as SQL NULL instead.
        if (value.getStamp_passcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStamp_passcode());
        }
        if (value.getStamp_cancel_passcode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStamp_cancel_passcode());
        }
        if (value.getStamp_image_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStamp_image_url());
        }
      }
    };
  }

  @Override
  public void insertStamps(final Stamps stamps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failing insert throws before setTransactionSuccessful, so endTransaction rolls it back.
      __insertionAdapterOfStamps.insert(stamps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getPasscode(final int mst_stamp_id) {
    final String _sql = "select stamp_passcode from mst_stamps where mst_stamp_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mst_stamp_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when no row has this mst_stamp_id and when the row's stamp_passcode
      // is NULL, so callers cannot tell the two apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getCancelPasscode(final int mst_stamp_id) {
    // This lookup works like getPasscode. It returns the first matching row's
    // stamp_cancel_passcode, or null for a missing row or a NULL value.
    final String _sql = "select stamp_cancel_passcode from mst_stamps where mst_stamp_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mst_stamp_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getStampImageUrl(final int mst_stamp_id) {
    // It returns the first matching row's stamp_image_url, with the same null result for a missing
    // row or a NULL column.
    final String _sql = "select stamp_image_url from mst_stamps where mst_stamp_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mst_stamp_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because all columns bind as long or String without type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
