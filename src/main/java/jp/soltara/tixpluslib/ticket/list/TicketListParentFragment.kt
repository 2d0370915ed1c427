/*
 * Hosts a two-page ticket list, a pager of TicketListFragment children with tabs, and opens web
 * bottom sheets for receiving tickets and for a collection list. Its header, tabs and receive
 * button are coloured from stored project settings. Most refreshes go through one path:
 * refreshTicketList turns on the shared swipe indicator and selects the first tab, and the tab
 * listener's tabReload acts only while that indicator is on. tabReload then either reloads one
 * child page or, when forceFirstLoad is set, dismisses open sheets and dialogs and runs a full
 * first load. Fragment results, the receive sheet's result and returning from a pause all start
 * this path, while a manual pull reloads the current page directly.
 */
package jp.soltara.tixpluslib.ticket.list

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.web.ReceiveTicketWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class TicketListParentFragment : BaseFragment() {
    // 各ライフサイクルの処理状況を保持
    private var isSuspending = false                  // 保留中判定フラグ

    private lateinit var ticketTabCollectionAdapter: TicketTabCollectionAdapter
    private lateinit var mReceiveTicketButton: FrameLayout
    private lateinit var mReceiveTicketButtonText: TextView
    private lateinit var mViewPager: ViewPager2
    /**
     * Nullable, unlike the other view fields, so refreshTicketList and setTabColor do nothing if
     * it has not been looked up yet.
     */
    private var mTabLayout: TabLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_parent_ticket_list, container, false)
        updateLayout(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初期表示系の設定
        val ticketTab = arguments?.getBoolean("ticketTab")   // チケットタブ指定フラグ
        // When there are no arguments or no "scheme" entry, toString() turns the missing value
        // into the text "null", so the adapter receives a non-null string here.
        val scheme = arguments?.getString("scheme").toString()  // スキームURL

        // The adapter is created per view, so its one-time scheme handover in createFragment
        // starts over whenever the view is rebuilt.
        ticketTabCollectionAdapter = TicketTabCollectionAdapter(this, ticketTab, scheme)

        mViewPager = view.findViewById(R.id.view_pager)
        val mViewPagerAndSwipeRefreshCallBack = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                // Pull-to-refresh stays off while the pager is dragging or settling, so a
                // horizontal swipe between tabs cannot start a vertical refresh; it comes back on
                // only at SCROLL_STATE_IDLE.
                mSwipeRefresh.isEnabled =
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> true // スクロールが完全に終了
                        else -> false  // スクロール中
                    }
            }
        }

        mViewPager.adapter = ticketTabCollectionAdapter
        // 切り替わったときにリフレッシュ無効化
        mViewPager.registerOnPageChangeCallback(mViewPagerAndSwipeRefreshCallBack)

        mTabLayout = view.findViewById(R.id.tab_layout)
        val configurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = ticketTabCollectionAdapter.getItemTitle(position, requireContext())
        }
        // attach() builds one tab per adapter item and keeps tab selection and pager position in
        // step, so selecting a tab in code also moves the pager.
        TabLayoutMediator(mTabLayout!!, mViewPager, configurationStrategy).attach()

        mReceiveTicketButton = view.findViewById(R.id.receive_ticket_button)
        // The button is shown in code whatever visibility the layout declares.
        mReceiveTicketButton.visibility = View.VISIBLE
        mReceiveTicketButton.setOnClickListener {
            onReceiveTicketButtonClick()
        }
        // Both button views must be looked up before setReceiveTicketButtonColor, which uses these
        // lateinit fields.
        mReceiveTicketButtonText = view.findViewById(R.id.receive_ticket_text)
        // 色変更処理
        setReceiveTicketButtonColor()
        // タブの色
        setTabColor()

        val navigationLayout = view.findViewById<ConstraintLayout>(R.id.navigation_main_layout)
        val backgroundColor = util.setProjectBackgroundColor("ticketList")
        // The navigation colour is derived from the background colour, so the background must be
        // looked up first; all three use the "ticketList" key.
        val navigationColor = util.setNavigationColor(backgroundColor, "ticketList")
        val headerTextColor = util.setNavigationTextColor("ticketList")
        // ヘッダー色の設定
        navigationLayout?.setBackgroundColor(navigationColor)

        val headerTitle = view.findViewById<TextViewWrap>(R.id.header_title)
        headerTitle.setText(R.string.title_ticket_list)
        headerTitle.setTextColor(headerTextColor)

        //region タブレイアウト設定

        // 展開タブの際の再読込設定
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // TabLayout reports selecting the already selected tab as a reselect, and
                // refreshTicketList selects tab 0, so this branch lets a refresh run while tab 0
                // is already showing, but only when that position equals FUTURE's type.
                if (tab.position == TicketListViewModel.LoadType.FUTURE.type) {
                    tabReload(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every selection, whether by the user or by refreshTicketList, goes through
                // tabReload, which ignores it unless a refresh is pending.
                tabReload(tab.position)
            }

            private fun tabReload(tabPosition: Int) {
                // The indicator's refreshing state is the pending-refresh signal: it is cleared
                // first so one request gives one reload, and plain tab switches with the indicator
                // off do nothing.
                if (mSwipeRefresh.isRefreshing) {
                    mSwipeRefresh.isRefreshing = false
                    // Null when the page at this position has not been created yet; the
                    // null-checked calls below then skip the reload, although the pending state is
                    // already cleared.
                    val ticketListFragment = getChildFragment(tabPosition)
                    // フラグが立っている場合は再度全件読み込みを行う
                    if (forceFirstLoad) {
                        // A forced first load closes every bottom sheet and dialog in the parent
                        // manager first; both branches call dismiss() on the type each fragment
                        // matched.
                        parentFragmentManager.fragments
                            .forEach {
                                if (it is BaseBottomSheet) {
                                    it.dismiss()
                                } else if (it is DialogFragment) {
                                    it.dismiss()
                                }
                            }
                        // The shared flag is reset before loading, so a later ordinary refresh
                        // reloads one page instead of repeating the full load.
                        forceFirstLoad = false
                        ticketListFragment?.firstLoadList()
                    } else { // 該当のタブのみリロード
                        ticketListFragment?.reloadList()
                    }
                }
            }
        })
        //endregion タブレイアウト設定

        //region SwipeRefreshの設定
        mSwipeRefresh = view.findViewById(R.id.refresh)
        mSwipeRefresh.setOnRefreshListener {
            // A manual pull hides the spinner at once and reloads the page shown, without going
            // through tab selection.
            mSwipeRefresh.isRefreshing = false
            // currentItem matches the tab position because the mediator keeps the two in step.
            val ticketListFragment = getChildFragment(mViewPager.currentItem)
            ticketListFragment?.reloadList()
        }
        //endregion SwipeRefreshの設定

        //region ResultListener処理
        // チケットリストに戻る際にSwipeRefreshを停止
        setFragmentResultListener("ticket_list") { _, _ ->
            backgroundFlg = 0
            // Returning to the list resets the shared backgroundFlg and hides any spinner left on,
            // which also drops a refresh that tabReload has not consumed yet.
            mSwipeRefresh.isRefreshing = false
        }
        //　再譲渡キャンセル時にチケットをリフレッシュ
        setFragmentResultListener("distribution_cancel_end") { _, _ ->
            refreshTicketList()
        }
        //　再譲渡返却時にチケットをリフレッシュ
        setFragmentResultListener("distribution_return_end") { _, _ ->
            refreshTicketList()
        }
        //　リスト読込要求時にチケットをリフレッシュ
        setFragmentResultListener(getString(R.string.fragment_result_request_list_load)) { _, _ ->
            refreshTicketList()
        }
        //　リスト初回読込要求時にチケットを全件再読込
        setFragmentResultListener(getString(R.string.fragment_result_request_list_first_load)) { _, _ ->
            refreshTicketList(true)
        }
        //endregion ResultListener処理

        //region Collection List Button Click
        //バナーの表示
        val isPresentCollectionList = preferences?.getBoolean("collection_list_flg", false) == true
        // The preference reads as false when preferences is null or the key is absent.
        val newCollectionListButton = util.setCollectionListButton(view.rootView, isPresentCollectionList)
        newCollectionListButton.setOnClickListener {
            // ボタンが押された時のアクション
            onNewCollectionListButtonClick()
        }
        //endregion Collection List Button Click

        // The list is shown: the host's loading overlay can go, as when a web page has loaded.
        SoltaraHelper.onLoadInterface?.pageLoaded()
    }

    override fun onResume() {
        super.onResume()
        // 保留していた場合は、ライフサイクルONに合わせてリフレッシュ
        if (isSuspending) {
            // Passing true makes tabReload do the full first load, including dismissing open
            // sheets and dialogs, rather than a single page reload.
            refreshTicketList(true)
            isSuspending = false
        }
    }

    /**
     * Only a pause while visible queues a reload; a fragment paused while hidden leaves the flag
     * false.
     */
    override fun onPause() {
        super.onPause()
        // 画面離脱時のリフレッシュの保留状態を記憶
        isSuspending = isVisible
    }

    companion object {
        /**
         * Shared by every instance and assigned in onViewCreated; reading it before any view has
         * been created throws UninitializedPropertyAccessException, and with several instances the
         * most recently created view is the one used.
         */
        lateinit var mSwipeRefresh: SwipeRefreshLayout
        /**
         * Reset to 0 when the "ticket_list" result arrives.
         */
        var backgroundFlg = 0
        /**
         * Set by refreshTicketList and cleared by tabReload once a full load starts; because it is
         * shared, a request from one instance is consumed by whichever tab listener runs next.
         */
        var forceFirstLoad = false
    }

    /**
     * Refreshes only when "result" equals RESULT_OK and at least one of "receiveTicketByNumber",
     * "force_receive" or "name_kana_update" is true. For example, RESULT_OK with only
     * "force_receive" set refreshes, and RESULT_OK with none of them set does nothing. getInt
     * gives 0 for a missing "result" and RESULT_OK is -1, so such a bundle never refreshes.
     */
    val startForResultWithRefresh: (String, Bundle) -> Unit = { _: String, bundle: Bundle ->
        val resultCode = bundle.getInt("result")
        if (resultCode == Activity.RESULT_OK && (bundle.getBoolean("receiveTicketByNumber", false) || bundle.getBoolean(
                "force_receive",
                false
            ) || bundle.getBoolean("name_kana_update", false))
        ) {
            refreshTicketList()
        }
    }

    //region アダプタークラス
    class TicketTabCollectionAdapter(
        fragment: Fragment, private var isSelected: Boolean?, schemeUrl: String?
    ) : FragmentStateAdapter(fragment) {

        /** スキームURL */
        private val schemeUrl: String?

        init {
            this.schemeUrl = schemeUrl
        }

        /** チケット表示ラベル */
        private val tabTitle =
            listOf(
                R.string.tab_future_tix,
                R.string.tab_past_tix,
            )

        /**
         * Two pages, one for each title resource.
         */
        override fun getItemCount(): Int = tabTitle.size

        /**
         * Called whenever the pager needs a new instance of a page. Only the first creation of
         * position 0 while isSelected is true receives "scheme_url", because the flag is switched
         * off here; later copies of that page get just the position.
         */
        override fun createFragment(position: Int): Fragment = TicketListFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position) // タブ種別を渡す
                // ticketTabフラグが有効な場合にのみ、scheme_urlを渡す
                if (position == 0 && isSelected == true) {
                    isSelected = false
                    putString("scheme_url", schemeUrl)
                }
            }
        }

        /**
         * Throws IndexOutOfBoundsException for positions other than 0 and 1.
         */
        fun getItemTitle(position: Int, context: Context): String = context.getString(tabTitle[position])
    }
    //endregion アダプタークラス

    //region 子ページ取得処理
    private fun getChildFragment(position: Int): TicketListFragment? {
        // The pager adapter built from this fragment adds its pages to this child manager, so a
        // page is found by its position property rather than by tag.
        val fragments: List<Fragment> = childFragmentManager.fragments
        for (fragment: Fragment in fragments) {
            // Returns the first match; a page that has not been created yet gives null.
            if (fragment is TicketListFragment && fragment.position != null && fragment.position == position) return fragment
        }
        return null
    }
    //endregion 子ページ取得処理

    //region 子ページリフレッシュ処理
    private fun refreshTicketList(isForce: Boolean = false) {
        // The shared flag is set even when mTabLayout is null; no reload then runs, and the flag
        // waits for the next tab selection.
        forceFirstLoad = isForce
        mTabLayout?.let { it ->
            mSwipeRefresh.isRefreshing = true
            // Selecting tab 0 sends the work through the tab listener: onTabSelected if another
            // tab was showing, onTabReselected if tab 0 already was. Every refresh therefore moves
            // the user to the first page.
            it.selectTab(it.getTabAt(0))
        }
    }
    //endregion 子ページリフレッシュ処理

    //region ボタン周りの関数
    // チケット取得ボタン色変更
    private fun setReceiveTicketButtonColor() {
        // Falls back to DefaultProjectColor.BACKGROUND.code when the key is missing.
        val buttonBackground = util.setProjectButtonBackgroundColor(
            preferences?.getString(
                "receive_button_background",
                DefaultProjectColor.BACKGROUND.code
            )
        )
        mReceiveTicketButton.background = makeOriginalShape(100f, buttonBackground)
        val buttonText = util.setProjectButtonTextColor(
            preferences?.getString(
                "receive_button_text",
                DefaultProjectColor.TEXT.code
            )
        )
        mReceiveTicketButtonText.setTextColor(buttonText)
    }

    // タブの色設定
    private fun setTabColor() {
        val selectBackground = util.setProjectBackgroundColor("ticketList")
        val unselectedText =
            preferences?.getString("tab_text", DefaultProjectColor.TEXT.code)
        val unselectColor = util.getColorByResources(R.color.unselected_color_tix)
        val selectedText: Int
        val selectColor: Int

        // A missing or empty "tab_text" falls back to white. Otherwise the stored value is read as
        // hex without the '#', so "FF0000" becomes "#FF0000", and Color.parseColor throws
        // IllegalArgumentException on a value it cannot parse.
        if (unselectedText.isNullOrEmpty()) {
            selectedText = util.getColorByResources(R.color.white_tix)
            selectColor = util.getColorByResources(R.color.white_tix)
        } else {
            selectedText = Color.parseColor("#$unselectedText")
            selectColor = Color.parseColor("#$unselectedText")
        }
        // Throws NullPointerException if the background colour lookup returns null.
        mTabLayout?.setBackgroundColor(selectBackground!!)
        mTabLayout?.setSelectedTabIndicatorColor(selectColor)
        // Unselected tabs use the fixed resource colour, while the selected tab text shares the
        // indicator colour.
        mTabLayout?.setTabTextColors(unselectColor, selectedText)
    }

    private fun onReceiveTicketButtonClick() {
        // チケット取得時のボトムシートを表示
        val receiveTicketBottomSheetDialog = ReceiveTicketWebViewBottomSheet()
        val sharedPreferences =
            requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        // Every value here defaults to an empty string when missing. They are joined in order:
        // host, path, project code, then the user_id, uuid and lang_code query parameters.
        val projectCode = sharedPreferences.getString("emtg_project_code", "")
        val emtgSdkHost = sharedPreferences.getString("emtg_KEY_SDK_HOST", "")
        val userId = sharedPreferences.getString("emtg_key_user_id", "")
        val emtgSessionId = sharedPreferences.getString("emtg_login_session_id", "")
        val langCode = sharedPreferences.getString("emtg_key_lang_code", "")
        val uriBuilder =
            "$emtgSdkHost/web/recieve.recieve_top/$projectCode" + "?user_id=" + userId + "&uuid=" + emtgSessionId + "&lang_code=" + langCode

        receiveTicketBottomSheetDialog.arguments =
            receiveTicketBottomSheetDialog.getDefaultArguments(
                uriBuilder, getString(R.string.receive_ticket_modal_title_tix)
            )
        receiveTicketBottomSheetDialog.show(parentFragmentManager)

        // The listener is attached after show(); startForResultWithRefresh then decides from the
        // result bundle whether to refresh the list.
        receiveTicketBottomSheetDialog.setResultListener(startForResultWithRefresh)
    }
    //endregion ボタン周りの関数

    // コレクションリストボタンが押されたときの処理
    private fun onNewCollectionListButtonClick() {
        // オンラインでなければ何もしない
        if (!isOnline()) return

        // コレクションリストを表示するURLを作成
        val sharedPreferences =
            requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val emtgProjectCode =
            sharedPreferences?.getString("emtg_project_code", "").toString()
        val emtgSdkHost = sharedPreferences?.getString("emtg_KEY_SDK_HOST", "").toString()
        val memocolle_url = resources.getString(R.string.memocolle_url)
        val memocolle_query1 = resources.getString(R.string.memocolle_query1)
        // The URL joins host, the memocolle_url resource, project code and the memocolle_query1
        // resource in that order.
        val url = emtgSdkHost + memocolle_url + emtgProjectCode + memocolle_query1

        val bottomSheetDialog = WebViewBottomSheet()
        bottomSheetDialog.arguments =
            bottomSheetDialog.getDefaultArguments(url, getString(R.string.memocolle_modal_title))
        // No result listener is attached here, unlike the receive sheet, so closing this sheet
        // does not refresh the list.
        bottomSheetDialog.show(parentFragmentManager)
    }

}
