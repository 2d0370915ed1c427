package jp.soltara.tixpluslib.ticket.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.CommonErrorJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 共通Repositoryクラス
 */
open class BaseRepository {

    /**
     * These are compared against err_code returned by the API.
     */
    companion object {
        /** データなし */
        const val ERROR_CODE_NO_DATA = -1

        /** ログアウト系 */
        /** アカウントなし */
        const val ERROR_CODE_NO_ACCOUNT = 1001
        /** UUID認証エラー */
        const val ERROR_CODE_INVALID_UUID = 1002
        /** SMS認証 */
        const val ERROR_CODE_INVALID_SMS = 1003

    }

    /** Context */
    internal val context: Context = Application.appContext

    /**
     * Get Context()
     *
     * @return Context
     */
    fun getContext(): Context {
        return context
    }

    /**
     * Get User ID
     *
     * @return Int?
     */
    fun getUserId(): Int? {
        val sharedPref = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val userId = sharedPref.getString("emtg_key_user_id", "")
        // A missing or empty id gives null. A stored value that is not numeric makes toInt throw
        // NumberFormatException.
        return if(userId.isNullOrEmpty()) null else userId.toInt()
    }

    /**
     * Get Project Code
     *
     * @return String
     */
    fun getProjectCode(): String? {
        val sharedPref = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        // This getter and those below return "" when the key was never stored, not null.
        return sharedPref.getString("emtg_project_code", "")
    }

    /**
     * Get UUID
     *
     * @return String
     */
    fun getUuid(): String? {
        val sharedPref = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return sharedPref.getString("emtg_login_session_id", "")
    }

    /**
     * Get OEM User ID
     *
     * @return String
     */
    fun getOemUserId(): String? {
        val sharedPref = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return sharedPref.getString("emtg_oem_user_id", "")
    }

    /**
     * Get DeviceToken
     *
     * @return String
     */
    fun getDeviceToken(): String? {
        val sharedPref = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return sharedPref.getString("emtg_device_token", "")
    }

    /**
     * Get Aid
     *
     * @return String
     */
    fun getAid(): String? {
        val sharedPref = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return sharedPref.getString("APP-AID", "")
    }

    /**
     * Get Uid
     *
     * @return String
     */
    fun getUid(): String? {
        val sharedPref = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return sharedPref.getString("APP-UID", "")
    }

    /**
     * Get LanguageCode
     *
     * @return String
     */
    fun getLanguageCode(): String? {
        val sharedPref = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return sharedPref.getString("emtg_key_lang_code", "")
    }

    /**
     * Check Online or Offline
     *
     * @return Boolean
     */
    fun isOnline(context: Context): Boolean {

        val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Before Q the deprecated NetworkInfo check is used. From Q on, the active network's
        // capabilities are checked instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo?.isConnected ?: false
        } else {
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(network)
                    ?: return false
            // Only Wi-Fi, cellular and ethernet count as online. Any other transport returns false
            // even when connected.
            return when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
    }

    /**
     * Make Error message list
     *
     * @return ApiCommonError
     */
    fun makeErrorMessageList(title: String?, message: String?): ApiCommonError {
        val commonResult = ApiCommonError(title, message)
        return commonResult
    }

    /**
     * Common Error message list (Empty)
     *
     * @return ApiCommonError
     */
    fun getCommonErrorEmptyMessageList(): ApiCommonError {
        val commonResult = ApiCommonError(null, null)
        return commonResult
    }

    /**
     * Clear All DataBase
     */
    fun clearAllDataBase() {
        // This blocks the calling thread until every table is cleared. Room does not allow
        // clearAllTables on the main thread, so the work runs on IO.
        runBlocking {
            withContext(Dispatchers.IO) {
                Application.database.clearAllTables()
            }
        }
    }

    /**
     * Error Code Result
     *
     * @param errorCode Int?
     * @param title String?
     * @param message String?
     * @param transferUrl String?
     * @return ApiResult
     */
    fun getErrorCodeResult(errorCode: Int?, title: String?, message: String?, transferUrl: String?): ApiResult{
        // Codes 1001–1003 produce an ApiLogoutError. Any other code, including null, produces an
        // ApiCommonError with the same title and message.
        return makeLogoutErrorMessageList(errorCode, title, message, transferUrl) ?: ApiCommonError(title, message)
    }

    /**
     * Error Code Result
     *
     * @param errorJson CommonErrorJson?
     * @return ApiResult
     */
    fun getErrorCodeResult(errorJson: CommonErrorJson?): ApiResult{
        val errCode = errorJson?.err_code
        val title = errorJson?.msg_text?.title
        val message = errorJson?.msg_text?.message
        // A null errorJson gives a common error with null title and message, because a null code
        // is never a logout code.
        return makeLogoutErrorMessageList(errCode, title, message, errorJson?.transfer_url) ?: makeErrorMessageList(title, message)
    }

    /**
     * Logout Error message list (Empty)
     *
     * @return LogoutError
     */
    fun getLogoutErrorEmptyMessageList(): ApiLogoutError {
        // ERROR_CODE_NO_DATA marks an error that carries no server code.
        val logoutResult = ApiLogoutError(ERROR_CODE_NO_DATA, null, null, "")
        return logoutResult
    }

    /**
     * Make Logout Error message list
     *
     * @param errCode errCode
     * @param title title
     * @param errorMessage errorMessage
     * @param transferUrl transferUrl
     * @return ApiLogoutError?
     */
    private fun makeLogoutErrorMessageList(errCode: Int?, title: String?, errorMessage: String?, transferUrl: String?): ApiLogoutError? {
        if(isLogout(errCode)){
            // errCode is never null here, since isLogout is false for null. A null transferUrl is
            // stored as "".
            val logoutResult = ApiLogoutError(errCode ?: ERROR_CODE_NO_DATA, title, errorMessage, transferUrl ?: "")
            return logoutResult
        }else {
            return null
        }
    }

    /**
     * Check Logout
     *
     * @param errorCode errorCode
     * @return Boolean
     */
    fun isLogout(errorCode: Int?): Boolean{
        // 1001 and 1002 count as a full reset. 1003 counts as an SMS reset. Both are treated as
        // logout.
        return isAllResetLogout(errorCode) || isSmsResetLogout(errorCode)
    }

    /**
     * Check All Reset Logout
     *
     * @param errorCode errorCode
     * @return Boolean
     */
    fun isAllResetLogout(errorCode: Int?): Boolean {
        return errorCode == ERROR_CODE_NO_ACCOUNT || errorCode == ERROR_CODE_INVALID_UUID
    }

    /**
     * Check SMS Reset Logout
     *
     * @param errorCode errorCode
     * @return Boolean
     */
    fun isSmsResetLogout(errorCode: Int?):Boolean{
        return errorCode == ERROR_CODE_INVALID_SMS
    }
}
