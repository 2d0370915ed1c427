/*
 * Shows the NPF domain kept in preferences and lets it be saved again from this developer screen.
 * onCreate fills a disabled first field and a second field with the stored domain, or with the
 * emtg_api_domain string resource when the stored value is empty. Save writes the second field's
 * text through EmtgPreferenceHelper.saveNpfDomain and closes the screen. Cancel closes it without
 * writing.
 */
package com.eltalin.activity.dev;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.R;
import com.eltalin.activity.AbstractBaseActivity;
import com.eltalin.util.EmtgPreferenceHelper;

public class DevEnvListActivity extends AbstractBaseActivity {

    // ***********************************************
    // Callback
    // ***********************************************

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dev_env);

        // キャンセルボタンを表示
        Button btnCanseldev = (Button) this.findViewById(R.id.btnCancel);
        btnCanseldev.setVisibility(View.VISIBLE);

        // 「保存」ボタンの設定
        Button btnSave = (Button) this.findViewById(R.id.btnSave);
        btnSave.setVisibility(View.VISIBLE);

        // 「NPFドメイン」の設定
        TextView npfDomain = (TextView) this.findViewById(R.id.npfDomain1);
        final TextView txtNpfDomain2 = (TextView) this.findViewById(R.id.npfDomain2);
        // This is the same preference that the news, home and tutorial screens substitute into
        // their page URLs, so a saved change affects which host they load.
        String domain = EmtgPreferenceHelper.getNpfDomain(this.getApplicationContext());

        String apiDomain = "";
        String domain1 = "";

        //初期値設定
        if (domain.equals("")) {

            //デフォルトAPI取得
            apiDomain = this.getString(R.string.emtg_api_domain);

            //表示初期値
            domain1 = this.getString(R.string.emtg_api_domain);

            //初期値設定
            npfDomain.setText(apiDomain);
            // The first field is disabled in both branches, so only the second field's text can
            // reach the saved value.
            npfDomain.setEnabled(false);
            txtNpfDomain2.setText(domain1);
        }
        //取得値設定
        else {
            //表示初期値
            apiDomain = domain;
            // Both fields get the same text here, just as in the empty case, so either way the
            // screen opens showing the domain currently in effect.
            domain1 = apiDomain;
            //取得値設定
            npfDomain.setText(apiDomain);
            npfDomain.setEnabled(false);
            txtNpfDomain2.setText(domain1);
        }

        // イベントの設定

        // キャンセルボタン
        btnCanseldev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Finishing here leaves the stored domain unchanged.
                DevEnvListActivity.this.finish();
            }
        });

        // 保存ボタン
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The text is saved as read, with no trimming or checks. If an empty string is
                // saved, the next opening of this screen treats it as no value and shows the
                // resource default again.
                String value2 = txtNpfDomain2.getText().toString();
                //取得値設定
                EmtgPreferenceHelper.saveNpfDomain(DevEnvListActivity.this.getApplicationContext(), value2);
                DevEnvListActivity.this.finish();
            }
        });
    }

}
