/*
 * Exercises the database that Application.init opens. The first test writes rows through the
 * per-table DAOs and reads them back through the ticket list DAO's joined queries. The second test
 * writes the current schema into a plain SQLite file marked as version 4, then reopens it through
 * init, and the database must still accept writes. The concert and userTicket helpers build rows
 * with fixed filler values and vary only ids, order numbers and times.
 */
package jp.soltara.tixpluslib.data

import org.robolectric.RuntimeEnvironment
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.database.AppDatabase_Impl
import jp.soltara.tixpluslib.database.table.Artists
import jp.soltara.tixpluslib.database.table.Concerts
import jp.soltara.tixpluslib.database.table.Tours
import jp.soltara.tixpluslib.database.table.UserTickets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseTest {

    @Test
    fun initOpensDatabaseAndListQueriesReadOtherDaosRows() {
        Application().init(RuntimeEnvironment.getApplication())
        val db = Application.database
        // Confirms that init assigned the concrete Room database class, not some other
        // implementation.
        assertTrue(db is AppDatabase_Impl)
        // now splits future from past: concert 70 (tour 7) starts one day after it and concert 71
        // (tour 8) ten days before, so 7 is the only future tour id and 8 the only past one.
        val now = System.currentTimeMillis()
        runBlocking(Dispatchers.IO) {
            // Tour 7 points at artist a1, which is why getMainCellItem(7) can report both the
            // artist name and the tour title.
            db.artistsDao().insertArtists(Artists("a1", "Artist", null))
            db.toursDao().insertTours(Tours(7, "a1", "Tour", "Tour Seven", "img", "thumb", null))
            db.concertsDao().insertConcerts(concert(70, 7, now + 86_400_000L))
            db.concertsDao().insertConcerts(concert(71, 8, now - 10 * 86_400_000L))
            db.userTicketsDao().insertUserTickets(userTicket(100, "ORD1", 70))
            // Two tickets share ORD1 on concert 70, so the order number is listed once by
            // getOrderNoByTourId while getIsEnableTicketCount counts 2, returned as a string.
            db.userTicketsDao().insertUserTickets(userTicket(101, "ORD1", 70))
            db.userTicketsDao().insertUserTickets(userTicket(102, "ORD2", 71))

            val list = db.ticketListDao()
            assertEquals(listOf(7), list.getFutureUniqueTourIds(now))
            assertEquals(listOf(8), list.getPastUniqueTourIds(now))
            assertEquals(listOf("ORD1"), list.getOrderNoByTourId(7, now))
            assertEquals("2", list.getIsEnableTicketCount("ORD1"))
            val main = list.getMainCellItem(7)
            assertEquals("Artist", main.artistName)
            assertEquals("Tour Seven", main.tourTitle)
            assertEquals(70, db.userTicketsDao().getCidByOrderNo("ORD1"))
        }
    }

    @Test
    fun version4DatabaseIsMigratedAndPassesTheSchemaCheck() {
        val context = RuntimeEnvironment.getApplication()
        Application().init(context)
        // Collects the CREATE statements of every app table, skipping SQLite's internal tables and
        // android_metadata, from the freshly opened database.
        val tables = runBlocking(Dispatchers.IO) {
            Application.database.openHelper.writableDatabase.query(
                "SELECT sql FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'"
            ).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }
        // Closes and deletes the file so that a bare database of the same name can be rebuilt from
        // those statements with user_version set to 4.
        Application.database.close()
        context.deleteDatabase("app_database.db")
        context.openOrCreateDatabase("app_database.db", 0, null).use { old ->
            tables.forEach { old.execSQL(it) }
            old.version = 4
        }

        // init reopens the file at version 4; the insert and lookup that follow show the reopened
        // database is usable.
        Application().init(context)
        runBlocking(Dispatchers.IO) {
            Application.database.userTicketsDao().insertUserTickets(userTicket(100, "ORD1", 70))
            assertEquals(70, Application.database.userTicketsDao().getCidByOrderNo("ORD1"))
        }
    }

    /**
     * The start time fills two fields and start plus one hour fills a later one; every other field
     * is a fixed value.
     */
    private fun concert(cid: Int, tourId: Int, start: Long) = Concerts(
        cid, tourId, "Concert $cid", "2030", "01", "02", "Wed", start, start, null, null, null, null,
        start + 3_600_000L, "17", "00", "18", "00", "21", "00", "Hall", null, null, null, 0, null
    )

    /**
     * The fifth field is derived from tkid (tkid 100 gives 1); the other fixed values are shared
     * by every ticket row.
     */
    private fun userTicket(tkid: Int, orderNo: String, cid: Int) = UserTickets(
        tkid, 1, 1, orderNo, tkid - 99, cid, 3, null, null, null, null, null, 0, 0, 0, 0, null, "A-1",
        null, null, null, null, null, 0L, null, null, null, null, 0, 0, null, null, null, 0, 0, 0, "tg1"
    )
}
