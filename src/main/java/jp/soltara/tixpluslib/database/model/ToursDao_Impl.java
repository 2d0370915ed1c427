/*
 * Saves a single Tours record into mst_tours, overwriting any existing row that clashes on a key.
 * The constructor builds an insertion adapter that pairs the insert SQL with a binder, and
 * insertTours runs that adapter inside a database transaction.
 */
package jp.soltara.tixpluslib.database.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.Tours;

public final class ToursDao_Impl implements ToursDao {
  private final RoomDatabase db;

  /**
   * Owns the insert statement text and the mapping from a Tours object to its seven placeholders.
   */
  private final EntityInsertionAdapter<Tours> __insertionAdapterOfTours;

  public ToursDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfTours = new EntityInsertionAdapter<Tours>(db) {
      @Override
      public String createQuery() {
        // On a primary or unique key conflict, REPLACE deletes the old row and inserts this one;
        // the order of the column list sets the placeholder numbers used in bind.
        return "INSERT OR REPLACE INTO `mst_tours` (`mst_tour_id`,`mst_artist_id`,`name`,`name_visible`,`image_url`,`thumbnail_url`,`thumbnail_margin_color`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tours value) {
        // The tour id is a primitive and is always bound; each String field below becomes SQL NULL
        // when null.
        stmt.bindLong(1, value.getMst_tour_id());
        if (value.getMst_artist_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMst_artist_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getName_visible() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName_visible());
        }
        if (value.getImage_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage_url());
        }
        // The list thumbnail getters fill the thumbnail_url and thumbnail_margin_color columns.
        if (value.getList_thumbnail_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getList_thumbnail_url());
        }
        if (value.getList_thumbnail_margin_color() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getList_thumbnail_margin_color());
        }
      }
    };
  }

  @Override
  public void insertTours(final Tours tours) {
    db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    db.beginTransaction();
    try {
      __insertionAdapterOfTours.insert(tours);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
