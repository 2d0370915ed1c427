/*
 * Looks up a single concert by its id and returns it together with its tour and artist as one
 * ConcertTour, or null when no concert has that id. The one query method binds the id into a
 * pooled statement and runs it on the shared RoomDatabase. It then maps the first result row
 * column by column. Finally it closes the cursor and returns the statement to the pool. Text
 * columns keep SQL NULL as Java null, while the three millisecond columns and the vaccination flag
 * are read as primitives.
 */
package jp.soltara.tixpluslib.database.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

/**
 * Keeps no per-call state in fields: each call acquires and releases its own statement and cursor.
 */
public final class TicketPageDao_Impl implements TicketPageDao {
  /**
   * Database every query runs against; it must contain the mst_concerts, mst_tours and mst_artists
   * tables named in the query.
   */
  private final RoomDatabase db;

  public TicketPageDao_Impl(RoomDatabase db) {
    this.db = db;
  }

  @Override
  public ConcertTour getCommonItemByCid(final int cId) {
    // Starts from mst_concerts and left-joins the tour, then the artist, so a concert whose tour
    // or artist row is missing is still returned with those columns null. Each alias must equal a
    // name looked up below; renaming only one side makes getColumnIndexOrThrow throw
    // IllegalArgumentException.
    final String _sql = "select a.mst_artist_id as artistId,a.name_visible as artistName, t.mst_tour_id as tourId, t.name_visible as tourTitle, t.image_url as tourImg, c.name as concertName, c.concert_date_year as concertDateYear, c.concert_date_month as concertDateMonth, c.concert_date_day as concertDateDay, c.concert_date_week_of_day as concertDateWeekOfDay, c.concert_date_milli as concertDateMilli, c.concert_open_date_milli as concertOpenDateMilli, c.concert_end_date_year as concertEndDateYear, c.concert_end_date_month as concertEndDateMonth, c.concert_end_date_day as concertEndDateDay, c.concert_end_date_week_of_day as concertEndDateWeekOfDay, c.concert_end_date_milli as concertEndDateMilli, c.op_time_hour as opTimeHour, c.op_time_minute as opTimeMinute, c.st_time_hour as stTimeHour, c.st_time_minute as stTimeMinute, c.ed_time_hour as edTimeHour, c.ed_time_minute as edTimeMinute, c.venue_name as venue, c.concert_color as concertColor, c.require_vaccination as requireVaccine, c.ticket_notice as ticketNotice from mst_concerts as c left join mst_tours as t on c.mst_tour_id = t.mst_tour_id left join mst_artists as a on t.mst_artist_id = a.mst_artist_id where c.mst_concert_id = ?";
    // The count 1 matches the single placeholder; the statement comes from a shared pool and must
    // be released in the finally block whatever the outcome.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions start at 1, not 0; the int id is widened to long, so an id of 42 is bound as
    // 42L.
    _statement.bindLong(_argIndex, cId);
    // Room guard that throws IllegalStateException when this blocking call is made from within a
    // suspending transaction's context.
    db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null means no cancellation
    // signal, so the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are resolved once, before any row is read, so a missing alias fails even
      // when the result has no rows.
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tourId");
      final int _cursorIndexOfTourTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tourTitle");
      final int _cursorIndexOfTourImg = CursorUtil.getColumnIndexOrThrow(_cursor, "tourImg");
      final int _cursorIndexOfConcertName = CursorUtil.getColumnIndexOrThrow(_cursor, "concertName");
      final int _cursorIndexOfConcertDateYear = CursorUtil.getColumnIndexOrThrow(_cursor, "concertDateYear");
      final int _cursorIndexOfConcertDateMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "concertDateMonth");
      final int _cursorIndexOfConcertDateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "concertDateDay");
      final int _cursorIndexOfConcertDateWeekOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "concertDateWeekOfDay");
      final int _cursorIndexOfConcertDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "concertDateMilli");
      final int _cursorIndexOfConcertOpenDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "concertOpenDateMilli");
      final int _cursorIndexOfConcertEndDateYear = CursorUtil.getColumnIndexOrThrow(_cursor, "concertEndDateYear");
      final int _cursorIndexOfConcertEndDateMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "concertEndDateMonth");
      final int _cursorIndexOfConcertEndDateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "concertEndDateDay");
      final int _cursorIndexOfConcertEndDateWeekOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "concertEndDateWeekOfDay");
      final int _cursorIndexOfConcertEndDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "concertEndDateMilli");
      final int _cursorIndexOfOpTimeHour = CursorUtil.getColumnIndexOrThrow(_cursor, "opTimeHour");
      final int _cursorIndexOfOpTimeMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "opTimeMinute");
      final int _cursorIndexOfStTimeHour = CursorUtil.getColumnIndexOrThrow(_cursor, "stTimeHour");
      final int _cursorIndexOfStTimeMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "stTimeMinute");
      final int _cursorIndexOfEdTimeHour = CursorUtil.getColumnIndexOrThrow(_cursor, "edTimeHour");
      final int _cursorIndexOfEdTimeMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "edTimeMinute");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfConcertColor = CursorUtil.getColumnIndexOrThrow(_cursor, "concertColor");
      final int _cursorIndexOfRequireVaccine = CursorUtil.getColumnIndexOrThrow(_cursor, "requireVaccine");
      final int _cursorIndexOfTicketNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketNotice");
      final ConcertTour _result;
      // An unknown concert id leaves the cursor empty and the method returns null; if the joins
      // yield several rows, only the first is mapped.
      if(_cursor.moveToFirst()) {
        final String _tmpArtistId;
        // Each text column is tested for SQL NULL first, so absent values reach ConcertTour as
        // null.
        if (_cursor.isNull(_cursorIndexOfArtistId)) {
          _tmpArtistId = null;
        } else {
          _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
        }
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        final String _tmpTourId;
        if (_cursor.isNull(_cursorIndexOfTourId)) {
          _tmpTourId = null;
        } else {
          _tmpTourId = _cursor.getString(_cursorIndexOfTourId);
        }
        final String _tmpTourTitle;
        if (_cursor.isNull(_cursorIndexOfTourTitle)) {
          _tmpTourTitle = null;
        } else {
          _tmpTourTitle = _cursor.getString(_cursorIndexOfTourTitle);
        }
        final String _tmpTourImg;
        if (_cursor.isNull(_cursorIndexOfTourImg)) {
          _tmpTourImg = null;
        } else {
          _tmpTourImg = _cursor.getString(_cursorIndexOfTourImg);
        }
        final String _tmpConcertName;
        if (_cursor.isNull(_cursorIndexOfConcertName)) {
          _tmpConcertName = null;
        } else {
          _tmpConcertName = _cursor.getString(_cursorIndexOfConcertName);
        }
        // Date parts are fetched as text; if the column holds an integer it is returned in text
        // form, so a stored 7 arrives as "7".
        final String _tmpConcertDateYear;
        if (_cursor.isNull(_cursorIndexOfConcertDateYear)) {
          _tmpConcertDateYear = null;
        } else {
          _tmpConcertDateYear = _cursor.getString(_cursorIndexOfConcertDateYear);
        }
        final String _tmpConcertDateMonth;
        if (_cursor.isNull(_cursorIndexOfConcertDateMonth)) {
          _tmpConcertDateMonth = null;
        } else {
          _tmpConcertDateMonth = _cursor.getString(_cursorIndexOfConcertDateMonth);
        }
        final String _tmpConcertDateDay;
        if (_cursor.isNull(_cursorIndexOfConcertDateDay)) {
          _tmpConcertDateDay = null;
        } else {
          _tmpConcertDateDay = _cursor.getString(_cursorIndexOfConcertDateDay);
        }
        final String _tmpConcertDateWeekOfDay;
        if (_cursor.isNull(_cursorIndexOfConcertDateWeekOfDay)) {
          _tmpConcertDateWeekOfDay = null;
        } else {
          _tmpConcertDateWeekOfDay = _cursor.getString(_cursorIndexOfConcertDateWeekOfDay);
        }
        // The millisecond columns are read without a null check; a NULL there comes back as 0,
        // which a caller cannot tell apart from a stored 0.
        final long _tmpConcertDateMilli;
        _tmpConcertDateMilli = _cursor.getLong(_cursorIndexOfConcertDateMilli);
        final long _tmpConcertOpenDateMilli;
        _tmpConcertOpenDateMilli = _cursor.getLong(_cursorIndexOfConcertOpenDateMilli);
        final String _tmpConcertEndDateYear;
        if (_cursor.isNull(_cursorIndexOfConcertEndDateYear)) {
          _tmpConcertEndDateYear = null;
        } else {
          _tmpConcertEndDateYear = _cursor.getString(_cursorIndexOfConcertEndDateYear);
        }
        final String _tmpConcertEndDateMonth;
        if (_cursor.isNull(_cursorIndexOfConcertEndDateMonth)) {
          _tmpConcertEndDateMonth = null;
        } else {
          _tmpConcertEndDateMonth = _cursor.getString(_cursorIndexOfConcertEndDateMonth);
        }
        final String _tmpConcertEndDateDay;
        if (_cursor.isNull(_cursorIndexOfConcertEndDateDay)) {
          _tmpConcertEndDateDay = null;
        } else {
          _tmpConcertEndDateDay = _cursor.getString(_cursorIndexOfConcertEndDateDay);
        }
        final String _tmpConcertEndDateWeekOfDay;
        if (_cursor.isNull(_cursorIndexOfConcertEndDateWeekOfDay)) {
          _tmpConcertEndDateWeekOfDay = null;
        } else {
          _tmpConcertEndDateWeekOfDay = _cursor.getString(_cursorIndexOfConcertEndDateWeekOfDay);
        }
        final long _tmpConcertEndDateMilli;
        _tmpConcertEndDateMilli = _cursor.getLong(_cursorIndexOfConcertEndDateMilli);
        final String _tmpOpTimeHour;
        if (_cursor.isNull(_cursorIndexOfOpTimeHour)) {
          _tmpOpTimeHour = null;
        } else {
          _tmpOpTimeHour = _cursor.getString(_cursorIndexOfOpTimeHour);
        }
        final String _tmpOpTimeMinute;
        if (_cursor.isNull(_cursorIndexOfOpTimeMinute)) {
          _tmpOpTimeMinute = null;
        } else {
          _tmpOpTimeMinute = _cursor.getString(_cursorIndexOfOpTimeMinute);
        }
        final String _tmpStTimeHour;
        if (_cursor.isNull(_cursorIndexOfStTimeHour)) {
          _tmpStTimeHour = null;
        } else {
          _tmpStTimeHour = _cursor.getString(_cursorIndexOfStTimeHour);
        }
        final String _tmpStTimeMinute;
        if (_cursor.isNull(_cursorIndexOfStTimeMinute)) {
          _tmpStTimeMinute = null;
        } else {
          _tmpStTimeMinute = _cursor.getString(_cursorIndexOfStTimeMinute);
        }
        final String _tmpEdTimeHour;
        if (_cursor.isNull(_cursorIndexOfEdTimeHour)) {
          _tmpEdTimeHour = null;
        } else {
          _tmpEdTimeHour = _cursor.getString(_cursorIndexOfEdTimeHour);
        }
        final String _tmpEdTimeMinute;
        if (_cursor.isNull(_cursorIndexOfEdTimeMinute)) {
          _tmpEdTimeMinute = null;
        } else {
          _tmpEdTimeMinute = _cursor.getString(_cursorIndexOfEdTimeMinute);
        }
        final String _tmpVenue;
        if (_cursor.isNull(_cursorIndexOfVenue)) {
          _tmpVenue = null;
        } else {
          _tmpVenue = _cursor.getString(_cursorIndexOfVenue);
        }
        final String _tmpConcertColor;
        if (_cursor.isNull(_cursorIndexOfConcertColor)) {
          _tmpConcertColor = null;
        } else {
          _tmpConcertColor = _cursor.getString(_cursorIndexOfConcertColor);
        }
        // Read as int with no null check, so a NULL flag becomes 0.
        final int _tmpRequireVaccine;
        _tmpRequireVaccine = _cursor.getInt(_cursorIndexOfRequireVaccine);
        final String _tmpTicketNotice;
        if (_cursor.isNull(_cursorIndexOfTicketNotice)) {
          _tmpTicketNotice = null;
        } else {
          _tmpTicketNotice = _cursor.getString(_cursorIndexOfTicketNotice);
        }
        // Arguments are positional and must follow the ConcertTour constructor's parameter order;
        // swapping two String values would still compile but fill the wrong fields.
        _result = new ConcertTour(_tmpArtistId,_tmpArtistName,_tmpTourId,_tmpTourTitle,_tmpTourImg,_tmpConcertName,_tmpConcertDateYear,_tmpConcertDateMonth,_tmpConcertDateDay,_tmpConcertDateWeekOfDay,_tmpConcertDateMilli,_tmpConcertOpenDateMilli,_tmpConcertEndDateYear,_tmpConcertEndDateMonth,_tmpConcertEndDateDay,_tmpConcertEndDateWeekOfDay,_tmpConcertEndDateMilli,_tmpOpTimeHour,_tmpOpTimeMinute,_tmpStTimeHour,_tmpStTimeMinute,_tmpEdTimeHour,_tmpEdTimeMinute,_tmpVenue,_tmpConcertColor,_tmpRequireVaccine,_tmpTicketNotice);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success, on a null result and on any exception thrown while mapping; the cursor is
      // closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty list: no Room type converters are needed, since every column maps to String, long or
   * int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
