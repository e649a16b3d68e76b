// Stand-in for the ad library's listener, which no registry here serves: only the members that
// MainActivity overrides, under the names it uses. No ad is served, so only onAdFailedToLoad is
// ever called.
package com.google.android.gms.ads;

/**
 * All callbacks here are empty until overridden.
 */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
