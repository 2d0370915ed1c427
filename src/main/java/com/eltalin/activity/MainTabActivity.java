/*
 * MainTabActivity hosts four bottom-menu tabs, each backed by a fragment that showFragment builds
 * lazily, adds to R.id.main_contents and then shows, while hiding the tab that was shown before.
 * Tabs 0 and 1 are only hidden and kept; tabs 2 and 3 are removed and their fields set to null, so
 * they are rebuilt on the next visit. Data from the launching or new intent (a Uri, a push URL, a
 * boot flag and a push id) is copied into fields by preserveIntentInfo and consumed once: the push
 * data by the home fragment, the Uri by the tab-2 fragment, after which the fields are cleared.
 * Tab changes go through the navigation listener, which restores the brightness saved in onCreate;
 * onLogin and onNewIntent reuse that listener by simulating taps on menu items. mTabIdentity
 * tracks the shown tab and decides which fragment receives onNewIntent, onActivityResult and
 * onBackPressed.
 */
package com.eltalin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.eltalin.AppConfig;
import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.web.DefaultWebActivity;
import com.eltalin.fragment.EmtgAppMainFragment;
import com.eltalin.fragment.EmtgAppSubFragment;
import com.eltalin.fragment.MyPageFragment;
import com.eltalin.fragment.MyTicketFragment;
import com.eltalin.util.PreferenceHelper;

import java.io.Serializable;

/**
 * タブ表示されている最上位のActivity
 */
public class MainTabActivity extends AppCompatActivity implements EmtgAppMainFragment.OnLoginListener, EmtgAppSubFragment.OnLoginListener {

    /**
     * Extra key for a TabIdentity set by the start overloads; onCreate reads it as a Serializable
     * and falls back to Tab00 when it is absent or of another type.
     */
    private static final String ARG_TAB_IDENTITY = "ARG_TAB_IDENTITY";

    /**
     * Push extra keys read by preserveIntentInfo; when an extra is absent the URL becomes null,
     * the boot flag false and the id 0.
     */
    public static final String ARG_PUSH_URL = "widget_url";
    public static final String ARG_PUSH_BOOT_NOTIFICATION = "boot_notification";
    public static final String ARG_PUSH_ID = "pushId";

    /**
     * 各タブのFragmentの管理に使うFragmentManager
     */
    private final FragmentManager mFragmentManager = getSupportFragmentManager();
    /**
     * 選択された状態のタブを保持します<br/>
     * onCreate()以外ではnullとはなりません
     */
    private TabIdentity mTabIdentity = null;
    /**
     * Found in onCreate; onLogin and onNewIntent call performClick on its item views so that their
     * tab changes run through the same listener as user taps.
     */
    private BottomNavigationView bottomNavigationView;
    // タブのFragment
    private EmtgAppMainFragment mMainFragment;
    private EmtgAppSubFragment mSubFragment;
    /**
     * Each fragment field stays null until showFragment first builds it; the tab 2 and tab 3
     * fields are set back to null whenever another tab is shown, so callers check them for null.
     */
    private MyTicketFragment mMyTicketFragment;
    private MyPageFragment mMyPageFragment;

    /**
     * mUri holds the intent's Uri until tab 2 consumes it; it is then cleared so that a later
     * tab-2 tap loads that fragment's default page.
     */
    private static final String ARG_URI = "ARG_URI";
    private Uri mUri = null;

    // プッシュ通知で受け取ったURL
    private String mPushUrl = "";
    /**
     * mPushUrl starts as "" but preserveIntentInfo replaces it with null when no push extra is
     * present, so the push branches test for null; the three push fields are reset together once
     * the push reaches the home fragment, so it is delivered only once.
     */
    private boolean mBootNotification = false;
    private int mPushId = 0;

    public static WebView EmtgAppMainFragment_mainWv;

    /**
     * タブの識別子
     */
    public enum TabIdentity {
        /**
         * タブ0
         */
        Tab00(0, R.id.bottom_navigation_view_item0),

        /**
         * タブ1
         */
        Tab01(1, R.id.bottom_navigation_view_item1),

        /**
         * タブ2
         */
        Tab02(2, R.id.bottom_navigation_view_item2),

        /**
         * タブ3
         */
        Tab03(3, R.id.bottom_navigation_view_item3),;

        /**
         * 各タブのインデックスと対応するMenuResIdを保持します
         */
        private final int index;
        /**
         * index must match the item's position in the bottom menu, since onCreate checks the menu
         * item at that position; resId is compared with MenuItem.getItemId.
         */
        private final int resId;

        /**
         * タブ識別子のコンストラクタ
         *
         * @param index タブ毎のID
         * @param resId MenuResId
         */
        TabIdentity(final int index, final int resId) {
            this.index = index;
            this.resId = resId;
        }

        /**
         * @return タブ毎のID
         */
        public int getIndex() {
            return index;
        }

        /**
         * @return MenuResId
         */
        public int getResId() {
            return resId;
        }

        /**
         * MenuResId でTabIdentityを取得します
         *
         * @param resId MenuResId
         * @return TabIdentity
         */
        public static TabIdentity getByResId(int resId) {
            // Linear scan over the four constants; an id that belongs to no tab yields null.
            for (TabIdentity type : values()) {
                if (type.getResId() == resId) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * 下メニューの遷移アクション
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // 画面の輝度を保存しておいた値に戻す
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Reads the brightness saved in onCreate (0.5 only if nothing was saved) and applies
            // it on every tap, so leaving tab 3, which forces 0.7, returns the window to its
            // original value.
            float def_screenBrightness = getSharedPreferences("pref", Context.MODE_PRIVATE).getFloat("def_screenBrightness", 0.5f);
            lp.screenBrightness = def_screenBrightness;
            getWindow().setAttributes(lp);
            // Despite its name this holds the menu item id, not a position.
            int tabIndex = item.getItemId();
            if (tabIndex == R.id.bottom_navigation_view_item0) {
                // A pending push goes to an existing home fragment before it is shown; if none
                // exists yet, showFragment builds one via makeMainFragment, which passes mPushUrl
                // to newInstance instead. The fields are cleared either way.
                if(mPushUrl != null) {
                    if (mMainFragment != null) {
                        mMainFragment.receivedPush(mPushUrl, mBootNotification, mPushId);
                    }
                    showFragment(TabIdentity.Tab00);
                    mPushUrl = null;
                    mBootNotification = false;
                    mPushId = 0;
                } else {
                    // ホームはwebviewを強制的に再表示する
                    if (mTabIdentity.getResId() == tabIndex) {
                        mMainFragment.loadPages("");
                    } else {
                        showFragment(TabIdentity.Tab00);
                    }
                }
            } else if (tabIndex == R.id.bottom_navigation_view_item1) {
                // 受渡しはwebviewを強制的に再表示する
                if (mTabIdentity.getResId() == tabIndex) {
                    mSubFragment.loadPages("");
                } else {
                    showFragment(TabIdentity.Tab01);
                }
            } else if (tabIndex == R.id.bottom_navigation_view_item2) {
                // The fragment is shown only on a switch, but its web view is loaded on every tap.
                // On a switch, makeMyTicketFragment has already passed mUri to the new fragment
                // and set it to null, so the no-argument load runs; a reselect with a pending Uri
                // loads that Uri and clears it.
                if (mTabIdentity.getResId() != tabIndex) {
                    showFragment(TabIdentity.Tab02);
                }
                // String.valueOf turns a null host into "null", so a Uri without a host is still
                // loaded; a host containing showFreeLogin is never loaded as a URL.
                if(mUri != null && !String.valueOf(mUri.getHost()).contains("showFreeLogin")){
                    mMyTicketFragment.onLoadWebView(mUri.toString());
                    mUri = null;
                }else{
                    mMyTicketFragment.onLoadWebView();
                }
            } else if (tabIndex == R.id.bottom_navigation_view_item3) {
                // Overrides the brightness just restored above; any later tab tap restores the
                // saved value again.
                lp.screenBrightness = 0.7f; // 決め打ちの輝度
                getWindow().setAttributes(lp);
                if (mTabIdentity.getResId() != tabIndex) {
                    showFragment(TabIdentity.Tab03);
                }
                mMyPageFragment.onLoadWebView();
            } else {
                // 何もしない
                return false;
            }

            // 選択済みタブとして保持しておく
            mTabIdentity = TabIdentity.getByResId(tabIndex);
            return true;
        }

    };

    /**
     * Points mUri at the login URL and simulates a tap on tab 2, so the listener switches to or
     * reloads that tab, which then opens the URL.
     */
    @Override
    public void onLogin() {
        mUri = Uri.parse(NpfApplication.getStringResource(R.string.url_npf_open_login));
        bottomNavigationView.findViewById(TabIdentity.Tab02.getResId()).performClick();
    }

    /**
     * 遷移のためのstatic関数
     *
     * @param activity 呼び出し元Activity
     */
    public static void start(final AbstractBaseActivity activity) {
        // Every start overload builds the intent from the application context; only the push
        // overload adds task flags.
        final Intent intent = new Intent(activity.getApplicationContext(), MainTabActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 遷移のためのstatic関数
     *
     * @param activity 呼び出し元Activity
     */
    public static void start(final Activity activity) {
        final Intent intent = new Intent(activity.getApplicationContext(), MainTabActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 遷移のためのstatic関数
     *
     * @param activity    呼び出し元Activity
     * @param data        OS からの受取Intent に含まれる ARG_URI
     */
    public static void start(final Activity activity, final Uri data){
        // With no tab extra, onCreate opens Tab00, and the Uri waits in mUri until tab 2 is shown.
        final Intent intent = new Intent(activity.getApplicationContext(), MainTabActivity.class);
        intent.putExtra(ARG_URI, data);
        activity.startActivity(intent);
    }

    /**
     * 表示するタブを指定して遷移するための関数
     *
     * @param activity 呼び出し元Activity
     * @param data 開くURL
     * @param identity タブの識別子
     */
    public static void start(final AbstractBaseActivity activity, final Uri data, TabIdentity identity) {
        final Intent intent = new Intent(activity.getApplicationContext(), MainTabActivity.class);
        intent.putExtra(ARG_URI, data);
        intent.putExtra(ARG_TAB_IDENTITY, identity);
        activity.startActivity(intent);
    }

    /**
     * プッシュ通知から遷移するための関数
     *
     * @param activity 呼び出し元Activity
     * @param data 開くURLの情報
     * @param identity タブの識別子
     */
    public static void start(final AbstractBaseActivity activity, final Uri data, TabIdentity identity, final String push_url, final int pushId, final boolean boot_notification) {
        final Intent intent = new Intent(activity.getApplicationContext(), MainTabActivity.class);
        intent.putExtra(ARG_URI, data);
        intent.putExtra(ARG_TAB_IDENTITY, identity);
        intent.putExtra(ARG_PUSH_URL, push_url);
        intent.putExtra(ARG_PUSH_BOOT_NOTIFICATION,boot_notification);
        intent.putExtra(ARG_PUSH_ID, pushId);
        // Clears the existing task, so a new instance is created and its onCreate, rather than
        // onNewIntent, reads the push extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The tabs are built again below, so the system restores no saved fragments: they would lie under the new
        // ones, and removing them would let the home tab's onDestroy destroy the new tab's web view (a static field).
        super.onCreate(null);
        // Lets content draw under the status bar; the status bar colour is set below only on
        // Lollipop and later, where the API exists.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // 現在の画面の輝度を既定値として保存しておく
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Records the window's brightness before any tab changes it; whatever value the attributes
        // held, including the window default, is what the listener restores.
        SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat("def_screenBrightness", lp.screenBrightness);
        editor.apply();
        
        //透過ステータスバー設定有効
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //ステータスバーの背景色を設定有効
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //ステータスバーの背景色を設定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
        }
        setContentView(R.layout.activity_tab);

        // Must run before showFragment, because the make methods read and clear mUri and the push
        // fields.
        preserveIntentInfo(getIntent());

        // 表示するタブを決定
        TabIdentity tab = TabIdentity.Tab00;
        final Serializable tabTypeSrc = getIntent().getSerializableExtra(ARG_TAB_IDENTITY);
        if (tabTypeSrc instanceof TabIdentity) {
            tab = (TabIdentity) tabTypeSrc;
        }


        // 下部タブの表示設定
        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
        // The item at tab.getIndex() is marked checked, and the fragment is then shown directly
        // below instead of through the listener.
        bottomNavigationView.getMenu().getItem(tab.getIndex()).setChecked(true);

        // タブに応じたFragmentの表示
        switch (tab) {
            // Tab03 sets the fixed brightness, then falls through to the shared showFragment call.
            case Tab03:
                lp.screenBrightness = 0.7f; // 決め打ちの輝度
                getWindow().setAttributes(lp);
            default:
            case Tab00:
            case Tab01:
                showFragment(tab);
                break;
            // すぐにWebViewを使われる場合は先に読み込み
            case Tab02:
                // In a fresh activity the tab-2 field is null, so showFragment builds the fragment
                // and makeMyTicketFragment consumes mUri; the no-argument load therefore runs
                // here.
                showFragment(tab);
                if (mUri != null && !String.valueOf(mUri.getHost()).contains("showFreeLogin")) {
                    mMyTicketFragment.onLoadWebView(mUri.toString());
                }else{
                    mMyTicketFragment.onLoadWebView();
                }
                mUri = null;
                break;
        }

        // 選択されているタブを保持
        mTabIdentity = tab;
    }

    /**
     * 表示タブ0
     */
    private EmtgAppMainFragment makeMainFragment() {
        final EmtgAppMainFragment mainFragment;
        // The push URL, possibly null, goes into the fragment's arguments; the fields are then
        // cleared so receivedPush does not deliver it again.
        mainFragment = EmtgAppMainFragment.newInstance(mPushUrl);
        mPushUrl = null;
        mBootNotification = false;
        mPushId = 0;
        return mainFragment;
    }

    private EmtgAppSubFragment makeSubFragment(){
        final EmtgAppSubFragment subFragment;
        subFragment = new EmtgAppSubFragment();
        return subFragment;
    }

    /**
     * 表示タブ2
     */
    private MyTicketFragment makeMyTicketFragment() {
        final MyTicketFragment myTicketFragment;
        Uri tempUri = mUri;
        // Examples: a Uri with host showFreeLogin gives "", a Uri with a null host passes its full
        // string (its host becomes "null"), and no Uri gives "".
        myTicketFragment = MyTicketFragment.newInstance(tempUri != null && !String.valueOf(tempUri.getHost()).contains("showFreeLogin") ? tempUri.toString() : "");
        mUri = null;
        return myTicketFragment;
    }

    /**
     * 表示タブ3
     */
    private MyPageFragment makeMyPageFragment() {
        final MyPageFragment myPageFragment;
        myPageFragment = MyPageFragment.newInstance();
        return myPageFragment;
    }

    /**
     * 各タブ下に対応するFragmentを表示します
     *
     * @param tabIdentity タブ識別子
     */
    private void showFragment(final TabIdentity tabIdentity) {
        // Placeholder that each of the four cases replaces.
        Fragment targetFragment = new Fragment();

        // まず対応するFragmentが作成済みかを確認し、必要な場合はレイアウトに配置します
        switch (tabIdentity) {
            case Tab00:
                // Each fragment is built and added once in its own committed transaction; only
                // tabs 0 and 1 register this activity as their login listener.
                if (mMainFragment == null) {
                    mMainFragment = makeMainFragment();
                    mMainFragment.setOnLoginListener(this);
                    addFragment(mMainFragment);
                }
                targetFragment = mMainFragment;
                break;
            case Tab01:
                if (mSubFragment == null) {
                    mSubFragment = makeSubFragment();
                    mSubFragment.setOnLoginListener(this);
                    addFragment(mSubFragment);
                }
                targetFragment = mSubFragment;
                break;
            case Tab02:
                if (mMyTicketFragment == null) {
                    mMyTicketFragment = makeMyTicketFragment();
                    addFragment(mMyTicketFragment);
                }
                targetFragment = mMyTicketFragment;
                break;
            case Tab03:
                if (mMyPageFragment == null) {
                    mMyPageFragment = makeMyPageFragment();
                    addFragment(mMyPageFragment);
                }
                targetFragment = mMyPageFragment;
                break;
        }

        // 履歴を初期化
        for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }

        // 各タブを切り替えます
        final FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // 現在選択しているタブを非表示にし、選択されたタブを表示します
        if (mTabIdentity != null) {
            // The outgoing tab 0 or 1 is only hidden and keeps its state; tab 2 or 3 is removed
            // and its field set to null, so the next visit builds a new fragment that reads the
            // current mUri.
            switch (mTabIdentity) {
                case Tab00:
                    transaction.hide(mMainFragment);
                    break;
                case Tab01:
                    transaction.hide(mSubFragment);
                    break;
                case Tab02:
                    transaction.hide(mMyTicketFragment);
                    transaction.remove(mMyTicketFragment);
                    mMyTicketFragment = null;
                    break;
                case Tab03:
                    transaction.hide(mMyPageFragment);
                    transaction.remove(mMyPageFragment);
                    mMyPageFragment = null;
                    break;
            }
        }
        // Committed after the transaction that added the fragment, so the add is applied before
        // the show.
        transaction.show(targetFragment);

        transaction.commit();
    }

    /**
     * 各Fragmentを追加します
     *
     * @param fragment 画面に配置するFragment
     */
    private void addFragment(final Fragment fragment) {
        final FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Tagged with the fragment's class name.
        transaction.add(R.id.main_contents, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    /**
     * 受け取ったIntentからURLやプッシュ通知の情報を保持します
     *
     * @param intent Intent
     */
    private void preserveIntentInfo(final Intent intent) {
        // Every field is overwritten from each intent, so an intent without push extras also
        // clears a pending push URL.
        if (intent != null) {
            mUri = intent.getParcelableExtra(ARG_URI);
            mPushUrl = intent.getStringExtra(ARG_PUSH_URL);
            mBootNotification = intent.getBooleanExtra(ARG_PUSH_BOOT_NOTIFICATION,false);
            mPushId = intent.getIntExtra(ARG_PUSH_ID, 0);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the finished flag is set, the whole task is finished and removed; below Lollipop
        // nothing happens here.
        if(PreferenceHelper.getAppFinishedFlag(this)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onCreateでのみ未設定の場合があるので、例外を無くすため対策しておく
        if (mTabIdentity == null) {
            // Recovers the current tab from the menu's selected item id.
            mTabIdentity = TabIdentity.getByResId(((BottomNavigationView) findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
        }
    }


    /**
     * Hides the menu at once, without animation.
     */
    public void hideTabMenu() {
        ((BottomNavigationView) findViewById(R.id.bottom_navigation_view)).setVisibility(View.GONE);
    }

    /**
     * Acts only while the menu is visible, so repeated calls do not replay the slide.
     */
    public void hideTabMenuByAnimation() {
        BottomNavigationView view = findViewById(R.id.bottom_navigation_view);
        if (view.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_out_down);
            view.startAnimation(anim);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the menu at once, without animation.
     */
    public void showTabMenu() {
        ((BottomNavigationView) findViewById(R.id.bottom_navigation_view)).setVisibility(View.VISIBLE);
    }

    /**
     * Acts only while the menu is gone, so repeated calls do not replay the slide.
     */
    public void showTabMenuByAnimation() {
        BottomNavigationView view = findViewById(R.id.bottom_navigation_view);
        if (view.getVisibility() == View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
            view.startAnimation(anim);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Only the tab 0 and tab 1 fragments are forwarded the intent, and they receive it before
        // the fields are replaced from it.
        if(intent == null) return;

        // 選択されているタブ配下のFragmentに対し、onNewIntent()を実行します
        if (mTabIdentity != null) {
            switch (mTabIdentity) {
                case Tab00:
                    if (mMainFragment != null) {
                        mMainFragment.onNewIntent(intent);
                    }
                    break;
                case Tab01:
                    if (mSubFragment != null) {
                        mSubFragment.onNewIntent(intent);
                    }
                    break;
            }
        }

        preserveIntentInfo(intent);

        if(mPushUrl != null){
            // On the home tab the push is delivered directly; otherwise a simulated tap on the
            // home item runs the listener, which delivers the push and clears the fields.
            if(mTabIdentity == TabIdentity.Tab00){
                mMainFragment.receivedPush(mPushUrl, mBootNotification, mPushId);
                mPushUrl = null;
                mBootNotification = false;
                mPushId = 0;
            } else {
                bottomNavigationView.findViewById(TabIdentity.Tab00.getResId()).performClick();
            }
        }

        if(mUri != null) {
            // This host opens a separate web screen, and mUri is then cleared.
            if(String.valueOf(mUri.getHost()).contains("showFreeMemberRegistration")) {
                // フリー会員登録画面へ遷移
                DefaultWebActivity.start(this, getString(R.string.free_member_registration_url, AppConfig.SCHEMES.get(0)));
                mUri = null;
            } else {
                // Already on tab 2, a tap is posted after 1000 ms and takes the listener's
                // reselect branch, which loads mUri; from another tab the tap is immediate and
                // switches to tab 2.
                if(mTabIdentity == TabIdentity.Tab02){
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomNavigationView.findViewById(TabIdentity.Tab02.getResId()).performClick();
                        }
                    }, 1000);
                } else {
                    bottomNavigationView.findViewById(TabIdentity.Tab02.getResId()).performClick();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 選択されているタブ配下のFragmentに対し、onActivityResult()を実行します
        if (mTabIdentity != null) {
            // Results go only to the fragment of the shown tab; the null checks matter because the
            // tab 2 and 3 fields are set to null when those tabs are left.
            switch (mTabIdentity) {
                case Tab00:
                    if (mMainFragment != null) {
                        mMainFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case Tab01:
                    if (mSubFragment != null) {
                        mSubFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case Tab02:
                    if (mMyTicketFragment != null) {
                        mMyTicketFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case Tab03:
                    if (mMyPageFragment != null) {
                        mMyPageFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // 選択されているタブ配下のFragmentに対し、onBackPressed()を実行します
        if (mTabIdentity != null) {
            // Back is handed entirely to the shown tab's fragment, and the activity's own back
            // handling is never invoked here, so what back does is up to that fragment.
            switch (mTabIdentity) {
                case Tab00:
                    if (mMainFragment != null) {
                        mMainFragment.onBackPressed();
                    }
                    break;
                case Tab01:
                    if (mSubFragment != null) {
                        mSubFragment.onBackPressed();
                    }
                    break;
                case Tab02:
                    if (mMyTicketFragment != null) {
                        mMyTicketFragment.onBackPressed();
                    }
                    break;
                case Tab03:
                    if (mMyPageFragment != null) {
                        mMyPageFragment.onBackPressed();
                    }
                    break;
            }
        }
    }

}
