/*
 * Stand-in for the outside ad SDK (com.anythink), written from the app's calls only; not the SDK itself.
 * init always reports success, posted to the main Looper.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ATSDK {
    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    /** networkConfig: the app passes only null. */
    public static void init(Context context, String appId, String appKey, Object networkConfig,
                            final ATSDKInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }
}
