/*
 * Builds a dialog in the custom dialog theme from the app_info layout that shows "Version "
 * followed by the given text. Its close button dismisses it.
 */
package com.eltalin.classesArtist;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.R;

public class AppInfoDialog extends Dialog {

    public AppInfoDialog(Context context, String ver) {
        super(context, R.style.Theme_CustomDialog);
        setContentView(R.layout.app_info);

        // 閉じるボタン
        Button closeButton = (Button) findViewById(R.id.app_info_close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoDialog.this.dismiss();
            }
        });

        TextView appVer = (TextView) findViewById(R.id.app_ver);
        // ver is appended as is, so null shows "Version null".
        appVer.setText("Version " + ver);
    }

}
