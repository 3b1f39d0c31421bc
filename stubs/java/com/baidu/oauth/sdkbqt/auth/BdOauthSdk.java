/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 * Sign-in is not rebuilt: the context that getAuthInfo().getContext() answers is set with
 * setContext (null until then).
 */
package com.baidu.oauth.sdkbqt.auth;

import android.content.Context;

public final class BdOauthSdk {
    private static volatile Context context;
    private static final AuthInfo AUTH_INFO = new AuthInfo();

    private BdOauthSdk() {
    }

    /** Sets (or, with null, clears) the context HttpRequester reads when it is constructed. */
    public static void setContext(Context c) {
        context = c;
    }

    public static AuthInfo getAuthInfo() {
        return AUTH_INFO;
    }

    public static final class AuthInfo {
        private AuthInfo() {
        }

        public Context getContext() {
            return context;
        }
    }
}
