/*
 * Reads and writes stamp_coordinate rows, each tying an optional x/y pair to a mst_stamp_id. The
 * constructor builds one insert adapter and one update adapter on the shared RoomDatabase, and
 * these copy StampCoordinate getters into bind slots. The list-taking write methods run those
 * adapters inside a transaction, so a batch commits or rolls back as one. The two queries bind a
 * stamp id, read a cursor into a list ordered by id, and close the cursor and release the pooled
 * statement in finally.
 */
package jp.soltara.tixpluslib.database.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.StampCoordinate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StampCoordinateDao_Impl implements StampCoordinateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StampCoordinate> __insertionAdapterOfStampCoordinate;

  private final EntityDeletionOrUpdateAdapter<StampCoordinate> __updateAdapterOfStampCoordinate;

  public StampCoordinateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStampCoordinate = new EntityInsertionAdapter<StampCoordinate>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 is inserted
        // without an explicit id, while any other id is written as given. OR IGNORE skips a row
        // that would break a constraint instead of failing the batch, so a duplicate id leaves the
        // stored row untouched.
        return "INSERT OR IGNORE INTO `stamp_coordinate` (`id`,`mst_stamp_id`,`coordinate_x`,`coordinate_y`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StampCoordinate value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMst_stamp_id());
        if (value.getCoordinate_x() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCoordinate_x());
        }
        if (value.getCoordinate_y() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCoordinate_y());
        }
      }
    };
    this.__updateAdapterOfStampCoordinate = new EntityDeletionOrUpdateAdapter<StampCoordinate>(__db) {
      @Override
      public String createQuery() {
        // The row to change is found by its current id, which is also written back in SET. OR
        // ABORT makes a constraint violation throw, which rolls back the whole list under
        // updateStampCoordinate's transaction.
        return "UPDATE OR ABORT `stamp_coordinate` SET `id` = ?,`mst_stamp_id` = ?,`coordinate_x` = ?,`coordinate_y` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StampCoordinate value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMst_stamp_id());
        if (value.getCoordinate_x() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCoordinate_x());
        }
        if (value.getCoordinate_y() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCoordinate_y());
        }
        // Slot 5 fills the WHERE clause. An entity whose id has no row updates nothing and raises
        // no error.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insertStampCoordinate(final List<StampCoordinate> stampCoordinateList) {
    // This is Room's check that a blocking call is not made from a coroutine context inherited
    // from a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStampCoordinate.insert(stampCoordinateList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStampCoordinate(final List<StampCoordinate> stampCoordinateList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStampCoordinate.handleMultiple(stampCoordinateList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdateStampCoordinate(final List<StampCoordinate> stampCoordinateList) {
    // The interface's default implementation runs inside this transaction, so its reads and writes
    // commit together. If it throws, setTransactionSuccessful is skipped and endTransaction undoes
    // everything.
    __db.beginTransaction();
    try {
      StampCoordinateDao.DefaultImpls.insertOrUpdateStampCoordinate(StampCoordinateDao_Impl.this, stampCoordinateList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StampCoordinate> getSelectStampCoordinates(final int mst_stamp_id) {
    // Rows come back in ascending id order. An unknown stamp id yields an empty list, not null.
    final String _sql = "select * from stamp_coordinate where mst_stamp_id = ? order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mst_stamp_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so a result missing one of them throws
      // IllegalArgumentException instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMstStampId = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_stamp_id");
      final int _cursorIndexOfCoordinateX = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate_x");
      final int _cursorIndexOfCoordinateY = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate_y");
      final List<StampCoordinate> _result = new ArrayList<StampCoordinate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StampCoordinate _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMst_stamp_id;
        _tmpMst_stamp_id = _cursor.getInt(_cursorIndexOfMstStampId);
        final Integer _tmpCoordinate_x;
        // isNull is checked first, so a stored NULL coordinate becomes a null Integer rather than
        // getInt's value.
        if (_cursor.isNull(_cursorIndexOfCoordinateX)) {
          _tmpCoordinate_x = null;
        } else {
          _tmpCoordinate_x = _cursor.getInt(_cursorIndexOfCoordinateX);
        }
        final Integer _tmpCoordinate_y;
        if (_cursor.isNull(_cursorIndexOfCoordinateY)) {
          _tmpCoordinate_y = null;
        } else {
          _tmpCoordinate_y = _cursor.getInt(_cursorIndexOfCoordinateY);
        }
        _item = new StampCoordinate(_tmpId,_tmpMst_stamp_id,_tmpCoordinate_x,_tmpCoordinate_y);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to RoomSQLiteQuery's pool even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> isStampCoordinateRecords(final int mst_stamp_id) {
    // Only the ids of the stamp's rows are fetched, in id order. An empty list means the stamp has
    // no coordinate rows.
    final String _sql = "select id from stamp_coordinate where mst_stamp_id = ? order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mst_stamp_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // The single selected column is read at position 0. A NULL id would be added to the list
        // as null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column binds and reads as a plain integer without a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
