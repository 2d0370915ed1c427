/*
 * Collects an email address and password on a title-less screen and returns them to the caller as
 * an activity result. A click on the login button runs validateCheck. It trims both inputs into
 * the email and passwd fields and shows one alert naming each empty field. Only when both are
 * non-empty does the listener put them in the result intent under intent_key_email and
 * intent_key_passwd, set RESULT_OK and finish.
 */
package com.eltalin.classesArtist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.eltalin.R;

public class LoginActivity extends Activity {

	private EditText mailAddressEt;
	private EditText passwordEt;
	private String email = "";
	private String passwd = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		setDispItems();
	}

	/**
	 * 基本情報の設定
	 */
	private void setDispItems(){
		mailAddressEt = (EditText) findViewById(R.id.mail_address);
		passwordEt = (EditText) findViewById(R.id.password);

		// ログインボタンリスナー
		Button loginButton = (Button) findViewById(R.id.login_send_bt);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				if(validateCheck()){
					Intent intent = new Intent();
					intent.putExtra("intent_key_email", email);
					intent.putExtra("intent_key_passwd", passwd);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	/**
	 * 入力チェック
	 * @return true:成功 false:失敗
	 */
	private boolean validateCheck() {
		String errMsg = "";
		boolean result = true;

		email = mailAddressEt.getText().toString().trim();
		if("".equals(email)){
			errMsg = getString(R.string.input_mail_address);
			result = false;
		}
		passwd = passwordEt.getText().toString().trim();
		if("".equals(passwd)){
			// The newline is added only when both fields are empty, so a blank email and a blank
			// password give a two-line message.
			if(!"".equals(errMsg)){
				errMsg += "\n";
			}
			errMsg += getString(R.string.input_password);
			result = false;
		}
		if(!"".equals(errMsg)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.input_error));
			builder.setMessage(errMsg);
			builder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
		return result;
	}

	/** 英数字のみを受け付ける入力フィルタ */
	class EtFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end , Spanned dest, int dstart, int dend) {
			// The whole inserted chunk is kept only if every character is an ASCII letter or
			// digit; pasting "ab-1" inserts nothing.
			if ( source.toString().matches("^[a-zA-Z0-9]+$") ) {
				return source;
			}
			return "";
		}
	}
}
