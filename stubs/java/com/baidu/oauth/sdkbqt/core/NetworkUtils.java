/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 */
package com.baidu.oauth.sdkbqt.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
