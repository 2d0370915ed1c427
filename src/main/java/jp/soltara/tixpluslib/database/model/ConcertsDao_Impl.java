/*
 * Stores and reads concert master data in the mst_concerts table. Inserts go through one prepared
 * insert-or-replace statement whose 26 placeholders are filled by position from a Concerts entity,
 * with a transaction for each call. Each of the three lookups takes a concert id, binds it into a
 * pooled query and reads at most the first matching row. It then closes the cursor and releases
 * the pooled statement in finally, whether or not reading succeeds. A missing concert yields null,
 * or 0 for the vaccination flag.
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

import jp.soltara.tixpluslib.database.table.Concerts;

public final class ConcertsDao_Impl implements ConcertsDao {
    /**
     * Database that all statements and transactions run against, shared by the insert adapter and
     * every query.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Concerts> __insertionAdapterOfConcerts;

    public ConcertsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Prepared once for each DAO instance and reused for every insertConcerts call.
        this.__insertionAdapterOfConcerts = new EntityInsertionAdapter<Concerts>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `mst_concerts` (`mst_concert_id`,`mst_tour_id`,`name`,`concert_date_year`,`concert_date_month`,`concert_date_day`,`concert_date_week_of_day`,`concert_date_milli`,`concert_open_date_milli`,`concert_end_date_year`,`concert_end_date_month`,`concert_end_date_day`,`concert_end_date_week_of_day`,`concert_end_date_milli`,`op_time_hour`,`op_time_minute`,`st_time_hour`,`st_time_minute`,`ed_time_hour`,`ed_time_minute`,`venue_name`,`venue_latitude`,`venue_longitude`,`concert_color`,`require_vaccination`,`ticket_notice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Concerts value) {
                // Placeholders are positional, so indexes 1 to 26 must follow the column order in
                // createQuery exactly; for example, venue_name is the 21st column and binds at 21.
                // Ids, the millisecond timestamps and require_vaccination are bound as numbers
                // with no null check. Date parts, times, venue text and coordinates are strings
                // that may be null.
                stmt.bindLong(1, value.getMst_concert_id());
                stmt.bindLong(2, value.getMst_tour_id());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getConcert_date_year() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getConcert_date_year());
                }
                if (value.getConcert_date_month() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getConcert_date_month());
                }
                if (value.getConcert_date_day() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getConcert_date_day());
                }
                if (value.getConcert_date_week_of_day() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getConcert_date_week_of_day());
                }
                stmt.bindLong(8, value.getConcert_date_milli());
                stmt.bindLong(9, value.getConcert_open_date_milli());
                if (value.getConcert_end_date_year() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getConcert_end_date_year());
                }
                if (value.getConcert_end_date_month() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getConcert_end_date_month());
                }
                if (value.getConcert_end_date_day() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getConcert_end_date_day());
                }
                if (value.getConcert_end_date_week_of_day() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getConcert_end_date_week_of_day());
                }
                stmt.bindLong(14, value.getConcert_end_date_milli());
                if (value.getOp_time_hour() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getOp_time_hour());
                }
                if (value.getOp_time_minute() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getOp_time_minute());
                }
                if (value.getSt_time_hour() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getSt_time_hour());
                }
                if (value.getSt_time_minute() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSt_time_minute());
                }
                if (value.getEd_time_hour() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getEd_time_hour());
                }
                if (value.getEd_time_minute() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getEd_time_minute());
                }
                if (value.getVenue_name() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getVenue_name());
                }
                // Latitude and longitude are bound as text, not numbers, and getMapCoordinate
                // reads them back as strings.
                if (value.getVenue_latitude() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getVenue_latitude());
                }
                if (value.getVenue_longitude() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getVenue_longitude());
                }
                if (value.getConcert_color() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getConcert_color());
                }
                // The vaccination value is stored as an integer and read back unchanged by
                // getRequireVaccine.
                stmt.bindLong(25, value.getRequire_vaccination());
                if (value.getTicket_notice() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getTicket_notice());
                }
            }
        };
    }

    @Override
    public void insertConcerts(final Concerts concerts) {
        // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful
        // is skipped, so endTransaction rolls back. A row that conflicts on a unique key is
        // replaced, so inserting the same concert again overwrites it.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfConcerts.insert(concerts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public String getConcertColor(final int cid) {
        // acquire takes a statement from Room's shared pool, sized for one argument. release in
        // finally returns it, so it must not be used after this method returns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select concert_color from mst_concerts where mst_concert_id = ?", 1);
        _statement.bindLong(1, cid);
        this.__db.assertNotSuspendingTransaction();
        String _result = null;
        // The false argument uses the cursor as is rather than copying it, and no cancellation
        // signal is passed.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Only the first row is read. An unknown id and a stored NULL color both give null, so
            // callers cannot tell them apart.
            if (_cursor.moveToFirst()) {
                boolean _tmpIsNull = _cursor.isNull(0);
                String _tmp = null;
                if (!_tmpIsNull) {
                    _tmp = _cursor.getString(0);
                }
                _result = _tmp;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getRequireVaccine(final int cid) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select require_vaccination from mst_concerts where mst_concert_id = ?", 1);
        _statement.bindLong(1, cid);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Starts at 0 and stays 0 when no row matches, so an unknown concert reads the same as
            // one stored with 0.
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ConcertsDao.MapCoordinate getMapCoordinate(final int cid) {
        // The columns are aliased so the cursor can be searched by the names latitude and
        // longitude.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select c.venue_latitude as latitude, c.venue_longitude as longitude from mst_concerts as c where mst_concert_id = ?", 1);
        _statement.bindLong(1, cid);
        this.__db.assertNotSuspendingTransaction();
        ConcertsDao.MapCoordinate _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if the aliases in the SQL ever stop matching the
            // names searched here.
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            // The result stays null when no concert matches. When one does, each coordinate is
            // null if its column is NULL, so a non-null MapCoordinate may still hold null fields.
            if (_cursor.moveToFirst()) {
                String _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getString(_cursorIndexOfLatitude);
                String _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getString(_cursorIndexOfLongitude);
                _result = new ConcertsDao.MapCoordinate(_tmpLatitude, _tmpLongitude);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports that no type converters are needed, since every field binds directly as text or an
     * integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
