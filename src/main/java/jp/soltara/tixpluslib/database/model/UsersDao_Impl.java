/*
 * Saves a user record into the users table and reads back the family and first name for a user id.
 * The constructor prepares an insertion adapter that binds the eleven columns. insertUsers writes
 * through it in a transaction, replacing a row with a conflicting key. getUserName runs a
 * two-column query and wraps the result in a UserName, or returns null when the id has no row.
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

import jp.soltara.tixpluslib.database.table.Users;

public final class UsersDao_Impl implements UsersDao {
  private final RoomDatabase db;

  /**
   * Holds the insert SQL and the binder that maps Users fields onto its eleven placeholders in
   * column-list order.
   */
  private final EntityInsertionAdapter<Users> __insertionAdapterOfUsers;

  public UsersDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfUsers = new EntityInsertionAdapter<Users>(db) {
      @Override
      public String createQuery() {
        // REPLACE overwrites an existing row on a key conflict, so saving the same user_id again
        // rewrites every column, turning any field left null into NULL.
        return "INSERT OR REPLACE INTO `users` (`user_id`,`image_url`,`plusmember_id`,`tguard_id`,`mail_address`,`phone_Int`,`familyname`,`firstname`,`nickname`,`familyname_kana`,`firstname_kana`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Users value) {
        // user_id is bound from a primitive; every other value is a String, phone_Int included,
        // and null Strings become SQL NULL.
        stmt.bindLong(1, value.getUser_id());
        if (value.getImage_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage_url());
        }
        if (value.getPlusmember_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPlusmember_id());
        }
        if (value.getTguard_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTguard_id());
        }
        if (value.getMail_address() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMail_address());
        }
        if (value.getPhone_Int() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone_Int());
        }
        if (value.getFamilyname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFamilyname());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstname());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNickname());
        }
        if (value.getFamilyname_kana() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFamilyname_kana());
        }
        if (value.getFirstname_kana() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFirstname_kana());
        }
      }
    };
  }

  @Override
  public void insertUsers(final Users users) {
    db.assertNotSuspendingTransaction();
    // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back.
    db.beginTransaction();
    try {
      __insertionAdapterOfUsers.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public UserName getUserName(final int userId) {
    // The aliases familyName and firstName are the names looked up in the cursor; changing one
    // side without the other makes getColumnIndexOrThrow throw.
    final String _sql = "select familyname as familyName, firstname as firstName from users where user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final UserName _result;
      // No row for the id gives null, whereas a user row with both names NULL still gives a
      // UserName whose fields are null.
      if(_cursor.moveToFirst()) {
        final String _tmpFamilyName;
        if (_cursor.isNull(_cursorIndexOfFamilyName)) {
          _tmpFamilyName = null;
        } else {
          _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _result = new UserName(_tmpFamilyName,_tmpFirstName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every path, including
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
