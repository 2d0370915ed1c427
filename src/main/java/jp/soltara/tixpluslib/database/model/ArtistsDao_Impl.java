/*
 * Writes artist rows into the mst_artists table through one prepared insert-or-replace statement
 * held by an insertion adapter, with each insert run in its own transaction.
 */
package jp.soltara.tixpluslib.database.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import jp.soltara.tixpluslib.database.table.Artists;

public final class ArtistsDao_Impl implements ArtistsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Artists> __insertionAdapterOfArtists;

    public ArtistsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter compiles its statement once and rebinds it for each entity, so the bind
        // order must match the column list in createQuery.
        this.__insertionAdapterOfArtists = new EntityInsertionAdapter<Artists>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `mst_artists` (`mst_artist_id`,`name_visible`,`thumbnail_url`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Artists value) {
                // Each of the three string fields binds NULL explicitly when absent rather than
                // passing null to bindString.
                if (value.getArtist_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getArtist_id());
                }
                if (value.getName_visible() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName_visible());
                }
                if (value.getThumbnail_url() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getThumbnail_url());
                }
            }
        };
    }

    @Override
    public void insertArtists(final Artists artists) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back. A row that conflicts on a unique key is replaced rather than
        // rejected.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfArtists.insert(artists);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
