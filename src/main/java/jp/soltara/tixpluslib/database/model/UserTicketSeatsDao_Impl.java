/*
 * Stores and reads the seat assignment for a user ticket, keyed by user_ticket_id: gate, floor,
 * block, row and up to four seat values. insertUserTicketSeats writes one record inside a
 * transaction, through an insertion adapter built in the constructor, and replaces any row with
 * the same key. getSelectAllUserTicketSeat reads the row for a ticket id back into a
 * UserTicketSeats object and returns null when there is none. Both methods share only the
 * RoomDatabase field.
 */
package jp.soltara.tixpluslib.database.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.UserTicketSeats;

public final class UserTicketSeatsDao_Impl implements UserTicketSeatsDao {
  private final RoomDatabase db;

  /**
   * Holds the insert SQL and the binder that maps a UserTicketSeats object onto the nine
   * placeholders.
   */
  private final EntityInsertionAdapter<UserTicketSeats> __insertionAdapterOfUserTicketSeats;

  public UserTicketSeatsDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfUserTicketSeats = new EntityInsertionAdapter<UserTicketSeats>(db) {
      @Override
      public String createQuery() {
        // REPLACE makes a second insert with the same conflicting key overwrite the first row
        // instead of failing; placeholder order follows the column list.
        return "INSERT OR REPLACE INTO `user_ticket_seats` (`user_ticket_id`,`gate`,`floor`,`block`,`row`,`seat1`,`seat2`,`seat3`,`seat4`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketSeats value) {
        // The ticket id is bound unconditionally; each following String is bound as NULL when
        // null, so a ticket with two seats can leave seat3 and seat4 null.
        stmt.bindLong(1, value.getUser_ticket_id());
        if (value.getGate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGate());
        }
        if (value.getFloor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFloor());
        }
        if (value.getBlock() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBlock());
        }
        if (value.getRow() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRow());
        }
        if (value.getSeat1() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSeat1());
        }
        if (value.getSeat2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeat2());
        }
        if (value.getSeat3() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSeat3());
        }
        if (value.getSeat4() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeat4());
        }
      }
    };
  }

  @Override
  public void insertUserTicketSeats(final UserTicketSeats userTicketSeats) {
    db.assertNotSuspendingTransaction();
    // The insert runs in a transaction: without setTransactionSuccessful, as when insert throws,
    // endTransaction rolls back.
    db.beginTransaction();
    try {
      __insertionAdapterOfUserTicketSeats.insert(userTicketSeats);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public UserTicketSeats getSelectAllUserTicketSeat(final int tkid) {
    // Selecting every column means the cursor must contain all nine names looked up below; if a
    // column is dropped from the table, getColumnIndexOrThrow throws.
    final String _sql = "select * from user_ticket_seats where user_ticket_id = ?";
    // One argument for the single placeholder; the pooled statement is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tkid);
    db.assertNotSuspendingTransaction();
    // Returns a live, non-cancellable cursor that is closed in the finally block.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfUserTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ticket_id");
      final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
      final int _cursorIndexOfBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "block");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfSeat1 = CursorUtil.getColumnIndexOrThrow(_cursor, "seat1");
      final int _cursorIndexOfSeat2 = CursorUtil.getColumnIndexOrThrow(_cursor, "seat2");
      final int _cursorIndexOfSeat3 = CursorUtil.getColumnIndexOrThrow(_cursor, "seat3");
      final int _cursorIndexOfSeat4 = CursorUtil.getColumnIndexOrThrow(_cursor, "seat4");
      final UserTicketSeats _result;
      // An empty cursor means no seats are stored for this ticket id, and the result is null; if
      // more rows exist, only the first is read.
      if(_cursor.moveToFirst()) {
        final int _tmpUser_ticket_id;
        // The id is read as int with no null check, matching the primitive it is written from.
        _tmpUser_ticket_id = _cursor.getInt(_cursorIndexOfUserTicketId);
        final String _tmpGate;
        if (_cursor.isNull(_cursorIndexOfGate)) {
          _tmpGate = null;
        } else {
          _tmpGate = _cursor.getString(_cursorIndexOfGate);
        }
        final String _tmpFloor;
        if (_cursor.isNull(_cursorIndexOfFloor)) {
          _tmpFloor = null;
        } else {
          _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
        }
        final String _tmpBlock;
        if (_cursor.isNull(_cursorIndexOfBlock)) {
          _tmpBlock = null;
        } else {
          _tmpBlock = _cursor.getString(_cursorIndexOfBlock);
        }
        final String _tmpRow;
        if (_cursor.isNull(_cursorIndexOfRow)) {
          _tmpRow = null;
        } else {
          _tmpRow = _cursor.getString(_cursorIndexOfRow);
        }
        final String _tmpSeat1;
        if (_cursor.isNull(_cursorIndexOfSeat1)) {
          _tmpSeat1 = null;
        } else {
          _tmpSeat1 = _cursor.getString(_cursorIndexOfSeat1);
        }
        final String _tmpSeat2;
        if (_cursor.isNull(_cursorIndexOfSeat2)) {
          _tmpSeat2 = null;
        } else {
          _tmpSeat2 = _cursor.getString(_cursorIndexOfSeat2);
        }
        final String _tmpSeat3;
        if (_cursor.isNull(_cursorIndexOfSeat3)) {
          _tmpSeat3 = null;
        } else {
          _tmpSeat3 = _cursor.getString(_cursorIndexOfSeat3);
        }
        final String _tmpSeat4;
        if (_cursor.isNull(_cursorIndexOfSeat4)) {
          _tmpSeat4 = null;
        } else {
          _tmpSeat4 = _cursor.getString(_cursorIndexOfSeat4);
        }
        // Positional arguments must match the UserTicketSeats constructor order: id, gate, floor,
        // block, row, then seat1 to seat4.
        _result = new UserTicketSeats(_tmpUser_ticket_id,_tmpGate,_tmpFloor,_tmpBlock,_tmpRow,_tmpSeat1,_tmpSeat2,_tmpSeat3,_tmpSeat4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column is int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
