/*
 * Models the ticket list's rows as a sealed hierarchy of three cell kinds, which the adapter
 * matches to pick a layout and binding variable. TicketDate is a plain holder used inside sub
 * cells.
 */
package jp.soltara.tixpluslib.ticket.list

sealed class TicketListViewItem {

    class TicketCell(
        val artist: String?,
        val tourTitle: String?,
        val thumbnail: String?,
        val thumbnailMarginColor: Int,
        val todayFlg: Int,
        val futureFlg: Boolean,
        val cellHeight: Int
    ) : TicketListViewItem()

    /**
     * Not a list item itself: TicketSubCell uses it for its start and end dates.
     */
    class TicketDate(
        var year: String,
        var day: String,
        var dayOfWeek: String,
        var dayOfWeekColor: Int
    )

    class TicketSubCell(
        val orderNo: String,
        val bg: Int,
        val dottedLine: Boolean,
        val isConcertTimeVisible : Boolean,
        var startDateLabel: String,
        val startDate: TicketDate,
        val endDate: TicketDate,
        val startTime: String?,
        val venue: String?,
        val seatName: String?,
        val stampType: Int,
        val count: String?
    ) : TicketListViewItem()

    class NewCollectionCell(
        val cid: Int,
        val newCollectionFlg: Int
    ) : TicketListViewItem()
}
