/*
 * Answers read-only ticket-list questions for a Room database, splitting the user's tickets by
 * tour and by where a given time in milliseconds falls against each concert's start and end. Every
 * query method follows the same path: it builds a fixed SQL string, takes a pooled
 * RoomSQLiteQuery, binds its arguments in placeholder order, runs a blocking query on the shared
 * database and maps the cursor rows, then closes the cursor and releases the statement in a
 * finally block. The tour-id methods pick tours, the order-number methods narrow one tour to its
 * orders, and the cell methods fetch display rows. The methods keep no state between calls, so
 * they may be called in any order.
 */
package jp.soltara.tixpluslib.database.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the ticket list. No table or view is named ticket_list: every query takes it from
 * user_tickets joined to mst_concerts (one row per user ticket), and the cells add mst_tours,
 * mst_artists and mst_tickets (by mst_concert_id and precede_id). The *_milli columns hold
 * milliseconds, so dates are taken from the text date columns of mst_concerts.
 */
public final class TicketListDao_Impl implements TicketListDao {
  /**
   * The database that every query runs on; it is set once in the constructor and the class holds
   * no other state.
   */
  private final RoomDatabase __db;

  /**
   * Takes the database that all queries in this class run against.
   */
  public TicketListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Tours with a concert under way at millis.
   */
  @Override
  public List<Integer> getTodayTourIds(final long millis) {
    // The inner SELECT aliases the join as ticket_list so the outer WHERE can use start_date_milli
    // and end_date_milli; both bounds are inclusive, e.g. start 1000, end 5000 and millis 5000
    // still match, while the past and future queries below use strict comparisons.
    final String _sql = "SELECT DISTINCT tour_id FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list WHERE start_date_milli <= ? AND ? <= end_date_milli";
    // The second argument is the number of ? placeholders; acquire takes a statement from Room's
    // shared pool, which is why release must run in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same millis is bound twice because the SQL has two placeholders, one for each bound of
    // the inclusive range.
    _statement.bindLong(_argIndex, millis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, millis);
    // Room check that this blocking call is not running inside a coroutine-driven transaction on
    // this thread.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means no
    // cancellation signal, so the cursor must be read fully before close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list to the row count; DISTINCT in the SQL keeps each tour id to one
      // row.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A null tour_id becomes a null element instead of a 0 from getInt, so callers can get
        // null entries in the list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement runs on both return and exception;
      // skipping release would keep the pooled statement out of reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * User tickets of the concerts under way at millis.
   */
  @Override
  public List<Integer> getTodayTicketIds(final long millis) {
    // Same join and inclusive window as the tour query, but DISTINCT over user_ticket_id, so each
    // ticket of every running concert comes back once.
    final String _sql = "SELECT DISTINCT ticket_id FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list WHERE start_date_milli <= ? AND ? <= end_date_milli";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, millis);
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
   * Orders of one tour whose concert is under way at millis.
   */
  @Override
  public List<String> getTodayOrderNoByTourId(final int tourId, final long millis) {
    // Three placeholders, bound in text order: the tour id first, then millis for the start bound
    // and millis again for the end bound.
    final String _sql = "SELECT DISTINCT order_no FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list WHERE tour_id=? AND start_date_milli <= ? AND ? <= end_date_milli";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, millis);
    _argIndex = 3;
    _statement.bindLong(_argIndex, millis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
   * Orders of one tour whose concert starts after millis.
   */
  @Override
  public List<String> getOrderNoByTourId(final int tourId, final long millis) {
    // Strictly after start: a concert whose start equals millis counts as under way here, not as
    // upcoming.
    final String _sql = "SELECT DISTINCT order_no FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list WHERE tour_id=? AND ? < start_date_milli";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, millis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
   * Orders of one tour whose concert ended before millis.
   */
  @Override
  public List<String> getPastOrderNoByTourId(final int tourId, final long millis) {
    // Strictly before end: a concert whose end equals millis is still under way, so it is not
    // listed as past.
    final String _sql = "SELECT DISTINCT order_no FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list WHERE tour_id=? AND end_date_milli < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, millis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
   * Artist, tour title and thumbnail of one tour; null when the tour has no ticket.
   */
  @Override
  public TicketListDao.MainCell getMainCellItem(final int tourId) {
    // GROUP BY order_no keeps one row per order, ORDER BY on concert_date_milli puts the order
    // with the earliest concert date first, and LIMIT 1 keeps it; the artist is a LEFT JOIN with
    // IFNULL, so a missing artist gives an empty name, but the tour is an INNER JOIN, so a tour id
    // absent from mst_tours gives no row.
    final String _sql = "SELECT IFNULL(a.name_visible, '') AS artistName, t.name_visible AS tourTitle, IFNULL(t.thumbnail_url, '') AS listThumbnail, t.thumbnail_margin_color AS listThumbnailMarginColor FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id INNER JOIN mst_tours AS t ON c.mst_tour_id = t.mst_tour_id LEFT JOIN mst_artists AS a ON t.mst_artist_id = a.mst_artist_id WHERE c.mst_tour_id=? GROUP BY ut.order_no ORDER BY c.concert_date_milli ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final TicketListDao.MainCell _result;
      // Only the first row is read; tourTitle and listThumbnailMarginColor have no IFNULL in the
      // SQL and can still be null.
      if(_cursor.moveToFirst()) {
        final String _tmpArtistName = _cursor.isNull(0) ? null : _cursor.getString(0);
        final String _tmpTourTitle = _cursor.isNull(1) ? null : _cursor.getString(1);
        final String _tmpListThumbnail = _cursor.isNull(2) ? null : _cursor.getString(2);
        final String _tmpListThumbnailMarginColor = _cursor.isNull(3) ? null : _cursor.getString(3);
        _result = new TicketListDao.MainCell(_tmpArtistName,_tmpTourTitle,_tmpListThumbnail,_tmpListThumbnailMarginColor);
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
   * Dates, start time, stamp type and auction level of the tickets of one concert and precede
   * id; null when there is none.
   */
  @Override
  public TicketListDao.SubCell getSubCellItem(final int cid, final int preId) {
    // The precede_id test sits in the LEFT JOIN's ON clause rather than in WHERE, so the concert
    // row comes back even when no mst_tickets row matches, with stampType 0 and auctionLevel
    // empty; without a concert row for cid the result is null.
    final String _sql = "SELECT IFNULL(c.name, '') AS concertName, c.concert_date_year AS concertDateYear, c.concert_date_month AS concertDateMonth, c.concert_date_day AS concertDateDay, c.concert_date_week_of_day AS concertDateWeekOfDay, c.concert_date_milli AS concertDateMilli, c.concert_open_date_milli AS concertOpenDateMilli, c.concert_end_date_year AS concertEndDateYear, c.concert_end_date_month AS concertEndDateMonth, c.concert_end_date_day AS concertEndDateDay, c.concert_end_date_week_of_day AS concertEndDateWeekOfDay, c.concert_end_date_milli AS concertEndDateMilli, c.st_time_hour AS startTimeHour, c.st_time_minute AS startTimeMinute, IFNULL(mt.stamp_type, 0) AS stampType, IFNULL(mt.auction_level, '') AS auctionLevel FROM mst_concerts AS c LEFT JOIN mst_tickets AS mt ON mt.mst_concert_id = c.mst_concert_id AND mt.precede_id = ? WHERE c.mst_concert_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // preId is bound to placeholder 1 because its ? in the ON clause comes before the
    // mst_concert_id ? in WHERE; swapping these two binds would look up the wrong ids.
    _statement.bindLong(_argIndex, preId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final TicketListDao.SubCell _result;
      if(_cursor.moveToFirst()) {
        final String _tmpConcertName = _cursor.isNull(0) ? null : _cursor.getString(0);
        final String _tmpConcertDateYear = _cursor.isNull(1) ? null : _cursor.getString(1);
        final String _tmpConcertDateMonth = _cursor.isNull(2) ? null : _cursor.getString(2);
        final String _tmpConcertDateDay = _cursor.isNull(3) ? null : _cursor.getString(3);
        final String _tmpConcertDateWeekOfDay = _cursor.isNull(4) ? null : _cursor.getString(4);
        final long _tmpConcertDateMilli = _cursor.getLong(5);
        final long _tmpConcertOpenDateMilli = _cursor.getLong(6);
        final String _tmpConcertEndDateYear = _cursor.isNull(7) ? null : _cursor.getString(7);
        final String _tmpConcertEndDateMonth = _cursor.isNull(8) ? null : _cursor.getString(8);
        final String _tmpConcertEndDateDay = _cursor.isNull(9) ? null : _cursor.getString(9);
        final String _tmpConcertEndDateWeekOfDay = _cursor.isNull(10) ? null : _cursor.getString(10);
        final long _tmpConcertEndDateMilli = _cursor.getLong(11);
        final String _tmpStartTimeHour = _cursor.isNull(12) ? null : _cursor.getString(12);
        final String _tmpStartTimeMinute = _cursor.isNull(13) ? null : _cursor.getString(13);
        // stampType is read without a null check because IFNULL in the SQL turns a missing ticket
        // row into 0.
        final int _tmpStampType = _cursor.getInt(14);
        final String _tmpAuctionLevel = _cursor.isNull(15) ? null : _cursor.getString(15);
        _result = new TicketListDao.SubCell(_tmpConcertName,_tmpConcertDateYear,_tmpConcertDateMonth,_tmpConcertDateDay,_tmpConcertDateWeekOfDay,_tmpConcertDateMilli,_tmpConcertOpenDateMilli,_tmpConcertEndDateYear,_tmpConcertEndDateMonth,_tmpConcertEndDateDay,_tmpConcertEndDateWeekOfDay,_tmpConcertEndDateMilli,_tmpStartTimeHour,_tmpStartTimeMinute,_tmpStampType,_tmpAuctionLevel);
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
   * Number of user tickets in one order, as text; null when the order has none.
   */
  @Override
  public String getIsEnableTicketCount(final String orderNo) {
    // The count covers only tickets whose concert exists in mst_concerts, since ticket_list is an
    // inner join; GROUP BY means an order with no rows yields no row at all rather than a count of
    // 0.
    final String _sql = "SELECT COUNT(*) AS count FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list WHERE order_no=? GROUP BY order_no";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orderNo is bound as SQL NULL, and order_no=NULL is never true, so a null argument
    // always ends in the null result.
    if (orderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // COUNT is read with getString, so SQLite returns the number as text, e.g. an order with
      // three matching tickets gives "3".
      if(_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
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
   * Tours with a concert that ended before millis.
   */
  @Override
  public List<Integer> getPastUniqueTourIds(final long millis) {
    // Matches tours with at least one concert whose end is strictly before millis, so a tour can
    // appear here and in the running or upcoming lists at once.
    final String _sql = "SELECT DISTINCT tour_id FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list WHERE end_date_milli < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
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
   * Tours with a concert that starts after millis.
   */
  @Override
  public List<Integer> getFutureUniqueTourIds(final long millis) {
    // Strictly after start: tours with a concert that begins exactly at millis come from
    // getTodayTourIds instead.
    final String _sql = "SELECT DISTINCT tour_id FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list WHERE ? < start_date_milli";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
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
   * Every tour that the user holds a ticket for.
   */
  @Override
  public List<Integer> getAllUniqueTourIds() {
    // No WHERE and no placeholders, hence acquire with 0 and no binding; every distinct tour in
    // the joined tickets is returned.
    final String _sql = "SELECT DISTINCT tour_id FROM (SELECT ut.user_ticket_id AS ticket_id, ut.order_no AS order_no, ut.precede_id AS precede_id, c.mst_concert_id AS concert_id, c.mst_tour_id AS tour_id, c.concert_date_milli AS start_date_milli, c.concert_end_date_milli AS end_date_milli FROM user_tickets AS ut INNER JOIN mst_concerts AS c ON ut.mst_concert_id = c.mst_concert_id) AS ticket_list";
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
   * Room asks for the type converters this DAO needs; the empty list says its queries use no
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
