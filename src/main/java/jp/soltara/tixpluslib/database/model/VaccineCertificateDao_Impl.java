/*
 * Stores and reads `vaccine_certificate` rows through Room, matching rows by `user_id` on update
 * and read. The constructor builds two statement adapters, one for inserts and one for updates,
 * and the write methods run them inside a database transaction. insertOrUpdateVaccineCertificate
 * hands control to the interface's default implementation with this object, wrapped in one
 * enclosing transaction. The two read methods bind the user id into a pooled query, read at most
 * the first row, and map both a missing row and SQL NULL to Java null. The only state is the
 * RoomDatabase and the two adapters, shared by every call.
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

import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.VaccineCertificate;

/**
 * All methods block the calling thread. The reads and the two single writes call
 * assertNotSuspendingTransaction first; insertOrUpdateVaccineCertificate does not.
 */
public final class VaccineCertificateDao_Impl implements VaccineCertificateDao {
    /**
     * Shared database handle. It opens the transactions, compiles the adapters' statements and
     * runs the read queries.
     */
    private final RoomDatabase db;

    /**
     * With OR IGNORE, SQLite skips a row that violates a constraint, such as a duplicate key,
     * instead of throwing, so a failed insert goes unnoticed by the caller.
     */
    private final EntityInsertionAdapter<VaccineCertificate> insertionAdapterOfVaccineCertificate;

    /**
     * With OR ABORT, a constraint violation throws and undoes the current statement, and the
     * surrounding transaction then rolls back.
     */
    private final EntityDeletionOrUpdateAdapter<VaccineCertificate> updateAdapterOfVaccineCertificate;

    public VaccineCertificateDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfVaccineCertificate = new EntityInsertionAdapter<VaccineCertificate>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `vaccine_certificate` (`user_id`,`vp_status`,`image_url_base`,`expired_at`,`vp_vaccinated_at_year`,`vp_vaccinated_at_month`,`vp_vaccinated_at_day`,`vp_vaccinated_at_hour`,`vp_vaccinated_at_minute`,`local_updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VaccineCertificate value) {
                // Parameter positions must follow the column list in createQuery: 1 is user_id and
                // 10 is local_updated_at. user_id, expired_at and local_updated_at are bound with
                // no null check. The other seven are null-checked because bindLong and bindString
                // take no null.
                stmt.bindLong(1, value.getUser_id());
                if (value.getVp_status() == null) {
                    stmt.bindNull(2);
                } else {
                    // vp_status is nullable; a non-null value is widened to long for bindLong.
                    stmt.bindLong(2, value.getVp_status());
                }
                if (value.getImage_url_base() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage_url_base());
                }
                stmt.bindLong(4, value.getExpired_at());
                if (value.getVp_vaccinated_at_year() == null) {
                    stmt.bindNull(5);
                } else {
                    // The vaccination year, month, day, hour and minute are stored as text, and
                    // each may be null on its own.
                    stmt.bindString(5, value.getVp_vaccinated_at_year());
                }
                if (value.getVp_vaccinated_at_month() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVp_vaccinated_at_month());
                }
                if (value.getVp_vaccinated_at_day() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVp_vaccinated_at_day());
                }
                if (value.getVp_vaccinated_at_hour() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVp_vaccinated_at_hour());
                }
                if (value.getVp_vaccinated_at_minute() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVp_vaccinated_at_minute());
                }
                stmt.bindLong(10, value.getLocal_updated_at());
            }
        };
        this.updateAdapterOfVaccineCertificate = new EntityDeletionOrUpdateAdapter<VaccineCertificate>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `vaccine_certificate` SET `user_id` = ?,`vp_status` = ?,`image_url_base` = ?,`expired_at` = ?,`vp_vaccinated_at_year` = ?,`vp_vaccinated_at_month` = ?,`vp_vaccinated_at_day` = ?,`vp_vaccinated_at_hour` = ?,`vp_vaccinated_at_minute` = ?,`local_updated_at` = ? WHERE `user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VaccineCertificate value) {
                // Parameters 1 to 10 mirror the insert binding. Changing a column means editing
                // both bind methods and both queries together.
                stmt.bindLong(1, value.getUser_id());
                if (value.getVp_status() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getVp_status());
                }
                if (value.getImage_url_base() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage_url_base());
                }
                stmt.bindLong(4, value.getExpired_at());
                if (value.getVp_vaccinated_at_year() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVp_vaccinated_at_year());
                }
                if (value.getVp_vaccinated_at_month() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVp_vaccinated_at_month());
                }
                if (value.getVp_vaccinated_at_day() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVp_vaccinated_at_day());
                }
                if (value.getVp_vaccinated_at_hour() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVp_vaccinated_at_hour());
                }
                if (value.getVp_vaccinated_at_minute() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVp_vaccinated_at_minute());
                }
                stmt.bindLong(10, value.getLocal_updated_at());
                // Parameter 11 fills WHERE user_id = ?, so the row is found by the entity's own
                // user_id. SET writes that same value, so the key never changes here. If no row
                // has that id, nothing is written and no error is raised.
                stmt.bindLong(11, value.getUser_id());
            }
        };
    }

    @Override
    public void insertVaccineCertificate(final VaccineCertificate vaccineCertificate) {
        // Room check that throws if this blocking call is made from a context tied to a suspending
        // transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapterOfVaccineCertificate.insert(vaccineCertificate);
            // This is reached only if the insert returned normally. An exception skips it, so
            // endTransaction rolls the work back.
            db.setTransactionSuccessful();
        } finally {
            // Runs on every path and commits only when the transaction was marked successful.
            db.endTransaction();
        }
    }

    @Override
    public void updateVaccineCertificate(final VaccineCertificate vaccineCertificate) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity. The affected-row count is discarded, so
            // the caller cannot tell whether a matching row existed.
            updateAdapterOfVaccineCertificate.handle(vaccineCertificate);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdateVaccineCertificate(final VaccineCertificate vaccineCertificate) {
        // The outer transaction makes any transaction this DAO opens during the default logic nest
        // inside it, so all of that work commits or rolls back as one unit.
        db.beginTransaction();
        try {
            // DefaultImpls holds the interface's default method body. Passing this object lets
            // that body reach this DAO's other methods.
            VaccineCertificateDao.DefaultImpls.insertOrUpdateVaccineCertificate(VaccineCertificateDao_Impl.this, vaccineCertificate);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getImageUrl(int userId) {
        // Returns only image_url_base. For example, user 7 with a NULL image_url_base and user 8
        // with no row both return null, so callers cannot tell the two cases apart.
        final String _sql = "select image_url_base from vaccine_certificate where user_id = ?";
        // Takes a pooled statement sized for one argument. It must be released in finally so it
        // goes back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        db.assertNotSuspendingTransaction();
        // false means the cursor is read directly rather than copied first; null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final String _result;
            // Only the first row is read; any further rows with the same user_id are ignored.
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
            // The cursor is closed before the statement is released back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public VaccineCertificate isVaccineCertificateRecord(int userId) {
        // Returns the first matching row as a whole entity, or null when no row matches.
        final String _sql = "select * from vaccine_certificate where user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the cursor moves, so the mapping does not
            // depend on the column order of select *. A missing column throws instead of yielding
            // -1.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfVpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_status");
            final int _cursorIndexOfImageUrlBase = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url_base");
            final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_at");
            final int _cursorIndexOfVpVaccinatedAtYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_vaccinated_at_year");
            final int _cursorIndexOfVpVaccinatedAtMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_vaccinated_at_month");
            final int _cursorIndexOfVpVaccinatedAtDay = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_vaccinated_at_day");
            final int _cursorIndexOfVpVaccinatedAtHour = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_vaccinated_at_hour");
            final int _cursorIndexOfVpVaccinatedAtMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_vaccinated_at_minute");
            final int _cursorIndexOfLocalUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_updated_at");
            final VaccineCertificate _result;
            if(_cursor.moveToFirst()) {
                final int _tmpUser_id;
                // user_id, expired_at and local_updated_at are read with no null check, matching
                // their unconditional binding on write.
                _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
                final Integer _tmpVp_status;
                if (_cursor.isNull(_cursorIndexOfVpStatus)) {
                    _tmpVp_status = null;
                } else {
                    _tmpVp_status = _cursor.getInt(_cursorIndexOfVpStatus);
                }
                final String _tmpImage_url_base;
                if (_cursor.isNull(_cursorIndexOfImageUrlBase)) {
                    _tmpImage_url_base = null;
                } else {
                    _tmpImage_url_base = _cursor.getString(_cursorIndexOfImageUrlBase);
                }
                final long _tmpExpired_at;
                _tmpExpired_at = _cursor.getLong(_cursorIndexOfExpiredAt);
                final String _tmpVp_vaccinated_at_year;
                if (_cursor.isNull(_cursorIndexOfVpVaccinatedAtYear)) {
                    _tmpVp_vaccinated_at_year = null;
                } else {
                    _tmpVp_vaccinated_at_year = _cursor.getString(_cursorIndexOfVpVaccinatedAtYear);
                }
                final String _tmpVp_vaccinated_at_month;
                if (_cursor.isNull(_cursorIndexOfVpVaccinatedAtMonth)) {
                    _tmpVp_vaccinated_at_month = null;
                } else {
                    _tmpVp_vaccinated_at_month = _cursor.getString(_cursorIndexOfVpVaccinatedAtMonth);
                }
                final String _tmpVp_vaccinated_at_day;
                if (_cursor.isNull(_cursorIndexOfVpVaccinatedAtDay)) {
                    _tmpVp_vaccinated_at_day = null;
                } else {
                    _tmpVp_vaccinated_at_day = _cursor.getString(_cursorIndexOfVpVaccinatedAtDay);
                }
                final String _tmpVp_vaccinated_at_hour;
                if (_cursor.isNull(_cursorIndexOfVpVaccinatedAtHour)) {
                    _tmpVp_vaccinated_at_hour = null;
                } else {
                    _tmpVp_vaccinated_at_hour = _cursor.getString(_cursorIndexOfVpVaccinatedAtHour);
                }
                final String _tmpVp_vaccinated_at_minute;
                if (_cursor.isNull(_cursorIndexOfVpVaccinatedAtMinute)) {
                    _tmpVp_vaccinated_at_minute = null;
                } else {
                    _tmpVp_vaccinated_at_minute = _cursor.getString(_cursorIndexOfVpVaccinatedAtMinute);
                }
                final long _tmpLocal_updated_at;
                _tmpLocal_updated_at = _cursor.getLong(_cursorIndexOfLocalUpdatedAt);
                // Argument order follows the table's column order, the same order the adapters
                // bind in.
                _result = new VaccineCertificate(_tmpUser_id,_tmpVp_status,_tmpImage_url_base,_tmpExpired_at,_tmpVp_vaccinated_at_year,_tmpVp_vaccinated_at_month,_tmpVp_vaccinated_at_day,_tmpVp_vaccinated_at_hour,_tmpVp_vaccinated_at_minute,_tmpLocal_updated_at);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because no type converters are needed: every column maps to a
     * primitive, a boxed number or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
