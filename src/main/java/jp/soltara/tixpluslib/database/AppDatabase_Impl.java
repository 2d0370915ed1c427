/*
 * Creates, checks and tears down the SQLite schema behind AppDatabase, and hands out its DAOs.
 * createOpenHelper wraps a RoomOpenHelper whose delegate does four jobs: it creates the thirteen
 * tables on a fresh file, drops them for a destructive migration, compares every table against the
 * columns it expects, and passes create, open and destructive-migration events to the callbacks
 * registered on the database. createInvalidationTracker names the same thirteen tables so that
 * observers learn of writes to them. clearAllTables empties those tables in one transaction. Each
 * DAO getter builds its implementation once, on first call, passing this database to it.
 */
package jp.soltara.tixpluslib.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.soltara.tixpluslib.database.model.StampsDao;
import jp.soltara.tixpluslib.database.model.StampsDao_Impl;
import jp.soltara.tixpluslib.database.model.TicketListDao;
import jp.soltara.tixpluslib.database.model.TicketListDao_Impl;
import jp.soltara.tixpluslib.database.model.ConcertsDao;
import jp.soltara.tixpluslib.database.model.ConcertsDao_Impl;
import jp.soltara.tixpluslib.database.model.UserTicketsDao;
import jp.soltara.tixpluslib.database.model.UserTicketsDao_Impl;
import jp.soltara.tixpluslib.database.model.TicketsDao;
import jp.soltara.tixpluslib.database.model.TicketsDao_Impl;
import jp.soltara.tixpluslib.database.model.ArtistsDao;
import jp.soltara.tixpluslib.database.model.ArtistsDao_Impl;
import jp.soltara.tixpluslib.database.model.UsersDao;
import jp.soltara.tixpluslib.database.model.UsersDao_Impl;
import jp.soltara.tixpluslib.database.model.ToursDao;
import jp.soltara.tixpluslib.database.model.ToursDao_Impl;
import jp.soltara.tixpluslib.database.model.TicketPageDao;
import jp.soltara.tixpluslib.database.model.TicketPageDao_Impl;
import jp.soltara.tixpluslib.database.model.FacePictureDao;
import jp.soltara.tixpluslib.database.model.FacePictureDao_Impl;
import jp.soltara.tixpluslib.database.model.VaccineCertificateDao;
import jp.soltara.tixpluslib.database.model.VaccineCertificateDao_Impl;
import jp.soltara.tixpluslib.database.model.StampCoordinateDao;
import jp.soltara.tixpluslib.database.model.StampCoordinateDao_Impl;
import jp.soltara.tixpluslib.database.model.UserTicketSeatsDao;
import jp.soltara.tixpluslib.database.model.UserTicketSeatsDao_Impl;
import jp.soltara.tixpluslib.database.model.TicketInfoDao;
import jp.soltara.tixpluslib.database.model.TicketInfoDao_Impl;
import jp.soltara.tixpluslib.database.model.ConsumptionTicketDao;
import jp.soltara.tixpluslib.database.model.ConsumptionTicketDao_Impl;

/**
 * The database that Room finds by name for AppDatabase (version 5). Its schema is what the DAO
 * implementations read and write and what AppDatabase's migrations leave at version 5; the
 * migrations create no index, so none is created or expected here.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is assigned only inside its getter, under the lock on this
   * database, and only while it is still null. Being volatile lets a thread that reads the field
   * outside the lock see a fully built instance rather than a partly constructed one.
   */
  private volatile StampsDao _stampsDao;

  private volatile TicketListDao _ticketListDao;

  private volatile ConcertsDao _concertsDao;

  private volatile UserTicketsDao _userTicketsDao;

  private volatile TicketsDao _ticketsDao;

  private volatile ArtistsDao _artistsDao;

  private volatile UsersDao _usersDao;

  private volatile ToursDao _toursDao;

  private volatile TicketPageDao _ticketPageDao;

  private volatile FacePictureDao _facePictureDao;

  private volatile VaccineCertificateDao _vaccineCertificateDao;

  private volatile StampCoordinateDao _stampCoordinateDao;

  private volatile UserTicketSeatsDao _userTicketSeatsDao;

  private volatile TicketInfoDao _ticketInfoDao;

  private volatile ConsumptionTicketDao _consumptionTicketDao;

  /**
   * RoomDatabase calls this with the builder's configuration when it is initialised. The returned
   * helper opens the file when a database is first requested, and the RoomOpenHelper callback
   * inside it decides whether to create, migrate or only check the schema at that moment.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper gets three things: the configuration, which supplies the migrations and the
    // destructive-fallback settings; this delegate at schema version 5; and two hash strings. On
    // open it compares the hash stored in room_master_table with the first string, also accepting
    // the second, and refuses to open on a mismatch. The first string must therefore stay
    // identical to the one createAllTables inserts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs on a brand-new file, and again right after dropAllTables during a destructive
      // migration. IF NOT EXISTS turns each statement into a no-op for a table that is already
      // present, so an existing table keeps whatever layout it has.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Artists are keyed by a TEXT id, and mst_tours.mst_artist_id is also TEXT, so the two
        // columns compare as strings. No FOREIGN KEY links them, so a tour row may name an artist
        // that has no row here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mst_artists` (`mst_artist_id` TEXT NOT NULL PRIMARY KEY, `name_visible` TEXT NOT NULL, `thumbnail_url` TEXT)");
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so inserting a tour without
        // mst_tour_id gives it one more than the current largest id. image_url and thumbnail_url
        // are NOT NULL, so an insert lacking either is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mst_tours` (`mst_tour_id` INTEGER NOT NULL PRIMARY KEY, `mst_artist_id` TEXT NOT NULL, `name` TEXT, `name_visible` TEXT, `image_url` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `thumbnail_margin_color` TEXT)");
        // Each concert date is held twice: as separate TEXT year, month, day and weekday parts,
        // and as an INTEGER *_milli value. The end-date text parts may be NULL, but
        // concert_end_date_milli may not, so a concert with no end-date text still needs a number
        // in that column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mst_concerts` (`mst_concert_id` INTEGER NOT NULL PRIMARY KEY, `mst_tour_id` INTEGER NOT NULL, `name` TEXT, `concert_date_year` TEXT NOT NULL, `concert_date_month` TEXT NOT NULL, `concert_date_day` TEXT NOT NULL, `concert_date_week_of_day` TEXT NOT NULL, `concert_date_milli` INTEGER NOT NULL, `concert_open_date_milli` INTEGER NOT NULL, `concert_end_date_year` TEXT, `concert_end_date_month` TEXT, `concert_end_date_day` TEXT, `concert_end_date_week_of_day` TEXT, `concert_end_date_milli` INTEGER NOT NULL, `op_time_hour` TEXT NOT NULL, `op_time_minute` TEXT NOT NULL, `st_time_hour` TEXT NOT NULL, `st_time_minute` TEXT NOT NULL, `ed_time_hour` TEXT NOT NULL, `ed_time_minute` TEXT NOT NULL, `venue_name` TEXT, `venue_latitude` TEXT, `venue_longitude` TEXT, `concert_color` TEXT, `require_vaccination` INTEGER NOT NULL, `ticket_notice` TEXT)");
        // The key is an AUTOINCREMENT id, so SQLite records the largest id in sqlite_sequence and
        // never reuses one, even after rows are deleted. mst_concert_id and precede_id carry no
        // uniqueness, so several ticket rows may share them. mst_stamp_id may be NULL, while every
        // label_*, label_color_* and text_color_* column is NOT NULL TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mst_tickets` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `mst_concert_id` INTEGER NOT NULL, `precede_id` INTEGER NOT NULL, `mst_stamp_id` INTEGER, `is_artist_name_visible` INTEGER NOT NULL, `is_tour_name_visible` INTEGER NOT NULL, `mst_ticket_passcode` TEXT NOT NULL, `mst_ticket_passcode_mirror` TEXT, `seat_display_at_year` TEXT NOT NULL, `seat_display_at_month` TEXT NOT NULL, `seat_display_at_day` TEXT NOT NULL, `seat_display_at_milli` INTEGER NOT NULL, `ticket_image_url` TEXT, `bg_picture_url` TEXT, `ticket_face_type` INTEGER NOT NULL, `stamp_start_at_milli` INTEGER NOT NULL, `stamp_end_at_milli` INTEGER NOT NULL, `auction_level` TEXT NOT NULL, `mst_ticket_is_new_memocolle` INTEGER NOT NULL, `mst_ticket_memocolle_link_type` INTEGER NOT NULL, `mst_ticket_privilege_url` TEXT, `ticket_price` INTEGER, `stamp_type` INTEGER NOT NULL, `privilege_id` INTEGER, `warning_message` TEXT, `warning_message_showed` INTEGER NOT NULL, `is_user_name_visible` INTEGER NOT NULL, `is_seat_visible` INTEGER NOT NULL, `is_concert_date_visible` INTEGER NOT NULL, `is_concert_time_visible` INTEGER NOT NULL, `is_seat_in_title` INTEGER NOT NULL, `label_artist` TEXT NOT NULL, `label_venue` TEXT NOT NULL, `label_concert_date` TEXT NOT NULL, `label_open` TEXT NOT NULL, `label_start` TEXT NOT NULL, `label_name` TEXT NOT NULL, `label_seat` TEXT NOT NULL, `label_color_concert` TEXT NOT NULL, `label_color_ticket` TEXT NOT NULL, `text_color_concert` TEXT NOT NULL, `text_color_guidance` TEXT NOT NULL, `text_color_ticket` TEXT NOT NULL, `tokutei_kogyo_flg` INTEGER NOT NULL, `win_ticket_detail_sp_content` TEXT, `ticket_image_margin_color` TEXT)");
        // mst_stamp_id shares its name with the mst_stamp_id columns of mst_tickets and
        // stamp_coordinate, but no constraint ties them together. Every column other than the key
        // may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mst_stamps` (`mst_stamp_id` INTEGER NOT NULL PRIMARY KEY, `stamp_passcode` TEXT, `stamp_cancel_passcode` TEXT, `stamp_image_url` TEXT)");
        // Rows get their own AUTOINCREMENT id, so one mst_stamp_id can appear in any number of
        // coordinate rows. coordinate_x and coordinate_y may each be NULL on their own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stamp_coordinate` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `mst_stamp_id` INTEGER NOT NULL, `coordinate_x` INTEGER, `coordinate_y` INTEGER)");
        // Keyed by the TEXT order_no, so a second row with the same order_no is a primary-key
        // conflict. The win_ticket_detail_sp_content column here is separate from the column of
        // the same name in mst_tickets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mst_ticket_info` (`order_no` TEXT NOT NULL PRIMARY KEY, `win_ticket_detail_sp_content` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` INTEGER NOT NULL PRIMARY KEY, `image_url` TEXT, `plusmember_id` TEXT, `tguard_id` TEXT NOT NULL, `mail_address` TEXT, `phone_Int` TEXT, `familyname` TEXT, `firstname` TEXT, `nickname` TEXT, `familyname_kana` TEXT, `firstname_kana` TEXT)");
        // Keyed by user_ticket_id. user_id, right_user_id and owner_tguard_id are plain NOT NULL
        // columns, so many tickets per user are allowed. Date-times are split into nullable TEXT
        // year, month, day, hour and minute parts, but stamped_at_milli is NOT NULL, so a ticket
        // with no stamp time still needs a number there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_tickets` (`user_ticket_id` INTEGER NOT NULL PRIMARY KEY, `right_user_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `order_no` TEXT NOT NULL, `branch_no` INTEGER NOT NULL, `mst_concert_id` INTEGER NOT NULL, `precede_id` INTEGER NOT NULL, `distribution_expired_at_year` TEXT, `distribution_expired_at_month` TEXT, `distribution_expired_at_day` TEXT, `distribution_expired_at_hour` TEXT, `distribution_expired_at_minute` TEXT, `can_distribute_status` INTEGER NOT NULL, `cancel_distribute_all_tickets_flag` INTEGER NOT NULL, `can_share_status` INTEGER NOT NULL, `can_return_flag` INTEGER NOT NULL, `seat_user_name` TEXT, `seat_name` TEXT, `stamped_at_year` TEXT, `stamped_at_month` TEXT, `stamped_at_day` TEXT, `stamped_at_hour` TEXT, `stamped_at_minute` TEXT, `stamped_at_milli` INTEGER NOT NULL, `stamped_mst_id` TEXT, `tx_info_detail_main` TEXT, `tx_info_detail_copy` TEXT, `fpid` INTEGER, `vp_status` INTEGER NOT NULL, `vaccine_check` INTEGER NOT NULL, `first_name` TEXT, `second_name` TEXT, `seat_type_detail` TEXT, `face_pic_load_type` INTEGER NOT NULL, `blur_status` INTEGER NOT NULL, `can_trade_flag` INTEGER NOT NULL, `owner_tguard_id` TEXT NOT NULL)");
        // user_ticket_id is the primary key here, so there can be at most one seat row per user
        // ticket. Gate, floor, block, row and up to four seat values are all nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_ticket_seats` (`user_ticket_id` INTEGER NOT NULL PRIMARY KEY, `gate` TEXT, `floor` TEXT, `block` TEXT, `row` TEXT, `seat1` TEXT, `seat2` TEXT, `seat3` TEXT, `seat4` TEXT)");
        // The key is an AUTOINCREMENT id rather than user_id, so one user may have several picture
        // rows. fpid and image_url_base may be NULL, but local_updated_at must be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `face_picture` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `user_id` INTEGER NOT NULL, `fpid` INTEGER, `image_url_base` TEXT, `local_updated_at` INTEGER NOT NULL)");
        // user_id is the primary key, so each user has at most one certificate row, and a new one
        // must replace or update the old one. expired_at and local_updated_at are NOT NULL.
        // vp_status may be NULL here, whereas user_tickets.vp_status may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vaccine_certificate` (`user_id` INTEGER NOT NULL PRIMARY KEY, `vp_status` INTEGER, `image_url_base` TEXT, `expired_at` INTEGER NOT NULL, `vp_vaccinated_at_year` TEXT, `vp_vaccinated_at_month` TEXT, `vp_vaccinated_at_day` TEXT, `vp_vaccinated_at_hour` TEXT, `vp_vaccinated_at_minute` TEXT, `local_updated_at` INTEGER NOT NULL)");
        // Keyed by ticket_id. Only status is required besides the key; stamped_id, date and
        // deleted_at may each be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `consumption_ticket` (`ticket_id` INTEGER NOT NULL PRIMARY KEY, `stamped_id` INTEGER, `status` INTEGER NOT NULL, `date` TEXT, `deleted_at` INTEGER)");
        // room_master_table is Room's own bookkeeping table, not one of the entity tables.
        // dropAllTables, clearAllTables, onValidateSchema and the invalidation tracker all leave
        // it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row at id 42 holds the identity hash that RoomOpenHelper reads on every open. INSERT
        // OR REPLACE overwrites that one row whenever the tables are recreated, so repeated
        // creation never adds a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4926359788993d32e093ce813d849ddc')");
      }

      // RoomOpenHelper calls this when it rebuilds the schema destructively, then calls
      // createAllTables, so every row in the thirteen tables is lost. The order of the drops has
      // no effect because no table declares a foreign key.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `mst_artists`");
        _db.execSQL("DROP TABLE IF EXISTS `mst_tours`");
        _db.execSQL("DROP TABLE IF EXISTS `mst_concerts`");
        _db.execSQL("DROP TABLE IF EXISTS `mst_tickets`");
        _db.execSQL("DROP TABLE IF EXISTS `mst_stamps`");
        _db.execSQL("DROP TABLE IF EXISTS `stamp_coordinate`");
        _db.execSQL("DROP TABLE IF EXISTS `mst_ticket_info`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `user_tickets`");
        _db.execSQL("DROP TABLE IF EXISTS `user_ticket_seats`");
        _db.execSQL("DROP TABLE IF EXISTS `face_picture`");
        _db.execSQL("DROP TABLE IF EXISTS `vaccine_certificate`");
        _db.execSQL("DROP TABLE IF EXISTS `consumption_ticket`");
        // mCallbacks holds the callbacks added through the database builder and is checked for
        // null because it may be unset. Each callback is told of the destructive migration after
        // the tables are gone, in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is created fresh, after createAllTables has finished, so callbacks
      // that seed rows find the tables already in place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set, and the invalidation tracker initialised on this connection,
        // before the callbacks run, so that anything a callback does through the database uses the
        // open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. DBUtil.dropFtsSyncTriggers removes FTS content-sync triggers
      // so that migrations can alter tables. None of the tables here is an FTS table, so this
      // schema gives it nothing of its own to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because, with no FTS tables, there are no sync triggers to restore after
      // migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables one by one against the layout expected here and returns at the first
      // mismatch; RoomOpenHelper stops the open with the returned message when the result is
      // invalid. TableInfo.read collects columns, foreign keys and indices from the file. Columns
      // are compared by name, so column order in the CREATE statements does not matter, but type,
      // nullability and primary-key position do.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are, in order: name, declared type, not-null flag, position in the
        // primary key (1 for the single-column key, 0 for all other columns), default value (none
        // here) and where the column was declared. The map capacity equals the column count and
        // only sizes the map.
        final HashMap<String, TableInfo.Column> _columnsMstArtists = new HashMap<String, TableInfo.Column>(3);
        _columnsMstArtists.put("mst_artist_id", new TableInfo.Column("mst_artist_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstArtists.put("name_visible", new TableInfo.Column("name_visible", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstArtists.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set means the table in the file must have none either. A migration
        // that added a FOREIGN KEY clause to mst_artists would make this table mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMstArtists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMstArtists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMstArtists = new TableInfo("mst_artists", _columnsMstArtists, _foreignKeysMstArtists, _indicesMstArtists);
        // TableInfo.read on a table that does not exist yields an info with no columns, so a
        // missing table also fails the comparison below.
        final TableInfo _existingMstArtists = TableInfo.read(_db, "mst_artists");
        // For example, if mst_artists.thumbnail_url were NOT NULL in the file, its Column would
        // carry notNull true against false here. equals would then return false, and the message
        // would start with "mst_artists." followed by the expected and found layouts.
        if (! _infoMstArtists.equals(_existingMstArtists)) {
          return new RoomOpenHelper.ValidationResult(false, "mst_artists.\n"
                  + " Expected:\n" + _infoMstArtists + "\n"
                  + " Found:\n" + _existingMstArtists);
        }
        // Seven columns. Only name, name_visible and thumbnail_margin_color may be NULL, matching
        // the CREATE statement for mst_tours.
        final HashMap<String, TableInfo.Column> _columnsMstTours = new HashMap<String, TableInfo.Column>(7);
        _columnsMstTours.put("mst_tour_id", new TableInfo.Column("mst_tour_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTours.put("mst_artist_id", new TableInfo.Column("mst_artist_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTours.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTours.put("name_visible", new TableInfo.Column("name_visible", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTours.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTours.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTours.put("thumbnail_margin_color", new TableInfo.Column("thumbnail_margin_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMstTours = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMstTours = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMstTours = new TableInfo("mst_tours", _columnsMstTours, _foreignKeysMstTours, _indicesMstTours);
        final TableInfo _existingMstTours = TableInfo.read(_db, "mst_tours");
        if (! _infoMstTours.equals(_existingMstTours)) {
          return new RoomOpenHelper.ValidationResult(false, "mst_tours.\n"
                  + " Expected:\n" + _infoMstTours + "\n"
                  + " Found:\n" + _existingMstTours);
        }
        // 26 columns. All three *_milli columns are required here even though the end-date text
        // parts are optional, so a migration that made concert_end_date_milli nullable would fail
        // this check.
        final HashMap<String, TableInfo.Column> _columnsMstConcerts = new HashMap<String, TableInfo.Column>(26);
        _columnsMstConcerts.put("mst_concert_id", new TableInfo.Column("mst_concert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("mst_tour_id", new TableInfo.Column("mst_tour_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_date_year", new TableInfo.Column("concert_date_year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_date_month", new TableInfo.Column("concert_date_month", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_date_day", new TableInfo.Column("concert_date_day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_date_week_of_day", new TableInfo.Column("concert_date_week_of_day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_date_milli", new TableInfo.Column("concert_date_milli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_open_date_milli", new TableInfo.Column("concert_open_date_milli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_end_date_year", new TableInfo.Column("concert_end_date_year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_end_date_month", new TableInfo.Column("concert_end_date_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_end_date_day", new TableInfo.Column("concert_end_date_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_end_date_week_of_day", new TableInfo.Column("concert_end_date_week_of_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_end_date_milli", new TableInfo.Column("concert_end_date_milli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("op_time_hour", new TableInfo.Column("op_time_hour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("op_time_minute", new TableInfo.Column("op_time_minute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("st_time_hour", new TableInfo.Column("st_time_hour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("st_time_minute", new TableInfo.Column("st_time_minute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("ed_time_hour", new TableInfo.Column("ed_time_hour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("ed_time_minute", new TableInfo.Column("ed_time_minute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("venue_name", new TableInfo.Column("venue_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("venue_latitude", new TableInfo.Column("venue_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("venue_longitude", new TableInfo.Column("venue_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("concert_color", new TableInfo.Column("concert_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("require_vaccination", new TableInfo.Column("require_vaccination", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstConcerts.put("ticket_notice", new TableInfo.Column("ticket_notice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMstConcerts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMstConcerts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMstConcerts = new TableInfo("mst_concerts", _columnsMstConcerts, _foreignKeysMstConcerts, _indicesMstConcerts);
        final TableInfo _existingMstConcerts = TableInfo.read(_db, "mst_concerts");
        if (! _infoMstConcerts.equals(_existingMstConcerts)) {
          return new RoomOpenHelper.ValidationResult(false, "mst_concerts.\n"
                  + " Expected:\n" + _infoMstConcerts + "\n"
                  + " Found:\n" + _existingMstConcerts);
        }
        // 46 columns, the largest table. Every entry must mirror the CREATE statement, so adding a
        // column means adding it to both, and to a migration that adds it to existing files.
        final HashMap<String, TableInfo.Column> _columnsMstTickets = new HashMap<String, TableInfo.Column>(46);
        // AUTOINCREMENT is not part of TableInfo, so whether the key column has it is not checked;
        // only its INTEGER type, not-null flag and key position are.
        _columnsMstTickets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("mst_concert_id", new TableInfo.Column("mst_concert_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("precede_id", new TableInfo.Column("precede_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("mst_stamp_id", new TableInfo.Column("mst_stamp_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("is_artist_name_visible", new TableInfo.Column("is_artist_name_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("is_tour_name_visible", new TableInfo.Column("is_tour_name_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("mst_ticket_passcode", new TableInfo.Column("mst_ticket_passcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("mst_ticket_passcode_mirror", new TableInfo.Column("mst_ticket_passcode_mirror", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("seat_display_at_year", new TableInfo.Column("seat_display_at_year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("seat_display_at_month", new TableInfo.Column("seat_display_at_month", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("seat_display_at_day", new TableInfo.Column("seat_display_at_day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("seat_display_at_milli", new TableInfo.Column("seat_display_at_milli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("ticket_image_url", new TableInfo.Column("ticket_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("bg_picture_url", new TableInfo.Column("bg_picture_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("ticket_face_type", new TableInfo.Column("ticket_face_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("stamp_start_at_milli", new TableInfo.Column("stamp_start_at_milli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("stamp_end_at_milli", new TableInfo.Column("stamp_end_at_milli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("auction_level", new TableInfo.Column("auction_level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("mst_ticket_is_new_memocolle", new TableInfo.Column("mst_ticket_is_new_memocolle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("mst_ticket_memocolle_link_type", new TableInfo.Column("mst_ticket_memocolle_link_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("mst_ticket_privilege_url", new TableInfo.Column("mst_ticket_privilege_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("ticket_price", new TableInfo.Column("ticket_price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("stamp_type", new TableInfo.Column("stamp_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("privilege_id", new TableInfo.Column("privilege_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("warning_message", new TableInfo.Column("warning_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("warning_message_showed", new TableInfo.Column("warning_message_showed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("is_user_name_visible", new TableInfo.Column("is_user_name_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("is_seat_visible", new TableInfo.Column("is_seat_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("is_concert_date_visible", new TableInfo.Column("is_concert_date_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("is_concert_time_visible", new TableInfo.Column("is_concert_time_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("is_seat_in_title", new TableInfo.Column("is_seat_in_title", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_artist", new TableInfo.Column("label_artist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_venue", new TableInfo.Column("label_venue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_concert_date", new TableInfo.Column("label_concert_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_open", new TableInfo.Column("label_open", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_start", new TableInfo.Column("label_start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_name", new TableInfo.Column("label_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_seat", new TableInfo.Column("label_seat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_color_concert", new TableInfo.Column("label_color_concert", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("label_color_ticket", new TableInfo.Column("label_color_ticket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("text_color_concert", new TableInfo.Column("text_color_concert", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("text_color_guidance", new TableInfo.Column("text_color_guidance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("text_color_ticket", new TableInfo.Column("text_color_ticket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("tokutei_kogyo_flg", new TableInfo.Column("tokutei_kogyo_flg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("win_ticket_detail_sp_content", new TableInfo.Column("win_ticket_detail_sp_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTickets.put("ticket_image_margin_color", new TableInfo.Column("ticket_image_margin_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMstTickets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMstTickets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMstTickets = new TableInfo("mst_tickets", _columnsMstTickets, _foreignKeysMstTickets, _indicesMstTickets);
        final TableInfo _existingMstTickets = TableInfo.read(_db, "mst_tickets");
        if (! _infoMstTickets.equals(_existingMstTickets)) {
          return new RoomOpenHelper.ValidationResult(false, "mst_tickets.\n"
                  + " Expected:\n" + _infoMstTickets + "\n"
                  + " Found:\n" + _existingMstTickets);
        }
        // Four columns; only the mst_stamp_id key is required.
        final HashMap<String, TableInfo.Column> _columnsMstStamps = new HashMap<String, TableInfo.Column>(4);
        _columnsMstStamps.put("mst_stamp_id", new TableInfo.Column("mst_stamp_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstStamps.put("stamp_passcode", new TableInfo.Column("stamp_passcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstStamps.put("stamp_cancel_passcode", new TableInfo.Column("stamp_cancel_passcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstStamps.put("stamp_image_url", new TableInfo.Column("stamp_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMstStamps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMstStamps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMstStamps = new TableInfo("mst_stamps", _columnsMstStamps, _foreignKeysMstStamps, _indicesMstStamps);
        final TableInfo _existingMstStamps = TableInfo.read(_db, "mst_stamps");
        if (! _infoMstStamps.equals(_existingMstStamps)) {
          return new RoomOpenHelper.ValidationResult(false, "mst_stamps.\n"
                  + " Expected:\n" + _infoMstStamps + "\n"
                  + " Found:\n" + _existingMstStamps);
        }
        // Four columns. id is the key and mst_stamp_id is required, while either coordinate may be
        // missing.
        final HashMap<String, TableInfo.Column> _columnsStampCoordinate = new HashMap<String, TableInfo.Column>(4);
        _columnsStampCoordinate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampCoordinate.put("mst_stamp_id", new TableInfo.Column("mst_stamp_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampCoordinate.put("coordinate_x", new TableInfo.Column("coordinate_x", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampCoordinate.put("coordinate_y", new TableInfo.Column("coordinate_y", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStampCoordinate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStampCoordinate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStampCoordinate = new TableInfo("stamp_coordinate", _columnsStampCoordinate, _foreignKeysStampCoordinate, _indicesStampCoordinate);
        final TableInfo _existingStampCoordinate = TableInfo.read(_db, "stamp_coordinate");
        if (! _infoStampCoordinate.equals(_existingStampCoordinate)) {
          return new RoomOpenHelper.ValidationResult(false, "stamp_coordinate.\n"
                  + " Expected:\n" + _infoStampCoordinate + "\n"
                  + " Found:\n" + _existingStampCoordinate);
        }
        // Two columns. order_no must have TEXT affinity in the file; an INTEGER key column there
        // would fail this check.
        final HashMap<String, TableInfo.Column> _columnsMstTicketInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsMstTicketInfo.put("order_no", new TableInfo.Column("order_no", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMstTicketInfo.put("win_ticket_detail_sp_content", new TableInfo.Column("win_ticket_detail_sp_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMstTicketInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMstTicketInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMstTicketInfo = new TableInfo("mst_ticket_info", _columnsMstTicketInfo, _foreignKeysMstTicketInfo, _indicesMstTicketInfo);
        final TableInfo _existingMstTicketInfo = TableInfo.read(_db, "mst_ticket_info");
        if (! _infoMstTicketInfo.equals(_existingMstTicketInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "mst_ticket_info.\n"
                  + " Expected:\n" + _infoMstTicketInfo + "\n"
                  + " Found:\n" + _existingMstTicketInfo);
        }
        // Eleven columns; user_id and tguard_id are the only required ones.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(11);
        _columnsUsers.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("plusmember_id", new TableInfo.Column("plusmember_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("tguard_id", new TableInfo.Column("tguard_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("mail_address", new TableInfo.Column("mail_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("phone_Int", new TableInfo.Column("phone_Int", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("familyname", new TableInfo.Column("familyname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("familyname_kana", new TableInfo.Column("familyname_kana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("firstname_kana", new TableInfo.Column("firstname_kana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users.\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // 37 columns. The required set (the ids, order_no, branch_no, the status and flag
        // INTEGERs, stamped_at_milli and owner_tguard_id) must match the NOT NULL columns of the
        // CREATE statement one for one.
        final HashMap<String, TableInfo.Column> _columnsUserTickets = new HashMap<String, TableInfo.Column>(37);
        _columnsUserTickets.put("user_ticket_id", new TableInfo.Column("user_ticket_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("right_user_id", new TableInfo.Column("right_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("order_no", new TableInfo.Column("order_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("branch_no", new TableInfo.Column("branch_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("mst_concert_id", new TableInfo.Column("mst_concert_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("precede_id", new TableInfo.Column("precede_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("distribution_expired_at_year", new TableInfo.Column("distribution_expired_at_year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("distribution_expired_at_month", new TableInfo.Column("distribution_expired_at_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("distribution_expired_at_day", new TableInfo.Column("distribution_expired_at_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("distribution_expired_at_hour", new TableInfo.Column("distribution_expired_at_hour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("distribution_expired_at_minute", new TableInfo.Column("distribution_expired_at_minute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("can_distribute_status", new TableInfo.Column("can_distribute_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("cancel_distribute_all_tickets_flag", new TableInfo.Column("cancel_distribute_all_tickets_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("can_share_status", new TableInfo.Column("can_share_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("can_return_flag", new TableInfo.Column("can_return_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("seat_user_name", new TableInfo.Column("seat_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("seat_name", new TableInfo.Column("seat_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("stamped_at_year", new TableInfo.Column("stamped_at_year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("stamped_at_month", new TableInfo.Column("stamped_at_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("stamped_at_day", new TableInfo.Column("stamped_at_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("stamped_at_hour", new TableInfo.Column("stamped_at_hour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("stamped_at_minute", new TableInfo.Column("stamped_at_minute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("stamped_at_milli", new TableInfo.Column("stamped_at_milli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("stamped_mst_id", new TableInfo.Column("stamped_mst_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("tx_info_detail_main", new TableInfo.Column("tx_info_detail_main", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("tx_info_detail_copy", new TableInfo.Column("tx_info_detail_copy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("fpid", new TableInfo.Column("fpid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("vp_status", new TableInfo.Column("vp_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("vaccine_check", new TableInfo.Column("vaccine_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("second_name", new TableInfo.Column("second_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("seat_type_detail", new TableInfo.Column("seat_type_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("face_pic_load_type", new TableInfo.Column("face_pic_load_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("blur_status", new TableInfo.Column("blur_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("can_trade_flag", new TableInfo.Column("can_trade_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTickets.put("owner_tguard_id", new TableInfo.Column("owner_tguard_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTickets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTickets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTickets = new TableInfo("user_tickets", _columnsUserTickets, _foreignKeysUserTickets, _indicesUserTickets);
        final TableInfo _existingUserTickets = TableInfo.read(_db, "user_tickets");
        if (! _infoUserTickets.equals(_existingUserTickets)) {
          return new RoomOpenHelper.ValidationResult(false, "user_tickets.\n"
                  + " Expected:\n" + _infoUserTickets + "\n"
                  + " Found:\n" + _existingUserTickets);
        }
        // Nine columns; the key is user_ticket_id and every seat part is optional.
        final HashMap<String, TableInfo.Column> _columnsUserTicketSeats = new HashMap<String, TableInfo.Column>(9);
        _columnsUserTicketSeats.put("user_ticket_id", new TableInfo.Column("user_ticket_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTicketSeats.put("gate", new TableInfo.Column("gate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTicketSeats.put("floor", new TableInfo.Column("floor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTicketSeats.put("block", new TableInfo.Column("block", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTicketSeats.put("row", new TableInfo.Column("row", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTicketSeats.put("seat1", new TableInfo.Column("seat1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTicketSeats.put("seat2", new TableInfo.Column("seat2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTicketSeats.put("seat3", new TableInfo.Column("seat3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTicketSeats.put("seat4", new TableInfo.Column("seat4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTicketSeats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTicketSeats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTicketSeats = new TableInfo("user_ticket_seats", _columnsUserTicketSeats, _foreignKeysUserTicketSeats, _indicesUserTicketSeats);
        final TableInfo _existingUserTicketSeats = TableInfo.read(_db, "user_ticket_seats");
        if (! _infoUserTicketSeats.equals(_existingUserTicketSeats)) {
          return new RoomOpenHelper.ValidationResult(false, "user_ticket_seats.\n"
                  + " Expected:\n" + _infoUserTicketSeats + "\n"
                  + " Found:\n" + _existingUserTicketSeats);
        }
        // Five columns. fpid is an optional INTEGER here, the same type and nullability it has in
        // user_tickets.
        final HashMap<String, TableInfo.Column> _columnsFacePicture = new HashMap<String, TableInfo.Column>(5);
        _columnsFacePicture.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFacePicture.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFacePicture.put("fpid", new TableInfo.Column("fpid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFacePicture.put("image_url_base", new TableInfo.Column("image_url_base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFacePicture.put("local_updated_at", new TableInfo.Column("local_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacePicture = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacePicture = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacePicture = new TableInfo("face_picture", _columnsFacePicture, _foreignKeysFacePicture, _indicesFacePicture);
        final TableInfo _existingFacePicture = TableInfo.read(_db, "face_picture");
        if (! _infoFacePicture.equals(_existingFacePicture)) {
          return new RoomOpenHelper.ValidationResult(false, "face_picture.\n"
                  + " Expected:\n" + _infoFacePicture + "\n"
                  + " Found:\n" + _existingFacePicture);
        }
        // Ten columns. vp_status is optional here but required in user_tickets, so each table's
        // entry has to keep its own nullability.
        final HashMap<String, TableInfo.Column> _columnsVaccineCertificate = new HashMap<String, TableInfo.Column>(10);
        _columnsVaccineCertificate.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("vp_status", new TableInfo.Column("vp_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("image_url_base", new TableInfo.Column("image_url_base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("expired_at", new TableInfo.Column("expired_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("vp_vaccinated_at_year", new TableInfo.Column("vp_vaccinated_at_year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("vp_vaccinated_at_month", new TableInfo.Column("vp_vaccinated_at_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("vp_vaccinated_at_day", new TableInfo.Column("vp_vaccinated_at_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("vp_vaccinated_at_hour", new TableInfo.Column("vp_vaccinated_at_hour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("vp_vaccinated_at_minute", new TableInfo.Column("vp_vaccinated_at_minute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineCertificate.put("local_updated_at", new TableInfo.Column("local_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVaccineCertificate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVaccineCertificate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVaccineCertificate = new TableInfo("vaccine_certificate", _columnsVaccineCertificate, _foreignKeysVaccineCertificate, _indicesVaccineCertificate);
        final TableInfo _existingVaccineCertificate = TableInfo.read(_db, "vaccine_certificate");
        if (! _infoVaccineCertificate.equals(_existingVaccineCertificate)) {
          return new RoomOpenHelper.ValidationResult(false, "vaccine_certificate.\n"
                  + " Expected:\n" + _infoVaccineCertificate + "\n"
                  + " Found:\n" + _existingVaccineCertificate);
        }
        // Five columns; besides the ticket_id key, only status is required.
        final HashMap<String, TableInfo.Column> _columnsConsumptionTicket = new HashMap<String, TableInfo.Column>(5);
        _columnsConsumptionTicket.put("ticket_id", new TableInfo.Column("ticket_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTicket.put("stamped_id", new TableInfo.Column("stamped_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTicket.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTicket.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTicket.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumptionTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsumptionTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumptionTicket = new TableInfo("consumption_ticket", _columnsConsumptionTicket, _foreignKeysConsumptionTicket, _indicesConsumptionTicket);
        final TableInfo _existingConsumptionTicket = TableInfo.read(_db, "consumption_ticket");
        if (! _infoConsumptionTicket.equals(_existingConsumptionTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "consumption_ticket.\n"
                  + " Expected:\n" + _infoConsumptionTicket + "\n"
                  + " Found:\n" + _existingConsumptionTicket);
        }
        // Reached only when all thirteen tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4926359788993d32e093ce813d849ddc", "1a0cbeff170ec0714314f9797cf2e041");
    // configuration.name names the database file. With a null name SQLite keeps the database in
    // memory, so each such open starts empty and goes through createAllTables.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration builds the actual helper, so the SQLite
    // implementation is chosen through the database builder rather than here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists all thirteen tables so that observable queries can be told when writes touch them; a
   * table added to createAllTables but left out here would never notify its observers. The
   * shadow-table and view maps are empty because the schema has no FTS tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mst_artists","mst_tours","mst_concerts","mst_tickets","mst_stamps","stamp_coordinate","mst_ticket_info","users","user_tickets","user_ticket_seats","face_picture","vaccine_certificate","consumption_ticket");
  }

  /**
   * Empties every entity table but keeps the tables themselves and room_master_table, so the
   * stored identity hash survives. DELETE leaves sqlite_sequence untouched, so ids in the
   * AUTOINCREMENT tables keep rising after a clear.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes,
    // checkpoint and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All thirteen deletes share one transaction. If any of them throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the transaction back rather
      // than committing part of the clear.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mst_artists`");
      _db.execSQL("DELETE FROM `mst_tours`");
      _db.execSQL("DELETE FROM `mst_concerts`");
      _db.execSQL("DELETE FROM `mst_tickets`");
      _db.execSQL("DELETE FROM `mst_stamps`");
      _db.execSQL("DELETE FROM `stamp_coordinate`");
      _db.execSQL("DELETE FROM `mst_ticket_info`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `user_tickets`");
      _db.execSQL("DELETE FROM `user_ticket_seats`");
      _db.execSQL("DELETE FROM `face_picture`");
      _db.execSQL("DELETE FROM `vaccine_certificate`");
      _db.execSQL("DELETE FROM `consumption_ticket`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when a delete fails; the
      // checkpoint and VACUUM then run in both cases.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within a
      // caller's own transaction, that outer transaction is still open after endTransaction,
      // inTransaction() is true, and the file is not compacted.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so that the space freed by the deletes is given back instead of
        // being kept as free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, with one
   * entry for each of the fifteen DAO getters below. RoomDatabase uses this map when it is
   * initialised to match those classes against converter instances given to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StampsDao.class, StampsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketListDao.class, TicketListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConcertsDao.class, ConcertsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserTicketsDao.class, UserTicketsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketsDao.class, TicketsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArtistsDao.class, ArtistsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UsersDao.class, UsersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ToursDao.class, ToursDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketPageDao.class, TicketPageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FacePictureDao.class, FacePictureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VaccineCertificateDao.class, VaccineCertificateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StampCoordinateDao.class, StampCoordinateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserTicketSeatsDao.class, UserTicketSeatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketInfoDao.class, TicketInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConsumptionTicketDao.class, ConsumptionTicketDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO on every call after the
   * first. When the field is null, the lock on this database is taken and the field checked again,
   * so if two threads arrive together only the first builds StampsDao_Impl and the second returns
   * that same instance.
   */
  @Override
  public StampsDao stampsDao() {
    if (_stampsDao != null) {
      return _stampsDao;
    } else {
      synchronized(this) {
        if(_stampsDao == null) {
          _stampsDao = new StampsDao_Impl(this);
        }
        return _stampsDao;
      }
    }
  }

  /**
   * Same once-only creation as stampsDao. The TicketListDao_Impl built here receives this database
   * and stays in the field, because nothing shown resets it.
   */
  @Override
  public TicketListDao ticketListDao() {
    if (_ticketListDao != null) {
      return _ticketListDao;
    } else {
      synchronized(this) {
        if(_ticketListDao == null) {
          _ticketListDao = new TicketListDao_Impl(this);
        }
        return _ticketListDao;
      }
    }
  }

  /**
   * The second null check inside the lock is what stops a thread that waited on the lock from
   * building a second ConcertsDao_Impl.
   */
  @Override
  public ConcertsDao concertsDao() {
    if (_concertsDao != null) {
      return _concertsDao;
    } else {
      synchronized(this) {
        if(_concertsDao == null) {
          _concertsDao = new ConcertsDao_Impl(this);
        }
        return _concertsDao;
      }
    }
  }

  /**
   * The volatile read outside the lock keeps every call after the first free of locking; only a
   * call that finds the field null waits for the lock.
   */
  @Override
  public UserTicketsDao userTicketsDao() {
    if (_userTicketsDao != null) {
      return _userTicketsDao;
    } else {
      synchronized(this) {
        if(_userTicketsDao == null) {
          _userTicketsDao = new UserTicketsDao_Impl(this);
        }
        return _userTicketsDao;
      }
    }
  }

  /**
   * Callers share one TicketsDao_Impl per database instance, built with this database on the first
   * call.
   */
  @Override
  public TicketsDao ticketsDao() {
    if (_ticketsDao != null) {
      return _ticketsDao;
    } else {
      synchronized(this) {
        if(_ticketsDao == null) {
          _ticketsDao = new TicketsDao_Impl(this);
        }
        return _ticketsDao;
      }
    }
  }

  /**
   * The instance is assigned to the field before it is returned, so a later lock-free read returns
   * this same ArtistsDao_Impl.
   */
  @Override
  public ArtistsDao artistsDao() {
    if (_artistsDao != null) {
      return _artistsDao;
    } else {
      synchronized(this) {
        if(_artistsDao == null) {
          _artistsDao = new ArtistsDao_Impl(this);
        }
        return _artistsDao;
      }
    }
  }

  /**
   * Synchronising on this database means every DAO getter uses the same lock, so two threads
   * asking for different DAOs for the first time wait on each other briefly.
   */
  @Override
  public UsersDao usersDao() {
    if (_usersDao != null) {
      return _usersDao;
    } else {
      synchronized(this) {
        if(_usersDao == null) {
          _usersDao = new UsersDao_Impl(this);
        }
        return _usersDao;
      }
    }
  }

  /**
   * If ToursDao_Impl's constructor throws, the field stays null and the next call tries again.
   */
  @Override
  public ToursDao toursDao() {
    if (_toursDao != null) {
      return _toursDao;
    } else {
      synchronized(this) {
        if(_toursDao == null) {
          _toursDao = new ToursDao_Impl(this);
        }
        return _toursDao;
      }
    }
  }

  /**
   * Same pattern: the field is checked once without the lock and once with it, and
   * TicketPageDao_Impl is built only when both checks find it null.
   */
  @Override
  public TicketPageDao ticketPageDao() {
    if (_ticketPageDao != null) {
      return _ticketPageDao;
    } else {
      synchronized(this) {
        if(_ticketPageDao == null) {
          _ticketPageDao = new TicketPageDao_Impl(this);
        }
        return _ticketPageDao;
      }
    }
  }

  /**
   * A thread arriving after the first call never enters the synchronized block; it returns the
   * FacePictureDao_Impl already stored in the volatile field.
   */
  @Override
  public FacePictureDao facePictureDao() {
    if (_facePictureDao != null) {
      return _facePictureDao;
    } else {
      synchronized(this) {
        if(_facePictureDao == null) {
          _facePictureDao = new FacePictureDao_Impl(this);
        }
        return _facePictureDao;
      }
    }
  }

  /**
   * Returns the single VaccineCertificateDao_Impl for this database, building it on the first call
   * under the database lock.
   */
  @Override
  public VaccineCertificateDao vaccineCertificateDao() {
    if (_vaccineCertificateDao != null) {
      return _vaccineCertificateDao;
    } else {
      synchronized(this) {
        if(_vaccineCertificateDao == null) {
          _vaccineCertificateDao = new VaccineCertificateDao_Impl(this);
        }
        return _vaccineCertificateDao;
      }
    }
  }

  /**
   * The StampCoordinateDao_Impl is built from this database the first time it is requested and
   * kept in the field from then on.
   */
  @Override
  public StampCoordinateDao stampCoordinateDao() {
    if (_stampCoordinateDao != null) {
      return _stampCoordinateDao;
    } else {
      synchronized(this) {
        if(_stampCoordinateDao == null) {
          _stampCoordinateDao = new StampCoordinateDao_Impl(this);
        }
        return _stampCoordinateDao;
      }
    }
  }

  /**
   * A thread that blocks on the lock finds the field already set when it gets in, and returns the
   * UserTicketSeatsDao_Impl the first thread built.
   */
  @Override
  public UserTicketSeatsDao userTicketSeatsDao() {
    if (_userTicketSeatsDao != null) {
      return _userTicketSeatsDao;
    } else {
      synchronized(this) {
        if(_userTicketSeatsDao == null) {
          _userTicketSeatsDao = new UserTicketSeatsDao_Impl(this);
        }
        return _userTicketSeatsDao;
      }
    }
  }

  /**
   * TicketInfoDao_Impl is created lazily, so a database that never needs it never builds it.
   */
  @Override
  public TicketInfoDao ticketInfoDao() {
    if (_ticketInfoDao != null) {
      return _ticketInfoDao;
    } else {
      synchronized(this) {
        if(_ticketInfoDao == null) {
          _ticketInfoDao = new TicketInfoDao_Impl(this);
        }
        return _ticketInfoDao;
      }
    }
  }

  /**
   * The last DAO getter follows the same rule: one ConsumptionTicketDao_Impl per database, built
   * on the first call under the lock and returned without locking afterwards.
   */
  @Override
  public ConsumptionTicketDao consumptionTicketDao() {
    if (_consumptionTicketDao != null) {
      return _consumptionTicketDao;
    } else {
      synchronized(this) {
        if(_consumptionTicketDao == null) {
          _consumptionTicketDao = new ConsumptionTicketDao_Impl(this);
        }
        return _consumptionTicketDao;
      }
    }
  }
}
