package jp.soltara.tixpluslib.database.table

/**
 * user_tickets.face_pic_load_type, stored as the ordinal: NONE (0) is a ticket without a face
 * picture.
 */
enum class FacePicLoadStatus {
    NONE,
    MYSELF,
    FELLOW,
    DEFAULT
}
