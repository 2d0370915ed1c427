package jp.soltara.tixpluslib.database.table

/**
 * user_tickets.blur_status, stored as the ordinal: NONE (0) is a ticket that is not blurred.
 */
enum class BlurStatus {
    NONE,
    DISTRIBUTION,
    DISTRIBUTION_RECEIVED,
    MIRROR,
    MIRROR_RECEIVED,
    SHARED,
    SHARING,
    TRADING,
    WAITING_SEND_BACK
}
