/*
 * Exposes native app actions to JavaScript in a WebView through its @JavascriptInterface methods.
 * The push toggles call ApiPush.setting first. They record the local flag through Utility only
 * after that call succeeds. The screen methods start activities from the stored Activity. The
 * version and login-enabled queries read values from NpfApplication.
 */
package com.eltalin.classesArtist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.eltalin.NpfApplication;
import com.eltalin.R;

/**
 * JavaScriptインターフェースを定義するクラスです。
 */
public class JavaScriptUtil{
	/** Activity */
	public Activity mActivity;

	/** コンストラクタ */
	public JavaScriptUtil(Activity activity){
		mActivity = activity;
	}

	/** プッシュ通知有効設定 */
	@JavascriptInterface
	public boolean enabledPush(){
		// The local flag is written only when ApiPush.setting reports success, so a failed request
		// leaves the stored value unchanged and returns false to the script.
		if(ApiPush.setting(NpfApplication.getInstance(), true)){
			Utility.savePushFlag(NpfApplication.getInstance(), true);
			return true;
		} else {
			return false;
		}
	}
	/** プッシュ通知無効設定 */
	@JavascriptInterface
	public boolean disabledPush(){
		if(ApiPush.setting(NpfApplication.getInstance(), false)){
			Utility.savePushFlag(NpfApplication.getInstance(), false);
			return true;
		} else {
			return false;
		}
	}
	/** プッシュ通知の設定が有効か否かを取得（ローカル端末設定のみ） */
	@JavascriptInterface
	public boolean isPushEnable(){
		// Returns only the flag saved by enabledPush or disabledPush; ApiPush is not consulted.
		return Utility.getPushFlag(NpfApplication.getInstance());
	}
	/** ログイン画面表示 */
	@JavascriptInterface
	public void showLoginDialog(){
		Intent intent = new Intent(mActivity, LoginActivity.class);
		// LoginActivity's entered email and password come back to mActivity's onActivityResult
		// under request code 7777.
		mActivity.startActivityForResult(intent, 7777);
	}
	/** プッシュ通知設定画面表示 */
	@JavascriptInterface
	public void showPushSettingDialog(){
		Intent intent = new Intent(mActivity, PushSettingActivity.class);
		mActivity.startActivity(intent);
	}
	/** アプリ情報画面表示 */
	@JavascriptInterface
	public void showAppInfoDialog(){
		try {
			String txtStr = NpfApplication.getInstance().getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).versionName;
			// If the package lookup throws NameNotFoundException, it is swallowed and no dialog
			// appears.
			new AppInfoDialog(mActivity, txtStr).show();
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	/** アプリ内でのログイン機能が有効か否かを取得 */
	@JavascriptInterface
	public boolean isAppLoginEnable(){
		return NpfApplication.EmtgAppMainActivity_appLoginEnable;
	}
	/** 該当のNativeアプリが対応しているJavascript共通関数のバージョンを取得 */
	@JavascriptInterface
	public String returnAppNativeJavascriptVersion(){
		return NpfApplication.getStringResource(R.string.app_native_javascript_version);
	}
}
