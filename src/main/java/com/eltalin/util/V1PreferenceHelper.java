/*
 * Reads a stored id and password pair from a separate private store named EMTG and can clear that
 * store. The pair is returned only when both parts are present.
 */
package com.eltalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

public final class V1PreferenceHelper {
	private static final String PREFERENCES_NAME 				= "EMTG";
	private static final String KEY_ID 				 			= "m_strEMTG_ID";
	private static final String KEY_PASSWORD 		 			= "m_strEMTG_Password";
	
	public static Pair<String, String> getAccount(final Context context) {
		final SharedPreferences preferences = getPreferences(context);
		final String id = preferences.getString(KEY_ID, "");
		final String password = preferences.getString(KEY_PASSWORD, "");
		
		// If either part is missing or empty the result is null, so callers receive a pair only
		// when both values exist.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(password)) {
			return null;
		}
		
		return new Pair<String, String>(id, password);
	}
	
	public static void drop(final Context context) {
		getPreferences(context).edit().clear().apply();
	}
	
	private static SharedPreferences getPreferences(final Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
	
	private V1PreferenceHelper() {}
}
