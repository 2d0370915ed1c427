/*
 * Keeps face picture records in face_picture; writes match rows by id, and lookups match by user
 * id plus an optional fpid. Rows are written through an insert adapter that skips conflicting rows
 * and an update adapter that rewrites the row matched by its id. The two combined methods wrap
 * FacePictureDao.DefaultImpls calls in one transaction. Lookups return the first matching row or
 * its image_url_base. A null fpid gets separate queries, because SQL equality never matches NULL.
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

import jp.soltara.tixpluslib.database.table.FacePicture;

public final class FacePictureDao_Impl implements FacePictureDao {
    private final RoomDatabase __db;
    /**
     * Statement for insertFacePicture; on a conflict the insert is skipped without error and the
     * stored row is left untouched.
     */
    private final EntityInsertionAdapter<FacePicture> __insertionAdapterOfFacePicture;
    /**
     * Statement for updateFacePicture; it matches on id and leaves other rows alone.
     */
    private final EntityDeletionOrUpdateAdapter<FacePicture> __updateAdapterOfFacePicture;

    public FacePictureDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFacePicture = new EntityInsertionAdapter<FacePicture>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so 0 means no id has been chosen. With OR
                // IGNORE, a row that conflicts on a unique key is skipped without error and the
                // stored row keeps its values.
                return "INSERT OR IGNORE INTO `face_picture` (`id`,`user_id`,`fpid`,`image_url_base`,`local_updated_at`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FacePicture value) {
                // Placeholder 1 feeds the nullif, so a FacePicture built with id 0 is inserted
                // with a NULL id, while any other id is inserted as given.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUser_id());
                if (value.getFpid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getFpid().intValue());
                }
                if (value.getImage_url_base() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImage_url_base());
                }
                stmt.bindLong(5, value.getLocal_updated_at());
            }
        };
        this.__updateAdapterOfFacePicture = new EntityDeletionOrUpdateAdapter<FacePicture>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and throw, which ends
                // updateFacePicture's transaction without success.
                return "UPDATE OR ABORT `face_picture` SET `id` = ?,`user_id` = ?,`fpid` = ?,`image_url_base` = ?,`local_updated_at` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FacePicture value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUser_id());
                if (value.getFpid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getFpid().intValue());
                }
                if (value.getImage_url_base() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImage_url_base());
                }
                stmt.bindLong(5, value.getLocal_updated_at());
                // Placeholder 6 repeats the id in the WHERE clause, so the key is rewritten with
                // its own value. An entity whose id matches no row updates nothing.
                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public void insertFacePicture(final FacePicture facePicture) {
        // Each single write runs in its own transaction; an exception skips
        // setTransactionSuccessful, so endTransaction rolls back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFacePicture.insert(facePicture);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateFacePicture(final FacePicture facePicture) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfFacePicture.handle(facePicture);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdateFacePicture(final FacePicture facePicture) {
        // Unlike the single writes, this skips assertNotSuspendingTransaction. The transaction
        // spans the whole default-method call, so everything it does through this DAO commits or
        // rolls back together.
        this.__db.beginTransaction();
        try {
            FacePictureDao.DefaultImpls.insertOrUpdateFacePicture(this, facePicture);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdateFacePictureByTicketList(final FacePicture facePicture) {
        // Same wrapping as insertOrUpdateFacePicture, around the ticket-list variant of the
        // default logic.
        this.__db.beginTransaction();
        try {
            FacePictureDao.DefaultImpls.insertOrUpdateFacePictureByTicketList(this, facePicture);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public String getImageUrl(final int userId, final int fpid) {
        // Both ids are bound as numbers, so a row whose fpid is NULL can never match here;
        // getImageUrlWithNull covers that case.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select image_url_base from face_picture where user_id = ? and fpid = ?", 2);
        _statement.bindLong(1, userId);
        _statement.bindLong(2, fpid);
        this.__db.assertNotSuspendingTransaction();
        String _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Only the first matching row is read. No row and a NULL image_url_base both give
            // null.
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
            // The cursor is closed and the pooled statement released in finally, so a read failure
            // still returns the statement to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getImageUrlWithNull(final int userId) {
        // fpid is matched with is null because '= ?' cannot test for NULL; this covers pictures
        // stored without an fpid.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select image_url_base from face_picture where user_id = ? and fpid is null", 1);
        _statement.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        String _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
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
    public FacePicture isFacePictureRecord(final int userId, final int fpid) {
        // Returns the whole first matching row as a FacePicture, or null when none match, so
        // callers can test the result for existence.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from face_picture where user_id = ? and fpid = ?", 2);
        _statement.bindLong(1, userId);
        _statement.bindLong(2, fpid);
        this.__db.assertNotSuspendingTransaction();
        FacePicture _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are resolved by name, since select * leaves the order to the table; a
            // missing column throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfFpid = CursorUtil.getColumnIndexOrThrow(_cursor, "fpid");
            int _cursorIndexOfImageUrlBase = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url_base");
            int _cursorIndexOfLocalUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_updated_at");
            if (_cursor.moveToFirst()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                int _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
                // Nullable columns are checked before reading, so fpid and image_url_base can
                // become null. id, user_id and local_updated_at are read as primitives.
                Integer _tmpFpid = _cursor.isNull(_cursorIndexOfFpid) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFpid));
                String _tmpImage_url_base = _cursor.isNull(_cursorIndexOfImageUrlBase) ? null : _cursor.getString(_cursorIndexOfImageUrlBase);
                long _tmpLocal_updated_at = _cursor.getLong(_cursorIndexOfLocalUpdatedAt);
                _result = new FacePicture(_tmpId, _tmpUser_id, _tmpFpid, _tmpImage_url_base, _tmpLocal_updated_at);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FacePicture isFacePictureRecordWithNull(final int userId) {
        // Same row mapping as isFacePictureRecord, for the user's record stored without an fpid.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from face_picture where user_id = ? and fpid is null", 1);
        _statement.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        FacePicture _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfFpid = CursorUtil.getColumnIndexOrThrow(_cursor, "fpid");
            int _cursorIndexOfImageUrlBase = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url_base");
            int _cursorIndexOfLocalUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_updated_at");
            if (_cursor.moveToFirst()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                int _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
                Integer _tmpFpid = _cursor.isNull(_cursorIndexOfFpid) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFpid));
                String _tmpImage_url_base = _cursor.isNull(_cursorIndexOfImageUrlBase) ? null : _cursor.getString(_cursorIndexOfImageUrlBase);
                long _tmpLocal_updated_at = _cursor.getLong(_cursorIndexOfLocalUpdatedAt);
                _result = new FacePicture(_tmpId, _tmpUser_id, _tmpFpid, _tmpImage_url_base, _tmpLocal_updated_at);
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
