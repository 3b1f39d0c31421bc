/*
 * Stand-in for the outside ad SDK (com.anythink), written from the app's calls only; not the SDK itself.
 * The stand-in never hands one out (ATNative.getNativeAd() is always null).
 */
package com.anythink.nativead.api;

import android.view.View;

public abstract class NativeAd {
    public abstract void setDislikeCallbackListener(ATNativeDislikeListener listener);

    public abstract void setNativeEventListener(ATNativeEventListener listener);

    public abstract void renderAdContainer(ATNativeAdView adView, View customView);
}
