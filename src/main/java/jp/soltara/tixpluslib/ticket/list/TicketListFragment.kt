/*
 * Shows one tab of the ticket list, past or future as chosen by the "position" argument, with a
 * RecyclerView backed by TicketListAdapter and TicketListViewModel. onCreateView asks the view
 * model to build the list, and onViewCreated subscribes to the list LiveData and to one-shot
 * events that open ticket pages, web view bottom sheets or dialogs. The tab's status comes from
 * the static TicketListViewModel.mStatus array, and the parent's static mSwipeRefresh and
 * backgroundFlg are read and written here. onPause sets backgroundFlg to 1, and a visible onResume
 * then runs one login check and resets it. Dialog positive-button results are handled only between
 * onResume and onPause.
 */
package jp.soltara.tixpluslib.ticket.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentTicketListBinding
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.web.InputKanaNameWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.ReceiveTicketWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class TicketListFragment : BaseFragment() {
    private val ticketListViewModel: TicketListViewModel by viewModels()
    private lateinit var ticketListAdapter: TicketListAdapter
    /**
     * Set at the start of onCreateView; reading position before that throws because the property
     * is lateinit.
     */
    private lateinit var loadType: TicketListViewModel.LoadType
    /**
     * Kept on the fragment instance, so it survives view recreation: only the first view of a
     * FUTURE tab loads with FIRST_LOAD, and later views of the same fragment load with FUTURE.
     */
    private var isFirstCreateView = true
    val position: Int?
        get() = loadType.type

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // getInt gives 0 when the key is absent, and the safe call gives null when there are no
        // arguments; parse receives either.
        loadType = TicketListViewModel.LoadType.parse(arguments?.getInt("position"))

        val binding: FragmentTicketListBinding = FragmentTicketListBinding.inflate(inflater, container, false).apply {
            // A new adapter is made for each view, tied to the view's lifecycle rather than the
            // fragment's.
            ticketListAdapter = TicketListAdapter(viewLifecycleOwner, ticketListViewModel)
            viewModel = ticketListViewModel
            lifecycleOwner = viewLifecycleOwner
            ticketListRecyclerView.layoutManager = LinearLayoutManager(context)
            ticketListRecyclerView.adapter = ticketListAdapter
        }
        val initLoadType =
            if ((loadType == TicketListViewModel.LoadType.FUTURE) && isFirstCreateView) {
                isFirstCreateView = false
                TicketListViewModel.LoadType.FIRST_LOAD
            } else {
                loadType
            }

        val schemeUrl = arguments?.getString("scheme_url")
        // The scheme URL is cleared after it is read, so a later onCreateView on this fragment
        // reads null and the URL reaches generateList only once.
        arguments?.putString("scheme_url", null)

        // リスト生成
        ticketListViewModel.generateList(initLoadType, schemeUrl, false)

        ticketListViewModel.setDeviceSizeFlg()

        val backgroundColor = util.setProjectBackgroundColor("ticketList")
        binding.ticketListRecyclerView.apply {
            // The non-null assertion throws if no color is returned for "ticketList".
            setBackgroundColor(backgroundColor!!)
        }
        // Clears the background marker that onPause sets, so a fresh view does not trigger the
        // login check in onResume.
        TicketListParentFragment.backgroundFlg = 0

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // APIステータスを取得
        TicketListViewModel.mStatus[loadType.type!!].observe(
            viewLifecycleOwner,
            EventObserver<String> {
                onStateChanged(it)

                // loadingステートでないとき、RecyclerViewを再表示する。
                if (it != ticketListViewModel.loading) {
                    // Any status other than the view model's loading value, including failure,
                    // redraws this tab's list.
                    ticketListViewModel.displayTicketList(loadType)
                }
            })

        // リストを取得
        if (loadType == TicketListViewModel.LoadType.PAST) {
            // The PAST tab shows pastList, and every other load type shows futureList.
            ticketListViewModel.pastList.observe(viewLifecycleOwner) { ticketList ->
                ticketListAdapter.submitList(ticketList)
            }
        } else {
            ticketListViewModel.futureList.observe(viewLifecycleOwner) { ticketList ->
                ticketListAdapter.submitList(ticketList)
            }
            // The swipe-refresh spinner belongs to the parent and is shared by the tabs, so a new
            // non-past view stops any refresh still showing.
            if(TicketListParentFragment.mSwipeRefresh.isRefreshing){
                TicketListParentFragment.mSwipeRefresh.isRefreshing = false
            }
        }

        // logoutをオブザーブしてlogin認証エラーをする
        util.addLogoutObserver()

        // エラーダイアログを表示
        ticketListViewModel.onError.observe(viewLifecycleOwner, EventObserver {
            Log.d("onErrorEvent", it.toString())
            util.showErrorDialogByApi(it)
        })

        // チケット引き取りダイアログ
        ticketListViewModel.onReceiveTickets.observe(
            viewLifecycleOwner,
            EventObserver<String> { showReceiveTicketDialog() })

        // kanaName登録のwebviewを表示
        ticketListViewModel.onKanaNameRegister.observe(
            viewLifecycleOwner,
            EventObserver<String> {
                // Only the event string equal to event_kana_register opens the sheet; any other
                // value is ignored.
                if (it == resources.getString(R.string.event_kana_register)) {
                    showKanaNameRegisterWeb()
                }
            })

        // チケットページへ遷移
        ticketListViewModel.onTransition.observe(viewLifecycleOwner,
            EventObserver<HashMap<String, String>> {
                // Each key must be present, because a missing orderNo, smartTicketFlg or type
                // throws at the non-null assertion.
                openTicketPage(it["orderNo"]!!, it["smartTicketFlg"]!!, it["type"]!!)
            })

        // memoryCollectionのwebviewを表示
        ticketListViewModel.onCollection.observe(viewLifecycleOwner,
            EventObserver<Array<String>> {
                val projectCode = util.preferences.getString("emtg_project_code", "").toString()
                val baseUrl = util.preferences.getString("emtg_KEY_SDK_HOST", "").toString()
                val collectionUrl = resources.getString(R.string.memocolle_url)
                // For ["1", "x"] the URL is baseUrl + collectionUrl + projectCode +
                // memocolle_query2 + "x"; any first element other than "1" gives an empty string
                // here.
                val cardListPage = if (it[0] == "1") {
                    baseUrl + collectionUrl + projectCode + resources.getString(R.string.memocolle_query2) + it[1]
                } else {
                    ""
                }
                // "2" switches to memocolle_query3 with the same prefix; otherwise the card-list
                // result is kept, so a first element that is neither value opens the sheet with an
                // empty URL.
                val sessionListPage = if (it[0] == "2") {
                    baseUrl + collectionUrl + projectCode + resources.getString(R.string.memocolle_query3) + it[1]
                } else {
                    cardListPage
                }

                val bottomSheet = WebViewBottomSheet()
                bottomSheet.arguments = bottomSheet.getDefaultArguments(
                    sessionListPage,
                    getString(R.string.memocolle_modal_title)
                )
                bottomSheet.show(parentFragmentManager)
            })

        // チケット取得モーダルを表示
        ticketListViewModel.onOpenTickets.observe(
            viewLifecycleOwner,
            EventObserver { receiveTicketsWithPhoneNumberError(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addLogoutObserver in onViewCreated, so each view registers and removes the
        // observer once.
        util.removeLogoutObserver()
    }

    override fun onResume() {
        // The login check runs only when the fragment is visible and onPause has marked it with
        // backgroundFlg 1.
        if (this.isVisible) {
            if (TicketListParentFragment.backgroundFlg == 1) {
                val loginResult = ticketListViewModel.checkLogin()
                if (loginResult is ApiLogoutError) {
                    util.showLogoutDialog(loginResult)
                }
                TicketListParentFragment.backgroundFlg = 0
            }
        }

        // dialogのポジティブボタンをタップしたら受取＆ログアウトを実行
        setFragmentResultListener(
            this.javaClass.name + "dialog_positive_button"
        ) { _, args ->
            val tag = Dialog.getDialogTag(args)

            // The listener key is the class name plus a suffix; showReceiveTicketDialog creates
            // the Dialog with the class name as its tag and "receiveTickets" as the dialog tag
            // compared here.
            if (tag == "receiveTickets") {
                ticketListViewModel.openTickets()
            }

            // LOGOUTボタンを押下した場合
            if (tag == ticketListViewModel.logout) {
                // The pass-through bundle may be null, in which case err_code and transfer_url are
                // both passed on as null.
                val bundle = Dialog.getPassThroughBundle(args)
                ticketListViewModel.execLogout(bundle?.getInt("err_code"))
                util.openLoginWebView(bundle?.getString("transfer_url"))
            }
        }

        super.onResume()
    }

    override fun onPause() {
        // Removes the listener registered in onResume, so a paused fragment ignores dialog results
        // until it resumes.
        clearFragmentResultListener(
            this.javaClass.name + "dialog_positive_button"
        )
        // Marks that the fragment left the foreground; onResume uses this to decide on the login
        // check.
        TicketListParentFragment.backgroundFlg = 1
        super.onPause()
    }

    // FIRST_LOADでリストを生成する。
    fun firstLoadList() {
        // Always loads with FIRST_LOAD, whatever this tab's type; the last argument is false,
        // while reloadList passes true.
        ticketListViewModel.generateList(TicketListViewModel.LoadType.FIRST_LOAD, null, false)
    }

    fun reloadList() {
        // Reloads with this tab's own type and passes true as the last argument.
        ticketListViewModel.generateList(loadType, null, true)
    }

    // TicketListViewModelのmStatusのstatusをオブザーブしてUIを変更する。
    private fun onStateChanged(status: String) {
        // Only the success status changes the UI, by stopping the shared refresh spinner; loading,
        // failure and other values do nothing.
        when (status) {
            getString(R.string.common_loading_tix) -> {
            }
            getString(R.string.common_success_tix) -> {
                TicketListParentFragment.mSwipeRefresh.isRefreshing = false
            }
            getString(R.string.common_failed_tix) -> {
            }
            else -> {
            }
        }
    }


    /**
     * Returns null when the fragment is not hosted in TicketListParentFragment, and the
     * bottom-sheet methods then show nothing.
     */
    private fun getTicketListParentFragment(): TicketListParentFragment? {
        val fragment = parentFragment
        return if (fragment is TicketListParentFragment) {
            fragment
        } else {
            null
        }
    }

    // チケット受取WebViewモーダルを表示する。
    private fun receiveTicketsWithPhoneNumberError(url: String) {
        // 親のTicketListParentFragmentを取得する。
        val ticketListParentFragment = getTicketListParentFragment()
        if (ticketListParentFragment != null) {
            val bottomSheet = ReceiveTicketWebViewBottomSheet()

            bottomSheet.arguments = bottomSheet.getDefaultArguments(
                url,
                getString(R.string.receive_ticket_modal_title_tix)
            )
            bottomSheet.show(parentFragmentManager)
            // The listener is attached after show and points at the parent's
            // startForResultWithRefresh, so the sheet's result goes to the parent.
            bottomSheet.setResultListener(ticketListParentFragment.startForResultWithRefresh)
        }
    }

    // チケットページを遷移する。
    private fun openTicketPage(orderNo: String, smartTicketFlg: String, type: String) {
        // A flag of "1" opens SmartTicketFragment, and any other value opens TicketPageFragment.
        val fragment = if (smartTicketFlg == "1") SmartTicketFragment() else TicketPageFragment()
        val args = Bundle()
        args.putString("orderNo", orderNo)
        args.putString("type", type)
        fragment.arguments = args

        // requireParentFragment throws when there is no parent; the transaction uses the parent's
        // manager, so the parent fragment in ticket_replace_base_fragment is replaced and back
        // navigation returns via the "ticket_list" back stack entry.
        val parentTicketListFragment = requireParentFragment()
        parentTicketListFragment.parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right_tix,
                R.anim.slide_out_left_tix, R.anim.slide_in_left_tix, R.anim.slide_out_right_tix
            )
            .replace(R.id.ticket_replace_base_fragment, fragment)
            .addToBackStack("ticket_list")
            .commit()
    }

    // カナ氏名登録WebViewモーダルを表示する。
    private fun showKanaNameRegisterWeb() {
        val projectCode =
            util.preferences.getString("emtg_project_code", "")
        val baseUrl =
            util.preferences.getString("emtg_KEY_SDK_HOST", "")
        val userId = util.preferences.getString("emtg_key_user_id", "")
        val sessionUuid = util.preferences.getString("emtg_login_session_id", "")
        val langCode = util.preferences.getString("emtg_key_lang_code", "")

        val registerKanaNameUrl = resources.getString(R.string.register_kana_name)
        // The URL is built by plain concatenation: host, register path, project code, then
        // user_id, uuid and lang_code query parameters in that order.
        val kanaUrl = baseUrl + registerKanaNameUrl + projectCode +
                "?user_id=" + userId + "&uuid=" + sessionUuid + "&lang_code=" + langCode

        // 親のTicketListParentFragmentを取得する。
        val ticketListParentFragment = getTicketListParentFragment()
        if (ticketListParentFragment != null) {
            val bottomSheet = InputKanaNameWebViewBottomSheet()

            bottomSheet.arguments = bottomSheet.getDefaultArguments(
                kanaUrl, getString(R.string.register_kana_name_modal_title)
            )
            bottomSheet.show(parentFragmentManager)
            bottomSheet.setResultListener(ticketListParentFragment.startForResultWithRefresh)
        }
    }

    // チケット受取ダイアログを表示する。
    private fun showReceiveTicketDialog() {
        val message = resources.getString(R.string.dialog_message_receive_ticket)
        val posTxt = resources.getString(R.string.dialog_button_receive_ticket)
        val negTxt = resources.getString(R.string.dialog_button_afterwords_tix)
        // The class name is used as the Dialog tag, matching the key prefix that onResume listens
        // on for the positive button.
        val tag = this.javaClass.name
        Dialog(tag).apply {
            setDialogText(
                "receiveTickets", "", message, posTxt, negTxt,
                this@TicketListFragment.requireContext()
            )
            show(this@TicketListFragment.parentFragmentManager, "receiveTickets")
        }
    }
}
