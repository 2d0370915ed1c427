/*
 * Keeps app-wide state in companion properties: the Room database, a context and a LiveData that
 * carries logout events. init must run before any of them is read, because reading an unset
 * lateinit property throws.
 */
package jp.soltara.tixpluslib

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.database.AppDatabase
import jp.soltara.tixpluslib.ticket.Event

class Application : android.app.Application() {
  companion object {
    lateinit var database: AppDatabase
    lateinit var appContext: Context
    lateinit var onLogout: MutableLiveData<Event<ApiResult>>
  }

  fun init(context: Context) {
    appContext = context
    // Migrations apply step by step from version 1 to 5. If no migration path matches, the tables
    // are dropped and recreated instead of failing.
    database = Room.databaseBuilder(
            context,
            AppDatabase::class.java, "app_database.db"
    )
            .addCallback(object : RoomDatabase.Callback() {
              override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
              }
            })
            .addMigrations(
                    AppDatabase.MIGRATION_1_2,
                    AppDatabase.MIGRATION_2_3,
                    AppDatabase.MIGRATION_3_4,
                    AppDatabase.MIGRATION_4_5
            )
            .fallbackToDestructiveMigration()
            .build()
    onLogout = MutableLiveData<Event<ApiResult>>()
  }
}
