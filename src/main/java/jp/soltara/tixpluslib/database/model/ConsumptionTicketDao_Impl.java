/*
 * Keeps consumption ticket records in consumption_ticket, where a non-null deleted_at marks a row
 * as removed. Tickets are inserted one at a time with insert-or-replace, and the read returns only
 * rows whose deleted_at is null. The update sets deleted_at on a batch of ticket ids in one
 * statement. Deletion is therefore a stamp rather than a row delete, and the read hides stamped
 * rows.
 */
package jp.soltara.tixpluslib.database.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.ConsumptionTicket;

public final class ConsumptionTicketDao_Impl implements ConsumptionTicketDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ConsumptionTicket> __insertionAdapterOfConsumptionTicket;

    public ConsumptionTicketDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConsumptionTicket = new EntityInsertionAdapter<ConsumptionTicket>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `consumption_ticket` (`ticket_id`,`stamped_id`,`status`,`date`,`deleted_at`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConsumptionTicket value) {
                // ticket_id and status are primitives and are always bound. stamped_id and
                // deleted_at are nullable boxed values, and a null deleted_at is what
                // getSelectConsumptionTicketAll filters on.
                stmt.bindLong(1, value.getTicket_id());
                if (value.getStamped_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getStamped_id().intValue());
                }
                stmt.bindLong(3, value.getStatus());
                if (value.getDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDate());
                }
                if (value.getDeleted_at() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getDeleted_at().longValue());
                }
            }
        };
    }

    @Override
    public void insertConsumptionTickets(final ConsumptionTicket consumptionTicket) {
        // Runs in its own transaction; endTransaction rolls back a failed insert because
        // setTransactionSuccessful is skipped.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfConsumptionTicket.insert(consumptionTicket);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ConsumptionTicket> getSelectConsumptionTicketAll() {
        // Reassigned on every row before use, so a value never carries over from a previous row.
        Long _tmpDeleted_at;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from consumption_ticket where deleted_at is null", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
            int _cursorIndexOfStampedId = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_id");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            // Sized from the row count. With no matching rows the loop never runs, and an empty
            // list, not null, is returned.
            List<ConsumptionTicket> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _tmpTicket_id = _cursor.getInt(_cursorIndexOfTicketId);
                Integer _tmpStamped_id = _cursor.isNull(_cursorIndexOfStampedId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStampedId));
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                // The query already excludes non-null deleted_at, so this is read as null for
                // every returned row.
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                    _tmpDeleted_at = null;
                } else {
                    _tmpDeleted_at = Long.valueOf(_cursor.getLong(_cursorIndexOfDeletedAt));
                }
                ConsumptionTicket _item = new ConsumptionTicket(_tmpTicket_id, _tmpStamped_id, _tmpStatus, _tmpDate, _tmpDeleted_at);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateConsumptionTickets(final List<Integer> tkidList, final long deletedAt) {
        this.__db.assertNotSuspendingTransaction();
        // The IN list needs one placeholder per id, so the SQL is built and compiled on each call
        // instead of reusing a pooled statement.
        StringBuilder _sql = StringUtil.newStringBuilder();
        _sql.append("update consumption_ticket set deleted_at = ");
        _sql.append("?");
        _sql.append(" where ticket_id in (");
        StringUtil.appendPlaceholders(_sql, tkidList.size());
        _sql.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql.toString());
        // deletedAt takes placeholder 1 and the ids follow from 2. For tkidList [5, 7] the SQL is
        // 'update consumption_ticket set deleted_at = ? where ticket_id in (?,?)', with 1 =
        // deletedAt, 2 = 5 and 3 = 7.
        _stmt.bindLong(1, deletedAt);
        int _argIndex = 2;
        for (Integer _item : tkidList) {
            // A null id binds NULL, which an IN comparison never matches, so it updates nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.intValue());
            }
            _argIndex++;
        }
        // Only the execution sits inside the transaction; if it throws, no tickets are stamped.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
