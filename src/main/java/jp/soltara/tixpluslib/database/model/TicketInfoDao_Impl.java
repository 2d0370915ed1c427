/*
 * Saves and fetches mst_ticket_info rows that pair an order_no with win_ticket_detail_sp_content
 * text. The constructor builds one insertion adapter on the shared RoomDatabase, and
 * insertTicketInfo runs it in a transaction. getSelectTicketInfo binds an order number and maps
 * the first matching row into a new TicketInfo. It closes the cursor and releases the pooled
 * statement in finally.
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

import jp.soltara.tixpluslib.database.table.TicketInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketInfoDao_Impl implements TicketInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TicketInfo> __insertionAdapterOfTicketInfo;

  public TicketInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicketInfo = new EntityInsertionAdapter<TicketInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts on a key replace the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `mst_ticket_info` (`order_no`,`win_ticket_detail_sp_content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketInfo value) {
        if (value.getOrder_no() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrder_no());
        }
        if (value.getWin_ticket_detail_sp_content() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWin_ticket_detail_sp_content());
        }
      }
    };
  }

  @Override
  public void insertTicketInfo(final TicketInfo tickets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTicketInfo.insert(tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TicketInfo getSelectTicketInfo(final String orderNo) {
    final String _sql = "select * from mst_ticket_info where order_no = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orderNo is bound as NULL. In SQL, order_no = NULL is never true, so such a call
    // returns null even if a row with a NULL order_no exists.
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, and an IllegalArgumentException is thrown if either column
      // is absent.
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfWinTicketDetailSpContent = CursorUtil.getColumnIndexOrThrow(_cursor, "win_ticket_detail_sp_content");
      final TicketInfo _result;
      // Only the first row is mapped. With no match the method returns null rather than an empty
      // TicketInfo.
      if(_cursor.moveToFirst()) {
        final String _tmpOrder_no;
        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
          _tmpOrder_no = null;
        } else {
          _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        }
        final String _tmpWin_ticket_detail_sp_content;
        if (_cursor.isNull(_cursorIndexOfWinTicketDetailSpContent)) {
          _tmpWin_ticket_detail_sp_content = null;
        } else {
          _tmpWin_ticket_detail_sp_content = _cursor.getString(_cursorIndexOfWinTicketDetailSpContent);
        }
        _result = new TicketInfo(_tmpOrder_no,_tmpWin_ticket_detail_sp_content);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because both columns are plain text needing no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
