/*
 * Stand-in for the outside analytics SDK class com.umeng.commonsdk.UMConfigure, written from the
 * app's calls only; not the SDK itself. preInit and init record nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
