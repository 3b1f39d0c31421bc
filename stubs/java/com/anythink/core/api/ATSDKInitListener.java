/*
 * Stand-in for the outside ad SDK (com.anythink), written from the app's calls only; not the SDK itself.
 */
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String msg);
}
