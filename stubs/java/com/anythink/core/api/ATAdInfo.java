/*
 * Stand-in for the outside ad SDK (com.anythink), written from the app's calls only; not the SDK itself.
 * The stand-in never creates one (no ad ever fills); tests that install a fill hook do.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String showId;
    private final String adsourceId;

    public ATAdInfo(String showId, String adsourceId) {
        this.showId = showId;
        this.adsourceId = adsourceId;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }
}
