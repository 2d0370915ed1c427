/*
 * Maps Tickets objects to and from rows of the mst_tickets table through the RoomDatabase passed
 * to the constructor. Whole-row writes go through two adapters built once in the constructor: an
 * insert that skips rows which conflict with a constraint, and an update matched on id. Each
 * adapter call runs inside its own transaction. Single-column updates reuse shared prepared
 * statements, which are acquired, bound, run in a transaction and released in a finally block.
 * Reads bind their arguments into a pooled query and look at the first row of the cursor at most.
 * When no row matches they return null or 0, and they close the cursor and release the query in
 * finally blocks.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.Tickets;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketsDao_Impl implements TicketsDao {
  // Every transaction, cursor and prepared statement in this class runs against this database,
  // including those held by the adapters and shared statements below.
  private final RoomDatabase __db;

  // Holds the 45-value INSERT and its binder that insertTickets uses; it is created once in the
  // constructor and reused for each call.
  private final EntityInsertionAdapter<Tickets> __insertionAdapterOfTickets;

  // Holds the UPDATE and its binder that updateTickets uses; it carries a 46th placeholder for the
  // WHERE id.
  private final EntityDeletionOrUpdateAdapter<Tickets> __updateAdapterOfTickets;

  // Reusable statement that sets warning_message_showed on one row chosen by id.
  private final SharedSQLiteStatement __preparedStmtOfChangeWarningMessageShowed;

  // Reusable statement that overwrites the four seat_display_at columns of one row chosen by id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserTicketSeatsDisplayAt;

  // Reusable statement that sets is_seat_visible and is_seat_in_title of one row chosen by id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserTicketSeatsDisplayFlag;

  public TicketsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTickets = new EntityInsertionAdapter<Tickets>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a uniqueness or not-null constraint,
        // instead of raising an error, so inserting an existing id leaves the stored row
        // untouched. The first value is wrapped in nullif(?, 0), so an id of 0 reaches the table
        // as NULL rather than 0, while any other id is stored as given.
        return "INSERT OR IGNORE INTO `mst_tickets` (`id`,`mst_concert_id`,`precede_id`,`mst_stamp_id`,`is_artist_name_visible`,`is_tour_name_visible`,`mst_ticket_passcode`,`mst_ticket_passcode_mirror`,`seat_display_at_year`,`seat_display_at_month`,`seat_display_at_day`,`seat_display_at_milli`,`ticket_image_url`,`bg_picture_url`,`ticket_face_type`,`stamp_start_at_milli`,`stamp_end_at_milli`,`auction_level`,`mst_ticket_is_new_memocolle`,`mst_ticket_memocolle_link_type`,`mst_ticket_privilege_url`,`ticket_price`,`stamp_type`,`privilege_id`,`warning_message`,`warning_message_showed`,`is_user_name_visible`,`is_seat_visible`,`is_concert_date_visible`,`is_concert_time_visible`,`is_seat_in_title`,`label_artist`,`label_venue`,`label_concert_date`,`label_open`,`label_start`,`label_name`,`label_seat`,`label_color_concert`,`label_color_ticket`,`text_color_concert`,`text_color_ticket`,`text_color_guidance`,`tokutei_kogyo_flg`,`ticket_image_margin_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tickets value) {
        // Positions 1 to 45 must follow the column list in createQuery one for one. Moving a
        // column in one place but not the other writes values into the wrong columns without any
        // error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMst_concert_id());
        stmt.bindLong(3, value.getPrecede_id());
        // Boxed and String getters are checked for null first, because bindLong and bindString
        // need a value; a null is stored as SQL NULL. The same check repeats for every nullable
        // field below.
        if (value.getMst_stamp_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMst_stamp_id());
        }
        // The visibility values come from int getters and are bound as plain whole numbers, so
        // they can never be NULL in the row.
        stmt.bindLong(5, value.is_artist_name_visible());
        stmt.bindLong(6, value.is_tour_name_visible());
        if (value.getTicket_passcode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTicket_passcode());
        }
        if (value.getTicket_passcode_mirror() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTicket_passcode_mirror());
        }
        // The year, month and day are stored as separate, nullable text columns, alongside the
        // numeric milli value bound at position 12.
        if (value.getSeat_display_at_year() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeat_display_at_year());
        }
        if (value.getSeat_display_at_month() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSeat_display_at_month());
        }
        if (value.getSeat_display_at_day() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSeat_display_at_day());
        }
        // seat_display_at_milli comes from a primitive long and is bound directly, so unlike the
        // three text parts before it this column is never NULL.
        stmt.bindLong(12, value.getSeat_display_at_milli());
        if (value.getTicket_image_url() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTicket_image_url());
        }
        if (value.getBg_picture_url() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBg_picture_url());
        }
        stmt.bindLong(15, value.getTicket_face_type());
        // The stamp start and end values are primitive longs, so both are always stored as
        // numbers, even when unset on the object.
        stmt.bindLong(16, value.getStamp_start_at_milli());
        stmt.bindLong(17, value.getStamp_end_at_milli());
        if (value.getAuction_level() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAuction_level());
        }
        stmt.bindLong(19, value.getMst_ticket_is_new_memocolle());
        stmt.bindLong(20, value.getMst_ticket_memocolle_link_type());
        if (value.getMst_ticket_privilege_url() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMst_ticket_privilege_url());
        }
        // ticket_price is a boxed Integer, so a missing price is stored as NULL and
        // getSelectTicketsAll turns it back into null rather than 0.
        if (value.getTicket_price() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getTicket_price());
        }
        stmt.bindLong(23, value.getStamp_type());
        if (value.getPrivilege_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getPrivilege_id());
        }
        if (value.getWarning_message() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWarning_message());
        }
        // warning_message_showed is written here with the object's current value;
        // changeWarningMessageShowed can later change it alone, without rewriting the row.
        stmt.bindLong(26, value.getWarning_message_showed());
        stmt.bindLong(27, value.is_user_name_visible());
        stmt.bindLong(28, value.is_seat_visible());
        stmt.bindLong(29, value.is_concert_date_visible());
        stmt.bindLong(30, value.is_concert_time_visible());
        stmt.bindLong(31, value.is_seat_in_title());
        if (value.getLabel_artist() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLabel_artist());
        }
        if (value.getLabel_venue() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLabel_venue());
        }
        if (value.getLabel_concert_date() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getLabel_concert_date());
        }
        if (value.getLabel_open() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getLabel_open());
        }
        if (value.getLabel_start() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getLabel_start());
        }
        if (value.getLabel_name() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getLabel_name());
        }
        if (value.getLabel_seat() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getLabel_seat());
        }
        if (value.getLabel_color_concert() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLabel_color_concert());
        }
        if (value.getLabel_color_ticket() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getLabel_color_ticket());
        }
        if (value.getText_color_concert() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getText_color_concert());
        }
        if (value.getText_color_ticket() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getText_color_ticket());
        }
        if (value.getText_color_guidance() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getText_color_guidance());
        }
        // tokutei_kogyo_flg comes from an int getter and is bound directly, so it is always a
        // number in the row.
        stmt.bindLong(44, value.getTokutei_kogyo_flg());
        if (value.getTicket_image_margin_color() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTicket_image_margin_color());
        }
      }
    };
    this.__updateAdapterOfTickets = new EntityDeletionOrUpdateAdapter<Tickets>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw, and updateTickets
        // then rolls back its transaction. The SET list also writes id, but with the same value as
        // the WHERE clause, so the matched row keeps its id. If no row has that id, nothing
        // changes and no error is raised.
        return "UPDATE OR ABORT `mst_tickets` SET `id` = ?,`mst_concert_id` = ?,`precede_id` = ?,`mst_stamp_id` = ?,`is_artist_name_visible` = ?,`is_tour_name_visible` = ?,`mst_ticket_passcode` = ?,`mst_ticket_passcode_mirror` = ?,`seat_display_at_year` = ?,`seat_display_at_month` = ?,`seat_display_at_day` = ?,`seat_display_at_milli` = ?,`ticket_image_url` = ?,`bg_picture_url` = ?,`ticket_face_type` = ?,`stamp_start_at_milli` = ?,`stamp_end_at_milli` = ?,`auction_level` = ?,`mst_ticket_is_new_memocolle` = ?,`mst_ticket_memocolle_link_type` = ?,`mst_ticket_privilege_url` = ?,`ticket_price` = ?,`stamp_type` = ?,`privilege_id` = ?,`warning_message` = ?,`warning_message_showed` = ?,`is_user_name_visible` = ?,`is_seat_visible` = ?,`is_concert_date_visible` = ?,`is_concert_time_visible` = ?,`is_seat_in_title` = ?,`label_artist` = ?,`label_venue` = ?,`label_concert_date` = ?,`label_open` = ?,`label_start` = ?,`label_name` = ?,`label_seat` = ?,`label_color_concert` = ?,`label_color_ticket` = ?,`text_color_concert` = ?,`text_color_ticket` = ?,`text_color_guidance` = ?,`tokutei_kogyo_flg` = ?,`ticket_image_margin_color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tickets value) {
        // Positions 1 to 45 mirror the insert binder and the SET list above; any change to the
        // columns must be made in all three places.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMst_concert_id());
        stmt.bindLong(3, value.getPrecede_id());
        if (value.getMst_stamp_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMst_stamp_id());
        }
        stmt.bindLong(5, value.is_artist_name_visible());
        stmt.bindLong(6, value.is_tour_name_visible());
        if (value.getTicket_passcode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTicket_passcode());
        }
        if (value.getTicket_passcode_mirror() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTicket_passcode_mirror());
        }
        if (value.getSeat_display_at_year() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeat_display_at_year());
        }
        if (value.getSeat_display_at_month() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSeat_display_at_month());
        }
        if (value.getSeat_display_at_day() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSeat_display_at_day());
        }
        stmt.bindLong(12, value.getSeat_display_at_milli());
        if (value.getTicket_image_url() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTicket_image_url());
        }
        if (value.getBg_picture_url() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBg_picture_url());
        }
        stmt.bindLong(15, value.getTicket_face_type());
        stmt.bindLong(16, value.getStamp_start_at_milli());
        stmt.bindLong(17, value.getStamp_end_at_milli());
        if (value.getAuction_level() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAuction_level());
        }
        stmt.bindLong(19, value.getMst_ticket_is_new_memocolle());
        stmt.bindLong(20, value.getMst_ticket_memocolle_link_type());
        if (value.getMst_ticket_privilege_url() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMst_ticket_privilege_url());
        }
        if (value.getTicket_price() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getTicket_price());
        }
        stmt.bindLong(23, value.getStamp_type());
        if (value.getPrivilege_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getPrivilege_id());
        }
        if (value.getWarning_message() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWarning_message());
        }
        stmt.bindLong(26, value.getWarning_message_showed());
        stmt.bindLong(27, value.is_user_name_visible());
        stmt.bindLong(28, value.is_seat_visible());
        stmt.bindLong(29, value.is_concert_date_visible());
        stmt.bindLong(30, value.is_concert_time_visible());
        stmt.bindLong(31, value.is_seat_in_title());
        if (value.getLabel_artist() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLabel_artist());
        }
        if (value.getLabel_venue() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLabel_venue());
        }
        if (value.getLabel_concert_date() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getLabel_concert_date());
        }
        if (value.getLabel_open() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getLabel_open());
        }
        if (value.getLabel_start() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getLabel_start());
        }
        if (value.getLabel_name() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getLabel_name());
        }
        if (value.getLabel_seat() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getLabel_seat());
        }
        if (value.getLabel_color_concert() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLabel_color_concert());
        }
        if (value.getLabel_color_ticket() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getLabel_color_ticket());
        }
        if (value.getText_color_concert() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getText_color_concert());
        }
        if (value.getText_color_ticket() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getText_color_ticket());
        }
        if (value.getText_color_guidance() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getText_color_guidance());
        }
        stmt.bindLong(44, value.getTokutei_kogyo_flg());
        if (value.getTicket_image_margin_color() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTicket_image_margin_color());
        }
        // Position 46 fills the WHERE id from the same getter as position 1. Unlike the insert, 0
        // is not turned into NULL here, so an object whose id is 0 only updates a row whose id is
        // 0.
        stmt.bindLong(46, value.getId());
      }
    };
    this.__preparedStmtOfChangeWarningMessageShowed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder takes the new flag and the second takes the row id.
        final String _query = "update mst_tickets set warning_message_showed = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserTicketSeatsDisplayAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run year, month, day, milli, then id. The four display columns are
        // overwritten together, so a null part replaces any earlier stored value.
        final String _query = "update mst_tickets set seat_display_at_year = ?, seat_display_at_month = ?, seat_display_at_day = ?, seat_display_at_milli = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserTicketSeatsDisplayFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run is_seat_visible, is_seat_in_title, then id.
        final String _query = "update mst_tickets set is_seat_visible = ?, is_seat_in_title = ? where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTickets(final Tickets tickets) {
    // Fails fast if called from inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of OR IGNORE, a conflicting row makes this a silent no-op, not an exception, so
      // callers cannot tell from this method whether a row was added.
      __insertionAdapterOfTickets.insert(tickets);
      // The transaction is only marked successful once the insert returns. If the insert throws,
      // endTransaction in the finally block rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTickets(final Tickets tickets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object into the UPDATE and runs it once, so only the row whose id equals
      // tickets.getId() is touched.
      __updateAdapterOfTickets.handle(tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default insertOrUpdateTickets body inside one transaction, so every write
  // that body makes commits or rolls back together.
  @Override
  public void insertOrUpdateTickets(final Tickets tickets) {
    // Unlike the other write methods, this one opens its transaction without first checking for a
    // suspending transaction.
    __db.beginTransaction();
    try {
      // The body is passed this instance, so any DAO calls it makes go back through the methods of
      // this class and share the open transaction.
      TicketsDao.DefaultImpls.insertOrUpdateTickets(this, tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void changeWarningMessageShowed(final int id, final int flag) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It is returned with release in the finally
    // block so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeWarningMessageShowed.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL, not the parameter list: flag fills the SET placeholder first,
    // and id fills the WHERE placeholder second.
    _stmt.bindLong(_argIndex, flag);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // Arguments are bound before the transaction begins; only the execute step runs inside it.
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so an id with no row finishes silently with
      // nothing written.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction on every path, including when the update
      // throws.
      __preparedStmtOfChangeWarningMessageShowed.release(_stmt);
    }
  }

  @Override
  public void updateUserTicketSeatsDisplayAt(final int id, final String year, final String month,
      final String day, final long displayAtMilli) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserTicketSeatsDisplayAt.acquire();
    int _argIndex = 1;
    // A null year, month or day is stored as SQL NULL; the other parts are still written.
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
    // displayAtMilli is a primitive long, so position 4 always receives a number.
    _stmt.bindLong(_argIndex, displayAtMilli);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserTicketSeatsDisplayAt.release(_stmt);
    }
  }

  @Override
  public void updateUserTicketSeatsDisplayFlag(final int id, final int myTicketSeatsVisible,
      final int myTicketSeatsInTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserTicketSeatsDisplayFlag.acquire();
    int _argIndex = 1;
    // Both flags are bound as whole numbers in SQL order, visibility first, then in-title, with id
    // last at position 3.
    _stmt.bindLong(_argIndex, myTicketSeatsVisible);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, myTicketSeatsInTitle);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Zero matching rows is not treated as an error; the method returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserTicketSeatsDisplayFlag.release(_stmt);
    }
  }

  @Override
  public Integer getStampId(final int cid, final int preId) {
    // Looks up the stamp id for the row matching both a concert id and a precede id.
    final String _sql = "select mst_stamp_id from mst_tickets where mst_concert_id = ? and precede_id = ?";
    // acquire takes a pooled query object with two argument slots, one for each placeholder. It
    // must be released once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, preId);
    // Checked before querying, so a blocking read is refused inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, with no cancellation signal and no request to copy the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Only the first row is read. The query has no ORDER BY, so if several rows share both ids,
      // which one is returned is not fixed.
      if(_cursor.moveToFirst()) {
        // A stored NULL in mst_stamp_id and a missing row both give null, so the caller cannot
        // tell the two cases apart.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on every path including exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTicketFaceType(final int cid) {
    // limit 1 stops after the first matching row; with no ORDER BY, the row chosen among several
    // for the same concert is not fixed.
    final String _sql = "select ticket_face_type from mst_tickets where mst_concert_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // When no row exists for the concert the result is 0, which looks the same as a stored
        // face type of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNewCollectionLinkType(final int cid) {
    // No limit is set, so the cursor may hold several rows, but only the first is read. With no
    // ORDER BY, which row comes first is not fixed.
    final String _sql = "select mst_ticket_memocolle_link_type from mst_tickets where mst_concert_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A concert with no rows yields 0, indistinguishable from a stored link type of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getWarningMessageShowed(final int id) {
    // Reads the flag that changeWarningMessageShowed writes, for the row with the given id.
    final String _sql = "select warning_message_showed from mst_tickets where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A missing id yields 0, so callers see an absent row the same as a row whose flag is 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite returning a single Tickets, the query can match several rows for one concert; only the
  // first becomes the result, or null if none match.
  @Override
  public Tickets getSelectTicketsAll(final int cid) {
    // select * returns every column, and each one is looked up by name below, so the result does
    // not depend on the table's column order.
    final String _sql = "select * from mst_tickets where mst_concert_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result. Adding a column to
      // the table needs no change here, but renaming or dropping one of these breaks the read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMstConcertId = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_concert_id");
      final int _cursorIndexOfPrecedeId = CursorUtil.getColumnIndexOrThrow(_cursor, "precede_id");
      final int _cursorIndexOfMstStampId = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_stamp_id");
      final int _cursorIndexOfIsArtistNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_artist_name_visible");
      final int _cursorIndexOfIsTourNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tour_name_visible");
      final int _cursorIndexOfTicketPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_ticket_passcode");
      final int _cursorIndexOfTicketPasscodeMirror = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_ticket_passcode_mirror");
      final int _cursorIndexOfSeatDisplayAtYear = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_display_at_year");
      final int _cursorIndexOfSeatDisplayAtMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_display_at_month");
      final int _cursorIndexOfSeatDisplayAtDay = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_display_at_day");
      final int _cursorIndexOfSeatDisplayAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_display_at_milli");
      final int _cursorIndexOfTicketImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_image_url");
      final int _cursorIndexOfBgPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_picture_url");
      final int _cursorIndexOfTicketFaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_face_type");
      final int _cursorIndexOfStampStartAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "stamp_start_at_milli");
      final int _cursorIndexOfStampEndAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "stamp_end_at_milli");
      final int _cursorIndexOfAuctionLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "auction_level");
      final int _cursorIndexOfMstTicketIsNewMemocolle = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_ticket_is_new_memocolle");
      final int _cursorIndexOfMstTicketMemocolleLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_ticket_memocolle_link_type");
      final int _cursorIndexOfMstTicketPrivilegeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mst_ticket_privilege_url");
      final int _cursorIndexOfTicketPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_price");
      final int _cursorIndexOfStampType = CursorUtil.getColumnIndexOrThrow(_cursor, "stamp_type");
      final int _cursorIndexOfPrivilegeId = CursorUtil.getColumnIndexOrThrow(_cursor, "privilege_id");
      final int _cursorIndexOfWarningMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "warning_message");
      final int _cursorIndexOfWarningMessageShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "warning_message_showed");
      final int _cursorIndexOfIsUserNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_name_visible");
      final int _cursorIndexOfIsSeatVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seat_visible");
      final int _cursorIndexOfIsConcertDateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_concert_date_visible");
      final int _cursorIndexOfIsConcertTimeVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_concert_time_visible");
      final int _cursorIndexOfIsSeatInTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seat_in_title");
      final int _cursorIndexOfLabelArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "label_artist");
      final int _cursorIndexOfLabelVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "label_venue");
      final int _cursorIndexOfLabelConcertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "label_concert_date");
      final int _cursorIndexOfLabelOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "label_open");
      final int _cursorIndexOfLabelStart = CursorUtil.getColumnIndexOrThrow(_cursor, "label_start");
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_name");
      final int _cursorIndexOfLabelSeat = CursorUtil.getColumnIndexOrThrow(_cursor, "label_seat");
      final int _cursorIndexOfLabelColorConcert = CursorUtil.getColumnIndexOrThrow(_cursor, "label_color_concert");
      final int _cursorIndexOfLabelColorTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "label_color_ticket");
      final int _cursorIndexOfTextColorConcert = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color_concert");
      final int _cursorIndexOfTextColorTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color_ticket");
      final int _cursorIndexOfTextColorGuidance = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color_guidance");
      final int _cursorIndexOfTokuteiKogyoFlg = CursorUtil.getColumnIndexOrThrow(_cursor, "tokutei_kogyo_flg");
      final int _cursorIndexOfTicketImageMarginColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_image_margin_color");
      final Tickets _result;
      // Only the first row is read. With no ORDER BY, which row that is when a concert has several
      // is not fixed.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMst_concert_id;
        _tmpMst_concert_id = _cursor.getInt(_cursorIndexOfMstConcertId);
        final int _tmpPrecede_id;
        _tmpPrecede_id = _cursor.getInt(_cursorIndexOfPrecedeId);
        final Integer _tmpMst_stamp_id;
        // Boxed fields keep a stored NULL as null; primitive fields below use getInt or getLong
        // directly.
        if (_cursor.isNull(_cursorIndexOfMstStampId)) {
          _tmpMst_stamp_id = null;
        } else {
          _tmpMst_stamp_id = _cursor.getInt(_cursorIndexOfMstStampId);
        }
        final int _tmpIs_artist_name_visible;
        _tmpIs_artist_name_visible = _cursor.getInt(_cursorIndexOfIsArtistNameVisible);
        final int _tmpIs_tour_name_visible;
        _tmpIs_tour_name_visible = _cursor.getInt(_cursorIndexOfIsTourNameVisible);
        final String _tmpTicket_passcode;
        // The column mst_ticket_passcode is read into the passcode slot, matching the
        // getTicket_passcode getter that the insert and update binders use for it.
        if (_cursor.isNull(_cursorIndexOfTicketPasscode)) {
          _tmpTicket_passcode = null;
        } else {
          _tmpTicket_passcode = _cursor.getString(_cursorIndexOfTicketPasscode);
        }
        final String _tmpTicket_passcode_mirror;
        if (_cursor.isNull(_cursorIndexOfTicketPasscodeMirror)) {
          _tmpTicket_passcode_mirror = null;
        } else {
          _tmpTicket_passcode_mirror = _cursor.getString(_cursorIndexOfTicketPasscodeMirror);
        }
        final String _tmpSeat_display_at_year;
        if (_cursor.isNull(_cursorIndexOfSeatDisplayAtYear)) {
          _tmpSeat_display_at_year = null;
        } else {
          _tmpSeat_display_at_year = _cursor.getString(_cursorIndexOfSeatDisplayAtYear);
        }
        final String _tmpSeat_display_at_month;
        if (_cursor.isNull(_cursorIndexOfSeatDisplayAtMonth)) {
          _tmpSeat_display_at_month = null;
        } else {
          _tmpSeat_display_at_month = _cursor.getString(_cursorIndexOfSeatDisplayAtMonth);
        }
        final String _tmpSeat_display_at_day;
        if (_cursor.isNull(_cursorIndexOfSeatDisplayAtDay)) {
          _tmpSeat_display_at_day = null;
        } else {
          _tmpSeat_display_at_day = _cursor.getString(_cursorIndexOfSeatDisplayAtDay);
        }
        // Timestamps read with getLong keep the full 64-bit value that the binders wrote with
        // bindLong.
        final long _tmpSeat_display_at_milli;
        _tmpSeat_display_at_milli = _cursor.getLong(_cursorIndexOfSeatDisplayAtMilli);
        final String _tmpTicket_image_url;
        if (_cursor.isNull(_cursorIndexOfTicketImageUrl)) {
          _tmpTicket_image_url = null;
        } else {
          _tmpTicket_image_url = _cursor.getString(_cursorIndexOfTicketImageUrl);
        }
        final String _tmpBg_picture_url;
        if (_cursor.isNull(_cursorIndexOfBgPictureUrl)) {
          _tmpBg_picture_url = null;
        } else {
          _tmpBg_picture_url = _cursor.getString(_cursorIndexOfBgPictureUrl);
        }
        final int _tmpTicket_face_type;
        _tmpTicket_face_type = _cursor.getInt(_cursorIndexOfTicketFaceType);
        final long _tmpStamp_start_at_milli;
        _tmpStamp_start_at_milli = _cursor.getLong(_cursorIndexOfStampStartAtMilli);
        final long _tmpStamp_end_at_milli;
        _tmpStamp_end_at_milli = _cursor.getLong(_cursorIndexOfStampEndAtMilli);
        final String _tmpAuction_level;
        if (_cursor.isNull(_cursorIndexOfAuctionLevel)) {
          _tmpAuction_level = null;
        } else {
          _tmpAuction_level = _cursor.getString(_cursorIndexOfAuctionLevel);
        }
        final int _tmpMst_ticket_is_new_memocolle;
        _tmpMst_ticket_is_new_memocolle = _cursor.getInt(_cursorIndexOfMstTicketIsNewMemocolle);
        final int _tmpMst_ticket_memocolle_link_type;
        _tmpMst_ticket_memocolle_link_type = _cursor.getInt(_cursorIndexOfMstTicketMemocolleLinkType);
        final String _tmpMst_ticket_privilege_url;
        if (_cursor.isNull(_cursorIndexOfMstTicketPrivilegeUrl)) {
          _tmpMst_ticket_privilege_url = null;
        } else {
          _tmpMst_ticket_privilege_url = _cursor.getString(_cursorIndexOfMstTicketPrivilegeUrl);
        }
        // ticket_price and privilege_id are read as nullable Integer, so a NULL stored by the
        // insert or update comes back as null.
        final Integer _tmpTicket_price;
        if (_cursor.isNull(_cursorIndexOfTicketPrice)) {
          _tmpTicket_price = null;
        } else {
          _tmpTicket_price = _cursor.getInt(_cursorIndexOfTicketPrice);
        }
        final int _tmpStamp_type;
        _tmpStamp_type = _cursor.getInt(_cursorIndexOfStampType);
        final Integer _tmpPrivilege_id;
        if (_cursor.isNull(_cursorIndexOfPrivilegeId)) {
          _tmpPrivilege_id = null;
        } else {
          _tmpPrivilege_id = _cursor.getInt(_cursorIndexOfPrivilegeId);
        }
        final String _tmpWarning_message;
        if (_cursor.isNull(_cursorIndexOfWarningMessage)) {
          _tmpWarning_message = null;
        } else {
          _tmpWarning_message = _cursor.getString(_cursorIndexOfWarningMessage);
        }
        final int _tmpWarning_message_showed;
        _tmpWarning_message_showed = _cursor.getInt(_cursorIndexOfWarningMessageShowed);
        final int _tmpIs_user_name_visible;
        _tmpIs_user_name_visible = _cursor.getInt(_cursorIndexOfIsUserNameVisible);
        final int _tmpIs_seat_visible;
        _tmpIs_seat_visible = _cursor.getInt(_cursorIndexOfIsSeatVisible);
        final int _tmpIs_concert_date_visible;
        _tmpIs_concert_date_visible = _cursor.getInt(_cursorIndexOfIsConcertDateVisible);
        final int _tmpIs_concert_time_visible;
        _tmpIs_concert_time_visible = _cursor.getInt(_cursorIndexOfIsConcertTimeVisible);
        final int _tmpIs_seat_in_title;
        _tmpIs_seat_in_title = _cursor.getInt(_cursorIndexOfIsSeatInTitle);
        final String _tmpLabel_artist;
        if (_cursor.isNull(_cursorIndexOfLabelArtist)) {
          _tmpLabel_artist = null;
        } else {
          _tmpLabel_artist = _cursor.getString(_cursorIndexOfLabelArtist);
        }
        final String _tmpLabel_venue;
        if (_cursor.isNull(_cursorIndexOfLabelVenue)) {
          _tmpLabel_venue = null;
        } else {
          _tmpLabel_venue = _cursor.getString(_cursorIndexOfLabelVenue);
        }
        final String _tmpLabel_concert_date;
        if (_cursor.isNull(_cursorIndexOfLabelConcertDate)) {
          _tmpLabel_concert_date = null;
        } else {
          _tmpLabel_concert_date = _cursor.getString(_cursorIndexOfLabelConcertDate);
        }
        final String _tmpLabel_open;
        if (_cursor.isNull(_cursorIndexOfLabelOpen)) {
          _tmpLabel_open = null;
        } else {
          _tmpLabel_open = _cursor.getString(_cursorIndexOfLabelOpen);
        }
        final String _tmpLabel_start;
        if (_cursor.isNull(_cursorIndexOfLabelStart)) {
          _tmpLabel_start = null;
        } else {
          _tmpLabel_start = _cursor.getString(_cursorIndexOfLabelStart);
        }
        final String _tmpLabel_name;
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _tmpLabel_name = null;
        } else {
          _tmpLabel_name = _cursor.getString(_cursorIndexOfLabelName);
        }
        final String _tmpLabel_seat;
        if (_cursor.isNull(_cursorIndexOfLabelSeat)) {
          _tmpLabel_seat = null;
        } else {
          _tmpLabel_seat = _cursor.getString(_cursorIndexOfLabelSeat);
        }
        final String _tmpLabel_color_concert;
        if (_cursor.isNull(_cursorIndexOfLabelColorConcert)) {
          _tmpLabel_color_concert = null;
        } else {
          _tmpLabel_color_concert = _cursor.getString(_cursorIndexOfLabelColorConcert);
        }
        final String _tmpLabel_color_ticket;
        if (_cursor.isNull(_cursorIndexOfLabelColorTicket)) {
          _tmpLabel_color_ticket = null;
        } else {
          _tmpLabel_color_ticket = _cursor.getString(_cursorIndexOfLabelColorTicket);
        }
        final String _tmpText_color_concert;
        if (_cursor.isNull(_cursorIndexOfTextColorConcert)) {
          _tmpText_color_concert = null;
        } else {
          _tmpText_color_concert = _cursor.getString(_cursorIndexOfTextColorConcert);
        }
        final String _tmpText_color_ticket;
        if (_cursor.isNull(_cursorIndexOfTextColorTicket)) {
          _tmpText_color_ticket = null;
        } else {
          _tmpText_color_ticket = _cursor.getString(_cursorIndexOfTextColorTicket);
        }
        final String _tmpText_color_guidance;
        if (_cursor.isNull(_cursorIndexOfTextColorGuidance)) {
          _tmpText_color_guidance = null;
        } else {
          _tmpText_color_guidance = _cursor.getString(_cursorIndexOfTextColorGuidance);
        }
        final int _tmpTokutei_kogyo_flg;
        _tmpTokutei_kogyo_flg = _cursor.getInt(_cursorIndexOfTokuteiKogyoFlg);
        final String _tmpTicket_image_margin_color;
        if (_cursor.isNull(_cursorIndexOfTicketImageMarginColor)) {
          _tmpTicket_image_margin_color = null;
        } else {
          _tmpTicket_image_margin_color = _cursor.getString(_cursorIndexOfTicketImageMarginColor);
        }
        // The Tickets constructor is positional, so these 45 arguments must stay in the same order
        // as its parameters. Swapping two values of the same type compiles and silently puts each
        // value into the other's field.
        _result = new Tickets(_tmpId,_tmpMst_concert_id,_tmpPrecede_id,_tmpMst_stamp_id,_tmpIs_artist_name_visible,_tmpIs_tour_name_visible,_tmpTicket_passcode,_tmpTicket_passcode_mirror,_tmpSeat_display_at_year,_tmpSeat_display_at_month,_tmpSeat_display_at_day,_tmpSeat_display_at_milli,_tmpTicket_image_url,_tmpBg_picture_url,_tmpTicket_face_type,_tmpStamp_start_at_milli,_tmpStamp_end_at_milli,_tmpAuction_level,_tmpMst_ticket_is_new_memocolle,_tmpMst_ticket_memocolle_link_type,_tmpMst_ticket_privilege_url,_tmpTicket_price,_tmpStamp_type,_tmpPrivilege_id,_tmpWarning_message,_tmpWarning_message_showed,_tmpIs_user_name_visible,_tmpIs_seat_visible,_tmpIs_concert_date_visible,_tmpIs_concert_time_visible,_tmpIs_seat_in_title,_tmpLabel_artist,_tmpLabel_venue,_tmpLabel_concert_date,_tmpLabel_open,_tmpLabel_start,_tmpLabel_name,_tmpLabel_seat,_tmpLabel_color_concert,_tmpLabel_color_ticket,_tmpText_color_concert,_tmpText_color_ticket,_tmpText_color_guidance,_tmpTokutei_kogyo_flg,_tmpTicket_image_margin_color);
      } else {
        // No row for the concert gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer isTicketsRecord(final int cid, final int preId) {
    // Returns the id of the row matching a concert id and a precede id, or null when there is
    // none. A null check on the result serves as a test of whether the row exists.
    final String _sql = "select id from mst_tickets where mst_concert_id = ? and precede_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, preId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Only the first matching row is read; with no ORDER BY, which id is returned when several
      // rows match is not fixed.
      if(_cursor.moveToFirst()) {
        // A row whose id is NULL also yields null, the same as no matching row.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every column here is bound and read as a number or a string, with no
  // type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
