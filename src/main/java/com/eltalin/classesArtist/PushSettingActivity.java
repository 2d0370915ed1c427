/*
 * Lets the user turn push notifications and their vibration on or off. The vibration toggle saves
 * through Utility at once and is enabled only while the stored push flag is on. The push toggle
 * sends its new state through executePushFlag on a worker thread, then on the UI thread updates
 * the vibration toggle or reverts itself.
 */
package com.eltalin.classesArtist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ToggleButton;

import com.eltalin.R;

public class PushSettingActivity extends Activity {
	
	private static final String TAG = "PushSettingActivity";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		

		//変数
        Button backButton;

        
		//テンプレートを読み込む
		setContentView(R.layout.push_setting);
		
        //buttons
        backButton = (Button) findViewById(R.id.back_button);

		//Push通知のバイブレーション
        final ToggleButton vibrationToggleButton = (ToggleButton) findViewById(R.id.vibration_toggle_button);
        vibrationToggleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utility.savePushVibrationFlag(getApplicationContext(), vibrationToggleButton.isChecked());
			}
		});
        vibrationToggleButton.setChecked(Utility.getPushVibrationFlag(getApplicationContext()));
        // Vibration can change only while push is on; the push handler re-enables or disables it
        // after a successful change.
        vibrationToggleButton.setEnabled(Utility.getPushFlag(getApplicationContext()));

		//Push通知の表示・非表示
        final ToggleButton pushToggleButton = (ToggleButton) findViewById(R.id.push_toggle_button);
        pushToggleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final boolean checked = pushToggleButton.isChecked();
				new Thread(() -> {
				final boolean result = executePushFlag(PushSettingActivity.this, checked);
				runOnUiThread(() -> {
		        // Turning push off also clears vibration and stores it as false; on failure the
		        // push toggle returns to its state before the click.
		        if (result == true) {
		        	vibrationToggleButton.setEnabled(checked);
		        	if (checked == false) {
		        		vibrationToggleButton.setChecked(false);
						Utility.savePushVibrationFlag(getApplicationContext(), false);
		        	}
        		} else {
        			pushToggleButton.setChecked(!checked);
        		}
				});
				}).start();
			}
		});
        // setChecked does not fire OnClickListener, so restoring the stored state sends nothing to
        // ApiPush.
        pushToggleButton.setChecked(Utility.getPushFlag(getApplicationContext()));

        //戻る
        backButton.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View view){
				PushSettingActivity.this.finish();
			}
		});
	}	
	
	/**
	 * Runs on the worker thread. The push flag is stored only when ApiPush.setting succeeds;
	 * otherwise an uncancellable error dialog is posted to the UI thread, skipped if the activity
	 * is already finishing.
	 */
	protected boolean executePushFlag(Activity activity, boolean flag) {
		boolean result = ApiPush.setting(activity, flag);
		if (result == true) {
			Utility.savePushFlag(activity, flag);
		} else activity.runOnUiThread(() -> {
			if (activity.isFinishing()) return;
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(getString(R.string.error_dialog_title));
			dialog.setMessage(getString(R.string.error_dialog_message));
			dialog.setCancelable(false);
			dialog.setPositiveButton(getString(R.string.error_dialog_positive_button), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.show();
		});
		return result;
	}
}
