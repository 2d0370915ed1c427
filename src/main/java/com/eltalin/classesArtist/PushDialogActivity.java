/*
 * Shows a push notification's message in a dialog-styled activity, 80% of screen width, on a
 * transparent window background. The message, url and pushId arrive as intent extras. The close
 * button resets the saved push id to 0 through Utility and finishes. The detail button launches
 * SplashActivity with the url, a boot_notification flag and the pushId, then finishes. Any
 * exception in onCreate is logged and rethrown as a RuntimeException.
 */
package com.eltalin.classesArtist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.R;

public class PushDialogActivity extends Activity {
	private static final String TAG = "PushDialogActivity";
	private String message;
	private String url;
	private Integer pushId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);  // タイトルを非表示にするための記述
			this.setContentView(R.layout.push_dialog);

			// ダイアログの幅を調整
			DisplayMetrics disp = this.getResources().getDisplayMetrics();
			// For example, a 1080-pixel-wide display gives 864 pixels; the cast drops any
			// fraction.
			int w = (int)(disp.widthPixels * 0.8);
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			params.width = w;
			this.getWindow().setAttributes(params);
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// プッシュ通知で受け取ったメッセージとURLを設定
			Intent intent = getIntent();
			message = intent.getStringExtra("message");
			url = intent.getStringExtra("url");
			// A missing pushId extra becomes 0, the same value the close button stores.
			pushId = intent.getIntExtra("pushId", 0);
			Log.d(TAG, "message: "+message);
			Log.d(TAG, "url: "+url);
			Log.d(TAG, "pushId: "+pushId);
			TextView dialogTitle = (TextView) findViewById(R.id.dialog_title);
			dialogTitle.setText(getString(R.string.app_name));
			TextView dialogContent = (TextView) findViewById(R.id.dialog_content);
			dialogContent.setText(message);

			// OKボタンリスナー
			Button dialogCloseButton = (Button) findViewById(R.id.dialog_close_button);
			dialogCloseButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					/* 前回表示したプッシュ通知IDを 0 に初期化 */
					Utility.savePushId(getApplicationContext(), 0);

					finish();
				}
			});

			// 詳細ボタンリスナー
			Button dialogDetailButton = (Button) findViewById(R.id.dialog_detail_button);
			dialogDetailButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(PushDialogActivity.this, com.eltalin.activity.SplashActivity.class);
					intent.setAction(Intent.ACTION_MAIN);
					// プッシュ通知したURLでWebアプリ画面を表示する
					intent.putExtra("widget_url", url);
					intent.putExtra("boot_notification", true);
					intent.putExtra("pushId", pushId);
					// FLAG_ACTIVITY_NO_HISTORY keeps the launched SplashActivity off the back
					// stack once the user leaves it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);

					finish();
				}
			});

			Log.d(TAG, "onCreate end");
		}catch(Exception ex){
			Log.e(TAG, "exception.", ex);
			throw new RuntimeException(ex);
		}
	}
}
