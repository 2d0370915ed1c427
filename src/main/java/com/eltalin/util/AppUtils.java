/*
 * Treats a URL string as usable only when it is non-empty and not the literal text "null".
 */
package com.eltalin.util;

import android.text.TextUtils;

public class AppUtils {

    public static boolean isValidateUrl(String strUrl) {

        if (!TextUtils.isEmpty(strUrl)) {
            if (strUrl.equals("null")) {
                return false;
            }
            return true;
        }
        return false;
    }

}
