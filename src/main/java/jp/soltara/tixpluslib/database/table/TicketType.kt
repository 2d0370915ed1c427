package jp.soltara.tixpluslib.database.table

/**
 * mst_tickets.stamp_type values that the screens tell apart (1 and 6 are stamped, 5 is a smart
 * ticket).
 */
enum class TicketType(val value: Int) {
    STAMP(1),
    SMART(5),
    QR(6)
}
