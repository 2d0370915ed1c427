/*
 * Holds one artist row: ID, visible name and an optional thumbnail URL.
 */
package jp.soltara.tixpluslib.database.table

data class Artists(
    val artist_id: String,
    val name_visible: String,
    val thumbnail_url: String?
)
