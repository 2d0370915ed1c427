/*
 * Holds the string keys shared across the helpers, mostly names of entries in shared preferences.
 * The EMTG_ keys that the shown code reads are looked up in the preferences file named by
 * EMTG_PREFERENCES. The flag keys hold the text "true" or "false" rather than booleans.
 */
package jp.soltara.tixpluslib.helper

class SoltaraHelperPlugin {
    companion object {
        /**
         * Read as a string by the ticket replace fragment; only the exact value "true" counts as
         * finished.
         */
        const val CALLBACK_KEY_SMS_FINISH = "smsFinish"
        const val KEY_CHECK_ENTTIME = "KEY_check_enttime"
        const val LOGOUT_DIALOG_ERROR_CODE = "err_code"
        const val LOGOUT_DIALOG_TRANSFER_URL = "transfer_url"
        /**
         * Same string form as the SMS flag; it must be "true" for the ticket list to be shown.
         */
        const val IS_SHOW_TICKET_LIST = "showTicketList"
        const val COLOR_UPDATE_AT = "color_updated_at"
        const val TAB_BACKGROUND = "tab_background"
        const val TAB_TEXT = "tab_text"
        const val MAIN_BUTTON_TEXT = "main_button_text"
        const val MAIN_BUTTON_BACKGROUND = "main_button_background"
        const val RECEIVE_BUTTON_TEXT = "receive_button_text"
        const val RECEIVE_BUTTON_BACKGROUND = "receive_button_background"
        const val BODY_COLOR = "body_color"
        const val STAMP_BACKGROUND = "stamp_background"
        const val STAMP_HEADER_TEXT = "stamp_header_text"

        /**
         * File name passed to getSharedPreferences in private mode by SoltaraMyPageAPIHelper.
         */
        const val EMTG_PREFERENCES = "EmtgPreferences"
        const val EMTG_LOGIN_SESSION_ID = "emtg_login_session_id"
        const val EMTG_KEY_LANG_CODE = "emtg_key_lang_code"
        const val EMTG_KEY_TERMINAL = "emtg_key_terminal"
        /**
         * Used as a path segment of the my page API URL and checked by the ticket login test.
         */
        const val EMTG_PROJECT_CODE = "emtg_project_code"
        const val EMTG_APP_AID = "APP-AID"
        const val EMTG_APP_UID = "APP-UID"
        const val EMTG_OEM_USER_ID = "emtg_oem_user_id"
        const val EMTG_KEY_USER_ID = "emtg_key_user_id"
        const val EMTG_STAMP_LOGS = "emtg_stamp_logs"
        const val EMTG_KEY_APP_VERSION = "emtg_KEY_APP_VERSION"
        /**
         * Holds the raw JSON body of the last accepted my page response.
         */
        const val EMTG_KEY_MENU_CACHE = "emtg_key_menu_cache"
        const val EMTG_KEY_SDK_HOST = "emtg_KEY_SDK_HOST"
        /**
         * Scheme, host and port that the my page menu API is reached at, in place of its own server.
         */
        const val EMTG_KEY_MYPAGE_API_BASE = "emtg_KEY_MYPAGE_API_BASE"
    }
}
