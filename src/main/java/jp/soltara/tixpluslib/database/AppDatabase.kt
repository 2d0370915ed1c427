/*
 * Defines the app's Room database, with one abstract accessor per DAO and the migrations that
 * carry a stored schema from version 1 up to 5. Versions 1→2 and 2→3 each add one nullable column
 * in place. Versions 3→4 and 4→5 rebuild whole tables: each creates a _tmp copy with the new
 * column list, drops the old table and renames the copy, so no rows are carried across and the
 * rebuilt tables start empty. Each rebuilt schema repeats the columns added by earlier steps, so
 * that running the steps in sequence keeps them.
 */
package jp.soltara.tixpluslib.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import jp.soltara.tixpluslib.database.model.ArtistsDao
import jp.soltara.tixpluslib.database.model.ConcertsDao
import jp.soltara.tixpluslib.database.model.ConsumptionTicketDao
import jp.soltara.tixpluslib.database.model.FacePictureDao
import jp.soltara.tixpluslib.database.model.StampCoordinateDao
import jp.soltara.tixpluslib.database.model.StampsDao
import jp.soltara.tixpluslib.database.model.TicketInfoDao
import jp.soltara.tixpluslib.database.model.TicketListDao
import jp.soltara.tixpluslib.database.model.TicketPageDao
import jp.soltara.tixpluslib.database.model.TicketsDao
import jp.soltara.tixpluslib.database.model.ToursDao
import jp.soltara.tixpluslib.database.model.UserTicketSeatsDao
import jp.soltara.tixpluslib.database.model.UserTicketsDao
import jp.soltara.tixpluslib.database.model.UsersDao
import jp.soltara.tixpluslib.database.model.VaccineCertificateDao

/**
 * A concrete subclass must supply all fifteen DAO accessors, while each nested Migration object
 * acts only on the SupportSQLiteDatabase passed to its migrate method.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun stampsDao(): StampsDao
    abstract fun ticketListDao(): TicketListDao
    abstract fun concertsDao(): ConcertsDao
    abstract fun userTicketsDao(): UserTicketsDao
    abstract fun ticketsDao(): TicketsDao
    abstract fun artistsDao(): ArtistsDao
    abstract fun usersDao(): UsersDao
    abstract fun toursDao(): ToursDao
    abstract fun ticketPageDao(): TicketPageDao
    abstract fun facePictureDao(): FacePictureDao
    abstract fun vaccineCertificateDao(): VaccineCertificateDao
    abstract fun stampCoordinateDao(): StampCoordinateDao
    abstract fun userTicketSeatsDao(): UserTicketSeatsDao
    abstract fun ticketInfoDao(): TicketInfoDao
    abstract fun consumptionTicketDao(): ConsumptionTicketDao

    /**
     * Upgrades version 1 to 2 in place. The new column is nullable, so ALTER TABLE ADD works, and
     * existing mst_tickets rows keep their data with NULL in win_ticket_detail_sp_content.
     */
    object MIGRATION_1_2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // winTicketDetailSpContentカラムを追加するマイグレーション
            database.execSQL("ALTER TABLE mst_tickets ADD win_ticket_detail_sp_content TEXT")
        }
    }

    /**
     * Same pattern for 2 to 3: seat_type_detail is added as nullable TEXT, so every existing
     * user_tickets row reads NULL there until it is rewritten.
     */
    object MIGRATION_2_3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // seatTypeDetailカラムを追加するマイグレーション
            database.execSQL("ALTER TABLE user_tickets ADD seat_type_detail TEXT")
        }
    }

    /**
     * Upgrades 3 to 4 by rebuilding mst_concerts, mst_tickets, user_tickets, face_picture and
     * vaccine_certificate, dropping trade_info and adding one nullable column to mst_tours. Each
     * step touches a different table, so their order does not matter, but no DROP TABLE here uses
     * IF EXISTS, so any missing table makes the whole migration throw.
     */
    object MIGRATION_3_4 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The rebuilt tables start empty, because none of the replace helpers copies rows from
            // the old table before dropping it.
            replaceConcerts(database)
            // ticketImageMarginColorカラムを追加
            replaceTickets(database)

            replaceUserTickets(database)

            replaceFacePicture(database)

            replaceVaccineCertificate(database)

            // After trade_info is dropped, mst_tours gains a nullable thumbnail_margin_color in
            // place, so unlike the rebuilt tables its rows survive.
            dropTradeInfo(database)

            // サムネイルのマージン色を追加
            database.execSQL("ALTER TABLE mst_tours ADD thumbnail_margin_color TEXT")

        }

        /**
         * mst_concertsテーブルを作り直す
         * @param database SupportSQLiteDatabase
         */
        private fun replaceConcerts(database: SupportSQLiteDatabase) {
            // This is the rebuild pattern the replace helpers share: create <table>_tmp with the
            // full target schema, drop the original, then rename the copy into its place. The
            // column names, types, NOT NULL flags and primary key must match what Room expects for
            // the entity at the target version, because Room checks the resulting tables after
            // migrating and fails the open on any mismatch.
            val temp_name = "mst_concerts_tmp"
            //作成一時テーブル
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + temp_name
                        + "(mst_concert_id INTEGER NOT NULL PRIMARY KEY," +
                        "mst_tour_id INTEGER NOT NULL," +
                        "name TEXT," +
                        "concert_date_year TEXT NOT NULL," +
                        "concert_date_month TEXT NOT NULL," +
                        "concert_date_day TEXT NOT NULL," +
                        "concert_date_week_of_day TEXT NOT NULL," +
                        "concert_date_milli INTEGER NOT NULL," +
                        "concert_open_date_milli INTEGER NOT NULL," +
                        "concert_end_date_year TEXT," +
                        "concert_end_date_month TEXT," +
                        "concert_end_date_day TEXT," +
                        "concert_end_date_week_of_day TEXT," +
                        "concert_end_date_milli INTEGER NOT NULL," +
                        "op_time_hour TEXT NOT NULL," +
                        "op_time_minute TEXT NOT NULL," +
                        "st_time_hour TEXT NOT NULL," +
                        "st_time_minute TEXT NOT NULL," +
                        "ed_time_hour TEXT NOT NULL," +
                        "ed_time_minute TEXT NOT NULL," +
                        "venue_name TEXT," +
                        "venue_latitude TEXT," +
                        "venue_longitude TEXT," +
                        "concert_color TEXT," +
                        "require_vaccination INTEGER NOT NULL," +
                        "ticket_notice TEXT)"
            )
            //旧テーブル削除
            database.execSQL("DROP TABLE " + "mst_concerts")
            //新テーブルリネーム
            database.execSQL("ALTER TABLE $temp_name RENAME TO mst_concerts")
        }

        /**
         * ticketImageMarginColorを追加
         * @param database SupportSQLiteDatabase
         */
        private fun replaceTickets(database: SupportSQLiteDatabase) {
            // This is the full mst_tickets schema for version 4. It keeps
            // win_ticket_detail_sp_content from the 1→2 step and ends with the new nullable
            // ticket_image_margin_color, so the column added in 1→2 survives the rebuild.
            val temp_name = "mst_tickets_tmp"
            //作成一時テーブル
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + temp_name
                        + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                        "mst_concert_id INTEGER NOT NULL," +
                        "precede_id INTEGER NOT NULL," +
                        "mst_stamp_id INTEGER," +
                        "is_artist_name_visible INTEGER NOT NULL," +
                        "is_tour_name_visible INTEGER NOT NULL," +
                        "mst_ticket_passcode TEXT NOT NULL," +
                        "mst_ticket_passcode_mirror TEXT," +
                        "seat_display_at_year TEXT NOT NULL," +
                        "seat_display_at_month TEXT NOT NULL," +
                        "seat_display_at_day TEXT NOT NULL," +
                        "seat_display_at_milli INTEGER NOT NULL," +
                        "ticket_image_url TEXT," +
                        "bg_picture_url TEXT," +
                        "ticket_face_type INTEGER NOT NULL," +
                        "stamp_start_at_milli INTEGER NOT NULL," +
                        "stamp_end_at_milli INTEGER NOT NULL," +
                        "auction_level TEXT NOT NULL," +
                        "mst_ticket_is_new_memocolle INTEGER NOT NULL," +
                        "mst_ticket_memocolle_link_type INTEGER NOT NULL," +
                        "mst_ticket_privilege_url TEXT," +
                        "ticket_price INTEGER," +
                        "stamp_type INTEGER NOT NULL," +
                        "privilege_id INTEGER," +
                        "warning_message TEXT," +
                        "warning_message_showed INTEGER NOT NULL," +
                        "is_user_name_visible INTEGER NOT NULL," +
                        "is_seat_visible INTEGER NOT NULL," +
                        "is_concert_date_visible INTEGER NOT NULL," +
                        "is_concert_time_visible INTEGER NOT NULL," +
                        "is_seat_in_title INTEGER NOT NULL," +
                        "label_artist TEXT NOT NULL," +
                        "label_venue TEXT NOT NULL," +
                        "label_concert_date TEXT NOT NULL," +
                        "label_open TEXT NOT NULL," +
                        "label_start TEXT NOT NULL," +
                        "label_name TEXT NOT NULL," +
                        "label_seat TEXT NOT NULL," +
                        "label_color_concert TEXT NOT NULL," +
                        "label_color_ticket TEXT NOT NULL," +
                        "text_color_concert TEXT NOT NULL," +
                        "text_color_ticket TEXT NOT NULL," +
                        "tokutei_kogyo_flg INTEGER NOT NULL," +
                        "win_ticket_detail_sp_content TEXT," +
                        "ticket_image_margin_color TEXT)" // ここを追加
            )
            //旧テーブル削除
            database.execSQL("DROP TABLE " + "mst_tickets")
            //新テーブルリネーム
            database.execSQL("ALTER TABLE $temp_name RENAME TO mst_tickets")
        }

        /**
         * user_ticketsテーブルを作り直す
         * @param database SupportSQLiteDatabase
         */
        private fun replaceUserTickets(database: SupportSQLiteDatabase) {
            // This is the version 4 user_tickets schema. It still carries trade_status and
            // is_trade_sendback and repeats seat_type_detail from the 2→3 step, so that column is
            // not lost in the rebuild.
            val temp_name = "user_tickets_tmp"
            //作成一時テーブル
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + temp_name
                        + "(user_ticket_id INTEGER NOT NULL PRIMARY KEY," +
                        "right_user_id INTEGER NOT NULL," +
                        "user_id INTEGER NOT NULL," +
                        "order_no TEXT NOT NULL," +
                        "branch_no INTEGER NOT NULL," +
                        "mst_concert_id INTEGER NOT NULL," +
                        "precede_id INTEGER NOT NULL," +
                        "trade_status INTEGER NOT NULL," +
                        "is_trade_sendback INTEGER NOT NULL," +
                        "distribution_expired_at_year TEXT," +
                        "distribution_expired_at_month TEXT," +
                        "distribution_expired_at_day TEXT," +
                        "distribution_expired_at_hour TEXT," +
                        "distribution_expired_at_minute TEXT," +
                        "can_distribute_status INTEGER NOT NULL," +
                        "can_share_status INTEGER NOT NULL," +
                        "can_return_flag INTEGER NOT NULL," +
                        "seat_user_name TEXT," +
                        "seat_name TEXT," +
                        "stamped_at_year TEXT," +
                        "stamped_at_month TEXT," +
                        "stamped_at_day TEXT," +
                        "stamped_at_hour TEXT," +
                        "stamped_at_minute TEXT," +
                        "stamped_at_milli INTEGER NOT NULL," +
                        "stamped_mst_id TEXT," +
                        "tx_info_detail_main TEXT," +
                        "tx_info_detail_copy TEXT," +
                        "fpid INTEGER," +
                        "vp_status INTEGER NOT NULL," +
                        "vaccine_check INTEGER NOT NULL," +
                        "first_name TEXT," +
                        "second_name TEXT," +
                        "seat_type_detail TEXT," +
                        "face_pic_load_type INTEGER NOT NULL," +
                        "blur_status INTEGER NOT NULL)"
            )
            // 旧テーブル削除
            database.execSQL("DROP TABLE " + "user_tickets")
            // 新テーブルリネーム
            database.execSQL("ALTER TABLE $temp_name RENAME TO user_tickets")
        }

        /**
         * Rebuilds face_picture with the same create, drop and rename steps. Here id is an
         * AUTOINCREMENT key, while fpid and image_url_base may be NULL.
         */
        private fun replaceFacePicture(database: SupportSQLiteDatabase) {
            // If a table with this name already existed, IF NOT EXISTS would keep its column list,
            // and the rename would install that table instead of the schema below.
            val temp_name = "face_picture_tmp"
            //create一時テーブル
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + temp_name
                        + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER NOT NULL," +
                        "fpid INTEGER," +
                        "image_url_base TEXT," +
                        "local_updated_at INTEGER NOT NULL)"
            )
            //旧テーブル削除
            database.execSQL("DROP TABLE " + "face_picture")
            //新テーブルリネーム
            database.execSQL("ALTER TABLE $temp_name RENAME TO face_picture")
        }

        /**
         * Rebuilds vaccine_certificate keyed by user_id, so it holds at most one row per user.
         * vp_status is nullable, while expired_at and local_updated_at are required.
         */
        private fun replaceVaccineCertificate(database: SupportSQLiteDatabase) {
            val temp_name = "vaccine_certificate_tmp"
            //create一時テーブル
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + temp_name
                        + "(user_id INTEGER NOT NULL PRIMARY KEY," +
                        "vp_status INTEGER," +
                        "image_url_base TEXT," +
                        "expired_at INTEGER NOT NULL," +
                        "vp_vaccinated_at_year TEXT," +
                        "vp_vaccinated_at_month TEXT," +
                        "vp_vaccinated_at_day TEXT," +
                        "vp_vaccinated_at_hour TEXT," +
                        "vp_vaccinated_at_minute TEXT," +
                        "local_updated_at INTEGER NOT NULL)"
            )
            //旧テーブル削除
            database.execSQL("DROP TABLE " + "vaccine_certificate")
            //新テーブルリネーム
            database.execSQL("ALTER TABLE $temp_name RENAME TO vaccine_certificate")
        }

        /**
         * Drops trade_info without recreating it, and a plain DROP TABLE throws if the table is
         * already absent.
         */
        private fun dropTradeInfo(database: SupportSQLiteDatabase) {
            //旧テーブル削除
            database.execSQL("DROP TABLE " + "trade_info")
        }
    }

    /**
     * Upgrades 4 to 5 with two more rebuilds. These helpers are private to this object and
     * separate from the same-named ones in MIGRATION_3_4, so changing one leaves the other
     * migration untouched.
     */
    object MIGRATION_4_5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // As in the 3→4 rebuilds, the rows in mst_tickets and user_tickets are discarded here.
            replaceTickets(database)
            replaceUserTickets(database)
        }

        /**
         * textColorGuidanceを追加
         * @param database SupportSQLiteDatabase
         */
        private fun replaceTickets(database: SupportSQLiteDatabase) {
            // Reuses the mst_tickets_tmp name, which is free again because the 3→4 rebuild renamed
            // its copy away. The schema is version 4 plus text_color_guidance, declared NOT NULL
            // with no default. SQLite's ALTER TABLE ADD rejects such a column, but creating the
            // table from scratch allows it.
            val temp_name = "mst_tickets_tmp"
            //作成一時テーブル
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + temp_name
                        + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                        "mst_concert_id INTEGER NOT NULL," +
                        "precede_id INTEGER NOT NULL," +
                        "mst_stamp_id INTEGER," +
                        "is_artist_name_visible INTEGER NOT NULL," +
                        "is_tour_name_visible INTEGER NOT NULL," +
                        "mst_ticket_passcode TEXT NOT NULL," +
                        "mst_ticket_passcode_mirror TEXT," +
                        "seat_display_at_year TEXT NOT NULL," +
                        "seat_display_at_month TEXT NOT NULL," +
                        "seat_display_at_day TEXT NOT NULL," +
                        "seat_display_at_milli INTEGER NOT NULL," +
                        "ticket_image_url TEXT," +
                        "bg_picture_url TEXT," +
                        "ticket_face_type INTEGER NOT NULL," +
                        "stamp_start_at_milli INTEGER NOT NULL," +
                        "stamp_end_at_milli INTEGER NOT NULL," +
                        "auction_level TEXT NOT NULL," +
                        "mst_ticket_is_new_memocolle INTEGER NOT NULL," +
                        "mst_ticket_memocolle_link_type INTEGER NOT NULL," +
                        "mst_ticket_privilege_url TEXT," +
                        "ticket_price INTEGER," +
                        "stamp_type INTEGER NOT NULL," +
                        "privilege_id INTEGER," +
                        "warning_message TEXT," +
                        "warning_message_showed INTEGER NOT NULL," +
                        "is_user_name_visible INTEGER NOT NULL," +
                        "is_seat_visible INTEGER NOT NULL," +
                        "is_concert_date_visible INTEGER NOT NULL," +
                        "is_concert_time_visible INTEGER NOT NULL," +
                        "is_seat_in_title INTEGER NOT NULL," +
                        "label_artist TEXT NOT NULL," +
                        "label_venue TEXT NOT NULL," +
                        "label_concert_date TEXT NOT NULL," +
                        "label_open TEXT NOT NULL," +
                        "label_start TEXT NOT NULL," +
                        "label_name TEXT NOT NULL," +
                        "label_seat TEXT NOT NULL," +
                        "label_color_concert TEXT NOT NULL," +
                        "label_color_ticket TEXT NOT NULL," +
                        "text_color_concert TEXT NOT NULL," +
                        "text_color_guidance TEXT NOT NULL," +
                        "text_color_ticket TEXT NOT NULL," +
                        "tokutei_kogyo_flg INTEGER NOT NULL," +
                        "win_ticket_detail_sp_content TEXT," +
                        "ticket_image_margin_color TEXT)"
            )
            //旧テーブル削除
            database.execSQL("DROP TABLE " + "mst_tickets")
            //新テーブルリネーム
            database.execSQL("ALTER TABLE $temp_name RENAME TO mst_tickets")
        }

        /**
         * trade_status, is_trade_sendbackを削除し、
         * cancel_distribute_all_tickets_flag, can_trade_flag, owner_tguard_idを追加
         * @param database SupportSQLiteDatabase
         */
        private fun replaceUserTickets(database: SupportSQLiteDatabase) {
            // In the version 5 user_tickets, trade_status and is_trade_sendback are left out,
            // which is how the rebuild removes them. cancel_distribute_all_tickets_flag,
            // can_trade_flag and owner_tguard_id are added, all NOT NULL, so every later insert
            // must supply them.
            val temp_name = "user_tickets_tmp"
            //作成一時テーブル
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + temp_name
                        + "(user_ticket_id INTEGER NOT NULL PRIMARY KEY," +
                        "right_user_id INTEGER NOT NULL," +
                        "user_id INTEGER NOT NULL," +
                        "order_no TEXT NOT NULL," +
                        "branch_no INTEGER NOT NULL," +
                        "mst_concert_id INTEGER NOT NULL," +
                        "precede_id INTEGER NOT NULL," +
                        "distribution_expired_at_year TEXT," +
                        "distribution_expired_at_month TEXT," +
                        "distribution_expired_at_day TEXT," +
                        "distribution_expired_at_hour TEXT," +
                        "distribution_expired_at_minute TEXT," +
                        "can_distribute_status INTEGER NOT NULL," +
                        "cancel_distribute_all_tickets_flag INTEGER NOT NULL," +
                        "can_share_status INTEGER NOT NULL," +
                        "can_return_flag INTEGER NOT NULL," +
                        "seat_user_name TEXT," +
                        "seat_name TEXT," +
                        "stamped_at_year TEXT," +
                        "stamped_at_month TEXT," +
                        "stamped_at_day TEXT," +
                        "stamped_at_hour TEXT," +
                        "stamped_at_minute TEXT," +
                        "stamped_at_milli INTEGER NOT NULL," +
                        "stamped_mst_id TEXT," +
                        "tx_info_detail_main TEXT," +
                        "tx_info_detail_copy TEXT," +
                        "fpid INTEGER," +
                        "vp_status INTEGER NOT NULL," +
                        "vaccine_check INTEGER NOT NULL," +
                        "first_name TEXT," +
                        "second_name TEXT," +
                        "seat_type_detail TEXT," +
                        "face_pic_load_type INTEGER NOT NULL," +
                        "blur_status INTEGER NOT NULL," +
                        "can_trade_flag INTEGER NOT NULL," +
                        "owner_tguard_id TEXT NOT NULL)"
            )
            //旧テーブル削除
            database.execSQL("DROP TABLE " + "user_tickets")
            //新テーブルリネーム
            database.execSQL("ALTER TABLE $temp_name RENAME TO user_tickets")
        }


    }
}
