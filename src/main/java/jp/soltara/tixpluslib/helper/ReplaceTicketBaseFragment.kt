/*
 * Hosts a ticket container and, on view creation, fills it with either the ticket list or the
 * login web view. The choice rests on login details and flags read from the inherited preferences
 * and on whether the given url carries a "?url=" query. The url is read from the arguments before
 * replaceTicketSDK runs.
 */
package jp.soltara.tixpluslib.helper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.CALLBACK_KEY_SMS_FINISH
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.EMTG_KEY_LANG_CODE
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.EMTG_KEY_USER_ID
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.EMTG_LOGIN_SESSION_ID
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.EMTG_PROJECT_CODE
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.IS_SHOW_TICKET_LIST
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment

class ReplaceTicketBaseFragment: BaseFragment() {
    var url: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = inflater.inflate(
            R.layout.fragment_ticket_replace_base,
            container,
            false
        )
        // A missing argument becomes the text "null", which holds no "?url=" and so leaves the
        // choice to the login check alone.
        url = arguments?.getString("url").toString()
        replaceTicketSDK()

        return layout
    }

    private fun replaceTicketSDK() {
        val languageCode = preferences?.getString(EMTG_KEY_LANG_CODE, "")
        val projectCode = preferences?.getString(EMTG_PROJECT_CODE, "")

        val transaction = parentFragmentManager.beginTransaction()
        val fragment: Fragment
        val bundle = Bundle()

        // The ticket list is used only when the stored login check passes and the url has no
        // "?url=" part. For example, "a?url=b" always opens the login web view. The ticket list
        // gets the url as "scheme", and the web view gets it as "url".
        if (checkLoginInformation(languageCode, projectCode) && url.contains("?url=") == false) {
            fragment = TicketListParentFragment()
            bundle.putString("scheme", url)
            bundle.putBoolean("ticketTab", true)
        } else {
            fragment = LoginWebViewFragment()
            bundle.putString("url", url)
        }
        fragment.arguments = bundle
        transaction.replace(R.id.ticket_replace_base_fragment, fragment).commit()
    }

    /**
     * As called here, lang and proj come from the same preference keys read below, so they compare
     * equal. The result then rests on a non-empty user id, a non-empty session id and both flags
     * stored as the text "true".
     */
    private fun checkLoginInformation(lang: String?, proj: String?): Boolean {
        val languageCode = preferences?.getString(EMTG_KEY_LANG_CODE, "")
        val projectCode = preferences?.getString(EMTG_PROJECT_CODE, "")
        val userId = preferences?.getString(EMTG_KEY_USER_ID, "")
        val sessionId = preferences?.getString(EMTG_LOGIN_SESSION_ID, "")
        // The flags are kept as strings and default to "false" when absent. With no preferences
        // object, every value is null and the check fails.
        val isSMSFinish = preferences?.getString(CALLBACK_KEY_SMS_FINISH, "false")
        val isShowTicketList = preferences?.getString(IS_SHOW_TICKET_LIST, "false")
        if (lang == languageCode && proj == projectCode && userId?.isNotEmpty() == true && sessionId?.isNotEmpty() == true && isSMSFinish == "true" && isShowTicketList == "true") {
            return true
        }
        return false
    }
}
