/*
 * Stand-in for the outside ad SDK (com.anythink), written from the app's calls only; not the SDK itself.
 * Every load answers no fill, posted to the main Looper, unless a test has installed
 * {@link #testFill}; this class itself never fills, never becomes ready and never rewards.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATRewardVideoAd {

    /**
     * Test-only hook, null by default. When set, load, isAdReady and show are handed to it, and
     * whatever it does (calling the listener's loaded / play / reward / closed methods) is the
     * test's own code.
     */
    public interface TestFill {
        /** Runs on the main Looper in place of the no-fill answer. */
        void load(ATRewardVideoAd ad, ATRewardVideoListener listener);

        boolean isAdReady(ATRewardVideoAd ad);

        void show(ATRewardVideoAd ad, Activity activity, ATRewardVideoListener listener);
    }

    /** Null (no fill) unless a test sets it. */
    public static volatile TestFill testFill;

    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity) {
        load();
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ATRewardVideoListener l = listener;
                if (l == null) {
                    return;
                }
                TestFill hook = testFill;
                if (hook != null) {
                    hook.load(ATRewardVideoAd.this, l);
                } else {
                    l.onRewardedVideoAdFailed(AdError.noFill());
                }
            }
        });
    }

    public boolean isAdReady() {
        TestFill hook = testFill;
        return hook != null && hook.isAdReady(this);
    }

    public void show(Activity activity) {
        TestFill hook = testFill;
        if (hook != null) {
            hook.show(this, activity, listener);
        }
    }
}
