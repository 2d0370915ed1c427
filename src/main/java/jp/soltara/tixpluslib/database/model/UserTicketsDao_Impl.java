/*
 * Reads and writes rows of the user_tickets SQLite table through Room, mapping each row to and
 * from a UserTickets object of 37 columns. The constructor builds one insert adapter, one update
 * adapter and eight reusable single-row UPDATE statements, all bound to the same RoomDatabase.
 * Every write method brackets its statement in beginTransaction, setTransactionSuccessful and
 * endTransaction, so a failing statement leaves the table unchanged. Read methods borrow a pooled
 * RoomSQLiteQuery, bind arguments, walk a Cursor and release both in finally. Queries keyed by
 * order number return lists ordered by branch_no ascending, and single-row lookups fall back to 0
 * or null when nothing matches.
 */
package jp.soltara.tixpluslib.database.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.BlurStatus;
import jp.soltara.tixpluslib.database.table.UserTickets;

/**
 * Implements UserTicketsDao over one RoomDatabase; instances hold no per-call state beyond the
 * shared prepared statements, so concurrent callers contend only on those statements and on the
 * database's own locking.
 */
public final class UserTicketsDao_Impl implements UserTicketsDao {
  /**
   * The database every statement, cursor and transaction in this class runs against; it is also
   * passed to each adapter and shared statement so they compile against the same connection pool.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole UserTickets object as a new row; its SQL text and bind order are fixed once in
   * the constructor and reused for every insertUserTickets call.
   */
  private final EntityInsertionAdapter<UserTickets> __insertionAdapterOfUserTickets;

  /**
   * Rewrites every column of an existing row from a UserTickets object, locating the row by
   * user_ticket_id; used only by updateUserTickets.
   */
  private final EntityDeletionOrUpdateAdapter<UserTickets> __updateAdapterOfUserTickets;

  /**
   * Each SharedSQLiteStatement below wraps one fixed UPDATE keyed by user_ticket_id; a caller must
   * acquire it, bind every placeholder, execute, and release it, and the release must happen even
   * on failure or the cached statement is not handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConsumptionStatusByCancel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConsumptionStatusByConsumed;

  /**
   * Writes only the five distribution_expired_at text columns of one row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusOfDistribution;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserTicketSeatsTypeDetail;

  /**
   * Writes blur_status alone; updateSharedTicketStatus uses a separate statement that changes
   * blur_status together with can_share_status.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserTicketBlurStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSentTicketStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSharedTicketStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVaccineCheckStatus;

  /**
   * Builds every adapter and shared statement up front against the given database; none of them
   * compiles SQL here, since createQuery is only called when a statement is first acquired or
   * used.
   */
  public UserTicketsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill placeholders in exactly the column order listed in
    // createQuery, because SQLite matches values by position, not by name; adding a column means
    // editing both the list and the numbered binds.
    this.__insertionAdapterOfUserTickets = new EntityInsertionAdapter<UserTickets>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip, without raising an error, any row that would break a
        // uniqueness or other constraint it ignores, so inserting an already stored ticket leaves
        // the stored row as it was rather than replacing it.
        return "INSERT OR IGNORE INTO `user_tickets` (`user_ticket_id`,`right_user_id`,`user_id`,`order_no`,`branch_no`,`mst_concert_id`,`precede_id`,`distribution_expired_at_year`,`distribution_expired_at_month`,`distribution_expired_at_day`,`distribution_expired_at_hour`,`distribution_expired_at_minute`,`can_distribute_status`,`cancel_distribute_all_tickets_flag`,`can_share_status`,`can_return_flag`,`seat_user_name`,`seat_name`,`stamped_at_year`,`stamped_at_month`,`stamped_at_day`,`stamped_at_hour`,`stamped_at_minute`,`stamped_at_milli`,`stamped_mst_id`,`tx_info_detail_main`,`tx_info_detail_copy`,`fpid`,`vp_status`,`vaccine_check`,`first_name`,`second_name`,`seat_type_detail`,`face_pic_load_type`,`blur_status`,`can_trade_flag`,`owner_tguard_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTickets value) {
        // Primitive int getters bind straight through bindLong; each nullable String is tested
        // first because a null must go through bindNull rather than bindString.
        stmt.bindLong(1, value.getUser_ticket_id());
        stmt.bindLong(2, value.getRight_user_id());
        stmt.bindLong(3, value.getUser_id());
        // Pattern repeated for every nullable String column: a null value stores SQL NULL, which
        // later reads turn back into null via isNull, so a stored null and an absent value
        // round-trip identically.
        if (value.getOrder_no() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrder_no());
        }
        stmt.bindLong(5, value.getBranch_no());
        stmt.bindLong(6, value.getMst_concert_id());
        stmt.bindLong(7, value.getPrecede_id());
        if (value.getDistribution_expired_at_year() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDistribution_expired_at_year());
        }
        if (value.getDistribution_expired_at_month() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDistribution_expired_at_month());
        }
        if (value.getDistribution_expired_at_day() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDistribution_expired_at_day());
        }
        if (value.getDistribution_expired_at_hour() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDistribution_expired_at_hour());
        }
        if (value.getDistribution_expired_at_minute() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDistribution_expired_at_minute());
        }
        // Positions 13 to 16 carry status and flag integers; their meaning lives in the callers,
        // and the narrower update methods further down write some of them individually.
        stmt.bindLong(13, value.getCan_distribute_status());
        stmt.bindLong(14, value.getCancel_distribute_all_tickets_flag());
        stmt.bindLong(15, value.getCan_share_status());
        stmt.bindLong(16, value.getCan_return_flag());
        if (value.getSeat_user_name() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSeat_user_name());
        }
        if (value.getSeat_name() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSeat_name());
        }
        if (value.getStamped_at_year() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStamped_at_year());
        }
        if (value.getStamped_at_month() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStamped_at_month());
        }
        if (value.getStamped_at_day() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStamped_at_day());
        }
        if (value.getStamped_at_hour() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStamped_at_hour());
        }
        if (value.getStamped_at_minute() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStamped_at_minute());
        }
        // The stamp time is held both as five text parts and as one long millisecond count at
        // position 24; the long cannot be null, and the cancel update below resets it to 0 rather
        // than NULL.
        stmt.bindLong(24, value.getStamped_at_milli());
        if (value.getStamped_mst_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStamped_mst_id());
        }
        if (value.getTx_info_detail_main() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTx_info_detail_main());
        }
        if (value.getTx_info_detail_copy() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTx_info_detail_copy());
        }
        // fpid is the one nullable integer column: a null Integer binds NULL, otherwise its value
        // is unboxed and bound as a long, for example 42 binds the integer 42.
        if (value.getFpid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getFpid());
        }
        stmt.bindLong(29, value.getVp_status());
        stmt.bindLong(30, value.getVaccine_check());
        if (value.getFirst_name() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFirst_name());
        }
        if (value.getSecond_name() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSecond_name());
        }
        if (value.getSeat_type_detail() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSeat_type_detail());
        }
        stmt.bindLong(34, value.getFace_pic_load_type());
        stmt.bindLong(35, value.getBlur_status());
        stmt.bindLong(36, value.getCan_trade_flag());
        // Position 37 is the last column; the placeholder count in createQuery is 37, so a missing
        // or extra bind here would shift every later value or leave a placeholder unbound.
        if (value.getOwner_tguard_id() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOwner_tguard_id());
        }
      }
    };
    // Same column binds as the insert adapter, plus one extra trailing placeholder for the WHERE
    // clause, so both bind methods must be changed together whenever the entity gains a column.
    this.__updateAdapterOfUserTickets = new EntityDeletionOrUpdateAdapter<UserTickets>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement; updateUserTickets
        // then never reaches setTransactionSuccessful, so the surrounding transaction rolls back
        // as well.
        return "UPDATE OR ABORT `user_tickets` SET `user_ticket_id` = ?,`right_user_id` = ?,`user_id` = ?,`order_no` = ?,`branch_no` = ?,`mst_concert_id` = ?,`precede_id` = ?,`distribution_expired_at_year` = ?,`distribution_expired_at_month` = ?,`distribution_expired_at_day` = ?,`distribution_expired_at_hour` = ?,`distribution_expired_at_minute` = ?,`can_distribute_status` = ?,`cancel_distribute_all_tickets_flag` = ?,`can_share_status` = ?,`can_return_flag` = ?,`seat_user_name` = ?,`seat_name` = ?,`stamped_at_year` = ?,`stamped_at_month` = ?,`stamped_at_day` = ?,`stamped_at_hour` = ?,`stamped_at_minute` = ?,`stamped_at_milli` = ?,`stamped_mst_id` = ?,`tx_info_detail_main` = ?,`tx_info_detail_copy` = ?,`fpid` = ?,`vp_status` = ?,`vaccine_check` = ?,`first_name` = ?,`second_name` = ?,`seat_type_detail` = ?,`face_pic_load_type` = ?,`blur_status` = ?,`can_trade_flag` = ?,`owner_tguard_id` = ? WHERE `user_ticket_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTickets value) {
        stmt.bindLong(1, value.getUser_ticket_id());
        stmt.bindLong(2, value.getRight_user_id());
        stmt.bindLong(3, value.getUser_id());
        if (value.getOrder_no() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrder_no());
        }
        stmt.bindLong(5, value.getBranch_no());
        stmt.bindLong(6, value.getMst_concert_id());
        stmt.bindLong(7, value.getPrecede_id());
        if (value.getDistribution_expired_at_year() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDistribution_expired_at_year());
        }
        if (value.getDistribution_expired_at_month() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDistribution_expired_at_month());
        }
        if (value.getDistribution_expired_at_day() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDistribution_expired_at_day());
        }
        if (value.getDistribution_expired_at_hour() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDistribution_expired_at_hour());
        }
        if (value.getDistribution_expired_at_minute() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDistribution_expired_at_minute());
        }
        stmt.bindLong(13, value.getCan_distribute_status());
        stmt.bindLong(14, value.getCancel_distribute_all_tickets_flag());
        stmt.bindLong(15, value.getCan_share_status());
        stmt.bindLong(16, value.getCan_return_flag());
        if (value.getSeat_user_name() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSeat_user_name());
        }
        if (value.getSeat_name() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSeat_name());
        }
        if (value.getStamped_at_year() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStamped_at_year());
        }
        if (value.getStamped_at_month() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStamped_at_month());
        }
        if (value.getStamped_at_day() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStamped_at_day());
        }
        if (value.getStamped_at_hour() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStamped_at_hour());
        }
        if (value.getStamped_at_minute() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStamped_at_minute());
        }
        stmt.bindLong(24, value.getStamped_at_milli());
        if (value.getStamped_mst_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStamped_mst_id());
        }
        if (value.getTx_info_detail_main() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTx_info_detail_main());
        }
        if (value.getTx_info_detail_copy() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTx_info_detail_copy());
        }
        if (value.getFpid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getFpid());
        }
        stmt.bindLong(29, value.getVp_status());
        stmt.bindLong(30, value.getVaccine_check());
        if (value.getFirst_name() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFirst_name());
        }
        if (value.getSecond_name() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSecond_name());
        }
        if (value.getSeat_type_detail() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSeat_type_detail());
        }
        stmt.bindLong(34, value.getFace_pic_load_type());
        stmt.bindLong(35, value.getBlur_status());
        stmt.bindLong(36, value.getCan_trade_flag());
        if (value.getOwner_tguard_id() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOwner_tguard_id());
        }
        // Placeholder 38 is the WHERE key, bound from the same object's id that position 1 writes;
        // an object whose id has no stored row updates nothing and raises no error.
        stmt.bindLong(38, value.getUser_ticket_id());
      }
    };
    // Clears every stamp column of one ticket: the id and five text parts become NULL and the
    // millisecond count becomes 0, undoing what the consumed statement writes.
    this.__preparedStmtOfUpdateConsumptionStatusByCancel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update user_tickets set stamped_mst_id = null, stamped_at_year = null, stamped_at_month = null, stamped_at_day = null, stamped_at_hour = null, stamped_at_minute = null, stamped_at_milli = 0 where user_ticket_id = ?";
        return _query;
      }
    };
    // Writes the stamp id, five text parts and millisecond count of one ticket; the eighth
    // placeholder is the ticket id in the WHERE clause.
    this.__preparedStmtOfUpdateConsumptionStatusByConsumed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update user_tickets set stamped_mst_id = ?, stamped_at_year = ?, stamped_at_month = ?, stamped_at_day = ?, stamped_at_hour = ?, stamped_at_minute = ?, stamped_at_milli = ? where user_ticket_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusOfDistribution = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update user_tickets set distribution_expired_at_year = ?, distribution_expired_at_month = ?, distribution_expired_at_day = ?, distribution_expired_at_hour = ?, distribution_expired_at_minute = ? where user_ticket_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserTicketSeatsTypeDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update user_tickets set seat_type_detail = ? where user_ticket_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserTicketBlurStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update user_tickets set blur_status = ? where user_ticket_id = ?";
        return _query;
      }
    };
    // Forces can_distribute_status to the literal 0 while taking
    // cancel_distribute_all_tickets_flag from the caller, so only the flag is a parameter.
    this.__preparedStmtOfUpdateSentTicketStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update user_tickets set can_distribute_status = 0, cancel_distribute_all_tickets_flag = ? where user_ticket_id = ?";
        return _query;
      }
    };
    // Updates blur_status and can_share_status together in one statement, so a reader never sees
    // one changed without the other.
    this.__preparedStmtOfUpdateSharedTicketStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update user_tickets set blur_status = ?, can_share_status = ? where user_ticket_id = ?";
        return _query;
      }
    };
    // Writes only vaccine_check; vp_status is never changed by the narrow updates in this class,
    // only by full-row insert and update.
    this.__preparedStmtOfUpdateVaccineCheckStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update user_tickets set vaccine_check = ? where user_ticket_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one row inside its own transaction; because of OR IGNORE the call returns normally
   * even when no row was added.
   */
  @Override
  public void insertUserTickets(final UserTickets userTickets) {
    // Room's guard that throws if this blocking call is made while a suspending Room transaction
    // is active but not owned by the current thread, instead of letting the two interleave.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserTickets.insert(userTickets);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces all columns of the row whose user_ticket_id matches the object; matching no row is
   * not an error.
   */
  @Override
  public void updateUserTickets(final UserTickets userTickets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so callers cannot tell
      // an update from a miss.
      __updateAdapterOfUserTickets.handle(userTickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default insert-or-update body with this DAO as receiver, inside one outer
   * transaction; any of this DAO's write methods the body calls open nested transactions, and on
   * Android a nested one that fails keeps the outer one from committing.
   */
  @Override
  public void insertOrUpdateUserTickets(final UserTickets userTickets) {
    __db.beginTransaction();
    try {
      UserTicketsDao.DefaultImpls.insertOrUpdateUserTickets(UserTicketsDao_Impl.this, userTickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Resets the stamp columns of the ticket with id tkid; an id with no row changes nothing.
   */
  @Override
  public void updateConsumptionStatusByCancel(final int tkid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, creating a fresh one only if the shared one
    // is already in use, so bound values must not be assumed to persist between calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConsumptionStatusByCancel.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction opens; binding touches only the statement, so no
    // database state changes until executeUpdateDelete runs.
    _stmt.bindLong(_argIndex, tkid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement for reuse; skipping it would force
      // every later call to compile a new statement.
      __preparedStmtOfUpdateConsumptionStatusByCancel.release(_stmt);
    }
  }

  /**
   * Marks one ticket as stamped with the given id and time parts; calling it again simply
   * overwrites the previous stamp.
   */
  @Override
  public void updateConsumptionStatusByConsumed(final int tkid, final int stampId, final String year,
      final String month, final String day, final String hour, final String minute, final long totalMillis) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConsumptionStatusByConsumed.acquire();
    int _argIndex = 1;
    // stampId is bound as an integer into stamped_mst_id, which getStampedId reads back as text;
    // for example stampId 12 is later returned as the string "12".
    _stmt.bindLong(_argIndex, stampId);
    _argIndex = 2;
    // Each time part may be null and is then stored as SQL NULL, just as the cancel statement
    // stores it, so a partly null call leaves a row that looks partly cancelled.
    if (year == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, year);
    }
    _argIndex = 3;
    if (month == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, month);
    }
    _argIndex = 4;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    _argIndex = 5;
    if (hour == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hour);
    }
    _argIndex = 6;
    if (minute == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, minute);
    }
    _argIndex = 7;
    // totalMillis is the only 64-bit value here; it fills the long stamped_at_milli column, while
    // the ticket id at position 8 is an int widened to long.
    _stmt.bindLong(_argIndex, totalMillis);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, tkid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateConsumptionStatusByConsumed.release(_stmt);
    }
  }

  /**
   * Sets the five distribution expiry parts of one ticket; passing all nulls clears them.
   */
  @Override
  public void updateStatusOfDistribution(final int tkid, final String year, final String month,
      final String day, final String hour, final String minute) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusOfDistribution.acquire();
    int _argIndex = 1;
    if (year == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, year);
    }
    _argIndex = 2;
    if (month == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, month);
    }
    _argIndex = 3;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    _argIndex = 4;
    if (hour == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hour);
    }
    _argIndex = 5;
    if (minute == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, minute);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, tkid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusOfDistribution.release(_stmt);
    }
  }

  /**
   * Replaces seat_type_detail for one ticket; a null argument stores NULL, which
   * getUserTicketSeatsTypeDetail then returns as null.
   */
  @Override
  public void updateUserTicketSeatsTypeDetail(final int tkid, final String seatTypeDetail) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserTicketSeatsTypeDetail.acquire();
    int _argIndex = 1;
    if (seatTypeDetail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seatTypeDetail);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tkid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserTicketSeatsTypeDetail.release(_stmt);
    }
  }

  /**
   * Writes an int blur status for one ticket; the BlurStatus overload further down is the other
   * entry point with the same name.
   */
  @Override
  public void updateUserTicketBlurStatus(final int tkid, final int blurStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserTicketBlurStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, blurStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tkid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserTicketBlurStatus.release(_stmt);
    }
  }

  /**
   * Binds the caller's flag at position 1 and the ticket id at position 2; can_distribute_status
   * needs no bind because the SQL fixes it at 0.
   */
  @Override
  public void updateSentTicketStatus(final int tkid, final int cancelAllFlag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSentTicketStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cancelAllFlag);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tkid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSentTicketStatus.release(_stmt);
    }
  }

  /**
   * Bind order follows the SQL text: blurStatus, then canShareStatus, then the ticket id; swapping
   * the first two would store each value in the other column.
   */
  @Override
  public void updateSharedTicketStatus(final int tkid, final int blurStatus,
      final int canShareStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSharedTicketStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, blurStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, canShareStatus);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tkid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSharedTicketStatus.release(_stmt);
    }
  }

  /**
   * Stores flg in vaccine_check for one ticket; canUnlockTickets only returns tickets whose
   * vaccine_check is 0.
   */
  @Override
  public void updateVaccineCheckStatus(final int tkid, final int flg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVaccineCheckStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, flg);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tkid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVaccineCheckStatus.release(_stmt);
    }
  }

  /**
   * Has no SQL of its own: the answer comes entirely from the interface's default body, called
   * with this DAO so it can reach the query methods below.
   */
  @Override
  public boolean canDisplayTicket(final int tkid) {
    return UserTicketsDao.DefaultImpls.canDisplayTicket(UserTicketsDao_Impl.this, tkid);
  }

  /**
   * Overload taking a BlurStatus; it runs the interface's default body with this DAO and opens no
   * transaction of its own here.
   */
  @Override
  public void updateUserTicketBlurStatus(final int tkid, final BlurStatus blurStatus) {
    UserTicketsDao.DefaultImpls.updateUserTicketBlurStatus(UserTicketsDao_Impl.this, tkid, blurStatus);
  }

  /**
   * Returns the stored blur_status of one ticket, or 0 when no row has that id, so a missing
   * ticket and a stored 0 give the same result.
   */
  @Override
  public int getBlurStatus(final int tkid) {
    final String _sql = "select blur_status from user_tickets where user_ticket_id = ?";
    // Takes a RoomSQLiteQuery from Room's shared pool sized for one argument; it goes back to the
    // pool in finally and must not be touched after release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tkid);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read in place rather than first copied into memory, and null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is read; user_ticket_id lookups are expected to match at most one row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the stamp id of one ticket as text, or null both when the ticket is unstamped and when
   * no row has that id.
   */
  @Override
  public String getStampedId(final int tkid) {
    final String _sql = "select stamped_mst_id from user_tickets where user_ticket_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tkid);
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

  /**
   * Lists the stamp id of every ticket in an order, including null entries for unstamped tickets,
   * so the list length equals the number of tickets in the order.
   */
  @Override
  public List<String> getStampedIdList(final String orderNo) {
    // No ORDER BY here, so entries come back in whatever order SQLite scans them, unlike the
    // branch-ordered queries below.
    final String _sql = "select stamped_mst_id from user_tickets where order_no = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNo == null) {
      // A null orderNo binds NULL, and order_no = NULL is never true in SQL, so the result is then
      // empty rather than the tickets with no order number.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from getCount so the list does not grow while rows are added; an order with no rows
      // yields an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns mst_concert_id of the first ticket found for the order, or 0 when the order has none;
   * with several tickets the query has no ORDER BY, so which one is read is up to SQLite.
   */
  @Override
  public int getCidByOrderNo(final String orderNo) {
    final String _sql = "select mst_concert_id from user_tickets where order_no = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup shape as getCidByOrderNo but for precede_id: first matching row or 0.
   */
  @Override
  public int getPrecedeIdByOrderNo(final String orderNo) {
    final String _sql = "select precede_id from user_tickets where order_no = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads full UserTickets objects for every ticket of one order, lowest branch_no first; an
   * unknown or null order number returns an empty list.
   */
  @Override
  public List<UserTickets> getSelectUserTicketsAll(final String orderNo) {
    final String _sql = "select * from user_tickets where order_no = ? order by branch_no asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and getColumnIndexOrThrow
      // throws if the table lacks a column, so a schema without one of the 37 columns fails here
      // rather than reading wrong data.
      final int _cursorIndexOfUserTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ticket_id");
      final int _cursorIndexOfRightUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "right_user_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfBranchNo = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_no");
      final int _cursorIndexOfMstConcertId = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_concert_id");
      final int _cursorIndexOfPrecedeId = CursorUtil.getColumnIndexOrThrow(_cursor, "precede_id");
      final int _cursorIndexOfDistributionExpiredAtYear = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_year");
      final int _cursorIndexOfDistributionExpiredAtMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_month");
      final int _cursorIndexOfDistributionExpiredAtDay = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_day");
      final int _cursorIndexOfDistributionExpiredAtHour = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_hour");
      final int _cursorIndexOfDistributionExpiredAtMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_minute");
      final int _cursorIndexOfCanDistributeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "can_distribute_status");
      final int _cursorIndexOfCancelDistributeAllTicketsFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_distribute_all_tickets_flag");
      final int _cursorIndexOfCanShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "can_share_status");
      final int _cursorIndexOfCanReturnFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "can_return_flag");
      final int _cursorIndexOfSeatUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_user_name");
      final int _cursorIndexOfSeatName = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_name");
      final int _cursorIndexOfStampedAtYear = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_year");
      final int _cursorIndexOfStampedAtMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_month");
      final int _cursorIndexOfStampedAtDay = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_day");
      final int _cursorIndexOfStampedAtHour = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_hour");
      final int _cursorIndexOfStampedAtMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_minute");
      final int _cursorIndexOfStampedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_milli");
      final int _cursorIndexOfStampedMstId = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_mst_id");
      final int _cursorIndexOfTxInfoDetailMain = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_info_detail_main");
      final int _cursorIndexOfTxInfoDetailCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_info_detail_copy");
      final int _cursorIndexOfFpid = CursorUtil.getColumnIndexOrThrow(_cursor, "fpid");
      final int _cursorIndexOfVpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_status");
      final int _cursorIndexOfVaccineCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "vaccine_check");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "second_name");
      final int _cursorIndexOfSeatTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_type_detail");
      final int _cursorIndexOfFacePicLoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "face_pic_load_type");
      final int _cursorIndexOfBlurStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_status");
      final int _cursorIndexOfCanTradeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "can_trade_flag");
      final int _cursorIndexOfOwnerTguardId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_tguard_id");
      // Each loop pass reads one row into temporaries, with isNull checks only on nullable
      // columns; non-null int columns are read directly with getInt.
      final List<UserTickets> _result = new ArrayList<UserTickets>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserTickets _item;
        final int _tmpUser_ticket_id;
        _tmpUser_ticket_id = _cursor.getInt(_cursorIndexOfUserTicketId);
        final int _tmpRight_user_id;
        _tmpRight_user_id = _cursor.getInt(_cursorIndexOfRightUserId);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpOrder_no;
        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
          _tmpOrder_no = null;
        } else {
          _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        }
        final int _tmpBranch_no;
        _tmpBranch_no = _cursor.getInt(_cursorIndexOfBranchNo);
        final int _tmpMst_concert_id;
        _tmpMst_concert_id = _cursor.getInt(_cursorIndexOfMstConcertId);
        final int _tmpPrecede_id;
        _tmpPrecede_id = _cursor.getInt(_cursorIndexOfPrecedeId);
        final String _tmpDistribution_expired_at_year;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtYear)) {
          _tmpDistribution_expired_at_year = null;
        } else {
          _tmpDistribution_expired_at_year = _cursor.getString(_cursorIndexOfDistributionExpiredAtYear);
        }
        final String _tmpDistribution_expired_at_month;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtMonth)) {
          _tmpDistribution_expired_at_month = null;
        } else {
          _tmpDistribution_expired_at_month = _cursor.getString(_cursorIndexOfDistributionExpiredAtMonth);
        }
        final String _tmpDistribution_expired_at_day;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtDay)) {
          _tmpDistribution_expired_at_day = null;
        } else {
          _tmpDistribution_expired_at_day = _cursor.getString(_cursorIndexOfDistributionExpiredAtDay);
        }
        final String _tmpDistribution_expired_at_hour;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtHour)) {
          _tmpDistribution_expired_at_hour = null;
        } else {
          _tmpDistribution_expired_at_hour = _cursor.getString(_cursorIndexOfDistributionExpiredAtHour);
        }
        final String _tmpDistribution_expired_at_minute;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtMinute)) {
          _tmpDistribution_expired_at_minute = null;
        } else {
          _tmpDistribution_expired_at_minute = _cursor.getString(_cursorIndexOfDistributionExpiredAtMinute);
        }
        final int _tmpCan_distribute_status;
        _tmpCan_distribute_status = _cursor.getInt(_cursorIndexOfCanDistributeStatus);
        final int _tmpCancel_distribute_all_tickets_flag;
        _tmpCancel_distribute_all_tickets_flag = _cursor.getInt(_cursorIndexOfCancelDistributeAllTicketsFlag);
        final int _tmpCan_share_status;
        _tmpCan_share_status = _cursor.getInt(_cursorIndexOfCanShareStatus);
        final int _tmpCan_return_flag;
        _tmpCan_return_flag = _cursor.getInt(_cursorIndexOfCanReturnFlag);
        final String _tmpSeat_user_name;
        if (_cursor.isNull(_cursorIndexOfSeatUserName)) {
          _tmpSeat_user_name = null;
        } else {
          _tmpSeat_user_name = _cursor.getString(_cursorIndexOfSeatUserName);
        }
        final String _tmpSeat_name;
        if (_cursor.isNull(_cursorIndexOfSeatName)) {
          _tmpSeat_name = null;
        } else {
          _tmpSeat_name = _cursor.getString(_cursorIndexOfSeatName);
        }
        final String _tmpStamped_at_year;
        if (_cursor.isNull(_cursorIndexOfStampedAtYear)) {
          _tmpStamped_at_year = null;
        } else {
          _tmpStamped_at_year = _cursor.getString(_cursorIndexOfStampedAtYear);
        }
        final String _tmpStamped_at_month;
        if (_cursor.isNull(_cursorIndexOfStampedAtMonth)) {
          _tmpStamped_at_month = null;
        } else {
          _tmpStamped_at_month = _cursor.getString(_cursorIndexOfStampedAtMonth);
        }
        final String _tmpStamped_at_day;
        if (_cursor.isNull(_cursorIndexOfStampedAtDay)) {
          _tmpStamped_at_day = null;
        } else {
          _tmpStamped_at_day = _cursor.getString(_cursorIndexOfStampedAtDay);
        }
        final String _tmpStamped_at_hour;
        if (_cursor.isNull(_cursorIndexOfStampedAtHour)) {
          _tmpStamped_at_hour = null;
        } else {
          _tmpStamped_at_hour = _cursor.getString(_cursorIndexOfStampedAtHour);
        }
        final String _tmpStamped_at_minute;
        if (_cursor.isNull(_cursorIndexOfStampedAtMinute)) {
          _tmpStamped_at_minute = null;
        } else {
          _tmpStamped_at_minute = _cursor.getString(_cursorIndexOfStampedAtMinute);
        }
        final long _tmpStamped_at_milli;
        // stamped_at_milli is read with getLong because it holds a millisecond count that can
        // exceed int range.
        _tmpStamped_at_milli = _cursor.getLong(_cursorIndexOfStampedAtMilli);
        final String _tmpStamped_mst_id;
        if (_cursor.isNull(_cursorIndexOfStampedMstId)) {
          _tmpStamped_mst_id = null;
        } else {
          _tmpStamped_mst_id = _cursor.getString(_cursorIndexOfStampedMstId);
        }
        final String _tmpTx_info_detail_main;
        if (_cursor.isNull(_cursorIndexOfTxInfoDetailMain)) {
          _tmpTx_info_detail_main = null;
        } else {
          _tmpTx_info_detail_main = _cursor.getString(_cursorIndexOfTxInfoDetailMain);
        }
        final String _tmpTx_info_detail_copy;
        if (_cursor.isNull(_cursorIndexOfTxInfoDetailCopy)) {
          _tmpTx_info_detail_copy = null;
        } else {
          _tmpTx_info_detail_copy = _cursor.getString(_cursorIndexOfTxInfoDetailCopy);
        }
        // fpid keeps its null: an SQL NULL becomes a null Integer rather than 0, matching how the
        // insert adapter binds it.
        final Integer _tmpFpid;
        if (_cursor.isNull(_cursorIndexOfFpid)) {
          _tmpFpid = null;
        } else {
          _tmpFpid = _cursor.getInt(_cursorIndexOfFpid);
        }
        final int _tmpVp_status;
        _tmpVp_status = _cursor.getInt(_cursorIndexOfVpStatus);
        final int _tmpVaccine_check;
        _tmpVaccine_check = _cursor.getInt(_cursorIndexOfVaccineCheck);
        final String _tmpFirst_name;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirst_name = null;
        } else {
          _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpSecond_name;
        if (_cursor.isNull(_cursorIndexOfSecondName)) {
          _tmpSecond_name = null;
        } else {
          _tmpSecond_name = _cursor.getString(_cursorIndexOfSecondName);
        }
        final String _tmpSeat_type_detail;
        if (_cursor.isNull(_cursorIndexOfSeatTypeDetail)) {
          _tmpSeat_type_detail = null;
        } else {
          _tmpSeat_type_detail = _cursor.getString(_cursorIndexOfSeatTypeDetail);
        }
        final int _tmpFace_pic_load_type;
        _tmpFace_pic_load_type = _cursor.getInt(_cursorIndexOfFacePicLoadType);
        final int _tmpBlur_status;
        _tmpBlur_status = _cursor.getInt(_cursorIndexOfBlurStatus);
        final int _tmpCan_trade_flag;
        _tmpCan_trade_flag = _cursor.getInt(_cursorIndexOfCanTradeFlag);
        final String _tmpOwner_tguard_id;
        if (_cursor.isNull(_cursorIndexOfOwnerTguardId)) {
          _tmpOwner_tguard_id = null;
        } else {
          _tmpOwner_tguard_id = _cursor.getString(_cursorIndexOfOwnerTguardId);
        }
        // Constructor arguments follow the table's column order; a new column must be added here
        // in the same position as in the adapters.
        _item = new UserTickets(_tmpUser_ticket_id,_tmpRight_user_id,_tmpUser_id,_tmpOrder_no,_tmpBranch_no,_tmpMst_concert_id,_tmpPrecede_id,_tmpDistribution_expired_at_year,_tmpDistribution_expired_at_month,_tmpDistribution_expired_at_day,_tmpDistribution_expired_at_hour,_tmpDistribution_expired_at_minute,_tmpCan_distribute_status,_tmpCancel_distribute_all_tickets_flag,_tmpCan_share_status,_tmpCan_return_flag,_tmpSeat_user_name,_tmpSeat_name,_tmpStamped_at_year,_tmpStamped_at_month,_tmpStamped_at_day,_tmpStamped_at_hour,_tmpStamped_at_minute,_tmpStamped_at_milli,_tmpStamped_mst_id,_tmpTx_info_detail_main,_tmpTx_info_detail_copy,_tmpFpid,_tmpVp_status,_tmpVaccine_check,_tmpFirst_name,_tmpSecond_name,_tmpSeat_type_detail,_tmpFace_pic_load_type,_tmpBlur_status,_tmpCan_trade_flag,_tmpOwner_tguard_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads full rows for one order restricted to the given branch numbers, lowest first; the IN
   * list is built to match the list's size on every call.
   */
  @Override
  public List<UserTickets> getSelectUserTicketsByBranchNo(final String orderNo,
      final List<Integer> branchNoList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from user_tickets where order_no = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and branch_no in (");
    // branchNoList must not be null, since size is called on it; an empty list yields in (), which
    // SQLite treats as matching nothing, so the result is empty.
    final int _inputSize = branchNoList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by branch_no asc");
    final String _sql = _stringBuilder.toString();
    // One slot for the order number plus one per branch; for orderNo "A" and branches [1, 3] the
    // SQL gets in (?,?), argCount is 3, and the binds are "A", 1, 3 at positions 1 to 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    _argIndex = 2;
    // Branch values start at position 2, right after the order number; a null element binds NULL,
    // which can never match in an IN list.
    for (Integer _item : branchNoList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ticket_id");
      final int _cursorIndexOfRightUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "right_user_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfBranchNo = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_no");
      final int _cursorIndexOfMstConcertId = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_concert_id");
      final int _cursorIndexOfPrecedeId = CursorUtil.getColumnIndexOrThrow(_cursor, "precede_id");
      final int _cursorIndexOfDistributionExpiredAtYear = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_year");
      final int _cursorIndexOfDistributionExpiredAtMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_month");
      final int _cursorIndexOfDistributionExpiredAtDay = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_day");
      final int _cursorIndexOfDistributionExpiredAtHour = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_hour");
      final int _cursorIndexOfDistributionExpiredAtMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_minute");
      final int _cursorIndexOfCanDistributeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "can_distribute_status");
      final int _cursorIndexOfCancelDistributeAllTicketsFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_distribute_all_tickets_flag");
      final int _cursorIndexOfCanShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "can_share_status");
      final int _cursorIndexOfCanReturnFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "can_return_flag");
      final int _cursorIndexOfSeatUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_user_name");
      final int _cursorIndexOfSeatName = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_name");
      final int _cursorIndexOfStampedAtYear = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_year");
      final int _cursorIndexOfStampedAtMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_month");
      final int _cursorIndexOfStampedAtDay = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_day");
      final int _cursorIndexOfStampedAtHour = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_hour");
      final int _cursorIndexOfStampedAtMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_minute");
      final int _cursorIndexOfStampedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_milli");
      final int _cursorIndexOfStampedMstId = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_mst_id");
      final int _cursorIndexOfTxInfoDetailMain = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_info_detail_main");
      final int _cursorIndexOfTxInfoDetailCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_info_detail_copy");
      final int _cursorIndexOfFpid = CursorUtil.getColumnIndexOrThrow(_cursor, "fpid");
      final int _cursorIndexOfVpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_status");
      final int _cursorIndexOfVaccineCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "vaccine_check");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "second_name");
      final int _cursorIndexOfSeatTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_type_detail");
      final int _cursorIndexOfFacePicLoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "face_pic_load_type");
      final int _cursorIndexOfBlurStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_status");
      final int _cursorIndexOfCanTradeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "can_trade_flag");
      final int _cursorIndexOfOwnerTguardId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_tguard_id");
      final List<UserTickets> _result = new ArrayList<UserTickets>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserTickets _item_1;
        final int _tmpUser_ticket_id;
        _tmpUser_ticket_id = _cursor.getInt(_cursorIndexOfUserTicketId);
        final int _tmpRight_user_id;
        _tmpRight_user_id = _cursor.getInt(_cursorIndexOfRightUserId);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpOrder_no;
        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
          _tmpOrder_no = null;
        } else {
          _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        }
        final int _tmpBranch_no;
        _tmpBranch_no = _cursor.getInt(_cursorIndexOfBranchNo);
        final int _tmpMst_concert_id;
        _tmpMst_concert_id = _cursor.getInt(_cursorIndexOfMstConcertId);
        final int _tmpPrecede_id;
        _tmpPrecede_id = _cursor.getInt(_cursorIndexOfPrecedeId);
        final String _tmpDistribution_expired_at_year;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtYear)) {
          _tmpDistribution_expired_at_year = null;
        } else {
          _tmpDistribution_expired_at_year = _cursor.getString(_cursorIndexOfDistributionExpiredAtYear);
        }
        final String _tmpDistribution_expired_at_month;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtMonth)) {
          _tmpDistribution_expired_at_month = null;
        } else {
          _tmpDistribution_expired_at_month = _cursor.getString(_cursorIndexOfDistributionExpiredAtMonth);
        }
        final String _tmpDistribution_expired_at_day;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtDay)) {
          _tmpDistribution_expired_at_day = null;
        } else {
          _tmpDistribution_expired_at_day = _cursor.getString(_cursorIndexOfDistributionExpiredAtDay);
        }
        final String _tmpDistribution_expired_at_hour;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtHour)) {
          _tmpDistribution_expired_at_hour = null;
        } else {
          _tmpDistribution_expired_at_hour = _cursor.getString(_cursorIndexOfDistributionExpiredAtHour);
        }
        final String _tmpDistribution_expired_at_minute;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtMinute)) {
          _tmpDistribution_expired_at_minute = null;
        } else {
          _tmpDistribution_expired_at_minute = _cursor.getString(_cursorIndexOfDistributionExpiredAtMinute);
        }
        final int _tmpCan_distribute_status;
        _tmpCan_distribute_status = _cursor.getInt(_cursorIndexOfCanDistributeStatus);
        final int _tmpCancel_distribute_all_tickets_flag;
        _tmpCancel_distribute_all_tickets_flag = _cursor.getInt(_cursorIndexOfCancelDistributeAllTicketsFlag);
        final int _tmpCan_share_status;
        _tmpCan_share_status = _cursor.getInt(_cursorIndexOfCanShareStatus);
        final int _tmpCan_return_flag;
        _tmpCan_return_flag = _cursor.getInt(_cursorIndexOfCanReturnFlag);
        final String _tmpSeat_user_name;
        if (_cursor.isNull(_cursorIndexOfSeatUserName)) {
          _tmpSeat_user_name = null;
        } else {
          _tmpSeat_user_name = _cursor.getString(_cursorIndexOfSeatUserName);
        }
        final String _tmpSeat_name;
        if (_cursor.isNull(_cursorIndexOfSeatName)) {
          _tmpSeat_name = null;
        } else {
          _tmpSeat_name = _cursor.getString(_cursorIndexOfSeatName);
        }
        final String _tmpStamped_at_year;
        if (_cursor.isNull(_cursorIndexOfStampedAtYear)) {
          _tmpStamped_at_year = null;
        } else {
          _tmpStamped_at_year = _cursor.getString(_cursorIndexOfStampedAtYear);
        }
        final String _tmpStamped_at_month;
        if (_cursor.isNull(_cursorIndexOfStampedAtMonth)) {
          _tmpStamped_at_month = null;
        } else {
          _tmpStamped_at_month = _cursor.getString(_cursorIndexOfStampedAtMonth);
        }
        final String _tmpStamped_at_day;
        if (_cursor.isNull(_cursorIndexOfStampedAtDay)) {
          _tmpStamped_at_day = null;
        } else {
          _tmpStamped_at_day = _cursor.getString(_cursorIndexOfStampedAtDay);
        }
        final String _tmpStamped_at_hour;
        if (_cursor.isNull(_cursorIndexOfStampedAtHour)) {
          _tmpStamped_at_hour = null;
        } else {
          _tmpStamped_at_hour = _cursor.getString(_cursorIndexOfStampedAtHour);
        }
        final String _tmpStamped_at_minute;
        if (_cursor.isNull(_cursorIndexOfStampedAtMinute)) {
          _tmpStamped_at_minute = null;
        } else {
          _tmpStamped_at_minute = _cursor.getString(_cursorIndexOfStampedAtMinute);
        }
        final long _tmpStamped_at_milli;
        _tmpStamped_at_milli = _cursor.getLong(_cursorIndexOfStampedAtMilli);
        final String _tmpStamped_mst_id;
        if (_cursor.isNull(_cursorIndexOfStampedMstId)) {
          _tmpStamped_mst_id = null;
        } else {
          _tmpStamped_mst_id = _cursor.getString(_cursorIndexOfStampedMstId);
        }
        final String _tmpTx_info_detail_main;
        if (_cursor.isNull(_cursorIndexOfTxInfoDetailMain)) {
          _tmpTx_info_detail_main = null;
        } else {
          _tmpTx_info_detail_main = _cursor.getString(_cursorIndexOfTxInfoDetailMain);
        }
        final String _tmpTx_info_detail_copy;
        if (_cursor.isNull(_cursorIndexOfTxInfoDetailCopy)) {
          _tmpTx_info_detail_copy = null;
        } else {
          _tmpTx_info_detail_copy = _cursor.getString(_cursorIndexOfTxInfoDetailCopy);
        }
        final Integer _tmpFpid;
        if (_cursor.isNull(_cursorIndexOfFpid)) {
          _tmpFpid = null;
        } else {
          _tmpFpid = _cursor.getInt(_cursorIndexOfFpid);
        }
        final int _tmpVp_status;
        _tmpVp_status = _cursor.getInt(_cursorIndexOfVpStatus);
        final int _tmpVaccine_check;
        _tmpVaccine_check = _cursor.getInt(_cursorIndexOfVaccineCheck);
        final String _tmpFirst_name;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirst_name = null;
        } else {
          _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpSecond_name;
        if (_cursor.isNull(_cursorIndexOfSecondName)) {
          _tmpSecond_name = null;
        } else {
          _tmpSecond_name = _cursor.getString(_cursorIndexOfSecondName);
        }
        final String _tmpSeat_type_detail;
        if (_cursor.isNull(_cursorIndexOfSeatTypeDetail)) {
          _tmpSeat_type_detail = null;
        } else {
          _tmpSeat_type_detail = _cursor.getString(_cursorIndexOfSeatTypeDetail);
        }
        final int _tmpFace_pic_load_type;
        _tmpFace_pic_load_type = _cursor.getInt(_cursorIndexOfFacePicLoadType);
        final int _tmpBlur_status;
        _tmpBlur_status = _cursor.getInt(_cursorIndexOfBlurStatus);
        final int _tmpCan_trade_flag;
        _tmpCan_trade_flag = _cursor.getInt(_cursorIndexOfCanTradeFlag);
        final String _tmpOwner_tguard_id;
        if (_cursor.isNull(_cursorIndexOfOwnerTguardId)) {
          _tmpOwner_tguard_id = null;
        } else {
          _tmpOwner_tguard_id = _cursor.getString(_cursorIndexOfOwnerTguardId);
        }
        _item_1 = new UserTickets(_tmpUser_ticket_id,_tmpRight_user_id,_tmpUser_id,_tmpOrder_no,_tmpBranch_no,_tmpMst_concert_id,_tmpPrecede_id,_tmpDistribution_expired_at_year,_tmpDistribution_expired_at_month,_tmpDistribution_expired_at_day,_tmpDistribution_expired_at_hour,_tmpDistribution_expired_at_minute,_tmpCan_distribute_status,_tmpCancel_distribute_all_tickets_flag,_tmpCan_share_status,_tmpCan_return_flag,_tmpSeat_user_name,_tmpSeat_name,_tmpStamped_at_year,_tmpStamped_at_month,_tmpStamped_at_day,_tmpStamped_at_hour,_tmpStamped_at_minute,_tmpStamped_at_milli,_tmpStamped_mst_id,_tmpTx_info_detail_main,_tmpTx_info_detail_copy,_tmpFpid,_tmpVp_status,_tmpVaccine_check,_tmpFirst_name,_tmpSecond_name,_tmpSeat_type_detail,_tmpFace_pic_load_type,_tmpBlur_status,_tmpCan_trade_flag,_tmpOwner_tguard_id);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns branch numbers of the order's tickets whose blur_status is 0, lowest first; the value
   * 0 is the only blur status this filter admits.
   */
  @Override
  public List<Integer> canDisplayTickets(final String orderNo) {
    final String _sql = "select branch_no from user_tickets where order_no = ? and blur_status = 0 order by branch_no asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // branch_no is read as a nullable Integer here even though full-row reads treat it as a
        // plain int, so a NULL branch would appear as a null list entry.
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

  /**
   * Narrows canDisplayTickets to tickets whose stamp id is also NULL; stamping a ticket removes it
   * from this list and cancelling the stamp puts it back.
   */
  @Override
  public List<Integer> canStampTickets(final String orderNo) {
    final String _sql = "select branch_no from user_tickets where order_no = ? and blur_status = 0 and stamped_mst_id isnull order by branch_no asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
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

  @Override
  public List<Integer> canUnlockTickets(final String orderNo) {
    // Requires every condition at once: vp_status other than 2, vaccine_check 0, blur_status 0 and
    // no stamp id; failing any one removes the branch from the list.
    final String _sql = "select branch_no from user_tickets where order_no = ? and vp_status != 2 and vaccine_check = 0 and blur_status = 0 and stamped_mst_id isnull order by branch_no asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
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

  /**
   * Returns ticket ids, not branch numbers, of the order's unstamped tickets, still sorted by
   * branch_no; callers can pass the result to updateConsumptionStatusByConsumedList.
   */
  @Override
  public List<Integer> notStamped(final String orderNo) {
    final String _sql = "select user_ticket_id from user_tickets where order_no = ? and stamped_mst_id isnull order by branch_no asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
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

  /**
   * Returns the seat type detail text of one ticket, or null when the column is NULL or no row has
   * that id.
   */
  @Override
  public String getUserTicketSeatsTypeDetail(final int tkid) {
    final String _sql = "select seat_type_detail from user_tickets where user_ticket_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tkid);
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

  /**
   * Returns a Vaccine built from two columns of one ticket, or null when the ticket does not
   * exist.
   */
  @Override
  public Vaccine getVaccineInformation(final int tkid) {
    // vaccine_check is renamed checkFlg so the name lookup below finds it; changing either side
    // alone makes getColumnIndexOrThrow throw.
    final String _sql = "select vp_status, vaccine_check as checkFlg from user_tickets where user_ticket_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tkid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_status");
      final int _cursorIndexOfCheckFlg = CursorUtil.getColumnIndexOrThrow(_cursor, "checkFlg");
      final Vaccine _result;
      if(_cursor.moveToFirst()) {
        final int _tmpVp_status;
        _tmpVp_status = _cursor.getInt(_cursorIndexOfVpStatus);
        final int _tmpCheckFlg;
        _tmpCheckFlg = _cursor.getInt(_cursorIndexOfCheckFlg);
        _result = new Vaccine(_tmpVp_status,_tmpCheckFlg);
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
   * Lists every ticket id in the table with no filter or ordering, sized from the cursor's row
   * count; an empty table gives an empty list.
   */
  @Override
  public List<Integer> getAllTkid() {
    final String _sql = "select user_ticket_id from user_tickets";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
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

  /**
   * Deletes all rows whose id is in tkids in one statement and one transaction, so either all
   * matching rows go or none do.
   */
  @Override
  public void deleteByTkids(final List<Integer> tkids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from user_tickets where user_ticket_id in (");
    // tkids must not be null; an empty list yields in (), which deletes nothing, and a list longer
    // than SQLite's host-parameter limit makes compilation throw.
    final int _inputSize = tkids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list length, so it is compiled afresh on each call instead of
    // going through a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : tkids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fetches the full row for one ticket id, or null if no row has it, so a non-null result also
   * means the ticket exists.
   */
  @Override
  public UserTickets isUserTicketsRecord(final int tkid) {
    final String _sql = "select * from user_tickets where user_ticket_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tkid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ticket_id");
      final int _cursorIndexOfRightUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "right_user_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfBranchNo = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_no");
      final int _cursorIndexOfMstConcertId = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_concert_id");
      final int _cursorIndexOfPrecedeId = CursorUtil.getColumnIndexOrThrow(_cursor, "precede_id");
      final int _cursorIndexOfDistributionExpiredAtYear = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_year");
      final int _cursorIndexOfDistributionExpiredAtMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_month");
      final int _cursorIndexOfDistributionExpiredAtDay = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_day");
      final int _cursorIndexOfDistributionExpiredAtHour = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_hour");
      final int _cursorIndexOfDistributionExpiredAtMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution_expired_at_minute");
      final int _cursorIndexOfCanDistributeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "can_distribute_status");
      final int _cursorIndexOfCancelDistributeAllTicketsFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_distribute_all_tickets_flag");
      final int _cursorIndexOfCanShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "can_share_status");
      final int _cursorIndexOfCanReturnFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "can_return_flag");
      final int _cursorIndexOfSeatUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_user_name");
      final int _cursorIndexOfSeatName = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_name");
      final int _cursorIndexOfStampedAtYear = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_year");
      final int _cursorIndexOfStampedAtMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_month");
      final int _cursorIndexOfStampedAtDay = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_day");
      final int _cursorIndexOfStampedAtHour = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_hour");
      final int _cursorIndexOfStampedAtMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_minute");
      final int _cursorIndexOfStampedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_at_milli");
      final int _cursorIndexOfStampedMstId = CursorUtil.getColumnIndexOrThrow(_cursor, "stamped_mst_id");
      final int _cursorIndexOfTxInfoDetailMain = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_info_detail_main");
      final int _cursorIndexOfTxInfoDetailCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_info_detail_copy");
      final int _cursorIndexOfFpid = CursorUtil.getColumnIndexOrThrow(_cursor, "fpid");
      final int _cursorIndexOfVpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_status");
      final int _cursorIndexOfVaccineCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "vaccine_check");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "second_name");
      final int _cursorIndexOfSeatTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_type_detail");
      final int _cursorIndexOfFacePicLoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "face_pic_load_type");
      final int _cursorIndexOfBlurStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_status");
      final int _cursorIndexOfCanTradeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "can_trade_flag");
      final int _cursorIndexOfOwnerTguardId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_tguard_id");
      final UserTickets _result;
      // Only the first row is mapped; with no row the column indexes computed above are simply
      // unused and null is returned.
      if(_cursor.moveToFirst()) {
        final int _tmpUser_ticket_id;
        _tmpUser_ticket_id = _cursor.getInt(_cursorIndexOfUserTicketId);
        final int _tmpRight_user_id;
        _tmpRight_user_id = _cursor.getInt(_cursorIndexOfRightUserId);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpOrder_no;
        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
          _tmpOrder_no = null;
        } else {
          _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        }
        final int _tmpBranch_no;
        _tmpBranch_no = _cursor.getInt(_cursorIndexOfBranchNo);
        final int _tmpMst_concert_id;
        _tmpMst_concert_id = _cursor.getInt(_cursorIndexOfMstConcertId);
        final int _tmpPrecede_id;
        _tmpPrecede_id = _cursor.getInt(_cursorIndexOfPrecedeId);
        final String _tmpDistribution_expired_at_year;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtYear)) {
          _tmpDistribution_expired_at_year = null;
        } else {
          _tmpDistribution_expired_at_year = _cursor.getString(_cursorIndexOfDistributionExpiredAtYear);
        }
        final String _tmpDistribution_expired_at_month;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtMonth)) {
          _tmpDistribution_expired_at_month = null;
        } else {
          _tmpDistribution_expired_at_month = _cursor.getString(_cursorIndexOfDistributionExpiredAtMonth);
        }
        final String _tmpDistribution_expired_at_day;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtDay)) {
          _tmpDistribution_expired_at_day = null;
        } else {
          _tmpDistribution_expired_at_day = _cursor.getString(_cursorIndexOfDistributionExpiredAtDay);
        }
        final String _tmpDistribution_expired_at_hour;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtHour)) {
          _tmpDistribution_expired_at_hour = null;
        } else {
          _tmpDistribution_expired_at_hour = _cursor.getString(_cursorIndexOfDistributionExpiredAtHour);
        }
        final String _tmpDistribution_expired_at_minute;
        if (_cursor.isNull(_cursorIndexOfDistributionExpiredAtMinute)) {
          _tmpDistribution_expired_at_minute = null;
        } else {
          _tmpDistribution_expired_at_minute = _cursor.getString(_cursorIndexOfDistributionExpiredAtMinute);
        }
        final int _tmpCan_distribute_status;
        _tmpCan_distribute_status = _cursor.getInt(_cursorIndexOfCanDistributeStatus);
        final int _tmpCancel_distribute_all_tickets_flag;
        _tmpCancel_distribute_all_tickets_flag = _cursor.getInt(_cursorIndexOfCancelDistributeAllTicketsFlag);
        final int _tmpCan_share_status;
        _tmpCan_share_status = _cursor.getInt(_cursorIndexOfCanShareStatus);
        final int _tmpCan_return_flag;
        _tmpCan_return_flag = _cursor.getInt(_cursorIndexOfCanReturnFlag);
        final String _tmpSeat_user_name;
        if (_cursor.isNull(_cursorIndexOfSeatUserName)) {
          _tmpSeat_user_name = null;
        } else {
          _tmpSeat_user_name = _cursor.getString(_cursorIndexOfSeatUserName);
        }
        final String _tmpSeat_name;
        if (_cursor.isNull(_cursorIndexOfSeatName)) {
          _tmpSeat_name = null;
        } else {
          _tmpSeat_name = _cursor.getString(_cursorIndexOfSeatName);
        }
        final String _tmpStamped_at_year;
        if (_cursor.isNull(_cursorIndexOfStampedAtYear)) {
          _tmpStamped_at_year = null;
        } else {
          _tmpStamped_at_year = _cursor.getString(_cursorIndexOfStampedAtYear);
        }
        final String _tmpStamped_at_month;
        if (_cursor.isNull(_cursorIndexOfStampedAtMonth)) {
          _tmpStamped_at_month = null;
        } else {
          _tmpStamped_at_month = _cursor.getString(_cursorIndexOfStampedAtMonth);
        }
        final String _tmpStamped_at_day;
        if (_cursor.isNull(_cursorIndexOfStampedAtDay)) {
          _tmpStamped_at_day = null;
        } else {
          _tmpStamped_at_day = _cursor.getString(_cursorIndexOfStampedAtDay);
        }
        final String _tmpStamped_at_hour;
        if (_cursor.isNull(_cursorIndexOfStampedAtHour)) {
          _tmpStamped_at_hour = null;
        } else {
          _tmpStamped_at_hour = _cursor.getString(_cursorIndexOfStampedAtHour);
        }
        final String _tmpStamped_at_minute;
        if (_cursor.isNull(_cursorIndexOfStampedAtMinute)) {
          _tmpStamped_at_minute = null;
        } else {
          _tmpStamped_at_minute = _cursor.getString(_cursorIndexOfStampedAtMinute);
        }
        final long _tmpStamped_at_milli;
        _tmpStamped_at_milli = _cursor.getLong(_cursorIndexOfStampedAtMilli);
        final String _tmpStamped_mst_id;
        if (_cursor.isNull(_cursorIndexOfStampedMstId)) {
          _tmpStamped_mst_id = null;
        } else {
          _tmpStamped_mst_id = _cursor.getString(_cursorIndexOfStampedMstId);
        }
        final String _tmpTx_info_detail_main;
        if (_cursor.isNull(_cursorIndexOfTxInfoDetailMain)) {
          _tmpTx_info_detail_main = null;
        } else {
          _tmpTx_info_detail_main = _cursor.getString(_cursorIndexOfTxInfoDetailMain);
        }
        final String _tmpTx_info_detail_copy;
        if (_cursor.isNull(_cursorIndexOfTxInfoDetailCopy)) {
          _tmpTx_info_detail_copy = null;
        } else {
          _tmpTx_info_detail_copy = _cursor.getString(_cursorIndexOfTxInfoDetailCopy);
        }
        final Integer _tmpFpid;
        if (_cursor.isNull(_cursorIndexOfFpid)) {
          _tmpFpid = null;
        } else {
          _tmpFpid = _cursor.getInt(_cursorIndexOfFpid);
        }
        final int _tmpVp_status;
        _tmpVp_status = _cursor.getInt(_cursorIndexOfVpStatus);
        final int _tmpVaccine_check;
        _tmpVaccine_check = _cursor.getInt(_cursorIndexOfVaccineCheck);
        final String _tmpFirst_name;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirst_name = null;
        } else {
          _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpSecond_name;
        if (_cursor.isNull(_cursorIndexOfSecondName)) {
          _tmpSecond_name = null;
        } else {
          _tmpSecond_name = _cursor.getString(_cursorIndexOfSecondName);
        }
        final String _tmpSeat_type_detail;
        if (_cursor.isNull(_cursorIndexOfSeatTypeDetail)) {
          _tmpSeat_type_detail = null;
        } else {
          _tmpSeat_type_detail = _cursor.getString(_cursorIndexOfSeatTypeDetail);
        }
        final int _tmpFace_pic_load_type;
        _tmpFace_pic_load_type = _cursor.getInt(_cursorIndexOfFacePicLoadType);
        final int _tmpBlur_status;
        _tmpBlur_status = _cursor.getInt(_cursorIndexOfBlurStatus);
        final int _tmpCan_trade_flag;
        _tmpCan_trade_flag = _cursor.getInt(_cursorIndexOfCanTradeFlag);
        final String _tmpOwner_tguard_id;
        if (_cursor.isNull(_cursorIndexOfOwnerTguardId)) {
          _tmpOwner_tguard_id = null;
        } else {
          _tmpOwner_tguard_id = _cursor.getString(_cursorIndexOfOwnerTguardId);
        }
        _result = new UserTickets(_tmpUser_ticket_id,_tmpRight_user_id,_tmpUser_id,_tmpOrder_no,_tmpBranch_no,_tmpMst_concert_id,_tmpPrecede_id,_tmpDistribution_expired_at_year,_tmpDistribution_expired_at_month,_tmpDistribution_expired_at_day,_tmpDistribution_expired_at_hour,_tmpDistribution_expired_at_minute,_tmpCan_distribute_status,_tmpCancel_distribute_all_tickets_flag,_tmpCan_share_status,_tmpCan_return_flag,_tmpSeat_user_name,_tmpSeat_name,_tmpStamped_at_year,_tmpStamped_at_month,_tmpStamped_at_day,_tmpStamped_at_hour,_tmpStamped_at_minute,_tmpStamped_at_milli,_tmpStamped_mst_id,_tmpTx_info_detail_main,_tmpTx_info_detail_copy,_tmpFpid,_tmpVp_status,_tmpVaccine_check,_tmpFirst_name,_tmpSecond_name,_tmpSeat_type_detail,_tmpFace_pic_load_type,_tmpBlur_status,_tmpCan_trade_flag,_tmpOwner_tguard_id);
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
   * Clears the stamp columns of several tickets in one statement, the list form of
   * updateConsumptionStatusByCancel; unknown ids are ignored.
   */
  @Override
  public void updateConsumptionStatusByCancelList(final List<Integer> tkidList) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update user_tickets set stamped_mst_id = null, stamped_at_year = null, stamped_at_month = null, stamped_at_day = null, stamped_at_hour = null, stamped_at_minute = null, stamped_at_milli = 0 where user_ticket_id in (");
    // An empty list produces in () and updates nothing; null elements bind NULL and match no row.
    final int _inputSize = tkidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : tkidList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stamps several tickets with the same id and time in one statement; all listed tickets get
   * identical stamp values.
   */
  @Override
  public void updateConsumptionStatusByConsumedList(final List<Integer> tkidList, final int stampId,
      final String year, final String month, final String day, final String hour, final String minute,
      final long totalMillis) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update user_tickets set stamped_mst_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", stamped_at_year = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", stamped_at_month = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", stamped_at_day = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", stamped_at_hour = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", stamped_at_minute = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", stamped_at_milli = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where user_ticket_id in (");
    // The seven fixed values take placeholders 1 to 7, and the IN list follows, so for tkidList
    // [5, 9] the ids bind at positions 8 and 9.
    final int _inputSize = tkidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, stampId);
    _argIndex = 2;
    if (year == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, year);
    }
    _argIndex = 3;
    if (month == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, month);
    }
    _argIndex = 4;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    _argIndex = 5;
    if (hour == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hour);
    }
    _argIndex = 6;
    if (minute == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, minute);
    }
    _argIndex = 7;
    _stmt.bindLong(_argIndex, totalMillis);
    // The id loop must start at 8, right after totalMillis; starting elsewhere would overwrite a
    // stamp value or leave a placeholder unbound.
    _argIndex = 8;
    for (Integer _item : tkidList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports that this DAO needs no Room type converters, since every column maps to an int, long,
   * Integer or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
