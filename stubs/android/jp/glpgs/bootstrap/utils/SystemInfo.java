// Stand-in for jp.glpgs.bootstrap.utils.SystemInfo (outside library, served by no registry),
// written from its callers: whether the device has a network connection now.
package jp.glpgs.bootstrap.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemInfo {

    public static boolean isConnectInternet(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
