// Stand-in for the ad library's full-screen ad, which no registry here serves. No ad is served:
// a load reports a failure, a() is always false, and b() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Context and unit ID are ignored here, unlike the real ad.
 */
public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
