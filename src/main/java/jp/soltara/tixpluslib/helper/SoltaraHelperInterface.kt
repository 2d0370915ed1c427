/*
 * Groups three single-method callbacks: page load completion, plugin results as a JSON string, and
 * a delivered phone number.
 */
package jp.soltara.tixpluslib.helper

class SoltaraHelperInterface {
    interface OnLoadInterface {
        fun pageLoaded()
    }
    interface PluginInterface {
        fun onPluginResult(jsonString: String)
    }
    interface OnGetPhoneNumber {
        fun getPhoneNumber(phoneNumber: String)
    }
}
