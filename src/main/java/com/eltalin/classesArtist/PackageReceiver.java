/*
 * A broadcast receiver whose onReceive takes no action, so any intent delivered to it is ignored.
 */
package com.eltalin.classesArtist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver{
	private static final String TAG = "PackageReceiver";

	public PackageReceiver(){
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent){
	}
}
